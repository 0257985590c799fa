/*
 * Robolectric tests for the home screen and the exit screen. home(granted) optionally grants both
 * storage permissions on the application before building the activity, because setup checks them
 * and asks when they are missing. Prompts are answered by popping the started request-permissions
 * activity and feeding a result back through receiveResult, which reaches
 * onRequestPermissionsResult as the platform would; direct calls to onRequestPermissionsResult
 * cover specific codes and result mixes. Clicks, drawer moves and dialog buttons idle the main
 * looper afterward so posted work runs before each assertion.
 */
package com.callator.signaturemaker.digitalsign.signaturecraetor.SignActivities;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.Gravity;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;

import com.callator.signaturemaker.digitalsign.signaturecraetor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/**
 * Home screen: toolbar toggle, home buttons and drawer items, the storage permission
 * flow, rate us and back; and the exit screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final int GRANTED = PackageManager.PERMISSION_GRANTED;
    private static final int DENIED = PackageManager.PERMISSION_DENIED;
    /**
     * Order matters: answer() and the request assertions pair results with READ first and WRITE
     * second by position.
     */
    private static final String[] BOTH = {READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE};

    /**
     * Grants must be in place before the build, because the activity decides during setup whether
     * to ask.
     */
    private static MainActivity home(boolean granted) {
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(BOTH);
        }
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps a view; idling lets ButterKnife's debounce take the next tap. */
    private static void click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Null when nothing was started, letting tests assert that a tap opened nothing; otherwise
        // the target's class name.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static void openDrawer(MainActivity activity) {
        // Passing false skips the animation, so the drawer counts as open once the looper idles.
        activity.drawerLayout.openDrawer(Gravity.START, false);
        ShadowLooper.idleMainLooper();
    }

    /** Runs the drawer's slide as frames would (Robolectric draws none), then tells if it is open. */
    private static boolean drawerOpen(MainActivity activity) {
        // Fifty steps of 16 ms give 800 ms of simulated time for the slide to settle.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            // computeScroll moves the drawer's scroller one step, as a drawn frame would.
            activity.drawerLayout.computeScroll();
        }
        return activity.drawerLayout.isDrawerOpen(Gravity.START);
    }

    /** Answers the pending storage prompt the way the system does (this also ends the request). */
    private static void answer(MainActivity activity, int read, int write) {
        // Popping this started intent also keeps the request out of started(), so later checks see
        // only real screens.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        Intent prompt = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The two extras hold the names and results the platform's prompt returns; results line up
        // with BOTH.
        Intent result = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", BOTH)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{read, write});
        shadowOf(activity).receiveResult(prompt, Activity.RESULT_OK, result);
    }

    private static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Idling lets the button's click work and anything it posts run before the caller checks.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void homeButtonsAndDrawerItemsOpenTheirScreens() {
        MainActivity activity = home(true);
        // With both granted before setup, the activity records the grant and makes no request.
        assertTrue(activity.permissionGranted);
        assertNull(shadowOf(activity).getLastRequestedPermission());
        // A DrawerArrowDrawable as the navigation icon shows the drawer toggle is attached to the
        // toolbar.
        assertTrue(activity.toolbar.getNavigationIcon() instanceof DrawerArrowDrawable);

        int[] buttons = {R.id.buttonAutoSign, R.id.btnManualSign, R.id.btnMyCreation, R.id.btnDocSign};
        Class<?>[] screens = {AutoSignActivity.class, ManualSignActivity.class,
                MyCreationActivity.class, DocSignActivity.class};
        // buttons and screens are paired by index, so each tap must start exactly the screen at
        // the same position.
        for (int i = 0; i < buttons.length; i++) {
            click(activity, buttons[i]);
            assertEquals(screens[i].getName(), started(activity));
        }

        openDrawer(activity);
        // The drawer item shares its id with the home doc sign button; choosing it starts that
        // screen and closes the drawer.
        activity.navigationView.getMenu().performIdentifierAction(R.id.btnDocSign, 0);
        assertEquals(DocSignActivity.class.getName(), started(activity));
        assertFalse(drawerOpen(activity));
    }

    @Test
    public void myCreationsAsksForStorageUntilGranted() {
        MainActivity activity = home(false);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Setup alone, without a tap, asks for both permissions under request code 1.
        assertEquals(1, request.requestCode);
        assertArrayEquals(BOTH, request.requestedPermissions);

        // Refusing both leaves permissionGranted false, so the next tap goes through the request
        // path.
        answer(activity, DENIED, DENIED);

        // no rationale: the tap asks straight away and opens nothing
        activity.requestCode = 5;
        // requestCode is the activity's code for tap-triggered requests; 5 tells this request
        // apart from setup's code 1.
        click(activity, R.id.btnMyCreation);
        assertEquals(5, shadowOf(activity).getLastRequestedPermission().requestCode);
        answer(activity, DENIED, DENIED);
        // A refused request opens no screen.
        assertNull(started(activity));

        // rationale for both: the explanation dialog, whose OK asks for READ+WRITE under requestCode
        PackageManager pm = activity.getPackageManager();
        // Both permissions now report a rationale, which switches the tap to the explanation
        // dialog.
        shadowOf(pm).setShouldShowRequestPermissionRationale(READ_EXTERNAL_STORAGE, true);
        shadowOf(pm).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
        activity.requestCode = 6;
        click(activity, R.id.btnMyCreation);
        // With a rationale, the tap shows the dialog and starts nothing until OK.
        assertNull(started(activity));
        press(DialogInterface.BUTTON_POSITIVE);
        request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(6, request.requestCode);
        assertArrayEquals(BOTH, request.requestedPermissions);

        // Granting under code 6 sets permissionGranted, so the next tap opens My Creations.
        answer(activity, GRANTED, GRANTED);
        assertTrue(activity.permissionGranted);
        click(activity, R.id.btnMyCreation);
        assertEquals(MyCreationActivity.class.getName(), started(activity));
    }

    @Test
    public void permissionAnswersGiveDialogsAndToast() {
        MainActivity activity = home(false);

        // An answer under code 99 is ignored: both are granted, yet permissionGranted stays false
        // and no dialog appears.
        activity.onRequestPermissionsResult(99, BOTH, new int[]{GRANTED, GRANTED});
        assertFalse(activity.permissionGranted);
        assertNull(ShadowDialog.getLatestDialog());

        // WRITE refused, no rationale ("never ask again"): the settings dialog
        activity.onRequestPermissionsResult(1, BOTH, new int[]{GRANTED, DENIED});
        // One refused permission keeps permissionGranted false, and this branch shows no toast.
        assertFalse(activity.permissionGranted);
        assertNull(ShadowToast.getTextOfLatestToast());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // OK on the settings dialog starts the app details settings screen for a result.
        press(DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        // The data is a package URI naming this app, so settings opens on this app's page.
        assertEquals(Uri.fromParts("package", activity.getPackageName(), null), settings.intent.getData());

        // refused with a rationale: the toast, no new dialog
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
        // Once a rationale would be shown for WRITE, a refusal gives the toast instead of the
        // settings dialog.
        activity.onRequestPermissionsResult(1, BOTH, new int[]{DENIED, DENIED});
        assertEquals("Permissions Denied to read images", ShadowToast.getTextOfLatestToast());
        // Identity, not equality: the latest dialog is still the earlier one, so no new dialog was
        // built.
        assertTrue(dialog == ShadowDialog.getLatestDialog());
        assertFalse(activity.permissionGranted);
    }

    @Test
    public void rateUsOpensTheStoreOnlyWhenAnAppTakesTheLink() {
        MainActivity activity = home(true);
        click(activity, R.id.btnRateus);
        // With no app able to take the link, rate us starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        Uri link = Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.android.vending";
        store.activityInfo.name = "Store";
        // Once an activity resolves for VIEW of that link, the same tap starts it with the link as
        // data.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, link), store);
        click(activity, R.id.btnRateus);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(link, intent.getData());
    }

    @Test
    public void backClosesTheDrawerThenGoesToTheExitScreen() {
        MainActivity activity = home(true);
        openDrawer(activity);
        // With the drawer open, the first back closes it and neither starts a screen nor finishes.
        activity.onBackPressed();
        assertFalse(drawerOpen(activity));
        assertNull(started(activity));
        assertFalse(activity.isFinishing());

        // With the drawer closed, back starts the exit screen and finishes home.
        activity.onBackPressed();
        assertEquals(ExitActivity.class.getName(), started(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitScreenLeavesOrReturnsHome() {
        // The exit screen shows its dialog during setup, so the latest dialog is its; OK finishes
        // without starting anything.
        ExitActivity leave = Robolectric.buildActivity(ExitActivity.class).setup().get();
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(leave.isFinishing());
        assertNull(started(leave));

        ExitActivity stay = Robolectric.buildActivity(ExitActivity.class).setup().get();
        // Cancel starts the home screen again and still finishes the exit screen.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(MainActivity.class.getName(), started(stay));
        assertTrue(stay.isFinishing());
    }
}
