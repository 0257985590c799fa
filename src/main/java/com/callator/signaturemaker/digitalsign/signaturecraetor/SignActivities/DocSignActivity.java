/*
 * Lets the user pick an image through a chooser, routes it through the crop screen, and shows the
 * cropped result in a photo editor view where filters can be previewed and saved signature images
 * placed on top. A bottom navigation bar drives the flow: image and crop start other activities
 * whose results return through onActivityResult (request code 198, then 203), filter toggles a
 * sliding panel, and sign opens a grid dialog of files from a folder under the public Pictures
 * directory. Storage access is tracked in storageGranted, which is set by requestStoragePermission
 * and onRequestPermissionsResult and checked before the signature picker opens or the edited image
 * is written. The save menu item stays hidden until selectedUri holds a cropped image; saving
 * writes the editor content into the same folder the picker reads.
 */
package com.callator.signaturemaker.digitalsign.signaturecraetor.SignActivities;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.tapdaq.sdk.TMBannerAdView;
import com.tapdaq.sdk.common.TMBannerAdSizes;
import com.tapdaq.sdk.listeners.TMAdListener;
import com.callator.signaturemaker.digitalsign.signaturecraetor.R;
import ui.adapters.FilterAdapter;
import com.callator.signaturemaker.digitalsign.signaturecraetor.dialog.CancelListener;
import com.callator.signaturemaker.digitalsign.signaturecraetor.dialog.CreateNewListener;
import com.callator.signaturemaker.digitalsign.signaturecraetor.dialog.OkListener;
import com.callator.signaturemaker.digitalsign.signaturecraetor.dialog.SignatureAdapter;
import editor.filter.FilterItem;
import editor.listener.SizeProgressListener;
import editor.listener.TextStyleMarker;
import util.ImageUtils;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.theartofdev.edmodo.cropper.CropImage;

import ja.burhanrashid52.photoeditor.PhotoEditor;
import ja.burhanrashid52.photoeditor.SaveSettings;

import ja.burhanrashid52.photoeditor.PhotoEditorView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * As the SizeProgressListener, setSize receives a position into imagePaths rather than a size.
 */
public class DocSignActivity extends AppCompatActivity implements SizeProgressListener, TextStyleMarker {
    /**
     * Becomes true once storage permission is confirmed; showSignaturePicker is reached only when
     * it is true, and saveSignature writes nothing while it is false.
     */
    public boolean storageGranted = false;
    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult, so both must
     * use this same value.
     */
    public int read_permission_request_code = 1;
    public LinearLayout imageContainer;
    public PhotoEditor editor;
    public PhotoEditorView photoEditorView;
    /**
     * Stays null until the crop screen returns OK; the filter tab and the save menu item both
     * depend on it being set.
     */
    public Uri selectedUri = null;

    /**
     * Absolute paths of the files in the signature folder, rebuilt each time the picker opens;
     * setSize reads from it by index.
     */
    public ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Holds the picker dialog so setSize can close it once a signature has been added.
     */
    public AlertDialog dialog;
    public FrameLayout container;
    public Animation slideUpAnimation,slideDownAnimation;

    public BottomNavigationView bottomNav;
    public RecyclerView filterRecyclerView;

