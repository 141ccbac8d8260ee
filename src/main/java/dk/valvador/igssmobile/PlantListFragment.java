/*
 * Shows a plant list that sizes itself to its content, either for picking a plant or, when drag is
 * enabled, for reordering and removing plants. newInstance stores the plants and the drag flag as
 * arguments, which onAttach and onActivityCreated read back. Each plant gets the activity as its
 * context while shown and a null context on destroy.
 */
package dk.valvador.igssmobile;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Iterator;

public class PlantListFragment extends DragSortListFragment {
	private Boolean itemClickEnabled;
	PlantSelectionListener listener;
	ArrayList plants;

	public static PlantListFragment newInstance( ArrayList plants, boolean dragEnabled ) {
		PlantListFragment result = new PlantListFragment();
		Bundle params = new Bundle();
		params.putParcelableArrayList( "plants", plants );
		params.putBoolean( "dragEnabled", dragEnabled );
		result.setArguments(params);
		return result;
	}

	/**
	 * Sums the unconstrained measured height of every row, plus one divider between each pair of
	 * rows. For example, three 48-pixel rows with a 1-pixel divider give 146.
	 */
	static void fitListToContent( ListView listView ) {
		ListAdapter listAdapter = listView.getAdapter();
		if ( listAdapter != null ) {
			int totalHeight = 0;
			for ( int i = 0; i < listAdapter.getCount(); i++ ) {
				View listItem = listAdapter.getView( i, null, listView );
				listItem.measure( 0, 0 );
				totalHeight += listItem.getMeasuredHeight();
			}
			ViewGroup.LayoutParams params = listView.getLayoutParams();
			params.height = totalHeight + ( listView.getDividerHeight() * ( listAdapter.getCount() - 1 ) );
			listView.setLayoutParams( params );
		}
	}

	@Override
	public void initAdapter() {
		adapter = new ArrayAdapter( getActivity(), getItemLayoutId(), R.id.text, plants );
		setListAdapter( adapter );
		// The observer re-sets plant contexts and refits the list height after every data change.
		adapter.registerDataSetObserver( new PlantsChangeObserver( this ) );
	}

	/**
	 * Reads the plants back from the adapter, so the result follows the adapter's current order.
	 */
	public ArrayList getPlants() {
		ArrayList result = new ArrayList();
		for ( int i = 0; i < adapter.getCount(); i++ ) {
			result.add( ( Plant )adapter.getItem( i ) );
		}
		return result;
	}

	@Override
	public void onAttach( Activity activity ) {
		super.onAttach( activity );
		// The flags are read from the arguments, which a fragment the system re-creates gets too.
		clickRemoveEnabled = sortEnabled = dragEnabled = getArguments().getBoolean( "dragEnabled" );
		// Item clicks are wired only when dragging is off, so a drag list never reports a
		// selection.
		itemClickEnabled = !dragEnabled;
		if ( activity instanceof PlantSelectionListener ) {
			listener = ( PlantSelectionListener ) activity;
		}
	}

	@Override
	public void onActivityCreated( Bundle savedInstanceState ) {
		plants = getArguments().getParcelableArrayList( "plants" );
		if ( plants != null ) {
			for ( Iterator it = plants.iterator(); it.hasNext(); ( ( Plant )it.next() ).setContext( getActivity() ) ) ;
		}
		super.onActivityCreated( savedInstanceState );
		if ( itemClickEnabled ) {
			getListView().setOnItemClickListener( new PlantItemClickListener( this ) );
		}
		fitListToContent( getListView() );
	}

	@Override
	public void onDestroy() {
		if ( plants != null ) {
			for ( Iterator it = plants.iterator(); it.hasNext(); ( ( Plant )it.next() ).setContext( ( Context )null ) ) ;
		}
		super.onDestroy();
	}
}
