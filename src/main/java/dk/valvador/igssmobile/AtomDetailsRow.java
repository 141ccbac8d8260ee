/*
 * Flattens an AtomDetails into a list of nine strings, for use as a stored row.
 */
package dk.valvador.igssmobile;

import java.util.ArrayList;

class AtomDetailsRow extends ArrayList<String> {

	final AtomDetails details;

	AtomDetailsRow(AtomDetails atomInfo) {
		this.details = atomInfo;

		// The column order is fixed: index, name, timestamp in epoch milliseconds, raw value,
		// display value, then four flags written as "true" or "false".
		add(Integer.toString(details.atomIndex));
		add(details.atomName);
		add(Long.toString(details.valueTimestamp.getTime()));
		add(Double.toString(details.rawValue));
		add(details.displayValue);

		add(Boolean.toString(details.readOnly));
		add(Boolean.toString(details.askForPerformedBy));
		add(Boolean.toString(details.askForVerifiedBy));
		add(Boolean.toString(details.askForComment));

	}

}
