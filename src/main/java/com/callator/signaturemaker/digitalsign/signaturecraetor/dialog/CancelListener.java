/*
 * Dismisses the activity's dialog field rather than the dialog passed in, so it closes whichever
 * dialog DocSignActivity last stored there.
 */
package com.callator.signaturemaker.digitalsign.signaturecraetor.dialog;

import android.content.DialogInterface;

import com.callator.signaturemaker.digitalsign.signaturecraetor.SignActivities.DocSignActivity;

/**
 * Cancel on the signature picker: closes the picker.
 */
public class CancelListener implements DialogInterface.OnClickListener {
    public final DocSignActivity activity;

    public CancelListener(DocSignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.dialog.dismiss();
    }
}
