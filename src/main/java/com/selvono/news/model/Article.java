/*
 * A plain data holder: each field has one getter and one setter, with no parsing or checks of its
 * own. It is Serializable through Entity, so CacheManager.saveObject can store pages of articles
 * (ArticlesList) whole.
 */
package com.selvono.news.model;

import java.util.List;

/**
 * An article row of the new version's lists (search, collection). Lid "5" marks an image article.
 */
public class Article extends Entity {

	/**
	 * Keep this fixed. Once cached files exist, changing it makes readObject fail on them, and
	 * CacheManager then deletes the file and returns null.
	 */
	private static final long serialVersionUID = 1L;

	private String aid;
	private String lid;
	private String title;
	private String rtitle;
	private String picname;
	private String pubdate;
	private String click;
	private String arcurl;
	/**
	 * Serialized together with the article, so ImagesModel and the list type put here must stay
	 * Serializable.
	 */
	private List<ImagesModel> imgs;
	/**
	 * The article id when the article is in the user's collection, otherwise null.
	 */
	private String collection;

	public String getAid() {
		return aid;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public String getLid() {
		return lid;
	}

	public void setLid(String lid) {
		this.lid = lid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getRtitle() {
		return rtitle;
	}

	public void setRtitle(String rtitle) {
		this.rtitle = rtitle;
	}

	public String getPicname() {
		return picname;
	}

	public void setPicname(String picname) {
		this.picname = picname;
	}

	public String getPubdate() {
		return pubdate;
	}

	public void setPubdate(String pubdate) {
		this.pubdate = pubdate;
	}

	public String getClick() {
		return click;
	}

	public void setClick(String click) {
		this.click = click;
	}

	public String getArcurl() {
		return arcurl;
	}

	public void setArcurl(String arcurl) {
		this.arcurl = arcurl;
	}

	public List<ImagesModel> getImgs() {
		return imgs;
	}

	public void setImgs(List<ImagesModel> imgs) {
		this.imgs = imgs;
	}

	public String getCollection() {
		return collection;
	}

	public void setCollection(String collection) {
		this.collection = collection;
	}
}
