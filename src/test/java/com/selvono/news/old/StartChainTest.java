/*
 * Drives the old launch screens under Robolectric: each activity is built from an empty intent,
 * and the test checks which activity it starts next. The guide's pager dots and enter button lead
 * to MainActivity, and a later SplashActivity launch in the same test goes to Welcome, so the
 * click leaves state that later launches read. The main-screen tests first wait, through main(),
 * until the TabLayout has tabs. They then check the shortcut prompt, the back-key toast, and tab
 * titles against the channels ChannelManager loads. The last test posts a message to the
 * activity's private handler and checks the tab it adds.
 */
package com.selvono.news.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.selvono.news.MainActivity;
import com.selvono.news.R;
import com.selvono.news.SplashActivity;
import com.selvono.news.TestUtil;
import com.selvono.news.Welcome;
import com.selvono.news.app.MyApplication;
import com.selvono.news.list.NewsListFragment3;
import com.selvono.news.model.ArticleMeta;
import com.selvono.news.model.ChannelItem;
import com.selvono.news.model.ChannelManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/** The old start chain, started by explicit intents: SplashActivity, Welcome, MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class StartChainTest {

	@Test
	public void guideThenEnterOpensMainAndLaterStartsGoToWelcome() {
		// setup() runs the lifecycle through resume, so the guide pager and its dot row are laid
		// out before the checks.
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, new Intent()).setup().get();
		LinearLayout dots = (LinearLayout) splash.findViewById(R.id.guide_dots);
		// One dot per guide page, four in all; only the first is selected on launch.
		assertEquals(4, dots.getChildCount());
		assertTrue(dots.getChildAt(0).isSelected());
		((ViewPager) splash.findViewById(R.id.mViewPaper)).setCurrentItem(3);
		// Moving the pager to index 3, the last page, moves the selection to dot 3. On that page
		// the dots are hidden and the enter button is shown.
		assertTrue(dots.getChildAt(3).isSelected());
		assertEquals(View.GONE, dots.getVisibility());
		View enter = splash.findViewById(R.id.btn_enter);
		assertEquals(View.VISIBLE, enter.getVisibility());
		// The enter button both starts MainActivity and finishes the splash.
		enter.performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());

		// A second launch skips the guide and goes straight to Welcome, which shows the earlier
		// click recorded that the guide was done.
		SplashActivity again = Robolectric.buildActivity(SplashActivity.class, new Intent()).setup().get();
		assertEquals(Welcome.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
		assertTrue(again.isFinishing());
	}

	@Test
	public void welcomeFadesIntoMain() {
		Welcome welcome = Robolectric.buildActivity(Welcome.class, new Intent()).setup().get();
		// Advances the main looper's clock 3.1 seconds so that Welcome's delayed start of
		// MainActivity has run before the check.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
		assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
		assertTrue(welcome.isFinishing());
	}

	@Test
	public void mainTabsFromSavedChannelsShortcutPromptOnceBackWarns() {
		TestUtil.startServer();
		MainActivity main = main();
		// Only the first MainActivity start shows this dialog; its positive button pins exactly
		// one shortcut, read back from the ShortcutManager.
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(prompt.isShowing());
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		OldScreens.idle();
		assertFalse(prompt.isShowing());
		ShortcutManager shortcuts = RuntimeEnvironment.getApplication().getSystemService(ShortcutManager.class);
		assertEquals(1, shortcuts.getPinnedShortcuts().size());

		// A single back press only shows the exit toast and leaves the activity running.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("在按一次退出", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());

		// the second press within two seconds ends the process (System.exit), so only the first is
		// pressed here; after a restart the tabs are the saved channels, not doubled
		ShadowAlertDialog.reset();
		// After the reset, a null latest dialog proves the restarted activity did not ask about
		// the shortcut a second time.
		MainActivity restarted = main();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// Tabs are matched one by one against the saved channels. Five saved channels, the first
		// named 推荐, give five tabs in the same order, and the first fragment is a
		// NewsListFragment3.
		List<ChannelItem> saved = ChannelManager.getInstance(MyApplication.getInstance().getSqlHelper()).loadChannels();
		TabLayout tabs = (TabLayout) restarted.findViewById(R.id.tabs);
		assertEquals(5, saved.size());
		assertEquals(5, tabs.getTabCount());
		for (int i = 0; i < 5; i++) {
			assertEquals(saved.get(i).getName(), tabs.getTabAt(i).getText());
		}
		assertEquals("推荐", saved.get(0).getName());
		assertTrue(restarted.getSupportFragmentManager().getFragments().get(0) instanceof NewsListFragment3);
	}

	@Test
	public void aChannelOfAnotherNameGetsAListTab() throws Exception {
		TestUtil.startServer();
		MainActivity main = main();
		ArticleMeta tag = new ArticleMeta();
		tag.setKey("资讯");
		tag.setValue("{\"typeid\":\"1\"}");
		// mhandler is private, so it is fetched by reflection to post message what 6 directly.
		Field handler = MainActivity.class.getDeclaredField("mhandler");
		handler.setAccessible(true);
		// The message carries a list with one ArticleMeta keyed 资讯. Handling it leaves exactly one
		// tab with that name.
		Message.obtain((Handler) handler.get(main), 6, new ArrayList<ArticleMeta>(Arrays.asList(tag))).sendToTarget();
		OldScreens.idle();
		TabLayout tabs = (TabLayout) main.findViewById(R.id.tabs);
		assertEquals(1, tabs.getTabCount());
		assertEquals("资讯", tabs.getTabAt(0).getText());
	}

	/**
	 * Builds a MainActivity and waits until its TabLayout has at least one tab, because the tabs
	 * are filled only after setup returns.
	 */
	private static MainActivity main() {
		final MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
		final TabLayout tabs = (TabLayout) main.findViewById(R.id.tabs);
		TestUtil.idleUntil(new Callable<Boolean>() {
			public Boolean call() {
				return tabs.getTabCount() > 0;
			}
		});
		return main;
	}
}
