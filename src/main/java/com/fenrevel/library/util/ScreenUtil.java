/*
 * Reads the screen size and switches the status-bar icons to dark through system-specific window
 * flags that are reached by reflection. Each setter returns false when its flag is absent, so a
 * caller can try one setter after another until one returns true.
 */
package com.fenrevel.library.util;

import android.app.Activity;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ScreenUtil {

    /**
     * The value comes from the resources' metrics, so it follows the current orientation: width
     * and height swap when the screen turns.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Dark status-bar icons on Flyme (Meizu) systems, through its private window flag. Returns
     * false on any other system, where the flag does not exist.
     */
    public static boolean FlymeSetStatusBarLightMode(Window window, boolean dark) {
        if (window == null) {
            return false;
        }
        try {
            WindowManager.LayoutParams lp = window.getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            // The flag constant is a static field, so getInt(null) reads it without a params
            // instance.
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            // Only this one bit is set or cleared, and the other bits in meizuFlags are kept. For
            // example, with value 4 and bit 1, dark gives 5 and light gives 4.
            value = dark ? (value | bit) : (value & ~bit);
            meizuFlags.setInt(lp, value);
            // Changes to the params object do not reach the window until it is handed back here.
            window.setAttributes(lp);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Dark status-bar icons on MIUI (Xiaomi) systems, through its extra window flags. Returns
     * false on any other system.
     */
    public static boolean MIUISetStatusBarLightMode(Activity activity, boolean dark) {
        // Only the window is checked for null; a null activity throws before the try.
        Window window = activity.getWindow();
        if (window == null) {
            return false;
        }
        try {
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            // The field is static, so the object passed to getInt is ignored.
            int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
            Method setExtraFlags = window.getClass().getMethod("setExtraFlags", int.class, int.class);
            // The second argument is the mask that names the bit; the first sets that bit (flag)
            // or clears it (0).
            setExtraFlags.invoke(window, dark ? darkModeFlag : 0, darkModeFlag);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
