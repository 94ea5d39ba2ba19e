/*
 * Lists the comments of one article and lets a logged-in user post a comment or a reply. initViews
 * reads the article id from the intent and starts the first page load. onLoadMore raises page and
 * loads again, and listHandler hands each parsed page to showComments. Tapping a comment or the
 * no-comment label opens a CommentDialog, whose send callback posts through sendHandler. canSend
 * is cleared when a send starts and set again on its outcome, so a second send during one only
 * shows a toast.
 */
package com.selvono.news.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.selvono.news.R;
import com.selvono.news.api.ApiClient2;
import com.selvono.news.app.AppContext;
import com.selvono.news.model.Comment;
import com.selvono.news.model.CommentList;
import com.selvono.news.ui.adapter.CommentsAdapter;
import com.selvono.news.ui.base.BaseActiviy;
import com.selvono.news.ui.widgets.CommentDialog;
import com.selvono.news.ui.widgets.LoadMoreListView;
import com.selvono.news.ui.widgets.MainTools;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentsActivity extends BaseActiviy implements AdapterView.OnItemClickListener,
		CommentDialog.OnCommentListener, LoadMoreListView.OnLoadMoreListener {

	/**
	 * Number of the last requested comment page. It starts at 1 and is changed only by onLoadMore
	 * and by the failure paths of listHandler.
	 */
	int page = 1;
	private int articleId;
	/**
	 * Blocks double posting. It is false from sendHandler.onStart until that send succeeds or
	 * fails, and showComments also sets it back to true.
	 */
	boolean canSend = true;

	@Bind(R.id.listview)
	LoadMoreListView mListView;
	CommentsAdapter adapter;
	@Bind(R.id.comments_count)
	TextView comment_count;
	@Bind(R.id.txt_no_comment)
	TextView txt_no_comment;
	CommentDialog commentDialog;

	private CommentsAdapter createAdapter() {
		return new CommentsAdapter(this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_comments;
	}

	@Override
	public void initViews() {
		Intent intent = this.getIntent();
		// A missing extra gives article id 0, which is still sent with every request.
		articleId = intent.getIntExtra("detail_aid", 0);

		mListView.setOnItemClickListener(this);
		mListView.setOnLoadMoreListener(this);

		// An adapter that already exists is reattached without a new request. Only its first
		// creation triggers loadComments for page 1.
		if (adapter != null) {
			mListView.setAdapter(adapter);
		} else {
			adapter = createAdapter();
			mListView.setAdapter(adapter);
			loadComments();
		}
	}

	@Override
	public void initData() {
		// When the isWrite extra is true, the dialog opens at once for a new top-level comment,
		// with no comment being replied to.
		boolean isWrite = getIntent().getBooleanExtra("isWrite", false);
		if (isWrite) {
			showCommentDialog(this, null);
		}
	}

	final void loadComments() {
		ApiClient2.getCommentList("1", articleId, page, "", listHandler);
	}

	private JsonHttpResponseHandler listHandler = new JsonHttpResponseHandler() {

		@Override
		public void onSuccess(int code, Header[] headers, JSONObject response) {
			CommentList list = new CommentList();
			CommentList temp = null;
			try {
				temp = list.parseJSON(response);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// A reply that does not parse is a failed load: the page is asked for again next time.
			if (temp == null) {
				if (page > 1)
					page--;
				AppContext.showToast("评论加载失败！");
				return;
			}
			// A reply whose page is 0 calls reset before appending. reset is an empty protected
			// hook that subclasses can override.
			if (temp.getPage() == 0)
				reset();
			showComments(temp);
		}

		@Override
		public void onFailure(int code, Header[] headers, Throwable error, JSONObject errorResponse) {
			// A failed load-more lowers the page again, so the next load-more asks for the same page.
			if (page > 1)
				page--;
		}

		@Override
		public void onFinish() {
			// onFinish runs after both success and failure, so the list's load-more state ends
			// either way. The null check guards against a list field that has been cleared.
			if (mListView != null)
				mListView.onLoadMoreComplete();
		}

	};

	/**
	 * Shows the loaded comments and the total count.
	 */
	protected void showComments(CommentList list) {
		canSend = true;
		if (mListView != null)
			mListView.setVisibility(View.VISIBLE);
		// The no-comment label is hidden only once a page brings at least one comment. An empty
		// page leaves it as it was.
		if (list.getList().size() > 0 && txt_no_comment.getVisibility() != View.GONE)
			txt_no_comment.setVisibility(View.GONE);
		if (list.getTotalResult() != null) {
			// Example: a total result of 12 shows "12 条".
			comment_count.setText(list.getTotalResult() + " 条");
		}
		adapter.addData(list.getList());
	}

	protected void reset() {

	}

	@OnClick(R.id.txt_no_comment)
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.txt_no_comment:
				// Posting requires login. Without it, the enter screen opens in login-required
				// mode and a toast asks the user to log in first.
				if (!AppContext.getInstance().isLoggedIn()) {
					MainTools.showEnterActivity(this, EnterActivity.TYPE_LOGIN_REQUIRED);
					AppContext.showToast("请先登录！");
					break;
				}
				showCommentDialog(this, null);
				break;
			default:
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tapped comment becomes the reply target passed to the dialog. Its qid is later sent
		// along with the reply.
		Comment comment = adapter.getItem(position);
		if (!AppContext.getInstance().isLoggedIn()) {
			MainTools.showEnterActivity(this, EnterActivity.TYPE_LOGIN_REQUIRED);
			AppContext.showToast("请先登录！");
		} else {
			showCommentDialog(this, comment);
		}
	}

	@Override
	public void onLoadMore() {
		// page starts at 1 and is raised before each load-more request; a failed load lowers it back.
		page++;
		loadComments();
	}

	private void showCommentDialog(Context ctx, Comment comm) {
		commentDialog = new CommentDialog(ctx, comm, "comment");
		commentDialog.setOnCommentListener(this);
		// Back dismisses the dialog here. Returning false still lets the dialog handle the key
		// itself.
		commentDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK && commentDialog != null) {
					commentDialog.dismiss();
				}
				return false;
			}
		});
		commentDialog.show();
	}

	@Override
	public void onSendMessage(String content, Comment comm) {
		if (canSend) {
			// A reply sends the qid of the comment being answered. A top-level comment sends an
			// empty string in that place.
			if (comm != null) {
				ApiClient2.sendComment("1", articleId, content, comm.getQid(), sendHandler);
			} else {
				ApiClient2.sendComment("1", articleId, content, "", sendHandler);
			}
		}else{
			AppContext.showToast("别太着急了！");
		}
	}

	private JsonHttpResponseHandler sendHandler = new JsonHttpResponseHandler() {
		@Override
		public void onStart() {
			canSend = false;
		}

		@Override
		public void onSuccess(int code, Header[] headers, JSONObject response) {
			if (commentDialog != null)
				commentDialog.dismiss();
			try {
				// show the new comment right away instead of waiting for a refresh
				String qid = response.getString("result");
				Comment comment = new Comment();
				comment.setQid(qid);
				comment.setContent(response.getString("content"));
				comment.setAuthor(response.getJSONObject("user").getString("nickname"));
				// The publish time is the device clock in whole seconds; for example, 1234567 ms
				// gives 1234.
				comment.setPublishTime(String.valueOf(System.currentTimeMillis() / 1000));
				comment.setGood("0");
				comment.setAuthorImg(response.getJSONObject("user").getString("avatar"));
				adapter.insert(comment, 0);
				canSend = true;
				AppContext.showToast("评论成功！");
			} catch (JSONException e) {
				AppContext.showToast("评论失败！");
				canSend = true;
				e.printStackTrace();
			}
		}

		@Override
		public void onFailure(int code, Header[] headers, Throwable error, JSONObject errorResponse) {
			AppContext.showToast("评论失败！");
			canSend = true;
			error.printStackTrace();
		}
	};
}
