package dk.valvador.igssmobile;

import android.view.View;

/**
 * Forwards a click on the add-server button to the hosting activity, which has to implement
 * AddServerSelectListener.
 */
class AddServerClickListener implements View.OnClickListener {
    final SettingsButtonsFragment fragment;

    AddServerClickListener(SettingsButtonsFragment fragment) {
        this.fragment = fragment;
    }
    
	@Override
	public void onClick(View v) {
        ((AddServerSelectListener) fragment.getActivity()).onAddServerSelected();
	}
}
