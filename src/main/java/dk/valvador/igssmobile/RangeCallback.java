package dk.valvador.igssmobile;

/**
 * Callback that receives the selected trend range together with the object id.
 */
public interface RangeCallback {
    void onRangeSelected(String objectId, TrendRange range);
}
