/*
 * Robolectric tests that drive DocSignActivity through its bottom navigation, toolbar menu,
 * picture chooser and crop screen. Permission prompts are answered by handing results back to the
 * activity. The folder field is the shared Pictures subfolder that the signature picker lists and
 * that the save writes into. choosePicture walks the whole pick-then-crop path, then pauses and
 * resumes the activity; most tests start from there. Native graphics mode gives real bitmaps, so
 * decoding, scaling and compressing produce real sizes and bytes.
 */
package com.callator.signaturemaker.digitalsign.signaturecraetor.SignActivities;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.callator.signaturemaker.digitalsign.signaturecraetor.R;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import editor.filter.FilterItem;
import ja.burhanrashid52.photoeditor.ImageFilterView;
import ja.burhanrashid52.photoeditor.PhotoEditorView;

/**
 * Document signing: DocSignActivity with its pick/crop flow, FilterAdapter and
 * FilterItem (the filter strip), and the signature picker dialog (SignatureAdapter, CreateNewListener,
 * CancelListener).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DocSignActivityTest {
    /**
     * The same folder the activity lists saved signatures from and writes signed documents into.
     */
    private final File folder = new File(Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_PICTURES), "Quillpoint Studio");
    /**
     * Kept so tests can pause and resume the live activity.
     */
    private ActivityController<DocSignActivity> controller;

    private DocSignActivity start(boolean granted) {
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        }
        controller = Robolectric.buildActivity(DocSignActivity.class).setup();
        return controller.get();
    }

    private static File png(File dir, String name) throws Exception {
        // Creates the folder when it is missing. The 60x30 size differs from the 200x200 placed
        // sticker, so the sticker check cannot pass on the source size.
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(60, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Picks a picture through the chooser (198) and the crop screen (203); returns the crop uri. */
    private Uri choosePicture(DocSignActivity a) throws Exception {
        // Tapping the empty image area starts the picture chooser.
        a.imageContainer.performClick();
        IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(198, pick.requestCode);
        Uri picked = Uri.fromFile(png(a.getCacheDir(), "picked.png"));
        // receiveResult delivers the result through onActivityResult, as the system would.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        // The picked uri must go straight to the crop screen as its source.
        assertCrop(crop, picked);
        Uri cropped = Uri.fromFile(png(a.getCacheDir(), "cropped.png"));
        shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(
                CropImage.CROP_IMAGE_EXTRA_RESULT, new CropImage.ActivityResult(cropped, null)));
        // Pausing, resuming and idling makes sure any work done on resume or posted to the main
        // looper has run before the caller checks the screen.
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        return cropped;
    }

    private static void assertCrop(IntentForResult crop, Uri source) {
        assertEquals(203, crop.requestCode);
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        // The crop source travels in a bundle extra inside the intent, not as the intent's data.
        assertEquals(source, crop.intent.getBundleExtra(CropImage.CROP_IMAGE_EXTRA_BUNDLE)
                .getParcelable(CropImage.CROP_IMAGE_EXTRA_SOURCE));
    }

    private static boolean saveShown(DocSignActivity a) {
        // Reads the item's visibility from the toolbar menu, the menu a user sees.
        return ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().findItem(R.id.save).isVisible();
    }

    private static AlertDialog latestDialog() {
        // Idles first so a dialog posted by the last action is showing before it is fetched.
        ShadowLooper.idleMainLooper();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String title(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString();
    }

    private static Object effect(PhotoEditorView view) {
        // Finds the first ImageFilterView child and reads its private mCurrentEffect by
        // reflection; returns null when the editor has no such child.
        for (int i = 0; i < view.getChildCount(); i++) {
            if (view.getChildAt(i) instanceof ImageFilterView) {
                return ReflectionHelpers.getField(view.getChildAt(i), "mCurrentEffect");
            }
        }
        return null;
    }

    @Test
    public void picksCropsSignsAndSavesIntoTheFolder() throws Exception {
        // One saved signature, so the picker shows a single cell.
        png(folder, "sig.png");
        DocSignActivity a = start(true);
        // Save stays hidden until a picture is loaded.
        assertFalse(saveShown(a));
        Uri cropped = choosePicture(a);
        // Once a picture is chosen, the placeholder hides and the editor shows the picture.
        assertEquals(View.GONE, a.imageContainer.getVisibility());
        assertNotNull(a.photoEditorView.getSource().getDrawable());
        assertTrue(saveShown(a));

        // Crop on the bar crops the current cropped picture again, not the original pick.
        a.bottomNav.setSelectedItemId(R.id.crop);
        assertCrop(shadowOf(a).getNextStartedActivityForResult(), cropped);

        // Child count before placing, so the new sticker is the child at this index.
        int children = a.photoEditorView.getChildCount();
        a.bottomNav.setSelectedItemId(R.id.sign);
        AlertDialog dialog = latestDialog();
        assertEquals("Select your Signature", title(dialog));
        RecyclerView grid = dialog.findViewById(R.id.recyclerView);
        assertEquals(1, grid.getAdapter().getItemCount());
        // A tap on the only cell places that signature and closes the picker.
        grid.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertEquals(children + 1, a.photoEditorView.getChildCount());
        View sticker = a.photoEditorView.getChildAt(children);
        assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) sticker.getLayoutParams())
                .getRules()[RelativeLayout.CENTER_IN_PARENT]);
        Bitmap placed = ((BitmapDrawable) ((ImageView) sticker.findViewById(R.id.imgPhotoEditorImage))
                .getDrawable()).getBitmap();
        // The placed bitmap is 200x200 although the file is 60x30, so the signature was rescaled
        // on placement.
        assertEquals(200, placed.getWidth());
        assertEquals(200, placed.getHeight());

        shadowOf(a).clickMenuItem(R.id.save);
        // The screen finishes at once while the file is written off the main thread; the loop
        // below waits for the file.
        assertTrue(a.isFinishing());
        File saved = null;
        // Polls up to 100 times with 50 ms sleeps, about 5 s in all, until a file other than
        // sig.png exists with a length above zero.
        for (int i = 0; i < 100 && (saved == null || saved.length() == 0); i++) {
            ShadowLooper.idleMainLooper();
            for (File f : folder.listFiles()) {
                // Any file other than the seeded signature is the saved document.
                if (!f.getName().equals("sig.png")) {
                    saved = f;
                }
            }
            Thread.sleep(50);
        }
        assertNotNull(saved);
        assertTrue(saved.length() > 0);
    }

    @Test
    public void filterStripPreviewsEveryFilterAndTapFiltersTheEditor() throws Exception {
        DocSignActivity a = start(true);
        Uri cropped = choosePicture(a);
        a.bottomNav.setSelectedItemId(R.id.filter);
        ShadowLooper.idleMainLooper();
        // The filter panel opens only because a picture is loaded.
        assertEquals(View.VISIBLE, a.container.getVisibility());
        List<FilterItem> all = FilterItem.createAll();
        RecyclerView strip = a.filterRecyclerView;
        assertEquals(all.size(), strip.getAdapter().getItemCount());
        for (int i = 0; i < all.size(); i++) {
            // Each row is scrolled to first so that it is bound and laid out before its holder is
            // fetched.
            strip.scrollToPosition(i);
            ShadowLooper.idleMainLooper();
            PhotoEditorView row = (PhotoEditorView) strip.findViewHolderForAdapterPosition(i).itemView;
            // Each row previews the filter at the same index in FilterItem.createAll, applied to
            // the loaded picture.
            assertEquals(all.get(i).filter, effect(row));
            assertNotNull(row.getSource().getDrawable());
        }
        // The last row is on screen now; a tap sets its filter on the activity's editor.
        strip.findViewHolderForAdapterPosition(all.size() - 1).itemView.performClick();
        assertEquals(all.get(all.size() - 1).filter, effect(a.photoEditorView));
    }

    @Test
    public void emptyFolderOffersCreateNewAndCancel() {
        DocSignActivity a = start(true);
        // With no folder, the picker offers Create New instead of a grid.
        a.bottomNav.setSelectedItemId(R.id.sign);
        AlertDialog dialog = latestDialog();
        assertEquals("Please Create New Signature", title(dialog));
        // The positive button is Create New, which starts the auto signature screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(AutoSignActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // A folder that exists but is empty gives the same prompt.
        folder.mkdirs();
        a.bottomNav.setSelectedItemId(R.id.sign);
        dialog = latestDialog();
        assertEquals("Please Create New Signature", title(dialog));
        // The negative button is Cancel, which closes the dialog.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }

    /** Answers the pending storage request the way the system does. */
    private static void answer(DocSignActivity a, int result) {
        // A permission request shows up as an activity started for a result; the two extras carry
        // the names asked for and one result per name, which the activity receives in
        // onRequestPermissionsResult.
        IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES",
                        new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result, result}));
    }

    @Test
    public void saveWithoutAccessAsksAndStaysThenMakesTheMissingFolder() throws Exception {
        DocSignActivity a = start(false);
        // Denies the request the activity made at start.
        answer(a, PackageManager.PERMISSION_DENIED);
        choosePicture(a);
        // Without access, save sends a new request instead of finishing; answer below picks up
        // that request.
        shadowOf(a).clickMenuItem(R.id.save);
        assertFalse(a.isFinishing());
        answer(a, PackageManager.PERMISSION_GRANTED);
        // Access is granted both through the result and on the application, so the callback and
        // later permission checks both see it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        // The folder does not exist yet, so the save must create it.
        assertFalse(folder.exists());
        shadowOf(a).clickMenuItem(R.id.save);
        assertTrue(a.isFinishing());
        // Exactly one file, the saved document.
        assertEquals(1, folder.list().length);
    }

    @Test
    public void withoutPictureOrPermissionNothingProceeds() {
        DocSignActivity a = start(false);
        // Filter with no picture refuses with a toast and keeps the panel closed.
        a.bottomNav.setSelectedItemId(R.id.filter);
        assertEquals("Please Select Image First", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, a.container.getVisibility());

        // A failed crop result carries an error and no uri.
        a.onActivityResult(203, 204, new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT,
                new CropImage.ActivityResult(null, new Exception("crop failed"))));
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        // After the failed crop no uri is kept, the placeholder stays and save stays hidden.
        assertNull(a.selectedUri);
        assertEquals(View.VISIBLE, a.imageContainer.getVisibility());
        assertFalse(saveShown(a));

        // Denied once (rationale due): sign explains and its OK asks again; a grant opens the picker.
        for (String p : new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE}) {
            shadowOf(a.getPackageManager()).setShouldShowRequestPermissionRationale(p, true);
        }
        answer(a, PackageManager.PERMISSION_DENIED);
        // This denial toast answers the request made at start.
        assertEquals("Permissions Denied to read images", ShadowToast.getTextOfLatestToast());
        a.bottomNav.setSelectedItemId(R.id.sign);
        AlertDialog rationale = latestDialog();
        assertEquals("We need permission to load images from gallery", title(rationale));
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // OK on the rationale asks again under read_permission_request_code.
        assertEquals(a.read_permission_request_code, shadowOf(a).getLastRequestedPermission().requestCode);
        answer(a, PackageManager.PERMISSION_GRANTED);
        a.bottomNav.setSelectedItemId(R.id.sign);
        // After the grant, sign goes on to the picker, which shows the empty-folder prompt because
        // no signature was saved in this test.
        assertEquals("Please Create New Signature", title(latestDialog()));
    }
}
