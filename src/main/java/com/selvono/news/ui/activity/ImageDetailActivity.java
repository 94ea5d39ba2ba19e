/*
 * Shows an article's image gallery as a pager of zoomable images with a caption area.
 * requestNetwork asks ApiClient2 for the article page through the inherited responseHandler.
 * requestData turns that HTML into a DetailsList with one DetailModel per slide, and parseCache
 * reuses a cached DetailsList. onDataLoaded builds one image view per item and fills the header
 * from the first item. While the first page is showing, dispatchTouchEvent feeds a gesture
 * detector and records horizontal swipe speed in velocityX. The bottom bar handles back, share,
 * comments and follow.
 */
package com.selvono.news.ui.activity;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.ImageView;

import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.selvono.news.R;
import com.selvono.news.api.ApiClient2;
import com.selvono.news.app.AppContext;
import com.selvono.news.model.DetailModel;
import com.selvono.news.model.DetailsList;
import com.selvono.news.model.ListEntity;
import com.selvono.news.ui.adapter.ImagePagerAdapter;
import com.selvono.news.ui.base.BaseImgsDetailActivity;
import com.selvono.news.ui.widgets.MainTools;
import com.selvono.news.ui.widgets.TouchImageView;
import com.selvono.news.util.HtmlDecoder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * A Activity showing larger image(s) from an Article.
 */

public class ImageDetailActivity extends BaseImgsDetailActivity<DetailModel> {
    /**
     * A speed in pixels per second, the same unit computeVelocity produces, so it is comparable
     * with velocityX.
     */
    static final int MIN_SWIPE_VELOCITY = 800;
    private GestureDetector gestureDetector;
    /**
     * This is obtained lazily in trackVelocity and recycled and nulled on ACTION_UP, so each
     * gesture starts with a fresh tracker.
     */
    private VelocityTracker velocityTracker;
    /**
     * Absolute horizontal speed from the last move event on the first page. It keeps that value
     * after the finger lifts.
     */
    int velocityX = 0;

    @Override
    protected ListEntity parseCache(Serializable serializable) {
        return castDetailsList(serializable);
    }

    @Override
    protected ListEntity requestData(String html) {
        // The string here is HTML text, which parseSlides turns into the item list.
        return parseSlides(html);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run in onCreate, because dispatchTouchEvent calls the detector without a null
        // check.
        initGestureDetector();
    }

    private void initGestureDetector() {
        gestureDetector = new GestureDetector(this, new GestureListener(this));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Gestures and speed are only tracked on the first page. On later pages, events go
        // straight to normal dispatch.
        if (viewPager.getCurrentItem() == 0) {
            gestureDetector.onTouchEvent(ev);
            trackVelocity(ev);
            switch (ev.getAction()) {
                case MotionEvent.ACTION_UP:
                    // Releasing on ACTION_UP ends the gesture. The next event obtains a new
                    // tracker.
                    releaseVelocityTracker();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Speed is recomputed on every move, so velocityX ends up holding the value
                    // from the last move before lifting.
                    velocityX = computeVelocity();
                    break;
                default:
                    break;
            }
        }
        // The event is always passed on, so the pager still scrolls whether or not the detector
        // reacted.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected String getCacheKey() {
        // For example, article id 42 gives the key "imgs_42".
        return "imgs_" + articleId;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_imgs_detail;
    }

    @Override
    protected void requestNetwork() {
        if (articleUrl != null) {
            ApiClient2.requestImages(articleUrl, responseHandler);
        } else {
            AppContext.showMessage("图集文章URL为空!");
        }
    }

    protected DetailsList castDetailsList(Serializable cache) {
        // The cast throws ClassCastException if the cache holds any other type.
        return (DetailsList) cache;
    }

