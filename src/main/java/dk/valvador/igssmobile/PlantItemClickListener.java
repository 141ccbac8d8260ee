/*
 * Passes the plant at the clicked position in the fragment's plants list to its selection
 * listener; nothing happens when no listener is set.
 */
package dk.valvador.igssmobile;

import android.view.View;
import android.widget.AdapterView;

class PlantItemClickListener implements AdapterView.OnItemClickListener {
	final PlantListFragment owner;

	PlantItemClickListener(PlantListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick( AdapterView parent, View view, int position, long id ) {
		if ( owner.listener != null ) {
			owner.listener.onPlantSelected( ( Plant )owner.plants.get( position ) );
		}
	}
}
