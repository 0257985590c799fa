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
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertController;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import b.b.b.i;
import b.b.b.l;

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

/**
 * Home screen with the navigation drawer, native ad and rate button. permissionGranted is public
 * because the button wiring reads it before opening the gallery.
 */
public class MainActivity extends l implements NavigationView.a_2
{
    /**
     * Results come back in the order requested, so slot 0 holds READ_EXTERNAL_STORAGE and slot 1
     * WRITE_EXTERNAL_STORAGE.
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
     * Request code for the storage prompt; results with any other code are ignored in
     * onRequestPermissionsResult.
     */
    public int requestCode=1;
    /**
     * One-button dialog whose OK button runs AlertOkListener with this activity.
     */
    public final void showAlertDialog(String title, String msg) {
        // create an alert builder
        i.a_2 builder = new i.a_2(this);
        // set title and message
        AlertController.b_2 params = builder.a;
        params.d =title;
        params.f = msg;

        params.g = "OK";
        params.h = new AlertOkListener(this);
        // create and show the alert dialog
        i alertDialog = builder.a();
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
        x(toolbar);
        // The toggle is built here, then registered and set to its starting state by hand in the
        // steps below.
        b.b.b.c_2 actionBarDrawerToggle = new b.b.b.c_2(
                this,
                drawerLayout,
                toolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close
        );
        // register the toggle as a drawer listener
        if (drawerLayout.u == null) {
            drawerLayout.u = new ArrayList<>();
        }
        // The list may still be null on a fresh layout, so it is created just before the toggle is
        // added.
        drawerLayout.u.add(actionBarDrawerToggle);
        b.b.d.a.d_2 arrowDrawable = actionBarDrawerToggle.c;
        // The colour is set and the drawable redrawn only when it actually differs, which avoids a
        // needless invalidate.
        int color = getResources().getColor(R.color.white);
        if (color != arrowDrawable.a.getColor()) {
            arrowDrawable.a.setColor(color);
            arrowDrawable.invalidateSelf();
        }
        // 8388611 equals Gravity.START, the same side onBackPressed passes to n; e gets 1.0 or 0.0
        // from that check.
        actionBarDrawerToggle.e(actionBarDrawerToggle.b.n(8388611) ? 1.0f : 0.0f);
        b.b.d.a.d_2 toggleDrawable = actionBarDrawerToggle.c;
        // The same Gravity.START check picks the description resource: e when it holds, d
        // otherwise.
        int descriptionRes = actionBarDrawerToggle.b.n(8388611) ? actionBarDrawerToggle.e : actionBarDrawerToggle.d;
        // f is set right after logging, so this warning appears at most once per toggle.
        if (!actionBarDrawerToggle.f && !actionBarDrawerToggle.a.d()) {
            Log.w("ActionBarDrawerToggle", "DrawerToggle may not show up because NavigationIcon is not visible. You may need to call actionbar.setDisplayHomeAsUpEnabled(true);");
            actionBarDrawerToggle.f = true;
        }
        actionBarDrawerToggle.a.b(toggleDrawable, descriptionRes);

        //Request for permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Runtime permission calls need API 23; below that this is skipped and
            // permissionGranted keeps its initial false.
            requestStoragePermission();
        }
        // bind views through the generated view binding
        Map bindings = ButterKnife.a;
        View decorView = getWindow().getDecorView();
        // Looks up the generated MainActivity_ViewBinding constructor; when none is found, nothing
        // is bound and the four home buttons get no click handlers.
        Constructor constructor = ButterKnife.a(getClass());
        if (constructor == null) {
            int emptyUnbinder = Unbinder.a;
            c.a_2 emptyBinding = c.a_2.b;
        } else {
            // Constructing the binding is what attaches the home button listeners.
            try {
                Unbinder unbinder = (Unbinder) constructor.newInstance(this, decorView);
            } catch (IllegalAccessException e) {
                throw new RuntimeException("Unable to invoke " + constructor, e);
            } catch (InstantiationException e) {
                throw new RuntimeException("Unable to invoke " + constructor, e);
            } catch (InvocationTargetException e) {
                // The real failure inside the binding constructor is rethrown as is, rather than
                // hidden behind the reflection wrapper.
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                if (cause instanceof Error) {
                    throw (Error) cause;
                }
                throw new RuntimeException("Unable to create binding instance.", cause);
            }
        }
        nativeAdLayout = findViewById(R.id.native_ad);
        TDMediatedNativeAdOptions options = new TDMediatedNativeAdOptions();
        // The ad arrives asynchronously, so nativeAdLayout must already be found when didLoad
        // fires.
        Tapdaq.getInstance().loadMediatedNativeAd(this, "default", options,
                new NativeAdListener());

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
        /**
         * Only the loaded callback is handled; other callbacks keep the TMAdListener defaults.
         */
        @Override
        public void didLoad(TDMediatedNativeAd tdMediatedNativeAd) {
            super.didLoad(tdMediatedNativeAd);
            nativeAdLayout.setNativeAd(tdMediatedNativeAd);
        }
    }



    //Permission
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only this activity's own request is handled; both READ and WRITE must be granted before
        // permissionGranted is set.
        if(requestCode == this.requestCode){
            //If permission is granted
            if (grantResults.length > 0 && grantResults[DEFAULT_INDEX] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {

                // A denial leaves permissionGranted unchanged rather than resetting it.
                permissionGranted = true;
            } else {
                //Permission is not granted
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                        !shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE) &&
                        !shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    //user has denied storage permissions with Never ask again,


                    // create an alert builder
                    i.a_2 builder = new i.a_2(this);

                    //set title,message
                    AlertController.b_2 params = builder.a;
                    params.d = "Change Permissions in Settings";
                    params.f = "You selected never ask me again. \n\nClick SETTINGS to Manually Set\nStorage Permission to load or save Images";

                    // set the non-cancelable
                    params.k = false;

                    // set listener for 'SETTINGS' button
                    params.g = "SETTINGS";
                    params.h = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //sending user to app settings on their device.
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    // A package: URI holding this app's name opens its own details
                                    // page in system settings.
                                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                                    startActivityForResult(intent, 1000);
                                }
                            };
                    // set listener for 'Dismiss' button
                    params.i = "Dismiss";
                    params.j = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    };

                    // create and show the alert dialog
                    i alertDialog = builder.a();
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
        // Back first closes an open start drawer; only with it closed does Back leave for
        // ExitActivity.
        if (drawerLayout.n(Gravity.START)) {
            drawerLayout.b(Gravity.START);
        } else {
            // The transition must be set right after startActivity to apply; finish drops
            // MainActivity, so Back from ExitActivity does not return here.
            startActivity(new Intent(MainActivity.this, ExitActivity.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
           finish();
        }
    }



    public final void openPlayStoreListing()
    {
        // For a package named com.example.app the link ends in details?id=com.example.app.
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // With no app to open the link, startActivity would throw, so the tap does nothing
        // instead.
        if (myAppLinkToMarket.resolveActivity(getPackageManager()) != null)
            startActivity(myAppLinkToMarket);
    }

    /**
     * Only READ_EXTERNAL_STORAGE is checked for the early return; when it is already granted, no
     * prompt or dialog appears.
     */
    public final void requestStoragePermission() {

        if (b.h.c.a_2.a(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            permissionGranted = true;
            return;
        }

        // The explanation dialog appears only when both permissions want a rationale; any other
        // case goes straight to the system prompt for both, answered in
        // onRequestPermissionsResult.
        if (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)
                &&
                shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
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
