/*
 * Binds AlertOkListener to DocSignActivity, reading read_permission_request_code once at
 * construction, so the repeated request carries that screen's read permission code.
 */
package com.callator.signaturemaker.digitalsign.signaturecraetor.dialog;

import app.signature.maker.digital.sign.handler.AlertOkListener;

import com.callator.signaturemaker.digitalsign.signaturecraetor.SignActivities.DocSignActivity;

/**
 * OK on the storage rationale dialog: asks for READ and WRITE storage again under the activity's
 * read_permission_request_code.
 */
public class OkListener extends AlertOkListener {
    public OkListener(DocSignActivity activity) {
        super(activity, activity.read_permission_request_code);
    }
}
