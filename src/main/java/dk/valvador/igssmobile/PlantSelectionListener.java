/*
 * Callback that receives the plant picked from a list.
 */
package dk.valvador.igssmobile;

public interface PlantSelectionListener {
	void onPlantSelected( Plant plant );
}
