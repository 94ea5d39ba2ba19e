/*
 * Tests registration, password recovery and phone binding end to end against the local server,
 * reading each SMS code from the SMSSDK log lines that AccountSteps.smsCode scans. Screens are
 * opened one after another from the intents the previous screen started, so each step also checks
 * the extras it passes on. The last test recreates each screen between asking for a code and
 * entering it. It then feeds the screen an SMSSDK error through its Handler.Callback and checks
 * the failure toast before the screen is torn down. Every test starts the server with no saved API
 * client and clears the client again afterwards.
 */
package com.selvono.news.account;

import static com.selvono.news.account.AccountSteps.click;
import static com.selvono.news.account.AccountSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.selvono.news.R;
import com.selvono.news.api.ApiClient;
import com.selvono.news.api.ApiCallBack;
import com.selvono.news.app.AppContext;
import com.selvono.news.model.UserBean;
import com.selvono.news.ui.activity.BindPhoneActivity;
import com.selvono.news.ui.activity.FindPasswordActivity;
import com.selvono.news.ui.activity.LoginActivity;
import com.selvono.news.ui.activity.MainActivity;
import com.selvono.news.ui.activity.RegisterActivity;
import com.selvono.news.ui.activity.ResetPwdActivity;
import com.selvono.news.ui.activity.UserProtocolActivity;

