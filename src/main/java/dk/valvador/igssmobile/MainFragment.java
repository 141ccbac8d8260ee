/*
 * Builds the plant list screen. populate clears the layout and inflates one row for each enabled
 * plant in the shared AppState, and bindPlant fills that row with the name, a status text and an
 * alarm count badge. Each row is tagged with its plant ID so that PlantClickListener can look the
 * plant up when the row is tapped. The badge opens the plant's full alarm list through
 * PlantAlarmClickListener.
 */
package dk.valvador.igssmobile;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

public class MainFragment extends BaseFragment {
    private void bindPlant(View plantView, Plant plant) {
        // Set the plant name.
        TextView textView = (TextView) plantView.findViewById(R.id.text);
        textView.setText(plant.getName());

        // Set the status text.
        TextView subTextView = (TextView) plantView.findViewById(R.id.subtext);
        subTextView.setText(HttpStatusResources.shortStatusText(plant.getLastStatusCode()));

        // Set the alarm count display/button if there's no error.
        TextView alarmIcon = (TextView) plantView.findViewById(R.id.status);
        // Status -1 counts as no error, like 200, but it still gets the loading text below, even
        // while an earlier summary is shown.
        boolean noError = (plant.getLastStatusCode() == 200)
                || (plant.getLastStatusCode() == -1);
        if (noError) {
            final ServerSummaryResponse response = plant.getServerSummary();
            // With no summary yet, the badge is INVISIBLE, so it keeps its space in the row, and
            // the loading text replaces the status text.
            if (response == null) {
                alarmIcon.setVisibility(View.INVISIBLE);
                subTextView.setText(R.string.ix_server_loading_hud_progress);
            } else {
                alarmIcon.setVisibility(View.VISIBLE);
                final int alarms = response.getSummary().getAlarmCounterValue();
                // Zero alarms gives a gray badge and one or more a red one; for example, 3 alarms
                // shows "3" on red.
                alarmIcon.setBackgroundResource((alarms == 0) ? R.drawable.square_gray : R.drawable.square_red);
                alarmIcon.setText(String.format(Locale.US, "%d", alarms));
                alarmIcon.setOnClickListener(new PlantAlarmClickListener(this, plant));

                if (plant.getLastStatusCode() == -1) {
                    subTextView.setText(R.string.ix_server_loading_hud_progress);
                }
            }
        } else {
            // No alarm status to display.
            alarmIcon.setVisibility(View.VISIBLE);
            // Any other status code shows that code's icon with empty text, and the badge gets no
            // click listener.
            alarmIcon.setBackgroundResource(HttpStatusResources.statusIcon(plant.getLastStatusCode()));
            alarmIcon.setText("");
        }

        // Set the view tag to the ID in case it's clicked.
        plantView.setTag(plant.getPlantId());

        // Set the click listener.
        plantView.setOnClickListener(new PlantClickListener(this));
    }

    @Override
    protected boolean populate(RestResponse response, Plant plant, LinearLayout layout) {
        // Clear the layout and add a button for each enabled plant.
        LayoutInflater inflater = getHostActivity().getLayoutInflater();
        LayoutHelper.removeChildrenExcept(layout, null);
        for (Plant thisPlant : AppState.getInstance().getPlants()) {
            if (thisPlant.isEnabled()) {
                LinearLayout plantView = (LinearLayout) inflater.inflate(R.layout.button_plant, layout, false);
                layout.addView(plantView);
                bindPlant(plantView, thisPlant);
            }
        }

        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_main;
    }

    @Override
    protected int getEmptyMessageResId() {
        return 0;
    }
}
