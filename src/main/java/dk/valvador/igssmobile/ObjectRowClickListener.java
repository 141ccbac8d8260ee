/*
 * Reports the tapped row's object id, stored as a view tag, to the owning fragment's activity when
 * it implements StringSelectListener.
 */
package dk.valvador.igssmobile;

import android.view.View;

class ObjectRowClickListener implements View.OnClickListener {
	final ObjectsAdapter adapter;

	ObjectRowClickListener(ObjectsAdapter adapter ) {
		this.adapter = adapter;
	}

	@Override
	public void onClick( View view ) {
		String objId = ( String )view.getTag( R.id.action_bar_activity_content );
		if ( adapter.owner.getActivity() instanceof StringSelectListener ) {
			( ( StringSelectListener )adapter.owner.getActivity()).onStringSelected( objId );
		}
	}
}
