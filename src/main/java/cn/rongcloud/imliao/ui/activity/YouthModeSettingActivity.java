/*
 * Edits the youth-mode switch and its six-digit password, kept in a private SharedPreferences file
 * that the static helpers below also read and write. onCreate loads the saved flag before
 * initView, so the switch and the password fields open in the saved state. Turning the switch off
 * while the mode is saved as on launches YouthModeVerifyActivity for a result. onActivityResult
 * hands that result to YouthModeManager and records success in passwordVerified, which saving
 * requires before it writes the mode as off. YouthModeVerifyActivity checks input against the same
 * file through verifyPassword and updateLastVerifyTime.
 */
package cn.rongcloud.imliao.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.Toast;

import cn.rongcloud.imliao.R;
import cn.rongcloud.imliao.utils.ToastUtils;
import cn.rongcloud.imliao.utils.YouthModeManager;

public class YouthModeSettingActivity extends TitleBaseActivity {
    
    /**
     * Every static helper opens this file by name with the keys below, so renaming the file or a
     * key loses the saved state for all callers.
     */
    private static final String PREF_NAME = "youth_mode_settings";

    private static final String KEY_PASSWORD = "youth_mode_password";

    private static final String KEY_ENABLED = "youth_mode_enabled";

    /**
     * Holds the System.currentTimeMillis() value of the last enabling save or successful
     * verification; needPasswordVerification measures age from it.
     */
    private static final String KEY_LAST_VERIFY_TIME = "youth_mode_last_verify_time";
    
    private Switch switchYouthMode;

    private LinearLayout passwordLayout;

    private EditText etPassword;
    private EditText etConfirmPassword;

    private Button btnSave;
    private Button btnCancel;

    private SharedPreferences preferences;

    /**
     * Snapshot of the saved flag taken in onCreate. It does not follow the switch, so it tells
     * whether the mode was on when the screen opened.
     */
    private boolean isYouthModeEnabled = false;

