/*
 * Builds the notification settings list for one plant: a global use-notifications switch row
 * created once, then one switch row per alarm filter. Rows are found again by their plant id and
 * filter id tags, so repeated populate calls rebind existing rows instead of adding new ones. The
 * fields notificationsEnabled and filtersLocked come from the latest response. They decide which
 * rows are visible and whether filter switches can be toggled. Each switch reports changes through
 * NotifySwitchListener.
 */
package dk.valvador.igssmobile;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import java.util.List;

public class NotifyFiltersFragment extends BaseFragment {
	private View sectionHeader;
	/**
	 * Both flags persist across populate calls and keep their last values when a response has no
	 * filters.
	 */
	boolean notificationsEnabled;
	boolean filtersLocked;
	private final int filterIdTagKey = R.id.action_bar_activity_content;
	private final int plantIdTagKey = R.id.action_bar;
	private final int useNotificationsViewId = R.id.action_bar_container;

	private View addFilterView( LinearLayout layout, Plant plant, AlarmFilterDetails filter ) {
		LinearLayout filterView = ( LinearLayout )getActivity().getLayoutInflater().inflate(
				R.layout.button_notify_filter, layout, false );
		layout.addView( filterView );
		filterView.setTag( plantIdTagKey, plant.getPlantId() );
		filterView.setTag( filterIdTagKey, filter.getFilterId() );
		return filterView;
	}

	private void bindFilterView( final View filterView, Plant plant, AlarmFilterDetails filter, boolean isRegisteredForNotification ) {
		final boolean isAllFilter = filter.getFilterId().equals( "ALL" );
		final boolean isUseNotifications = filter.getFilterId().equals( "USE_NOTIFICATIONS" );
		ImageView image = ( ImageView )filterView.findViewById( R.id.icon );
		if ( isUseNotifications ) {
			image.setImageResource( R.drawable.ic_notification_green );
		} else if ( isAllFilter ) {
			if ( isRegisteredForNotification ) {
				image.setImageResource( R.drawable.ic_bell_notify_green );
			} else {
				image.setImageResource( R.drawable.ic_alarm_bell );
			}
		} else if ( isRegisteredForNotification ) {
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
		// The switch carries the filter id under filterIdTagKey, which is the key
		// NotifySwitchListener reads. On a freshly inflated row, setChecked runs before any
		// listener is attached, so the initial state is not reported as a toggle.
		Switch switchButton = ( Switch )filterView.findViewById( R.id.notify_switch );
		switchButton.setChecked( isRegisteredForNotification );
		switchButton.setTag( filterIdTagKey, filter.getFilterId() );
		switchButton.setOnCheckedChangeListener( new NotifySwitchListener( this ) );
		filterView.setEnabled( false );
		if ( isUseNotifications ) {
			// Nothing more to set up for the notifications switch itself.
		} else if ( isAllFilter ) {
			if ( notificationsEnabled ) {
				filterView.setVisibility( View.VISIBLE );
			} else {
				filterView.setVisibility( View.GONE );
			}
		} else {
			switchButton.setEnabled( !filtersLocked );
			if ( notificationsEnabled ) {
				filterView.setVisibility( View.VISIBLE );
			} else {
				filterView.setVisibility( View.GONE );
			}
			// When locked, a filter row's switch is disabled, its text greyed, and its icon drawn
			// at alpha 127, about half of the full 255.
			if ( !filtersLocked ) {
				textView.setEnabled( true );
				image.setImageAlpha( 255 );
			} else {
				textView.setEnabled( false );
				image.setImageAlpha( 127 );
			}
		}
	}

	@Override
	public boolean populate( RestResponse restResponse, Plant plant, final LinearLayout layout ) {
		AlarmFiltersSummaryResponse response;
		// A summary response is stored in the shared OnlineSettingsActivity.summaryResponse. Any
		// other response type makes this call redraw from that stored summary instead.
		if ( restResponse instanceof AlarmFiltersSummaryResponse ) {
			OnlineSettingsActivity.summaryResponse = ( AlarmFiltersSummaryResponse )restResponse;
			response = ( AlarmFiltersSummaryResponse )restResponse;
		} else {
			response = ( AlarmFiltersSummaryResponse ) OnlineSettingsActivity.summaryResponse;
		}
		if( response.getFilters().size() > 0 ) {
			notificationsEnabled = response.isNotifications();
			// The locked state is taken from the subscribed field of the first filter in the list.
			filtersLocked = ( ( AlarmFilterDetails ) response.getFilters().get(0) ).subscribed;
		}
		View filterView = null;
		// The global switch row is marked by useNotificationsViewId, so it is created only once per layout.
		View useNotifyView = layout.findViewById( useNotificationsViewId );
		if ( useNotifyView == null ) {
			LayoutHelper.addSpace( getActivity(), layout );
			AlarmFilterDetails notifyFilter = new AlarmFilterDetails();
			notifyFilter.setFilterId( "USE_NOTIFICATIONS" );
			notifyFilter.setDisplayName( getResources().getString( R.string.ix_onlinesettings_enable_notification ) );
			useNotifyView = addFilterView( layout, plant, notifyFilter );
			useNotifyView.setId( useNotificationsViewId );
			// The global switch starts checked when the response has notifications enabled, and a
			// footer label and a space follow it.
			bindFilterView( useNotifyView, plant, notifyFilter, notificationsEnabled );
			LayoutHelper.addLabel( getActivity(), layout, getResources().getString( R.string.ix_onlinesettings_0_footer ) );
			LayoutHelper.addSpace( getActivity(), layout );
		}
		for ( AlarmFilterDetails filter : ( List< AlarmFilterDetails > ) response.getFilters() ) {
			// The previous row drops its bottom edge unless it is the ALL row, so only the last
			// filter row keeps it.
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
				if ( response.getFilters().size() > 1 ) {
					if ( filter.getFilterId().equals( "ALL" ) ) {
						sectionHeader = LayoutHelper.addSectionHeader( getActivity(), layout, R.string.ix_server_filters_section_title );
					}
				}
			}
			// The header is held in a field, so later populate calls can show or hide it with
			// notificationsEnabled even when no new ALL row is added.
			if ( sectionHeader != null ) {
				if ( notificationsEnabled ) {
					sectionHeader.setVisibility( View.VISIBLE );
				} else {
					sectionHeader.setVisibility( View.GONE );
				}
			}
			bindFilterView( filterView, plant, filter, filter.subscribed );
		}
		return true;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_online_settings;
	}

	@Override
	protected int getEmptyMessageResId() {
		return R.string.ix_onlinesettings_loading_status_progress;
	}
}
