/*
 * Edits the user's name in a dialog: onCreate inflates the layout, binds views through
 * ButterKnife, then initView prefills the old name and adds a watcher that limits input to 20
 * characters. Confirm runs readyUpdate, which needs network, non-empty text and a name different
 * from the stored "user.username" setting. Only then does it pass the text to the listener set
 * with setOnClickListener. Cancel dismisses, and confirm never closes the dialog itself.
 */
package com.selvono.news.ui.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvono.news.R;
import com.selvono.news.app.AppContext;
import com.selvono.news.util.NetworkUtils;

public class UpdateNameDialog extends Dialog implements View.OnClickListener {
	@Bind(R.id.input_number)
	AppCompatEditText input_number;
	private Context mContext;
    private OnClickListener mOnClickListener;

    public void setOnClickListener(OnClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }

	private String old_name;
    public UpdateNameDialog(Context context,String old_name) {
        super(context, R.style.share_dialog);
		this.old_name=old_name;
		mContext=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_update_username);
        ButterKnife.bind(this);
		// initView touches input_number, so it must run after ButterKnife.bind has filled that
		// field.
		initView();
    }

	private void initView() {
		if (old_name!=null) {
			input_number.setText(old_name);
			input_number.setSelection(input_number.getSelectionEnd());
		}
		input_number.addTextChangedListener(new TextWatcher() {
			CharSequence temp;
			private int selectionEnd;
			private int selectionStart;

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				temp = s;
			}
			@Override
			public void afterTextChanged(Editable s) {
				// 编辑框内容长度超过noteMaxNum个字符时
				int editLen = s.length();
				int noteMaxNum = 20;
				selectionStart = input_number.getSelectionStart();
				selectionEnd = input_number.getSelectionEnd();
				// Past 20 characters, the character just before the cursor is removed: typing a
				// 21st character at the end puts the cursor at 21, so delete(20, 21) drops that
				// character and leaves the first 20.
				if (editLen > noteMaxNum) {
					// 将超出部分截掉
					s.delete(selectionStart - 1, selectionEnd);
					int tempSelection = selectionEnd;
					input_number.setText(s);

					// 设置光标位置
					input_number.setSelection(tempSelection);
				}
			}
		});
	}

	private boolean isPrepare(AppCompatEditText input_number) {
		boolean prepare=false;
		// Network is checked first, so when offline only a toast shows and an empty field is not
		// flagged.
		if (!NetworkUtils.hasInternet()) {
			AppContext.showShortToastRes(R.string.no_internet);
		}else if (input_number.length()==0){
			input_number.setError(mContext.getResources().getString(R.string.input_content));
			input_number.requestFocus();
		}else {
			prepare=true;
		}
		return prepare;
	}
	//是否准备好提交
	private boolean readyUpdate() {
		boolean ready=false;
		if (isPrepare(input_number)){
			// The comparison is against the saved username setting, not the old_name passed to the
			// constructor, and is case sensitive.
			if (input_number.getText().toString().equals(AppContext.getInstance().getSetting("user.username"))){
				input_number.setError("昵称未修改");
			}else {
				ready=true;
			}
		}
		return ready;
	}
    @OnClick({R.id.tx_confirm, R.id.tx_cancel})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tx_cancel:
                dismiss();
                break;
            case R.id.tx_confirm:
				if (readyUpdate()){
					mOnClickListener.confirm(input_number.getText().toString());
				}
                break;
        }
    }
    public interface OnClickListener {
        void confirm(String name);
    }
}
