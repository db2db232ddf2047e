// Stand-in for the capture handler of the com.mining.app.zxing scanning helper (copied sample code; no
// registry serves it). The real one runs camera frames through zxing on a decode thread and hands each code
// it finds to the scan screen's handleDecode(Result, Bitmap). There is no camera here, so codes come from:
//  - decoded(String): what a run or test calls to stand for the camera reading a code;
//  - decodeDataDirectly(Bitmap): a picked image, decoded for real by zxing core (MultiFormatReader).
// Either way the screen's handleDecode is called on the main thread, through this handler's messages.
// The screen's R.id.restart_preview message redraws its viewfinder, as a restarted preview would.
// The screen is passed in as a plain Activity (the stand-ins compile apart from the app); its public
// handleDecode(Result, Bitmap) and drawViewfinder() are found by name, the callbacks the real helper calls.
package com.mining.app.zxing.decoding;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Vector;

/** Hands the codes read for a scan screen to that screen, on the main thread. */
public final class CaptureActivityHandler extends Handler {

    /** Message carrying a Result (obj) for the screen; outside the range of app resource ids (0x7f......). */
    private static final int MSG_DECODED = 1;

    private final Activity mActivity;
    private final Method mHandleDecode;
    private final Method mDrawViewfinder;
    private final int mRestartPreviewId;
    private final MultiFormatReader mReader = new MultiFormatReader();
    private volatile boolean mQuit;

    /**
     * @param activity       the scan screen; it must have a public handleDecode(Result, Bitmap)
     * @param decodeFormats  the formats to look for, or null for all that zxing reads
     * @param characterSet   the character set of text codes, or null for zxing's guess
     */
    public CaptureActivityHandler(Activity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        super(Looper.getMainLooper());
        mActivity = activity;
        try {
            mHandleDecode = activity.getClass().getMethod("handleDecode", Result.class, Bitmap.class);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException(activity.getClass().getName()
                    + " has no public handleDecode(Result, Bitmap) to hand codes to", e);
        }
        mDrawViewfinder = findMethod(activity, "drawViewfinder");
        mRestartPreviewId = activity.getResources().getIdentifier("restart_preview", "id",
                activity.getPackageName());

        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        Collection<BarcodeFormat> formats = decodeFormats == null || decodeFormats.isEmpty()
                ? EnumSet.allOf(BarcodeFormat.class) : decodeFormats;
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        if (characterSet != null && Charset.isSupported(characterSet)) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        mReader.setHints(hints);
    }

    /**
     * Stands for the camera reading a code: the screen's handleDecode gets a Result holding {@code text}
     * (as Code 128, the symbology of waybill labels) and no camera frame, on the main thread. Ignored
     * after {@link #quitSynchronously()}.
     */
    public void decoded(String text) {
        byte[] raw = text == null ? null : text.getBytes(Charset.forName("UTF-8"));
        deliver(new Result(text, raw, new ResultPoint[0], BarcodeFormat.CODE_128));
    }

    /**
     * Decodes a picked image with zxing core and hands the screen what it found. An image with no
     * readable code (or no image) is handed on as a Result with empty text, which the screen reports
     * as a failed scan. Ignored after {@link #quitSynchronously()}.
     */
    public void decodeDataDirectly(Bitmap bitmap) {
        Result result = bitmap == null ? null : decode(bitmap);
        deliver(result != null ? result : new Result("", null, new ResultPoint[0], null));
    }

    /** Stops handing on codes; messages not yet delivered are dropped. */
    public void quitSynchronously() {
        mQuit = true;
        removeCallbacksAndMessages(null);
    }

    @Override
    public void handleMessage(Message msg) {
        if (mQuit) {
            return;
        }
        if (msg.what == MSG_DECODED) {
            invoke(mHandleDecode, (Result) msg.obj, null);
        } else if (msg.what == mRestartPreviewId && mRestartPreviewId != 0 && mDrawViewfinder != null) {
            invoke(mDrawViewfinder);
        }
    }

    private void deliver(Result result) {
        if (!mQuit) {
            obtainMessage(MSG_DECODED, result).sendToTarget();
        }
    }

    private Result decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        LuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        synchronized (mReader) {
            try {
                return mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            } catch (NotFoundException e) {
                // a second try with the binarizer suited to low-contrast or small images
            } finally {
                mReader.reset();
            }
            try {
                return mReader.decodeWithState(new BinaryBitmap(new GlobalHistogramBinarizer(source)));
            } catch (NotFoundException e) {
                return null;
            } finally {
                mReader.reset();
            }
        }
    }

    private static Method findMethod(Activity activity, String name) {
        try {
            return activity.getClass().getMethod(name);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    private void invoke(Method method, Object... args) {
        try {
            method.invoke(mActivity, args);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException(cause);
        }
    }
}
