package com.selvono.news.ui.activity;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.selvono.news.app.AppContext;
import com.selvono.news.model.Comment;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the answer to a comment or reply sent from NewsDetailActivity. The dialog closes and
 * the new comment is shown first in the list right away, built from the answer's "result" (its
 * qid), "content" and "user", with no likes yet.
 */
class CommentSendHandler extends JsonHttpResponseHandler {
	final NewsDetailActivity activity;

	CommentSendHandler(NewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		if (activity.commentDialog != null)
			activity.commentDialog.dismiss();
		try {
			Comment comment = new Comment();
			comment.setQid(response.getString("result"));
			comment.setContent(response.getString("content"));
			comment.setAuthor(response.getJSONObject("user").getString("nickname"));
			comment.setPublishTime(String.valueOf(System.currentTimeMillis() / 1000));
			comment.setGood("0");
			comment.setAuthorImg(response.getJSONObject("user").getString("avatar"));
			activity.commentsAdapter.insert(comment, 0);
			AppContext.showToast("评论成功！");
		} catch (JSONException e) {
			AppContext.showToast("评论失败！");
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		AppContext.showToast("评论失败！");
	}
}
