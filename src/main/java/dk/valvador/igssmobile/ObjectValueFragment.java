/*
 * Builds a form for setting one value of an object and checks the user's input before handing it
 * to the host activity. onCreateView reads the plant, object details, atom index and a display
 * flag from the fragment arguments, then has buildDetailViews add the sections that the atom's
 * input format and flags ask for. The command rows and the selected command are state shared
 * across the fragment: command clicks move the check mark, and the submit listener reads the
 * selection. On submit the fields are validated in stages and a confirmation dialog is shown.
 * Confirming passes the collected strings to the activity through AtomStringsListener.
 */
package dk.valvador.igssmobile;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

public class ObjectValueFragment extends BaseFragment
{
	/**
	 * Text of the command the user last clicked. onCreateView resets it to empty, so a command
	 * input fails validation until a command row is clicked.
	 */
	String selectedCommand;
	/**
	 * Views of the command rows added by buildDetailViews. The list is cleared before each rebuild
	 * and scanned on every command click to move the check mark.
	 */
	ArrayList commandViews = new ArrayList();
	
	@Override
	protected int getLayoutResId()
	{
		return R.layout.fragment_object_value;
	}

	@Override
	protected int getEmptyMessageResId()
	{
		return 0;
	}
	
	/**
	 * Creates a formatter for the specified numeric format.
	 */
	private static NumberFormat createFormatter(NumericFormat numericFormat)
	{
		// Uses the US locale so the decimal separator is always a point. Both minimum and maximum
		// fraction digits are fixed to the format's decimals and grouping is off, so with decimals
		// 2 the value 1234.5 becomes "1234.50", not "1,234.50".
		NumberFormat formatter = NumberFormat.getInstance(Locale.US);

		formatter.setMaximumFractionDigits(numericFormat.decimals);
		formatter.setMinimumFractionDigits(numericFormat.decimals);
		formatter.setGroupingUsed(false);

		return formatter;
	}
	
	/**
	 * Formats the specified numeric value using the specified format, optionally followed by the unit.
	 */
	private static String formatValue(NumericFormat numericFormat, double value, boolean includeUnit)
	{
		NumberFormat formatter = createFormatter(numericFormat);
		String valueString = formatter.format(value);

		// The unit is appended after a space unless it is empty or the literal text "null"; with
		// unit "kg" and decimals 1, the value 12.34 becomes "12.3 kg".
		if (includeUnit && !numericFormat.unit.equals("") && !numericFormat.unit.equals("null"))
			valueString = valueString + " " + numericFormat.unit;
		return valueString;
	}

	/**
	 * Appends the unit of a numeric input format to the specified value.
	 */
	private static String formatValueWithUnit(String value, InputTypeAtom format, boolean includeUnit)
	{
		// Unlike formatValue, this takes a string that is already formatted and adds a unit only
		// for numeric formats; string and command values come back unchanged.
		if (format.isNumeric() && includeUnit && !format.numericFormat.unit.equals("") && !format.numericFormat.unit.equals("null"))
			value = value + " " + format.numericFormat.unit;
		return value;
	}
	
	/**
	 * Occurs when a command item is clicked.
	 */
	class CommandClickListener implements View.OnClickListener
	{
		private final String command;
		
		CommandClickListener(String command)
		{
			this.command = command;
		}
		
		@Override
		public void onClick(View clickedView)
		{
			// Storing the command on the fragment is how SubmitClickListener later learns which
			// command was chosen.
			selectedCommand = command;
			
			// Iterate all command items and show or hide the check mark
			Iterator it = commandViews.iterator();
			while (it.hasNext())
			{
				View view = (View)it.next();
				TextView text = (TextView)view.findViewById(R.id.text);
				ImageView indicator = (ImageView)view.findViewById(R.id.button_indicator);
				// Rows are matched by their displayed text. Every row whose text equals the
				// clicked command gets the check mark, and all others lose theirs, including a
				// default command that was marked when the rows were built.
				if (text.getText().toString().equals(selectedCommand))
				{
					indicator.setVisibility(View.VISIBLE);
					indicator.setImageResource(R.drawable.ic_checkmark);
				}
				else
				{
					indicator.setVisibility(View.GONE);
				}
			}				
		}
		
	}
	