    public TMBannerAdView bannerAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doc_sign);

        // Runtime permission requests exist only from API 23, so older versions skip this call.
        if (Build.VERSION.SDK_INT >= 23) {
            requestStoragePermission();
        }
        Toolbar toolbar=findViewById(R.id.toolbar);
        toolbar.setTitle("Signature on Document");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_baseline_arrow_back_24);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        photoEditorView = findViewById(R.id.image_edit);
        slideDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_down);
        imageContainer=findViewById(R.id.imageview);
        imageContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty placeholder opens the same chooser as the image tab.
                launchImagePicker();
            }
        });
        slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_up);
        Button addText=findViewById(R.id.add);
        Button save=findViewById(R.id.save);

        bottomNav = findViewById(R.id.bottom_nav);
        container = findViewById(R.id.container);
        filterRecyclerView = findViewById(R.id.filterrecyclerview);
        // Each branch returns true so the tapped item shows as selected; the image, crop and sign
        // tabs first hide the filter panel if it is open.
        bottomNav.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.image:
                        if (container.getVisibility()==View.VISIBLE){
                            container.setAnimation(slideDownAnimation);
                            container.setVisibility(View.GONE);
                            launchImagePicker();
                            return true;
                        }else {
                            launchImagePicker();
                            return true;
                        }

                    case R.id.filter:
                        // Filters need a cropped image; the panel toggles open and closed, and the
                        // filter list is rebuilt each time it opens.
                        if(selectedUri !=null && !selectedUri.toString().isEmpty()){
                            if (container.getVisibility()==View.GONE){
                                container.startAnimation(slideUpAnimation);
                                container.setVisibility(View.VISIBLE);
                                setUpFilter();
                                return true;
                            }else {
                                container.startAnimation(slideDownAnimation);
                                container.setVisibility(View.GONE);
                                return true;
                            }
                        }else{
                            Toast.makeText(DocSignActivity.this, "Please Select Image First", Toast.LENGTH_SHORT).show();
                            return true;
                        }

                    case R.id.crop:
                        if (container.getVisibility()==View.VISIBLE){
                            container.startAnimation(slideDownAnimation);
                            container.setVisibility(View.GONE);
                            // Cropping reuses the current selectedUri, so the image can be
                            // re-cropped without picking it again.
                            CropImage.activity(selectedUri).start(DocSignActivity.this);
                            return true;
                        }else {
                            CropImage.activity(selectedUri).start(DocSignActivity.this);
                            return true;
                        }

                    case R.id.sign:
                        if (container.getVisibility()==View.VISIBLE){
                            container.setAnimation(slideDownAnimation);
                            container.setVisibility(View.GONE);
                            // Without storage access, the picker does not open; on API 23+
                            // permission is requested instead, so the user taps sign again after
                            // granting.
                            if(storageGranted){
                                showSignaturePicker();
                                return true;
                            }
                            else
                            {
                                if (Build.VERSION.SDK_INT < 23) return true;
                                requestStoragePermission();
                                return true;
                            }
                        }else {
                            if(storageGranted){
                                showSignaturePicker();
                                return true;
                            }
                            else
                            {
                                if (Build.VERSION.SDK_INT < 23) return true;
                                requestStoragePermission();
                                return true;
                            }
                        }

                }
                return true;
            }
        });
        // Text overlays can be pinch-scaled; signature images added in setSize and the saved
        // output in saveSignature both go through this editor instance.
        PhotoEditor.Builder builder = new PhotoEditor.Builder(this, photoEditorView);
        builder.isTextPinchScalable = true;
        editor = builder.build();
        bannerAd=findViewById(R.id.banner_container);
        bannerAd.load(this, TMBannerAdSizes.STANDARD, new TMAdListener());
    }

    /**
     * Lists the signature folder in a four-column grid; when the folder is missing or empty, the
     * title asks for a new signature and Create New and Cancel buttons are added, otherwise the
     * dialog has no buttons.
     */
    public void showSignaturePicker() {
            View view = LayoutInflater.from(DocSignActivity.this).inflate(R.layout.imagepikcer, null);
            RecyclerView listView = (RecyclerView) view.findViewById(R.id.recyclerView);
            AlertDialog.Builder builder = new AlertDialog.Builder(DocSignActivity.this);
            listView.setLayoutManager(new GridLayoutManager(this, 4));
            imagePaths.clear();
            String path = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES).toString()+"/Quillpoint Studio/";
            File directory = new File(path);
            ArrayList<String> temp = new ArrayList<>();
            if (directory.exists() && directory.isDirectory()) {
                File[] files = directory.listFiles();
                // listFiles returns null on an I/O error or a non-directory, which is treated here
                // as an empty folder.
                if (files == null) files = new File[0];
                for (File file : files) {
                    temp.add(file.getAbsolutePath());
                }
            }
            // imagePaths is replaced by the freshly built list, which is the list the adapter
            // receives below.
            imagePaths= temp;
            if(imagePaths.size()==0){ builder.setTitle("Please Create New Signature");}
            else{
                builder.setTitle("Select your Signature");}
            if (imagePaths.size() == 0) {
               builder.setPositiveButton("Create New", new CreateNewListener(this));
                builder.setNegativeButton("Cancel", new CancelListener(this));
            }
            builder.setView(view);

            listView.setAdapter(new SignatureAdapter(DocSignActivity.this, imagePaths));
            // Kept in the field so setSize can dismiss it after a signature is chosen.
            dialog = builder.create();
            dialog.show();

    }



    /**
     * Two-step chain: an OK result for 198 (the gallery pick) is passed straight to the crop
     * screen, whose result returns as 203; only the crop result updates selectedUri and the
     * display.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 198 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                CropImage.activity(data.getData())
                        .start(this);
            }
        }else if(requestCode==203){
            // result of the crop screen
            CropImage.ActivityResult result=null;
            if (data != null) {
                // The crop screen returns its outcome as a parcelable extra under this key.
                result =data.getParcelableExtra("CROP_IMAGE_EXTRA_RESULT");
            }
            if (resultCode == Activity.RESULT_OK) {
                selectedUri =result.getUri();
                // Hides the tap-to-pick placeholder once an image is shown.
                imageContainer.setVisibility(View.GONE);
                // Setting the source image leaves overlays added later by setSize drawn above it.
                photoEditorView.getSource().setImageURI(selectedUri);
            } else if (resultCode == 204) {
                // crop failed
                Exception error =result.getError();
            }
        }
    }

    /**
     * Uses request code 198 so onActivityResult forwards the picked image to the crop screen.
     */
    public void launchImagePicker() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent,"Pick Image"),198);
    }

    /**
     * Decodes the file at imagePaths[sizePercent]; for example, 2 picks the third path in the
     * listing from showSignaturePicker, so the picker must have run first to fill imagePaths and
     * dialog.
     */
    @Override
    public void setSize(int sizePercent) {
        Bitmap imageToUse = BitmapFactory.decodeFile(
                String.valueOf(new File(imagePaths.get(sizePercent))),new BitmapFactory.Options());
        // Scales to exactly 200x200 without keeping the aspect ratio, so a 400x100 signature is
        // stretched to a square; true enables bilinear filtering.
        Bitmap resizedBmp = Bitmap.createScaledBitmap(imageToUse, 200, 200, true);
        // place the signature bitmap centered on the editor
        editor.addImage(resizedBmp);
        dialog.dismiss();
    }



    /**
     * Storage counts as granted only when both read and write are granted; otherwise the settings
     * dialog or a toast is shown.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == read_permission_request_code ) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                storageGranted = true;
            } else if (Build.VERSION.SDK_INT >= 23
                    && !shouldShowRequestPermissionRationale(READ_EXTERNAL_STORAGE)
                    && !shouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE)) {

                    // On API 23+, a denial with no rationale to show for either permission is
                    // treated as "never ask again", so the user is sent to the app settings.
                    new AlertDialog.Builder(this)
                            .setTitle("Change Permissions in Settings")
                            .setMessage("You selected never ask me again. \n\n" +
                                    "Click SETTINGS to Manually Set\n" +
                                    "Storage Permission to load or save Images")
                            .setCancelable(false)
                            .setPositiveButton("SETTINGS", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    // The package URI opens this app's details page; request code
                                    // 1000 matches no branch in onActivityResult, so
                                    // storageGranted is not updated on return.
                                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                                    startActivityForResult(intent, 1000);
                                }
                            })
                            .setNegativeButton("Dismiss", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .create()
                            .show();
            } else {
                Toast.makeText(this, "Permissions Denied to read images", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Checks only READ_EXTERNAL_STORAGE: if it is already held, storageGranted is set without
     * checking write access, which is why saveSignature checks write access again.
     */
    public final void requestStoragePermission() {
        //If the permission has not been granted
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            //If the user has denied the permission previously your code will come to this block
            // Here you can explain why you need this permission
            if (shouldShowRequestPermissionRationale(READ_EXTERNAL_STORAGE) &&
                    (shouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE))) {

                if (Build.VERSION.SDK_INT >= 23) {
                    // Shown only when a rationale applies to both permissions; this branch does
                    // not itself request permission.
                    showMessageDialog("We need permission to load images from gallery", "This app relies on write access to your images. We require access to this permission to load/save images from gallery .We don not save it on our server, Because it is not part of our plateform. For further read our privacy policy.");
                } else {
                    storageGranted = true;
                }
            }
            // And finally ask for the permission
            else {
                // Both permissions go in one request so that onRequestPermissionsResult receives a
                // result for each.
                requestPermissions(new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE}, read_permission_request_code); //request combine write permission
            }

        } else {
            storageGranted = true;
        }
    }






    /**
     * The clear item is always hidden, and save stays hidden until an image has been cropped.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.save,menu);
        MenuItem item=menu.findItem(R.id.clear);
        item.setVisible(false);
        if(selectedUri!=null){

        }else{
            MenuItem itemsave=menu.findItem(R.id.save);
            itemsave.setVisible(false);
        }
        return  true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bannerAd!=null)
            bannerAd.destroy(this);
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        // Rebuilds the options menu on each return, such as from the crop screen, so the save item
        // appears once selectedUri is set.
        invalidateOptionsMenu();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()==R.id.save){
            try {
                // The file name is the current time formatted by ImageUtils.dateFormat.
                saveSignature(ImageUtils.dateFormat.format(new Date()));
                // Without storage access, the activity stays open so the permission request
                // started by saveSignature can finish.
                if (!storageGranted) return true;
                finish();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        } return super.onOptionsItemSelected(item);
    }

    /**
     * Shows every filter from FilterItem.createAll in a horizontal list, with the selected image's
     * URI as text for the adapter.
     */
    private void setUpFilter() {
        filterRecyclerView.setLayoutManager(new LinearLayoutManager(
                this, LinearLayoutManager.HORIZONTAL, false));

        final FilterAdapter filterAdapter = new FilterAdapter(FilterItem.createAll(),
                this,selectedUri.toString());
        filterRecyclerView.setAdapter(filterAdapter);

        // Keeping zero recycled views for view type 0 means each item shown gets a newly created
        // view instead of a reused one.
        filterRecyclerView.getRecycledViewPool().setMaxRecycledViews(0, 0);
    }



    /**
     * Writes into the same folder the signature picker reads; on API 23+ without storage access,
     * it only asks for permission and writes nothing.
     */
    public final void saveSignature(String fileName) throws FileNotFoundException {
            if (storageGranted) {
                File dir = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES).toString()
                        + "/Quillpoint Studio/");
                // mkdirs creates any missing parent folders and leaves an existing folder as it
                // is.
                dir.mkdirs();
                File n = new File(dir + File.separator + fileName);
                // Write access is checked on its own because storageGranted can be set from read
                // access alone.
                if (ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    try {
                        Toast.makeText(this, "Saved to \"Quillpoint Studio\" folder", Toast.LENGTH_SHORT).show();
                        // Creates the empty target file first; the editor then writes the image
                        // content to that path.
                        n.createNewFile();
                        SaveSettings.Builder settingsBuilder = new SaveSettings.Builder();
                        // Keeps transparent areas in the output and clears the editor's overlays
                        // after saving.
                        settingsBuilder.isTransparencyEnabled = true;
                        settingsBuilder.isClearViewsEnabled = true;
                        editor.saveAsFile(n.getAbsolutePath(), settingsBuilder.build(), new PhotoEditor.OnSaveListener() {
                                    @Override
                                    public void onSuccess(String imagePath) {
                                        Log.d("TAG", "onSuccess: " +imagePath);
                                    }

                                    @Override
                                    public void onFailure(Exception exception) {
                                        Log.e("TAG", "onFailure: " +exception.getMessage());

                                    }

                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                        Log.e("TAG", "saveImage: " +e.getMessage());

                    }
                }
            }
            else {
                // Below API 23, no request is made and the method simply returns.
                if (Build.VERSION.SDK_INT < 23) return;
                requestStoragePermission();
            }
    }

    /**
     * Shows a dialog with a single OK button whose action is handled by OkListener.
     */
    public final void showMessageDialog(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("OK",new OkListener(this));

        builder.create().show();
    }
}
