/*
 * Phone-binding screen driven by the SMS SDK. Tapping verify_code requests a code for the typed
 * number, and tapping btn_bind validates the inputs and then submits the typed code. initData
 * registers a SmsEventListener given a Handler whose callback is this activity, and handleMessage
 * reads each message's arg1 as the SDK event, arg2 as the result and obj as the payload. A
 * completed submission sends the verified phone and the typed password to the server, a completed
 * request starts a countdown on the button, and failures become toasts. onDestroy unregisters the
 * listener created in initData.
 */
package com.selvono.news.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.selvono.news.R;
import com.selvono.news.api.ApiClient2;
import com.selvono.news.app.AppContext;
import com.selvono.news.ui.base.BaseActiviy;
import com.selvono.news.util.CodeCountdownTimer;
import com.selvono.news.util.NetworkUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:绑定手机账号
 */
public class BindPhoneActivity extends BaseActiviy implements Handler.Callback {

    /**
     * 页面顶部标题*
     */
    @Bind(R.id.title_bar)
    TextView title_bar;

    /**
     * 手机号码*
     */
    @Bind(R.id.input_number)
    AppCompatEditText phone_number;

    /**
     * 登录密码*
     */
    @Bind(R.id.input_password)
    AppCompatEditText input_password;

    /**
     * 验证码输入框*
     */
    @Bind(R.id.getcode)
    AppCompatEditText getcode;

    /**
     * 验证码button*
     */
    @Bind(R.id.verify_code)
    Button verify_code;

    /**
     * 短信事件处理handler*
     */
    private EventHandler smsEventHandler;

    /**
     * Number the last code was requested for. Submit sends the field's current text, so a code
     * asked for before the screen was recreated still verifies.
     */
    private String phone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    /**
     * 发送短信
     */
    private void sendVerifyCode() {
        // Only emptiness is checked here; the number's format is left to the SDK, which is called
        // with the fixed prefix 86.
        if (phone_number.length() == 0) {
            phone_number.setError("请输入手机号码");
            phone_number.requestFocus();
        } else {
            phone = phone_number.getText().toString();
            SMSSDK.getVerificationCode("86", phone);
        }
    }

    /**
     * 确认绑定账号
     */
    private void submitVerifyCode() {
        // validateInputs returns true when a check fails, hence the negation: the code is
        // submitted only when every check passes.
        if (!validateInputs()) {
            String code = getcode.getText().toString();
            SMSSDK.submitVerificationCode("86", phone_number.getText().toString(), code);

        }
    }

    /**
     * 校验输入框内容
     *
     * @return 通过校验返回false,否则返回true
     */
    private boolean validateInputs() {
        // Checks run in the order network, phone, password, code and stop at the first failure, so
        // only one field shows an error and takes focus at a time; e.g. with both number and code
        // empty, only the number is flagged.
        boolean cancel = false;
        if (!NetworkUtils.isNetworkConnected()) {
            AppContext.showToast(R.string.no_internet);
            cancel = true;
        } else if (phone_number.length() == 0) {
            phone_number.setError("请输入手机号码");
            phone_number.requestFocus();
            cancel = true;
        } else if (input_password.length() == 0) {
            input_password.setError("请设置密码");
            input_password.requestFocus();
            cancel = true;
        } else if (getcode.length() == 0) {
            getcode.setError("请输入验证码");
            getcode.requestFocus();
            cancel = true;
        }
        return cancel;
    }

    @Override
    public void initViews() {
        title_bar.setText(R.string.bind_phone);
    }

    @Override
    public void initData() {
        // Handler(callback) attaches to the calling thread's looper with this activity as
        // callback, so messages sent through it run handleMessage on that thread.
        Handler handler = new Handler(this);
        smsEventHandler = new SmsEventListener(BindPhoneActivity.this, handler);
        SMSSDK.registerEventHandler(smsEventHandler);
    }

    @OnClick({R.id.go_back, R.id.verify_code, R.id.btn_bind})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.verify_code://发送短信
                sendVerifyCode();
                break;
            case R.id.btn_bind://绑定手机号码
                submitVerifyCode();
                break;
            case R.id.go_back://返回
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the same instance registered in initData so the SDK stops delivering events
        // to this screen.
        SMSSDK.unregisterEventHandler(smsEventHandler);
        super.onDestroy();
    }

    @Override
    public boolean handleMessage(Message msg) {
        int event = msg.arg1;
        int result = msg.arg2;

        Object data = msg.obj;
        // 操作完成
        if (result == SMSSDK.RESULT_COMPLETE) {
            // 提交验证码
            if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                //验证码待验证通过，进行后续操作
                HashMap<String, Object> resultData = (HashMap<String, Object>) data;
                // The phone comes from the SDK's result map, not the input field, so the server
                // gets the number the code was verified for; the password is still read live from
                // its field.
                String phone = (String) resultData.get("phone");
                String country = (String) resultData.get("country");
                //将手机号码和密码发送给服务器
                BindResultCallback callback = new BindResultCallback(this, phone);
                ApiClient2.bindPhone(phone, input_password.getText().toString(), callback);
            // 获取验证码
            } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                //获取验证码成功
                AppContext.showMessage("验证码已发送");
                // A new timer is made for each successful request, taking the button and the
                // get_code string; its finish listener is tied to this activity.
                final CodeCountdownTimer mTimer = new CodeCountdownTimer(verify_code, getString(R.string.get_code), 60, 1);
                mTimer.setOnFinishListener(new CountdownFinishListener(BindPhoneActivity.this));
                mTimer.start();
            }
        } else {
            //根据服务器返回的网络错误，给toast提示
            ((Throwable) data).printStackTrace();
            // A message that is not JSON, or none (read as "null"), shows that sending or
            // verifying the code failed; a missing "detail" key shows an empty toast.
            try {
                JSONObject obj = new JSONObject(String.valueOf(((Throwable) data).getMessage()));
                String message = obj.optString("detail");
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            } catch (JSONException e) {
                e.printStackTrace();
                // The fallback text depends on which SDK step failed: the get-code event picks the
                // sending message, every other event the verification one.
                Toast.makeText(this, event == SMSSDK.EVENT_GET_VERIFICATION_CODE ? "验证码发送失败！" : "验证码验证失败！", Toast.LENGTH_LONG).show();
            }
        }
        // Returning false lets the Handler fall through to its own handleMessage, which for a
        // plain Handler does nothing.
        return false;
    }

}
