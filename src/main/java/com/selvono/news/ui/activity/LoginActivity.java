/*
 * Runs the phone-and-password login screen. The login button calls attemptLogin, which validates
 * input, shows a loading dialog and posts the credentials through ApiClient2 with a handler built
 * from this activity. onLoginResult handles the parsed reply. On success, it stores the session
 * cookies as a setting, saves a newly created shared HTTP client, records the user and opens the
 * main screen. Otherwise it clears the user and shows the server's description. Both paths close
 * the dialog.
 */
package com.selvono.news.ui.activity;

import android.graphics.Paint;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextPaint;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.selvono.news.R;
import com.selvono.news.api.ApiClient;
import com.selvono.news.api.ApiClient2;
import com.selvono.news.app.AppContext;
import com.selvono.news.model.UserBean;
import com.selvono.news.ui.base.BaseActiviy;
import com.selvono.news.ui.widgets.MainTools;
import com.selvono.news.util.NetworkUtils;

import cz.msebera.android.httpclient.client.CookieStore;
import cz.msebera.android.httpclient.cookie.Cookie;

public class LoginActivity extends BaseActiviy {

    @Bind(R.id.title_bar)
    TextView title_bar;

    @Bind(R.id.phone_number)
    AppCompatEditText user_phone;

    @Bind(R.id.password)
    AppCompatEditText user_pwd;

    @Bind(R.id.forget_password)
    TextView forget_pwd;

    /**
     * Created once per activity and reused for every attempt.
     */
    private final JsonHttpResponseHandler loginHandler = new LoginResponseHandler(this);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initViews() {
        title_bar.setText(R.string.login);

        TextPaint paint = forget_pwd.getPaint();

        // setFlags replaces all paint flags with underline alone, which is why anti-aliasing is
        // switched back on next.
        paint.setFlags(Paint.UNDERLINE_TEXT_FLAG);
        paint.setAntiAlias(true);
    }

    @Override
    public void initData() {
        user_pwd.setOnEditorActionListener(new EditorActionListener(this));
    }

    final void attemptLogin() {

        // validateInput returns true when the attempt must stop, not when the input is valid.
        if (validateInput()) return;

        final String username = user_phone.getText().toString();
        final String password = user_pwd.getText().toString();

        showLoadingDialog(R.string.logining);
        ApiClient2.login(username, password, loginHandler);

    }

    private boolean validateInput(){
        // The network is checked first. Without it, no field errors are shown.
        if (!NetworkUtils.isNetworkAvailable()) {
            AppContext.showMessageRes(R.string.no_internet);
            return true;
        }

        boolean cancel = false;
        View focusView = null;

        // The phone is checked before the password, so at most one field shows an error at a time.
        if (user_phone.length() == 0) {
            user_phone.setError(getResources().getString(R.string.input_number));
            focusView = user_phone;
            cancel = true;
        } else if (user_pwd.length() == 0) {
            user_pwd.setError(getResources().getString(R.string.input_password));
            focusView = user_pwd;
            cancel = true;
        }

        if (cancel) {
            // focusView is set whenever cancel is true, so this call never sees null.
            focusView.requestFocus();
        }
        return cancel;
    }

    void onLoginResult(UserBean bean) {
        if (bean.getResult().OK()) {
            CookieStore cookieStore = (CookieStore) ApiClient.getClient().getHttpContext()
                    .getAttribute("http.cookie-store");
            if (cookieStore != null) {
                String cookies = "";
                for (Cookie cookie : cookieStore.getCookies()) {
                    // Example: cookies a=1 and b=2 produce "a=1;b=2;", with a trailing semicolon
                    // after each pair.
                    cookies += cookie.getName() + "=" + cookie.getValue() + ";";
                }
                AppContext.getInstance().setSetting("cookie", cookies);
                // A new client is created and saved only after the cookie string has been stored.
                ApiClient.saveClient(ApiClient.createClient(AppContext.getInstance()));
            }
            AppContext.getInstance().login(bean.getUser());
            dismissLoadingDialog();
            MainTools.showMainActivity(this);
        } else {
            // A failed login also drops any user stored earlier.
            AppContext.getInstance().clearUser();
            AppContext.showMessage(bean.getResult().getDescription());
            dismissLoadingDialog();
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    @OnClick({R.id.btn_login, R.id.forget_password, R.id.go_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                attemptLogin();
                break;
            case R.id.go_back:
                onBackPressed();
                break;
            case R.id.forget_password:
                MainTools.showFindPwdActivity(this);
                break;
        }

    }
}
