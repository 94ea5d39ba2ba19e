/*
 * Plain holder with four public fields, title, aid, aurl and imgUrl, set and read directly.
 */
package com.selvono.news.ui.widgets;

public class BannerItem {
    public String title;

    public int aid;

    public String aurl;

    public String imgUrl;
}
