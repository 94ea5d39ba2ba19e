/*
 * Checks that AppContext keeps settings and the logged-in user across a reread of shared
 * preferences. Values are written, readFromDisk discards what is loaded, and they must come back
 * from storage. clearUser must then remove the user keys while leaving the cookie setting as it
 * was.
 */
package com.selvono.news.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.QueuedWork;

import com.selvono.news.model.UserBean;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AppContextTest {

	@Test
	public void settingsAndLoginSurviveANewRead() throws Exception {
		AppContext app = AppContext.getInstance();
		// A fresh test starts with no user and no cookie setting.
		assertFalse(app.isLoggedIn());
		assertNull(app.getSetting("cookie"));
		app.setSetting("cookie", "sid=7;");
		// The user comes from a UserBean parsed from JSON shaped like a login answer.
		app.login(new UserBean().parseJSON(new JSONObject("{\"result\":{\"code\":1},"
				+ "\"user\":{\"uid\":\"7\",\"nickname\":\"小明\",\"avatar\":\"http://media.example/a/7/\"}}")).getUser());

		readFromDisk();
		assertTrue(app.isLoggedIn());
		assertEquals("sid=7;", app.getSetting("cookie"));
		assertEquals("7", app.getProperty("user.uid"));
		assertEquals("小明", app.getSetting("user.username"));
		assertEquals("http://media.example/a/7/", app.getSetting("user.avatar"));

		app.clearUser();
		readFromDisk();
		assertFalse(app.isLoggedIn());
		assertNull(app.getSetting("user.username"));
		// clearUser leaves non-user settings such as the cookie in place.
		assertEquals("sid=7;", app.getSetting("cookie"));
	}

	/** Writes pending apply() calls and drops the loaded preferences, as a new start of the app does. */
	private static void readFromDisk() throws Exception {
		// Blocks until queued apply() writes are stored, so dropping the cache next loses nothing.
		QueuedWork.waitToFinish();
		ReflectionHelpers.setStaticField(Class.forName("android.app.ContextImpl"), "sSharedPrefsCache", null);
	}
}
