package dk.valvador.igssmobile;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Passes the click on to the host activity, but only if it implements AcknowledgeListener.
 */
class AcknowledgeClickListener implements OnClickListener {

   final AlarmDetailsFragment fragment;

   @Override
   public void onClick(View v) {
      if (fragment.getHostActivity() instanceof AcknowledgeListener) {
         ((AcknowledgeListener) fragment.getHostActivity()).onAcknowledgeSelected();
      }
   }

   AcknowledgeClickListener(AlarmDetailsFragment fragment) {
      this.fragment = fragment;
   }

}
