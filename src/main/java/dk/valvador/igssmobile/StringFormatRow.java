/*
 * Two-string row with a string format's minimum and maximum length, in that order.
 */
package dk.valvador.igssmobile;

import java.util.ArrayList;

class StringFormatRow extends ArrayList<String> {

	final StringFormat format;

	StringFormatRow(StringFormat format) {
		this.format = format;

		add(Integer.toString(format.minLength));
		add(Integer.toString(format.maxLength));
	}

}
