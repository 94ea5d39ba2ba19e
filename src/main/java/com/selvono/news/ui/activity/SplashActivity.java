/*
 * Chooses on launch between a one-time guide and going straight to WelcomeActivity, using a
 * boolean in this activity's private preferences. When the flag is unset, it builds four
 * full-screen image pages, shows them in a ViewPager with a row of dots and sets the flag at once;
 * the enter button on the last page then opens WelcomeActivity. When the flag is set, it opens
 * WelcomeActivity and finishes immediately. initGuideDots must run before the adapter is created,
 * because it fills pages.
 */
package com.selvono.news.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selvono.news.R;
import com.selvono.news.util.BitmapUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends Activity {
    private ViewPager viewPager;
    private SharedPreferences preferences;
    private boolean isFirstInstall;
    private List<View> pages;
    ImageView logoView, appNameView, appTextView, enterButton;
    LinearLayout guideDots;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before any setContentView, so it runs before the layout
        // choice below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        preferences = getPreferences(MODE_PRIVATE);
        // The stored flag is true once the guide has been shown. A missing key reads as false, so
        // a first launch shows the guide.
        isFirstInstall = preferences.getBoolean("isFirstInstall", false);
        if (!isFirstInstall) {
            setContentView(R.layout.activity_splash);
            viewPager = (ViewPager) findViewById(R.id.mViewPaper);
            guideDots = (LinearLayout) findViewById(R.id.guide_dots);
            logoView = (ImageView) findViewById(R.id.img_logo);
            appNameView = (ImageView) findViewById(R.id.img_app_name);
            appTextView = (ImageView) findViewById(R.id.img_app_text);
            enterButton = (ImageView) findViewById(R.id.btn_enter);

            initGuideDots();
            viewPager.setAdapter(new GuidePagerAdapter(pages));
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageScrollStateChanged(int arg0) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Clears one dot per page, then marks the current one, so guideDots needs at
                    // least as many children as there are pages, four here.
                    for (int i = 0; i < pages.size(); i++) {
                        guideDots.getChildAt(i).setSelected(false);
                    }
                    guideDots.getChildAt(position).setSelected(true);
                    // The enter button shows only on the last page, index 3; the logo, name and
                    // text images show only on page 0.
                    if (position == pages.size() - 1) {
                        enterButton.setVisibility(View.VISIBLE);
                    } else {
                        enterButton.setVisibility(View.INVISIBLE);
                    }
                    if (position != 0) {
                        logoView.setVisibility(View.INVISIBLE);
                        appNameView.setVisibility(View.INVISIBLE);
                        appTextView.setVisibility(View.INVISIBLE);
                    } else {
                        logoView.setVisibility(View.VISIBLE);
                        appNameView.setVisibility(View.VISIBLE);
                        appTextView.setVisibility(View.VISIBLE);
                    }
                }
            });
            enterButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getApplicationContext(), WelcomeActivity.class));
                    finish();
                }
            });
            // The flag is saved as soon as the guide is built, so leaving before pressing enter
            // still skips the guide next time; commit writes synchronously.
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("isFirstInstall", true);
            editor.commit();
        } else {
            // finish takes the splash screen off the back stack, so back does not return to it.
            startActivity(new Intent(getApplicationContext(), WelcomeActivity.class));
            finish();
        }
    }

    private void initGuideDots() {
        pages = new ArrayList<View>();
        // The array order is the page order, and the dots only follow the index, so an added image
        // needs a matching dot in the layout.
        int[] imgs = new int[]{
                R.drawable.page_1, R.drawable.page_2, R.drawable.page_3,R.drawable.load_img_bg};
        for (int i = 0; i < imgs.length; i++) {
            pages.add(createGuidePage(imgs[i]));
        }
        // The first dot is marked here because onPageSelected fires only on a page change, not for
        // the starting page.
        guideDots.getChildAt(0).setSelected(true);
    }

    private View createGuidePage(int imgResId) {
        View view = LayoutInflater.from(getApplicationContext()).inflate(
                R.layout.view_guide, null);
        ImageView img = (ImageView) view.findViewById(R.id.guide_img);
        // try-with-resources closes the raw resource stream; an IOException is printed and the
        // page is still returned.
        try (InputStream in = getResources().openRawResource(imgResId)) {
            img.setImageBitmap(BitmapUtils
                    .prepareBitmap(BitmapFactory
                            .decodeStream(in)));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return view;
    }

    class GuidePagerAdapter extends PagerAdapter {
        /**
         * This is the same View list as the activity's pages, so each page View is created once
         * and reused.
         */
        private List<View> pages;

        public GuidePagerAdapter(List<View> pages) {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The pre-built view is added and returned as its own key, which isViewFromObject
            // matches by identity. destroyItem removes it, so it has no parent when it is added
            // again.
            container.addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pages.get(position));
        }
    }
}
