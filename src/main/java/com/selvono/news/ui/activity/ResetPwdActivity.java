/*
 * Sets a new password for a number already verified elsewhere. initData reads the mobile number
 * and code from the launching Intent. Confirm checks the two password fields, then sends all three
 * values to ApiClient2.resetPassword, whose reply goes to ResetPwdResponseHandler.
 */
package com.selvono.news.ui.activity;

import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.selvono.news.R;
import com.selvono.news.api.ApiClient2;
import com.selvono.news.app.AppContext;
import com.selvono.news.ui.base.BaseActiviy;
import com.selvono.news.util.NetworkUtils;

/**
 * 重置密码
 */
public class ResetPwdActivity extends BaseActiviy {

    @Bind(R.id.title_bar)
    TextView title_bar;
    @Bind(R.id.pwd1)
    AppCompatEditText pwd1;
    @Bind(R.id.pwd2)
    AppCompatEditText pwd2;

    private String mobile;
    private String verifyCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_resetpwd;
    }

    @Override
    public void initViews() {
        title_bar.setText(R.string.reset_password);
    }

    @Override
    public void initData() {
        // Either extra is null if the starting Intent lacks it, and the value is passed on
        // unchanged.
        mobile = getIntent().getStringExtra("mobile");
        verifyCode = getIntent().getStringExtra("code");
    }


    /**
     * Returns true when the reset must not go ahead. Checks stop at the first failure among
     * network, first field and second field, and a network failure shows a toast without moving
     * focus.
     */
    private boolean checkResetInput() {
        boolean cancel = false;
        View focusView = null;

        if (!NetworkUtils.isNetworkConnected()) {
            cancel = true;
            AppContext.showShortToastRes(R.string.no_internet);
        } else if (pwd1.length() == 0) {
            pwd1.setError("请输入密码");
            focusView = pwd1;
            cancel = true;
        } else if (pwd2.length() == 0) {
            pwd2.setError("请再次输入密码");
            focusView = pwd2;
            cancel = true;
        }
        if (cancel && focusView != null) {
            focusView.requestFocus();
        }
        return cancel;
    }

    private void submitReset() {
        if (!checkResetInput()) {
            String pwdInput1 = pwd1.getText().toString();
            String pwdInput2 = pwd2.getText().toString();
            // Contents are compared only after both fields are non-empty. For example, "abc" and
            // "abd" put an error on the second field and send nothing.
            if (!pwdInput1.equals(pwdInput2)) {
                pwd2.setError("密码不一致，请重新输入！");
                pwd2.requestFocus();
            } else {
                ApiClient2.resetPassword(mobile, pwdInput2, verifyCode, responseHandler);
            }
        }
    }

    @Override
    @OnClick({R.id.confirm, R.id.go_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm:
                submitReset();
                break;
            case R.id.go_back:
                onBackPressed();
                break;
        }
    }


    /**
     * Built at instance creation with this activity.
     */
    private JsonHttpResponseHandler responseHandler = new ResetPwdResponseHandler(this);
}