	/**
	 * Occurs when the user confirms the submit.
	 */
	class ConfirmClickListener implements DialogInterface.OnClickListener
	{
		/**
		 * The values are captured when submit is pressed, so later edits to the form do not change
		 * what is confirmed.
		 */
		private final String value;
		private final String performerUsername;
		private final String performerPassword;
		private final String comment;
		private final String verifierUsername;
		private final String verifierPassword;
		
		ConfirmClickListener(String value, String performerUsername, String performerPassword, String comment, String verifierUsername, String verifierPassword)
		{
			this.value = value;
			this.performerUsername = performerUsername;
			this.performerPassword = performerPassword;
			this.comment = comment;
			this.verifierUsername = verifierUsername;
			this.verifierPassword = verifierPassword;
		}
		
		@Override
		public void onClick(DialogInterface dialog, int which)
		{
			// Commit the strings to the activity
			if (getActivity() instanceof AtomStringsListener)
				((AtomStringsListener)getActivity()).onAtomStrings(value, performerUsername, performerPassword, comment, verifierUsername, verifierPassword);			
		}
		
	}
	
	/**
	 * Occurs when the user clicks the submit button.
	 */
	class SubmitClickListener implements View.OnClickListener
	{
		/**
		 * The form layout is kept so the listener can find the edit fields by id and tag when
		 * clicked. The plant supplies the user name and password that the form is checked against,
		 * and the response supplies the object name for the dialog.
		 */
		private final AtomDetails details;
		private final LinearLayout layout;
		private final Plant plant;
		private final ObjectDetailsResponse response;
		
		SubmitClickListener(AtomDetails details, LinearLayout layout, Plant plant, ObjectDetailsResponse response)
		{
			this.details = details;
			this.layout = layout;
			this.plant = plant;
			this.response = response;
		}
		
