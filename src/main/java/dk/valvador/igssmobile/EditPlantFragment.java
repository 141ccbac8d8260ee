/*
 * Shows a plant's settings in an edit form and tracks what changed. onCreateView loads the plant
 * from the activity intent, fills the fields and records the starting values. getEditedPlant
 * copies the form back into that same plant object. hasUnsavedChanges and syncWithServer compare
 * the plant against the starting values, so they see form edits only after getEditedPlant has run.
 */
package dk.valvador.igssmobile;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

public class EditPlantFragment extends Fragment {
    private Plant plant;
    /**
     * The original values are set only in onCreateView, so the later comparisons are against the
     * plant as it was loaded there.
     */
    private String originalName;
    private String originalKey;
    private String originalUsername;
    private String originalPassword;
    private boolean originalVisible;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_plant, container, false);

        Intent intent = getActivity().getIntent();
        this.plant = intent.getParcelableExtra("Plant");

        // A plant that has not been modified gets the generic setup title; otherwise the title is
        // the plant's name.
        if (!plant.isModified()) {
            getActivity().setTitle(R.string.ix_server_setup_navigationbar_title);
        } else {
            getActivity().setTitle(plant.getName());
        }

        ((TextView) view.findViewById(R.id.editName)).setText(plant.getName());
        TextView editKey = (TextView) view.findViewById(R.id.editKey);
        editKey.setText(plant.getAccessKey().toString());
        ((TextView) view.findViewById(R.id.editUsername)).setText(plant.getUsername());
        ((TextView) view.findViewById(R.id.editPassword)).setText(plant.getPassword());
        ((ToggleButton) view.findViewById(R.id.editVisible)).setChecked(plant.isEnabled());

        originalName = plant.getName();
        originalKey = plant.getAccessKey();
        originalUsername = plant.getUsername();
        originalPassword = plant.getPassword();
        originalVisible = plant.isEnabled();

        return view;
    }

    public void focusView(int viewId, Activity activity) {
        View view = getView().findViewById(viewId);
        // The soft keyboard is requested only for text fields; other views just take focus.
        view.requestFocus();

        if (view instanceof EditText) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, 0);
        }
    }

    /**
     * When the access key changed, the saved plant hash is cleared and the alarm filter for the old
     * access key is unsubscribed.
     */
    public void syncWithServer(Context context) {
        // The plant's key changes only through getEditedPlant, so that method must be called first
        // for a new key to be noticed here.
        if (!originalKey.equals(plant.getAccessKey())) {
            plant.setPlantHash("");
            // An empty old access key had no subscription, so no unsubscribe request is sent.
            if (originalKey.length() > 0) {
                final RestUrlBuilder request = RestUrlBuilder.unsubscribeAlarmFilter(originalKey);

                // The unsubscribe URL is handed to RestService as a run action through a
                // PendingIntent, and a failed send is ignored.
                Intent intent = new Intent(context, RestService.class);
                intent.setAction(Intent.ACTION_RUN);
                intent.putExtra("Url", request.buildUrl());

                PendingIntent pi = PendingIntent.getService(context, 0, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                try {
                    pi.send();
                } catch (Exception e) {
                    // failed silently
                }
            }
        }
    }

    public Plant getEditedPlant() {
        // Each field is read from the current view, so the fragment's view must exist when this
        // runs.
        this.plant.setName(((TextView) getView().findViewById(R.id.editName)).getText().toString());
        this.plant.setAccessKey(((TextView) getView().findViewById(R.id.editKey)).getText().toString());
        this.plant.setUsername(((TextView) getView().findViewById(R.id.editUsername)).getText().toString());
        this.plant.setPassword(((TextView) getView().findViewById(R.id.editPassword)).getText().toString());
        this.plant.setEnabled(((ToggleButton) getView().findViewById(R.id.editVisible)).isChecked());

        return plant;
    }

    /**
     * Returns if the fields (name, key, username etc) of an enabled plant
     * have been edited, if the visible toggle has changed, or if the name is empty
     * @return true if there are changes to save, otherwise false
     */
    public boolean hasUnsavedChanges() {
        // For example, an enabled plant whose only change is the password returns true. So does
        // any plant whose name is empty, whatever else changed.
        return plant.isEnabled() && (!originalKey.equals(plant.getAccessKey()) ||
                !originalUsername.equals(plant.getUsername()) ||
                !originalPassword.equals(plant.getPassword()) ||
                !originalName.equals(plant.getName())) ||
                plant.isEnabled() != originalVisible ||
                plant.getName().equals("");
    }
}
