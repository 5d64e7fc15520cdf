/*
 * Asks for the six-digit youth-mode password and reports the outcome to the caller. Input is
 * checked with YouthModeSettingActivity.verifyPassword. A match refreshes the stored verify time
 * and finishes with RESULT_SUCCESS, while each miss uses one of three attempts and the last miss
 * finishes with RESULT_FAILED. The exit button finishes with RESULT_CANCELED and the back key is
 * ignored, so the screen only closes through one of these outcomes.
 */
package cn.rongcloud.imliao.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.rongcloud.imliao.R;
import cn.rongcloud.imliao.utils.ToastUtils;

public class YouthModeVerifyActivity extends TitleBaseActivity {

    /**
     * These codes travel in the RESULT_KEY extra. The activity result code is always
     * Activity.RESULT_OK, so callers must read the extra to tell success from failure or cancel.
     */
    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_FAILED = 2;
    public static final int RESULT_CANCELED = 3;
    public static final String RESULT_KEY = "verify_result";
    

    private EditText etPassword;
    private Button btnVerify;
    private Button btnExit;
    private TextView remainingAttemptsView;
    
    /**
     * Starts at 3 for each new instance, so reopening the screen restores the full count.
     */
    private int remainingAttempts = 3;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youth_mode_verify);
        getTitleBar().setTitle("青少年模式验证");

        // Keeps a tap outside the window from closing the screen without a result.
        setFinishOnTouchOutside(false);
        
        initView();
        initListener();
    }

    private void initView() {
        etPassword = findViewById(R.id.et_verify_password);
        btnVerify = findViewById(R.id.btn_verify);
        btnExit = findViewById(R.id.btn_exit);
        remainingAttemptsView = findViewById(R.id.tv_remaining_attempts);

        etPassword.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        
        etPassword.setFilters(new InputFilter[]{   new InputFilter.LengthFilter(6)});
        
        updateRemainingAttempts();
    }

    private void initListener() {
        btnVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String inputPassword = etPassword.getText().toString();
                
                // Guards the click even though the watcher disables the button below six
                // characters, because the button's starting state comes from the layout.
                if (inputPassword.length() != 6) {
                    ToastUtils.showToast("请输入6位数字密码", Toast.LENGTH_SHORT);
                    return;
                }

                if (YouthModeSettingActivity.verifyPassword(YouthModeVerifyActivity.this, inputPassword)) {

                    // Refreshing the time here makes needPasswordVerification return false for the
                    // next hour.
                    YouthModeSettingActivity.updateLastVerifyTime(YouthModeVerifyActivity.this);

                    setResultAndFinish(RESULT_SUCCESS);
                } else {

                    remainingAttempts--;
                    updateRemainingAttempts();
                    ToastUtils.showToast("密码错误，请重试", Toast.LENGTH_SHORT);
                    etPassword.setText("");

                    // Three wrong entries take the count from 3 through 2 and 1 to 0. The third
                    // miss shows 0 and then finishes with RESULT_FAILED.
                    if (remainingAttempts <= 0) {
                        setResultAndFinish(RESULT_FAILED);
                    }
                }
            }
        });
        
        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResultAndFinish(RESULT_CANCELED);
            }
        });

        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            
            @Override
            public void afterTextChanged(Editable s) {

                btnVerify.setEnabled(s.length() == 6);
            }
        });
    }

    private void updateRemainingAttempts() {
        remainingAttemptsView.setText("剩余尝试次数: " + remainingAttempts);
    }

    private void setResultAndFinish(int result) {
        Intent intent = new Intent();
        intent.putExtra(RESULT_KEY, result);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Leaving out the call to super makes the back key do nothing.
     */
    @Override
    public void onBackPressed() {

    }

    public static void start(Context context, int requestCode) {
        Intent intent = new Intent(context, YouthModeVerifyActivity.class);

        // Only an Activity can receive the result. From any other context the screen starts in a
        // new task, which Android requires outside an activity, and no result comes back.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
