/*
 * Opens the address passed in the intent extra "web_url" in an embedded web view. initViews stores
 * the address and installs a client that keeps followed links in the same view, and initData loads
 * the address when one was given.
 */
package com.selvono.news.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;

import com.selvono.news.R;
import com.selvono.news.ui.base.BaseActiviy;

public class WebViewActivity extends BaseActiviy {

    @Bind(R.id.webView)
    WebView mWebView;

    private String webUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    public void initViews() {
        webUrl = getIntent().getStringExtra("web_url");
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    public void initData() {
        if (webUrl != null && !webUrl.equals(null)) {
            mWebView.loadUrl(webUrl);
        }
    }

    @Override
    public void onClick(View view) {
    }
}
