package com.callator.signaturemaker.digitalsign.signaturecraetor.SignActivities;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import c.b.b_2;
import c.b.c_2;

import com.callator.signaturemaker.digitalsign.signaturecraetor.R;

import app.signature.maker.digital.sign.ads.AdHelper;

/**
 * Wires the four home buttons. The string given with each id names the field and method that view
 * stands for.
 */
public class MainActivity_ViewBinding implements Unbinder
{
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        View view = c_2.b(source, R.id.buttonAutoSign, "field 'cardView' and method 'goToAutoSignatureActivity'");
        LinearLayout cardView = c_2.a(view, R.id.buttonAutoSign, "field 'cardView'", LinearLayout.class);
        view.setOnClickListener(new b_2() {
            @Override
            public void a(View p0) {
                // The new screen starts first, then the ad call runs on the same tap.
                target.startActivity(new Intent(target, AutoSignActivity.class));
                ((AdHelper) null).showAd(target);
            }
        });
        View view2 = c_2.b(source, R.id.btnManualSign, "field 'cardView1' and method 'goToManualSignatureActivity'");
        LinearLayout cardView1 = c_2.a(view2, R.id.btnManualSign, "field 'cardView1'", LinearLayout.class);
        view2.setOnClickListener(new b_2() {
            @Override
            public void a(View p0) {
                target.startActivity(new Intent(target,ManualSignActivity.class));
                ((AdHelper) null).showAd(target);
            }
        });
        View view3 = c_2.b(source, R.id.btnMyCreation, "field 'gallery' and method 'gotoGalleryActivity'");
        LinearLayout gallery = c_2.a(view3, R.id.btnMyCreation, "field 'gallery'", LinearLayout.class);
        view3.setOnClickListener(new b_2() {
            @Override
            public void a(View p0) {
                // The gallery opens only once storage access was granted; otherwise the tap asks
                // again on API 23 and up, and does nothing below that.
                if(target.permissionGranted) {
                    target.startActivity(new Intent(target, MyCreationActivity.class));
                    ((AdHelper) null).showAd(target);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    target.requestStoragePermission();
                }
            }
        });
        View view4 = c_2.b(source, R.id.btnDocSign, "field 'more' and method 'gotoPaystore'");
        LinearLayout more = c_2.a(view4, R.id.btnDocSign, "field 'more'", LinearLayout.class);
        view4.setOnClickListener(new b_2() {
            @Override
            public void a(View p0) {
                target.startActivity(new Intent(target, DocSignActivity.class));
                ((AdHelper) null).showAd(target);
            }
        });
    }
}
