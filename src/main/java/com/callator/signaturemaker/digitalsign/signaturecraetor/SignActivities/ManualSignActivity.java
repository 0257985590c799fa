/*
 * Lets the user draw a signature on a SignaturePad, style it and save it as a transparent bitmap.
 * The bottom bar clears the pad and toggles a sliding PenSizeFragment, which reports widths back
 * through setPenSize. It also opens a color picker for the pen or the background. The activity
 * passes itself to that fragment as a Parcelable listener. Saving needs permissionGranted, which
 * is set by the same storage permission flow as on the home screen. SaveImageTask writes the
 * bitmap off the main thread and, on success, shows a snackbar and schedules
 * SaveCompletedDelayedTask.
 */
package com.callator.signaturemaker.digitalsign.signaturecraetor.SignActivities;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.tapdaq.sdk.TMBannerAdView;
import com.tapdaq.sdk.common.TMBannerAdSizes;
import com.tapdaq.sdk.listeners.TMAdListener;
import com.callator.signaturemaker.digitalsign.signaturecraetor.R;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import app.signature.maker.digital.sign.handler.AlertCancelListener;
import app.signature.maker.digital.sign.handler.AlertOkDialogListener;
import app.signature.maker.digital.sign.handler.ColorPickerOkListener;
import app.signature.maker.digital.sign.handler.ColorPickerRendererListener;
import app.signature.maker.digital.sign.handler.SaveCompletedDelayedTask;
import editor.fragment.PenSizeFragment;
import editor.listener.PenSizeListener;
import util.ImageUtils;

import java.io.IOException;
import java.util.Date;

/**
 * Implementing PenSizeListener also brings in describeContents and writeToParcel, which lets the
 * activity itself be stored in the fragment's argument Bundle.
 */
public class ManualSignActivity extends AppCompatActivity implements PenSizeListener {

    //Extra for penSize;
    public FrameLayout signatureContainer;
    //Bottomview
    public BottomNavigationView bottomNavigation;
    //SignaturePad
    public SignaturePad signaturePad;

    /**
     * Initial color for the color picker; -1 is the ARGB int 0xFFFFFFFF, which is opaque white.
     */
    public int color = -1;
    //Extra
    public  boolean  permissionGranted = false;
    /**
     * Matched in onRequestPermissionsResult; results that carry any other code are ignored.
     */
    public int requestCode = 1;
    //Ads
    public TMBannerAdView bannerAd;
    /**
     * Rationale dialog with a single OK button handled by AlertOkDialogListener;
     * requestStoragePermission shows it when both storage permissions were refused before, but not
     * for good.
     */
    public final void showAlertDialog(String title, String msg) {
        // create an alert builder
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // set title and message
        builder.setTitle(title);
        builder.setMessage(msg);
        // set listener for 'OK' button
        builder.setPositiveButton("OK", new AlertOkDialogListener(this));
        // create and show the alert dialog
        AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual_signature);
        //Toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Manual Signature");
        setSupportActionBar(toolbar);
        // The back arrow finishes the activity directly and does not go through onBackPressed.
        toolbar.setNavigationIcon(R.drawable.ic_baseline_arrow_back_24);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        //Extrafor pen size;
        signatureContainer = (FrameLayout) findViewById(R.id.signaturesfragmentcontainer);
        bottomNavigation = (BottomNavigationView) findViewById(R.id.navigationView1);
        //Bottomview

