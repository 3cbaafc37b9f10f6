/*
 * Posts a runnable to run on the view's next animation frame, which needs API 16.
 */
package com.torleza.uliaobao.utils;

import android.annotation.TargetApi;
import android.view.View;

@TargetApi(16)
public class AnimationPoster {
	public static void post(View view, Runnable r) {
		view.postOnAnimation(r);
	}
}
