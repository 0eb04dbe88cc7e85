/*
 * Screen geometry and fullscreen helpers. Size queries read the display metrics and add the
 * navigation bar height when asked, with hasNavigationBar deciding whether that height applies.
 * Entering fullscreen hides the support action bar and then sets sticky immersive flags on the
 * activity's decor view. Exiting clears those flags first and then shows the bar again. Contexts
 * are unwrapped recursively to find the hosting Activity or AppCompatActivity.
 */
package com.solvivo.lib_ijkplayer.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ContextThemeWrapper;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

public class ScreenUtil {

    /**
     * 获取虚拟按键的高度
     */
    public static int getNavigationBarHeight(Context context) {
        // Returns 0 when there is no bar, so getScreenHeight and isEdgeTouch add nothing for it.
        if (!hasNavigationBar(context)) {
            return 0;
        }
        int result = 0;
        Resources resources = context.getResources();
        // Looks up the platform's own navigation_bar_height dimension by name in the android
        // package.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        result = resources.getDimensionPixelSize(resourceId);

        return result;
    }

    /**
     * 判断是否存在虚拟按键
     */
    public static boolean hasNavigationBar(Context context) {
        boolean haveNav = false;
        // From JELLY_BEAN_MR1 on, a bar is inferred when the real display is larger than the
        // usable size on either axis. Example: real 1080x2340 against usable 1080x2214 means a bar
        // is present.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // check for device with navigation bar
            WindowManager wm = getWindowManager(context);
            Display display = wm.getDefaultDisplay();

            Point realDisplaySize = new Point();
            Point displaySize = new Point();

            display.getSize(displaySize);
            display.getRealSize(realDisplaySize);

            haveNav = realDisplaySize.x != displaySize.x || realDisplaySize.y != displaySize.y;
        } else {
            // check for device with hardware buttons(menu, back)
            boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
            boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
            // On older releases a bar is assumed only when the device has neither a permanent menu
            // key nor a back key.
            haveNav = !hasMenuKey && !hasBackKey;
        }
        return haveNav;
    }

    /**
     * 获取屏幕宽，横竖屏均是
     */
    public static int getScreenWidth(Context context) {
        // Width in the current orientation, so it changes on rotation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 获取屏幕高 参数控制是否去掉虚拟按键的高度。
     *
     * @param containNavigation：true:包含虚拟按键，
     */
    public static int getScreenHeight(Context context, boolean containNavigation) {
        if (containNavigation) {
            // Adds the bar height to heightPixels; a 2214 px metric with a 126 px bar returns
            // 2340.
            return context.getResources().getDisplayMetrics().heightPixels + getNavigationBarHeight(context);
        } else {
            return context.getResources().getDisplayMetrics().heightPixels;
        }
    }

    /**
     * 进入全屏
     */
    @SuppressLint("RestrictedApi")
    public static void enterFullScreen(Context context) {
        AppCompatActivity activity = getAppCompatActivity(context);
        if (activity != null) {

            ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar != null && actionBar.isShowing()) {
                // With the animation disabled, the bar disappears at once instead of sliding out.
                actionBar.setShowHideAnimationEnabled(false);
                actionBar.hide();
            }
        }
        // Runs even when no AppCompatActivity is found, as long as the context unwraps to an
        // Activity.
        setImmersiveMode(context);
    }

    /**
     * 退出全屏
     */
    @SuppressLint("RestrictedApi")
    public static void exitFullScreen(Context context) {
        // Flags are cleared before the bar is shown, the reverse of the order in enterFullScreen.
        clearImmersiveMode(context);
        AppCompatActivity activity = getAppCompatActivity(context);
        if (activity != null) {
            ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar != null && !actionBar.isShowing()) {
                actionBar.setShowHideAnimationEnabled(false);
                actionBar.show();
            }
        }
    }

    /**
     * Walks ContextWrapper base contexts until it reaches an Activity; returns null for null input
     * or for a chain that ends without one.
     */
    public static Activity getActivity(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return getActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    private static void setImmersiveMode(Context context) {
        // Requires a context that unwraps to an Activity. IMMERSIVE_STICKY lets a swipe reveal the
        // bars briefly before they hide again. The LAYOUT flags keep the content laid out as if
        // the bars were absent.
        getActivity(context).getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    private static void clearImmersiveMode(Context context) {
        View decorView = getActivity(context).getWindow().getDecorView();
        int uiOptions = decorView.getSystemUiVisibility();
        // Only the five flags set by setImmersiveMode are cleared; any other visibility bits on
        // the decor view are kept.
        uiOptions &= ~View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        uiOptions &= ~View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        uiOptions &= ~View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        uiOptions &= ~View.SYSTEM_UI_FLAG_FULLSCREEN;
        uiOptions &= ~View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        decorView.setSystemUiVisibility(uiOptions);
    }

    /**
     * 获取AppCompatActivity
     */
    public static AppCompatActivity getAppCompatActivity(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof AppCompatActivity) {
            return (AppCompatActivity) context;
        } else if (context instanceof ContextThemeWrapper) {
            return getAppCompatActivity(((ContextThemeWrapper) context).getBaseContext());
        }

        return null;
    }

    /**
     * 将dp转换为与之相等的px
     *
     * @param dpValue dp值
     * @return 转换结果
     */
    public static int dpToPx(Context context, float dpValue) {
        // The cast truncates toward zero: 50 dp at density 2.75 is 137.5 and comes back as 137.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }

    /**
     * 获取WindowManager
     */
    public static WindowManager getWindowManager(Context context) {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * 判断是否为屏幕边缘的触摸事件
     */
    public static boolean isEdgeTouch(Context context, MotionEvent e) {
        // A 50 dp band on every side counts as the edge, measured in raw screen coordinates so the
        // view's own offset does not matter. Example: width 1080 with a 137 px band makes x below
        // 137 or above 943 an edge touch.
        int edge = dpToPx(context, 50);
        boolean xEdge = e.getRawX() < edge || e.getRawX() > getScreenWidth(context) - edge;
        // The height includes the navigation bar, so the bottom band is measured from that larger
        // height.
        boolean yEdge = e.getRawY() < edge || e.getRawY() > getScreenHeight(context, true) - edge;
        return xEdge || yEdge;
    }
}
