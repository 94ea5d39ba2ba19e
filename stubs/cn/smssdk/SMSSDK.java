// Stand-in for SMSSDK (cn.smssdk.SMSSDK), which no registry serves. Instead of sending a text
// message it makes a random four-digit code per phone number and writes it to the log (tag
// "SMSSDK"); submitting checks the code against the last one made for that number. Every
// registered EventHandler gets the answer, on the calling thread.
package cn.smssdk;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class SMSSDK {
	public static final int RESULT_COMPLETE = -1;
	public static final int RESULT_ERROR = 0;
	public static final int EVENT_GET_VERIFICATION_CODE = 2;
	public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;

	private static final String TAG = "SMSSDK";
	private static final int STATUS_WRONG_CODE = 468;

	private static final List<EventHandler> handlers = new CopyOnWriteArrayList<EventHandler>();
	/** Last code made, by country and phone. */
	private static final Map<String, String> codes = new HashMap<String, String>();
	private static final SecureRandom random = new SecureRandom();

	public static void registerEventHandler(EventHandler handler) {
		handlers.add(handler);
	}

	public static void unregisterEventHandler(EventHandler handler) {
		handlers.remove(handler);
	}

	public static void getVerificationCode(String country, String phone) {
		String code = String.format(Locale.US, "%04d", random.nextInt(10000));
		synchronized (codes) {
			codes.put(country + " " + phone, code);
		}
		Log.i(TAG, "verification code for +" + country + " " + phone + ": " + code);
		answer(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, phoneData(country, phone));
	}

	public static void submitVerificationCode(String country, String phone, String code) {
		String expected;
		synchronized (codes) {
			expected = codes.get(country + " " + phone);
		}
		if (expected != null && expected.equals(code)) {
			answer(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, phoneData(country, phone));
		} else {
			answer(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, error(STATUS_WRONG_CODE, "验证码错误"));
		}
	}

	private static HashMap<String, Object> phoneData(String country, String phone) {
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("phone", phone);
		data.put("country", country);
		return data;
	}

	private static Throwable error(int status, String detail) {
		JSONObject message = new JSONObject();
		try {
			message.put("status", status);
			message.put("detail", detail);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return new Throwable(message.toString());
	}

	private static void answer(int event, int result, Object data) {
		for (EventHandler handler : handlers) {
			handler.afterEvent(event, result, data);
		}
	}
}
