/*
 * Base for swipe-back activities: each instance registers with AppManager and runs its setup hooks
 * in a fixed order. onCreate sets the layout when getLayoutResId is non-zero, binds views, then
 * calls onPrepare, initViews and initData. The class also shows a reusable progress dialog and
 * custom toasts, and on back press finishes through AppManager with a slide transition.
 */
package com.selvono.news.ui.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import com.selvono.news.R;
import com.selvono.news.app.AppManager;
import com.selvono.news.interfaces.DialogController;
import com.selvono.news.interfaces.LoadingHost;
import com.selvono.news.ui.widgets.CommonToast;
import com.selvono.news.ui.widgets.DialogHelp;
import com.selvono.news.util.NetworkUtils;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * swipe activity 基类
 */
public abstract class BaseSwipeActivity extends SwipeBackActivity implements View.OnClickListener, LoadingHost, DialogController {

    private boolean prepared;

    protected ProgressDialog progressDialog;

    private LayoutInflater inflater;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        // A subclass that keeps the default 0 must set its content itself.
        if (getLayoutResId() != 0)
            setContentView(getLayoutResId());
        inflater = getLayoutInflater();
        // Bound after the layout is set so the views exist, and before the hooks that use them.
        ButterKnife.bind(this);
        onPrepare(savedInstanceState);
        initViews();
        initData();
        // Set last: showLoadingDialog and dismissLoadingDialog do nothing until onCreate has run
        // initViews and initData.
        prepared = true;
    }

    protected void onPrepare(Bundle savedInstanceState) {

    }

    /**
     * 初始化界面
     */
    public abstract void initViews();

    /**
     * 加载数据
     */
    public abstract void initData();

    protected int getLayoutResId() {
        return 0;
    }

    /**
     * Resolves the string resource and passes it to showToast.
     */
    public void showToastRes(int messageId, int messageIcId, int gravity) {
        showToast(getString(messageId), messageIcId, gravity);
    }

    public void showToast(String message, int messageIcId, int gravity) {
        CommonToast toast = new CommonToast(this);
        toast.setMessage(message);
        toast.setMessageIc(messageIcId);
        toast.setLayoutGravity(gravity);
        toast.show();
    }


    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the window is torn down so it does not outlive the
        // activity.
        dismissLoadingDialog();
        super.onDestroy();
        NetworkUtils.hideSoftKeyboard(getCurrentFocus());
        ButterKnife.unbind(this);
    }

    @Override
    public ProgressDialog showLoadingDialog() {
        return showLoadingDialog(R.string.load_more_data);
    }

    @Override
    public ProgressDialog showLoadingDialog(int res) {
        return showLoadingDialog(getString(res));
    }

    @Override
    public ProgressDialog showLoadingDialog(String title) {
        if (prepared) {
            // While a dialog is open, a further call reuses it and only changes its message.
            if (progressDialog == null) {
                progressDialog = DialogHelp.getWaitDialog(this, title);
            }
            // Guards against a null from DialogHelp, in which case the method returns null.
            if (progressDialog != null) {
                progressDialog.setMessage(title);
                progressDialog.show();
            }
            return progressDialog;
        }
        return null;
    }

    @Override
    public void dismissLoadingDialog() {
        if (prepared && progressDialog != null) {
            try {
                progressDialog.dismiss();
                // Cleared so the next showLoadingDialog builds a new dialog with its own title.
                progressDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // AppManager is told first, then the default back handling runs, and the slide-in-left and
        // slide-out-right pair replaces the exit animation.
        AppManager.getAppManager().finishActivity();
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
