/*
 * Builds and refreshes a column of alarm filter rows for one plant inside a given LinearLayout.
 * populate walks the filters of a summary response. It reuses any child already tagged with the
 * same plant id and filter id, or inflates a new row through addFilterView, then has
 * bindFilterView set the icon, title and alarm counter. Because rows are found again by their
 * tags, a later populate updates counts in place. A fixed live values row is appended once, and
 * tapping a row reports its filter id through FilterClickListener.
 */
package dk.valvador.igssmobile;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Locale;

public class AlarmFiltersFragment extends BaseFragment {
	/**
	 * These are view-tag keys for each row's filter id and plant id, plus the view id that marks
	 * the live values row; FilterClickListener reads the filter id under the same key.
	 */
	private final int filterIdTagKey = R.id.action_bar_activity_content;
	private final int plantIdTagKey = R.id.action_bar;
	private final int liveValuesViewId = R.id.action_bar_container;

	private View addFilterView( LinearLayout layout, Plant plant, AlarmFilterDetails filter ) {
		LinearLayout filterView = ( LinearLayout )getActivity().getLayoutInflater().inflate(
				R.layout.button_alarm_filter, layout, false );
		layout.addView( filterView );
		filterView.setTag( plantIdTagKey, plant.getPlantId() );
		filterView.setTag( filterIdTagKey, filter.getFilterId() );
		filterView.setOnClickListener( new FilterClickListener( this ) );
		return filterView;
	}

	/**
	 * The shared PlantActivity flags pick the icon. The ALL row turns green only when alarms are
	 * present and the default filter is on. A subscribed filter shows its notify icon only when
	 * alarms are present and the default filter is off.
	 */
	private void bindFilterView( final View filterView, Plant plant, AlarmFilterDetails filter ) {
		final boolean isAllFilter = filter.getFilterId().equals( "ALL" );
		final boolean isLiveValues = filter.getFilterId().equals( "LIVE_VALUES" );
		ImageView image = ( ImageView )filterView.findViewById( R.id.icon );
		if ( isAllFilter ) {
			if ( PlantActivity.alarmsPresent && PlantActivity.defaultFilterEnabled ) {
				image.setImageResource( R.drawable.ic_bell_notify_green );
			} else {
				image.setImageResource( R.drawable.ic_alarm_bell );
			}
		} else if ( isLiveValues ) {
			image.setImageResource( R.drawable.ic_alarm_gauge );
		} else if ( PlantActivity.alarmsPresent && filter.isSubscribed() && !PlantActivity.defaultFilterEnabled ) {
			image.setImageResource( R.drawable.ic_filter_notify );
		} else {
			image.setImageResource( R.drawable.ic_alarm_filter );
		}
		TextView textView = ( TextView )filterView.findViewById( R.id.text );
		if ( isAllFilter ) {
			String allAlarms = getResources().getString( R.string.ix_server_all_alarms_filter_title );
			textView.setText( allAlarms );
		} else {
			textView.setText( filter.getDisplayName() );
		}
		TextView statusView = ( TextView )filterView.findViewById( R.id.status );
		if ( isLiveValues ) {
			statusView.setVisibility( View.INVISIBLE );
		} else {
			statusView.setVisibility( View.VISIBLE );
			// A zero counter keeps the gray square and any other value turns it red, so a counter
			// of 3 shows 3 on red. Locale.US keeps the digits ASCII on any device locale.
			int backgroundResource = R.drawable.square_gray;
			if ( filter.getAlarmCounterValue() != 0 ) {
				backgroundResource = R.drawable.square_red;
			}
			statusView.setBackgroundResource( backgroundResource );
			statusView.setText( String.format( Locale.US, "%d", filter.getAlarmCounterValue() ) );
		}
	}

	@Override
	public boolean populate( RestResponse rawResponse, Plant plant, LinearLayout layout ) {
		AlarmFiltersSummaryResponse response = ( AlarmFiltersSummaryResponse )rawResponse;
		View filterView = null;
		for ( AlarmFilterDetails filter : ( List< AlarmFilterDetails > ) response.getFilters() ) {
			// The previous row loses its bottom edge unless it is the ALL row, so only the last
			// filter row keeps its edge.
			if ( filterView != null && !filterView.getTag( filterIdTagKey ).equals( "ALL" ) ) {
				filterView.findViewById( R.id.edge_bottom ).setVisibility( View.GONE );
			}
			filterView = null;
			for ( int i = 0; i < layout.getChildCount(); i++ ) {
				View child = layout.getChildAt( i );
				Integer id = ( Integer )child.getTag( plantIdTagKey );
				if ( id != null && id.equals( plant.getPlantId() ) ) {
					String tag = ( String )child.getTag( filterIdTagKey );
					if ( tag != null && tag.equals( filter.getFilterId() ) ) {
						filterView = child;
						break;
					}
				}
			}
			if ( filterView == null ) {
				filterView = addFilterView( layout, plant, filter );
				// With more than one filter, a newly added ALL row is followed by a space and the
				// filters section label, which separate it from the rows after it.
				if ( response.getFilters().size() > 1 ) {
					if ( filter.getFilterId().equals( "ALL" ) ) {
						LayoutHelper.addSpace( getActivity(), layout );
						LayoutHelper.addHeaderLabel( getActivity(), layout, R.string.ix_server_filters_section_title );
					}
				}
			}
			bindFilterView( filterView, plant, filter );
		}
		// The live values row is identified by liveValuesViewId, so repeated populates do not add it
		// again.
		View configureView = layout.findViewById( liveValuesViewId );
		if ( configureView == null ) {
			LayoutHelper.addSpace( getActivity(), layout );
			// A synthetic filter with id LIVE_VALUES makes bindFilterView show the gauge icon and
			// hide the counter.
			AlarmFilterDetails configureFilter = new AlarmFilterDetails();
			configureFilter.setFilterId( "LIVE_VALUES" );
			configureFilter.setDisplayName( getResources().getString( R.string.ix_server_values_entry_title ) );
			configureView = addFilterView( layout, plant, configureFilter );
			configureView.setId( liveValuesViewId );
			bindFilterView( configureView, plant, configureFilter );
		}
		return true;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_plant;
	}

	@Override
	protected int getEmptyMessageResId() {
		return R.string.ix_server_loading_hud_progress;
	}
}
