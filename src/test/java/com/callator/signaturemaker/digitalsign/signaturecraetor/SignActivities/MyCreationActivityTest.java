package com.callator.signaturemaker.digitalsign.signaturecraetor.SignActivities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.TextView;

import com.callator.signaturemaker.digitalsign.signaturecraetor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import ui.adapters.CreationAdapter.CreationViewHolder;
import util.ImageUtils;

/**
 * My creations: rows with thumbnail and name, the selected count, Select all / Delete, and a
 * thumbnail tap opening the viewer at the row's index, the list read again on return.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCreationActivityTest {
    private ActivityController<MyCreationActivity> controller;
    private MyCreationActivity activity;

    /** Writes n small PNGs (each a different size) into Pictures/"Quillpoint Studio" and returns that folder. */
    static File seed(int n) throws Exception {
        File dir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "Quillpoint Studio");
        dir.mkdirs();
        for (int i = 0; i < n; i++) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, "s" + i + ".png"))) {
                Bitmap.createBitmap(4 + i, 4, Bitmap.Config.ARGB_8888)
                        .compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        return dir;
    }

    @Before
    public void setUp() throws Exception {
        ImageUtils.savedFiles.clear();
        seed(3);
        controller = Robolectric.buildActivity(MyCreationActivity.class).setup();
        activity = controller.get();
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        ImageUtils.savedFiles.clear();
    }

    private CreationViewHolder row(int i) {
        return (CreationViewHolder) activity.recyclerView.findViewHolderForAdapterPosition(i);
    }

    private String count() {
        return ((TextView) activity.findViewById(R.id.selected_count)).getText().toString();
    }

    private void menu(int id) {
        activity.onOptionsItemSelected(new RoboMenuItem(id));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void listsTicksAndOpensViewerAtRow() {
        assertEquals(3, activity.recyclerView.getAdapter().getItemCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(new File(activity.imagePaths.get(i)).getName(), row(i).titleView.getText().toString());
            assertTrue(row(i).imageView.getDrawable() != null);
        }
        row(1).checkBox.performClick();
        assertEquals("1 selected", count());
        row(1).checkBox.performClick();
        assertEquals("0 selected", count());

        row(2).imageView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("selected", -1));
        ImageViewActivity viewer = Robolectric.buildActivity(ImageViewActivity.class, started).setup().get();
        assertEquals(2, viewer.viewPager.getCurrentItem());
        assertEquals(activity.imagePaths.get(2), ImageViewActivityTest.shownPath(viewer));
        // Back from a viewer delete, the list is read again.
        ImageViewActivityTest.toolbar(viewer).getMenu().performIdentifierAction(R.id.action_delete, 0);
        controller.pause().stop().restart().start().resume();
        assertEquals(2, activity.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void aRowBoundAgainShowsItsOwnTick() {
        CreationViewHolder holder = row(0);
        holder.checkBox.performClick();
        activity.adapter.onBindViewHolder(holder, 1);
        assertFalse(holder.checkBox.isChecked());
        activity.adapter.onBindViewHolder(holder, 0);
        assertTrue(holder.checkBox.isChecked());
    }

    @Test
    public void selectAllThenDeleteRemovesEveryFile() throws Exception {
        menu(R.id.action_select_all);
        assertEquals("3 selected", count());
        assertTrue(row(0).checkBox.isChecked());
        row(0).checkBox.performClick();
        assertEquals("2 selected", count());
        row(0).checkBox.performClick();
        menu(R.id.action_delete_selected);
        assertEquals(0, seed(0).list().length);
        assertEquals(0, activity.recyclerView.getAdapter().getItemCount());
        assertEquals("0 selected", count());
    }

    @Test
    public void deleteRemovesOnlyTickedFile() {
        String kept = activity.imagePaths.get(0), gone = activity.imagePaths.get(1);
        row(0).checkBox.performClick();
        row(0).checkBox.performClick();
        row(1).checkBox.performClick();
        menu(R.id.action_delete_selected);
        assertFalse(new File(gone).exists());
        assertTrue(new File(kept).exists());
        assertEquals(2, activity.recyclerView.getAdapter().getItemCount());
        assertEquals("0 selected", count());
    }
}
