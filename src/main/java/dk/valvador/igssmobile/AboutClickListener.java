package dk.valvador.igssmobile;

import android.view.View;

/**
 * Forwards a click on the about button to the hosting activity, which has to implement
 * AboutSelectListener.
 */
class AboutClickListener implements View.OnClickListener {
    final SettingsButtonsFragment fragment;

    AboutClickListener(SettingsButtonsFragment fragment) {
        this.fragment = fragment;
    }
    
	@Override
	public void onClick(View v) {
		((AboutSelectListener) fragment.getActivity()).onAboutSelected();
	}
}