import cn.smssdk.SMSSDK;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RegisterPasswordTest {

	private AppContext app;

	@Before
	public void setUp() {
		AccountSteps.freshStart();
		app = AppContext.getInstance();
	}

	@After
	public void tearDown() {
		ApiClient.saveClient(null);
	}

	/**
	 * Takes the next started intent off the queue and checks its class, then returns it so the
	 * caller can read its extras or launch it.
	 */
	private static Intent started(Activity activity, Class<?> type) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void registerWithSmsCodeAndAgreementLogsIn() {
		String phone = AccountSteps.newPhone();
		RegisterActivity register = AccountSteps.open(RegisterActivity.class, new Intent());
		type(register, R.id.input_number, phone);
		// Asking for a code starts a 60-second countdown on the button and disables it. Idling 61
		// seconds of looper time runs the countdown out, which restores the button's text and
		// enables it again.
		click(register, R.id.verify_code);
		assertEquals("验证码已发送", AccountSteps.toast());
		assertEquals("60秒", text(register, R.id.verify_code));
		assertFalse(register.findViewById(R.id.verify_code).isEnabled());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertEquals(register.getString(R.string.get_code), text(register, R.id.verify_code));
		assertTrue(register.findViewById(R.id.verify_code).isEnabled());

		Spanned protocol = (Spanned) ((TextView) register.findViewById(R.id.user_protocol)).getText();
		// Clicking the first clickable span of the protocol text starts the user agreement page,
		// which must load the agreement URL into its web view.
		protocol.getSpans(0, protocol.length(), ClickableSpan.class)[0].onClick(register.findViewById(R.id.user_protocol));
		UserProtocolActivity page = AccountSteps.open(UserProtocolActivity.class, started(register, UserProtocolActivity.class));
		assertEquals("http://app.newsapp.example/m/member/1.html",
				shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());

		type(register, R.id.input_password, "secret1");
		type(register, R.id.getcode, AccountSteps.smsCode(phone));
		CheckBox agreement = (CheckBox) register.findViewById(R.id.checkbox);
		// With the agreement unticked, registering is refused with a toast. Ticking it and
		// clicking again registers the user and logs in.
		agreement.setChecked(false);
		click(register, R.id.btn_register);
		assertEquals("未同意用户协议！", AccountSteps.toast());
		agreement.setChecked(true);
		click(register, R.id.btn_register);
		AccountSteps.waitForLogin();
		assertTrue(app.getSetting("cookie").startsWith("PHPSESSID="));
		started(register, MainActivity.class);
	}

	@Test
	public void findThenResetPasswordLetsTheNewPasswordLogIn() {
		String phone = AccountSteps.newPhone();
		AccountSteps.registerUser(phone, "old-pass");
		FindPasswordActivity find = AccountSteps.open(FindPasswordActivity.class, new Intent());
		type(find, R.id.input_number, phone);
		assertTrue(find.findViewById(R.id.btn_next_step).isEnabled());
		// Typing the number alone enables the next step. The code typed is the one logged for this
		// phone.
		click(find, R.id.get_code);
		type(find, R.id.input_code, AccountSteps.smsCode(phone));
		click(find, R.id.btn_next_step);
		Intent next = started(find, ResetPwdActivity.class);
		assertEquals(phone, next.getStringExtra("mobile"));
		// smsCode returns the latest code logged for the phone, and that is still the one typed
		// above.
		assertEquals(AccountSteps.smsCode(phone), next.getStringExtra("code"));

		ResetPwdActivity reset = AccountSteps.open(ResetPwdActivity.class, next);
		type(reset, R.id.pwd1, "new-pass");
		type(reset, R.id.pwd2, "new-pass");
		click(reset, R.id.confirm);
		AccountSteps.waitForToast("密码重置成功！");
		// A successful reset starts the login screen, where the new password must now log in.
		LoginActivity login = AccountSteps.open(LoginActivity.class, started(reset, LoginActivity.class));
		type(login, R.id.phone_number, phone);
		type(login, R.id.password, "new-pass");
		click(login, R.id.btn_login);
		AccountSteps.waitForLogin();
	}

	@Test
	public void bindPhoneSendsTheVerifiedPhoneToTheServer() {
		UserBean bean = new UserBean();
		bean.setPassword("openid-" + AccountSteps.newPhone());
		// Logs in through the API with a fresh openid-prefixed value, so the bind screen runs with
		// a logged-in user.
		ApiClient.login(bean, 1, new ApiCallBack() {
			@Override
			public void resultReturned(UserBean model) {
				app.login(model.getUser());
			}
		});
		AccountSteps.waitForLogin();
		String phone = AccountSteps.newPhone();
		BindPhoneActivity bind = AccountSteps.open(BindPhoneActivity.class, new Intent());
		type(bind, R.id.input_number, phone);
		type(bind, R.id.input_password, "bind-pass");
		click(bind, R.id.verify_code);
		type(bind, R.id.getcode, AccountSteps.smsCode(phone));
		click(bind, R.id.btn_bind);
		AccountSteps.waitForToast("绑定成功！");
		// Binding stores the phone in the user.phone setting and finishes the screen.
		assertEquals(phone, app.getSetting("user.phone"));
		assertTrue(bind.isFinishing());
	}

	@Test
	public void wrongCodeAndDifferingPasswordsAreRefused() {
		String phone = AccountSteps.newPhone();
		FindPasswordActivity find = AccountSteps.open(FindPasswordActivity.class, new Intent());
		type(find, R.id.input_number, phone);
		click(find, R.id.get_code);
		String code = AccountSteps.smsCode(phone);
		// Chooses a code that differs from the logged one: if the logged code is 0000, 1111 is
		// typed, and otherwise 0000.
		type(find, R.id.input_code, code.equals("0000") ? "1111" : "0000");
		click(find, R.id.btn_next_step);
		assertEquals("验证码错误", AccountSteps.toast());
		assertNull(shadowOf(find).getNextStartedActivity());

		// The reset screen is opened directly with valid extras. Passwords that differ set an
		// error on the second field instead of sending a request.
		ResetPwdActivity reset = AccountSteps.open(ResetPwdActivity.class,
				new Intent().putExtra("mobile", phone).putExtra("code", code));
		type(reset, R.id.pwd1, "one-pass");
		type(reset, R.id.pwd2, "other-pass");
		click(reset, R.id.confirm);
		assertEquals("密码不一致，请重新输入！", ((TextView) reset.findViewById(R.id.pwd2)).getError());
	}

	/** The screen is recreated (a rotation) between asking for the code and entering it. */
	private static <T extends Activity> ActivityController<T> askThenRecreate(Class<T> type, int verify, String phone) {
		// setup brings the screen up to resumed. recreate then replaces it with a new instance in
		// the same controller, as a rotation does, and the caller continues on that new instance.
		ActivityController<T> screen = Robolectric.buildActivity(type, new Intent()).setup();
		type(screen.get(), R.id.input_number, phone);
		click(screen.get(), verify);
		return screen.recreate();
	}

	/** An SDK error that carries no message is told as such; then the screen closes. */
	private static void showsAnErrorWithoutMessageAndCloses(ActivityController<? extends Activity> screen) {
		// A message shaped like an SMSSDK submit-code result: the event in arg1, the error result
		// in arg2 and a Throwable with no message in obj.
		Message error = new Message();
		error.arg1 = SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE;
		error.arg2 = SMSSDK.RESULT_ERROR;
		error.obj = new Throwable();
		((Handler.Callback) screen.get()).handleMessage(error);
		assertEquals("验证码验证失败！", AccountSteps.toast());
		// pause, stop and destroy are run in the order the lifecycle requires.
		screen.pause().stop().destroy();
	}

	@Test
	public void aCodeAskedForBeforeARotationIsTakenAndSmsErrorsAreShown() {
		String phone = AccountSteps.newPhone();
		AccountSteps.registerUser(phone, "old-pass");
		// Find-password: the code asked for before the recreate is typed into the new instance and
		// must be accepted.
		ActivityController<FindPasswordActivity> find = askThenRecreate(FindPasswordActivity.class, R.id.get_code, phone);
		type(find.get(), R.id.input_code, AccountSteps.smsCode(phone));
		click(find.get(), R.id.btn_next_step);
		assertEquals(phone, started(find.get(), ResetPwdActivity.class).getStringExtra("mobile"));
		showsAnErrorWithoutMessageAndCloses(find);

		String newPhone = AccountSteps.newPhone();
		// Register: the same check as above, this time ending in a login.
		ActivityController<RegisterActivity> register = askThenRecreate(RegisterActivity.class, R.id.verify_code, newPhone);
		type(register.get(), R.id.input_password, "secret1");
		type(register.get(), R.id.getcode, AccountSteps.smsCode(newPhone));
		((CheckBox) register.get().findViewById(R.id.checkbox)).setChecked(true);
		click(register.get(), R.id.btn_register);
		AccountSteps.waitForLogin();
		showsAnErrorWithoutMessageAndCloses(register);

		String bindPhone = AccountSteps.newPhone();
		// Bind phone: this step runs under the user the register part logged in, who is still in
		// AppContext.
		ActivityController<BindPhoneActivity> bind = askThenRecreate(BindPhoneActivity.class, R.id.verify_code, bindPhone);
		type(bind.get(), R.id.input_password, "bind-pass");
		type(bind.get(), R.id.getcode, AccountSteps.smsCode(bindPhone));
		click(bind.get(), R.id.btn_bind);
		AccountSteps.waitForToast("绑定成功！");
		showsAnErrorWithoutMessageAndCloses(bind);
	}
}
