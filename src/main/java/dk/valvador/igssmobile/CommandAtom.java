/*
 * Holds an atom's command settings: one default command and a list of allowed commands. These are
 * filled either from a JSON object or from a flat string row. addFields writes the same layout
 * back: the default, each command, then the literal marker CommandFormat, which ends the
 * variable-length list.
 */
package dk.valvador.igssmobile;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommandAtom {

	final AtomDetails details;
	String defaultCommand;
	ArrayList<String> commands;

	public CommandAtom(AtomDetails atomDetails) {
		details = atomDetails;
		commands = new ArrayList<String>();
	}

	/**
	 * Counts row slots: one for the default, one per command and one for the end marker, so three
	 * commands take five slots.
	 */
	public int getCount() {

		int count = 0;

		count += 1;

		count += commands.size();

		count += 1;

		return count;
	}

	public List<String> addFields(List<String> row) {
		row.addAll(new DefaultCommandRow(this));

		row.addAll(commands);

		row.add("CommandFormat");

		return row;
	}

	public void parseJson(JSONObject commandFormat) {

		try {

			// A missing key throws, and the catch below leaves every field not yet assigned at its
			// old value.
			defaultCommand = commandFormat.getString("DefaultCommand");

			JSONArray cmds = commandFormat.getJSONArray("Commands");
			// The list is cleared only after the array is found, so a missing Commands key keeps
			// the earlier list.
			commands.clear();
			for (int i = 0; i < cmds.length(); i++) {
				String command = cmds.getString(i);
				commands.add(command);
			}

		} catch (JSONException e) {
		}
	}

	public void parseStrings(String[] row, int start) {

		int i = start;

		defaultCommand = row[i + 0];

		int mark = i + 1;
		commands.clear();

		// Reads until the marker, so the row must contain CommandFormat at or after start+1;
		// otherwise indexing runs past the end and throws.
		for (i = mark; !row[i].equals("CommandFormat"); i++) {

			commands.add(row[i]);
		}
	}

}
