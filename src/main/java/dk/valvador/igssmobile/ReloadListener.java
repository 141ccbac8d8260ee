package dk.valvador.igssmobile;

/**
 * Callback asking for data to be reloaded.
 */
public interface ReloadListener {
	void onReload();
}
