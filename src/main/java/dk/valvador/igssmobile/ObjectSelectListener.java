/*
 * Implemented by an activity that handles a tapped object, given its object id.
 */
package dk.valvador.igssmobile;

public interface ObjectSelectListener {
    void onObjectSelected(String objectId);
}
