/*
 * Attaches the click handlers for MainActivity's four home buttons and removes them again in
 * unbind. The constructor looks each button up in the given root view and checks that it is a
 * LinearLayout. It keeps the view in a field and gives it a debounced listener that starts
 * AutoSignActivity, ManualSignActivity, MyCreationActivity or DocSignActivity. MyCreationActivity
 * opens only when the activity's permissionGranted is set; otherwise, on M and later, the tap asks
 * for storage access. unbind depends on the fields that the constructor fills.
 */
package com.callator.signaturemaker.digitalsign.signaturecraetor.SignActivities;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.callator.signaturemaker.digitalsign.signaturecraetor.R;

import app.signature.maker.digital.sign.ads.AdHelper;

public class MainActivity_ViewBinding implements Unbinder
{
    /**
     * The four views are kept only so that unbind can clear their listeners.
     */
    private View autoSignView;
    private View manualSignView;
    private View myCreationView;
    private View docSignView;

    public MainActivity_ViewBinding(final MainActivity target, View source) {
        // findRequiredView throws an IllegalStateException that includes the given description
        // when the id is missing from source, so a layout that lacks one of the four buttons fails
        // at bind time rather than on click.
        View view = Utils.findRequiredView(source, R.id.buttonAutoSign, "field 'cardView' and method 'goToAutoSignatureActivity'");
        autoSignView = view;
        // castView throws if the view is not a LinearLayout; the cast result itself is not used
        // afterwards.
        LinearLayout cardView = Utils.castView(view, R.id.buttonAutoSign, "field 'cardView'", LinearLayout.class);
        // The debouncing listener drops repeat clicks that arrive before the first one has been
        // handled, so a quick double tap starts only one activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.startActivity(new Intent(target, AutoSignActivity.class));
                ((AdHelper) null).showAd(target);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.btnManualSign, "field 'cardView1' and method 'goToManualSignatureActivity'");
        manualSignView = view2;
        LinearLayout cardView1 = Utils.castView(view2, R.id.btnManualSign, "field 'cardView1'", LinearLayout.class);
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.startActivity(new Intent(target,ManualSignActivity.class));
                ((AdHelper) null).showAd(target);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.btnMyCreation, "field 'gallery' and method 'gotoGalleryActivity'");
        myCreationView = view3;
        LinearLayout gallery = Utils.castView(view3, R.id.btnMyCreation, "field 'gallery'", LinearLayout.class);
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The flag is read at tap time, so a grant that arrived after binding is seen;
                // when the grant is missing, the user has to tap again after answering the
                // request.
                if(target.permissionGranted) {
                    target.startActivity(new Intent(target, MyCreationActivity.class));
                    ((AdHelper) null).showAd(target);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    target.requestStoragePermission();
                }
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.btnDocSign, "field 'more' and method 'gotoPaystore'");
        docSignView = view4;
        LinearLayout more = Utils.castView(view4, R.id.btnDocSign, "field 'more'", LinearLayout.class);
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.startActivity(new Intent(target, DocSignActivity.class));
                ((AdHelper) null).showAd(target);
            }
        });
    }

    /**
     * Takes the click listeners off the four home buttons again.
     */
    @Override
    public void unbind() {
        // Listeners are cleared before the fields are nulled; unbind must run at most once, since
        // a second call would read the nulled fields.
        autoSignView.setOnClickListener(null);
        autoSignView = null;
        manualSignView.setOnClickListener(null);
        manualSignView = null;
        myCreationView.setOnClickListener(null);
        myCreationView = null;
        docSignView.setOnClickListener(null);
        docSignView = null;
    }
}
