/*
 * Tests of the launch path: SplashActivity's guide pager and dots on a first run, its direct
 * hand-off to WelcomeActivity on a later run, and WelcomeActivity's timed move to MainActivity.
 * The second splash in the first test relies on the guide having been passed earlier in the same
 * test, so those steps must stay in their order. Logging in with Home.login before the second
 * welcome is what keeps the warning toast away.
 */
package com.selvono.news.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.selvono.news.R;
import com.selvono.news.ui.activity.MainActivity;
import com.selvono.news.ui.activity.SplashActivity;
import com.selvono.news.ui.activity.WelcomeActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The launch: the guide on first start, the welcome fade, then the home screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void firstLaunchShowsGuideWhoseEnterOpensWelcomeAndSecondLaunchSkipsIt() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		ViewPager pager = (ViewPager) splash.findViewById(R.id.mViewPaper);
		LinearLayout dots = (LinearLayout) splash.findViewById(R.id.guide_dots);
		// The guide has four pages and one dot per page. On page one the first dot is selected and
		// the logo is visible.
		assertEquals(4, pager.getAdapter().getCount());
		assertEquals(4, dots.getChildCount());
		assertTrue(dots.getChildAt(0).isSelected());
		assertEquals(View.VISIBLE, splash.findViewById(R.id.img_logo).getVisibility());

		// On the last page the selection moves to dot 3, the logo becomes invisible and the enter
		// button shows.
		pager.setCurrentItem(3);
		assertFalse(dots.getChildAt(0).isSelected());
		assertTrue(dots.getChildAt(3).isSelected());
		assertEquals(View.INVISIBLE, splash.findViewById(R.id.img_logo).getVisibility());
		View enter = splash.findViewById(R.id.btn_enter);
		assertEquals(View.VISIBLE, enter.getVisibility());
		enter.performClick();
		assertEquals(WelcomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());

		// The second SplashActivity builds no guide pager, so findViewById gives null. It starts
		// WelcomeActivity at once and finishes itself.
		SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertEquals(null, again.findViewById(R.id.mViewPaper));
		assertEquals(WelcomeActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
		assertTrue(again.isFinishing());
	}

	@Test
	public void welcomeFadeLeadsToHomeAndWarnsOnlyWhenLoggedOut() throws Exception {
		// This first run is logged out, so the welcome screen must show the not-logged-in toast,
		// as either a plain toast or the app's own.
		assertEquals(MainActivity.class.getName(), fadeToNextScreen().getComponent().getClassName());
		assertTrue(Home.toasted("还未登录！"));

		// Toasts are cleared so the next assert sees only toasts from the second welcome.
		ShadowToast.reset();
		Home.login("7");
		assertEquals(MainActivity.class.getName(), fadeToNextScreen().getComponent().getClassName());
		assertFalse(Home.toasted("还未登录！"));
	}

	private static Intent fadeToNextScreen() {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// Advances the main looper by 2.5 s so the fade's delayed step runs. The welcome screen
		// must then be finishing, and the intent it started is returned.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
		assertTrue(welcome.isFinishing());
		return shadowOf(welcome).getNextStartedActivity();
	}
}
