/*
 * Keeps the given dialog's positive button enabled only while the watched text is non-empty, and
 * checks this after every edit; the two earlier callbacks do nothing.
 */
package dk.valvador.igssmobile;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables the acknowledge button of the note dialog once a comment is typed.
 */
class CommentTextWatcher implements TextWatcher {

   private final AlertDialog dialog;
   final AlarmDetailsActivity activity;

   CommentTextWatcher(AlarmDetailsActivity activity, AlertDialog dialog) {
      this.activity = activity;
      this.dialog = dialog;
   }

   @Override
   public void beforeTextChanged(CharSequence s, int start, int count, int after) {
   }

   @Override
   public void onTextChanged(CharSequence s, int start, int before, int count) {
   }

   @Override
   public void afterTextChanged(Editable s) {
      // Deleting the text again disables the button, so a cleared comment blocks the acknowledge
      // once more. AlertDialog.getButton returns null until the dialog has been shown, so this
      // watcher must only see edits made after show().
      dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(s.length() > 0);
   }

}
