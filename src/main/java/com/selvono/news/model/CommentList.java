package com.selvono.news.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One page of an article's comments: {"page":N,"totalResult":"T","list":[comment,...]}.
 */
public class CommentList extends ListEntity<Comment> {

	private static final long serialVersionUID = 1L;

	private int page;
	/**
	 * Total number of comments on the article as a decimal string, or null when the reply has none.
	 */
	private String totalResult;

	/**
	 * Fills this list from the reply and returns it. A missing "page" or "list", or a comment
	 * without one of its keys, throws.
	 */
	public CommentList parseJSON(JSONObject json) throws JSONException {
		page = json.getInt("page");
		if (json.has("totalResult")) {
			totalResult = json.getString("totalResult");
		}
		JSONArray listArray = json.getJSONArray("list");
		List<Comment> comments = new ArrayList<Comment>();
		for (int i = 0; i < listArray.length(); i++) {
			comments.add(Comment.parse(listArray.getJSONObject(i)));
		}
		setList(comments);
		return this;
	}

	public int getPage() {
		return page;
	}

	public String getTotalResult() {
		return totalResult;
	}
}