        signaturePad = findViewById(R.id.signature_pad);
        //Request for permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On M and later the storage request starts together with the screen, so a save can
            // usually go straight through.
            requestStoragePermission();
        }


        //BannerAd
        bannerAd = findViewById(R.id.banner_container);
        // A plain TMAdListener is passed, so load events get no handling of their own here.
        bannerAd.load(this, TMBannerAdSizes.STANDARD, new TMAdListener());
        //Animating PenSize
        final Animation slide_down =
                AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.slide_down);


        // Both slide animations are loaded once and reused by every toggle of the pen size panel.
        final Animation slide_up =
                AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.slide_up);
        // The pen size panel starts hidden, and only the pen stroke item shows it.
        signatureContainer.setVisibility(View.GONE);

        //Bottom navigation clicks
        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.pick_clear:
                        // The bottom bar's clear does the same as the clear menu entry.
                        signaturePad.clear();
                        break;
                    case R.id.pick_pen_stoke:
                        // Any visibility other than GONE counts as shown, so the item hides the
                        // panel with the slide-down animation.
                        if (signatureContainer.getVisibility() != View.GONE) {
                            signatureContainer.startAnimation(slide_down);
                            signatureContainer.setVisibility(View.GONE);

                        } else {
                            // The panel is made visible before the slide-up starts so that the
                            // animation is drawn.
                            signatureContainer.setVisibility(View.VISIBLE);
                            signatureContainer.startAnimation(slide_up);
                            FragmentManager fragmentManager = getSupportFragmentManager();
                            FragmentTransaction transaction = fragmentManager.beginTransaction();
                            // Each opening builds a new PenSizeFragment, and replace drops the
                            // previous one, so every shown fragment gets this activity under the
                            // key OnSignatureSelected.
                            PenSizeFragment fragment = new PenSizeFragment();
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("OnSignatureSelected", ManualSignActivity.this);
                            fragment.setArguments(bundle);
                            transaction.replace(R.id.signaturesfragmentcontainer, fragment);
                            // Commit this change
                            transaction.commit();
                        }
                        break;
                    case R.id.pick_color:

                        showColorPicker(ManualSignActivity.this, true, "Select Pen Color");
                        break;
                    case R.id.pick_background_color:

                        showColorPicker(ManualSignActivity.this, false, "Select Background Color");
                        break;
                }
                // Returning true for every item keeps the tapped item shown as selected in the
                // bottom bar.
                return true;
            }
        });

    }

   /**
    * Opens a flower-style color picker that starts at the activity's current color. isPen is
    * handed on to ColorPickerOkListener; callers pass true from the pen color item and false from
    * the background item. The method is static, so the activity is passed in explicitly.
    */
   public static void showColorPicker(ManualSignActivity Activity, boolean isPen, String text) {

        ColorPickerDialogBuilder builder = ColorPickerDialogBuilder.with(Activity);

        builder.setTitle(text);

        builder.initialColor(Activity.color);

        builder.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
        builder.density(12);

        builder.setOnColorSelectedListener(new ColorPickerRendererListener(Activity));
        builder.setPositiveButton("ok", new ColorPickerOkListener(Activity, isPen));
        builder.setNegativeButton("cancel", new AlertCancelListener(Activity));
        builder.build().show();
    }

    @Override
    public int describeContents() {
        // No special objects such as file descriptors are flattened, hence 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
    }

    @Override
    public void setPenSize(int width) {
        // Only the minimum stroke width changes, and the pad's maximum width stays as it was.
        signaturePad.setMinWidth(width);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        // The save menu supplies the save and clear entries handled in onOptionsItemSelected.
        menuInflater.inflate(R.menu.save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {

            case R.id.save:
                // Saving needs the storage flag. Without it, on M and later, the request is made
                // again and the user taps save once more after granting. The item counts as
                // handled either way.
                if(permissionGranted)
                {
                    // The bitmap is taken on the main thread before the task starts, so the
                    // background work never touches the pad.
                    Bitmap bitmap = signaturePad.getTransparentSignatureBitmap();
                    new SaveImageTask().execute(bitmap);
                }
                else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestStoragePermission();
                }
                return true;
            case R.id.clear:
                signaturePad.clear();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clearing the bundle after super has written to it drops everything saved, including view
        // and fragment state, so after recreation neither the drawing nor a pen size fragment is
        // restored.
        outState.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The banner is destroyed together with the activity so that it stops its ad work.
        if (bannerAd != null)
            bannerAd.destroy(this);
    }

  /**
   * Saves one bitmap off the main thread: onPreExecute and onPostExecute run on the main thread
   * around doInBackground, which reads only bitmaps[0].
   */
  public class SaveImageTask extends AsyncTask<Bitmap, Void, Void> {
        /** Set only when the image was written; null after an error. */
        public Uri savedUri;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            Toast.makeText(ManualSignActivity.this, "Image is Saving...", Toast.LENGTH_SHORT).show();
        }

        @Override
        public Void doInBackground(Bitmap... bitmaps) {
            try {
                // The file goes into "Quillpoint Studio" as "Signature" followed by the current
                // time in ImageUtils.dateFormat. An IOException is only printed, and onPostExecute
                // runs either way.
                savedUri = ImageUtils.saveBitmap(ManualSignActivity.this, bitmaps[0],"Quillpoint Studio", "Signature" + ImageUtils.dateFormat.format(new Date()));
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // A null savedUri means the save failed, so only an error toast is shown and no
            // completion task is scheduled.
            if (savedUri == null) {
                Toast.makeText(ManualSignActivity.this, "Image could not be saved", Toast.LENGTH_LONG).show();
                return;
            }

            // The snackbar is anchored to the window's content root.
            Snackbar.make(findViewById(android.R.id.content), "Saved to \"Quillpoint Studio\" folder",Snackbar.LENGTH_SHORT).show();
            // This Handler is created on the main thread, so the delayed task runs there 100 ms
            // after the snackbar is shown.
            new Handler().postDelayed(new SaveCompletedDelayedTask(this),100);
        }

        /** The activity this task saves for; SaveCompletedDelayedTask ends it. */
        public ManualSignActivity getActivity() {
            return ManualSignActivity.this;
        }
    }

    //Permission
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only this activity's request code is handled, and grant results come in the READ then
        // WRITE order of the request.
        if(requestCode == this.requestCode){
            //If permission is granted
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {

                permissionGranted = true;
            } else {
                //Permission is not granted
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                        !shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE) &&
                        !shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    //user has denied storage permissions with Never ask again,


                    // create an alert builder
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);

                    //set title,message
                    builder.setTitle("Change Permissions in Settings");
                    builder.setMessage("You selected never ask me again. \n\nClick SETTINGS to Manually Set\nStorage Permission to load or save Images");

                    // set the non-cancelable
                    builder.setCancelable(false);

                    // set listener for 'SETTINGS' button
                    DialogInterface.OnClickListener settingsListener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //sending user to app settings on their device.
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                                    // Settings opens on this package's details; permissionGranted
                                    // is refreshed on the next requestStoragePermission call, for
                                    // example from the save item.
                                    startActivityForResult(intent, 1000);
                                }
                            };
                    builder.setPositiveButton("SETTINGS", settingsListener);
                    // set listener for 'Dismiss' button
                    DialogInterface.OnClickListener dismissListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    };
                    builder.setNegativeButton("Dismiss", dismissListener);

                    // create and show the alert dialog
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();

                } else {
                    //Permission denied
                    Toast.makeText(ManualSignActivity.this, "Permissions Denied to read images", Toast.LENGTH_LONG).show();
                }
            }
        }

    }

    /**
     * Settles permissionGranted or asks for access. If read access is already granted, it sets the
     * flag. If a rationale is pending for both permissions, it shows the explanation dialog
     * without making a request. Otherwise it requests both storage permissions with requestCode,
     * and the answer arrives in onRequestPermissionsResult.
     */
    public final void requestStoragePermission() {

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            permissionGranted = true;
            return;
        }

        if (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)
                &&
                shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                showAlertDialog("We need permission to load images from gallery", "This app relies on write access to your images. We require access to this permission to load/save images from gallery .We don not save it on our server," +
                        " Because it is not part of our plateform. For further read our privacy policy.");
            } else {
                permissionGranted = true;
            }
        } else
            requestPermissions(  new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE},requestCode);
    }
}
