/*
 * Initialises utilcodex's Utils with the application at startup, so ToastUtils and other helpers
 * can reach the application context later.
 */
package cn.rongcloud.imliao;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

public class SealApp extends Application {

    /**
     * Text of the back button in the title bar of the group screens.
     */
    public static final String GROUP_TITLE = "返回";

    @Override
    public void onCreate() {
        super.onCreate();
        // utilcodex's ToastUtils and LogUtils work on this application
        Utils.init(this);
    }
}
