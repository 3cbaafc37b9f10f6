/*
 * Builds CommonDialog instances through DialogBuilder. The setters only store text and listeners.
 * Each create variant calls build, which inflates a layout, fills the title, message, version and
 * button views from the stored values, and returns the dialog without showing it. Values are read
 * at build time, so a builder can be changed and built again. Views whose text is missing are
 * hidden, and the button divider is hidden unless both buttons have text.
 */
package com.torleza.uliaobao.View.CustomView;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.torleza.uliaobao.R;

/**
 * 通用提示框：标题、内容、版本号、确定/取消按钮
 */
public class CommonDialog extends Dialog {

    public CommonDialog(Context context) {
        super(context);
        // The no-title feature is requested here in the constructor, before build calls
        // setContentView, which Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class DialogBuilder {
        private Context context;
        private String title;
        private String message;
        private String versions;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public DialogBuilder(Context context) {
            this.context = context;
        }

        public DialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Writes the same field as setTitle; the two are interchangeable.
         */
        public DialogBuilder setTitleText(String title) {
            this.title = title;
            return this;
        }

        public DialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public DialogBuilder setVersions(String versions) {
            this.versions = versions;
            return this;
        }

        public DialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public DialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public CommonDialog create() {
            return build(R.layout.dialog_common, title, false);
        }

        // 拨打电话确认
        public CommonDialog createTelConfirm() {
            return create();
        }

        public CommonDialog createTelCall() {
            return create();
        }

        public CommonDialog createServiceTel() {
            // Falls back to a fixed title only when none was set. An empty title set by the caller
            // is kept and then hides the title view.
            return build(R.layout.dialog_common, title == null ? "客服电话" : title, false);
        }

        public CommonDialog createSingleContent() {
            return create();
        }

        public CommonDialog createShopcart() {
            return create();
        }

        public CommonDialog createFabricSellout() {
            return create();
        }

        public CommonDialog createAlternate() {
            return create();
        }

        public CommonDialog createDeleteChatRecord() {
            return create();
        }

        // 用户协议
        public CommonDialog createProtocolDialog() {
            // Only this variant uses the dialog_protocol layout. setText and bindButton skip any
            // of the looked-up ids that this layout does not contain, since findViewById then
            // returns null.
            return build(R.layout.dialog_protocol, title, false);
        }

        // 版本更新
        public CommonDialog createAppUpdate() {
            return build(R.layout.dialog_common, title == null ? "发现新版本" : title, false);
        }

        public CommonDialog createAppUpdateWithVersions() {
            // The only variant that passes showVersions=true. Every other variant passes null for
            // the version text, which hides that view.
            return build(R.layout.dialog_common, title == null ? "发现新版本" : title, true);
        }

        private CommonDialog build(int layoutId, String titleText, boolean showVersions) {
            final CommonDialog dialog = new CommonDialog(context);
            View layout = LayoutInflater.from(context).inflate(layoutId, null);
            dialog.setContentView(layout);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            setText((TextView) layout.findViewById(R.id.dialog_title), titleText);
            setText((TextView) layout.findViewById(R.id.dialog_message), message);
            setText((TextView) layout.findViewById(R.id.dialog_versions), showVersions ? versions : null);
            bindButton(dialog, (TextView) layout.findViewById(R.id.dialog_positive), positiveText,
                    positiveListener, DialogInterface.BUTTON_POSITIVE);
            bindButton(dialog, (TextView) layout.findViewById(R.id.dialog_negative), negativeText,
                    negativeListener, DialogInterface.BUTTON_NEGATIVE);
            View divider = layout.findViewById(R.id.dialog_button_divider);
            // For example, a positive button alone, with negativeText null, hides the divider
            // along with the negative button.
            if (divider != null && (positiveText == null || negativeText == null)) {
                divider.setVisibility(View.GONE);
            }
            return dialog;
        }

        private void setText(TextView view, String text) {
            if (view == null) {
                return;
            }
            // TextUtils.isEmpty treats null and "" alike, so both hide the view.
            if (TextUtils.isEmpty(text)) {
                view.setVisibility(View.GONE);
            } else {
                view.setText(text);
                view.setVisibility(View.VISIBLE);
            }
        }

        private void bindButton(final CommonDialog dialog, TextView button, String text,
                                final DialogInterface.OnClickListener listener, final int which) {
            if (button == null) {
                return;
            }
            // Only null hides a button; an empty string still shows an empty, clickable button.
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When a listener is given, it must dismiss the dialog itself; only a button
                    // without a listener dismisses automatically. which is BUTTON_POSITIVE or
                    // BUTTON_NEGATIVE, so one shared listener can tell the buttons apart.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
        }
    }
}
