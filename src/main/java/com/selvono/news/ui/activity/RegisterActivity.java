/*
 * Runs phone-number registration in two stages: a typed number gets an SMS code through SMSSDK,
 * and submitting that code with a password leads, once the SDK confirms the code, to a register
 * request on ApiClient2. The SDK's results arrive in afterEvent, are repacked into a Message and
 * handled in handleMessage, which starts the resend countdown, sends the register request or shows
 * the error. The server reply comes back through responseHandler and onRegisterResult into
 * handleRegisterResult, which saves cookies and logs the user in or reports the failure. initData
 * registers the SDK handler and onDestroy removes it, so the two must pair up.
 */
package com.selvono.news.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatEditText;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.selvono.news.R;
import com.selvono.news.api.ApiClient;
import com.selvono.news.api.ApiClient2;
import com.selvono.news.app.AppContext;
import com.selvono.news.model.UserBean;
import com.selvono.news.ui.base.BaseActiviy;
import com.selvono.news.ui.widgets.MainTools;
import com.selvono.news.util.CodeCountdownTimer;
import com.selvono.news.util.NetworkUtils;

import cz.msebera.android.httpclient.client.CookieStore;
import cz.msebera.android.httpclient.cookie.Cookie;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 注册
 */
public class RegisterActivity extends BaseActiviy implements Handler.Callback {

    @Bind(R.id.title_bar)
    TextView title_bar;
    @Bind(R.id.input_number)
    AppCompatEditText phone_number;
    @Bind(R.id.input_password)
    AppCompatEditText input_password;
    @Bind(R.id.getcode)
    AppCompatEditText getcode;
    @Bind(R.id.verify_code)
    Button verify_code;
    @Bind(R.id.user_protocol)
    TextView user_protocol;
    @Bind(R.id.checkbox)
    CheckBox mCheckBox;

    /**
     * Saved when a code is requested. The code is submitted for the number in the field, so a
     * code asked for before the screen was recreated still verifies.
     */
    private String phoneNumber;
    /**
     * Kept so that onDestroy can unregister the same handler instance that initData registered
     * with SMSSDK.
     */
    private EventHandler eventHandler;

    // 供注册结果回调转交处理
    static void onRegisterResult(RegisterActivity activity, UserBean bean) {
        activity.handleRegisterResult(bean);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }



