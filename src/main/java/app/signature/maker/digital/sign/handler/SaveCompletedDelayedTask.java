/*
 * Looks up the activity through the save task when it runs, not when it is built, then marks the
 * result as OK and finishes the activity, so the caller's result callback sees a successful save.
 */
package app.signature.maker.digital.sign.handler;

import android.app.Activity;

import com.callator.signaturemaker.digitalsign.signaturecraetor.SignActivities.ManualSignActivity;

/**
 * Runs shortly after the manual save's snackbar: ends the screen with RESULT_OK, as the auto
 * screen's save does.
 */
public class SaveCompletedDelayedTask implements Runnable {
    public final ManualSignActivity.SaveImageTask task;

    public SaveCompletedDelayedTask(ManualSignActivity.SaveImageTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        ManualSignActivity activity = task.getActivity();
        // The result must be set before finish() so that it is delivered with the finished
        // activity.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
