/*
 * Builds the settings screen's button column when the view is created: a divider and a space, an
 * add-server button, another space, a header with the app name, and an about button. Each button
 * gets a listener that forwards the click to the hosting activity.
 */
package dk.valvador.igssmobile;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SettingsButtonsFragment extends Fragment {
    /**
     * Inflates a button without attaching it, appends it to view, sets its text from the label
     * resource id, and returns it so the caller can set a listener.
     */
    private static View addButton(Activity activity, ViewGroup view, int label) {
        ViewGroup rootView = (ViewGroup) view;
        View button = activity.getLayoutInflater().inflate(R.layout.button, rootView, false);
        rootView.addView(button);
        TextView textView = (TextView)button.findViewById(R.id.text);
        textView.setText(label);
        return button;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_settings_buttons, container, false);
        LinearLayout content = (LinearLayout)v.findViewById(R.id.settings_buttons_container);

        LayoutHelper.addDivider(getActivity(), content);
        LayoutHelper.addSpace(getActivity(), content);
        View addButton = addButton(getActivity(), content, R.string.ix_settings_add_server_cell_text);
        addButton.setOnClickListener(new AddServerClickListener(this));
        LayoutHelper.addSpace(getActivity(), content);
        LayoutHelper.addHeaderLabel(getActivity(), content, R.string.app_name);
        View aboutButton = addButton(getActivity(), content, R.string.ix_settings_about_cell_text);
        aboutButton.setOnClickListener(new AboutClickListener(this));

        return v;
    }
}
