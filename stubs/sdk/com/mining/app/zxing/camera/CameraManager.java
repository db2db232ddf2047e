// Stand-in for the camera manager of the com.mining.app.zxing scanning helper (sample code normally copied
// into the app to drive the device camera; no registry serves it). The camera is a device, so this one opens
// nothing: it only keeps the state the scan screen sets (driver open, flash, full-screen framing) and tells
// whether the torch is lit (isFlashOn). Decoded codes reach the screen through
// decoding.CaptureActivityHandler instead of camera frames.
package com.mining.app.zxing.camera;

import android.content.Context;
import android.view.SurfaceHolder;

import java.io.IOException;

/** The one camera of the device, set up by {@link #init(Context)} and reached through {@link #get()}. */
public final class CameraManager {

    private static CameraManager sCameraManager;

    private boolean mDriverOpen;
    private boolean mFlashOn;
    private boolean mIsFullScreen;

    private CameraManager() {
    }

    /** Creates the manager once; later calls keep the first one. */
    public static synchronized void init(Context context) {
        if (sCameraManager == null) {
            sCameraManager = new CameraManager();
        }
    }

    /** The manager made by {@link #init(Context)}, which must have run first. */
    public static synchronized CameraManager get() {
        if (sCameraManager == null) {
            throw new IllegalStateException("CameraManager.init(Context) has not been called");
        }
        return sCameraManager;
    }

    /**
     * Would open the camera and show its preview on the holder's surface. There is no camera here, so it
     * only records that the driver is open; it never fails.
     */
    public void openDriver(SurfaceHolder holder) throws IOException {
        mDriverOpen = true;
    }

    /** Closes the (absent) camera; the flash goes off with it. */
    public void closeDriver() {
        mDriverOpen = false;
        mFlashOn = false;
    }

    /** Torch on or off; kept only while the driver is open, as a closed camera has no light. */
    public void setFlashMode(boolean on) {
        mFlashOn = mDriverOpen && on;
    }

    /** Whether the torch is lit now: what a run or test reads to see the flashlight switch. */
    public boolean isFlashOn() {
        return mFlashOn;
    }

    /** Full-screen framing (single scan) or the smaller frame that leaves room for a result list. */
    public void setIsFullScreen(boolean isFullScreen) {
        mIsFullScreen = isFullScreen;
    }

    public boolean ismIsFullScreen() {
        return mIsFullScreen;
    }
}
