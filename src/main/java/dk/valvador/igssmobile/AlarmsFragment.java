/*
 * Shows the plant's alarms in a sectioned list and binds each alarm row's widgets. A response
 * arriving through populate or applyFilter goes to showAlarms. showAlarms sorts the alarms in
 * place with AlarmComparator for the stored sort order and hands them to AlarmAdapter with that
 * same order, so the adapter's grouping matches the sort. The static helpers are shared with the
 * comparator and the adapter, and the sort order lives in the AppState singleton rather than in
 * this fragment.
 */
package dk.valvador.igssmobile;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

public class AlarmsFragment extends BaseFragment implements com.sectioned.list.OnListIsAtTopListener {
    private final int contentTagKey = R.id.action_bar_activity_content;

    private com.sectioned.list.SectionedListView listView = null;
    private AlarmAdapter adapter = null;

    /**
     * Sorts the given list in place and returns that same list.
     */
    private List sortAlarms(List alarms, int sortOrder) {
        Collections.sort(alarms, new AlarmComparator(this, sortOrder));
        return alarms;
    }

    /**
     * Update properties of alarm row view.
     */
    void bindAlarmRow(View row, AlarmInfo alarm) {
        TextView priority = (TextView)row.findViewById(R.id.priority);
        ImageView icon = (ImageView)row.findViewById(R.id.icon);
        TextView time = (TextView)row.findViewById(R.id.time);
        TextView text = (TextView)row.findViewById(R.id.text);
        TextView description = (TextView)row.findViewById(R.id.description);
        // Placeholder rows hide every alarm field and extra icon and show only a gray message.
        if (alarm.placeholder) {
            priority.setVisibility(View.GONE);
            icon.setVisibility(View.GONE);
            time.setVisibility(View.GONE);
            description.setVisibility(View.GONE);

            LayoutHelper.setImageOrHide(row, R.id.icon_extra0, 0, false);
            LayoutHelper.setImageOrHide(row, R.id.icon_extra1, 0, false);
            LayoutHelper.setImageOrHide(row, R.id.icon_extra2, 0, false);
            LayoutHelper.setImageOrHide(row, R.id.icon_extra3, 0, false);
            LayoutHelper.setImageOrHide(row, R.id.icon_extra4, 0, false);

            text.setTextColor(getResources().getColor(R.color.gray));
            text.setText(R.string.ix_alarm_filter_no_active_alarms);
        }
        else {
            // Rows are recycled, so fields hidden for a placeholder must be made visible again.
            priority.setVisibility(View.VISIBLE);
            icon.setVisibility(View.VISIBLE);
            time.setVisibility(View.VISIBLE);
            description.setVisibility(View.VISIBLE);

            priority.setText(String.format("%d", alarm.priority));
            int color;
            // An unparsable display colour throws IllegalArgumentException, which falls back to
            // red.
            try {
                color = Color.parseColor(alarm.displayColor);
            } catch (IllegalArgumentException ex) {
                color = Color.RED;
            }
            // MULTIPLY tints the priority badge's background drawable with the alarm colour.
            priority.getBackground().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
            icon.setImageResource(alarm.getIconResId());
            time.setText(alarm.getStartTimeText(getActivity()));
            // Ended alarms draw their text and description in gray, and all others in black.
            int textColor = alarm.isEnded() ? getResources().getColor(R.color.gray) : Color.BLACK;
            text.setText(alarm.alarmText);
            text.setTextColor(textColor);
            if (alarm.hasDescription()) {
                description.setText(alarm.objectName + ": " + alarm.description);
            }
            else {
                description.setText(alarm.objectName);
            }
            description.setTextColor(textColor);

            // Each extra icon is shown only when its alarm flag holds, and hidden otherwise.
            LayoutHelper.setImageOrHide(row, R.id.icon_extra0, R.drawable.ic_cross_gray, alarm.isSystemAlarm());
            LayoutHelper.setImageOrHide(row, R.id.icon_extra1, R.drawable.ic_lightning_gray, alarm.isStatusAlarm());
            LayoutHelper.setImageOrHide(row, R.id.icon_extra2, R.drawable.ic_screwdriver_gray, alarm.isMaintenance());
            LayoutHelper.setImageOrHide(row, R.id.icon_extra3, R.drawable.ic_pencil_gray, alarm.hasNote());
            LayoutHelper.setImageOrHide(row, R.id.icon_extra4, R.drawable.ic_book_gray, alarm.hasInstruction());
       }
    }