    @Override
    public void initViews() {
        title_bar.setText(R.string.register);
        String string = getString(R.string.user_protocol);
        SpannableString spannableString = new SpannableString(string);
        // The clickable span covers the characters from index 8 to the end of the user_protocol
        // string, so that string must be at least 8 characters long or setSpan throws.
        spannableString.setSpan(new UserProtocolSpan(), 8, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        user_protocol.setText(spannableString);
        // LinkMovementMethod is what lets the TextView pass taps to the ClickableSpan; without it
        // the text shows but the span never fires.
        user_protocol.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void initData() {
        // The Handler uses the looper of the thread that calls initData, so handleMessage runs on
        // that thread whichever thread the SDK reports on.
        final Handler mHandler = new Handler(this);
        eventHandler = new EventHandler() {
            public void afterEvent(int event, int result, Object data) {
                Message msg = new Message();
                // arg1 carries the SDK event, arg2 its result code and obj the event's data,
                // matching the unpacking at the top of handleMessage.
                msg.arg1 = event;
                msg.arg2 = result;
                msg.obj = data;
                mHandler.sendMessage(msg);
            }
        };
        SMSSDK.registerEventHandler(eventHandler);
    }


    @Override
    @OnClick({R.id.verify_code, R.id.btn_register, R.id.go_back})
    public void onClick(View v) {
        // These ids match the three views the ViewBinder wires to onClick.
        switch (v.getId()) {
            case R.id.verify_code:
                sendVerificationCode();
                break;
            case R.id.btn_register:
                submitRegister();
                break;
            case R.id.go_back:
                onBackPressed();
                break;
        }
    }

    /**
     * Only emptiness is checked: any non-empty text is sent to SMSSDK with the fixed country code
     * 86. The outcome arrives later in handleMessage as EVENT_GET_VERIFICATION_CODE.
     */
    private void sendVerificationCode() {
        boolean cancel = false;
        View focusView = null;
        if (phone_number.length() == 0) {
            phone_number.setError("请输入手机号码");
            focusView = phone_number;
            cancel = true;
        }
        if (cancel) {
            focusView.requestFocus();
        } else {
            phoneNumber = phone_number.getText().toString();
            SMSSDK.getVerificationCode("86", phoneNumber);
        }
    }

    private void submitRegister() {
        // checkRegisterInput returns true when input must be rejected, so the code is submitted
        // only when it returns false. The account is not created here but in handleMessage, after
        // the SDK confirms the code.
        if (!checkRegisterInput()) {
            String code = getcode.getText().toString();
            SMSSDK.submitVerificationCode("86", phone_number.getText().toString(), code);
        }
    }

    /**
     * Checks stop at the first failure, in the order network, number, password, code, agreement
     * checkbox, and only that one is reported. A field failure sets its error text and focuses it.
     * Network and checkbox failures show a toast without moving focus, which is why focusView can
     * be null while cancel is true.
     */
    private boolean checkRegisterInput() {
        boolean cancel = false;
        View focusView = null;

        if (!NetworkUtils.isNetworkConnected()) {
            cancel = true;
            AppContext.showShortToastRes(R.string.no_internet);
        } else if (phone_number.length() == 0) {
            phone_number.setError("请输入手机号码");
            focusView = phone_number;
            cancel = true;
        } else if (input_password.length() == 0) {
            input_password.setError("请输入密码");
            focusView = input_password;
            cancel = true;
        } else if (getcode.length() == 0) {
            getcode.setError("请输入验证码");
            focusView = getcode;
            cancel = true;
        } else if (!mCheckBox.isChecked()) {
            cancel = true;
            AppContext.showToast("未同意用户协议！");
        }
        if (cancel && focusView != null) {
            focusView.requestFocus();
        }
        return cancel;
    }

    /**
     * Built during instance creation with this activity, so it exists before handleMessage can
     * send any register call.
     */
    private JsonHttpResponseHandler responseHandler = new RegisterResponseHandler(this);

    private void handleRegisterResult(UserBean userBean) {
        // On success, cookies in the "http.cookie-store" attribute of the ApiClient HTTP context
        // are joined as name=value; pairs. For example, cookies a=1 and b=2 give "a=1;b=2;". The
        // string is saved as the "cookie" setting and read back into ApiClient before the user is
        // logged in and the main screen is shown.
        if (userBean.getResult().OK()) {
            CookieStore cookieJar = (CookieStore) ApiClient.getHttpClient().getHttpContext()
                    .getAttribute("http.cookie-store");
            String cookie = "";
            // With no cookie store the login still goes ahead, but no cookie setting is written.
            if (cookieJar != null) {
                List<Cookie> cookies = cookieJar.getCookies();
                for (Cookie bisCookie : cookies) {
                    cookie += bisCookie.getName() + "="
                            + bisCookie.getValue() + ";";
                }
                AppContext.getInstance().setSetting("cookie", cookie);
                ApiClient.setCookie(ApiClient.getCookie(AppContext
                        .getInstance()));
            }
            AppContext.getInstance().login(userBean.getUser());
            dismissLoadingDialog();
            MainTools.showMainActivity(this);
        } else {
            AppContext.getInstance().clearUser();
            AppContext.showToast(userBean.getResult().getDescription());
            dismissLoadingDialog();
        }
    }

    class UserProtocolSpan extends ClickableSpan {

        public UserProtocolSpan() {
            super();
        }

        @Override
        public void onClick(View view) {
            // Opens the protocol page at a fixed address, using this activity as the starting
            // context.
            MainTools.showUserProtocolActivity(RegisterActivity.this, "http://app.newsapp.example/m/member/1.html");
        }
    }


    @Override
    protected void onDestroy() {
        // Unregistering before super stops further SDK callbacks from reaching this finishing
        // activity's Handler.
        SMSSDK.unregisterEventHandler(eventHandler);
        super.onDestroy();
    }

    @Override
    public boolean handleMessage(Message msg) {
        int event = msg.arg1;
        int result = msg.arg2;
        Object data = msg.obj;
        // Only RESULT_COMPLETE counts as success; any other result treats data as a Throwable.
        if (result == SMSSDK.RESULT_COMPLETE) {
            if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                //提交验证码成功
                @SuppressWarnings("unchecked")
                HashMap<String, Object> map = (HashMap<String, Object>) data;
                String phone = (String) map.get("phone");
                String country = (String) map.get("country");
                // The phone number comes from the SDK's data map for the verified code, while the
                // password and code are read from the fields again at this moment.
                ApiClient2.register(phone, input_password.getText().toString(), getcode.getText().toString(), responseHandler);

            } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                //获取验证码成功
                AppContext.showToast("验证码已发送");
                // Starts a countdown on the verify_code button with the get_code text, 60 and 1;
                // its VerifyCodeTimerListener gets this activity.
                CodeCountdownTimer timer = new CodeCountdownTimer(verify_code, getString(R.string.get_code), 60, 1);
                timer.setListener(new VerifyCodeTimerListener(this));
                timer.start();
            }
        } else {
            ((Throwable) data).printStackTrace();
            try {
                Throwable throwable = (Throwable) data;
                // A message that is not JSON, or none (read as "null"), is caught below and shows
                // that sending or verifying the code failed. A missing "detail" gives an empty
                // string from optString.
                JSONObject object = new JSONObject(String.valueOf(throwable.getMessage()));
                String des = object.optString("detail");//错误描述
                Toast.makeText(this, des, Toast.LENGTH_LONG).show();
            } catch (JSONException e) {
                e.printStackTrace();
                // The fallback message depends on which event failed: requesting a code or
                // verifying it.
                Toast.makeText(this, event == SMSSDK.EVENT_GET_VERIFICATION_CODE ? "验证码发送失败！" : "验证码验证失败！", Toast.LENGTH_LONG).show();
            }
        }
        // Returning false lets the Handler also run its own handleMessage, which does nothing here
        // because the Handler is not subclassed.
        return false;
    }


}
