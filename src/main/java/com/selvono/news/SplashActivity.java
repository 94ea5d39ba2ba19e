/*
 * The first launch shows a four-page image guide with page dots and an enter button; later
 * launches go straight to Welcome and close this screen. The "isFirstInstall" flag in this
 * activity's own preferences file picks the branch and is written true as soon as the guide is set
 * up, so the guide appears once even if the user leaves before tapping enter. Each guide image is
 * decoded from its raw resource and recompressed as JPEG before display.
 */
package com.selvono.news;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends FragmentActivity {
	private List<View> viewList;
	private ViewPager viewPager;
	LinearLayout mDotsLayout;
	ImageView img_logo, img_app_name, img_app_text,img_btn_enter;
	private SharedPreferences preferences;
	private boolean isFirstInstall;

	/**
	 * Re-encodes as JPEG, lowering quality by 10 per pass while the bytes number at least 103424
	 * (length/1024 above 100), then decodes the last encoding back into a new Bitmap.
	 */
	private Bitmap compressImage(Bitmap image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		int options = 100;
		while (baos.toByteArray().length / 1024 > 100) { // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
			baos.reset();// 重置baos即清空baos
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
			options -= 10;// 每次都减少10
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
		return bitmap;
	}

	private View initDot() {
		return LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_dot, null);
	}

	private void initDots(int num) {

		for (int i = 0; i < num; i++) {
			mDotsLayout.addView(initDot());
		}
		// Marks the first dot, matching page 0, which the pager shows first.
		mDotsLayout.getChildAt(0).setSelected(true);
	}

	private void initPager() {
		viewList = new ArrayList<View>();
		// Page order follows this array, and the dot count is taken from its length, so pages and
		// dots always match.
		int[] imgsId = { R.drawable.page_1, R.drawable.page_2, R.drawable.page_3, R.drawable.load_img_bg };
		for (int i = 0; i < imgsId.length; i++) {
			viewList.add(initView(imgsId[i]));
		}
		initDots(imgsId.length);
	}

	private View initView(int id) {
		View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_guide, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.guide_img);
		// The stream is closed right after decoding; a failed close is only logged.
		InputStream stream = this.getResources().openRawResource(id);
		Bitmap bitmap0 = BitmapFactory.decodeStream(stream);
		try {
			stream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Bitmap bitmap = compressImage(bitmap0);
		imageView.setImageBitmap(bitmap);
		return view;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature must come before setContentView, or Android throws; the fullscreen
		// flag then hides the status bar.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 设置全屏模式
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		preferences = this.getPreferences(MODE_PRIVATE);
		isFirstInstall = preferences.getBoolean("isFirstInstall", false);

		if (!isFirstInstall) {
			setContentView(R.layout.splash_activity);
			viewPager = (ViewPager) findViewById(R.id.mViewPaper);
			mDotsLayout = (LinearLayout) findViewById(R.id.guide_dots);
			img_logo = (ImageView) findViewById(R.id.img_logo);
			img_app_name = (ImageView) findViewById(R.id.img_app_name);
			img_app_text = (ImageView) findViewById(R.id.img_app_text);
			img_btn_enter = (ImageView) findViewById(R.id.btn_enter);
			initPager();
			
			viewPager.setAdapter(new GuidePagerAdapter(this, viewList));
			viewPager.setOnPageChangeListener(new DotsPageChangeListener(this));
			img_btn_enter.setOnClickListener(new EnterClickListener(this));
			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean("isFirstInstall", true);
			editor.commit();
		} else {
			 // Finishing after starting Welcome keeps this screen out of the back stack.
			 startActivity(new Intent(getApplicationContext(), Welcome.class));
			 finish();
		}

	}

}
