/*
 * Supplies the rows of an app widget list, one per enabled plant, as RemoteViews. onCreate and
 * onDataSetChanged reload settings through the shared AppState, ask a RequestSender to refresh
 * every plant, and rebuild rows from the plants' current state. getViewAt then turns one row into
 * a view. Depending on the last status code and whether a server summary exists, a row shows the
 * plant's alarm counter, a loading text, or an HTTP status text and icon.
 */
package dk.valvador.igssmobile;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Locale;

public class PlantWidgetFactory implements RemoteViewsService.RemoteViewsFactory {
	/**
	 * Read from the widget preferences on the first getViewAt call in the process and shared by
	 * every factory instance; isNarrow hides the factory view, and isVeryNarrow hides heading and
	 * content.
	 */
	public static boolean prefsLoaded = false;
	public static boolean isNarrow;
	public static boolean isVeryNarrow;
	
	/**
	 * Raw list of PlantRowData objects, rebuilt by rebuildRows and indexed by getViewAt.
	 */
	private ArrayList rows;
	private PlantList plants;
	private int appWidgetId;

	private Context context = null;
	private RequestSender loader = null;

	/**
	 * When false, the next onDataSetChanged skips reloading, only rebuilds rows, and then sets the
	 * flag back to true.
	 */
	private Boolean reloadPending = true;

	public PlantWidgetFactory(Context context, Intent intent) {
		this.rows = new ArrayList();

		this.context = context;
		appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
		setReloadPending(true);

		if (loader == null) {
			loader = new RequestSender(this);
		} else {
			loader.resetCounters();
		}
	}

	public int getAppWidgetId() {
		return appWidgetId;
	}
	
	public void setReloadPending(Boolean reloadPending) {
		this.reloadPending = reloadPending;
	}
	
	public Context getContext() {
		return context;
	}
	
    private void reloadPlants() {
    	// Reloads from SharedPreferences, so settings the app has saved reach the widget; the
    	// plants field then points at the newly loaded list.
    	AppState.getInstance().load(context);
    	plants = AppState.getInstance().getPlants();
    	
    	// now pump the Loader to refresh the data
    	loader.refreshAll();
    }
    
    /**
     * Rebuilds rows under the instance lock. Only non-null, enabled plants get a row, so each row
     * keeps its plant's list position.
     */
    private void rebuildRows() {
    	synchronized (this) {
    		plants = AppState.getInstance().getPlants();
	    	if (plants != null) {
	    		rows.clear();
	    		
		    	for (int p = 0; p < plants.size(); p++) {
		    		Plant plant = plants.get(p);
		    		// get the status 
		            if (plant != null && plant.isEnabled()) {
			    		PlantRowData prd = new PlantRowData();
		        		
			    		prd.heading = plant.getName();		
			    		prd.position = p;
			    		prd.statusCode = plant.getLastStatusCode();
			    		
			    		ServerSummaryResponse summary = plant.getServerSummary();
			    		if (summary == null) {
			    			prd.loading = true;
			    			prd.content = context.getResources().getString(R.string.ix_server_loading_hud_progress);			
			    		} else {
			    			prd.loading = false;
			    			prd.status = summary.getSummary().getAlarmCounterValue();
			    			prd.content = context.getResources().getString(HttpStatusResources.shortStatusText(plant.getLastStatusCode()));
			    		}
			    		
			    		if (!rows.contains(prd)) {
			    			rows.add(prd);
			    		}
		            }
		    	}  		
	    	}	
    	}
    }
    
	@Override
	public int getCount() {
		return rows.size();
	}

