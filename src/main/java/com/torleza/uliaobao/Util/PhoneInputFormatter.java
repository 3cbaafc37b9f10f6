/*
 * Formats phone number input in an EditText as 3-4-4 groups separated by spaces. beforeTextChanged
 * clears a buffer, and onTextChanged refills it with the new text. afterTextChanged strips the
 * buffer's spaces and re-inserts them at indices 3 and 8. It then moves the caret past any new
 * spaces and writes the result back with setText.
 */
package com.torleza.uliaobao.Util;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 格式化输入手机号码
 * 按 3-4-4 分段插入空格
 */
public class PhoneInputFormatter {

	public static void attachFormatter(EditText editText) {

		editText.addTextChangedListener(new TextWatcher() {

			   private char[] chars;
			   int previousLength = 0;
			   int currentLength = 0;
			   boolean pending = false;
			   int caret = 0;
			   private StringBuffer buffer = new StringBuffer();
			   int spaceCount = 0;

			   @Override
			   public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				   previousLength = charSequence.length();
				   if(buffer.length() > 0){
					   buffer.delete(0, buffer.length());
				   }

				   // Spaces before the edit.
				   spaceCount = 0;
				   for(int a = 0; a < charSequence.length(); a++){
					   if(charSequence.charAt(a) == ' '){
						   spaceCount ++;
					   }
				   }
			   }

			   @Override
			   public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

				   currentLength = charSequence.length();

				   buffer.append(charSequence.toString());

				   // The pending == false test stops recursion: setText re-enters this watcher
				   // while pending is still true, so the nested call sets it false and the nested
				   // afterTextChanged does nothing. Texts of 3 or fewer characters, and edits that
				   // keep the length, are not reformatted.
				   if (currentLength != previousLength && currentLength > 3 && pending == false) {
					   pending = true;
				   } else {
					   pending = false;
				   }
			   }

			   @Override
			   public void afterTextChanged(Editable editable) {

				   if (pending) {
					   caret = editText.getSelectionEnd();
					   int whiteSpaceCount = 0;

					   // 删除所有空格，删除后不前进下标
					   int i = 0;
					   while (i < buffer.length()) {
						   if (buffer.charAt(i) == ' ') {
							   buffer.deleteCharAt(i);
							   continue;
						   }
						   i++;
					   }

					   // Indices refer to the growing buffer, so 8 falls after 3 digits, a space
					   // and 4 digits: "13812345678" becomes "138 1234 5678", while 7 digits give
					   // "138 1234" with one space.
					   for (int j = 0; j < buffer.length(); j++) {
						   if (j == 3 || j == 8) {
							   buffer.insert(j, ' ');
							   whiteSpaceCount++;
						   }
					   }

					   // The caret only moves forward. When spaces are removed, it keeps its
					   // position and is clamped below.
					   // Only spaces that end up before the caret move it.
					   int spacesBefore = 0;
					   // Counts the old spaces before the caret, so digitsBefore is the non-space
					   // characters to its left; e.g. typing the 4th digit of "1381" gives caret
					   // 4, digitsBefore 4, one new space, caret 5.
					   for (int k = 0; k < caret && k < editable.length(); k++) {
						   if (editable.charAt(k) == ' ') {
							   spacesBefore++;
						   }
					   }
					   int digitsBefore = caret - spacesBefore;
					   int newSpacesBefore = (digitsBefore > 3 ? 1 : 0) + (digitsBefore > 7 ? 1 : 0);
					   if(newSpacesBefore > spacesBefore){
						   caret += (newSpacesBefore - spacesBefore);
					   }

					   chars = new char[buffer.length()];
					   buffer.getChars(0, buffer.length(), chars, 0);
					   String str = buffer.toString();
					   if (caret > str.length()) {
						   caret = str.length();
					   } else if (caret < 0) {
						   caret = 0;
					   }

					   editText.setText(str);
					   Selection.setSelection(editText.getText(), caret);

					   pending = false;
				   }
			   }
		   }
		);

	}

}
