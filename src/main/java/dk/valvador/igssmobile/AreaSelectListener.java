package dk.valvador.igssmobile;

/**
 * Notified when a new area has been selected.
 */
public interface AreaSelectListener {
    /**
     * Handle area selection.
     */
    void onAreaSelected(AreaInfo info);
}
