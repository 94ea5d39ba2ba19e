package com.selvono.news.model;

import java.io.Serializable;
import java.util.List;

/**
 * An article of the old version's lists, filled by net/ArticleJsonParser. It is passed to the detail
 * screens as the "news" extra. Each field notes the server key it holds.
 */
public class NewsItem implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Ids of the random list (rows key "0"), which the list tabs page through.
	 */
	private List<String> imageUrls;
	/**
	 * Article id (aid), also the Cyan topic id.
	 */
	private String publishTime;
	/**
	 * Last update time (update).
	 */
	private String cover;
	/**
	 * Row id (id).
	 */
	private String pageUrl;
	/**
	 * Column id (lid); "5" marks an image article.
	 */
	private String title;
	/**
	 * Author id (uid).
	 */
	private String summary;
	/**
	 * Article title (title).
	 */
	private String content;
	/**
	 * Short title (shorttitle).
	 */
	private String commentCount;
	/**
	 * Publish time (pubdate).
	 */
	private String shareUrl;
	/**
	 * Picture path (picname).
	 */
	private String thumbnail;
	/**
	 * Source title (rtitle).
	 */
	private String keywords;
	/**
	 * Source picture path (rpicname).
	 */
	private String subtitle;
	/**
	 * Keywords (keywords).
	 */
	private String videoUrl;
	/**
	 * Description (description).
	 */
	private String authorAvatar;
	/**
	 * Web page URL (weburl).
	 */
	private String channelName;
	/**
	 * Mobile page URL (murl).
	 */
	private String date;
	/**
	 * Article URL (arcurl).
	 */
	private String location;
	/**
	 * Mobile article URL (marticle), the page the detail screen shows.
	 */
	private String photoUrl;
	/**
	 * Total clicks (click).
	 */
	private String sourceName;
	/**
	 * Clicks of the last day (click1).
	 */
	private String likeCount;
	/**
	 * Clicks of the last week (click7).
	 */
	private String shareCount;
	/**
	 * Clicks of the last month (click30).
	 */
	private String hot;
	/**
	 * Number of pictures (imgs_totalresult), an integer string.
	 */
	private String commentUrl;
	/**
	 * Picture paths (imgs, key pimg1).
	 */
	private List<ArticleTag> relatedArticles;
	/**
	 * Tag id (key "1" of i).
	 */
	private String id;
	/**
	 * Channel id (key "5" of i).
	 */
	private String author;
	/**
	 * Holds the page count of the page the article came in.
	 */
	private ArticleSource category;

	public List<String> getImageUrls() {
		return imageUrls;
	}

	public void setImageUrls(List<String> imageUrls) {
		this.imageUrls = imageUrls;
	}

	public String getPublishTime() {
		return publishTime;
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public void setPageUrl(String pageUrl) {
		this.pageUrl = pageUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCommentCount(String commentCount) {
		this.commentCount = commentCount;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public String getKeywords() {
		return keywords;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public void setAuthorAvatar(String authorAvatar) {
		this.authorAvatar = authorAvatar;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public String getSourceName() {
		return sourceName;
	}

	public void setSourceName(String sourceName) {
		this.sourceName = sourceName;
	}

	public void setLikeCount(String likeCount) {
		this.likeCount = likeCount;
	}

	public void setShareCount(String shareCount) {
		this.shareCount = shareCount;
	}

	public void setHot(String hot) {
		this.hot = hot;
	}

	public String getCommentUrl() {
		return commentUrl;
	}

	public void setCommentUrl(String commentUrl) {
		this.commentUrl = commentUrl;
	}

	public List<ArticleTag> getRelatedArticles() {
		return relatedArticles;
	}

	public void setRelatedArticles(List<ArticleTag> relatedArticles) {
		this.relatedArticles = relatedArticles;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public ArticleSource getCategory() {
		return category;
	}

	public void setCategory(ArticleSource category) {
		this.category = category;
	}
}
