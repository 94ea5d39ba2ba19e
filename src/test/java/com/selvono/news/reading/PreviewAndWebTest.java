/*
 * Checks ImagePreviewActivity and WebViewActivity. The preview is started from an explicit intent
 * with image_urls and current extras and opened with Reading.follow. The web screen is opened
 * through MainTools.showNewsRedirect and must load the article's arcurl unchanged.
 */
package com.selvono.news.reading;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.selvono.news.R;
import com.selvono.news.model.Article;
import com.selvono.news.ui.activity.ImagePreviewActivity;
import com.selvono.news.ui.activity.WebViewActivity;
import com.selvono.news.ui.widgets.MainTools;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreviewAndWebTest {

	@Test
	public void imagePreviewShowsTheGivenImagesFromTheCurrentOne() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePreviewActivity.class);
		intent.putExtra("image_urls", new String[]{"/uploads/a.jpg", "http://content.portal.example/b.jpg", "/uploads/c.jpg"});
		// current 1 opens the pager on the second of three images, so the counter reads 2/3.
		// Moving to index 2 gives 3/3.
		intent.putExtra("current", 1);
		ImagePreviewActivity activity = Reading.follow(intent);
		ViewPager pager = (ViewPager) activity.findViewById(R.id.img_viewpager);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
		assertEquals("2/3", Reading.text(activity, R.id.page_size));
		pager.setCurrentItem(2);
		assertEquals("3/3", Reading.text(activity, R.id.page_size));
	}

	@Test
	public void imagePreviewLoadsSecureAddressesAsGiven() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePreviewActivity.class);
		intent.putExtra("image_urls", new String[]{"https://content.portal.example/b.jpg"});
		ViewPager pager = (ViewPager) Reading.follow(intent).findViewById(R.id.img_viewpager);
		// Glide keeps its request, and the request its model, on the image view.
		Object request = pager.getChildAt(0).getTag();
		// The request's private model field shows that the https address reached the image request
		// unchanged.
		Field model = request.getClass().getDeclaredField("model");
		model.setAccessible(true);
		assertEquals("https://content.portal.example/b.jpg", model.get(request));
	}

	@Test
	public void webViewLoadsTheGivenUrl() {
		Article article = new Article();
		article.setArcurl("http://sample.example/a/41.html");
		WebViewActivity activity = Reading.open(from -> MainTools.showNewsRedirect(from, article));
		WebView web = (WebView) activity.findViewById(R.id.webView);
		// The shadow records the address passed to loadUrl, which must equal arcurl exactly.
		assertEquals("http://sample.example/a/41.html", shadowOf(web).getLastLoadedUrl());
	}
}
