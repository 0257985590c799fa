/*
 * Binds AlertOkListener to a ManualSignActivity, reading its requestCode field once at
 * construction, so the repeated request carries that code.
 */
package app.signature.maker.digital.sign.handler;

import com.callator.signaturemaker.digitalsign.signaturecraetor.SignActivities.ManualSignActivity;

/**
 * OK on the manual screen's storage rationale dialog: asks for READ and WRITE storage again under
 * the activity's requestCode.
 */
public class AlertOkDialogListener extends AlertOkListener {

    public AlertOkDialogListener(ManualSignActivity activity) {
        super(activity, activity.requestCode);
    }
}
