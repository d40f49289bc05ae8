/*
 * Puts the cursor after the last character by selecting an empty range at the text length.
 */
package chat.widgets;

import android.widget.EditText;

public final class EditTextUtils {
   public static void moveCursorToEnd(EditText editText) {
      int cursorPosition = editText.getText().toString().length();
      editText.setSelection(cursorPosition);
   }
}