    protected DetailsList parseSlides(String html) {
        DetailsList list = new DetailsList();
        List<DetailModel> items = new ArrayList<>();
        // Entities are decoded before Jsoup parses the markup.
        String result = HtmlDecoder.decode(html);
        Document doc = Jsoup.parse(result);
        Element body = doc.body();
        // The attribute selector needs the class to equal "swiper-slide" exactly, so a div with
        // extra classes is skipped.
        Elements contents = body.select("div[class=swiper-slide]");
        for (Element content : contents) {
            DetailModel entity = new DetailModel();
            // Jsoup's text() yields an empty string, not null, when no element matches.
            String article_title = content.select("div[class=title]").text();
            String subtitle = content.select("div[class=subtitle]").text();
            String article_content = content.select("div[class=text]").text();
            // the image URL is taken from the slide's inline style
            String imgs = content.attr("style");
            // This keeps what follows the first colon of the style, so an address with a scheme
            // stays whole. A style without a colon throws ArrayIndexOutOfBoundsException.
            imgs = imgs.split(":", 2)[1];
            // Example: the style "background-image: url(/img/a.jpg);" leaves " url(/img/a.jpg);"
            // after the split. Dropping five leading and two trailing characters gives
            // "/img/a.jpg". A remainder shorter than seven characters throws
            // StringIndexOutOfBoundsException.
            imgs = imgs.substring(5, imgs.length() - 2);

            entity.setArticle_title(article_title);
            entity.setSubtitle(subtitle);
            entity.setImage_url(imgs);
            entity.setArticle_content(article_content);
            items.add(entity);
        }
        list.setList(items);
        return list;
    }

    @Override
    protected String getShareTitle() {
        // Uses the first item's title. If the list is empty, this throws
        // IndexOutOfBoundsException.
        return items.get(0).getArticle_title();
    }

    @Override
    protected String getShareContent() {
        // The share body reuses the first item's title, not its content.
        return items.get(0).getArticle_title();
    }

    @Override
    protected String getShareUrl() {
        return articleUrl;
    }

    @Override
    protected int getContentLayoutId() {
        return 0;
    }

    @Override
    protected int getTitleResId() {
        return 0;
    }

    @Override
    protected void setPageIndex(int index) {

    }

    @Override
    public void initData() {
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
        // Glide shows the placeholder until the image loads, then cross-fades to it.
        Glide.with(this)
                .load(url)
                .placeholder(R.drawable.default_img)
                .crossFade()
                .into(imageView);
        return imageView;
    }

    @Override
    protected void onDataLoaded(List<DetailModel> items) {
        List<ImageView> imageViews = new ArrayList<>();
        int size = items.size();
        for (int i = 0; i < size; i++) {
            // One view per item, in item order, so pager position i shows item i.
            imageViews.add(createImageView(items.get(i).getImage_url()));
        }
        viewPager.setAdapter(new ImagePagerAdapter(this, imageViews, true));
        viewPager.addOnPageChangeListener(new PageChangeListener(this, items));
        viewPager.setCurrentItem(0);
        // The counter starts at the first page, for example "1/5" for five slides.
        page_size.setText("1/" + imageViews.size());
        // The header is filled from the first item, so an empty list throws here.
        main_title.setText(items.get(0).getArticle_title());
        time.setText(items.get(0).getSubtitle());
        // Null content falls back to the app name. An empty string is shown as it is.
        if (items.get(0).getArticle_content() == null) {
            from.setText(getResources().getString(R.string.app_name));
        } else {
            from.setText(items.get(0).getArticle_content());
        }

    }

    @Override
    @OnClick({R.id.back_layout, R.id.share_layout, R.id.comment_layout, R.id.talk_layout, R.id.like_layout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                onBackPressed();
                break;
            case R.id.share_layout:
                showShareDialog();
                break;

            case R.id.comment_layout:
                MainTools.showImgsCommentActivity(this, articleId, false);
                break;

            case R.id.talk_layout:
                // Opening comments needs no check. Opening with the last argument true, or
                // changing the follow state, first requires checkReady to pass.
                if (checkReady()) {
                    MainTools.showImgsCommentActivity(this, articleId, true);
                }
                break;

            case R.id.like_layout:
                if (checkReady()) {
                    // The inherited collected flag decides whether to send "follow" or "cancel".
                    // Each request gets its own callback.
                    if (!collected){
                        ApiClient2.updateFollow(articleId, "follow", new FollowCallback(this));
                    } else {
                        ApiClient2.updateFollow(articleId, "cancel", new CancelFollowCallback(this));
                    }
                }
                break;
        }
    }

    private void releaseVelocityTracker() {
        if (null != velocityTracker) {
            // Nulling the field after recycle makes trackVelocity obtain a new tracker instead of
            // reusing a released one.
            velocityTracker.recycle();
            velocityTracker = null;
        }

    }


    private void trackVelocity(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);

    }

    private int computeVelocity() {
        // Passing 1000 gives pixels per second. A reading of -1200 is returned as 1200, so
        // direction is lost.
        velocityTracker.computeCurrentVelocity(1000);
        int xVelocity = (int) velocityTracker.getXVelocity();
        return Math.abs(xVelocity);
    }
}
