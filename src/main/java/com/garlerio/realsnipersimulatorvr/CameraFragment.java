/*
 * Shows the live back-camera preview behind a sight overlay, with zoom buttons and a fire button,
 * and reports each press to the hosting activity through OnSelectedButtonListener. setMode must be
 * called before the view is created, because onCreateView picks the sight image from mMode and
 * onClick picks the shot sound from it. The camera is opened in onCreateView, attached to the
 * SurfaceView when its surface is created, released in onPause and reopened in onResume. The zoom
 * listeners read the camera and parameters fields on each press, so they always act on whichever
 * camera is current.
 */
package com.garlerio.realsnipersimulatorvr;

import android.content.Context;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ZoomButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;

public class CameraFragment extends Fragment  implements SurfaceHolder.Callback, View.OnClickListener , Camera.PreviewCallback{

    ImageView imageViewFire;
    ImageView imageViewPill;
    ImageView imageViewSight;
    /**
     * 1 selects the sniper sight and the win shot sound; any other value selects the second sight
     * and the lose sound.
     */
    int mMode;
    Vibrator vibrator;

    private Camera camera;
    private SurfaceView preview;
    private SurfaceHolder surfaceHolder;
    Camera.Parameters parameters;
    /**
     * Zoom index sent to the camera, kept between 0 and maxZoomLevel by the zoom buttons;
     * maxZoomLevel stays 0 when zoom is unsupported.
     */
    int currentZoomLevel = 0;
    int maxZoomLevel = 0;

    /**
     * The activity calls this before committing the transaction, so the value is in place when
     * onCreateView runs.
     */
    public void setMode(int mode){
        this.mMode = mode;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_camera, container, false);

        AdView mAdView = rootView.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .addTestDevice(getString(R.string.ID_DEVICE))  // Device_ID test
                .build();
        mAdView.loadAd(adRequest);

        ImageView imageViewBack = rootView.findViewById(R.id.imageViewBack);
        imageViewSight = rootView.findViewById(R.id.imageViewSight);
        imageViewFire = rootView.findViewById(R.id.imageViewFire);
        imageViewPill = rootView.findViewById(R.id.imageViewPill);
        imageViewBack.setOnClickListener(this);
        imageViewFire.setOnClickListener(this);

        ZoomButton zoomButtonIn = rootView.findViewById(R.id.zoomButtonIn);
        ZoomButton zoomButtonOut = rootView.findViewById(R.id.zoomButtonOut);

        if (mMode==1){
            imageViewSight.setImageResource(R.drawable.mask1_gamescreen);//прицел снайпера
        } else {
            imageViewSight.setImageResource(R.drawable.mask2_gamescreen);//прицел
        }

        preview = rootView.findViewById(R.id.surfaceView);
        surfaceHolder = preview.getHolder();
        surfaceHolder.addCallback(this);

        vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);

        // parameters is read once from this camera, and both zoom buttons then change that same
        // object in place.
        if (camera == null){
            camera = Camera.open(0);
            parameters = camera.getParameters();
        }

        // When zoom is unsupported the buttons are hidden and get no listeners, so
        // currentZoomLevel stays 0.
        if (parameters.isZoomSupported()) {
            maxZoomLevel = parameters.getMaxZoom();
            zoomButtonIn.setEnabled(true);
            zoomButtonOut.setEnabled(true);

            zoomButtonIn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (currentZoomLevel < maxZoomLevel) {
                        // Steps by 3 and clamps: with maxZoomLevel 10, presses go 0, 3, 6, 9, then
                        // 12 is cut to 10, after which the guard above ignores further presses.
                        currentZoomLevel += 3;
                        // не выходить за максимальный zoom камеры
                        if (currentZoomLevel > maxZoomLevel) {
                            currentZoomLevel = maxZoomLevel;
                        }
                        parameters.setZoom(currentZoomLevel);
                        camera.setParameters(parameters);

                        // Code 3 makes the activity play its tick sound; the cast assumes the
                        // hosting activity implements OnSelectedButtonListener.
                        OnSelectedButtonListener onSelectedButtonListener = (OnSelectedButtonListener) getActivity();
                        onSelectedButtonListener.onGameFragment(3);
                    }
                }
            });

            zoomButtonOut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (currentZoomLevel > 0) {
                        // Mirrors zoom in: from 10, presses go 7, 4, 1, then -2 is raised to 0.
                        currentZoomLevel -= 3;
                        // zoom не может быть отрицательным
                        if (currentZoomLevel < 0) {
                            currentZoomLevel = 0;
                        }
                        parameters.setZoom(currentZoomLevel);
                        camera.setParameters(parameters);

                        OnSelectedButtonListener onSelectedButtonListener = (OnSelectedButtonListener) getActivity();
                        onSelectedButtonListener.onGameFragment(3);
                    }
                }
            });
        } else {
            zoomButtonIn.setVisibility(ViewGroup.INVISIBLE);//В случае если камера не поддерживает Zoom
            zoomButtonOut.setVisibility(ViewGroup.INVISIBLE);
        }

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Setting camera to null after release is what lets onResume open a fresh camera.
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        // Stops any vibration still running from a shot.
        vibrator.cancel();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Opens only if onPause released the camera, so the first resume after onCreateView does
        // not open it a second time. The reopened camera starts at zoom 0.
        if (camera == null){
            camera = Camera.open(0);
            parameters = camera.getParameters();
            currentZoomLevel = 0;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {

        try {
            // Relies on camera having been opened already by onCreateView or onResume; if
            // attaching the display fails, the exception is only printed and startPreview still
            // runs.
            camera.setPreviewDisplay(surfaceHolder);
            camera.setPreviewCallback(this);
        } catch (IOException e) {
            e.printStackTrace();
        }

        camera.setDisplayOrientation(90);//get the the camera preview to show correctly on screen in portrait mode
        camera.startPreview();
    }


    /**
     * Size and format changes are ignored; the preview keeps its initial settings.
     */
    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }


    /**
     * Camera cleanup is done in onPause, so nothing happens here.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
    }


    @Override
    public void onClick(View view) {

        // Codes sent: 0 for back, 1 for a shot in mode 1, 2 for a shot in any other mode.
        OnSelectedButtonListener onSelectedButtonListener = (OnSelectedButtonListener) getActivity();

        switch (view.getId()){
            case R.id.imageViewBack:
                onSelectedButtonListener.onGameFragment(0);

                break;
            case R.id.imageViewFire:
                if (mMode==1){
                    onSelectedButtonListener.onGameFragment(1);//Звук снайперской победы
                } else {
                    onSelectedButtonListener.onGameFragment(2);//звук проигрыша
                }

                // The bullet animation and the 80 ms vibration run on every shot, whatever the
                // mode.
                Animation animationBul = AnimationUtils.loadAnimation(getContext(), R.anim.bul);
                imageViewPill.startAnimation(animationBul);

                vibrator.vibrate(80);//вибрация проигрыша

                break;
            default: break;
        }
    }

    /**
     * Registered in surfaceCreated, but the frames are not used.
     */
    @Override
    public void onPreviewFrame(byte[] bytes, Camera camera) {

    }

}
