/*
 * Shows a two-button confirmation dialog: onCreate inflates the layout and lets ButterKnife route
 * taps on the confirm and cancel views to onClick. Cancel dismisses the dialog, while confirm only
 * calls the listener given to setOnClickListener. That listener must be set first, because onClick
 * calls it directly.
 */
package com.selvono.news.ui.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvono.news.R;

public class UnBindThirdDialog extends Dialog implements View.OnClickListener {
	private Context mContext;
    private OnClickListener mOnClickListener;

    public void setOnClickListener(OnClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }

    public UnBindThirdDialog(Context context) {
        super(context, R.style.share_dialog);
		mContext=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_unbind_third);
        // Bind must follow setContentView, since the views are looked up by id in the inflated
        // layout.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tx_confirm, R.id.tx_cancel})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tx_cancel:
                dismiss();
                break;
            case R.id.tx_confirm:
                mOnClickListener.confirm();
                break;
        }
    }
    public interface OnClickListener {
        void confirm();
    }
}
