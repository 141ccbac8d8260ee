package dk.valvador.igssmobile;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ObjectDetailsFragment extends BaseFragment {
    // Utility function to change the visibility of a view given by the specified resource ID.
    private View showView(int resId, View parent) {
        View childView = parent.findViewById(resId);
        childView.setVisibility(View.VISIBLE);
        // Returns the parent, not the child, so callers can chain calls on the same row.
        return parent;
    }

    // Add a non-clickable property to the bottom of a linear layout given a resource ID for the label and the value text.
    private View addProperty(LinearLayout layout, int labelResId, String text) {
        return addPropertyWithIcon(layout, labelResId, text, 0, false);
    }

    // Add a clickable property with an associated action icon to the bottom of a linear layout given the icon resource ID, a resource ID for the label, and the text of the value.
    private View addPropertyWithIcon(LinearLayout layout, int labelResId, String text, int iconResId, boolean clickable) {
        return addPropertyRow(layout, labelResId, text, iconResId, clickable, false);
    }

    /**
     * Rows are keyed by their label resource ID as the view tag, so a second call with the same
     * label updates the existing row instead of adding another. Clickability, icon and borders are
     * set only when the row is first created.
     */
    private View addPropertyRow(LinearLayout layout, int labelResId, String text, int iconResId, boolean clickable, boolean hideEmpty) {
        LayoutInflater inflater = getHostActivity().getLayoutInflater();

        // Try to find an existing row with the property name.  If there isn't one, add a new one and set the property name.
        View rowView = layout.findViewWithTag(labelResId);
        if (rowView == null) {
            rowView = inflater.inflate(R.layout.button_alarm_property, layout, false);
            layout.addView(rowView);
            rowView.setTag(labelResId);

            rowView.setClickable(clickable);
            rowView.setFocusable(clickable);

            final ImageView actionImageView = (ImageView) rowView.findViewById(R.id.icon);
            if (iconResId != 0) {
                actionImageView.setImageResource(iconResId);
                actionImageView.setVisibility(View.VISIBLE);
            } else {
                actionImageView.setBackgroundResource(0);
                actionImageView.setVisibility(View.GONE);
            }

            final View indicator = rowView.findViewById(R.id.button_indicator);

            if (clickable) {
                rowView.setBackgroundResource(android.R.drawable.list_selector_background);

                indicator.setVisibility(View.VISIBLE);
            } else {
                rowView.setBackgroundResource(0);
                indicator.setVisibility(View.GONE);
            }

            View bottom = rowView.findViewById(R.id.edge_bottom);
            bottom.setVisibility(View.GONE);
        }
        // Set or update the label and value text.
        if ((text == null || text.equals("") || text.equals("null")) && hideEmpty) {
            rowView.setVisibility(View.GONE);
        } else {
            rowView.setVisibility(View.VISIBLE);
            TextView labelView = (TextView) rowView.findViewById(R.id.label);
            labelView.setText(labelResId);
            TextView valueView = (TextView) rowView.findViewById(R.id.text);
            valueView.setText(text);
        }
        return rowView;
    }

    // Add a button to display trend information for this object given a parent linear layout and the name of the object.
    private View addTrendButtons(LinearLayout layout, ObjectDetailsResponse response) {
        // Add the trend button.
        LayoutInflater inflater = getHostActivity().getLayoutInflater();
        View trendButtons = inflater.inflate(R.layout.button_trend, layout, false);
        layout.addView(trendButtons);

        // Set the last hour.
        TextView oneHour = (TextView) trendButtons.findViewById(R.id.oneHour);
        oneHour.setVisibility(View.VISIBLE);
        oneHour.setBackgroundResource(R.drawable.square_green);
        oneHour.setText(getHostResources().getString(R.string.ix_interval_1_hour));
        String objectId = response.objectId;
        oneHour.setOnClickListener(new OneHourClickListener(this, objectId));

        // Set the last day.
        TextView oneDay = (TextView) trendButtons.findViewById(R.id.oneDay);
        oneDay.setVisibility(View.VISIBLE);
        oneDay.setBackgroundResource(R.drawable.square_green);
        oneDay.setText(getHostResources().getString(R.string.ix_interval_1_day));
        oneDay.setOnClickListener(new DayClickListener(this, objectId));

        // Set the last four days.
        TextView fourDays = (TextView) trendButtons.findViewById(R.id.fourDays);
        fourDays.setVisibility(View.VISIBLE);
        fourDays.setBackgroundResource(R.drawable.square_green);
        fourDays.setText(getHostResources().getString(R.string.ix_interval_4_days));
        fourDays.setOnClickListener(new FourDaysClickListener(this, objectId));

        return trendButtons;
    }

    // Add details for a specific atom to the bottom of a linear layout given the object and the atom's details.
    private View addAtomDetails(LinearLayout layout, final ObjectDetailsResponse object, final AtomDetails atom) {
        if (atom != null) {
            LayoutInflater inflater = getHostActivity().getLayoutInflater();
            View atomView = inflater.inflate(R.layout.button_object_details, layout, false);
            layout.addView(atomView);

            TextView timeView = (TextView) atomView.findViewById(R.id.time);
            timeView.setText(atom.formatValueTimestamp(getHostActivity()));

            TextView textView = (TextView) atomView.findViewById(R.id.text);
            // An atom with no name of its own falls back to the object's display name for its
            // index.
            if (atom.atomName.isEmpty())
                textView.setText(object.getAtomDisplayName(getHostActivity(), atom.atomIndex));
            else
                textView.setText(atom.atomName);
            TextView valueView = (TextView) atomView.findViewById(R.id.value);
            valueView.setText(atom.displayValue);

            final ImageView hiddenElement = (ImageView) atomView.findViewById(R.id.button_indicator);
            if (atom.readOnly) {
                // Hide the details navigation icon.
                hiddenElement.setVisibility(View.GONE);

                // Make the atom not clickable and not focusable.
                atomView.setClickable(false);
                atomView.setFocusable(false);
            } else {
                // Make the atom clickable with details displayed on any click.
                atomView.setOnClickListener(new AtomDetailsClickListener(this, atom));
            }

            // Set the border appearance.
            View bottom = atomView.findViewById(R.id.edge_bottom);
            bottom.setVisibility(View.GONE);

            return atomView;
        } else
            return null;
    }

    private void removeViewByTag(ViewGroup group, int layoutId) {
        View childView = group.findViewWithTag(layoutId);
        if (childView != null)
            group.removeView(childView);
    }

    /**
     * When there is a footer, the bottom edge of the last child is revealed; otherwise the whole
     * section is hidden.
     */
    private void updateSectionFooter(ViewGroup group, boolean showFooter) {
        if (showFooter) {
            View footer = group.getChildAt(group.getChildCount() - 1);
            showView(R.id.edge_bottom, footer);
        } else {
            group.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean populate(RestResponse response, Plant plant, LinearLayout layout) {
        ObjectDetailsResponse object = (ObjectDetailsResponse) response;

        // Remove all children except the progress indicator.
        View progressLayout = layout.findViewById(R.id.progress);
        ImageView progressImageView = (ImageView) layout.findViewById(R.id.progress_image);
        // The progress views are kept so that the loading indicator survives a refresh.
        LayoutHelper.removeChildrenExcept(layout, progressLayout, progressImageView);

        // Add the object fields.
        View header = LayoutHelper.addHeaderLabel(getHostActivity(), layout, R.string.ix_object_object_section_title);
        // The tag lets the header be found later by its title resource ID.
        header.setTag(R.string.ix_object_object_section_title);
        addProperty(layout, R.string.ix_object_object_name_property_title, object.objectName);
        addProperty(layout, R.string.ix_object_object_area_property_title, object.areaName);
        addProperty(layout, R.string.ix_object_object_description_property_title, object.objectDescription);
        if (object.hasAlarmIcon()) {
            View alarmView = addPropertyWithIcon(layout, R.string.ix_object_alarm_description_property_title, getHostResources().getString(object.getAlarmShortTextRes()), object.getAlarmIcon(true), true);
            alarmView.setOnClickListener(new AlarmDescriptionClickListener(this, object.alarmId));
            showView(R.id.edge_bottom, alarmView);
        } else {
            // If the object has no alarm, a previously added alarm row is removed, because rows
            // are reused by tag.
            removeViewByTag(layout, R.string.ix_object_alarm_description_property_title);
        }

        // Add trend details and callbacks if there's something to display.
        if (object.markedForLogging && (object.isAnalog() || object.isDigital()) && object.hasAtomOfType(2)) {
            LinearLayout trendHeader = LayoutHelper.addSectionHeader(getHostActivity(), layout, R.string.ix_trend_name);
            View trendView = addTrendButtons(trendHeader, object);
            trendView.setOnClickListener(new TrendNameClickListener(this, object.objectId));
        }

        // Create the values and limits sections.
        LinearLayout valuesLayout = LayoutHelper.addSectionHeader(getHostActivity(), layout, R.string.ix_object_values_section_title);
        LinearLayout limitsLayout = LayoutHelper.addSectionHeader(getHostActivity(), layout, R.string.ix_object_limits_section_title);

        // Add the object's atoms accordingly.
        if (object.isDigital()) {
            addAtomDetails(valuesLayout, object, object.getAtomByType(1));
            addAtomDetails(valuesLayout, object, object.getAtomByType(2));
            addAtomDetails(valuesLayout, object, object.getAtomByType(5));
            addAtomDetails(valuesLayout, object, object.getAtomByType(6));
            addAtomDetails(valuesLayout, object, object.getAtomByType(7));
            addAtomDetails(valuesLayout, object, object.getAtomByType(8));
            addAtomDetails(valuesLayout, object, object.getAtomByType(9));
        } else if (object.isAnalog()) {
            // Add the values.
            addAtomDetails(valuesLayout, object, object.getAtomByType(2));
            addAtomDetails(valuesLayout, object, object.getAtomByType(3));
            addAtomDetails(valuesLayout, object, object.getAtomByType(10));
            addAtomDetails(valuesLayout, object, object.getAtomByType(11));
            addAtomDetails(valuesLayout, object, object.getAtomByType(12));
            addAtomDetails(valuesLayout, object, object.getAtomByType(13));
            addAtomDetails(valuesLayout, object, object.getAtomByType(14));
            addAtomDetails(valuesLayout, object, object.getAtomByType(15));

            // Add the limits.
            addAtomDetails(limitsLayout, object, object.getAtomByType(0));
            addAtomDetails(limitsLayout, object, object.getAtomByType(1));
            addAtomDetails(limitsLayout, object, object.getAtomByType(4));
            addAtomDetails(limitsLayout, object, object.getAtomByType(5));
        } else if (object.isTable()) {
            // Add every atom listed.
            for (AtomDetails atom : object.atoms)
                addAtomDetails(valuesLayout, object, atom);
        } else if (object.isString()) {
            // The object is a string; add its value.
            addAtomDetails(valuesLayout, object, object.getAtomByType(0));
        }

        // Show the "no values" text.
        if (valuesLayout.getChildCount() <= 2 && limitsLayout.getChildCount() <= 2) {
            // Add a row with the no values text.
            LayoutInflater inflater = getHostActivity().getLayoutInflater();
            View noValuesView = inflater.inflate(R.layout.button_object_details, layout, false);
            layout.addView(noValuesView);

            TextView timeView = (TextView) noValuesView.findViewById(R.id.time);
            TextView valueView = (TextView) noValuesView.findViewById(R.id.value);
            ImageView valueIndicator = (ImageView) noValuesView.findViewById(R.id.button_indicator);
            timeView.setVisibility(View.GONE);
            valueView.setVisibility(View.GONE);
            valueIndicator.setVisibility(View.GONE);

            View bottom = noValuesView.findViewById(R.id.edge_bottom);
            bottom.setVisibility(View.GONE);
            View top = noValuesView.findViewById(R.id.edge_top);
            top.setVisibility(View.GONE);

            TextView labelView = (TextView) noValuesView.findViewById(R.id.text);
            labelView.setText(R.string.ix_object_no_values);
        } else {
            updateSectionFooter(valuesLayout, valuesLayout.getChildCount() > 2);
            updateSectionFooter(limitsLayout, limitsLayout.getChildCount() > 2);
        }

        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_object_details;
    }

    @Override
    protected int getEmptyMessageResId() {
        return R.string.ix_object_loading_hud_progress;
    }
}
