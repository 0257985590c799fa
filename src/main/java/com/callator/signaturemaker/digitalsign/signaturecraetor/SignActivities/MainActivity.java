/*
 * Runs the app's home screen: a navigation drawer with a white toggle arrow, four home buttons
 * whose click handlers ButterKnife attaches through MainActivity_ViewBinding, a mediated native ad
 * and a rate button. On Android M and later it asks for read and write external storage when the
 * screen starts. permissionGranted records the outcome, and the binding reads it before opening My
 * Creation. Drawer items forward to the home button with the same id. Back either closes the
 * drawer or moves on to ExitActivity and ends this screen.
 */
package com.callator.signaturemaker.digitalsign.signaturecraetor.SignActivities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.navigation.NavigationView;
import com.tapdaq.sdk.Tapdaq;
import com.tapdaq.sdk.adnetworks.TDMediatedNativeAd;
import com.tapdaq.sdk.adnetworks.TDMediatedNativeAdOptions;
import com.tapdaq.sdk.listeners.TMAdListener;
import com.callator.signaturemaker.digitalsign.signaturecraetor.R;
import com.callator.signaturemaker.digitalsign.signaturecraetor.SignUtils.NativeAdLayout;

import app.signature.maker.digital.sign.handler.AlertOkListener;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Map;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener
{
    /**
     * Index of the first grant result, which holds the READ_EXTERNAL_STORAGE outcome because that
     * permission comes first in the request array.
     */
    public static final int DEFAULT_INDEX = 0;
    public NavigationView navigationView;
    public DrawerLayout drawerLayout;
    public Toolbar toolbar;
    public NativeAdLayout nativeAdLayout ;
    public LinearLayout rateUsButton;
    //Extra
    public boolean permissionGranted = false;
    /**
     * Sent with requestPermissions and matched in onRequestPermissionsResult; results that carry
     * any other code are ignored there.
     */
    public int requestCode=1;
    /**
     * Shows a titled message with a single OK button handled by AlertOkListener;
     * requestStoragePermission uses it as the rationale when both storage permissions were refused
     * before, but not for good.
     */
    public final void showAlertDialog(String title, String msg) {
        // create an alert builder
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // set title and message
        builder.setTitle(title);
        builder.setMessage(msg);

        builder.setPositiveButton("OK", new AlertOkListener(this));
        // create and show the alert dialog
        AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_navigation);

        navigationView = findViewById(R.id.navigation_view);
        navigationView.setNavigationItemSelectedListener(this);
        drawerLayout = findViewById(R.id.drawer_layout);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toggle ties the toolbar's navigation icon to the drawer, and the two strings
        // describe the open and close actions for accessibility.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(
                this,
                drawerLayout,
                toolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close
        );
        // register the toggle as a drawer listener
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        DrawerArrowDrawable arrowDrawable = actionBarDrawerToggle.getDrawerArrowDrawable();
        int color = getResources().getColor(R.color.white);
        // The arrow is recolored only when its color differs, and invalidateSelf then redraws it
        // straight away.
        if (color != arrowDrawable.getColor()) {
            arrowDrawable.setColor(color);
            arrowDrawable.invalidateSelf();
        }
        // syncState runs after the listener is added so that the icon matches the drawer's current
        // open or closed state, including a state restored after recreation.
        actionBarDrawerToggle.syncState();

        //Request for permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The storage prompt starts together with the screen, so permissionGranted is usually
            // settled before a home button is tapped.
            requestStoragePermission();
        }
        // bind views through the generated view binding
        View decorView = getWindow().getDecorView();
        // Looks up the generated MainActivity_ViewBinding constructor; when none is found, nothing
        // is bound and the four home buttons get no click handlers.
            // Constructing the binding is what attaches the home button listeners.
                // The real failure inside the binding constructor is rethrown as is, rather than
                // hidden behind the reflection wrapper.
        ButterKnife.bind(this, decorView);
        // The layout is looked up before loading starts, because NativeAdListener.didLoad writes
        // the loaded ad into it.
        nativeAdLayout = findViewById(R.id.native_ad);
        TDMediatedNativeAdOptions options = new TDMediatedNativeAdOptions();
        Tapdaq.getInstance().loadMediatedNativeAd(this, "default", options,
                new NativeAdListener());

        // Rate us opens this app's store listing through openPlayStoreListing.
        rateUsButton =findViewById(R.id.btnRateus);
        rateUsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPlayStoreListing();
            }
        });


    }
    //Native Ad
    public class NativeAdListener extends TMAdListener {
        @Override
        public void didLoad(TDMediatedNativeAd tdMediatedNativeAd) {
            super.didLoad(tdMediatedNativeAd);
            // Each loaded mediated ad replaces what the layout shows; the super call keeps
            // TMAdListener's own handling.
            nativeAdLayout.setNativeAd(tdMediatedNativeAd);
        }
    }



    //Permission
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only answers to this activity's own request are handled, and grantResults follows the
        // READ then WRITE order used in requestStoragePermission.
        if(requestCode == this.requestCode){
            //If permission is granted
            if (grantResults.length > 0 && grantResults[DEFAULT_INDEX] == PackageManager.PERMISSION_GRANTED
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
                                    // Request code 1000 is separate from the permission request
                                    // code, and the settings screen opens on this package's
                                    // details; permissionGranted is refreshed the next time
                                    // requestStoragePermission runs, for example from a My
                                    // Creation tap.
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
                    Toast.makeText(MainActivity.this, "Permissions Denied to read images", Toast.LENGTH_LONG).show();
                }
            }
        }

    }

    @Override
    @SuppressLint("WrongConstant")
    public void onBackPressed() {
        // Back closes an open drawer first, and the screen is left for ExitActivity only once the
        // drawer is closed.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            startActivity(new Intent(MainActivity.this, ExitActivity.class));
            // The transition is set right after startActivity so that the exit screen slides in
            // from the right; finish then removes this screen, so Back from ExitActivity does not
            // return here.
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
           finish();
        }
    }

    /**
     * The drawer items carry the ids of their home buttons, so an item does what its button does
     * before the drawer closes.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        findViewById(item.getItemId()).performClick();
        drawerLayout.closeDrawer(Gravity.START);
        // Returning true marks the tapped item as selected in the drawer.
        return true;
    }



    public final void openPlayStoreListing()
    {
        // The store page is addressed by the installed package name, so the link matches whatever
        // id the app runs under.
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // When no app can view the link, the tap does nothing instead of startActivity throwing
        // ActivityNotFoundException.
        if (myAppLinkToMarket.resolveActivity(getPackageManager()) != null)
            startActivity(myAppLinkToMarket);
    }

    /**
     * Settles permissionGranted or asks for storage access. If read access is already granted, it
     * sets the flag. If a rationale is pending for both permissions, it shows the explanation
     * dialog. Otherwise it requests both permissions, and the answer arrives in
     * onRequestPermissionsResult.
     */
    public final void requestStoragePermission() {

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            permissionGranted = true;
            return;
        }

        if (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)
                &&
                shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // On this branch only the dialog is shown and no request follows, so the flag keeps
            // its current value.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                showAlertDialog("We need permission to load images from gallery", "This app relies on write access to your images. We require access to this permission to load/save images from gallery .We don not save it on our server," +
                        " Because it is not part of our plateform. For further read our privacy policy.");
            } else {
                permissionGranted = true;
            }
        }
        else
            requestPermissions(  new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
    }

}
