package dk.valvador.igssmobile;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sectioned.list.SectionedListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Groups object details into numbered sections, keyed 0, 1, 2 and so on, with one header string
 * per section.
 */
class ObjectsAdapter extends SectionedListAdapter {
	private boolean empty;

	final ObjectsFragment owner;
	private HashMap itemsBySection = new HashMap();
	private HashMap headersBySection = new HashMap();

	ObjectsAdapter( ObjectsFragment owner ) {
		this.owner = owner;
	}

	/**
	 * With sortOrder 2, an empty list gets the type title rather than a priority title.
	 * Priorities 3, 2 and 1 map to their own titles, and any other value gets the string title.
	 * Any sortOrder other than 0, 1 or 2 falls back to the name title.
	 */
	private int sectionTitleRes( int priority, int sortOrder ) {
		int result = R.string.ix_objects_by_name_section_title;
		switch ( sortOrder ) {
			case 2:   // by priority
				if ( empty ) {
					result = R.string.ix_objects_by_type_section_title;
				} else {
					switch ( priority ) {
						case 3:
							result = R.string.ix_objects_digital_section_title;
							break;
						case 2:
							result = R.string.ix_objects_analog_section_title;
							break;
						case 1:
							result = R.string.ix_objects_table_section_title;
							break;
						default:
							result = R.string.ix_objects_string_section_title;
							break;
					}
				}
				break;
			case 1:   // by description
				result = R.string.ix_objects_by_description_section_title;
				break;
			case 0:   // by name
				result = R.string.ix_objects_by_name_section_title;
				break;
		}
		return result;
	}

	/**
	 * Rebuilds both maps, then tells the list to redraw. Only sortOrder 2 spreads items over
	 * several sections; every other index puts everything in section 0.
	 */
	public void setItems( List< ObjectDetailsResponse > value, int sortOrder ) {
		itemsBySection.clear();
		headersBySection.clear();
		int section = 0;
		empty = ( value == null || value.size() == 0 );
		for ( ObjectDetailsResponse item : value ) {
			int prio = -1;
			switch ( sortOrder ) {
				case 2:   // by priority
					int itemPrio = ObjectsFragment.getPriority( item );
					// This index is right only when items of equal priority sit next to each
					// other. For example, priorities [3,3,2] give sections 0,0,1.
					section = 0;
					// The section index is the number of distinct priorities before this one.
					for ( int i = 0; i < value.size(); i++ ) {
						int thisItemPrio = ObjectsFragment.getPriority( value.get( i ) );
						if ( thisItemPrio == itemPrio ) {
							break;
						}
						if ( prio != thisItemPrio ) {
							section++;
							prio = thisItemPrio;
						}
					}
					break;
				case 1:   // by description
					break;
				case 0:   // by name
					break;
			}
			addResponse( item, section, sortOrder );
		}
		if ( empty ) {
			// An empty list still shows one section, holding a single placeholder item.
			addResponse( ObjectDetailsResponse.empty(), 0, sortOrder );
		}
		// Keys are assumed to run from 0 to size-1 with no gaps. Otherwise get returns null and
		// the cast list throws.
		for ( int key = 0; key < itemsBySection.size(); key++ ) {
			int count = 0;
			for ( Iterator j = ( ( List ) itemsBySection.get( Integer.valueOf( key ) ) ).iterator(); j.hasNext(); ) {
				ObjectDetailsResponse item = ( ObjectDetailsResponse ) j.next();
				if ( !item.placeholder ) {
					count++;
				}
			}
			// Placeholders are not counted. A section holding only placeholders keeps its bare
			// title with no count.
			if ( count > 0 ) {
				headersBySection.put( key, String.format( "%s (%d)",
						new Object[]{ headersBySection.get( Integer.valueOf( key ) ), count } ) );
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * The first item that lands in a section decides its header.
	 */
	private void addResponse( ObjectDetailsResponse response, int section, int sortOrder ) {
		if ( !itemsBySection.containsKey( section ) ) {
			addSection( response, section, sortOrder );
		}
		( ( List ) itemsBySection.get( section ) ).add( response );
	}

	@Override
	public int getGroupCount() {
		return itemsBySection.size();
	}

	@Override
	public int getChildrenCount( int groupPosition ) {
		return ( ( List ) itemsBySection.get( groupPosition ) ).size();
	}

	@Override
	public Object getChild( int groupPosition, int childPosition ) {
		return ( ( List ) itemsBySection.get( Integer.valueOf( groupPosition ) ) ).get( childPosition );
	}

	@Override
	public boolean isChildSelectable( int groupPosition ) {
		return true;
	}

	private void addSection( ObjectDetailsResponse response, int section, int sortOrder ) {
		int res;
		itemsBySection.put( section, new ArrayList() );
		if ( sortOrder == 2 ) { // by priority
			// By priority, the title comes from the item's priority, not from the section index.
			res = sectionTitleRes( ObjectsFragment.getPriority( response ), sortOrder );
		} else {
			res = sectionTitleRes( section, sortOrder );
		}
		String value = owner.getResources().getString( res );
		// Headers are stored in upper case with a fixed locale, so the result does not depend on
		// the device language.
		headersBySection.put( section, value.toUpperCase( Locale.US ) );
	}

	@Override
	public View getGroupView( int section, View cachedView, ViewGroup parent ) {
		View result;
		if ( cachedView == null ) {
			LayoutInflater inflater = owner.getActivity().getLayoutInflater();
			result = inflater.inflate( owner.getResources().getLayout( R.layout.list_section_header ), null );
		} else {
			result = cachedView;
		}
		TextView textView = ( TextView ) result;
		textView.setText( ( String ) headersBySection.get( Integer.valueOf( section ) ) );
		return result;
	}

	@Override
	public View getChildView( int groupPosition, int childPosition, View cachedView, ViewGroup parent ) {
		View result;
		ObjectDetailsResponse item = ( ObjectDetailsResponse )( ( List )itemsBySection.get(groupPosition) ).get(childPosition);
		if ( cachedView == null ) {
			LayoutInflater inflater = owner.getActivity().getLayoutInflater();
			result = inflater.inflate( owner.getResources().getLayout( R.layout.button_object ), null );
		} else {
			result = cachedView;
		}
		LinearLayout nameLayout = (LinearLayout)result;

		// Placeholder rows get no tag and no click listener, so a recycled view drops the previous
		// row's tag and listener.
		if(!item.placeholder) {
			nameLayout.setTag( R.id.action_bar_activity_content, item.objectId );
			nameLayout.setOnClickListener( new ObjectRowClickListener( this ) );
		} else {
			nameLayout.setTag( R.id.action_bar_activity_content, null );
			nameLayout.setOnClickListener( null );
		}
		owner.bindItem( nameLayout, item );
		int size = ( ( List ) itemsBySection.get( Integer.valueOf( groupPosition ) ) ).size();
		boolean isLast = size - 1 == childPosition;
		// Only the last row shows its bottom edge; a recycled view that was not last gets it back.
		if( !isLast ) {
			nameLayout.findViewById(R.id.edge_bottom).setVisibility( View.GONE );
		} else {
			nameLayout.findViewById(R.id.edge_bottom).setVisibility( View.VISIBLE );
		}
		return result;
	}
}
