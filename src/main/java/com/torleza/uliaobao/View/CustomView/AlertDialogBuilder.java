/*
 * Builds and shows a plain Dialog from the dialog_alert_builder layout, with a title, one
 * replaceable content view and two text buttons. create() inflates the layout, stores the title,
 * content and button views in fields and creates the dialog, so it must run before any setter or
 * show(). Each setter then writes straight into those views or the dialog and returns this for
 * chaining. Button clicks go through bindButton, which always dismisses the dialog after the
 * caller's listener runs.
 */
package com.torleza.uliaobao.View.CustomView;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torleza.uliaobao.R;

/**
 * 带标题、自定义内容和取消/保存按钮的对话框
 */
public class AlertDialogBuilder {
    private Context context;
    private Dialog dialog;
    private TextView titleView;
    private FrameLayout contentLayout;
    private TextView positiveButton;
    private TextView negativeButton;

    public AlertDialogBuilder(Context context) {
        this.context = context;
    }

    public AlertDialogBuilder create() {
        // Inflated with a null parent, so the root's XML layout params are not applied; the window
        // size is set below instead.
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_alert_builder, null);
        titleView = (TextView) layout.findViewById(R.id.alert_title);
        contentLayout = (FrameLayout) layout.findViewById(R.id.alert_content);
        positiveButton = (TextView) layout.findViewById(R.id.alert_positive);
        negativeButton = (TextView) layout.findViewById(R.id.alert_negative);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background lets the layout's own background show through.
            // MATCH_PARENT width makes the dialog window as wide as allowed, while its height
            // follows the content.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return this;
    }

    public AlertDialogBuilder setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    public AlertDialogBuilder setCustomView(View view) {
        // Clearing first means a second call replaces the content instead of stacking views.
        contentLayout.removeAllViews();
        contentLayout.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public AlertDialogBuilder setPositiveButton(String text, View.OnClickListener listener) {
        bindButton(positiveButton, text, listener);
        return this;
    }

    public AlertDialogBuilder setNegativeButton(String text, View.OnClickListener listener) {
        bindButton(negativeButton, text, listener);
        return this;
    }

    public AlertDialogBuilder setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public void show() {
        dialog.show();
    }

    /**
     * Makes the button visible and wraps the listener, so a null listener still gives a button
     * that just dismisses. dismiss() runs after listener.onClick returns, so a listener cannot
     * keep the dialog open.
     */
    private void bindButton(TextView button, String text, final View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
    }
}
