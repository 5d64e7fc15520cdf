/*
 * Turns the answer of YouthModeVerifyActivity into a decision for the screen that started it.
 * getInstance wraps a new manager around the receiving context on every call. handleVerifyResult
 * reads the result code and the RESULT_KEY extra, finishes the context when it is an Activity and
 * the answer is not success, and returns whether it was.
 */
package cn.rongcloud.imliao.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.rongcloud.imliao.ui.activity.YouthModeVerifyActivity;

/**
 * Acts on the password check that turning youth mode off asks for.
 */
public class YouthModeManager {

    /**
     * Request code with which the settings screen starts YouthModeVerifyActivity.
     */
    public static final int REQUEST_VERIFY = 1001;

    private final Context context;

    private YouthModeManager(Context context) {
        this.context = context;
    }

    /**
     * A manager for the screen (or other context) that receives the verify result.
     */
    public static YouthModeManager getInstance(Context context) {
        return new YouthModeManager(context);
    }

    /**
     * Only a verified password lets the mode go off. On a failed or cancelled check the screen
     * closes without saving, so youth mode stays on. Other request codes are left alone.
     *
     * @return whether this result verified the password
     */
    public boolean handleVerifyResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_VERIFY) {
            return false;
        }
        // Starts as cancelled, so a non-OK result code, null data or an intent without the extra
        // all count as cancelled.
        int result = YouthModeVerifyActivity.RESULT_CANCELED;
        if (resultCode == Activity.RESULT_OK && data != null) {
            result = data.getIntExtra(YouthModeVerifyActivity.RESULT_KEY, YouthModeVerifyActivity.RESULT_CANCELED);
        }
        // A context that is not an Activity has nothing to finish; the caller then learns the
        // outcome only from the return value.
        if (result != YouthModeVerifyActivity.RESULT_SUCCESS && context instanceof Activity) {
            ((Activity) context).finish();
        }
        return result == YouthModeVerifyActivity.RESULT_SUCCESS;
    }
}
