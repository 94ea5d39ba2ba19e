/*
 * Keeps the comment counter and its color in step with the editor, whose limit is 150 characters:
 * at exactly 150 the counter takes one color, below 150 another, and past 150 the text is cut
 * back.
 */
package com.selvono.news;

import android.text.Editable;
import android.text.TextWatcher;

class ImgsCommentTextWatcher implements TextWatcher {
	final ImgsCommentActivity activity;

	private int selectionStart;
	private int selectionEnd;
	private CharSequence lastText;

	ImgsCommentTextWatcher(ImgsCommentActivity activity) {
		this.activity = activity;
	}

	public void afterTextChanged(Editable s) {
		// The shown count is num plus the current length, e.g. num 0 and 12 typed characters show
		// "12".
		int length = activity.num + s.length();
		activity.num_comment.setText(length + "");
		selectionStart = activity.contentText.getSelectionStart();
		selectionEnd = activity.contentText.getSelectionEnd();
		if (lastText.length() == 150) {
			activity.num_comment.setTextColor(activity.getResources().getColor(R.color.action_comment_text));
		}
		if (lastText.length() > 150) {
			s.delete(selectionStart - 1, selectionEnd);
			int tempSelection = selectionEnd;
			activity.contentText.setText(s);
			activity.contentText.setSelection(tempSelection);
		}

		if (lastText.length() < 150) {
			activity.num_comment.setTextColor(activity.getResources().getColor(R.color.ss_comment_time));
		}
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
								  int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before,
							  int count) {
		// onTextChanged runs before afterTextChanged, so lastText is already set when
		// afterTextChanged reads it.
		lastText = s;
	}

}