    /**
     * Compare long values.
     */
    static int compareLongs(long lhs, long rhs) {
        // Returns -1, 0 or 1 directly, so no subtraction of longs can overflow.
        return lhs == rhs ? 0 : (lhs < rhs ? -1 : 1);
    }

    /**
     * Rank of an alarm by its class, higher for more significant classes.
     */
    static int priorityRank(AlarmInfo value) {
        // Checks run in this order and the first match wins; an alarm that is both in maintenance
        // and acknowledged gets 4.
        if (value.isSystemAlarm()) {
            return 6;
        }
        else if (value.isNoteAlarm()) {
            return 5;
        }
        else if (value.isMaintenance()) {
            return 4;
        }
        else if (value.isStatusAlarm()) {
            return 3;
        }
        else if (value.isAcknowledged()) {
            return 2;
        }
        else if (value.isEnded()) {
           return 1;
        }
        return 0;
    }

    static int compareInts(int value1, int value2) {
        // Widening to long lets compareLongs serve int values as well.
        return compareLongs((long)value1, (long)value2);
    }

    /**
     * Compare two alarms by class rank, newest first within the same rank.
     */
    static int compareAlarms(AlarmInfo lhs, AlarmInfo rhs) {
        int lhsRank = priorityRank(lhs);
        int rhsRank = priorityRank(rhs);
        // A lower rank sorts first, and equal ranks sort newest first; a rank-0 alarm precedes a
        // rank-6 one, and of two rank-2 alarms the later start comes first.
        return lhsRank == rhsRank ? -compareLongs(lhs.startTime.getTime(), rhs.startTime.getTime()) : (lhsRank < rhsRank ? -1 : 1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass layout must contain parent_container, to which the list view is added in
        // code.
        View result = super.onCreateView(inflater, container, savedInstanceState);

        LinearLayout layout = (LinearLayout)result.findViewById(R.id.parent_container);

        listView = new com.sectioned.list.SectionedListView(getActivity());

        adapter = new AlarmAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnListIsAtTopListener(this);
        layout.addView(listView);

        return result;
    }

    /**
     * Fill view with alarm data.
     */
    public void showAlarms(AlarmFilterDetailsResponse list) {
        // The same sort order drives both the sort and the grouping, because the adapter's run
        // counting needs alarms of a group to be adjacent.
        adapter.setAlarms(sortAlarms(list.getAlarms(), currentSortOrder()), currentSortOrder());
    }

    /**
     * Update filter.
     * @return True if the filter was changed, false if not.
     */
    public boolean applyFilter(AlarmFilterDetailsResponse list, int sortOrder) {
        // The new order is stored before showAlarms runs, because showAlarms reads it back through
        // currentSortOrder.
        if (sortOrder != currentSortOrder()) {
            AppState.getInstance().setSortOrder((BaseActivity)getActivity(), sortOrder);
            if (list != null) {
                showAlarms(list);
            }
            return true;
        }
        return false;
    }

    @Override
    protected boolean populate(RestResponse response, Plant plant, LinearLayout additions) {
        // The response is treated as an alarm filter response.
        showAlarms((AlarmFilterDetailsResponse)response);
        return true;
    }

    @Override
    public void onListIsAtTop(boolean isAtTop) {
        // Pull-to-refresh is enabled only while the list is scrolled to the top, so a downward
        // swipe elsewhere scrolls the list.
        SwipeRefreshLayout swipeLayout = (SwipeRefreshLayout)getActivity().findViewById(R.id.swipe_container);
            if (isAtTop) {
                swipeLayout.setEnabled(true);
            }
            else {
                swipeLayout.setEnabled(false);
            }
    }

    /**
     * Get layout resource ID.
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_alarms;
    }

    /**
     * Get loading message resource ID.
     */
    @Override
    protected int getEmptyMessageResId() {
        return R.string.ix_alarm_filter_loading_hud_progress;
    }

    /**
     * Get current sort order.
     */
    public int currentSortOrder() {
        // The order is read from AppState on each call.
        return AppState.getInstance().getSortOrder((BaseActivity)getActivity());
    }
}
