package dk.valvador.igssmobile;

/**
 * Callback for a click on the acknowledge button.
 */
public interface AcknowledgeListener {
	/**
	 * No arguments are passed; the call only reports that the button was clicked.
	 */
	void onAcknowledgeSelected();
}
