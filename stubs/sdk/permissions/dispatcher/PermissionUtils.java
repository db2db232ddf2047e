// Stand-in for the PermissionsDispatcher runtime's permissions.dispatcher.PermissionUtils (the runtime on Maven Central is androidx-only): a small working support-library replacement.
package permissions.dispatcher;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.PermissionChecker;
import android.support.v4.util.SimpleArrayMap;

/**
 * Support-library PermissionUtils with the static API the checked-in *PermissionsDispatcher
 * classes call. The PermissionsDispatcher runtime on Maven Central (4.8.0 / 4.9.2) is built on
 * androidx and only has a shouldShowRequestPermissionRationale overload for
 * androidx.fragment.app.Fragment, which support-library fragments cannot use.
 */
public final class PermissionUtils {

  /** Permissions that do not exist below a given API level (they count as granted there). */
  private static final SimpleArrayMap<String, Integer> MIN_SDK_PERMISSIONS = new SimpleArrayMap<>(8);

  static {
    MIN_SDK_PERMISSIONS.put("com.android.voicemail.permission.ADD_VOICEMAIL", 14);
    MIN_SDK_PERMISSIONS.put("android.permission.BODY_SENSORS", 20);
    MIN_SDK_PERMISSIONS.put("android.permission.READ_CALL_LOG", 16);
    MIN_SDK_PERMISSIONS.put("android.permission.READ_EXTERNAL_STORAGE", 16);
    MIN_SDK_PERMISSIONS.put("android.permission.USE_SIP", 9);
    MIN_SDK_PERMISSIONS.put("android.permission.WRITE_CALL_LOG", 16);
    MIN_SDK_PERMISSIONS.put("android.permission.SYSTEM_ALERT_WINDOW", 23);
    MIN_SDK_PERMISSIONS.put("android.permission.WRITE_SETTINGS", 23);
  }

  private PermissionUtils() {
  }

  /** True when every result is PERMISSION_GRANTED; an empty result counts as not granted. */
  public static boolean verifyPermissions(int... grantResults) {
    if (grantResults.length == 0) {
      return false;
    }
    for (int result : grantResults) {
      if (result != PackageManager.PERMISSION_GRANTED) {
        return false;
      }
    }
    return true;
  }

  /** True when the context holds every permission (permissions newer than the device count as held). */
  public static boolean hasSelfPermissions(Context context, String... permissions) {
    for (String permission : permissions) {
      if (permissionExists(permission) && !hasSelfPermission(context, permission)) {
        return false;
      }
    }
    return true;
  }

  public static boolean shouldShowRequestPermissionRationale(Activity activity, String... permissions) {
    for (String permission : permissions) {
      if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
        return true;
      }
    }
    return false;
  }

  public static boolean shouldShowRequestPermissionRationale(Fragment fragment, String... permissions) {
    for (String permission : permissions) {
      if (fragment.shouldShowRequestPermissionRationale(permission)) {
        return true;
      }
    }
    return false;
  }

  private static boolean permissionExists(String permission) {
    Integer minVersion = MIN_SDK_PERMISSIONS.get(permission);
    return minVersion == null || Build.VERSION.SDK_INT >= minVersion;
  }

  private static boolean hasSelfPermission(Context context, String permission) {
    try {
      return PermissionChecker.checkSelfPermission(context, permission) == PermissionChecker.PERMISSION_GRANTED;
    } catch (RuntimeException t) {
      return false;
    }
  }
}
