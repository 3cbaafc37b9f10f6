/*
 * Wraps one EditText and rolls its text back to the previous value whenever an edit leaves a
 * non-empty text that breaks the price pattern.
 */
package com.torleza.uliaobao.Activity.Supply;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.regex.Pattern;

/**
 * Keeps a price field to digits with at most two decimals; other input is rolled back.
 */
class PriceTextWatcher implements TextWatcher {
    /**
     * Accepts values such as 12, 12. and 12.34; rejects .5, 12.345, signs and letters.
     */
    private static final Pattern PRICE = Pattern.compile("^[0-9]+(\\.[0-9]{0,2})?$");
    private final EditText editText;
    private String lastText = "";

    PriceTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // The text before each change is the rollback target.
        lastText = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // An empty field is allowed so the user can clear it.
        if (TextUtils.isEmpty(s) || PRICE.matcher(s).matches()) {
            return;
        }
        // setText fires this watcher again, this time with lastText as the new text.
        editText.setText(lastText);
        // Puts the caret at the end, since setText moves it.
        editText.setSelection(editText.length());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
