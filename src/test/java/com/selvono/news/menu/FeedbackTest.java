/*
 * Walks FeedbackActivity's checks in order. Empty content sets an error on the content field. An
 * email such as reader@example sets an error on the email field and nothing is sent. A valid pair
 * is sent and answered with the success toast, and the content field is then cleared. A second
 * activity then shows that destroying it closes its loading dialog.
 */
package com.selvono.news.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.selvono.news.R;
import com.selvono.news.TestUtil;
import com.selvono.news.ui.activity.FeedbackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

	@Test
	public void feedbackNeedsContentAndAValidEmailThenShowsTheAnswer() {
		FeedbackActivity screen = Menu.open(R.id.feedback);
		EditText content = screen.findViewById(R.id.feed_content);
		EditText email = screen.findViewById(R.id.user_email);

		Menu.click(screen.findViewById(R.id.btn_feed));
		assertEquals(screen.getString(R.string.input_feed_content), content.getError().toString());
		content.setText("希望多一些单机新闻");
		email.setText("reader@example");
		Menu.click(screen.findViewById(R.id.btn_feed));
		assertEquals(screen.getString(R.string.input_correct_email), email.getError().toString());
		// No toast at this point means the invalid form was not sent.
		assertNull(Menu.toast());

		email.setText("reader@example.com");
		Menu.click(screen.findViewById(R.id.btn_feed));
		// The send is asynchronous, so the test waits for the success toast before checking the
		// cleared field.
		TestUtil.idleUntil(() -> "提交成功".equals(Menu.toast()));
		assertEquals("", content.getText().toString());

		// Leaving while a loading dialog shows closes it.
		ActivityController<FeedbackActivity> leaving = Robolectric.buildActivity(FeedbackActivity.class).setup();
		Dialog sending = leaving.get().showLoadingDialog("反馈中...");
		assertTrue(sending.isShowing());
		leaving.pause().stop().destroy();
		assertFalse(sending.isShowing());
	}
}
