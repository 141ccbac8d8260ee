package dk.valvador.igssmobile;

/**
 * Callback fired when something is dismissed.
 */
interface DismissListener {
	void onDismiss();
}
