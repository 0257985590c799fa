/*
 * Asks the activity for read and write external storage when the dialog button is pressed. The
 * request code is fixed at construction, so the answer arrives in the onRequestPermissionsResult
 * call with that code. The general constructor takes any activity and any code. The MainActivity
 * constructor reads that activity's requestCode field.
 */
package app.signature.maker.digital.sign.handler;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Build;

import com.callator.signaturemaker.digitalsign.signaturecraetor.SignActivities.MainActivity;

/**
 * OK on a storage rationale dialog: asks for READ and WRITE storage again under the activity's
 * request code, so its onRequestPermissionsResult takes the answer.
 */
public class AlertOkListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final int requestCode;

    public AlertOkListener(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    public AlertOkListener(MainActivity activity) {
        this(activity, activity.requestCode);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Runtime permission requests exist only from API 23 (M) on; below that the click does
        // nothing, because storage access is granted at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
        }
    }
}
