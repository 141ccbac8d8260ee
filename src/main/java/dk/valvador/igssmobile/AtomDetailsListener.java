/*
 * Callback through which an AtomDetails object is handed to its implementer.
 */
package dk.valvador.igssmobile;

public interface AtomDetailsListener {
	void onAtomDetails(AtomDetails atomDetails);
}
