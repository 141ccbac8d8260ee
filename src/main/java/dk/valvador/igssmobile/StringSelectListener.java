package dk.valvador.igssmobile;

/**
 * Called with the string the user picked.
 */
public interface StringSelectListener {
	void onStringSelected(String stringValue);
}
