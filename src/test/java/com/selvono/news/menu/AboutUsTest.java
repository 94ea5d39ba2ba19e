/*
 * Tests of the about screen, opened from its side menu entry, and of the home screen's support
 * entry, using the Menu helpers to open screens, click and read toasts.
 */
package com.selvono.news.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.selvono.news.R;
import com.selvono.news.app.AppContext;
import com.selvono.news.ui.activity.AboutUsActivity;
import com.selvono.news.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutUsTest {

	@Test
	public void aboutUsOpensAndGoesBack() {
		AboutUsActivity screen = Menu.open(R.id.about_us);
		// The title bar must show the about_us string, and the back view must finish the screen.
		assertEquals(screen.getString(R.string.about_us), ((TextView) screen.findViewById(R.id.title_bar)).getText().toString());
		Menu.click(screen.findViewById(R.id.go_back));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void giveSupportOpensTheAppsMarketPageOrSaysThereIsNoMarket() {
		MainActivity main = Menu.home(new Intent());
		Menu.click(main.findViewById(R.id.give_support));
		// The support entry starts an ACTION_VIEW intent on the market details page for this app's
		// package.
		Intent market = Menu.started(main);
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.selvono.news", market.getDataString());

		// With checkActivities(true), startActivity fails when no activity can take the intent.
		// None is registered for the market link, so the second click must show the no-market
		// toast instead.
		shadowOf(AppContext.getInstance()).checkActivities(true);
		Menu.click(main.findViewById(R.id.give_support));
		assertEquals("未找到应用市场！", Menu.toast());
	}
}
