package dk.valvador.igssmobile;

/**
 * Called with the id of the object the user picked.
 */
public interface StringSelectListener {
	void onStringSelected(String objectId);
}
