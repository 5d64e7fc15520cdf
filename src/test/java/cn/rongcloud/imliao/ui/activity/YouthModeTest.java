/*
 * Drives youth mode through its real screens and checks the youth_mode_settings preferences they
 * share. Turning the mode on stores the enabled flag, a six-digit password and the last verify
 * time. Turning it off from a new settings screen starts YouthModeVerifyActivity with request code
 * 1001, and the answer fed back through receiveResult decides whether saving may go on. The verify
 * screen allows three wrong entries before it fails. The static helpers of
 * YouthModeSettingActivity are checked against the same keys, including a verify time over an hour
 * old, which makes a check due again.
 */
package cn.rongcloud.imliao.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import cn.rongcloud.imliao.R;
import cn.rongcloud.imliao.utils.YouthModeManager;

@RunWith(RobolectricTestRunner.class)
public class YouthModeTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The tests read and seed this file directly; Robolectric gives each test a new application,
     * so the file starts empty.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("youth_mode_settings", Context.MODE_PRIVATE);

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private YouthModeSettingActivity openSettings() {
        // setup runs the full lifecycle, and the switch starts from the stored enabled flag.
        return Robolectric.buildActivity(YouthModeSettingActivity.class).setup().get();
    }

    private YouthModeVerifyActivity openVerify() {
        return Robolectric.buildActivity(YouthModeVerifyActivity.class).setup().get();
    }

    /**
     * Leaves youth mode on with password 123456, the starting state of several tests; saving
     * finishes that settings screen.
     */
    private void turnOn() {
        YouthModeSettingActivity settings = openSettings();
        ((Switch) settings.findViewById(R.id.switch_youth_mode)).setChecked(true);
        type(settings, R.id.et_password, "123456");
        type(settings, R.id.et_confirm_password, "123456");
        click(settings, R.id.btn_save);
    }

    /** Switches the mode off on a new settings screen and answers the verify screen it starts. */
    private YouthModeSettingActivity switchOffAnswered(int verifyResult) {
        YouthModeSettingActivity settings = openSettings();
        ((Switch) settings.findViewById(R.id.switch_youth_mode)).setChecked(false);
        // Unchecking the switch starts the verify screen for a result, and the shadow hands back
        // that intent with its request code.
        ShadowActivity.IntentForResult started = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(YouthModeVerifyActivity.class.getName(), started.intent.getComponent().getClassName());
        // 1001 is YouthModeManager.REQUEST_VERIFY, the only code handleVerifyResult acts on.
        assertEquals(1001, started.requestCode);
        // Delivers RESULT_OK with the given code in RESULT_KEY, as if the verify screen had just
        // finished.
        shadowOf(settings).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putExtra(YouthModeVerifyActivity.RESULT_KEY, verifyResult));
        return settings;
    }

    @Test
    public void turnOnStoresPasswordAndSwitchShowsIt() {
        YouthModeSettingActivity settings = openSettings();
        Switch modeSwitch = settings.findViewById(R.id.switch_youth_mode);
        assertFalse(modeSwitch.isChecked());
        modeSwitch.setChecked(true);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.layout_password).getVisibility());
        type(settings, R.id.et_password, "123456");
        type(settings, R.id.et_confirm_password, "123456");
        click(settings, R.id.btn_save);

        assertTrue(settings.isFinishing());
        assertEquals("青少年模式已开启", ShadowToast.getTextOfLatestToast());
        assertTrue(prefs.getBoolean("youth_mode_enabled", false));
        assertEquals("123456", prefs.getString("youth_mode_password", null));
        // The verify time is stamped on save, so it lies within five seconds of now.
        assertTrue(System.currentTimeMillis() - prefs.getLong("youth_mode_last_verify_time", 0) < 5000);
        // A new screen reads the stored flag, so its switch starts checked.
        assertTrue(((Switch) openSettings().findViewById(R.id.switch_youth_mode)).isChecked());
    }

    @Test
    public void shortOrMismatchedPasswordIsNotSavedAndCancelLeaves() {
        YouthModeSettingActivity settings = openSettings();
        ((Switch) settings.findViewById(R.id.switch_youth_mode)).setChecked(true);
        // Five digits keep save disabled, because the password needs six digits.
        type(settings, R.id.et_password, "12345");
        type(settings, R.id.et_confirm_password, "12345");
        assertFalse(settings.findViewById(R.id.btn_save).isEnabled());
        // Six digits that differ between the two fields also keep it disabled.
        type(settings, R.id.et_password, "123456");
        type(settings, R.id.et_confirm_password, "654321");
        assertFalse(settings.findViewById(R.id.btn_save).isEnabled());
        // performClick calls the listener even on a disabled button, so this shows that save
        // checks the input again and shows a toast.
        click(settings, R.id.btn_save);
        assertEquals("请输入6位数字密码，并确保两次输入一致", ShadowToast.getTextOfLatestToast());
        assertFalse(settings.isFinishing());
        // Cancel closes the screen without saving, so the enabled key never appears.
        click(settings, R.id.btn_cancel);
        assertTrue(settings.isFinishing());
        assertFalse(prefs.contains("youth_mode_enabled"));
    }

    @Test
    public void switchingOffTakesTheVerifiedPassword() {
        turnOn();
        // A successful check keeps the screen open; the mode goes off only when save is clicked.
        YouthModeSettingActivity settings = switchOffAnswered(YouthModeVerifyActivity.RESULT_SUCCESS);
        assertFalse(settings.isFinishing());
        click(settings, R.id.btn_save);
        assertEquals("青少年模式已关闭", ShadowToast.getTextOfLatestToast());
        assertFalse(YouthModeSettingActivity.isYouthModeEnabled(app));
    }

    @Test
    public void failedOrCancelledCheckLeavesModeOn() {
        turnOn();
        YouthModeSettingActivity failed = switchOffAnswered(YouthModeVerifyActivity.RESULT_FAILED);
        // A failed check finishes the screen, and a save on that finishing screen is refused with
        // a prompt to verify first.
        assertTrue(failed.isFinishing());
        click(failed, R.id.btn_save);
        assertEquals("请先验证密码", ShadowToast.getTextOfLatestToast());
        // A cancelled answer also finishes the screen, and after both answers the mode is still
        // on.
        assertTrue(switchOffAnswered(YouthModeVerifyActivity.RESULT_CANCELED).isFinishing());
        assertTrue(YouthModeSettingActivity.isYouthModeEnabled(app));

        // a missing answer counts as cancelled; other request codes are left alone
        YouthModeSettingActivity settings = openSettings();
        // 1002 is not REQUEST_VERIFY, so handleVerifyResult returns false before reading anything.
        YouthModeManager.getInstance(settings).handleVerifyResult(1002, Activity.RESULT_OK, null);
        assertFalse(settings.isFinishing());
        YouthModeManager.getInstance(settings).handleVerifyResult(1001, Activity.RESULT_CANCELED, null);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void rightPasswordSucceedsAndRefreshesVerifyTime() {
        turnOn();
        // commit writes at once, and the zero time lets the later check show that success stamps a
        // new time.
        prefs.edit().putLong("youth_mode_last_verify_time", 0).commit();
        YouthModeVerifyActivity verify = openVerify();
        type(verify, R.id.et_verify_password, "12345");
        click(verify, R.id.btn_verify);
        // A five-digit entry is turned away with a format prompt.
        assertEquals("请输入6位数字密码", ShadowToast.getTextOfLatestToast());
        // Back is ignored: the screen stays open until the user verifies or exits.
        verify.onBackPressed();
        assertFalse(verify.isFinishing());

        type(verify, R.id.et_verify_password, "123456");
        click(verify, R.id.btn_verify);
        assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());
        assertEquals(YouthModeVerifyActivity.RESULT_SUCCESS,
                shadowOf(verify).getResultIntent().getIntExtra(YouthModeVerifyActivity.RESULT_KEY, 0));
        // Success refreshes the verify time, so no check is due right after it.
        assertFalse(YouthModeSettingActivity.needPasswordVerification(app));
    }

    @Test
    public void thirdWrongPasswordFailsAndExitCancels() {
        turnOn();
        YouthModeVerifyActivity verify = openVerify();
        TextView attempts = verify.findViewById(R.id.tv_remaining_attempts);
        // Three tries in all: each wrong password shows the tries left (2, then 1), shows a toast,
        // empties the field and keeps the screen open.
        for (int left = 2; left >= 1; left--) {
            type(verify, R.id.et_verify_password, "000000");
            click(verify, R.id.btn_verify);
            assertEquals("剩余尝试次数: " + left, attempts.getText().toString());
            assertEquals("密码错误，请重试", ShadowToast.getTextOfLatestToast());
            assertEquals("", ((EditText) verify.findViewById(R.id.et_verify_password)).getText().toString());
            assertFalse(verify.isFinishing());
        }
        type(verify, R.id.et_verify_password, "000000");
        // The third wrong entry finishes the screen with RESULT_FAILED in the result intent.
        click(verify, R.id.btn_verify);
        assertTrue(verify.isFinishing());
        assertEquals(YouthModeVerifyActivity.RESULT_FAILED,
                shadowOf(verify).getResultIntent().getIntExtra(YouthModeVerifyActivity.RESULT_KEY, 0));

        YouthModeVerifyActivity exit = openVerify();
        click(exit, R.id.btn_exit);
        assertEquals(YouthModeVerifyActivity.RESULT_CANCELED,
                shadowOf(exit).getResultIntent().getIntExtra(YouthModeVerifyActivity.RESULT_KEY, 0));
    }

    @Test
    public void callsForOtherScreens() {
        assertFalse(YouthModeSettingActivity.needPasswordVerification(app));
        turnOn();
        assertTrue(YouthModeSettingActivity.isYouthModeEnabled(app));
        assertTrue(YouthModeSettingActivity.verifyPassword(app, "123456"));
        assertFalse(YouthModeSettingActivity.verifyPassword(app, "654321"));
        assertFalse(YouthModeSettingActivity.needPasswordVerification(app));
        // A verify time 3601000 ms back, one hour and one second, makes a check due again.
        prefs.edit().putLong("youth_mode_last_verify_time", System.currentTimeMillis() - 3601000).commit();
        assertTrue(YouthModeSettingActivity.needPasswordVerification(app));
        YouthModeSettingActivity.updateLastVerifyTime(app);
        assertFalse(YouthModeSettingActivity.needPasswordVerification(app));
        YouthModeSettingActivity.clearYouthModeSettings(app);
        assertFalse(YouthModeSettingActivity.isYouthModeEnabled(app));

        // Starting from the application context needs FLAG_ACTIVITY_NEW_TASK, since there is no
        // activity task to join.
        YouthModeVerifyActivity.start(app, 1001);
        Intent verify = shadowOf(app).getNextStartedActivity();
        assertEquals(YouthModeVerifyActivity.class.getName(), verify.getComponent().getClassName());
        assertTrue((verify.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // From an activity, start opens the settings screen directly.
        YouthModeSettingActivity.start(screen);
        assertEquals(YouthModeSettingActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
