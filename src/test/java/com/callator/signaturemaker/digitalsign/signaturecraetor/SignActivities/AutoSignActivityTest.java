/*
 * Robolectric tests that drive AutoSignActivity through its real layout: the start dialog, the
 * bottom navigation panels, the options menu and the content resolver. Each test builds the
 * activity with start, which can grant storage access and which makes the save task run on the
 * calling thread. A save is observed through the shadow resolver's inserts, a registered output
 * stream, the result code and isFinishing. Other steps are observed through toasts, the latest
 * dialog and view state.
 */
package com.callator.signaturemaker.digitalsign.signaturecraetor.SignActivities;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.callator.signaturemaker.digitalsign.signaturecraetor.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import ui.adapters.SignatureAdapter;

/**
 * The auto signature screen: text, drag, font list, colours, style and size (kept), background image,
 * clear, save (refusals, access, PNG into Pictures/Quillpoint Studio, RESULT_OK), discard prompt.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoSignActivityTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void typedTextShowsDragsAndIsSavedAsPng() {
        // Stored before start so the start dialog comes up holding "Bob"; commit writes
        // synchronously, so the value is in place before the activity reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("signature", "Bob").commit();
        AutoSignActivity activity = start(true);
        // OK on the start dialog copies its text onto the signature view, as the next assertion
        // checks.
        dialog().getButton(BUTTON_POSITIVE).performClick();
        idleMainLooper();
        TextView text = activity.signatureView;
        assertEquals("Bob", text.getText().toString());
        ((EditText) activity.findViewById(R.id.signature_text)).setText("Alice");
        // Idling lets the text typed into the input field reach the signature view.
        idleMainLooper();
        assertEquals("Alice", text.getText().toString());

        // MotionEvent.obtain takes (downTime, eventTime, action, x, y, metaState); the down and
        // the move go straight to the view, as a finger drag would.
        text.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 300, 0));
        text.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 340, 370, 0));
        idleMainLooper();
        assertEquals(290, text.getLeft());
        assertEquals(320, text.getTop());

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The test expects the save's insert to come back as id 1 under the images collection, so
        // opening that uri writes into png.
        shadowOf(activity.getContentResolver()).registerOutputStream(
                Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), png);
        save(activity);
        // Idles 200 ms of main-looper time so that delayed steps after the save, such as
        // finishing, have run.
        idleMainLooper(200, TimeUnit.MILLISECONDS);

        ContentValues values =
                shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getContentValues();
        // The insert's RELATIVE_PATH and MIME_TYPE decide where the picture is filed and under
        // which type.
        assertEquals("Pictures/Quillpoint Studio", values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        assertEquals("image/png", values.getAsString(MediaStore.MediaColumns.MIME_TYPE));
        Bitmap saved = BitmapFactory.decodeByteArray(png.toByteArray(), 0, png.size());
        // Compared with a blank bitmap of the same size and config, so the test fails if nothing
        // was drawn into the saved image.
        assertFalse(saved.sameAs(Bitmap.createBitmap(saved.getWidth(), saved.getHeight(), saved.getConfig())));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void saveRefusesShortOrClearedTextAndAsksForAccess() {
        // Without granted storage the activity asks at start; request code 1 is the code it later
        // expects back.
        AutoSignActivity activity = start(false);
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, asked.requestCode);
        EditText input = activity.findViewById(R.id.signature_text);
        // Three characters, one below the four-character minimum that the toast names.
        input.setText("Ali");
        save(activity);
        assertEquals("Signature must be 4 Characters ", ShadowToast.getTextOfLatestToast());

        // Clear empties the signature view, and an empty view gets a different refusal than short
        // text does.
        shadowOf(activity).clickMenuItem(R.id.clear);
        assertEquals("", activity.signatureView.getText().toString());
        save(activity);
        assertEquals("Please First Write Signature", ShadowToast.getTextOfLatestToast());

        input.setText("Alice");
        idleMainLooper();
        // With valid text but still no access, save asks for permission again instead of writing;
        // a new request object and no inserts show both.
        save(activity);
        assertNotSame(asked, shadowOf(activity).getLastRequestedPermission());
        assertTrue(shadowOf(activity.getContentResolver()).getInsertStatements().isEmpty());

        // The grant is fed straight into the handler under code 1, without a system prompt.
        activity.onRequestPermissionsResult(1, new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        save(activity);
        // The save has now started, as its first toast shows; the write itself is not checked
        // here.
        assertEquals("Image is Saving...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startDialogTextIsCheckedAndAFailedWriteIsNotReportedAsSaved() {
        // Text from the start dialog follows the same four-character rule as typed text, so "Bob"
        // is refused before any write.
        assertEquals("Signature must be 4 Characters ", saveDialogText("Bob"));
        // "Bobby" passes the length check and reaches the failing stream, which gives the error
        // toast; saveDialogText also checks that the screen does not finish.
        assertEquals("Image could not be saved", saveDialogText("Bobby"));
    }

    @Test
    public void explanationShownAfterADenialAsksAgainOnOk() {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // Both permissions report that a rationale is due, so the activity shows its explanation
        // instead of asking at start.
        shadowOf(pm).setShouldShowRequestPermissionRationale(READ_EXTERNAL_STORAGE, true);
        shadowOf(pm).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
        AutoSignActivity activity = start(false);
        assertNull(shadowOf(activity).getLastRequestedPermission());
        // OK on the explanation sends the request, under code 1 as on the direct path.
        dialog().getButton(BUTTON_POSITIVE).performClick();
        idleMainLooper();
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void fontListPreviewsTypedTextInEachFontAndTapSetsIt() throws Exception {
        AutoSignActivity activity = start(true);
        ((EditText) activity.findViewById(R.id.signature_text)).setText(" Alice ");
        // The input now holds " Alice " with spaces around it; the previews below must show it
        // trimmed.
        select(activity, R.id.font_style);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        SignatureAdapter adapter = (SignatureAdapter) list.getAdapter();
        // One adapter row per file in assets/fonts.
        assertEquals(activity.getAssets().list("fonts").length, adapter.getItemCount());
        // More than one row must be laid out, so that row 1 exists for the tap below.
        assertTrue(list.getChildCount() > 1);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView preview = list.getChildAt(i).findViewById(R.id.signature_text_card);
            assertEquals("Alice", preview.getText().toString());
            // assertSame checks that each preview uses the very Typeface object the adapter holds
            // at that index, not merely an equal one.
            assertSame(adapter.typefaces.get(i), preview.getTypeface());
        }
        list.getChildAt(1).performClick();
        // Tapping row 1 gives the signature view that same Typeface object.
        assertSame(adapter.typefaces.get(1), activity.signatureView.getTypeface());
    }

    @Test
    public void styleAndSizeApplyAndAreRestoredWhenPanelsReopen() {
        AutoSignActivity activity = start(true);
        select(activity, R.id.effect);
        // Bold and underline are switched on; italic stays off.
        activity.findViewById(R.id.imageViewBold).performClick();
        activity.findViewById(R.id.imageViewUnderline).performClick();
        assertEquals(Typeface.BOLD, activity.signatureView.getTypeface().getStyle());
        // Underline is a paint flag, not a typeface style, so it is read from the paint flags.
        assertTrue((activity.signatureView.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
        // Anti-aliasing must still be set after the underline flag is added.
        assertTrue((activity.signatureView.getPaintFlags() & Paint.ANTI_ALIAS_FLAG) != 0);
        // Selecting the same item twice closes the panel and opens it again, so the selected
        // states below come from the stored style.
        select(activity, R.id.effect);
        select(activity, R.id.effect);
        assertTrue(activity.findViewById(R.id.imageViewBold).isSelected());
        assertFalse(activity.findViewById(R.id.imageViewItalic).isSelected());
        assertTrue(activity.findViewById(R.id.imageViewUnderline).isSelected());

        // The fourth select of the same item leaves the style panel closed before the size panel
        // opens.
        select(activity, R.id.effect);
        select(activity, R.id.font_size);
        SeekBar bar = activity.findViewById(R.id.fontsize);
        bar.setProgress(30);
        // setProgress from code does not call onStopTrackingTouch, so the test calls it; the size
        // is applied when the thumb is released.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals(30, activity.signatureView.getTextSize(), 0.01); // sp at mdpi
        // Closing and reopening the panel must show 30 on both the bar and the label, not a
        // default.
        select(activity, R.id.font_size);
        select(activity, R.id.font_size);
        assertEquals(30, ((SeekBar) activity.findViewById(R.id.fontsize)).getProgress());
        assertEquals("Font Size: 30", ((TextView) activity.findViewById(R.id.progress)).getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void coloursAndCroppedPictureSetTextAndBackground() throws Exception {
        AutoSignActivity activity = start(true);
        View parent = activity.findViewById(R.id.parentView);
        // The colour item opens the picker directly; the background item first shows a chooser
        // between colour and image.
        select(activity, R.id.font_color);
        pickRed();
        assertEquals(Color.RED, activity.signatureView.getCurrentTextColor());
        select(activity, R.id.background);
        // The colour option in the background chooser leads to the same picker.
        ShadowDialog.getLatestDialog().findViewById(R.id.color).performClick();
        pickRed();
        assertEquals(Color.RED, ((ColorDrawable) parent.getBackground()).getColor());

        select(activity, R.id.background);
        ShadowDialog.getLatestDialog().findViewById(R.id.ba_img).performClick();
        // The image option starts the crop screen for a result, under request code 203.
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(203, crop.requestCode);
        // An 8x8 PNG written to the cache is handed back as the crop result; its width of 8 later
        // proves that this picture became the background.
        File picture = new File(activity.getCacheDir(), "crop.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent data = new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT,
                new CropImage.ActivityResult(Uri.fromFile(picture), null));
        // The same data under request code 1 must be ignored, so the background stays the red
        // ColorDrawable.
        activity.onActivityResult(1, Activity.RESULT_OK, data);
        assertTrue(parent.getBackground() instanceof ColorDrawable);
        // Only code 203 applies the cropped picture.
        activity.onActivityResult(203, Activity.RESULT_OK, data);
        assertEquals(8, ((BitmapDrawable) parent.getBackground()).getBitmap().getWidth());
    }

    @Test
    public void backClosesThePanelAndOnlyDiscardFinishes() {
        AutoSignActivity activity = start(true);
        select(activity, R.id.font_size);
        // A single Back both closes the open panel and shows the discard prompt, as the next two
        // assertions check.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.findViewById(R.id.signaturesfragmentcontainer).getVisibility());
        assertEquals("Discard draft ?",
                ((TextView) dialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // The negative button keeps the draft, so the screen stays open.
        dialog().getButton(BUTTON_NEGATIVE).performClick();
        idleMainLooper();
        assertFalse(activity.isFinishing());
        // Back again shows the prompt again, and this time the positive button finishes the
        // screen.
        activity.onBackPressed();
        assertTrue(dialog().isShowing());
        dialog().getButton(BUTTON_POSITIVE).performClick();
        idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    private static AutoSignActivity start(boolean storageAccess) {
        if (storageAccess) {
            // Granted to the application before the build, so the activity already has access when
            // it is created.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE,
                    WRITE_EXTERNAL_STORAGE);
        }
        // With the executor replaced, background work runs during the click itself, so assertions
        // made after idling the main looper see a finished save.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // save task runs inline
        // setup runs create, start, post-create, resume and visible, so a dialog shown during
        // those steps is already up when this returns.
        return Robolectric.buildActivity(AutoSignActivity.class).setup().get();
    }

    /** OK on the start dialog with text, then save into a stream that fails; returns the last toast. */
    private static String saveDialogText(String text) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("signature", text).commit();
        AutoSignActivity activity = start(true);
        dialog().getButton(BUTTON_POSITIVE).performClick();
        idleMainLooper();
        // failingStream is registered for the insert's uri, so the save's write fails.
        shadowOf(activity.getContentResolver()).registerOutputStream(
                Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"),
                ManualSignActivityTest.failingStream());
        save(activity);
        idleMainLooper(200, TimeUnit.MILLISECONDS);
        // A save that is refused or fails must not finish the screen.
        assertFalse(activity.isFinishing());
        return ShadowToast.getTextOfLatestToast();
    }

    private static AlertDialog dialog() {
        // Returns only the most recent dialog, so tests call this right after the action that
        // opens the dialog they want.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void save(AutoSignActivity activity) {
        // Clicks the save item through the shadow, which reaches onOptionsItemSelected as a real
        // tap would.
        shadowOf(activity).clickMenuItem(R.id.save);
    }

    private static void select(AutoSignActivity activity, int item) {
        ((BottomNavigationView) activity.findViewById(R.id.navigationView)).setSelectedItemId(item);
        // Idling after the selection lets the panel changes the listener posts take effect.
        idleMainLooper();
    }

    private static void pickRed() {
        AlertDialog picker = dialog();
        ArrayList<View> swatches = new ArrayList<>();
        // Swatches are found by a content description that holds the colour as #AARRGGBB; opaque
        // red is #FFFF0000.
        picker.getWindow().getDecorView().findViewsWithText(swatches, "#FFFF0000",
                View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // Clicks the first matching swatch, then OK confirms the pick.
        swatches.get(0).performClick();
        picker.getButton(BUTTON_POSITIVE).performClick();
        idleMainLooper();
    }
}