		@Override
		public void onClick(View clickedView)
		{
			// Validate the value
			boolean valid = true;
			String message = "";
			String value = "";
			if (details.inputFormat.isNumeric())
			{
				NumericFormat format = details.inputFormat.numericFormat;
				EditText valueEdit = (EditText)layout.findViewById(R.id.edit_value);
				
				// Validate the number
				double number = Double.NaN;
				try
				{
					number = Double.parseDouble(valueEdit.getText().toString());
				}
				catch (NumberFormatException nfe)
				{
					// If the numeric value cannot be parsed, the number is invalid
					message = getResources().getString(R.string.ix_set_value_numeric_invalid_text);
					Log.d("JJJ", message);
					valid = false;
				}
					
				// Validate the range
				if (valid && !format.isInRange(number))
				{
					// If the value is out of range, inform the user
					message = getResources().getString(R.string.ix_set_value_numeric_out_of_range);
					Log.d("JJJ", message);
					valid = false;
				}
				
				// The accepted number is re-formatted with the format's decimals and no unit, so
				// with decimals 2 an entry of "3.14159" is submitted as "3.14".
				if (valid)
					value = formatValue(format, number, false);
			}
			else
			if (details.inputFormat.isString())
			{
				// Validate the length of the string
				StringFormat format = details.inputFormat.stringFormat;
				EditText valueEdit = (EditText)layout.findViewById(R.id.edit_text);
				value = valueEdit.getText().toString();
				int length = value.length();
				// Both bounds are inclusive. With minLength 1 and maxLength 10, an empty entry or
				// an 11-character entry fails, and the warning shows both limits.
				if (length >= format.minLength && length <= format.maxLength)
				{
				}
				else
				{
					// If the value is out of range, inform the user
					message = String.format(getResources().getString(R.string.ix_set_value_string_length_warning), format.minLength, format.maxLength);
					Log.d("JJJ", message);
					valid = false;
				}
				
				// A rejected string is dropped so that value only ever carries accepted input.
				if (!valid)
					value = "";
			}
			else
			if (details.inputFormat.isCommand())
			{
				// Validate the command
				if (selectedCommand == null || selectedCommand.equals("null") || selectedCommand.equals(""))
				{
					valid = false;
					message = getResources().getString(R.string.ix_set_value_command_select_warning);
					Log.d("JJJ", message);
				}
				if (valid)
					value = selectedCommand;
			}
			
			// Validate "Performed by"
			String performerUsername = "";
			String performerPassword = "";
			if (valid && details.askForPerformedBy)
			{
				// buildDetailViews tagged this section with the boxed id of the same string
				// resource, which is how findViewWithTag finds it here. The setTag call and this
				// lookup must keep using matching ids.
				View performedBy = layout.findViewWithTag(R.string.ix_set_value_performedby_password_title);
				EditText usernameEdit = (EditText)performedBy.findViewById(R.id.edit_username);
				EditText passwordEdit = (EditText)performedBy.findViewById(R.id.edit_password);
				performerUsername = usernameEdit.getText().toString();
				performerPassword = passwordEdit.getText().toString();
				
				// Warn if the user left it blank
				if (performerPassword.length() == 0)
				{
					valid = false;
					message = getResources().getString(R.string.ix_set_value_performedby_warn_login);
					Log.d("JJJ", message);
				}
				
				// Validate the password
				if (valid && !performerPassword.equals(plant.getPassword()))
				{
					valid = false;
					message = getResources().getString(R.string.ix_set_value_performedby_invalid_password);
					Log.d("JJJ", message);
				}
			}
			
			// Validate comment
			String comment = "";
			if (valid && details.askForComment)
			{
				// The comment section is found by its tag, and an empty comment blocks submission.
				View commentView = layout.findViewWithTag(R.string.ix_set_value_comment_section_title);
				EditText commentEdit = (EditText)commentView.findViewById(R.id.edit_text);
				comment = commentEdit.getText().toString();
				
				// Warn if the user left it blank
				if (comment.length() == 0)
				{
					valid = false;
					message = getResources().getString(R.string.ix_set_value_comment_empty_warning);
					Log.d("JJJ", message);
				}
			}
			
			// Validate "Verified by"
			String verifierUsername = "";
			String verifierPassword = "";
			if (valid && details.askForVerifiedBy)
			{
				View verifiedBy = layout.findViewWithTag(R.string.ix_set_value_verifiedby_section_title);
				EditText usernameEdit = (EditText)verifiedBy.findViewById(R.id.edit_username);
				EditText passwordEdit = (EditText)verifiedBy.findViewById(R.id.edit_password);
				verifierUsername = usernameEdit.getText().toString();
				verifierPassword = passwordEdit.getText().toString();
				
				// Warn if any item was left blank
				if (verifierUsername.length() == 0 || verifierPassword.length() == 0)
				{
					valid = false;
					message = getResources().getString(R.string.ix_set_value_verifiedby_warn_login);
					Log.d("JJJ", message);
				}
				
				// Warn if the logged in user is the same as the verifier
				if (verifierUsername.equals(plant.getUsername()))
				{
					valid = false;
					message = getResources().getString(R.string.ix_set_value_verifiedby_same_user);
					Log.d("JJJ", message);
				}
			}
			
			if (valid)
			{
				// Format the value using the units
				String valueWithUnit = formatValueWithUnit(value, details.inputFormat, true);
								
				// The value was valid - ask the user to confirm the submit
				AlertDialog.Builder confirmBuilder = new AlertDialog.Builder(getActivity());
				// Command and value confirmations use different title and message resources. The
				// value message gets the atom display name, object name, current value and new
				// value, in that order.
				if (details.inputFormat.isCommand())
				{
					confirmBuilder.setTitle(R.string.ix_set_value_confirmation_command_title).setMessage(String.format(Locale.US, getResources().getString(R.string.ix_set_value_confirmation_command_message), valueWithUnit, response.objectName, details.displayValue));
				}
				else
				{
					confirmBuilder.setTitle(R.string.ix_set_value_confirmation_value_title).setMessage(String.format(Locale.US, getResources().getString(R.string.ix_set_value_confirmation_value_message), response.getAtomDisplayName(getActivity(), details.atomIndex), response.objectName, details.displayValue, valueWithUnit));
				}
				
				// Confirming passes every collected string to ConfirmClickListener; cancel just
				// closes the dialog without a callback.
				confirmBuilder.setPositiveButton(R.string.ix_set_value_confirmation_command_ok_button, new ConfirmClickListener(value, performerUsername, performerPassword, comment, verifierUsername, verifierPassword))
					.setNegativeButton(R.string.ix_set_value_confirmation_cancel_button, null).create().show();
			}
			else
			{
				// The value was not valid - inform the user why
				new AlertDialog.Builder(getActivity()).setMessage(message).setPositiveButton(android.R.string.ok, null).create().show();
			}
		}
		
	}
	
