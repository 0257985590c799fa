/*
 * Shows an exit dialog as soon as the activity is created; the activity sets no layout of its own.
 * Exit calls finishAffinity, which ends this activity and the ones below it in the same task. Stay
 * starts MainActivity and then finishes this activity.
 */
package com.callator.signaturemaker.digitalsign.signaturecraetor.SignActivities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Reached by Back from the home screen: asks whether to leave. Exit closes the app, Stay opens the
 * home screen again.
 */
public class ExitActivity extends AppCompatActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Exit");
        builder.setMessage("Do you want to leave the app?");
        // Not cancelable, so Back or an outside tap cannot dismiss the dialog and leave this empty
        // activity on screen.
        builder.setCancelable(false);
        builder.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finishAffinity();
            }
        });
        builder.setNegativeButton("Stay", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(ExitActivity.this, MainActivity.class));
                // Finishing after the start keeps this screen out of the back stack, so Back from
                // MainActivity does not land on a blank exit screen.
                finish();
            }
        });
        builder.create().show();
    }
}
