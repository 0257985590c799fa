/*
 * Robolectric tests that open the image viewer over files seeded by MyCreationActivityTest.seed
 * and drive the toolbar menu of whichever page the pager shows. currentPage idles the main looper
 * so the pager has laid out its children, then picks the child whose left edge equals the pager's
 * scroll offset. shownPath and toolbar both read from that page, so every assertion is tied to the
 * file actually on screen. Files are seeded before the activity is built, so the pager's adapter
 * covers them.
 */
package com.callator.signaturemaker.digitalsign.signaturecraetor.SignActivities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.callator.signaturemaker.digitalsign.signaturecraetor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.DataInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

/**
 * Image viewer: one page per file from the "selected" index; a page's toolbar menu deletes
 * its file and closes the viewer, or shares it as image/png through the FileProvider.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageViewActivityTest {

    /** The page in view (its left edge at the pager's scroll position). */
    static View currentPage(ImageViewActivity viewer) {
        // Idling first runs pending layout and paging posts; without it the children may have no
        // positions yet and no page would match.
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < viewer.viewPager.getChildCount(); i++) {
            View page = viewer.viewPager.getChildAt(i);
            // With one page per pager width, only the selected page lines up, e.g. selected 1 on a
            // pager 480 pixels wide sits at left 480 with scrollX 480.
            if (page.getLeft() == viewer.viewPager.getScrollX()) return page;
        }
        // Failing here keeps the helpers from returning a page that is not on screen.
        throw new AssertionError("no current page");
    }

    /** The file whose picture the current page shows. */
    static String shownPath(ImageViewActivity viewer) {
        ImageView image = currentPage(viewer).findViewById(R.id.page_image);
        // Robolectric's bitmap shadow records the path the bitmap was decoded from, which ties the
        // picture back to its file; the cast requires a BitmapDrawable in the image.
        return shadowOf(((BitmapDrawable) image.getDrawable()).getBitmap()).getCreatedFromPath();
    }

    private static ImageViewActivity open(int selected) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageViewActivity.class);
        // setup() drives the activity through create, start and resume, so the pager is filled
        // when this returns.
        return Robolectric.buildActivity(ImageViewActivity.class, intent.putExtra("selected", selected))
                .setup().get();
    }

    static Toolbar toolbar(ImageViewActivity viewer) {
        return currentPage(viewer).findViewById(R.id.page_toolbar);
    }

    @Test
    public void pagesThroughFilesAndDeletesCurrentOne() throws Exception {
        File dir = MyCreationActivityTest.seed(3);
        // Of three seeded files, index 1 opens the middle page.
        ImageViewActivity viewer = open(1);
        assertEquals(3, viewer.viewPager.getAdapter().getCount());
        String path = shownPath(viewer);

        // The action is fired on the page toolbar's own menu, so no view click or looper idle is
        // needed.
        toolbar(viewer).getMenu().performIdentifierAction(R.id.action_delete, 0);
        assertFalse(new File(path).exists());
        // Only the shown file is removed: three seeded, two left.
        assertEquals(2, dir.list().length);
        assertTrue(viewer.isFinishing());
        assertEquals("Delete Successful", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsReadablePngUri() throws Exception {
        File dir = MyCreationActivityTest.seed(2);
        // External storage is set two levels above the seeded folder so the seeded files lie
        // inside it.
        ShadowEnvironment.setExternalStorageDirectory(dir.getParentFile().getParentFile().toPath());
        ComponentName receiver = new ComponentName("com.example.share", "com.example.share.Receiver");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/png");
        ImageViewActivity viewer = open(1);
        // A receiver accepting ACTION_SEND of image/png is registered so the share intent has an
        // activity to resolve to.
        shadowOf(viewer.getPackageManager()).addActivityIfNotPresent(receiver);
        shadowOf(viewer.getPackageManager()).addIntentFilterForActivity(receiver, filter);

        toolbar(viewer).getMenu().performIdentifierAction(R.id.action_share, 0);
        // The assertions below show the viewer starts the send intent itself, with the URI in
        // EXTRA_STREAM.
        Intent sent = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("image/png", sent.getType());
        assertTrue((sent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.callator.signaturemaker.digitalsign.signaturecraetor.fileprovider",
                uri.getAuthority());
        // Reading through the content resolver checks that the provider maps the URI back to the
        // shown file on disk.
        try (InputStream in = viewer.getContentResolver().openInputStream(uri)) {
            byte[] want = Files.readAllBytes(new File(shownPath(viewer)).toPath()), got = new byte[want.length];
            // readFully throws if the stream holds fewer bytes than the file, so a short copy
            // fails the test.
            new DataInputStream(in).readFully(got);
            assertArrayEquals(want, got);
        }
    }
}