	/**
	 * Adds sections to the container in a fixed order. First come the optional object name, area
	 * and description, then the current value, then the input control. The performed-by, comment
	 * and verified-by sections follow, and the submit button comes last. The tags set on the login
	 * and comment sections are how SubmitClickListener finds them again.
	 */
	private void buildDetailViews(View root, Plant plant, ObjectDetailsResponse response, AtomDetails details, boolean fromMainScreen)
	{
		LinearLayout layout = (LinearLayout)root.findViewById(R.id.parent_container);
		LayoutInflater inflater = getActivity().getLayoutInflater();
		
		TextView progress = (TextView)layout.findViewById(R.id.progress);
		// The progress label from the base layout is hidden, since the form is built at once from
		// the arguments.
		progress.setVisibility(View.GONE);
		
		if (fromMainScreen)
		{
			// Add fields specifying object details
			LayoutHelper.addHeaderLabel(getActivity(), layout, R.string.ix_set_value_details_name_title);
			View field = inflater.inflate(R.layout.button_alarm_property, layout, false);
			layout.addView(field);
			((TextView)field.findViewById(R.id.label)).setText(R.string.ix_set_value_details_name_title);
			((TextView)field.findViewById(R.id.text)).setText(response.objectName);

			field = inflater.inflate(R.layout.button_alarm_property, layout, false);
			layout.addView(field);
			((TextView)field.findViewById(R.id.label)).setText(R.string.ix_set_value_details_area_title);
			((TextView)field.findViewById(R.id.text)).setText(response.areaName);

			field = inflater.inflate(R.layout.button_alarm_property, layout, false);
			layout.addView(field);
			((TextView)field.findViewById(R.id.label)).setText(R.string.ix_set_value_details_description_title);
			((TextView)field.findViewById(R.id.text)).setText(response.objectDescription);
		}
		
		// Add the section with the current details
		LayoutHelper.addHeaderLabel(getActivity(), layout, R.string.ix_set_value_current_section_title);
		View view = inflater.inflate(R.layout.button_object_details, layout, false);
		layout.addView(view);
		((TextView)view.findViewById(R.id.time)).setText(details.formatValueTimestamp(getActivity()));
		((TextView)view.findViewById(R.id.text)).setText(response.getAtomDisplayName(getActivity(), details.atomIndex));
		((TextView)view.findViewById(R.id.value)).setText(details.displayValue);
		ImageView indicator = (ImageView)view.findViewById(R.id.button_indicator);
		indicator.setVisibility(View.GONE);
		// The current-value row reuses an item layout, so its indicator is hidden and clicks and
		// focus are turned off.
		view.setClickable(false);
		view.setFocusable(false);
		
		// Add controls to set the value
		if (details.inputFormat.isNumeric())
		{
			// If it is a numeric input type, show a section for entering a number
			LayoutHelper.addSpace(getActivity(), layout);
			
			NumericFormat format = details.inputFormat.numericFormat;
			String sectionTitle = getResources().getString(R.string.ix_set_value_numeric_section_title);
			// The title shows the allowed range. With min 0, max 100 and decimals 1 it ends in
			// "(0.0 - 100.0)"; with only a maximum it ends in "(< 100.0)" and with only a minimum
			// in "(> 0.0)". With neither bound the title stays plain.
			if (format.hasNoMin() || format.hasNoMax())
			{
				// There is only an upper or lower boundary
				if (format.hasNoMin() && !format.hasNoMax())
					sectionTitle = String.format(Locale.US, "%s (< %s)", sectionTitle, formatValue(format, format.maxValue, false));
				else
				if (!format.hasNoMin() && format.hasNoMax())
					sectionTitle = String.format(Locale.US, "%s (> %s)", sectionTitle, formatValue(format, format.minValue, false));
			}
			else
			{
				sectionTitle = String.format(Locale.US, "%s (%s - %s)", sectionTitle, formatValue(format, format.minValue, false), formatValue(format, format.maxValue, false));
			}
			LayoutHelper.addUpperCaseLabel(getActivity(), layout, sectionTitle);
			
			// Add the edit field
			view = inflater.inflate(R.layout.edit_object_value, layout, false);
			layout.addView(view);
			((TextView)view.findViewById(R.id.title)).setVisibility(View.GONE);
			EditText edit = (EditText)view.findViewById(R.id.edit_value);
			edit.setHint(R.string.ix_set_value_numeric_value_placeholder);
			TextView unitView = (TextView)view.findViewById(R.id.unit);
			// Only the literal "null" hides the unit view; an empty unit leaves the view visible
			// with no text.
			if (format.unit.equals("null"))
				unitView.setVisibility(View.GONE);
			else
				unitView.setText(format.unit);
		}
		
		if (details.inputFormat.isString())
		{
			// It is a string input, so show a text box
			LayoutHelper.addSpace(getActivity(), layout);
			
			// Add a section for entering a string
			LayoutHelper.addHeaderLabel(getActivity(), layout, R.string.ix_set_value_string_section_title);
			
			// Add the edit text field
			view = inflater.inflate(R.layout.edit_object_text, layout, false);
			layout.addView(view);
			((TextView)view.findViewById(R.id.title)).setVisibility(View.GONE);
			EditText textEdit = (EditText)view.findViewById(R.id.edit_text);
			textEdit.setHint(R.string.ix_set_value_string_value_placeholder);			
		}
		
		if (details.inputFormat.isCommand())
		{
			// Show selectable commands
			LayoutHelper.addSpace(getActivity(), layout);
			LayoutHelper.addHeaderLabel(getActivity(), layout, R.string.ix_set_value_command_section_title);
			
			// Clearing first keeps rows from an earlier build out of the click handling.
			commandViews.clear();
			for (int i = 0; i < details.inputFormat.commandFormat.commands.size(); i++)
			{
				// Create a menu item with the command title
				String command = details.inputFormat.commandFormat.commands.get(i);
				view = inflater.inflate(R.layout.button, layout, false);
				layout.addView(view);
				
				// Keep the views in a list
				commandViews.add(view);
				
				// Set the text of the view
				((TextView)view.findViewById(R.id.text)).setText(command);
				
				// A row starts checked if it is the format's default command or matches the
				// current selection.
				if (details.inputFormat.commandFormat.defaultCommand.equals(command) || command.equals(selectedCommand))
				{
					// Show the properties of the button to indicate it is selected
					indicator = (ImageView)view.findViewById(R.id.button_indicator);
					indicator.setVisibility(View.VISIBLE);
					indicator.setImageResource(R.drawable.ic_checkmark);	
				}
				
				// Hide the bottom edge on every item except the last one
				boolean last = i == details.inputFormat.commandFormat.commands.size() - 1;
				if (!last)
				{
					View edge = view.findViewById(R.id.edge_bottom);
					edge.setVisibility(View.GONE);
				}
				
				// Add a callback for clicking the command view
				view.setOnClickListener(new CommandClickListener(command));
			}			
		}

		if (details.askForPerformedBy)
		{
			// Show a section for "Performed By"
			LayoutHelper.addSpace(getActivity(), layout);
			LayoutHelper.addHeaderLabel(getActivity(), layout, R.string.ix_set_value_performedby_section_title);
			view = inflater.inflate(R.layout.edit_object_login, layout, false);
			layout.addView(view);
			
			// The tag is the boxed string resource id. SubmitClickListener looks the section up
			// with the same id, so each section needs a distinct id for findViewWithTag to tell
			// them apart.
			view.setTag(Integer.valueOf(R.string.ix_set_value_performedby_password_title));
			((TextView)view.findViewById(R.id.edit_username_title)).setText(R.string.ix_set_value_performedby_name_title);
			EditText userNameEdit = (EditText)view.findViewById(R.id.edit_username);
			userNameEdit.setHint(R.string.ix_set_value_performedby_name_placeholder);
			// Prefilled with the logged-in user's name; on submit only the password is checked
			// against the plant.
			userNameEdit.setText(plant.getUsername());
			((TextView)view.findViewById(R.id.edit_password_title)).setText(R.string.ix_set_value_performedby_password_title);
			EditText passwordEdit = (EditText)view.findViewById(R.id.edit_password);
			passwordEdit.setHint(R.string.ix_set_value_performedby_password_placeholder);			
		}
		
		if (details.askForComment)
		{
			// Show a section for "Comment"
			LayoutHelper.addSpace(getActivity(), layout);
			LayoutHelper.addHeaderLabel(getActivity(), layout, R.string.ix_set_value_comment_section_title);
			view = inflater.inflate(R.layout.edit_object_text, layout, false);
			layout.addView(view);

			// The comment section is tagged with its title's resource id so the submit listener
			// can read it.
			view.setTag(Integer.valueOf(R.string.ix_set_value_comment_section_title));
			((TextView)view.findViewById(R.id.title)).setVisibility(View.GONE);
			EditText commentEdit = (EditText)view.findViewById(R.id.edit_text);
			commentEdit.setHint(R.string.ix_set_value_comment_placeholder);
		}

		if (details.askForVerifiedBy)
		{
			// Show a section for "Verified By"
			LayoutHelper.addSpace(getActivity(), layout);
			LayoutHelper.addHeaderLabel(getActivity(), layout, R.string.ix_set_value_verifiedby_section_title);
			view = inflater.inflate(R.layout.edit_object_login, layout, false);
			layout.addView(view);

			// Tagged with a different id from the performed-by section, although both use the same
			// login layout.
			view.setTag(Integer.valueOf(R.string.ix_set_value_verifiedby_section_title));
			((TextView)view.findViewById(R.id.edit_username_title)).setText(R.string.ix_set_value_verifiedby_name_title);
			EditText userNameEdit = (EditText)view.findViewById(R.id.edit_username);
			userNameEdit.setHint(R.string.ix_set_value_verifiedby_name_placeholder);
			((TextView)view.findViewById(R.id.edit_password_title)).setText(R.string.ix_set_value_verifiedby_password_title);
			EditText passwordEdit = (EditText)view.findViewById(R.id.edit_password);
			passwordEdit.setHint(R.string.ix_set_value_verifiedby_password_placeholder);
		}
		
		// Add the button to submit the value
		LayoutHelper.addSpace(getActivity(), layout);
		view = inflater.inflate(R.layout.button_acknowledge, layout, false);
		layout.addView(view);
		((TextView)view.findViewById(R.id.text)).setText(R.string.ix_set_value_submit_button_title);
		// The listener captures this layout and the atom details so submit can read every field
		// built above.
		view.setOnClickListener(new SubmitClickListener(details, layout, plant, response));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state)
	{
		View result = super.onCreateView(inflater, container, state);
		
		Bundle arguments = getArguments();
		// The arguments must hold the plant under "Plant" and the object details under
		// "ObjectDetails", plus the "AtomIndex" and "ShowObjectDetails" values. The atom is picked
		// with getAtomByType using that index.
		Plant plant = arguments.getParcelable("Plant");
		ObjectDetailsResponse response = arguments.getParcelable("ObjectDetails");
		AtomDetails details = response.getAtomByType(arguments.getInt("AtomIndex"));
		boolean fromMainScreen = arguments.getBoolean("ShowObjectDetails");

		// Resetting the selection before building means submit rejects a command input until a row
		// is clicked, even when the default row shows a check mark.
		selectedCommand = "";
		buildDetailViews(result, plant, response, details, fromMainScreen);

		return result;	
	}
	
	@Override
	public boolean populate(RestResponse result, Plant plant, LinearLayout layout)
	{
		// The form is built in onCreateView from the arguments, so this ignores the response and
		// reports success.
		return true;
	}
	
	@Override
	public void onDestroyView()
	{
		// Drops the references to the inflated command rows when the view is destroyed.
		commandViews.clear();
		commandViews = null;
		super.onDestroyView();
	}
	
}
