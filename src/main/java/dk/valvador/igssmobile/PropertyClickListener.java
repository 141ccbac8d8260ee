/*
 * Click handler for the object value row. It passes the id of the alarm given at construction to
 * the host activity, but only if that activity implements StringCallback.
 */
package dk.valvador.igssmobile;

import android.view.View;
import android.view.View.OnClickListener;

class PropertyClickListener implements OnClickListener {

   private final AlarmInfo alarm;
   final AlarmDetailsFragment fragment;

   @Override
   public void onClick(View v) {
      if (fragment.getHostActivity() instanceof StringCallback) {
         ((StringCallback) fragment.getHostActivity()).onResult(alarm.alarmId);
      }
   }

   PropertyClickListener(AlarmDetailsFragment fragment, AlarmInfo alarm) {
      this.fragment = fragment;
      this.alarm = alarm;
   }

}
