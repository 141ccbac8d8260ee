package dk.valvador.igssmobile;

/**
 * Implemented by the hosting activity; called when the favorites entry is clicked.
 */
public interface FavoritesEntryListener {
    /**
     * Called with no arguments, so the activity decides what to reload.
     */
    void onFavoritesSelected();
}
