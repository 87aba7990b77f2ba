/*
 * Robolectric tests that walk MainActivity from the start screen into the game screen and check
 * CameraFragment there: the sight image for each mode, the camera preview across pause and resume,
 * the fire effects, zoom stepping and button visibility, and the way back. Navigation uses real
 * clicks through helpers shared from MainActivityTest, which idle the main looper so fragment
 * transactions finish before the assertions run.
 */
package com.garlerio.realsnipersimulatorvr;

import static com.garlerio.realsnipersimulatorvr.MainActivityTest.click;
import static com.garlerio.realsnipersimulatorvr.MainActivityTest.fragment;
import static com.garlerio.realsnipersimulatorvr.MainActivityTest.played;
import static com.garlerio.realsnipersimulatorvr.MainActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Camera;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CameraFragmentTest {

    /**
     * Reaches the game screen by clicks: PLAY, then the mode button, and for mode 2 also YES,
     * because mode 2 is locked on a fresh activity and first shows the dialog.
     */
    static CameraFragment open(MainActivity activity, int modeButton) {
        click(activity, R.id.textViewPlay);
        click(activity, modeButton);
        if (modeButton == R.id.textViewMode2) {
            click(activity, R.id.textViewYES);
        }
        return (CameraFragment) fragment(activity, "game_Fragment");
    }

    static Camera camera(CameraFragment fragment) {
        // Reads the private camera field by reflection; the fragment holds a new Camera after
        // resume, so callers fetch it again instead of keeping the old one.
        return ReflectionHelpers.getField(fragment, "camera");
    }

    static int sight(CameraFragment fragment) {
        // Yields the drawable resource id the sight image was created from.
        return shadowOf(fragment.imageViewSight.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void modeOneShowsSniperSight() {
        CameraFragment fragment = open(start().get(), R.id.textViewMode1);

        assertEquals(R.drawable.mask1_gamescreen, sight(fragment));
    }

    @Test
    public void previewRunsOnCameraZeroAndIsReleasedOnPause() {
        ActivityController<MainActivity> controller = start();
        CameraFragment fragment = open(controller.get(), R.id.textViewMode1);
        SurfaceView surfaceView = fragment.getView().findViewById(R.id.surfaceView);
        // The fake holder does not report surface creation by itself, so the test calls every
        // registered callback to make the fragment start the preview.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surfaceView).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        Camera camera = camera(fragment);

        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertSame(holder, shadowOf(camera).getPreviewDisplay());
        assertEquals(90, shadowOf(camera).getDisplayOrientation());
        assertTrue(shadowOf(camera).isPreviewing());

        // Pausing must release the camera and stop the preview; resuming must open a different,
        // unreleased Camera.
        controller.pause();
        assertTrue(shadowOf(camera).isReleased());
        assertFalse(shadowOf(camera).isPreviewing());
        controller.resume();
        assertNotSame(camera, camera(fragment));
        assertFalse(shadowOf(camera(fragment)).isReleased());
    }

    @Test
    public void fireInModeOnePlaysWinShotFliesBulletAndVibrates() {
        MainActivity activity = start().get();
        CameraFragment fragment = open(activity, R.id.textViewMode1);

        click(activity, R.id.imageViewFire);

        assertTrue(played(activity, R.raw.shot1));
        assertFalse(played(activity, R.raw.shot2));
        assertNotNull(fragment.imageViewPill.getAnimation());
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        assertEquals(80, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void modeTwoShowsSecondSightAndFirePlaysLossShot() {
        MainActivity activity = start().get();
        CameraFragment fragment = open(activity, R.id.textViewMode2);

        click(activity, R.id.imageViewFire);

        assertEquals(R.drawable.mask2_gamescreen, sight(fragment));
        assertTrue(played(activity, R.raw.shot2));
        assertFalse(played(activity, R.raw.shot1));
    }

    @Test
    public void zoomStepsByThreeWithinZeroAndMaxWithTick() {
        // Parameters set on camera 0 here are seen by the camera the fragment opens, so zoom
        // counts as supported with a maximum of 10.
        Camera.Parameters parameters = Camera.open(0).getParameters();
        parameters.set("zoom-supported", "true");
        parameters.set("max-zoom", 10);
        ActivityController<MainActivity> controller = start();
        MainActivity activity = controller.get();
        CameraFragment fragment = open(activity, R.id.textViewMode1);
        View zoomIn = activity.findViewById(R.id.zoomButtonIn);
        View zoomOut = activity.findViewById(R.id.zoomButtonOut);

        // Each zoom-in adds 3 and stops at the maximum: 0, 3, 6, 9, 10, then 10 again; the tick
        // plays only on the four presses that changed the zoom.
        int[] steps = {3, 6, 9, 10, 10};
        for (int zoom : steps) {
            click(zoomIn);
            assertEquals(zoom, camera(fragment).getParameters().getZoom());
        }
        assertEquals(4, shadowOf(activity.soundPool).getResourcePlaybacks(R.raw.tik).size());
        // Zoom-out mirrors it down to 0: 10, 7, 4, 1, 0, 0, adding four more ticks for eight in
        // all.
        steps = new int[] {7, 4, 1, 0, 0};
        for (int zoom : steps) {
            click(zoomOut);
            assertEquals(zoom, camera(fragment).getParameters().getZoom());
        }
        assertEquals(8, shadowOf(activity.soundPool).getResourcePlaybacks(R.raw.tik).size());

        // Two presses leave zoom at 6; after the camera reopens at 0, zoom-out stays at 0 and
        // zoom-in gives 3, so the fragment must step from the reopened camera's zoom, not from 6.
        click(zoomIn);
        click(zoomIn);
        controller.pause();
        parameters.setZoom(0); // the camera reopens at zoom 0
        controller.resume();
        click(zoomOut);
        assertEquals(0, camera(fragment).getParameters().getZoom());
        click(zoomIn);
        assertEquals(3, camera(fragment).getParameters().getZoom());
    }

    @Test
    public void zoomButtonsHiddenWithoutCameraZoom() {
        MainActivity activity = start().get();
        open(activity, R.id.textViewMode1);

        assertEquals(View.INVISIBLE, activity.findViewById(R.id.zoomButtonIn).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.zoomButtonOut).getVisibility());
    }

    @Test
    public void backReturnsToSelectionScreen() {
        MainActivity activity = start().get();
        open(activity, R.id.textViewMode1);
        // Earlier clicks already played the hit sound, so the record is cleared to tie the check
        // to the back click.
        shadowOf(activity.soundPool).clearPlayed();

        click(activity, R.id.imageViewBack);

        assertTrue(played(activity, R.raw.hit));
        assertNull(fragment(activity, "game_Fragment"));
        assertTrue(fragment(activity, "selected_fragment").isVisible());
    }
}
