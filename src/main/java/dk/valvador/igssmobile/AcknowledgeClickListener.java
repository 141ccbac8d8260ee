package dk.valvador.igssmobile;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Asks the host activity to reload, but only if it implements ReloadListener.
 */
class AcknowledgeClickListener implements OnClickListener {

   final AlarmDetailsFragment fragment;

   @Override
   public void onClick(View v) {
      if (fragment.getHostActivity() instanceof ReloadListener) {
         ReloadListener reloadCallback = (ReloadListener) fragment.getHostActivity();
         reloadCallback.onReload();
      }
   }

   AcknowledgeClickListener(AlarmDetailsFragment fragment) {
      this.fragment = fragment;
   }

}
