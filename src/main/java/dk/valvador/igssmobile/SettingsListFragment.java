/*
 * Settings list fragment built on BaseFragment. It supplies its layout and no empty message (0),
 * and its populate accepts every response without touching the layout.
 */
package dk.valvador.igssmobile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

public class SettingsListFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Shows the header view with id text upper-cased; Locale.US keeps the result the same
        // whatever the device language.
        TextView headerText = (TextView)v.findViewById(R.id.text);
        headerText.setText(headerText.getText().toString().toUpperCase(Locale.US));

        return v;
    }

    
	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_settings;
	}

	@Override
	protected int getEmptyMessageResId() {		
		return 0;
	}
	
	@Override
	public boolean populate(RestResponse response, Plant plant, LinearLayout linearLayout) {
		return true;
	}
	
}
