/*
 * Four-string row for a numeric format: decimals, unit, minimum and maximum, with a missing bound
 * written as "NaN".
 */
package dk.valvador.igssmobile;

import java.util.ArrayList;

class NumericFormatRow extends ArrayList<String> {

	final NumericFormat format;

	NumericFormatRow(NumericFormat numeric) {
		this.format = numeric;

		add(Integer.toString(format.decimals));
		add(format.unit);
		add(Double.toString(format.minValue));
		add(Double.toString(format.maxValue));
	}

}
