/*
 * Fills a vertical layout with the details of one alarm from an alarm details response: an alarm
 * section, an object section, an instruction section, a note section and an acknowledge button.
 * Each header, row and the button carries a string resource id as its tag, so populate looks a
 * view up by tag first and inflates it only when it is missing; calling populate again on the same
 * layout updates the views in place. The instruction and note sections are each tracked as header,
 * spacer and text row, so all three can be shown or hidden together. Clicks go to the host
 * activity through AcknowledgeClickListener and PropertyClickListener.
 */
package dk.valvador.igssmobile;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

public class AlarmDetailsFragment extends BaseFragment {

   /**
    * Views shown or hidden together by hasInstruction() and hasNote(). onDestroyView() empties both lists.
    */
   private ArrayList<View> instructionViews = new ArrayList<View>();
   private ArrayList<View> noteViews = new ArrayList<View>();

   /**
    * Shows the child with the given id inside result and returns result unchanged, so the call can
    * wrap addProperty. It is used on the last row of a section to show the bottom edge that
    * addProperty hides when it creates a row.
    */
   private View makeVisible(int viewId, View result) {
      View edgeBottom = result.findViewById(viewId);
      edgeBottom.setVisibility(View.VISIBLE);
      return result;
   }

   /**
    * Plain row: no icon, not clickable, and shown even when the value is empty.
    */
   private View addProperty(final LinearLayout layout, final int propertyNameId, final String propertyValue) {
      return addProperty(layout, propertyNameId, propertyValue, 0, false);
   }

   private View addProperty(final LinearLayout layout, final int propertyNameId, final String propertyValue,
         final int iconResId) {
      return addProperty(layout, propertyNameId, propertyValue, iconResId, false);
   }

   private View addProperty(final LinearLayout layout, final int propertyNameId, final String propertyValue,
         final int iconResId, final boolean clickable) {
      return addProperty(layout, propertyNameId, propertyValue, iconResId, clickable, false);
   }

   /**
    * Finds the row by its tag, the property name resource id, and inflates and appends a row only
    * on the first call. Clickability, background and indicator are set only at that point, so a
    * later call with a different clickable flag leaves the row as it was, while the icon and value
    * are updated on every call. A value that is null, empty or the text "null" counts as empty;
    * with hideEmpty the row is then hidden and its texts are left as they were.
    */
   private View addProperty(final LinearLayout layout, final int propertyNameId, final String propertyValue,
         final int iconResId, final boolean clickable, final boolean hideEmpty) {
      LayoutInflater inflater = getHostActivity().getLayoutInflater();
      View view = layout.findViewWithTag(propertyNameId);
      if (view == null) {
         view = inflater.inflate(R.layout.button_alarm_property, layout, false);
         layout.addView(view);
         view.setTag(propertyNameId);

         view.setClickable(clickable);
         view.setFocusable(clickable);
         View indicatorView = view.findViewById(R.id.button_indicator);
         if (clickable) {
            view.setBackgroundResource(android.R.drawable.list_selector_background);
            indicatorView.setVisibility(View.VISIBLE);
         } else {
            view.setBackgroundResource(0);
            indicatorView.setVisibility(View.GONE);
         }

         View edgeBottom = view.findViewById(R.id.edge_bottom);
         edgeBottom.setVisibility(View.GONE);
      }
      ImageView iconView = (ImageView) view.findViewById(R.id.icon);
      // Icon id 0 hides the icon view, so a reused row drops an icon that an earlier call had set.
      if (iconResId != 0) {
         iconView.setImageResource(iconResId);
         iconView.setVisibility(View.VISIBLE);
      } else {
         iconView.setBackgroundResource(0);
         iconView.setVisibility(View.GONE);
      }

      // Example: worstValue "null" with hideEmpty true hides the row, while the same value with
      // hideEmpty false shows the text null.
      boolean empty = propertyValue == null || propertyValue.equals("") || propertyValue.equals("null");
      if (empty && hideEmpty) {
         view.setVisibility(View.GONE);
      } else {
         view.setVisibility(View.VISIBLE);
         TextView txt = (TextView) view.findViewById(R.id.label);
         txt.setText(propertyNameId);
         txt = (TextView) view.findViewById(R.id.text);
         txt.setText(propertyValue);
      }
      return view;
   }

