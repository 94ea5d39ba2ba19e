/*
 * Shows a swipeable, zoomable preview of image URLs passed in the intent. initViews reads the
 * "image_urls" array and the "current" index, and builds one TouchImageView per URL. initData
 * relies on those values to set the adapter, jump to the starting page and show the counter.
 * onPageSelected keeps the counter current.
 */
package com.selvono.news.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.selvono.news.R;
import com.selvono.news.ui.adapter.ImagePagerAdapter;
import com.selvono.news.ui.base.BaseActiviy;
import com.selvono.news.ui.widgets.TouchImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity for Image preview.
 */
public class ImagePreviewActivity extends BaseActiviy implements ViewPager.OnPageChangeListener {
    @Bind(R.id.img_viewpager)
    ViewPager viewPager;
    @Bind(R.id.page_size)
    TextView page_size;
    private int currentIndex;
    /**
     * Stays null until initViews reads the intent. Both initData and onPageSelected read its
     * length.
     */
    String[] imageUrls = null;
    List<ImageView> imageViews = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image;
    }

    @Override
    public void initViews() {
        // If the extra is absent, this is null and the length check below throws.
        imageUrls = getIntent().getStringArrayExtra("image_urls");
        // Defaults to the first image when no index is given.
        currentIndex = getIntent().getIntExtra("current", 0);
        if (imageUrls.length == 0) {
            finish();
        }else {
            int len = imageUrls.length;
            for (int i = 0;i<len;i++){
                imageViews.add(createImageView(imageUrls[i]));
            }
        }
    }

    @Override
    public void initData() {
        viewPager.setAdapter(new ImagePagerAdapter(this, imageViews));
        viewPager.addOnPageChangeListener(this);
        viewPager.setCurrentItem(currentIndex);
        // Counts from one. For example, index 2 of five URLs shows "3/5". The index is not checked
        // against the array length.
        page_size.setText((currentIndex+1) + "/" + imageUrls.length);
    }

    private TouchImageView createImageView(String imgUrl) {
        TouchImageView imageView = new TouchImageView(this);
        String url;
        // Values that do not start with "http:" or "https:" are treated as paths on the media host.
        if (!imgUrl.startsWith("http:") && !imgUrl.startsWith("https:")) {
            url = "http://media.example" + imgUrl;
        } else {
            url = imgUrl;
        }
        Glide.with(this)
                .load(url)
                .placeholder(R.drawable.default_img)
                .crossFade()
                .into(imageView);
        return imageView;
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The pager position is zero-based, so one is added for the display.
        page_size.setText((position+1) + "/" + imageUrls.length);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {

    }
}
