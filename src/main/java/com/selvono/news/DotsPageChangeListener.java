/*
 * Keeps the splash guide's dots in step with the ViewPager and reveals the entry screen on the
 * last page. The number of dots in mDotsLayout is taken as the page count, so dot i is selected
 * exactly when page i is shown. On the last page the dots hide and the logo, name, text and enter
 * button fade in on staggered timings. Selecting any other page hides them again and brings the
 * dots back.
 */
package com.selvono.news;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AlphaAnimation;

class DotsPageChangeListener implements ViewPager.OnPageChangeListener {
    final SplashActivity activity;
    
    DotsPageChangeListener(SplashActivity activity) {
    	this.activity = activity;
    }
    
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
        for (int i = 0; i < activity.mDotsLayout.getChildCount(); i++) {
            if (i == position) {
            	activity.mDotsLayout.getChildAt(i).setSelected(true);
            } else {
            	activity.mDotsLayout.getChildAt(i).setSelected(false);
            }
        }
        // The last page is childCount - 1; with four dots, selecting position 3 triggers the
        // reveal.
        if (position == activity.mDotsLayout.getChildCount() -1) {
        	activity.mDotsLayout.setVisibility(View.GONE);
        	activity.img_logo.setVisibility(View.VISIBLE);
        	activity.img_app_name.setVisibility(View.VISIBLE);
        	activity.img_app_text.setVisibility(View.VISIBLE);
        	activity.img_btn_enter.setVisibility(View.VISIBLE);
        	// Each fade goes from transparent to opaque, and fillAfter keeps the final opacity
        	// once it ends.
        	AlphaAnimation logoAnim = new AlphaAnimation(0.0f, 1.0f);
        	logoAnim.setDuration(1500);
        	logoAnim.setFillAfter(true);
        	
        	AlphaAnimation appAnim = new AlphaAnimation(0.0f, 1.0f);
        	appAnim.setDuration(1500);
        	appAnim.setFillAfter(true);
        	// Offsets stagger the reveal: the logo starts at 0 ms, the name at 500 ms, and the
        	// text and button at 800 ms. The button fades over 2000 ms, so it is fully shown at
        	// 2800 ms.
        	appAnim.setStartOffset(500);
        	
        	AlphaAnimation appTextAnim = new AlphaAnimation(0.0f, 1.0f);
        	appTextAnim.setDuration(1000);
        	appTextAnim.setFillAfter(true);
        	appTextAnim.setStartOffset(800);
        	
        	AlphaAnimation btnEnterAnim = new AlphaAnimation(0.0f, 1.0f);
        	btnEnterAnim.setDuration(2000);
        	btnEnterAnim.setFillAfter(true);
        	btnEnterAnim.setStartOffset(800);
        	
        	// setAnimation attaches rather than starts each fade; they run when the now-visible
        	// views are next drawn.
        	activity.img_logo.setAnimation(logoAnim);
        	activity.img_app_name.setAnimation(appAnim);
        	activity.img_app_text.setAnimation(appTextAnim);
        	activity.img_btn_enter.setAnimation(btnEnterAnim);
        } else {
        	// Leaving the last page restores the dots and hides the entry views at once, without
        	// any fade.
        	activity.mDotsLayout.setVisibility(View.VISIBLE);
        	activity.img_logo.setVisibility(View.GONE);
        	activity.img_app_name.setVisibility(View.GONE);
        	activity.img_app_text.setVisibility(View.GONE);
        	activity.img_btn_enter.setVisibility(View.GONE);
        }
		
	}
}
