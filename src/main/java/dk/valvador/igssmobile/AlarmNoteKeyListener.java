package dk.valvador.igssmobile;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Submits the alarm note when Enter is pressed in the note dialog.
 */
class AlarmNoteKeyListener implements OnKeyListener {

   private final EditText input;
   final AlarmDetailsActivity activity;

   AlarmNoteKeyListener(AlarmDetailsActivity activity, EditText input) {
      this.activity = activity;
      this.input = input;
   }

   @Override
   public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
      // Enter hides the keyboard, submits the note and closes the dialog.
      if (keyCode == KeyEvent.KEYCODE_ENTER) {
         InputMethodManager imm = (InputMethodManager) activity
               .getSystemService(Context.INPUT_METHOD_SERVICE);
         imm.hideSoftInputFromWindow(input.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
         String text = input.getText().toString();
         activity.acknowledgeAlarm(text);
         dialog.cancel();
      }
      // Only Enter is consumed; Back and typed keys go on to the dialog and the text field.
      return keyCode == KeyEvent.KEYCODE_ENTER;
   }

}
