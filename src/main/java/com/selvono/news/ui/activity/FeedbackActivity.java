/*
 * Collects feedback text and an optional email and sends them with ApiClient2.sendFeedback. Submit
 * first runs validateInput, which returns true when there is an error. Only a false result shows
 * the loading dialog and starts the request, and feedbackHandler clears both fields on success.
 * dispatchTouchEvent hides the soft keyboard when a press lands outside the focused EditText.
 */
package com.selvono.news.ui.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.selvono.news.R;
import com.selvono.news.api.ApiClient2;
import com.selvono.news.app.AppContext;
import com.selvono.news.ui.base.BaseActiviy;
import com.selvono.news.utils.NetworkUtils;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class FeedbackActivity extends BaseActiviy {
	@Bind(R.id.title_bar)
	TextView title_bar;
	@Bind(R.id.feed_content)
	EditText feed_content;
	@Bind(R.id.user_email)
	EditText user_email;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_feedback;
	}

	@Override
	public void initViews() {
		title_bar.setText(R.string.feedback);

	}

	@Override
	public void initData() {

	}

	@OnClick({R.id.go_back, R.id.btn_feed})
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.go_back:
				onBackPressed();
				break;
			case R.id.btn_feed:
				submitFeedback();
				break;
			default:
				break;
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			// This check runs on every press before the event is passed on, so the touch still
			// reaches its target after the keyboard is hidden.
			if (isOutsideEditText(v, event)) {

				NetworkUtils.hideSoftKeyboard(v);
			}
		}

		return super.dispatchTouchEvent(event);
	}

	/**
	 * @return true if the focused view is an EditText and the touch is outside of it
	 */
	private boolean isOutsideEditText(View v, MotionEvent event) {

		boolean isOutside = false;
		if (v != null && v instanceof EditText) {
			int[] leftTop = { 0, 0 };
			//获取输入框当前的location位置
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			// The edge tests are strict: with left 20 and width 100, right is 120, and an x of 120
			// counts as outside.
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			if (!(event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom)) {
				isOutside = true;

			}
		}
		return isOutside;
	}

	/**
	 * 提交反馈内容
	 */
	private void submitFeedback() {
		if (!validateInput()) {
			String feedback_content = feed_content.getText().toString();
			String feedback_email = user_email.getText().toString();
			showLoadingDialog("反馈中...");
			ApiClient2.sendFeedback(feedback_content, feedback_email, feedbackHandler);
		}
	}

	/**
	 * 验证输入
	 *
	 * @return true if there are errors false otherwise
	 */
	private boolean validateInput() {
		boolean hasError = true;

		// Checks run in order and stop at the first problem: network, then empty content, then the
		// email format, checked only when an email was typed. An empty email passes.
		if (!NetworkUtils.isNetworkAvailable()) {
			AppContext.showToast(R.string.no_internet);
		} else if (feed_content.length() == 0) {
			feed_content.setError(getResources().getString(R.string.input_feed_content));
			feed_content.requestFocus();
		} else if (user_email.length() != 0) {
			if (isValidEmail(user_email.getText().toString())) {
				hasError = false;
			} else {
				user_email.setError(getResources().getString(R.string.input_correct_email));
				user_email.requestFocus();
			}
		} else {
			hasError = false;
		}

		return hasError;
	}

	/**
	 * 判断是否是邮箱
	 *
	 * @param email email地址
	 * @return true if is valid email
	 */
	public boolean isValidEmail(String email) {
		String regex = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
		return email.matches(regex);
	}

	// region Http Handlers

	private JsonHttpResponseHandler feedbackHandler = new JsonHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
			dismissLoadingDialog();
			feed_content.setText("");
			user_email.setText("");
			AppContext.showToast("提交成功");
		}

		@Override
		public void onFailure(int statusCode, Header[] header, Throwable throwable, JSONObject errorResponse) {
			dismissLoadingDialog();
			AppContext.showToast("提交失败，请稍后再试~");
		}

		@Override
		public void onFinish() {
			// onFinish also runs after success or failure, so the dialog is dismissed here
			// whatever the outcome.
			dismissLoadingDialog();
		}

	};

	//endregion
}
