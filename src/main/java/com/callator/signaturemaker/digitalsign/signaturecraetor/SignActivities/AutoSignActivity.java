/*
 * Builds a screen where the user types a signature, styles it, drags it around, and saves it as an
 * image. The text lives in a TextView added at runtime to the parent layout, and its text comes
 * from a startup dialog or the input field. The bottom navigation either toggles a sliding panel
 * that holds the font list, size or format fragment, or it opens a colour picker or a background
 * chooser. Those fragments reach back through the FontSelectionListener methods (setFont,
 * setStyle, setFontSize) to change the same view. The save menu item snapshots the view into a
 * bitmap and hands it to a background task, but only after the shared storagePermissionGranted
 * flag has been set by the permission check or its result callback.
 */
package com.callator.signaturemaker.digitalsign.signaturecraetor.SignActivities;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.ContextCompat;
import android.preference.PreferenceManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.tapdaq.sdk.TMBannerAdView;
import com.tapdaq.sdk.common.TMBannerAdSizes;
import com.tapdaq.sdk.listeners.TMAdListener;
import com.callator.signaturemaker.digitalsign.signaturecraetor.R;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImageView;

import com.flask.colorpicker.ColorPickerView;
import com.theartofdev.edmodo.cropper.CropImageOptions;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

import editor.fragment.FontFormatFragment;
import editor.fragment.FontListFragment;
import editor.fragment.FontSizeFragment;
import editor.listener.FontSelectionListener;
import util.ImageUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

/**
 * The activity is its own font listener and touch listener. It also provides the Parcelable
 * methods at the end, so it can travel as a bundle argument to the font fragments.
 */
public class AutoSignActivity extends AppCompatActivity implements FontSelectionListener, View.OnTouchListener {
    public Animation slideUpAnimation;
    public TextView signatureView;
    public TextInputLayout inputLayout;
    public TextInputEditText signatureInput;
    /**
     * Becomes true only in requestStoragePermission or in onRequestPermissionsResult. Saving
     * checks it before writing any file.
     */
    public boolean storagePermissionGranted = false;
    public RelativeLayout.LayoutParams signatureParams;
    /**
     * Starting colour for every colour picker; as an ARGB int, -1 is opaque white. Nothing here
     * assigns it again, so the picker always opens at this colour, whatever was chosen last.
     */
    public int selectedColor = -1;
    /**
     * Used as the initial text size in sp, because TextView.setTextSize(float) takes scaled
     * pixels.
     */
    public int textSize = 52;
    public FrameLayout fragmentContainer;
    public Animation slideDownAnimation;
    public BottomNavigationView navigationView;
    public Dialog pickerDialog;
    public RelativeLayout parentLayout;
    public TMBannerAdView bannerAd;
    /**
     * Holds the last typeface from setFont, so setStyle can go back to it when bold and italic are
     * both off. It stays null until a font is picked, and null means the view's default face.
     */
    public Typeface typeface;
    /**
     * Distance between the finger's raw screen position and the view's left and top margins at
     * ACTION_DOWN. ACTION_MOVE reads it back so the view does not jump under the finger.
     */
    public int offsetX;
    public int offsetY;

