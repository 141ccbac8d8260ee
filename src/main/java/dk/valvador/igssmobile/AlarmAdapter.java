/*
 * Feeds a sectioned list view with alarms grouped into titled sections. setAlarms takes a list
 * already sorted for the given sort order and gives each alarm a section index. It builds a
 * section's title when that section's first alarm arrives, adds placeholder rows for empty cases,
 * appends item counts to titles and then notifies the list. The two maps keyed by section index
 * are the state that the count, item and view methods read afterwards. Row views are recycled, so
 * each visibility or listener change made for one kind of row is undone for the other.
 */
package dk.valvador.igssmobile;

import android.content.res.XmlResourceParser;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

class AlarmAdapter extends com.sectioned.list.SectionedAdapter {
    /**
     * Supplies resources, the inflater and row binding; AlarmClickListener also reads it to reach
     * the host activity.
     */
    final AlarmsFragment fragment;

    /**
     * Section index to its list of AlarmInfo rows; the header count loop looks keys up from 0 to
     * size minus one, so indexes must be assigned without gaps.
     */
    private HashMap itemsBySection = new HashMap();
    /**
     * Section index to its upper-case header text, which setAlarms may later extend with an item
     * count.
     */
    private HashMap titlesBySection = new HashMap();

    AlarmAdapter(AlarmsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * The section and its title are created the first time an index is seen, so the title depends
     * on the first alarm placed there.
     */
    private void addToSection(AlarmInfo item, int sectionIndex, int sortOrder) {
        if (!itemsBySection.containsKey(sectionIndex)) {
            // Create section.
            createSection(item, sectionIndex, sortOrder);
        }

        List section = (List)itemsBySection.get(sectionIndex);
        section.add(item);
    }

    private void createSection(AlarmInfo item, int sectionIndex, int sortOrder) {
        itemsBySection.put(sectionIndex, new ArrayList());

        // Create title.
        int titleId;
        String string;
        // Placeholders outside day grouping get the no-grouping title; in day grouping they keep
        // the today, yesterday or older title of their slot.
        if (item.placeholder && sortOrder != 1) {
            titleId = sectionTitleRes(0, 0);
            string = fragment.getResources().getString(titleId);
        }
        else {
            // Class grouping takes its title from the alarm's rank, not the section index, because
            // section 0 holds the lowest rank present; with only ended alarms (rank 1), section 0
            // still gets the ended title.
            titleId = sortOrder == 2 ? sectionTitleRes(AlarmsFragment.priorityRank(item), sortOrder) : sectionTitleRes(sectionIndex, sortOrder);
            string = fragment.getResources().getString(titleId);
            if (sortOrder == 3) {
                // The priority title resource is a format string that receives the alarm's
                // priority number.
                string = String.format(string, item.priority);
            }
        }
        // Locale.US keeps the upper-casing independent of the device language.
        titlesBySection.put(sectionIndex, string.toUpperCase(Locale.US));
    }

    /**
     * Unknown indexes fall back per mode: day grouping gives older, class grouping gives active
     * alarms (rank 0), and priority grouping ignores the index.
     */
    private int sectionTitleRes(int index, int sortOrder) {
        switch (sortOrder) {
            case 1:
                switch (index) {
                    case 0:
                        return R.string.ix_alarm_filter_today_section_title;
                    case 1:
                        return R.string.ix_alarm_filter_yesterday_section_title;
                }
                return R.string.ix_alarm_filter_older_section_title;

            case 2:
                switch (index) {
                    case 1:
                        return R.string.ix_alarm_filter_ended_alarms_section_title;
                    case 2:
                        return R.string.ix_alarm_filter_acknowledged_alarms_section_title;
                    case 3:
                        return R.string.ix_alarm_filter_event_alarms_section_title;
                    case 4:
                        return R.string.ix_alarm_filter_maintenance_alarms_section_title;
                    case 5:
                        return R.string.ix_alarm_filter_object_notes_section_title;
                    case 6:
                        return R.string.ix_alarm_filter_inhibited_alarms_section_title;
                }
                return R.string.ix_alarm_filter_active_alarms_section_title;

            case 3:
                return R.string.ix_alarm_filter_priority_section_title;

            default:
                return R.string.ix_alarm_filter_no_grouping_section_title;
        }
    }

    @Override
    public int getSectionCount() {
        return itemsBySection.size();
    }

    @Override
    public int getCountForSection(int section) {
        return ((List)itemsBySection.get(section)).size();
    }

    @Override
    public View getItemView(int sectionIndex, int itemIndex, View convertView, ViewGroup parent) {
        List section = (List)itemsBySection.get(sectionIndex);
        AlarmInfo item = (AlarmInfo)section.get(itemIndex);

        View view = convertView;
        // A new row is inflated only when the list has no recycled view to reuse.
        if (convertView == null) {
            LayoutInflater inflater = fragment.getActivity().getLayoutInflater();
            XmlResourceParser parser = fragment.getResources().getLayout(R.layout.button_alarm_details);
            view = inflater.inflate(parser, null);
        }

        LinearLayout row = (LinearLayout)view;
        if (!item.placeholder) {
            // This tag is the alarm id that AlarmClickListener reads back. Placeholder rows get no
            // listener, so a recycled row drops the one it carries.
            row.setTag(R.id.action_bar_activity_content, item.alarmId);
            row.setOnClickListener(new AlarmClickListener(this));
        }
        else {
            row.setTag(R.id.action_bar_activity_content, null);
            row.setOnClickListener(null);
        }
        fragment.bindAlarmRow(row, item);

        List rows = (List)itemsBySection.get(sectionIndex);
        // Only the last row of a section keeps its bottom edge visible.
        boolean isLast = rows.size() - 1 == itemIndex;
        if (!isLast) {
            View space = row.findViewById(R.id.edge_bottom);
            space.setVisibility(View.GONE);
        }
        else {
            // A recycled row may have had its bottom edge hidden.
            View space = row.findViewById(R.id.edge_bottom);
            space.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public View getSectionHeaderView(int sectionIndex, View convertView, ViewGroup parent) {
        View view = convertView;
        if (convertView == null) {
            LayoutInflater inflater = fragment.getActivity().getLayoutInflater();
            XmlResourceParser parser = fragment.getResources().getLayout(R.layout.list_section_header);
            view = inflater.inflate(parser, null);
        }
        ((TextView)view).setText((CharSequence)titlesBySection.get(sectionIndex));
        return view;
    }

    @Override
    public boolean hasSectionHeader(int i) {
        // Every section shows a header, including sections that hold only a placeholder.
        return true;
    }

    @Override
    public Object getItem(int sectionIndex, int itemIndex) {
        List section = (List)itemsBySection.get(sectionIndex);
        return section.get(itemIndex);
    }

    /**
     * Set new list of alarms.
     */
    public void setAlarms(List list, int sortOrder) {
        // Clearing drops the previous list's sections, so old rows and titles do not carry over
        // into the new grouping.
        itemsBySection.clear();
        titlesBySection.clear();

        for (Object element : list) {
            AlarmInfo item = (AlarmInfo)element;
            int sectionIndex = 0;
            switch (sortOrder) {
                case 1:
                    // Group by day: today, yesterday, older.
                    if (DateUtils.isToday(item.startTime.getTime())) {
                        sectionIndex = 0;
                    }
                    else if (DateUtils.isToday(item.startTime.getTime() + DateUtils.DAY_IN_MILLIS)) {
                        sectionIndex = 1;
                    }
                    else {
                        sectionIndex = 2;
                    }
                    break;

                // The section index is the number of distinct priority runs before the first alarm
                // with this priority, so equal priorities must be adjacent; with priorities 9, 9,
                // 5, 1 a priority-5 alarm gets 1 and a priority-1 alarm gets 2.
                case 3:
                    int priority = item.priority;
                    int lastPriority = -1;
                    for (int n = 0; n < list.size(); n++) {
                        AlarmInfo value = (AlarmInfo)list.get(n);
                        int newPriority = value.priority;
                        if (priority == newPriority) {
                            break;
                        }
                        if (lastPriority != newPriority) {
                            lastPriority = newPriority;
                            sectionIndex++;
                        }
                    }
                    break;

                // Same run counting on class rank; with sorted ranks 0, 0, 2 a rank-2 alarm passes
                // one run and gets section 1.
                case 2:
                    int rank = AlarmsFragment.priorityRank(item);
                    int lastRank = -1;
                    for (int n = 0; n < list.size(); n++) {
                        AlarmInfo value = (AlarmInfo)list.get(n);
                        int newRank = AlarmsFragment.priorityRank(value);
                        if (rank == newRank) {
                            break;
                        }
                        if (lastRank != newRank) {
                            lastRank = newRank;
                            sectionIndex++;
                        }
                    }
                    break;

                default:
                    // Any other sort order puts every alarm into a single section.
                    sectionIndex = 0;
                    break;
            }

            addToSection(item, sectionIndex, sortOrder);
        }

        // Day grouping always shows all three day sections, filling each empty one with a
        // placeholder row.
        if (sortOrder == 1) {
            // Put placeholders for missing sections.
            for (int n = 0; n <= 2; n++) {
                if (!itemsBySection.containsKey(n)) {
                    AlarmInfo placeholder = AlarmInfo.createPlaceholder();
                    addToSection(placeholder, n, sortOrder);
                }
            }
        }
        else if (list.size() == 0) {
            AlarmInfo placeholder = AlarmInfo.createPlaceholder();
            addToSection(placeholder, 0, sortOrder);
        }

        // Insert counts in headers.
        for (int n = 0; n < itemsBySection.size(); n++) {
            int count = 0;
            List section = (List)itemsBySection.get(n);
            for (Object element : section) {
                AlarmInfo value = (AlarmInfo)element;
                if (!value.placeholder) {
                    count++;
                }
            }
            if (count > 0) {
                titlesBySection.put(n, String.format("%s (%d)", titlesBySection.get(n), count));
            }
        }
        notifyDataSetChanged();
    }
}
