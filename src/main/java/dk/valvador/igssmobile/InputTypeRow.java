/*
 * Single-element list with an input atom's type tag, the first field that InputTypeAtom.addFields
 * writes.
 */
package dk.valvador.igssmobile;

import java.util.ArrayList;

class InputTypeRow extends ArrayList<String> {
	final InputTypeAtom inputType;

	InputTypeRow(InputTypeAtom inputType) {
		this.inputType = inputType;

		add(inputType.inputType);
	}
}
