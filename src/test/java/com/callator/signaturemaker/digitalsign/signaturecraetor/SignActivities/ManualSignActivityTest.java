/*
 * Robolectric tests for the manual signature screen. draw() feeds a synthetic stroke into the
 * SignaturePad, and save() runs AsyncTask work inline, clicks the save menu entry and advances the
 * clock so the delayed finish fires. Saved bytes are captured by registering an output stream on
 * the shadow content resolver under the URI of the first MediaStore insert. Pen colour and width
 * are read from the pad's private fields mPaint and mMinWidth by reflection, and the bottom
 * navigation bar opens the colour dialogs, the pen size panel and clear.
 */
package com.callator.signaturemaker.digitalsign.signaturecraetor.SignActivities;

import static org.junit.Assert.*;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import com.callator.signaturemaker.digitalsign.signaturecraetor.R;
import com.github.gcacace.signaturepad.views.SignaturePad;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * The manual signature screen: drawing and saving the strokes as a PNG into the shared
 * folder, clear from bar and menu, the pen size panel, the colour pickers, and save without storage.
 */
@RunWith(RobolectricTestRunner.class)
public class ManualSignActivityTest {

    /**
     * Order matters: requests are compared to this array element by element.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private static ManualSignActivity start(boolean granted) {
        if (granted) {
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        }
        return Robolectric.buildActivity(ManualSignActivity.class).setup().get();
    }

    private static void draw(SignaturePad pad) {
        // One down, five moves and an up make a stroke; each move steps 15 in x and 9 in y every
        // 20 ms, e.g. the third lands at (65, 47) at time 60.
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
        for (int i = 1; i <= 5; i++) {
            pad.dispatchTouchEvent(MotionEvent.obtain(0, 20 * i, MotionEvent.ACTION_MOVE, 20 + 15 * i, 20 + 9 * i, 0));
        }
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 120, MotionEvent.ACTION_UP, 95, 65, 0));
        // The pad must hold the stroke, or the save tests would be saving an empty pad.
        assertFalse(pad.isEmpty());
    }

    /** Taps the save menu entry and runs the save task and the delayed finish. */
    private static void save(ManualSignActivity activity) {
        // Running tasks on the calling thread lets the background save finish inside the click.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Shadows.shadowOf(activity).clickMenuItem(R.id.save);
        // Advancing 200 ms runs main-thread work delayed by up to that much, such as the finish
        // posted after saving.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
    }

    /** A stream whose flush fails, as a full disk does. */
    static OutputStream failingStream() {
        // write() discards bytes, and flush() throws, so the failure shows when the writer
        // flushes.
        return new OutputStream() {
            @Override
            public void write(int b) {
            }

            @Override
            public void flush() throws IOException {
                throw new IOException("disk full");
            }
        };
    }

