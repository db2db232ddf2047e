/*
 * Offers several separate tests for whether the device is a tablet: two read the screen-size bits
 * of the configuration, one also requires an extra-large screen with one of five listed densities,
 * and one computes the physical diagonal from display metrics. They can disagree for the same
 * device, so the method a caller picks changes the answer.
 */
package com.talbera.weipeilogistics.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class IsPadUtils {

    /**
     * 是否为平板设备
     *
     * @return 如果是平板设备 返回 True
     */
    public static boolean isPadDevice(Context ctx) {
        // Masked size bits at or above LARGE, so extra-large screens count too.
        return (ctx.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isTablet(Context ctx) {
        boolean xlarge = ((ctx.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == 4);
        boolean large = ((ctx.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
        return (xlarge || large);
    }

    public static boolean isTabletDevice(Context activityContext) {
        //Verify if the device is a tablet or a mobile
        //First it is verified the screen size
        boolean device_large = ((activityContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);

        if (device_large) {
            DisplayMetrics metrics = new DisplayMetrics();
            // The context must be an Activity whenever the screen is extra large, since the cast
            // happens only on that path.
            Activity activity = (Activity) activityContext;
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            //if any of the densities is mdpi, hdpi, tvdpi, xhdpi
            if (metrics.densityDpi == DisplayMetrics.DENSITY_DEFAULT
                    || metrics.densityDpi == DisplayMetrics.DENSITY_HIGH
                    || metrics.densityDpi == DisplayMetrics.DENSITY_MEDIUM
                    || metrics.densityDpi == DisplayMetrics.DENSITY_TV
                    || metrics.densityDpi == DisplayMetrics.DENSITY_XHIGH) {
                return true;
            }
        }
        return false;
    }

    /***
     * 判断设备是pad还是手机
     *
     * @param context
     */
    public static boolean isPad(Activity context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        float screenWidth = display.getWidth();
        float screenHeight = display.getHeight();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        // Pixels over dots per inch give inches per side; e.g. 1080×1920 at about 420 dpi is
        // roughly 2.57 by 4.57 inches, a diagonal near 5.2, so the result is false.
        double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
        double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
        // 屏幕尺寸
        double screenInches = Math.sqrt(x + y);
        // 不小于6英寸视为平板
        return screenInches >= 6.0;
    }
}
