package dk.valvador.igssmobile;

/**
 * Callback to retry a failed operation.
 */
interface RetryListener {
	void onRetry();
}
