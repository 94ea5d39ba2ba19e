/*
 * Walks the app from its launcher entry one activity at a time, like a user would, saving a PNG of
 * each screen and printing its class, state and latest toast. After each screen it idles the
 * paused main looper in 100 ms steps until the current activity starts another, then builds that
 * one from the started intent. The guide pager is paged to its end and its enter button is
 * clicked. The walk stops at MainActivity once its list has filled, or when a screen starts
 * nothing within ten seconds.
 */
package com.selvono.news;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvono.news.ui.activity.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app the way the launcher does: the news server stand-in comes up, SplashActivity is
 * launched, and every activity it starts is followed in turn (the guide's enter button, the welcome
 * fade, the home screen with the server's tabs and articles). Each screen is printed and drawn to
 * target/screens/NN-Name.png. Run with:
 * mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

	/**
	 * The number of screens saved so far. show increments it before use, so files are numbered
	 * from 01.
	 */
	private int screens;

	@Test
	public void start() throws Exception {
		TestUtil.startServer();
		Activity activity = Robolectric.buildActivity(SplashActivity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
		while (activity != null) {
			final Activity current = activity;
			final ViewPager guide = (ViewPager) current.findViewById(R.id.mViewPaper);
			if (guide != null) {
				show(current, "guide page 1");
				// Jumps straight to the last page, where the enter button clicked below lives.
				guide.setCurrentItem(guide.getAdapter().getCount() - 1);
				show(current, "guide last page");
				current.findViewById(R.id.btn_enter).performClick();
			} else if (current instanceof com.selvono.news.ui.activity.MainActivity) {
				TestUtil.idleUntil(new Callable<Boolean>() {
					@Override
					public Boolean call() {
						ListView list = (ListView) current.findViewById(R.id.mListView);
						// More than one row is taken to mean the list has been filled from the
						// server.
						return list != null && list.getAdapter() != null && list.getCount() > 1;
					}
				});
				show(current, "home");
				return;
			} else {
				show(current, "");
			}
			Intent next = null;
			// Up to 100 steps of 100 ms, ten seconds of looper time, which lets timed transitions
			// such as the welcome fade fire before giving up.
			for (int i = 0; i < 100 && next == null; i++) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				next = shadowOf(current).getNextStartedActivity();
			}
			if (next == null) {
				System.out.println("no further screen is started by " + current.getClass().getName());
				return;
			}
			activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class),
					next).setup().get();
		}
	}

	private void show(Activity activity, String state) throws Exception {
		// Runs the pending layout and posted work first. A decor view that has not been laid out
		// has zero width and height, and createBitmap throws on that.
		shadowOf(Looper.getMainLooper()).idle();
		View decor = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		// For example, when screens is 2 before the call, the third screen saved by MainActivity
		// becomes 03-MainActivity.png.
		File file = new File(dir, String.format("%02d-%s.png", ++screens, activity.getClass().getSimpleName()));
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		Toast latest = ShadowToast.getLatestToast();
		// A custom toast carries its text in txt_toast. For a plain toast, or when no toast was
		// shown, the text comes from ShadowToast instead.
		TextView custom = latest == null || latest.getView() == null ? null : (TextView) latest.getView().findViewById(R.id.txt_toast);
		String toast = custom != null ? custom.getText().toString() : ShadowToast.getTextOfLatestToast();
		// Cleared so the next screen reports only the toasts shown after this one.
		ShadowToast.reset();
		System.out.println("SCREEN " + activity.getClass().getName() + (state.length() > 0 ? " (" + state + ")" : "")
				+ (toast != null ? ", toast \"" + toast + "\"" : "") + " -> " + file.getPath());
	}
}
