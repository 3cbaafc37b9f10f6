/*
 * Gives one next-frame post for all API levels, with a fallback below API 16, where
 * postOnAnimation is unavailable.
 */
package com.torleza.uliaobao.utils;

import android.os.Build;
import android.view.View;

public class ViewPoster {
	/**
	 * Android 4.1 (SDK 16) 及以上调用 postOnAnimation，否则延迟16毫秒 post
	 */
	public static void post(View view, Runnable r) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
			AnimationPoster.post(view, r);
		else
			view.postDelayed(r, 16);
	}
}
