/*
 * Holds the page fields as strings, with one getter and one setter each and no parsing of its own.
 * Through Entity it is Serializable, so DetailsList pages of these can go through CacheManager.
 */
package com.selvono.news.model;

/**
 * An article page read from its HTML: a news article (NewsDetailActivity) or one slide of an
 * image article (ImageDetailActivity).
 */
public class DetailModel extends Entity {

	/**
	 * Fixed so that cached detail pages still deserialize. If it changes, CacheManager.readObject
	 * deletes the old file and returns null.
	 */
	private static final long serialVersionUID = 1L;

	private String image_url;
	private String article_title;
	private String subtitle;
	private String article_content;
	private String article_time;
	private String article_user;
	private String user_url;

	public String getImage_url() {
		return image_url;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}

	public String getArticle_title() {
		return article_title;
	}

	public void setArticle_title(String article_title) {
		this.article_title = article_title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getArticle_content() {
		return article_content;
	}

	public void setArticle_content(String article_content) {
		this.article_content = article_content;
	}

	public String getArticle_time() {
		return article_time;
	}

	public void setArticle_time(String article_time) {
		this.article_time = article_time;
	}

	public String getArticle_user() {
		return article_user;
	}

	public void setArticle_user(String article_user) {
		this.article_user = article_user;
	}

	public String getUser_url() {
		return user_url;
	}

	public void setUser_url(String user_url) {
		this.user_url = user_url;
	}
}
