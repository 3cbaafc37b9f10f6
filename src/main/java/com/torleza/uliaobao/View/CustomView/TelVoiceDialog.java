/*
 * Dialog with no title bar that shows a given layout centred, sized from a width and height given
 * in dp.
 */
package com.torleza.uliaobao.View.CustomView;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * 语音验证码提示框：给定宽高(dp)、布局和样式
 */
public class TelVoiceDialog extends Dialog {

    public TelVoiceDialog(Context context, int width, int height, int layout, int style) {
        super(context, style);
        // Must come before setContentView, because Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layout);
        Window window = getWindow();
        if (window != null) {
            float density = context.getResources().getDisplayMetrics().density;
            WindowManager.LayoutParams params = window.getAttributes();
            // Converts dp to pixels, rounding to nearest, e.g. 101dp at density 1.5 is 151.5, plus
            // 0.5 gives 152px.
            params.width = (int) (width * density + 0.5f);
            params.height = (int) (height * density + 0.5f);
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }
    }
}
