/*
 * Shows toasts on the context kept by Utils, so Utils.init must have run first, as SealApp does at
 * startup.
 */
package cn.rongcloud.imliao.utils;

import android.widget.Toast;

import com.blankj.utilcode.util.Utils;

public class ToastUtils {

    /**
     * Shows text on the application; duration is Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
     */
    public static void showToast(String text, int duration) {
        Toast.makeText(Utils.getApp(), text, duration).show();
    }
}