    /**
     * Builds the background chooser with two actions: a plain colour or a cropped image. Each
     * action delegates to an instance method, and both paths dismiss this dialog themselves. The
     * colour path does so on the picker's OK, and the image path does so right after launching the
     * crop screen.
     */
    public static void showPickerDialog(final AutoSignActivity mainActivity) {
        mainActivity.pickerDialog = new Dialog(mainActivity);

        mainActivity.pickerDialog.requestWindowFeature(1);
        mainActivity.pickerDialog.setContentView(R.layout.custom_dialoge);
        // Colour int 0 is fully transparent, so only the custom layout's own drawing shows, not
        // the default dialog frame.
        mainActivity.pickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        mainActivity.pickerDialog.setCancelable(true);

        mainActivity.pickerDialog.findViewById(R.id.color).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainActivity.showBGPickerAutoSignActivity(v);
            }
        });
        mainActivity.pickerDialog.findViewById(R.id.ba_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainActivity.BGPickerAutoSignActivity(v);
            }
        });
        mainActivity.pickerDialog.show();
        mainActivity.pickerDialog.setCanceledOnTouchOutside(true);


    }

    @Override
    public void onBackPressed() {
        // Either way the discard dialog appears. Closing an open panel first means the dialog is
        // not shown over a half-open fragment area.
        if (fragmentContainer.getVisibility() == View.VISIBLE) {
            fragmentContainer.setVisibility(View.GONE);
            fragmentContainer.startAnimation(slideDownAnimation);

            showDiscardDialog();
        } else {

            showDiscardDialog();
        }
    }

    /**
     * DISCARD finishes the activity without saving anything. CANCEL has no listener, so it only
     * closes the dialog and the draft stays as it is.
     */
    public final void showDiscardDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Discard draft ?");


        // Add the buttons
        DialogInterface.OnClickListener discardButton = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                finish();
            }
        };
        builder.setPositiveButton(R.string.DISCARD, discardButton);
        builder.setNegativeButton(R.string.CANCEL, null);

        // Create the AlertDialog
        AlertDialog create = builder.create();
        create.show();
    }

    /**
     * isBackground picks the target: true paints the parent layout and closes the background
     * chooser, false recolours the signature text. The background branch touches pickerDialog, so
     * it is only reached through showPickerDialog. The text branch needs no dialog.
     */
    public final void showColorPicker(final boolean isBackground) {
        ColorPickerDialogBuilder builder = ColorPickerDialogBuilder.with(this);
        builder.setTitle("Choose color");

        builder.initialColor(selectedColor);

        builder.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
        builder.density(12);
        // Live selection while dragging on the wheel is ignored. A colour is applied only when OK
        // is pressed.
        builder.setOnColorSelectedListener(new OnColorSelectedListener() {
            @Override
            public void onColorSelected(int color) {
            }
        });
        ColorPickerClickListener colorListener = new ColorPickerClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int color, Integer[] allColors) {

                // Example: picking opaque red with isBackground true sets the parent's background
                // to that int and dismisses the chooser. With false, only the signature text turns
                // red.
                if (isBackground) {
                    parentLayout.setBackgroundColor(color);
                    pickerDialog.dismiss();
                } else {
                    signatureView.setTextColor(color);
                }
            }
        };
        builder.setPositiveButton("ok", colorListener);
        DialogInterface.OnClickListener cancelButton = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i2) {
            }
        };
        builder.setNegativeButton("cancel", cancelButton);
        builder.build().show();
    }

    /**
     * Opens the image cropper directly by building the intent and extras by hand. The extra key
     * strings must match the ones the cropper activity reads. Request code 203 is what
     * onActivityResult checks to pick up the cropped image.
     */
    public void BGPickerAutoSignActivity(View view) {

        CropImageOptions cropImageOptions = new CropImageOptions();
        cropImageOptions.guidelines = CropImageView.Guidelines.ON;

        cropImageOptions.validate();
        cropImageOptions.validate();

        Intent intent = new Intent();
        intent.setClass(this, CropImageActivity.class);

        Bundle bundle = new Bundle();
        // No source URI is passed here; only the options go in the bundle.
        bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", null);
        bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", cropImageOptions);
        intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle);
        startActivityForResult(intent, 203);
        // The chooser is closed as soon as the crop screen starts, so returning from it shows the
        // editor directly.
        pickerDialog.dismiss();

    }

    public void showBGPickerAutoSignActivity(View view) {

        showColorPicker(true);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        if (requestCode == 203) {
            CropImageView.CropResult result;
            if (data != null) {
                result = data.getParcelableExtra("CROP_IMAGE_EXTRA_RESULT");
            } else {
                result = null;
            }
            if (resultCode == RESULT_OK) {
                try {
                    InputStream imageStream = getContentResolver().openInputStream(result.getUri());
                    Bitmap selectedImage = BitmapFactory.decodeStream(imageStream);
                    // The stream is closed once decoding has finished, because the bitmap no
                    // longer needs it.
                    imageStream.close();

                    parentLayout.setBackgroundDrawable(new BitmapDrawable(selectedImage));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (resultCode == 204) {
                Exception error = result.getError();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_sign);

        fragmentContainer = findViewById(R.id.signaturesfragmentcontainer);
        navigationView = findViewById(R.id.navigationView);
        fragmentContainer.setVisibility(View.GONE);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Auto Signature");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_baseline_arrow_back_24);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);

        signatureView = new TextView(AutoSignActivity.this);
        inputLayout = findViewById(R.id.textInputLayout);
        signatureInput = findViewById(R.id.signature_text);
        // This local shadows the field. Setting a null typeface here keeps the default face, and
        // the field stays null until setFont runs.
        Typeface typeface = null;
        signatureView.setTypeface(typeface);
        signatureView.setTextSize(textSize);

        parentLayout = findViewById(R.id.parentView);


        View promptsView = LayoutInflater.from(this)
                .inflate(R.layout.user_input_dialog_box, null);

        // Set up the input
        AlertDialog.Builder builder = new
                AlertDialog.Builder(this);
        builder.setView(promptsView);
        final EditText userInput = promptsView
                .findViewById(R.id.userInputDialog);
        // Pre-fills the dialog with the saved "signature" preference, or an empty string when none
        // is stored.
        userInput.setText(PreferenceManager.getDefaultSharedPreferences(this).getString("signature", ""));
        // Not cancelable, so back or an outside tap cannot dismiss it; the user must press OK or
        // Cancel. Cancel leaves the signature view empty.
        builder.setCancelable(false);
        // Set up the buttons
        DialogInterface.OnClickListener okButton = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {

                // Copies the dialog text into the drag view only. The input field is not updated,
                // so the next keystroke in the field replaces this text.
                signatureView.setText(userInput.getText());
            }
        };
        builder.setPositiveButton("OK", okButton);
        DialogInterface.OnClickListener cancelButton = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {


                dialog.dismiss();


            }

        };
        builder.setNegativeButton("Cancel", cancelButton);
        // Create the AlertDialog
        AlertDialog create = builder.create();
        create.show();
        // The 50 by 50 size is replaced a few lines down by -2 (WRAP_CONTENT) for both dimensions,
        // so the view sizes to its text. The 250 left and top margins place it at that offset in
        // pixels from the parent's corner. onTouch later moves those margins and writes the same
        // -250 right and bottom values on every move.
        signatureParams = new RelativeLayout.LayoutParams(50, 50);
        signatureParams.leftMargin = 250;
        signatureParams.topMargin = 250;
        signatureParams.bottomMargin = -250;
        signatureParams.rightMargin = -250;
        signatureParams.height = -2;
        signatureParams.width = -2;
        signatureView.setLayoutParams(signatureParams);
        signatureView.setTextSize(textSize);
        parentLayout.addView(signatureView);
        // Runtime permission requests only exist from API 23 (M) onward, so the check runs only
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            requestStoragePermission();


        slideDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
        ImageView undo = findViewById(R.id.undo);
        ImageView redo = findViewById(R.id.redo);


        // Dragging works by changing this view's layout margins in onTouch.
        signatureView.setOnTouchListener(this);


        signatureInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Each change in the field replaces the whole text of the drag view. For example,
                // typing "Ann" sets the view to "A", then "An", then "Ann".
                signatureView.setText(s);
            }
        });


        // font_style, font_size and effect toggle the panel: each loads its fragment and slides
        // the panel up when it is hidden, and slides it down when it is shown. font_color and
        // background first close any open panel and then always open their picker. Returning true
        // marks the tapped item as selected.
        navigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId())
                {
                    case R.id.font_style:
                        if (fragmentContainer.getVisibility() == View.GONE) {
                            fragmentContainer.setVisibility(View.VISIBLE);
                            fragmentContainer.startAnimation(slideUpAnimation);
                            FragmentManager fragmentManager = getSupportFragmentManager();
                            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                            // The list fragment gets this activity as its listener and the current
                            // signature text with surrounding spaces trimmed.
                            fragmentTransaction.replace(R.id.signaturesfragmentcontainer, FontListFragment.newInstance(AutoSignActivity.this, signatureView.getText().toString().trim()));
                            fragmentTransaction.commit();
                        } else {
                            fragmentContainer.startAnimation(slideDownAnimation);
                            fragmentContainer.setVisibility(View.GONE);
                        }

                        break;
                    case R.id.font_color:
                        if (fragmentContainer.getVisibility() == View.VISIBLE) {
                            fragmentContainer.startAnimation(slideDownAnimation);
                            fragmentContainer.setVisibility(View.GONE);
                            showColorPicker(false);

                        }
                        else{
                            showColorPicker(false);

                        }

                        break;
                    case R.id.background:
                        if (fragmentContainer.getVisibility() == View.VISIBLE) {
                            fragmentContainer.startAnimation(slideDownAnimation);
                            fragmentContainer.setVisibility(View.GONE);

                            showPickerDialog(AutoSignActivity.this);
                        }
                        else{
                            showPickerDialog(AutoSignActivity.this);

                        }
                        break;
                    case R.id.font_size:
                        if (fragmentContainer.getVisibility() == View.GONE) {
                            fragmentContainer.setVisibility(View.VISIBLE);
                            fragmentContainer.startAnimation(slideUpAnimation);
                            FragmentManager fm = getSupportFragmentManager();
                            FragmentTransaction ft = fm.beginTransaction();
                            Fragment fragment = new FontSizeFragment();
                            Bundle bundle = new Bundle();
                            // The activity itself is passed as the Parcelable argument under
                            // "OnSignatureSelected". This is possible because it implements
                            // describeContents and writeToParcel.
                            bundle.putParcelable("OnSignatureSelected", AutoSignActivity.this);
                            // set Fragmentclass Arguments
                            fragment.setArguments(bundle);
                            ft.replace(R.id.signaturesfragmentcontainer, fragment);
                            ft.commit();
                        } else {
                            fragmentContainer.startAnimation(slideDownAnimation);
                            fragmentContainer.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.effect:
                        if (fragmentContainer.getVisibility() == View.GONE) {
                            fragmentContainer.setVisibility(View.VISIBLE);
                            fragmentContainer.startAnimation(slideUpAnimation);
                            FragmentManager fm = getSupportFragmentManager();
                            FragmentTransaction ft = fm.beginTransaction();
                            Fragment fragment = new FontFormatFragment();
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("OnSignatureSelected", AutoSignActivity.this);
                            // set Fragmentclass Arguments
                            fragment.setArguments(bundle);
                            ft.replace(R.id.signaturesfragmentcontainer, fragment);
                            ft.commit();
                        } else {
                            fragmentContainer.setVisibility(View.GONE);
                            fragmentContainer.startAnimation(slideDownAnimation);

                        }
                        break;
                }

                return true;
            }
        });

        // The banner is loaded once here with a listener that overrides nothing, and it is
        // released in onDestroy.
        bannerAd = findViewById(R.id.banner_container);
        this.bannerAd.load(this, TMBannerAdSizes.STANDARD, new TMAdListener());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        // Both the field and the view are cleared, because the view may hold text that came only
        // from the startup dialog.
        if (id == R.id.clear) {

            inputLayout.getEditText().setText("");
            signatureView.setText("");
            return true;
        }
        // Decides by the length of the view's text. "Anna" (4) goes on to save, "Ann" (3) shows
        // the 4-character toast, and an empty view asks for a signature first. The action returns
        // true in every branch, so the click is consumed.
        if (id == R.id.save) {

            // The length check uses the drag view, which shows text from the input field and
            // from the startup dialog alike.
            if (signatureView.getText().length() >= 4) {

                if (storagePermissionGranted) {
                    // The view is rendered into its drawing cache, and a copy is taken before the
                    // cache is disabled. Disabling it releases the cached bitmap, so the copy is
                    // what the background task owns. The false argument makes the copy immutable.
                    signatureView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                    signatureView.setDrawingCacheEnabled(true);
                    signatureView.buildDrawingCache();
                    Bitmap bitmap = signatureView.getDrawingCache();
                    Bitmap b = bitmap.copy(
                            bitmap.getConfig(), false);

                    signatureView.setDrawingCacheEnabled(false);
                    new SaveImageTask().execute(b);
                } else {
                    // Without permission this only asks again and does not save. The user has to
                    // press save once more after permission is granted.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        requestStoragePermission();
                }
            } else {
                if (signatureView.getText().length() > 0 && signatureView.getText().length() < 4) {

                    Toast.makeText(getApplicationContext(), "Signature must be 4 Characters ", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getApplicationContext(), "Please First Write Signature", Toast.LENGTH_LONG).show();
                }
            }
            return true;

        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Shows an explanation with a title and detail text. OK requests both storage permissions with
     * request code 1, which onRequestPermissionsResult handles.
     */
    public final void showPermissionDialog(String message, String detail) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(message);
        builder.setMessage(detail);
        // Set up the buttons
        DialogInterface.OnClickListener actionButton = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {

                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }

        };
        builder.setPositiveButton("OK", actionButton);
        // Create the AlertDialog
        AlertDialog create = builder.create();
        create.show();

    }

    @TargetApi(Build.VERSION_CODES.M)
    public final void requestStoragePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // The explanation dialog is shown only when both permissions would show a rationale;
            // in that case it returns without requesting, so the flag stays false until a later
            // save retries or the dialog's OK asks again.
            if (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE) &&
                    shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    showPermissionDialog(
                            "We need permission to load images from gallery",
                            "This app relies on write access to your images."
                                    + " We require access to this permission to "
                                    + "load/save images from gallery ."
                                    + "We don not save it on our server,"
                                    + " Because it is not part of our plateform. For further read our privacy policy.");
                    return;
                }
            } else {
                // When the rationale is not needed for both permissions, the system prompt is
                // shown straight away. Its answer comes back under request code 1.
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return;
            }
        }
        storagePermissionGranted = true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        // Only request code 1 is acted on.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Both entries must be granted. Read and write were requested together in that order,
            // so index 0 is read and index 1 is write.
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    storagePermissionGranted = true;
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && !(shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE) ||
                        shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);

                    builder.setTitle("Change Permissions in Settings");
                    builder.setMessage("You selected never ask me again. \n\nClick SETTINGS to Manually Set\nStorage Permission to load or save Images");
                    // Set up the buttons
                    builder.setCancelable(false);
                    DialogInterface.OnClickListener settingsButton = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // Open this app's settings page
                            Intent intent = new
                                    Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                            // The package URI makes the settings action open this app's details
                            // page. Request code 1000 is not among those onActivityResult handles,
                            // so the flag is next updated by requestStoragePermission when the
                            // user saves again.
                            intent.setData(Uri.fromParts("package", getPackageName(), null));
                            startActivityForResult(intent, 1000);
                        }

                    };
                    DialogInterface.OnClickListener dismissButton = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {


                            dialog.dismiss();

                        }

                    };
                    // Add the buttons
                    builder.setPositiveButton("SETTINGS", settingsButton);
                    builder.setNegativeButton("Dismiss", dismissButton);
                    AlertDialog create = builder.create();
                    create.show();
                } else {
                    // A denial where the system would still show a rationale ends with this toast,
                    // and the flag stays false.
                    Toast.makeText(this, "Permissions Denied to read images", Toast.LENGTH_LONG).show();
                }

                break;
            }
        }
    }

    /**
     * Stores the face as well as applying it, so a later setStyle with no bold or italic restores
     * this font instead of the default.
     */
    @Override
    public void setFont(Typeface typeface, int fontPosition) {
        this.typeface = typeface;
        signatureView.setTypeface(typeface);
    }

    @Override
    public void setStyle(boolean bold, boolean italic, boolean underline) {
        if (bold && italic) {
            signatureView.setTypeface(signatureView.getTypeface(), Typeface.BOLD_ITALIC);
        } else if (bold && !italic) {
            signatureView.setTypeface(signatureView.getTypeface(), Typeface.BOLD);
        } else if (!bold && italic) {
            signatureView.setTypeface(signatureView.getTypeface(), Typeface.ITALIC);
        } else {

            signatureView.setTypeface(typeface);
        }

        if (underline) {
            // Underline is added to the existing paint flags rather than replacing
            // them.
            signatureView.setPaintFlags(signatureView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        } else {
            // Clears only the underline bit and keeps other paint flags such as anti-aliasing.
            signatureView.setPaintFlags(signatureView.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
        }
    }

    @Override
    public void setFontSize(int fontSize) {
        signatureView.setTextSize(fontSize);
        Log.e("TAG Activity", "onSignatureSizeChanged: " + fontSize);

    }

    @Override
    public void onDestroy() {
        // The banner is released only if it was found during onCreate.
        super.onDestroy();
        if (bannerAd != null) {
            bannerAd.destroy(this);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        final int X = (int) event.getRawX();
        final int Y = (int) event.getRawY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) signatureView.getLayoutParams();

                offsetX = X - lParams.leftMargin;
                offsetY = Y - lParams.topMargin;
                break;
            case MotionEvent.ACTION_MOVE:
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) signatureView.getLayoutParams();
                layoutParams.leftMargin = X - offsetX;
                layoutParams.topMargin = Y - offsetY;
                layoutParams.rightMargin = -250;
                layoutParams.bottomMargin = -250;
                signatureView.setLayoutParams(layoutParams);
                break;

        }

        // Asks the parent to redraw after each event, so the moved view is repainted.
        parentLayout.invalidate();

        return true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

    }

    /**
     * Writes the signature bitmap off the main thread. onPreExecute and onPostExecute run on the
     * main thread around the write, and savedUri carries the result between the two.
     */
    public class SaveImageTask extends AsyncTask<Bitmap, Void, Void> {

        /** Set only when the image was written; null after an error. */
        public Uri savedUri;

        @Override
        public Void doInBackground(Bitmap... bmp) {
            try {

                // The bitmap goes to the shown folder name, with a title of "Signature" plus the
                // current time formatted by ImageUtils.dateFormat. Only IOException is caught
                // here, and it leaves savedUri null.
                savedUri = ImageUtils.saveBitmap(AutoSignActivity.this, bmp[0], "Quillpoint Studio",
                        "Signature" + ImageUtils.dateFormat.format(new Date()));
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The task type returns Void, so null is the only value; the outcome is read from
            // savedUri instead.
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (savedUri == null) {
                Toast.makeText(AutoSignActivity.this, "Image could not be saved", Toast.LENGTH_LONG).show();
                return;
            }
            // Anchored to the activity's content root, so it shows above the whole screen briefly
            // before finish.
            Snackbar.make(findViewById(android.R.
                    id.content), "Saved to \"Quillpoint Studio\" folder", Snackbar.LENGTH_SHORT).show();
            // The short delay before finishing gives the snackbar a moment on screen; the result
            // is OK because a failed save has already returned above.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }, 100);

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground, so the toast appears as soon as
            // saving starts.
            Toast.makeText(AutoSignActivity.this, "Image is Saving...", Toast.LENGTH_SHORT).show();

        }
    }
}
