/*
 * A plain holder of string fields, with one getter and one setter each and no conversion. Numbers
 * and times stay strings, so callers parse them. It is Serializable through Entity, so MessageList
 * pages can be cached through CacheManager.
 */
package com.selvono.news.model;

/**
 * A message-centre entry: a reply (up) by uname to the user's own comment (own) on article aid.
 * Type "3" cannot be answered.
 */
public class Message extends Entity {

	/**
	 * Fixed so that cached message pages keep reading back. A change makes CacheManager.readObject
	 * delete the file and return null.
	 */
	private static final long serialVersionUID = 1L;

	private String lid;
	private String aid;
	private String aurl;
	/**
	 * Unix time in seconds.
	 */
	private String pubdate;
	private String uid;
	private String avatar;
	/**
	 * The reply's text, shown next to own, the user's comment it answers.
	 */
	private String up;
	/**
	 * Compared as a string, so test it with equals("3") rather than ==.
	 */
	private String type;
	private String uname;
	private String own;
	private String qid;

	public String getLid() {
		return lid;
	}

	public void setLid(String lid) {
		this.lid = lid;
	}

	public String getAid() {
		return aid;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public String getAurl() {
		return aurl;
	}

	public void setAurl(String aurl) {
		this.aurl = aurl;
	}

	/**
	 * Seconds, not milliseconds. Multiply by 1000 before passing the value to Date or Calendar.
	 */
	public String getPubdate() {
		return pubdate;
	}

	public void setPubdate(String pubdate) {
		this.pubdate = pubdate;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getUp() {
		return up;
	}

	public void setUp(String up) {
		this.up = up;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getOwn() {
		return own;
	}

	public void setOwn(String own) {
		this.own = own;
	}

	public String getQid() {
		return qid;
	}

	public void setQid(String qid) {
		this.qid = qid;
	}
}
