/*
 * An untitled dialog with a transparent window background that shows the dialog_loading layout,
 * with message text that can be changed after creation.
 */
package com.torleza.uliaobao.View.CustomView;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.TextView;

import com.torleza.uliaobao.R;

/**
 * 加载中对话框
 */
public class LoadingDialog extends Dialog {

    private TextView messageView;

    public LoadingDialog(Context context) {
        super(context);
        // The no-title feature has to be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        messageView = (TextView) findViewById(R.id.loading_message);
        // Taps outside the dialog do not close it; cancelling with Back is left at the Dialog
        // default.
        setCanceledOnTouchOutside(false);
    }

    /** 创建加载框，由调用者决定何时显示 */
    public static LoadingDialog show(Context context) {
        return new LoadingDialog(context);
    }

    public void setLoadingMessage(String message) {
        if (messageView != null) {
            messageView.setText(message);
        }
    }
}
