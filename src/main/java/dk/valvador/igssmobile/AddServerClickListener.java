package dk.valvador.igssmobile;

import android.view.View;

/**
 * Forwards a click on the add-server button to the hosting activity, which has to implement
 * DismissListener.
 */
class AddServerClickListener implements View.OnClickListener {
    final SettingsButtonsFragment f;

    AddServerClickListener(SettingsButtonsFragment sbf) {
        f = sbf;
    }
    
	@Override
	public void onClick(View v) {
        DismissListener listener = (DismissListener)(f.getActivity());
        listener.onDismiss();
	}
}
