package com.selvono.news.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One comment on an article. A comment written on this device is filled through setContent,
 * setAuthor, setPublishTime and setAuthorImg; those write the body, uname, time and avatar that
 * the comment list reads.
 */
public class Comment extends Entity {

	private static final long serialVersionUID = 1L;

	private String qid;
	private String uid;
	private String uname;
	private String avatar;
	private String body;
	/**
	 * Unix time in seconds.
	 */
	private String time;
	private String good;
	/**
	 * The comments this one replies to (uname and body only), or null when it replies to none.
	 */
	private List<Comment> commented;

	/**
	 * Reads one entry of a comment list: qid, uid, uname, avatar, body, time, good, and commented
	 * as an array of {uname, body} or null.
	 */
	static Comment parse(JSONObject json) throws JSONException {
		Comment comment = new Comment();
		comment.qid = json.getString("qid");
		comment.uid = json.getString("uid");
		comment.uname = json.getString("uname");
		comment.avatar = json.getString("avatar");
		comment.body = json.getString("body");
		comment.time = json.getString("time");
		comment.good = json.getString("good");
		JSONArray commentedArray = json.optJSONArray("commented");
		if (commentedArray != null) {
			comment.commented = new ArrayList<Comment>();
			for (int i = 0; i < commentedArray.length(); i++) {
				JSONObject commentedObj = commentedArray.getJSONObject(i);
				Comment replied = new Comment();
				replied.uname = commentedObj.getString("uname");
				replied.body = commentedObj.getString("body");
				comment.commented.add(replied);
			}
		}
		return comment;
	}

	public String getQid() {
		return qid;
	}

	public void setQid(String qid) {
		this.qid = qid;
	}

	public String getUid() {
		return uid;
	}

	public String getUname() {
		return uname;
	}

	public void setAuthor(String author) {
		this.uname = author;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAuthorImg(String authorImg) {
		this.avatar = authorImg;
	}

	public String getBody() {
		return body;
	}

	public void setContent(String content) {
		this.body = content;
	}

	public String getTime() {
		return time;
	}

	public void setPublishTime(String publishTime) {
		this.time = publishTime;
	}

	public String getGood() {
		return good;
	}

	public void setGood(String good) {
		this.good = good;
	}

	public List<Comment> getCommented() {
		return commented;
	}
}
