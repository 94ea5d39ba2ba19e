/*
 * Banner that shows one full-width image per BannerItem, read by position from the inherited list.
 * onCreateItemView builds each page and sizes its image from the screen width. onTitleSlect fills
 * the given TextView with that item's title. Images load through Glide, falling back to a default
 * drawable when an item has no URL.
 */
package com.selvono.news.ui.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selvono.news.R;
import com.selvono.news.util.ViewFinder;
import com.selvono.news.ui.widgets.banner.widget.Banner.BaseIndicatorBanner;

public class SimpleImageBanner extends BaseIndicatorBanner<BannerItem, SimpleImageBanner> {

    private ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#555555"));

    public SimpleImageBanner(Context context) {
        // Both shorter constructors delegate to the three-argument one with null attributes and
        // style 0.
        this(context, null, 0);
    }

    public SimpleImageBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleImageBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onTitleSlect(TextView tv, int position) {
        // position must be a valid index into list.
        final BannerItem item = list.get(position);
        tv.setText(item.title);

    }

    @Override
    public View onCreateItemView(int position) {
        View inflate = View.inflate(context, R.layout.adapter_simple_image, null);
        ImageView iv = (ImageView) ViewFinder.find(inflate, R.id.iv);
        BannerItem item = list.get(position);
        // The width comes from the inherited display metrics, so each image spans the full screen
        // width.
        int mScreenWidth = dm.widthPixels;
        // The height keeps a 640:360 ratio to the width: at 1080 px wide, 1.0f*360*1080/640 =
        // 607.5, which the cast truncates to 607 px.
        int adHeight = (int) (1.0f * 360 * mScreenWidth / 640);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(mScreenWidth, adHeight);
        iv.setLayoutParams(param);

        final String pic = item.imgUrl;
        if (!TextUtils.isEmpty(pic)) {
            // override decodes the image at exactly the view's size, and the placeholder stays
            // visible until loading finishes.
            Glide.with(context).load(pic).override(mScreenWidth, adHeight).centerCrop().crossFade()
                    .placeholder(R.drawable.defaultbanner).into(iv);
        } else {
            // An item with an empty or null URL gets the default drawable directly, without Glide.
            iv.setImageResource(R.drawable.defaultbanner);
        }
        return inflate;
    }
}
