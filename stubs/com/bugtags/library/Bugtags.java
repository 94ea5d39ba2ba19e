// Stand-in for Bugtags (com.bugtags.library.Bugtags), a bug-reporting service no registry serves.
// Nothing is reported, so its calls do nothing.
package com.bugtags.library;

import android.app.Activity;
import android.view.MotionEvent;

public class Bugtags {
	public static void onResume(Activity activity) {
	}

	public static void onPause(Activity activity) {
	}

	public static void onDispatchTouchEvent(Activity activity, MotionEvent event) {
	}
}
