/*
 * Verifies a phone number with an SMS code through SMSSDK before opening the password reset
 * screen. initData registers an SDK event handler that repackages each event as a Message for
 * handleMessage, and onDestroy unregisters it. The get-code button asks the SDK to send a code,
 * and a completed send starts a CodeCountdownTimer on that button. The next-step button is enabled
 * only while the number has 11 characters. It submits the code, and a completed verification opens
 * the reset screen with the verified phone and the typed code.
 */
package com.selvono.news.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.selvono.news.R;
import com.selvono.news.app.AppContext;
import com.selvono.news.ui.base.BaseActiviy;
import com.selvono.news.ui.widgets.MainTools;
import com.selvono.news.utils.CodeCountdownTimer;
import com.selvono.news.utils.NetworkUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FindPasswordActivity extends BaseActiviy implements Handler.Callback {

	@Bind(R.id.title_bar)
	TextView title_bar;
	@Bind(R.id.input_number)
	AppCompatEditText phone_number;
	@Bind(R.id.input_code)
	AppCompatEditText code_number;
	@Bind(R.id.get_code)
	Button verify_code;
	@Bind(R.id.btn_next_step)
	Button btn_next_step;
	/**
	 * The number the last code request was sent to. submitVerificationCode reads the input again
	 * rather than using this field.
	 */
	private String phone;
	private EventHandler smsEventHandler;


	@Override
	protected int getLayoutId() {
		return R.layout.activity_findpwd;
	}

	@Override
	public void initViews() {
		title_bar.setText(R.string.find_password);
		phone_number.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable editable) {

				// length counts characters of any kind, so any 11 characters enable the button,
				// and its background switches to match.
				if (phone_number.length() == 11) {
					btn_next_step.setEnabled(true);
					btn_next_step.setBackgroundResource(R.drawable.yuanjiao_button_bg);
				} else {
					btn_next_step.setEnabled(false);
					btn_next_step.setBackgroundResource(R.drawable.yuanjiao_button_bg1);
				}
			}
		});
	}

	@Override
	public void initData() {
		final Handler handler = new Handler(this);
		// forwards SMS SDK events to handleMessage on the main thread
		smsEventHandler = new EventHandler() {
			@Override
			public void afterEvent(int event, int result, Object data) {
				// arg1 carries the event type, arg2 the result and obj the data, and handleMessage
				// reads them back in that layout.
				Message msg = new Message();
				msg.arg1 = event;
				msg.arg2 = result;
				msg.obj = data;
				handler.sendMessage(msg);
			}
		};

		SMSSDK.registerEventHandler(smsEventHandler);
	}

	@OnClick({R.id.go_back, R.id.get_code, R.id.btn_next_step})
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.go_back:
				onBackPressed();
				break;
			case R.id.get_code:
				sendVerificationCode();
				break;
			case R.id.btn_next_step:
				submitVerificationCode();
				break;
		}
	}

	/**
	 * 发送短信验证码
	 */
	private void sendVerificationCode() {
		// Unlike validateInput, this checks only the network and that the number is not empty,
		// then saves the number in phone.
		if (!NetworkUtils.isNetworkAvailable()) {
			AppContext.showToast(R.string.no_internet);
		} else if (phone_number.length() == 0) {
			phone_number.setError("请输入手机号码");
			phone_number.requestFocus();
		} else {
			phone = phone_number.getText().toString();
			// Country code is fixed to "86".
			SMSSDK.getVerificationCode("86", phone);
		}
	}

	/**
	 * 验证输入
	 *
	 * @return true if there are errors false otherwise
	 */
	private boolean validateInput() {
		// Checks stop at the first problem, in this order: network, then phone, then code. Only
		// when all of them pass is false returned.
		boolean hasError = true;

		if (!NetworkUtils.isNetworkAvailable()) {
			AppContext.showToast(R.string.no_internet);
		} else if (phone_number.length() == 0) {
			phone_number.setError("请输入手机号码");
			phone_number.requestFocus();
		} else if (code_number.length() == 0) {
			code_number.setError("请输入验证码");
			code_number.requestFocus();
		} else {
			hasError = false;
		}
		return hasError;
	}

	/**
	 *  提交短信验证码
	 */
	private void submitVerificationCode() {
		if (!validateInput()) {
			String code = code_number.getText().toString();
			// The number is read from the field at submit time, so editing it after requesting a
			// code submits the new number.
			SMSSDK.submitVerificationCode("86", phone_number.getText().toString(), code);
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		int event = msg.arg1;
		int result = msg.arg2;
		Object data = msg.obj;
		if (result == SMSSDK.RESULT_COMPLETE) {
			if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
				// On a completed verification, the SDK's data is read as a map holding the
				// verified phone and the country.
				HashMap<String, Object> phoneMap = (HashMap<String, Object>) data;
				String verifiedPhone = (String) phoneMap.get("phone");
				String country = (String) phoneMap.get("country");
				// 提交验证码成功,进入后续页面
				MainTools.showResetPwdActivity(this, verifiedPhone, code_number.getText().toString());

			} else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
				AppContext.showToast("验证码已发送");
				// The countdown runs on the get-code button with the get_code text as its label.
				// When it ends, the button's background is reset.
				CodeCountdownTimer ctimer = new CodeCountdownTimer(verify_code, this.getString(R.string.get_code), 60, 1);
				ctimer.setOnFinishListener(new CodeCountdownTimer.ChangeBackGroud(){
					@Override
					public void onCountdownFinish() {
						verify_code.setBackgroundResource(R.drawable.send_code_bg);
					}
				});
				ctimer.startCountdown();
			}
		} else {
			((Throwable) data).printStackTrace();
			// On failure, data is the SDK's Throwable, and its message is parsed as JSON to show
			// "detail". An absent "detail" gives an empty toast. A message that is not JSON, or
			// none (read as "null"), shows that sending or verifying the code failed.
			String message = String.valueOf(((Throwable) data).getMessage());
			try {
				JSONObject jsonObject = new JSONObject(message);
				String des = jsonObject.optString("detail");
				Toast.makeText(this, des, Toast.LENGTH_LONG).show();
			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(this, event == SMSSDK.EVENT_GET_VERIFICATION_CODE ? "验证码发送失败！" : "验证码验证失败！", Toast.LENGTH_LONG).show();
			}
		}
		// Returning false lets the Handler also run its own handleMessage, which does nothing by
		// default.
		return false;
	}

	@Override
	protected void onDestroy() {
		// The handler is unregistered before super.onDestroy, so SDK events stop being delivered
		// to the handler of a finished activity.
		SMSSDK.unregisterEventHandler(smsEventHandler);
		super.onDestroy();
	}
}