	/**
	 * Ids are list positions, and hasStableIds reports them as stable.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public RemoteViews getLoadingView() {
		// Returning null lets the widget host use its default loading view.
		return null;
	}

	@Override
	public RemoteViews getViewAt(int position) {
		RemoteViews itemView = new RemoteViews(context.getPackageName(), R.layout.widget_list_row);
		
		PlantRowData prd = (PlantRowData)rows.get(position);
		itemView.setTextViewText(R.id.heading, prd.heading);
		itemView.setTextViewText(R.id.content, prd.content);
		
	    // The fill-in intent carries the plant's position in AppState's list, not the row index,
	    // because disabled plants have no row.
	    Intent fillIntent = new Intent(WidgetProvider.actionWidgetPlant);
	    fillIntent.addCategory(Intent.CATEGORY_LAUNCHER);
	    fillIntent.putExtra(WidgetProvider.extraPlantPosition, prd.position);	  
	    itemView.setOnClickFillInIntent(R.id.plant_row, fillIntent);
	    
	    if (!prefsLoaded) {
			prefsLoaded = true;
		    SharedPreferences prefs = this.getContext().getSharedPreferences("dk.valvador.igssmobile.widget.prefs", Context.MODE_PRIVATE);   
		    isNarrow = prefs.getBoolean("isNarrow", false);
		    isVeryNarrow = prefs.getBoolean("isVeryNarrow", false);
	    }

	    if (isNarrow) {
	    	itemView.setViewVisibility(R.id.factory, android.view.View.GONE);
	    } else {
	    	itemView.setViewVisibility(R.id.factory, android.view.View.VISIBLE);
	    }
	    
	    if (isVeryNarrow) {
	    	itemView.setViewVisibility(R.id.heading, android.view.View.GONE);
	    	itemView.setViewVisibility(R.id.content, android.view.View.GONE);
	    } else {
	    	itemView.setViewVisibility(R.id.heading, android.view.View.VISIBLE);
	    	itemView.setViewVisibility(R.id.content, android.view.View.VISIBLE);
	    }

	    // -1 means the plant is still loading
	    final boolean showCount = prd.statusCode == HttpURLConnection.HTTP_OK 
	    		|| prd.statusCode == -1;	    
	    // Any status code other than 200 or -1 shows that code's short status text and icon from
	    // HttpStatusResources in place of a count.
	    if (!showCount) {
	    	itemView.setViewVisibility(R.id.status, android.view.View.VISIBLE);
	    	itemView.setTextViewText(R.id.status, "");	    	
	    	itemView.setTextViewText(R.id.content, context.getResources().getString(HttpStatusResources.shortStatusText(prd.statusCode)));	    	
	    	itemView.setInt(R.id.status, "setBackgroundResource", HttpStatusResources.statusIcon(prd.statusCode));
	    } else {
			// With no summary yet, the status view is made INVISIBLE rather than GONE, so it keeps
			// its space in the row.
			if (prd.loading) {
			    itemView.setViewVisibility(R.id.status, android.view.View.INVISIBLE);	
			    itemView.setTextViewText(R.id.content, context.getResources().getString(R.string.ix_server_loading_hud_progress));
			} else {
			    itemView.setViewVisibility(R.id.status, android.view.View.VISIBLE);
			    // A zero alarm count and a nonzero count get different background colors; the
			    // count is formatted with Locale.US.
			    if (prd.status == 0) {
				    itemView.setInt(R.id.status, "setBackgroundColor", 0xff8d8e93);
			    } else {
				    itemView.setInt(R.id.status, "setBackgroundColor", 0xffb90039);
			    }
			    itemView.setTextViewText(R.id.status, String.format(Locale.US, "%d", prd.status));		        			    
			    
			}
			
			// A -1 code replaces the content with the loading text even when a summary exists.
			if (prd.statusCode == -1) {
			    itemView.setTextViewText(R.id.content, context.getResources().getString(R.string.ix_server_loading_hud_progress));
			}
	    }

		return itemView;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public void onCreate() {
		// Sets up the loader, then loads settings and builds rows right away, so getCount has rows
		// before the first onDataSetChanged.
		if (loader == null) {
			loader = new RequestSender(this);
		} else {
			loader.resetCounters();
		}

		setReloadPending(true);
		reloadPlants();
		rebuildRows();
	}

	@Override
	public void onDataSetChanged() {
		// A pending flag means reload settings and refresh all plants; otherwise rows are rebuilt
		// only from the plants already in memory.
		if (reloadPending) {
			reloadPlants();
		} else {
			setReloadPending(true);
		}
		rebuildRows();
	}

	@Override
	public void onDestroy() {
		// no-op
	}
}
