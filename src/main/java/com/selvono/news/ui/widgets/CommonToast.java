package com.selvono.news.ui.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvono.news.R;

/**
 * A toast of the custom_toast layout: an icon and a message, placed by a gravity, shown for a
 * Toast duration.
 */
public class CommonToast {

	private final Context context;
	private String message;
	private int messageIc;
	private int gravity;
	private int duration = Toast.LENGTH_SHORT;

	public CommonToast(Context context) {
		this.context = context;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * The drawable id of the icon; 0 shows none.
	 */
	public void setMessageIc(int messageIc) {
		this.messageIc = messageIc;
	}

	public void setLayoutGravity(int gravity) {
		this.gravity = gravity;
	}

	/**
	 * Toast.LENGTH_SHORT (the default) or Toast.LENGTH_LONG.
	 */
	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void show() {
		View layout = LayoutInflater.from(context).inflate(R.layout.custom_toast, null);
		ImageView image = (ImageView) layout.findViewById(R.id.img_toast);
		if (messageIc != 0) {
			image.setImageResource(messageIc);
		} else {
			image.setVisibility(View.GONE);
		}
		((TextView) layout.findViewById(R.id.txt_toast)).setText(message);
		Toast toast = new Toast(context);
		toast.setGravity(gravity, 0, 0);
		toast.setDuration(duration);
		toast.setView(layout);
		toast.show();
	}
}
