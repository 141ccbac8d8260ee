/*
 * Each time the plant adapter's data changes, hands every plant the current activity as its
 * context and resizes the list to fit all rows.
 */
package dk.valvador.igssmobile;

import android.database.DataSetObserver;

import java.util.Iterator;

class PlantsChangeObserver extends DataSetObserver {
	final PlantListFragment owner;

	PlantsChangeObserver(PlantListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onChanged() {
		super.onChanged();
		if( owner.plants != null ) {
			Iterator it = owner.plants.iterator();
			while( it.hasNext() ) {
				( (Plant) it.next() ).setContext( owner.getActivity() );
			}
		}
		PlantListFragment.fitListToContent( owner.getListView() );
	}
}
