package com.selvono.news.api;

import com.selvono.news.model.Article;
import com.selvono.news.model.ArticlesList;
import com.selvono.news.model.CommentList;
import com.selvono.news.model.ImagesModel;
import com.selvono.news.model.Message;
import com.selvono.news.model.MessageList;
import com.selvono.news.model.TagsBean;
import com.selvono.news.model.TagsList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the new version's JSON answers into models. A missing required key throws JSONException;
 * the callers catch it.
 */
public class ArticleParser {

	/**
	 * tags/all: {"rows":[{"name":..,"arclist":..},...]}.
	 */
	public static TagsList parseTags(JSONObject json) throws JSONException {
		JSONArray rows = json.getJSONArray("rows");
		List<TagsBean> tags = new ArrayList<TagsBean>();
		for (int i = 0; i < rows.length(); i++) {
			JSONObject row = rows.getJSONObject(i);
			TagsBean tag = new TagsBean();
			tag.setName(row.getString("name"));
			tag.setArclist(row.getString("arclist"));
			tags.add(tag);
		}
		TagsList tagsList = new TagsList();
		tagsList.setList(tags);
		return tagsList;
	}

	/**
	 * The user's collection: {"rows":[article,...]}. A page with no rows gives null, which the
	 * screens read as no data (the empty tip, or no more pages).
	 */
	public static ArticlesList parseCollectionList(JSONObject json) throws JSONException {
		JSONArray rows = json.getJSONArray("rows");
		if (rows.length() == 0) {
			return null;
		}
		List<Article> articles = new ArrayList<Article>();
		for (int i = 0; i < rows.length(); i++) {
			articles.add(parseArticle(rows.getJSONObject(i)));
		}
		ArticlesList articlesList = new ArticlesList();
		articlesList.setList(articles);
		return articlesList;
	}

	/**
	 * An article row: aid, lid, title, pubdate, click and arcurl are required; rtitle and picname
	 * are optional; imgs is an array of {"pimg1":path}, and anything else counts as no pictures.
	 */
	private static Article parseArticle(JSONObject row) throws JSONException {
		Article article = new Article();
		article.setAid(row.getString("aid"));
		article.setLid(row.getString("lid"));
		article.setTitle(row.getString("title"));
		article.setPubdate(row.getString("pubdate"));
		article.setClick(row.getString("click"));
		article.setArcurl(row.getString("arcurl"));
		if (row.has("rtitle")) {
			article.setRtitle(row.getString("rtitle"));
		}
		if (row.has("picname")) {
			article.setPicname(row.getString("picname"));
		}
		List<ImagesModel> imgs = new ArrayList<ImagesModel>();
		JSONArray imgsArray = row.optJSONArray("imgs");
		if (imgsArray != null) {
			for (int j = 0; j < imgsArray.length(); j++) {
				ImagesModel image = new ImagesModel();
				image.setPimg1(imgsArray.getJSONObject(j).getString("pimg1"));
				imgs.add(image);
			}
		}
		article.setImgs(imgs);
		return article;
	}

	/**
	 * The user's messages: {"rows":[{lid, aid, aurl, pubdate, uid, avatar, up, type, uname, own,
	 * qid},...]}, every key required. A page with no rows gives null, as for the collection.
	 */
	public static MessageList parseMessages(JSONObject json) throws JSONException {
		JSONArray rows = json.getJSONArray("rows");
		if (rows.length() == 0) {
			return null;
		}
		List<Message> messages = new ArrayList<Message>();
		for (int i = 0; i < rows.length(); i++) {
			JSONObject row = rows.getJSONObject(i);
			Message message = new Message();
			message.setLid(row.getString("lid"));
			message.setAid(row.getString("aid"));
			message.setAurl(row.getString("aurl"));
			message.setPubdate(row.getString("pubdate"));
			message.setUid(row.getString("uid"));
			message.setAvatar(row.getString("avatar"));
			message.setUp(row.getString("up"));
			message.setType(row.getString("type"));
			message.setUname(row.getString("uname"));
			message.setOwn(row.getString("own"));
			message.setQid(row.getString("qid"));
			messages.add(message);
		}
		MessageList messageList = new MessageList();
		messageList.setList(messages);
		return messageList;
	}

	/**
	 * An article's comments: {"page":N,"totalResult":"T","list":[comment,...]}.
	 */
	public static CommentList parseCommentList(JSONObject json) throws JSONException {
		return new CommentList().parseJSON(json);
	}
}