    private static ShadowContentResolver resolver() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
    }

    private static AlertDialog pick(ManualSignActivity activity, int item) {
        activity.bottomNavigation.setSelectedItemId(item);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void tapSwatch(AlertDialog dialog, int color) {
        ArrayList<View> found = new ArrayList<>();
        // Swatches are found by content description, the colour as eight hex digits with alpha,
        // e.g. Color.RED gives #FFFF0000.
        dialog.getWindow().getDecorView().findViewsWithText(found, String.format("#%08X", color),
                View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // get(0) throws if no swatch carries that description, which fails the test.
        found.get(0).performClick();
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static int penColor(ManualSignActivity activity) {
        // mPaint is the pad's private stroke paint, so its colour is what new strokes would use.
        return ReflectionHelpers.<Paint>getField(activity.signaturePad, "mPaint").getColor();
    }

    private static int background(ManualSignActivity activity) {
        // The cast requires the pad's background to be a plain ColorDrawable.
        return ((ColorDrawable) activity.signaturePad.getBackground()).getColor();
    }

    @Test
    public void drawnStrokesAreSavedAsPngIntoTheSharedFolder() {
        ManualSignActivity activity = start(true);
        assertTrue(activity.signaturePad.isEmpty());
        draw(activity.signaturePad);
        // The first insert gets id 1.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Registered before saving, so the bytes written to that URI land in png.
        resolver().registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), png);

        save(activity);

        // The first insert's values carry the type and the relative folder under the shared
        // pictures area.
        ContentValues values = resolver().getInsertStatements().get(0).getContentValues();
        assertEquals("image/png", values.getAsString(MediaStore.MediaColumns.MIME_TYPE));
        assertEquals("Pictures/Quillpoint Studio", values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        // A PNG file starts with one byte followed by the letters PNG, so bytes 1 to 3 show real
        // PNG output was written.
        assertEquals("PNG", new String(png.toByteArray(), 1, 3));
        assertTrue(activity.isFinishing());
        // Finishing with RESULT_OK signals a successful save to the caller.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
    }

    @Test
    public void aFailedWriteIsReportedAndTheScreenStays() {
        ManualSignActivity activity = start(true);
        draw(activity.signaturePad);
        // The failing stream makes the write fail at flush.
        resolver().registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), failingStream());
        save(activity);
        assertEquals("Image could not be saved", ShadowToast.getTextOfLatestToast());
        // After a failed write, the screen reports it and stays open for another try.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void clearFromBarAndMenuEmptiesThePad() {
        ManualSignActivity activity = start(true);
        draw(activity.signaturePad);
        // The clear item on the bottom bar empties the pad at once, with no looper idle.
        activity.bottomNavigation.setSelectedItemId(R.id.pick_clear);
        assertTrue(activity.signaturePad.isEmpty());

        draw(activity.signaturePad);
        // Clear in the options menu does the same through the menu path.
        Shadows.shadowOf(activity).clickMenuItem(R.id.clear);
        assertTrue(activity.signaturePad.isEmpty());
    }

    @Test
    public void penSizePanelTogglesAndTheStoredSizeIsAppliedNextTime() {
        ManualSignActivity activity = start(true);
        // The pen size panel starts hidden.
        assertEquals(View.GONE, activity.signatureContainer.getVisibility());
        activity.bottomNavigation.setSelectedItemId(R.id.pick_pen_stoke);
        // Idling runs posted work before the visibility is read.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, activity.signatureContainer.getVisibility());
        SeekBar bar = activity.findViewById(R.id.fontsize);
        // setProgress fires the change listener, which applies the width straight away: progress 8
        // gives a minimum width of 8.
        bar.setProgress(8);
        assertEquals(8, (int) ReflectionHelpers.getField(activity.signaturePad, "mMinWidth"));
        // The stop-tracking callback is called by hand as a finished drag would; the new screen
        // below starts at 8, so the size carries over to later instances.
        Shadows.shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        // Selecting the same item a second time hides the panel.
        activity.bottomNavigation.setSelectedItemId(R.id.pick_pen_stoke);
        assertEquals(View.GONE, activity.signatureContainer.getVisibility());

        // A fresh activity reads the stored size into both the seek bar and the pad.
        ManualSignActivity next = start(true);
        next.bottomNavigation.setSelectedItemId(R.id.pick_pen_stoke);
        ShadowLooper.idleMainLooper();
        assertEquals(8, ((SeekBar) next.findViewById(R.id.fontsize)).getProgress());
        assertEquals(8, (int) ReflectionHelpers.getField(next.signaturePad, "mMinWidth"));
    }

    @Test
    public void colourPickersSetPenAndBackgroundAndReopenOnTheLastColour() {
        ManualSignActivity activity = start(true);
        AlertDialog pen = pick(activity, R.id.pick_color);
        tapSwatch(pen, Color.RED);
        // Tapping a swatch sets activity.color at once, before any button is pressed.
        assertEquals(Color.RED, activity.color);
        press(pen, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Color.RED, penColor(activity));
        // OK on the pen dialog changes only the pen; the background stays white.
        assertEquals(Color.WHITE, background(activity));

        // Cancel leaves the pen as it was.
        AlertDialog again = pick(activity, R.id.pick_color);
        tapSwatch(again, Color.BLUE);
        // Cancel dismisses the dialog without applying the tapped blue.
        press(again, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(again.isShowing());
        assertEquals(Color.RED, penColor(activity));

        // The background picker opens on the colour last under selection; OK applies it.
        activity.color = Color.GREEN;
        // The background dialog opens on activity.color, so OK with no tap applies green and
        // leaves the pen red.
        press(pick(activity, R.id.pick_background_color), DialogInterface.BUTTON_POSITIVE);
        assertEquals(Color.GREEN, background(activity));
        assertEquals(Color.RED, penColor(activity));
    }

    @Test
    public void saveWithoutStorageAsksForItInsteadUntilGranted() {
        ManualSignActivity activity = start(false);
        ShadowActivity shadow = Shadows.shadowOf(activity);
        // The request setup made is kept to tell it apart from later ones.
        ShadowActivity.PermissionsRequest first = shadow.getLastRequestedPermission();
        draw(activity.signaturePad);

        // Without storage, save asks for permission again instead of writing.
        save(activity);
        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        // assertNotSame proves a fresh request object, not setup's one.
        assertNotSame(first, asked);
        assertArrayEquals(STORAGE, asked.requestedPermissions);
        // The request uses the activity's requestCode field, which later answers must match.
        assertEquals(activity.requestCode, asked.requestCode);
        // No MediaStore insert happens and the screen stays.
        assertTrue(resolver().getInsertStatements().isEmpty());
        assertFalse(activity.isFinishing());

        int[] granted = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
        // Another request code's answer is ignored.
        activity.onRequestPermissionsResult(activity.requestCode + 1, STORAGE, granted);
        // After an answer under another code, save still asks again and still inserts nothing.
        save(activity);
        assertNotSame(asked, shadow.getLastRequestedPermission());
        assertTrue(resolver().getInsertStatements().isEmpty());

        // An answer under the matching code grants storage, so the next save inserts once and
        // finishes.
        activity.onRequestPermissionsResult(activity.requestCode, STORAGE, granted);
        save(activity);
        assertEquals(1, resolver().getInsertStatements().size());
        assertTrue(activity.isFinishing());
    }
}
