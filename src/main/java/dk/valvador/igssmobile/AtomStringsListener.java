package dk.valvador.igssmobile;

/**
 * Receives the value to set, with the performer login, comment and verifier login entered for it.
 */
public interface AtomStringsListener {
	void onAtomStrings(String value, String performerUsername, String performerPassword,
			String comment, String verifierUsername, String verifierPassword);
}
