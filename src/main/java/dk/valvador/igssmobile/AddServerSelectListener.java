package dk.valvador.igssmobile;

/**
 * Callback for a click on the add-server button.
 */
interface AddServerSelectListener {
	/**
	 * No arguments are passed; the call only reports that the button was clicked.
	 */
	void onAddServerSelected();
}
