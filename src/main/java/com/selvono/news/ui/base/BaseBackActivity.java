/*
 * Base activity with the same setup sequence, loading-dialog helpers and toast helpers as
 * BaseActiviy, plus touch tracking for a back gesture. After the subclass hooks run and created is
 * set, onCreate builds a GestureDetector around a BackGestureListener. Every touch dispatched to
 * the activity goes first to that detector and to a VelocityTracker, and only then to normal
 * dispatch. On each move the absolute horizontal speed is stored in velocity. The tracker is
 * recycled when the finger lifts, so the next gesture starts with a fresh one.
 */
package com.selvono.news.ui.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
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
public abstract class BaseBackActivity extends Activity implements View.OnClickListener, LoadingHost, DialogController {

    protected ProgressDialog progressDialog;
    protected LayoutInflater layoutInflater;
    protected Context context;//当前Activity
    /**
     * False until the setup hooks in onCreate have run; the loading-dialog methods do nothing
     * while it is false.
     */
    private boolean created;
    private GestureDetector gestureDetector;
    /**
     * Package-visible threshold. The velocity field, also package-visible, uses the same
     * pixels-per-second units that computeCurrentVelocity(1000) produces.
     */
    static final int MIN_SWIPE_VELOCITY = 800;
    private VelocityTracker velocityTracker;
    /**
     * Holds the last absolute horizontal speed in pixels per second. It is updated on each
     * ACTION_MOVE and keeps its last value after the finger lifts. For example, an x velocity of
     * -1200 is stored as 1200.
     */
    int velocity = 0;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        AppManager.getInstance().addActivity(this);

        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }

        layoutInflater = getLayoutInflater();

        ButterKnife.bind(this);

        initData(savedInstanceState);
        initViews();
        initData();

        // Set only after initData, so loading dialogs requested during setup are not shown and
        // return null.
        created = true;

        // Built only after the hooks have run. dispatchTouchEvent uses gestureDetector with no
        // null check, so onCreate must have reached this line before any touch arrives.
        initGestureDetector();
    }

    private void initGestureDetector() {
        gestureDetector = new GestureDetector(this, new BackGestureListener(this));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // This runs before super.dispatchTouchEvent, so the detector and the tracker see every
        // event, including events a child view consumes later.
        gestureDetector.onTouchEvent(ev);
        trackVelocity(ev);

        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                // Recycling on finger up nulls the tracker, so trackVelocity obtains a new one for
                // the next event.
                recycleVelocityTracker();
                break;

            case MotionEvent.ACTION_MOVE:
                velocity = getVelocity();
                break;
        }
        return super.dispatchTouchEvent(ev);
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
        return 0;
    }

    /**
     * 显示吐司消息
     * @param message  消息
     * @param type     消息图标
     * @param gravity  布局位置
     */
    public void showToast(int message, int type, int gravity) {
        showToast(getString(message), type, gravity);
    }

    public void showToast(String message, int type, int gravity) {
        CommonToast toast = new CommonToast(this);
        toast.setMessage(message);
        toast.setMessageIc(type);
        toast.setLayoutGravity(gravity);
        toast.show();
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed first, while created is still true and the window is still
        // alive.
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
            if (progressDialog == null)
                progressDialog = DialogHelp.getWaitDialog(this, message);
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
                // Cleared so the next show builds a new dialog. If dismiss throws, the old
                // reference is kept.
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

    private void recycleVelocityTracker() {
        // This is reached only after trackVelocity has handled the same event, so velocityTracker
        // is not null here.
        velocityTracker.recycle();
        velocityTracker = null;
    }

    private void trackVelocity(MotionEvent event) {
        // Obtained lazily at the first event after a recycle, so each gesture gets its own
        // tracker.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    private int getVelocity() {
        // A unit of 1000 gives pixels per second. The x velocity is cast to int, dropping the
        // fraction, and made positive so left and right swipes compare the same way. For example,
        // -850.6 becomes 850.
        velocityTracker.computeCurrentVelocity(1000);
        return Math.abs((int) velocityTracker.getXVelocity());
    }
}