    /**
     * Set only by onActivityResult after a verified result and never reset in this class, so one
     * success allows any later save on this screen to turn the mode off.
     */
    private boolean passwordVerified = false;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youth_mode_setting);
        getTitleBar().setTitle("青少年模式设置");

        preferences = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        isYouthModeEnabled = preferences.getBoolean(KEY_ENABLED, false);

        initView();

        initListener();
    }

    private void initView() {
        switchYouthMode = findViewById(R.id.switch_youth_mode);
        passwordLayout = findViewById(R.id.layout_password);
        etPassword = findViewById(R.id.et_password);
        etConfirmPassword = findViewById(R.id.et_confirm_password);
        btnSave = findViewById(R.id.btn_save);
        btnCancel = findViewById(R.id.btn_cancel);

        // Numeric password input plus LengthFilter(6) caps typing at six digits, so
        // isPasswordValid only has to check for exactly 6 characters and that the two fields
        // match.
        etPassword.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        etConfirmPassword.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);

        etPassword.setFilters(new InputFilter[]{   new InputFilter.LengthFilter(6)});
        etConfirmPassword.setFilters(new InputFilter[]{   new InputFilter.LengthFilter(6)});


        // The saved state is restored before initListener attaches the change listener, so setting
        // it here does not launch verification.
        switchYouthMode.setChecked(isYouthModeEnabled);
        passwordLayout.setVisibility(isYouthModeEnabled ? View.VISIBLE : View.GONE);

    }

    private void initListener() {
        switchYouthMode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                passwordLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);

                // Only a change from saved-on to off needs the password. Switching on, or
                // switching back off when the mode was off at open, just shows or hides the
                // fields.
                if (!isChecked && isYouthModeEnabled) {
                    etPassword.setText("");
                    etConfirmPassword.setText("");

                    // turning the mode off requires the current password
                    YouthModeVerifyActivity.start(YouthModeSettingActivity.this, YouthModeManager.REQUEST_VERIFY);
                }
            }
        });

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            
            @Override
            public void afterTextChanged(Editable s) {
                // Re-evaluated after every edit of either field, so the button tracks both the
                // length and the match.
                btnSave.setEnabled(isPasswordValid());
            }
        };

        etPassword.addTextChangedListener(textWatcher);
        etConfirmPassword.addTextChangedListener(textWatcher);

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the switch on, "123456" and "123465" fail the match and nothing is saved.
                // With the switch off, isPasswordValid returns true and this check passes.
                if (switchYouthMode.isChecked() && !isPasswordValid()) {
                    ToastUtils.showToast("请输入6位数字密码，并确保两次输入一致", Toast.LENGTH_SHORT);
                    return;
                }

                // Disabling a mode that was saved as on needs a verified result from
                // YouthModeVerifyActivity first.
                if (isYouthModeEnabled && !switchYouthMode.isChecked() && !passwordVerified) {
                    ToastUtils.showToast("请先验证密码", Toast.LENGTH_SHORT);
                    return;
                }

                saveSettings();

                finish();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Sets the starting state: an off switch allows saving, and an on switch waits for a valid
        // pair.
        btnSave.setEnabled(!switchYouthMode.isChecked() || isPasswordValid());
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Only a true return from handleVerifyResult marks the password as verified. Any other
        // outcome keeps saving the off state blocked.
        if (YouthModeManager.getInstance(this).handleVerifyResult(requestCode, resultCode, data)) {
            passwordVerified = true;
        }
    }

    /**
     * Returns true whenever the switch is off, so disabling never needs the fields filled. With
     * the switch on, "12345" fails on length, while "123456" typed in both fields passes.
     */
    private boolean isPasswordValid() {
        if (!switchYouthMode.isChecked()) {
            return true;
        }
        
        String password = etPassword.getText().toString();
        String confirmPassword = etConfirmPassword.getText().toString();


        if (password.length() != 6) {
            return false;
        }


        return password.equals(confirmPassword);
    }

    /**
     * When disabling, only the flag is written, and the old password and verify time stay in the
     * file until clearYouthModeSettings runs. Enabling stores the typed password as is and counts
     * the save as a fresh verification. apply updates the in-memory values at once and writes to
     * disk in the background.
     */
    private void saveSettings() {
        boolean enabled = switchYouthMode.isChecked();
        String password = etPassword.getText().toString();

        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_ENABLED, enabled);

        if (enabled) {
            editor.putString(KEY_PASSWORD, password);
            editor.putLong(KEY_LAST_VERIFY_TIME, System.currentTimeMillis());
        }

        editor.apply();

        ToastUtils.showToast(enabled ? "青少年模式已开启" : "青少年模式已关闭", Toast.LENGTH_SHORT);
    }



    /**
     * Returns false whenever the mode is off. With it on, a stored time of 0 (never verified)
     * makes any current time qualify. Otherwise a gap of 3,600,001 ms returns true, while exactly
     * 3,600,000 ms still returns false.
     */
    public static boolean needPasswordVerification(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, MODE_PRIVATE);

        boolean enabled = preferences.getBoolean(KEY_ENABLED, false);
        if (!enabled) {
            return false;
        }
        
        long lastVerifyTime = preferences.getLong(KEY_LAST_VERIFY_TIME, 0);
        long currentTime = System.currentTimeMillis();

        // verification expires after one hour
        return (currentTime - lastVerifyTime) > 3600000;
    }
    

    public static void updateLastVerifyTime(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(KEY_LAST_VERIFY_TIME, System.currentTimeMillis());
        editor.apply();
    }
    

    /**
     * Compares the input to the stored password as plain strings; YouthModeVerifyActivity calls
     * this for each attempt.
     */
    public static boolean verifyPassword(Context context, String inputPassword) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        String savedPassword = preferences.getString(KEY_PASSWORD, "");
        return savedPassword.equals(inputPassword);
    }
    

    public static boolean isYouthModeEnabled(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        return preferences.getBoolean(KEY_ENABLED, false);
    }


    /**
     * Removes every key in the file, including the flag, so isYouthModeEnabled returns false
     * afterwards.
     */
    public static void clearYouthModeSettings(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.apply();
    }


    public static void start(Context context) {
        Intent intent = new Intent(context, YouthModeSettingActivity.class);
        context.startActivity(intent);
    }
}
