/*
 * Shows the user agreement in a web view. initViews sets the title text and reads the page address
 * from the intent extra "protocol_url", and initData loads it. initData therefore relies on
 * initViews having run first.
 */
package com.selvono.news.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.selvono.news.R;
import com.selvono.news.ui.base.BaseActiviy;

public class UserProtocolActivity extends BaseActiviy {

    @Bind(R.id.webView)
    WebView mWebView;
    @Bind(R.id.title_bar)
    TextView title_bar;

    private String protocolUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_protocol;
    }

    @Override
    public void initViews() {
        title_bar.setText("用户协议");
        // The value is null when the intent carries no such extra.
        protocolUrl = getIntent().getStringExtra("protocol_url");
    }

    @Override
    public void initData() {
        // With no address the web view stays blank and nothing is loaded.
        if (protocolUrl != null && !protocolUrl.equals(null)) {
            mWebView.loadUrl(protocolUrl);
        }
    }

    @OnClick(R.id.go_back)
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.go_back:
                onBackPressed();
                break;
        }
    }
}
