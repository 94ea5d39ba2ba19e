/*
 * Base activity that runs a fixed setup sequence for subclasses and provides shared loading-dialog
 * and toast helpers. onCreate registers the activity with AppManager, sets the layout when
 * getLayoutId is non-zero, and binds views before calling the subclass hooks. The created flag set
 * at the end gates both showing and dismissing the loading dialog. One ProgressDialog is held in
 * progressDialog, built lazily and reused until it is dismissed. Back presses pop the activity
 * from AppManager before the default back handling and then play a slide transition.
 */
package com.selvono.news.ui.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import com.selvono.news.R;
import com.selvono.news.app.AppManager;
import com.selvono.news.interfaces.DialogController;
import com.selvono.news.interfaces.LoadingHost;
import com.selvono.news.utils.NetworkUtils;
import com.selvono.news.ui.widgets.CommonToast;
import com.selvono.news.ui.widgets.DialogHelp;

/**
 * 基类Activty
 */
public abstract class BaseActiviy extends Activity implements View.OnClickListener, LoadingHost, DialogController {
    private LayoutInflater layoutInflater;
    protected ProgressDialog progressDialog;
    /**
     * Stays false until onCreate has finished its hooks; while it is false, showLoadingDialog
     * returns null and dismissLoadingDialog does nothing.
     */
    private boolean created;

    /**
     * Order matters: the layout is set before ButterKnife binds views, and initData(Bundle),
     * initViews and initData run only after binding.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);

        // Zero is the default from getLayoutId and means no layout is set here.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }

        layoutInflater = getLayoutInflater();
        ButterKnife.bind(this);

        initData(savedInstanceState);
        initViews();
        initData();

        // Set last, so loading dialogs requested during initData(Bundle), initViews or initData are
        // not shown and return null.
        created = true;
    }

    /**
     * 初始化数据
     * @param savedInstanceState 保存的状态
     */
    protected void initData(Bundle savedInstanceState) {
    }

    /**
     * 初始化界面
     */
    public abstract void initViews();

    /**
     * 加载数据
     */
    public abstract void initData();

    /**
     * 界面布局
     * @return 布局ID
     */
    protected int getLayoutId() {
        // Subclasses override this with a layout resource; returning 0 makes onCreate skip
        // setContentView.
        return 0;
    }

    public void showToast(int message, int type, int gravity) {
        showToast(getString(message), type, gravity);
    }

    public void showToast(String message, int type, int gravity) {
        // A new CommonToast is built on every call, and type and gravity are passed straight
        // through to it.
        CommonToast toast = new CommonToast(this);
        toast.setMessage(message);
        toast.setMessageIc(type);
        toast.setLayoutGravity(gravity);
        toast.show();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so it is not left attached to a window
        // that is going away.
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
    public ProgressDialog showLoadingDialog(int resid) {
        return showLoadingDialog(getString(resid));
    }

    @Override
    public ProgressDialog showLoadingDialog(String message) {
        ProgressDialog dialog = null;
        if (created) {
            // An existing dialog only gets the new message and is shown again. A new one is
            // requested from DialogHelp only when none is held. For example, calls with message A
            // and then B show a single dialog that reads B.
            if (progressDialog == null)
                progressDialog = DialogHelp.getWaitDialog(this, message);
            // If DialogHelp returns null, nothing is shown and null is returned.
            if (progressDialog != null) {
                progressDialog.setMessage(message);
                progressDialog.show();
            }
            dialog = progressDialog;
        }
        return dialog;
    }

    @Override
    public void dismissLoadingDialog() {
        if (created && progressDialog != null) {
            try {
                progressDialog.dismiss();
                // Clearing the field makes the next show build a fresh dialog. If dismiss throws,
                // the old dialog stays in the field.
                progressDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        AppManager.getInstance().popActivity();
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
