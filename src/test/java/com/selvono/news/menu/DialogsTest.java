/*
 * Shows three dialogs over an AboutUsActivity and clicks their views with Menu.click. Each
 * listener writes into the answers builder, so the asserts compare its text. JUnit makes a new
 * instance for each test, so the activity and the builder start fresh every time.
 */
package com.selvono.news.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.selvono.news.R;
import com.selvono.news.ui.activity.AboutUsActivity;
import com.selvono.news.ui.widgets.BottomDialogView;
import com.selvono.news.ui.widgets.UnBindThirdDialog;
import com.selvono.news.ui.widgets.UpdateNameDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The dialogs no screen opens yet: each shows its layout and answers its listener. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

	/**
	 * Any set-up activity can own the dialogs; AboutUsActivity is used here.
	 */
	private final Activity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
	private final StringBuilder answers = new StringBuilder();

	@Test
	public void updateNameHandsOnAChangedName() {
		UpdateNameDialog dialog = new UpdateNameDialog(activity, "旧名字");
		dialog.setOnClickListener(name -> answers.append(name));
		dialog.show();
		TextView input = dialog.findViewById(R.id.input_number);
		assertEquals("旧名字", input.getText().toString());
		input.setText("新名字");
		// Confirm must hand the edited text, not the initial name, to the listener. Cancel then
		// closes the dialog.
		Menu.click(dialog.findViewById(R.id.tx_confirm));
		assertEquals("新名字", answers.toString());
		Menu.click(dialog.findViewById(R.id.tx_cancel));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void unbindThirdConfirmsOrCancels() {
		UnBindThirdDialog dialog = new UnBindThirdDialog(activity);
		dialog.setOnClickListener(() -> answers.append("confirm"));
		dialog.show();
		Menu.click(dialog.findViewById(R.id.tx_confirm));
		assertEquals("confirm", answers.toString());
		// Confirm calls the listener but leaves this dialog showing; only cancel closes it.
		assertTrue(dialog.isShowing());
		Menu.click(dialog.findViewById(R.id.tx_cancel));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void bottomDialogTakesPhotoOrAlbum() {
		BottomDialogView dialog = new BottomDialogView(activity);
		dialog.setOnBottomItemClick(new BottomDialogView.onBottomItemClick() {
			@Override
			public void takePhotoClick() {
				answers.append("photo ");
			}

			@Override
			public void takeAlbumClick() {
				answers.append("album");
			}
		});
		dialog.show();
		Menu.click(dialog.findViewById(R.id.take_photo));
		Menu.click(dialog.findViewById(R.id.upload_local));
		// The two clicks must give "photo album" in click order, with the trailing space of the
		// photo answer between the words. Cancel then closes the dialog.
		assertEquals("photo album", answers.toString());
		Menu.click(dialog.findViewById(R.id.cancel));
		assertFalse(dialog.isShowing());
	}
}
