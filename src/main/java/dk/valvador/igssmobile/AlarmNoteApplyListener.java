/*
 * Dialog button handler that hides the soft keyboard from the note field, then passes the typed
 * text to the activity's acknowledgeAlarm.
 */
package dk.valvador.igssmobile;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class AlarmNoteApplyListener implements OnClickListener {

   private final EditText input;
   final AlarmDetailsActivity activity;

   @Override
   public void onClick(DialogInterface dialog, int which) {
      InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(input.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
      // The text is passed exactly as typed, so an empty field passes an empty string.
      String text = input.getText().toString();
      activity.acknowledgeAlarm(text);
   }

   AlarmNoteApplyListener(AlarmDetailsActivity activity, EditText input) {
      this.activity = activity;
      this.input = input;
   }

}
