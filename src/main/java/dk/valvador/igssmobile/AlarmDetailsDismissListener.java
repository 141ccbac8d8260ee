/*
 * Dialog button handler that tells the alarm details activity the dialog was dismissed by calling
 * its onDialogDismissed method, whichever button was pressed.
 */
package dk.valvador.igssmobile;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class AlarmDetailsDismissListener implements OnClickListener {
   final AlarmDetailsActivity activity;

   @Override
   public void onClick(DialogInterface dialog, int which) {
      activity.onDialogDismissed();
   }

   AlarmDetailsDismissListener(AlarmDetailsActivity activity) {
      this.activity = activity;
   }

}
