/*
 * Closes the dialog whose button was pressed, whichever button that is; nothing else happens, so
 * the pen and background colours stay as they were.
 */
package app.signature.maker.digital.sign.handler;

import android.content.DialogInterface;

import com.callator.signaturemaker.digitalsign.signaturecraetor.SignActivities.ManualSignActivity;

/**
 * Cancel on the manual screen's colour picker: closes the picker and leaves the colours as they
 * were.
 */
public class AlertCancelListener implements DialogInterface.OnClickListener {

    public AlertCancelListener(ManualSignActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