   private View addProperty(final LinearLayout layout, final int propertyNameId, final String propertyValue,
         final boolean isClickable, final boolean hideEmpty) {
      return addProperty(layout, propertyNameId, propertyValue, 0, isClickable, hideEmpty);
   }

   /**
    * Inflates a header holding a text label and extra icon slots, and appends it to layout. The
    * title is upper-cased with Locale.US, so the result does not change with the device locale.
    */
   private LinearLayout addSectionHeader(LinearLayout layout, int headerNameId) {
      LayoutInflater inflater = getHostActivity().getLayoutInflater();
      LinearLayout result = (LinearLayout) inflater.inflate(R.layout.label_with_extra_icons, layout, false);
      layout.addView(result);
      TextView label = (TextView) result.findViewById(R.id.text);
      label.setText(getHostResources().getString(headerNameId).toUpperCase(Locale.US));
      return result;
   }

   /**
    * Returns false and leaves the layout unchanged when the response is not an
    * AlarmDetailsResponse or carries no alarm; otherwise adds or updates every section and returns
    * true. Rows are appended only when their tag is not found, so the first call fixes the order
    * of views in layout.
    */
   @Override
   public boolean populate(RestResponse response, Plant plant, LinearLayout layout) {
      if (!(response instanceof AlarmDetailsResponse)) {
         return false;
      }
      AlarmDetailsResponse alarmDetailsResponse = (AlarmDetailsResponse) response;
      AlarmInfo alarmInfo = alarmDetailsResponse.getAlarm();
      if (alarmInfo != null) {
         // The alarm section header is found by its title tag. On each call its first three icon
         // slots are refreshed from the system, status and maintenance flags, and the last two
         // slots are cleared.
         LinearLayout sectionLayout = (LinearLayout) layout
               .findViewWithTag(R.string.ix_alarm_details_alarm_details_section_title);
         if (sectionLayout == null) {
            sectionLayout = addSectionHeader(layout, R.string.ix_alarm_details_alarm_details_section_title);
            sectionLayout.setTag(R.string.ix_alarm_details_alarm_details_section_title);
         }
         LayoutHelper.setImageOrHide(sectionLayout, R.id.icon_extra0, R.drawable.ic_cross_gray, alarmInfo.isSystemAlarm());
         LayoutHelper.setImageOrHide(sectionLayout, R.id.icon_extra1, R.drawable.ic_lightning_gray, alarmInfo.isStatusAlarm());
         LayoutHelper.setImageOrHide(sectionLayout, R.id.icon_extra2, R.drawable.ic_screwdriver_gray, alarmInfo.isMaintenance());
         LayoutHelper.setImageOrHide(sectionLayout, R.id.icon_extra3, 0, false);
         LayoutHelper.setImageOrHide(sectionLayout, R.id.icon_extra4, 0, false);
         // The alarm type row shows the alarm's state text together with its state icon.
         addProperty(layout, R.string.ix_alarm_details_alarm_type_property_name,
               getHostResources().getString(alarmInfo.getStateTextResId()), alarmInfo.getIconResId());
         addProperty(layout, R.string.ix_alarm_details_alarm_start_property_name, alarmInfo.getStartTimeText(getHostActivity()));
         addProperty(layout, R.string.ix_alarm_details_alarm_text_property_name, alarmInfo.alarmText);
         addProperty(layout, R.string.ix_alarm_details_alarm_priority_property_name,
               String.format("%d", alarmInfo.priority));
         addProperty(layout, R.string.ix_alarm_details_alarm_number_property_name,
               String.format("%d", alarmInfo.alarmNumber));
         addProperty(layout, R.string.ix_alarm_details_alarm_acknowledged_property_name, alarmInfo.getAcknowledgeTimeText(getHostActivity()));
         addProperty(layout, R.string.ix_alarm_details_alarm_ended_property_name, alarmInfo.getEndTimeText(getHostActivity()));
         addProperty(layout, R.string.ix_alarm_details_alarm_user_property_name, alarmInfo.user);
         addProperty(layout, R.string.ix_alarm_details_alarm_state_property_name, alarmInfo.alarmState);
         // The arrival row is the last row of the alarm section, so its bottom edge is made
         // visible.
         View result = addProperty(layout, R.string.ix_alarm_details_alarm_arrived_property_name, alarmInfo.getArrivalTimeText(getHostActivity()));
         result = makeVisible(R.id.edge_bottom, result);
         // The object section header is a plain header label; it is added together with a spacer
         // only once and is found later by its own tag.
         if (layout.findViewWithTag(R.string.ix_alarm_details_object_details_section_title) == null) {
            LayoutHelper.addSpace(getHostActivity(), layout);
            LayoutHelper.addHeaderLabel(getHostActivity(), layout,
                  R.string.ix_alarm_details_object_details_section_title)
                  .setTag(R.string.ix_alarm_details_object_details_section_title);
         }
         addProperty(layout, R.string.ix_alarm_details_object_name_property_name, alarmInfo.objectName);
         addProperty(layout, R.string.ix_alarm_details_object_area_property_name, alarmInfo.areaName);
         addProperty(layout, R.string.ix_alarm_details_object_description_property_name, alarmInfo.description);
         // The value row is the only clickable row. It and the three rows after it are hidden when
         // their value is empty.
         result = addProperty(layout, R.string.ix_alarm_details_object_value_property_name,
               alarmInfo.value, true, true);
         // A new listener is set on each populate and replaces the old one, so a click reports the
         // alarm id from the latest response.
         result.setOnClickListener(new PropertyClickListener(this, alarmInfo));
         result = addProperty(layout, R.string.ix_alarm_details_object_worst_value_property_name,
               alarmInfo.worstValue, false, true);
         result = addProperty(layout, R.string.ix_alarm_details_object_driver_id_property_name,
               alarmInfo.driverId, false, true);
         result = addProperty(layout, R.string.ix_alarm_details_object_node_id_property_name,
               alarmInfo.nodeId, false, true);
         // The bottom edge is shown on the node id row even when that row is hidden for an empty
         // value.
         result = makeVisible(R.id.edge_bottom, result);
         sectionLayout = (LinearLayout) layout
               .findViewWithTag(R.string.ix_alarm_details_alarm_instructions_section_title);
         // First pass: the spacer, then the header with the book icon, then the instruction row,
         // in that order. The else branch relies on this order to find the spacer again.
         if (sectionLayout == null) {
            View space = LayoutHelper.addSpace(getHostActivity(), layout);
            sectionLayout = addSectionHeader(layout, R.string.ix_alarm_details_alarm_instructions_section_title);
            sectionLayout.setTag(R.string.ix_alarm_details_alarm_instructions_section_title);
            LayoutHelper.setImageOrHide(sectionLayout, R.id.icon_extra0, R.drawable.ic_book_gray, true);
            LayoutHelper.setImageOrHide(sectionLayout, R.id.icon_extra1, 0, false);
            LayoutHelper.setImageOrHide(sectionLayout, R.id.icon_extra2, 0, false);
            LayoutHelper.setImageOrHide(sectionLayout, R.id.icon_extra3, 0, false);
            LayoutHelper.setImageOrHide(sectionLayout, R.id.icon_extra4, 0, false);
            // The string resource id here serves only as the row's tag, because the label is
            // hidden next; the instruction is trimmed before it is shown.
            result = addProperty(layout, R.string.hello_world, alarmInfo.instruction.trim());
            View labelView = result.findViewById(R.id.label);
            labelView.setVisibility(View.GONE);
            result = makeVisible(R.id.edge_bottom, result);
            instructionViews.add(sectionLayout);
            instructionViews.add(space);
            instructionViews.add(result);
         } else {
            // The section's space sits right before its header.
            View space = layout.getChildAt(layout.indexOfChild(sectionLayout) - 1);
            result = addProperty(layout, R.string.hello_world, alarmInfo.instruction.trim());
            View labelView = result.findViewById(R.id.label);
            labelView.setVisibility(View.GONE);
            result = makeVisible(R.id.edge_bottom, result);
            // Clearing first keeps the list at exactly the three views found on this pass: header,
            // spacer and row.
            instructionViews.clear();
            instructionViews.add(sectionLayout);
            instructionViews.add(space);
            instructionViews.add(result);
         }
         // When the alarm has no instruction, the header, spacer and row are all hidden, so the
         // section leaves no gap.
         int instructionVisibility = alarmInfo.hasInstruction() ? View.VISIBLE : View.GONE;
         for (View instructionView : instructionViews) {
            instructionView.setVisibility(instructionVisibility);
         }
         sectionLayout = (LinearLayout) layout
               .findViewWithTag(R.string.ix_alarm_details_alarm_note_section_title);
         if (sectionLayout == null) {
            View space = LayoutHelper.addSpace(getHostActivity(), layout);
            sectionLayout = addSectionHeader(layout, R.string.ix_alarm_details_alarm_note_section_title);
            sectionLayout.setTag(R.string.ix_alarm_details_alarm_note_section_title);
            LayoutHelper.setImageOrHide(sectionLayout, R.id.icon_extra0, R.drawable.ic_pencil_gray, true);
            LayoutHelper.setImageOrHide(sectionLayout, R.id.icon_extra1, 0, false);
            LayoutHelper.setImageOrHide(sectionLayout, R.id.icon_extra2, 0, false);
            LayoutHelper.setImageOrHide(sectionLayout, R.id.icon_extra3, 0, false);
            LayoutHelper.setImageOrHide(sectionLayout, R.id.icon_extra4, 0, false);
            // As with the instruction row, the resource id is only the tag of the note row, and
            // its label is hidden.
            result = addProperty(layout, R.string.app_name, alarmInfo.note.trim());
            View labelView = result.findViewById(R.id.label);
            labelView.setVisibility(View.GONE);
            result = makeVisible(R.id.edge_bottom, result);
            noteViews.add(sectionLayout);
            noteViews.add(space);
            noteViews.add(result);
         } else {
            View space = layout.getChildAt(layout.indexOfChild(sectionLayout) - 1);
            result = addProperty(layout, R.string.app_name, alarmInfo.note.trim());
            View labelView = result.findViewById(R.id.label);
            labelView.setVisibility(View.GONE);
            result = makeVisible(R.id.edge_bottom, result);
            // The note list is rebuilt so that it refers to the section's current rows.
            noteViews.clear();
            noteViews.add(sectionLayout);
            noteViews.add(space);
            noteViews.add(result);
         }
         // The header, spacer and note row are shown or hidden together, based on hasNote().
         int noteVisibility = alarmInfo.hasNote() ? View.VISIBLE : View.GONE;
         for (View instructionView : noteViews) {
            instructionView.setVisibility(noteVisibility);
         }
         // The acknowledge button and its spacer are added only once and are found by tag
         // afterwards.
         View acknowledgeButton = layout
               .findViewWithTag(R.string.ix_alarm_details_acknowledge_button);
         if (acknowledgeButton == null) {
            LayoutHelper.addSpace(getHostActivity(), layout);
            acknowledgeButton = getHostActivity().getLayoutInflater()
                  .inflate(R.layout.button_acknowledge, layout, false);
            layout.addView(acknowledgeButton);
            acknowledgeButton.setTag(R.string.ix_alarm_details_acknowledge_button);
            acknowledgeButton.setOnClickListener(new AcknowledgeClickListener(this));
         }
         // An acknowledged alarm hides the button; when the view is reused for an unacknowledged
         // alarm, the button is shown again.
         if (alarmInfo.isAcknowledged()) {
            acknowledgeButton.setVisibility(View.GONE);
         } else {
            acknowledgeButton.setVisibility(View.VISIBLE);
         }
      } else {
         return false;
      }
      return true;
   }

   @Override
   public void onDestroyView() {
      // Clears both lists before the view hierarchy goes away, so they keep no references to its
      // views; the next populate refills them.
      instructionViews.clear();
      noteViews.clear();
      super.onDestroyView();
   }

   @Override
   protected int getLayoutResId() {
      return R.layout.fragment_alarm_details;
   }

   @Override
   protected int getEmptyMessageResId() {
      return R.string.ix_server_loading_hud_progress;
   }

}
