package dk.valvador.igssmobile;

/**
 * Callback that receives the selected trend range together with its name.
 */
public interface RangeCallback {
    void onRangeSelected(String name, TrendRange range);
}
