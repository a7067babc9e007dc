package com.torvobex.attendant.realmdatabase;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Shows the camera's preview for boarding by face. The frames reach the face SDK through the
 * preview callback the caller sets on the camera; this view gives the camera its surface, starts
 * the preview once the surface exists (turned a quarter turn, as the frames are handed on with
 * ROT_90) and keeps the orientation listener on while it is shown. The caller stops and releases
 * the camera.
 */
public class CameraSurfacePreview extends SurfaceView implements SurfaceHolder.Callback {

    private static final String TAG = CameraSurfacePreview.class.getSimpleName();

    private Camera mCamera;
    private OrientationEventListener mOrientationListener;

    public CameraSurfacePreview(Context context, Camera camera, OrientationEventListener orientationListener) {
        super(context);
        mCamera = camera;
        mOrientationListener = orientationListener;
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            mCamera.setPreviewDisplay(holder);
            mCamera.setDisplayOrientation(90);
            mCamera.startPreview();
        } catch (IOException e) {
            Log.e(TAG, "Error setting camera preview: " + e.getMessage());
        }
        mOrientationListener.enable();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.d(TAG, "Preview surface " + width + "x" + height);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mOrientationListener.disable();
    }
}
