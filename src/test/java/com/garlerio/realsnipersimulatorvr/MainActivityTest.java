/*
 * Robolectric tests of MainActivity's navigation between the start screen, the mode selection, the
 * lock dialog and the game screen, plus static helpers that CameraFragmentTest reuses. Fragments
 * are found by their tags, sounds are checked on the shadow of the activity's SoundPool, and the
 * lock state is read from the lock image on the selection screen.
 */
package com.garlerio.realsnipersimulatorvr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static ActivityController<MainActivity> start() {
        // setup runs the activity through create, start and resume before any test clicks.
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    static void click(View view) {
        // performClick returns true only when a click listener ran, so a view without a listener
        // fails here; idling the main looper then runs the fragment transactions the click
        // committed.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(MainActivity activity, int id) {
        click(activity.findViewById(id));
    }

    static Fragment fragment(MainActivity activity, String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    static boolean played(MainActivity activity, int sound) {
        return shadowOf(activity.soundPool).wasResourcePlayed(sound);
    }

    static void back(MainActivity activity) {
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean locked(MainActivity activity) {
        // Needs the selection fragment to be present with its view; the lock counts as shown only
        // when the image is VISIBLE.
        return fragment(activity, "selected_fragment").getView().findViewById(R.id.imageViewLock).getVisibility() == View.VISIBLE;
    }

    @Test
    public void launcherOpensStartScreenWithSounds() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.garlerio.realsnipersimulatorvr");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        assertTrue(fragment(activity, "start_fragment").isVisible());
        // Four sounds are in the sound map by the time the activity is set up.
        assertEquals(4, activity.soundMap.size());
    }

    @Test
    public void playOpensLockedSelectionAndBackReturns() {
        MainActivity activity = start().get();

        click(activity, R.id.textViewPlay);

        assertTrue(played(activity, R.raw.hit));
        assertTrue(fragment(activity, "selected_fragment").isVisible());
        // Mode 2 starts locked on a fresh activity.
        assertTrue(locked(activity));
        back(activity);
        assertNull(fragment(activity, "selected_fragment"));
        assertTrue(fragment(activity, "start_fragment").isVisible());
    }

    @Test
    public void moreAppOpensMakersPage() {
        MainActivity activity = start().get();

        click(activity, R.id.textViewMoreApp);

        // The MORE APP click must have started a VIEW intent for the URI held in the garlerio
        // string resource.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertTrue(played(activity, R.raw.hit));
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse(activity.getString(R.string.garlerio)), intent.getData());
    }

    @Test
    public void lockedModeTwoShowsDialogThatBackgroundKeepsAndNoRemoves() {
        MainActivity activity = start().get();
        click(activity, R.id.textViewPlay);

        click(activity, R.id.textViewMode2);
        Fragment dialog = fragment(activity, "dialog_fragment");
        assertTrue(dialog.isVisible());
        assertNull(fragment(activity, "game_Fragment"));

        shadowOf(activity.soundPool).clearPlayed();
        // A click on the dialog's own view plays the hit sound but does not close the dialog; the
        // NO click below does.
        click(dialog.getView());
        assertTrue(played(activity, R.raw.hit));
        assertTrue(dialog.isVisible());

        click(activity, R.id.textViewNO);
        assertNull(fragment(activity, "dialog_fragment"));
        assertTrue(fragment(activity, "selected_fragment").isVisible());
        assertTrue(locked(activity));
    }

    @Test
    public void dialogYesUnlocksModeTwoForThisRun() {
        MainActivity activity = start().get();
        click(activity, R.id.textViewPlay);
        click(activity, R.id.textViewMode2);

        // Clicking without idling shows that YES hides the lock at once, before the pending
        // transactions run.
        activity.findViewById(R.id.textViewYES).performClick();
        assertFalse(locked(activity));
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(fragment(activity, "dialog_fragment"));
        assertEquals(2, ((CameraFragment) fragment(activity, "game_Fragment")).mMode);
        // After going back, mode 2 stays unlocked in this activity, so a second click goes
        // straight to the game in mode 2 without the dialog.
        back(activity);
        assertFalse(locked(activity));
        click(activity, R.id.textViewMode2);
        assertNull(fragment(activity, "dialog_fragment"));
        assertEquals(2, ((CameraFragment) fragment(activity, "game_Fragment")).mMode);
    }

    @Test
    public void selectionBackReturnsToStartScreen() {
        MainActivity activity = start().get();
        click(activity, R.id.textViewPlay);

        click(activity, R.id.textViewBack);

        assertNull(fragment(activity, "selected_fragment"));
        // Back on the selection screen removes it, and the start fragment has a view again.
        assertNotNull(fragment(activity, "start_fragment").getView());
    }
}
