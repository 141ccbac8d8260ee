package dk.valvador.igssmobile;

import android.view.View;

/**
 * Forwards a click on the about button to the hosting activity, which has to implement
 * RetryListener.
 */
class AboutClickListener implements View.OnClickListener {
    final SettingsButtonsFragment f;

    AboutClickListener(SettingsButtonsFragment sbf) {
        f = sbf;
    }
    
	@Override
	public void onClick(View v) {
		RetryListener listener = (RetryListener)f.getActivity();
		listener.onRetry();
	}
}
