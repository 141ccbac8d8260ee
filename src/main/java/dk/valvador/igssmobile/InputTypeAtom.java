/*
 * Describes how a value is entered for an atom: an input type tag plus command, numeric and string
 * settings, each kept in its own helper object. It reads either a JSON object or a flat string
 * row, and writes the row back through addFields. getLength, addFields and parseStrings must
 * therefore agree on the order: the type, the command fields, four numeric fields, then two string
 * fields.
 */
package dk.valvador.igssmobile;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InputTypeAtom {

	final AtomDetails details;
	String inputType;

	CommandAtom commandFormat;

	NumericFormat numericFormat;

	StringFormat stringFormat;

	boolean initialized;

	public InputTypeAtom(AtomDetails atomDetails) {
		details = atomDetails;
		commandFormat = new CommandAtom(details);
		numericFormat = new NumericFormat(details);
		stringFormat = new StringFormat(details);
		initialized = false;
	}

	/**
	 * Adds one slot for the type tag to the helpers' counts; with two commands the total is 1 + 4
	 * + 4 + 2 = 11.
	 */
	public int getLength() {

		int length = 0;
		length += 1;

		length += commandFormat.getCount();
		length += numericFormat.getLength();
		length += stringFormat.getFieldCount();

		return length;
	}

	public List<String> addFields(List<String> row) {

		row.addAll(new InputTypeRow(this));

		row = commandFormat.addFields(row);

		row = numericFormat.addFields(row);

		row = stringFormat.addFields(row);

		return row;
	}

	public void parseJson(JSONObject fields) {

		try {
			// A missing InputType throws and skips all sections. A section that is absent or JSON
			// null leaves its helper's previous values in place.
			inputType = fields.getString("InputType");

			if (!fields.isNull("NumericFormat")) {
				JSONObject numericForm = fields
						.getJSONObject("NumericFormat");
				numericFormat.parseJson(numericForm);
			}

			if (!fields.isNull("CommandFormat")) {
				JSONObject commandForm = fields
						.getJSONObject("CommandFormat");
				commandFormat.parseJson(commandForm);
			}

			if (!fields.isNull("StringFormat")) {
				JSONObject stringForm = fields
						.getJSONObject("StringFormat");
				stringFormat.parseJson(stringForm);
			}
		} catch (JSONException e) {
		}

	}

	public void parseStrings(String[] row, int start) {

		int i = start + 0;

		inputType = row[i + 0];

		// Trace for start 0 with two commands: the type is row[0], the default row[1], the
		// commands row[2..3] and the marker row[4]. Adding the count of 4 puts the numeric fields
		// at row[5..8] and the string fields at row[9..10].
		commandFormat.parseStrings(row, i + 0 + 1);

		i += commandFormat.getCount();

		// The numeric and string helpers are replaced with new objects before parsing, while the
		// command helper is reused and relies on its own clear.
		numericFormat = new NumericFormat(details);
		numericFormat.parseStrings(row, i + 0 + 1);

		i += numericFormat.getLength();

		stringFormat = new StringFormat(details);
		stringFormat.parseStrings(row, i + 0 + 1);

		i += stringFormat.getFieldCount();

	}

	/**
	 * inputType must be set by a parse first, or these checks throw NullPointerException.
	 */
	public boolean isNumeric() {
		return inputType.equals("NUMERIC");
	}

	public boolean isCommand() {
		return inputType.equals("COMMAND");
	}

	public boolean isString() {
		return inputType.equals("STRING");
	}

}
