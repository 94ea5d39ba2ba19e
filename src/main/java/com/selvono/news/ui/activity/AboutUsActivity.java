/*
 * About-us screen: gives the base class its layout id, sets the title text in initViews, and sends
 * the back control's click, wired by the generated binder, to onBackPressed.
 */
package com.selvono.news.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.selvono.news.R;
import com.selvono.news.ui.base.BaseActiviy;

/**
 * Description:关于我们
 */
public class AboutUsActivity extends BaseActiviy {

    /**
     * 页面顶部标题*
     */
    @Bind(R.id.title_bar)
    TextView title_bar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_aboutus;
    }
    @Override
    public void initViews() {
        title_bar.setText(R.string.about_us);
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.go_back})
    @Override
    public void onClick(View v) {
        // Only go_back is bound, so any other id falls through with no action.
        switch (v.getId()) {

            case R.id.go_back://返回
                onBackPressed();
                break;
        }
    }

}
