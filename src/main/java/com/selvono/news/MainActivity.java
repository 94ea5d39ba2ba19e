/*
 * Main tab screen with one tab and one fragment per channel in the static userChannelList.
 * onCreate runs AppInitializer, inflates the layout and, through initView and setChangelView,
 * starts TagsLoadTask on the thread-pool executor; initFragment builds the tabs from whatever the
 * list holds when it is called. The screen also asks once for a launcher shortcut, needs two back
 * presses within 2 seconds to exit, swallows the menu key and reports pause and resume to the
 * analytics and bug-report libraries.
 */
package com.selvono.news;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.Toast;

import com.bugtags.library.Bugtags;
import com.umeng.analytics.MobclickAgent;
import com.selvono.news.adapter.TabPagerAdapter;
import com.selvono.news.list.NewsFragment;
import com.selvono.news.list.NewsListFragment;
import com.selvono.news.list.NewsListFragment2;
import com.selvono.news.list.NewsListFragment3;
import com.selvono.news.list.NewsListFragmentTwo;
import com.selvono.news.model.ArticleMeta;
import com.selvono.news.model.ChannelItem;
import com.selvono.news.util.AppInitializer;

import java.util.ArrayList;

public class MainActivity extends FragmentActivity {
	public static final int CHANNELREQUEST = 1;
	public static final int CHANNELRESULT = 10;

	/**
	 * Static, so the channel and tag lists are shared by every instance and outlive the activity.
	 */
	static ArrayList<ChannelItem> userChannelList = new ArrayList<ChannelItem>();
	static ArrayList<ArticleMeta> tagsList = new ArrayList<ArticleMeta>();

	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	private TabLayout mTabLayout;
	private ViewPager mViewPager;
	private SharedPreferences preferences;
	private LayoutInflater mInflater;
	private boolean isShowcut = false;
	private long mExitTime;

	// 添加fragment fragment
	private Fragment getFragment(String tabname) {
		Fragment f = null;
		// tabname must not be null, since equals is called on it.
		if (tabname.equals("推荐")) {
			f = new NewsListFragment3();
		} else if (tabname.equals("手游")) {
			f = new NewsListFragment2();
		} else if (tabname.equals("网游")) {
			f = new NewsListFragmentTwo();
		} else if (tabname.equals("单机")) {
			f = new NewsFragment();
		} else if (tabname.equals("主机")) {
			f = new NewsListFragment();
		} else {
			// Any other channel the server names lists its arclist the same way.
			f = new NewsListFragment();
		}
		return f;

	}

	/**
	 * 初始化
	 */
	private void initColumnData() {
		// Runs on the shared thread pool rather than the serial default executor, so it does not
		// wait behind other AsyncTasks.
		new TagsLoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

	}

	/**
	 * 初始化fragment
	 */
	final void initFragment() {
		// Only the fragment list is cleared; each channel then gets a new tab, a Bundle with its
		// name under "text" and its arclist under "arclist", and a fragment picked by getFragment.
		fragments.clear();
		int count = userChannelList.size();
		for (int i = 0; i < count; i++) {
			Bundle data = new Bundle();
			mTabLayout.addTab(mTabLayout.newTab().setText(userChannelList.get(i).getName()));
			data.putString("text", userChannelList.get(i).getName());
			data.putString("arclist", userChannelList.get(i).getArclist());
			Fragment f = getFragment(userChannelList.get(i).getName());
			f.setArguments(data);
			fragments.add(f);
		}

		// The adapter gets the same fragment and channel lists, and setupWithViewPager ties tab
		// selection to page swipes.
		TabPagerAdapter mAdapetr = new TabPagerAdapter(getSupportFragmentManager(), fragments, userChannelList);
		mViewPager.setAdapter(mAdapetr);
		mTabLayout.setupWithViewPager(mViewPager);
	}

	private void initView() {
		mViewPager = (ViewPager) findViewById(R.id.vp_view);
		mTabLayout = (TabLayout) findViewById(R.id.tabs);
		mTabLayout.setTabMode(TabLayout.MODE_FIXED);
		// Keeps up to five pages on each side of the current one alive instead of recreating them.
		mViewPager.setOffscreenPageLimit(5);
		setChangelView();
	}

	/**
	 * 设置切换
	 */
	private void setChangelView() {
		initColumnData();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// hook点击事件
		Bugtags.onDispatchTouchEvent(this, ev);
		return super.dispatchTouchEvent(ev);
	}

	Handler mhandler = new MainMessageHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppInitializer.init(this);
		setContentView(R.layout.activity_main);
		mInflater = LayoutInflater.from(this);
		initView();

		// 打开调试
		MobclickAgent.setDebugMode(true);
		MobclickAgent.openActivityDurationTrack(false);

		preferences = this.getPreferences(MODE_PRIVATE);
		isShowcut = preferences.getBoolean("isShowcut", false);
		// 判断是否为第一次打开程序，从而添加启动器图标
		if (!isShowcut) {
			new AlertDialog.Builder(this).setTitle("是否允许程序添加快捷方式！").setIcon(R.drawable.ic_launcher)
					.setPositiveButton("确定", new LauncherIconDialogListener(this)).setNegativeButton("取消", new DialogDismissListener(this)).create().show();
			// The flag is stored right after the dialog is shown, before any button is pressed, so
			// the prompt appears only on the first launch whichever answer is given.
			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean("isShowcut", true);
			editor.commit();
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 事件代码替换返回键功能
		if (keyCode == KeyEvent.KEYCODE_BACK/* 监控/拦截/屏蔽返回键 */) {
			// mExitTime starts at 0, so the first press always shows the toast; e.g. a press at t
			// and another at t+1.5 s exits, while one at t+3 s shows the toast again and restarts
			// the window.
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				Toast.makeText(this, "在按一次退出", Toast.LENGTH_SHORT).show();
				mExitTime = System.currentTimeMillis();
			} else {
				this.finish();
				System.exit(0);
			}
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_MENU/* 监控/拦截/屏蔽菜单键 */) {
			// 拦截菜单按键

			return true;// 拦截菜单事件，不再进行下一步按菜单事件处理
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Bugtags.onPause(this);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Bugtags.onResume(this);
		MobclickAgent.onResume(this);
	}
}
