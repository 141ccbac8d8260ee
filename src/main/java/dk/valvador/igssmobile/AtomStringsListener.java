package dk.valvador.igssmobile;

/**
 * Receives every atom field already turned into a string.
 */
public interface AtomStringsListener {
	void onAtomStrings(String atomName, String displayValue, String unit,
			String minVal, String maxVal, String timeStamp);
}
