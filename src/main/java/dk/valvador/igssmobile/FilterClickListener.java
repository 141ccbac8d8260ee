/*
 * Reads the filter id tag of a tapped filter row and passes it to the hosting activity when that
 * activity implements FilterTapListener.
 */
package dk.valvador.igssmobile;

import android.view.View;

class FilterClickListener implements View.OnClickListener {
	final AlarmFiltersFragment owner;

	FilterClickListener( AlarmFiltersFragment owner ) {
		this.owner = owner;
	}

	@Override
	public void onClick( View view ) {
		String objId = ( String )view.getTag( R.id.action_bar_activity_content );
		if ( owner.getActivity() instanceof FilterTapListener ) {
			( ( FilterTapListener ) owner.getActivity() ).onFilterTapped( objId );
		}
	}
}
