/*
 * Starts AutoSignActivity on top of the document screen, which stays in the back stack. Finishing
 * the new screen therefore returns to document signing, where the sign item can open the picker
 * again.
 */
package com.callator.signaturemaker.digitalsign.signaturecraetor.dialog;

import android.content.DialogInterface;
import android.content.Intent;

import com.callator.signaturemaker.digitalsign.signaturecraetor.SignActivities.AutoSignActivity;
import com.callator.signaturemaker.digitalsign.signaturecraetor.SignActivities.DocSignActivity;

/**
 * Create New on the empty signature picker: opens the auto signature screen to make one.
 */
public class CreateNewListener implements DialogInterface.OnClickListener {
    public final DocSignActivity activity;

    public CreateNewListener(DocSignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(activity, AutoSignActivity.class));
    }
}
