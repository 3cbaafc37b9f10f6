/*
 * Returns a scanned string to the caller as extra "result" with RESULT_OK. If the launching intent
 * already carries "result", initData returns it at once. Otherwise the user types the text and
 * presses OK, and back returns RESULT_CANCELED. Empty text shows a toast and keeps the screen
 * open.
 */
package com.torleza.uliaobao.twodimcode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.torleza.uliaobao.Base.BaseActivity;
import com.torleza.uliaobao.R;
import com.torleza.uliaobao.Util.ToastUtil;

/**
 * 扫一扫。相机是设备，此处为其替身：扫描到的文字取自 extra "result" 或输入框，
 * 以 extra "result" 返回给调用方，由调用方按链接打开面料或店铺。
 */
public class CaptureActivity extends BaseActivity {

    private EditText resultEdit;

    @Override
    protected int getLayoutId() {
        return R.layout.capture_activity;
    }

    @Override
    protected void initViews() {
        resultEdit = (EditText) findViewById(R.id.et_scan_result);
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });
        findViewById(R.id.tv_scan_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so input made only of spaces counts as empty.
                handleDecode(resultEdit.getText().toString().trim());
            }
        });
    }

    @Override
    protected void initData() {
        String scanned = getIntent().getStringExtra("result");
        // Only a null extra falls through to manual entry. An empty extra still goes to
        // handleDecode and shows the failure toast.
        if (scanned != null)
            handleDecode(scanned);
    }

    /**
     * resultString must be non-null; both callers pass either a checked extra or trimmed field
     * text.
     */
    private void handleDecode(String resultString) {
        if (resultString.isEmpty()) {
            ToastUtil.show(this, "扫描失败!");
            return;
        }
        Intent resultIntent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("result", resultString);
        resultIntent.putExtras(bundle);
        // The result is set before finish so the caller's onActivityResult receives it.
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }
}
