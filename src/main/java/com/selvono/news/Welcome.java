/*
 * Opening screen: shows one of three images, chosen at random and recompressed like
 * SplashActivity's guide pages, fullscreen while it fades from 30% to full opacity over 3 seconds.
 * WelcomeAnimationListener receives this activity; redirectTo starts MainActivity and finishes
 * this screen so back does not return to it.
 */
package com.selvono.news;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class Welcome extends Activity {
	private AlphaAnimation start_anima;
	View view;
	int[] images = new int[] { R.drawable.open_1, R.drawable.open_2, R.drawable.open_3 };

	private Bitmap compressImage(Bitmap image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		int options = 100;
		// Stops once the encoding is under 103424 bytes (length/1024 no longer above 100); each
		// pass clears the buffer and lowers quality by 10.
		while (baos.toByteArray().length / 1024 > 100) { // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
			baos.reset();// 重置baos即清空baos
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
			options -= 10;// 每次都减少10
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
		return bitmap;
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		start_anima = new AlphaAnimation(0.3f, 1.0f);
		start_anima.setDuration(3000);// 动画持续时间
		view.startAnimation(start_anima);

		// The animation begins only on a later frame, so setting the listener after startAnimation
		// still catches its start and end.
		start_anima.setAnimationListener(new WelcomeAnimationListener(this));

	}

	/**
	 * 初始化随机图片
	 */
	private int initRandomImg() {
		// The returned index comes from nextInt(images.length), so it lies in 0 to 2 and is always
		// valid for images.
		int index = 0;
		Random random = new Random();
		for (int i = 0; i < images.length; i++) {
			index = random.nextInt(images.length);
		}
		return index;
	}

	private View initView(int id) {
		View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.welcome, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.show_img);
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

	/**
	 * 跳转到主页面
	 */
	final void redirectTo() {
		startActivity(new Intent(getApplicationContext(), MainActivity.class));
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature must be requested before setContentView below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 设置全屏模式
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// The inflated root is kept in view because initData animates it.
		view = initView(images[initRandomImg()]);// 获取xml根布局

		setContentView(view);

		initData();
	}
}
