/*
 * Shows a full-screen splash picture, picked at random from three drawables, and fades it in.
 * onCreate builds the picture view, sets it as content and starts the fade; startAnimation hands
 * this activity to an AnimationEndListener. enterMain warns when no user is logged in, then opens
 * MainActivity and finishes this activity either way.
 */
package com.selvono.news.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.selvono.news.R;
import com.selvono.news.app.AppContext;
import com.selvono.news.util.BitmapUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class WelcomeActivity extends Activity {

    int[] images = new int[]{R.drawable.open_1, R.drawable.open_2, R.drawable.open_3};
    View welcomeView;
    private AlphaAnimation animation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature has to be requested before setContentView. The fullscreen flag hides
        // the status bar so the picture fills the screen.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        welcomeView = createImageView(images[pickRandomIndex()]);
        setContentView(welcomeView);
        startAnimation();
    }

    /**
     * 设置启动页面的淡入动画
     */
    private void startAnimation() {
        // Fades from 30% to full opacity over 2.5 seconds.
        animation = new AlphaAnimation(0.3f, 1.0f);
        animation.setDuration(2500);
        welcomeView.startAnimation(animation);
        animation.setAnimationListener(new AnimationEndListener(this));
    }

    final void enterMain() {
        // The warning does not block navigation. finish removes the splash, so going back from
        // MainActivity does not return here.
        if(!AppContext.getInstance().isLoggedIn()) {
            AppContext.showMessage("还未登录！");
        }
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * 使用 ImageView 加载图片
     */
    private View createImageView(int id) {
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.activity_welcome, null);
        ImageView showImg = (ImageView) view.findViewById(R.id.show_img);
        // try-with-resources closes the raw stream. On an IOException the trace is printed and the
        // view is still returned, without the picture.
        try (InputStream in = getResources().openRawResource(id)) {
            showImg.setImageBitmap(BitmapUtils.transform(BitmapFactory.decodeStream(in)));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * 随机获取一个 index
     */
    private int pickRandomIndex() {
        Random rnd = new Random();
        int N = images.length;
        int index = 0;
        // Only the last of the N draws is kept, and each draw is uniform over 0 to N-1. With the
        // three images the result is 0, 1 or 2.
        for (int i = 0; i < N; i++) {
            index = rnd.nextInt(N);
        }

        return index;
    }
}
