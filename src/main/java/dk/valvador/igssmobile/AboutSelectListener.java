package dk.valvador.igssmobile;

/**
 * Callback for a click on the about button.
 */
interface AboutSelectListener {
	/**
	 * No arguments are passed; the call only reports that the button was clicked.
	 */
	void onAboutSelected();
}
