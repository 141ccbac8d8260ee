/*
 * Drives a home-screen widget that shows a remote list. On each update it builds one RemoteViews
 * and, for every widget id, fits the layout to the widget's maximum size, points the list at
 * WidgetService, wires the click intents and shows the last refresh time before pushing the views.
 * Static fields shared with PlantWidgetFactory carry the narrowness flags. refreshRequested lets a
 * resize redraw the widget without reloading the list data. The last refresh time is kept in a
 * static field and in private shared preferences, so it survives a process restart.
 */
package dk.valvador.igssmobile;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.widget.RemoteViews;

import java.util.Date;

public class WidgetProvider extends AppWidgetProvider {
	
	public static String actionWidgetOpen = "dk.valvador.igssmobile.WidgetProvider.ACTION_WIDGET_OPEN";
	public static String actionWidgetPlant = "dk.valvador.igssmobile.WidgetProvider.ACTION_WIDGET_PLANT";
	public static String extraPlantPosition = "ExtraPlantPosition";
	/**
	 * Set by the first onUpdate in this process; until then, an update reloads data even while the
	 * screen is off.
	 */
	public static boolean initialized = false;
	/**
	 * Cached refresh time; null until it is saved or read back from preferences.
	 */
	private static Date lastRefresh;
	
	/**
	 * Set by onAppWidgetOptionsChanged when the size class did not change, and cleared by the next
	 * onUpdate, which then skips the data reload.
	 */
	public static boolean refreshRequested = false;
	
	private void saveRefreshTime(Context context){
		lastRefresh = new Date();
		SharedPreferences appSharedPrefs = context.getSharedPreferences("dk.valvador.igssmobile.widget.prefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = appSharedPrefs.edit();
		prefsEditor.putLong("lastRefreshTime", lastRefresh.getTime());
		// commit writes synchronously, so the stored time is on disk before the widget redraws.
		prefsEditor.commit();
	}
	
	private void setupListAdapter(Context context, RemoteViews remoteViews, int appWidgetId) {
		Intent intent = new Intent(context, WidgetService.class);
	    intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
		// Extras alone don't make intents distinct, because Intent.filterEquals ignores them.
		// Putting the intent's own URI into its data gives each widget id its own list factory.
		intent.setData(Uri.parse( intent.toUri(Intent.URI_INTENT_SCHEME) ));
		remoteViews.setRemoteAdapter(R.id.listViewWidget, intent);
		// The empty view is shown while the remote list has no items.
		remoteViews.setEmptyView(R.id.listViewWidget, R.id.empty_view);
	}
	
	private void updateSizeLayout(Context context, RemoteViews remoteViews, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
		// Both values are read from the maximum-size options.
		int maxWidth = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH);
		int maxHeight = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT);
		
		// Widths are in dp: a maximum of 200 sets only isNarrow, 90 sets both flags and 300 sets
		// neither.
		PlantWidgetFactory.isNarrow = maxWidth < 260;
		PlantWidgetFactory.isVeryNarrow = maxWidth < 100;
		PlantWidgetFactory.prefsLoaded = true;
		
		// Persisted in the same preferences file as the refresh time, so the values outlast the
		// static fields.
		SharedPreferences appSharedPrefs = context.getSharedPreferences("dk.valvador.igssmobile.widget.prefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = appSharedPrefs.edit();
		prefsEditor.putBoolean("isNarrow", PlantWidgetFactory.isNarrow);
		prefsEditor.putBoolean("isVeryNarrow", PlantWidgetFactory.isVeryNarrow);
		prefsEditor.commit();
		
		// Heights are in dp: 110 counts as short and hides only the header, while 90 is also very
		// short and hides the footer too.
		boolean isShort = maxHeight < 120;
		boolean isVeryShort = maxHeight < 100;
		
		// Very narrow widgets drop the header and status texts and give the list a wider right
		// padding.
		if (PlantWidgetFactory.isVeryNarrow){
			remoteViews.setViewVisibility(R.id.headerText, View.GONE);
			remoteViews.setViewVisibility(R.id.statusText, View.GONE);
			remoteViews.setViewPadding(R.id.listViewWidget, 2, 16, 36, 0);
		}
		else{
			remoteViews.setViewVisibility(R.id.headerText, View.VISIBLE);
			remoteViews.setViewVisibility(R.id.statusText, View.VISIBLE);
			remoteViews.setViewPadding(R.id.listViewWidget, 16, 16, 16, 0);
		}
		
		if (isVeryShort){
			remoteViews.setViewVisibility(R.id.headerSection, View.GONE);
			remoteViews.setViewVisibility(R.id.footerSection, View.GONE);
		} else if (isShort){
			remoteViews.setViewVisibility(R.id.headerSection, View.GONE);
			remoteViews.setViewVisibility(R.id.footerSection, View.VISIBLE);
		} else {
			remoteViews.setViewVisibility(R.id.headerSection, View.VISIBLE);
			remoteViews.setViewVisibility(R.id.footerSection, View.VISIBLE);
		}
	}
	
	private Date getLastRefresh(Context context){
		// After a process restart the static cache is empty, so the stored time is read back. A
		// stored 0 means never refreshed, and null is returned.
		if (lastRefresh == null){
			SharedPreferences appSharedPrefs = context.getSharedPreferences("dk.valvador.igssmobile.widget.prefs", Context.MODE_PRIVATE);
			long lastRefreshTime = appSharedPrefs.getLong("lastRefreshTime", 0);
			if (lastRefreshTime != 0) {
				lastRefresh = new Date();
				lastRefresh.setTime(lastRefreshTime);
			}
		}
		return lastRefresh;
	}
	
	private void bindClickIntents(Context context, RemoteViews remoteViews, int appWidgetId) {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(actionWidgetOpen);
		intent.setComponent(new ComponentName("dk.valvador.igssmobile", "dk.valvador.igssmobile.MainActivity"));
		
		// Tapping the logo or the header launches MainActivity with the open action.
		PendingIntent pendingIntOpen = PendingIntent.getActivity(context, 0, intent, 0);
		remoteViews.setOnClickPendingIntent(R.id.igssLogo, pendingIntOpen);
		remoteViews.setOnClickPendingIntent(R.id.headerText, pendingIntOpen);
		
		intent = new Intent(context, WidgetProvider.class);
		intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
		int[] ids = {appWidgetId};
		intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
		// The widget id is the request code, so each widget keeps its own refresh broadcast;
		// otherwise FLAG_UPDATE_CURRENT would overwrite another widget's extras.
		PendingIntent pendingIntRefresh = PendingIntent.getBroadcast(context, appWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		remoteViews.setOnClickPendingIntent(R.id.refreshButton, pendingIntRefresh);
		remoteViews.setOnClickPendingIntent(R.id.statusText, pendingIntRefresh);
		
		intent = new Intent(context, WidgetProvider.class);
    	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(actionWidgetPlant);
		intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
		// setComponent replaces the WidgetProvider target set above, so list item taps start
		// MainActivity; each list item fills in this template with its own extras.
		intent.setComponent(new ComponentName("dk.valvador.igssmobile", "dk.valvador.igssmobile.MainActivity"));
		PendingIntent pendingIntPlantSelect = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		remoteViews.setPendingIntentTemplate(R.id.listViewWidget, pendingIntPlantSelect);
	}
	
	@Override
	public void onAppWidgetOptionsChanged(Context context,
			AppWidgetManager appWidgetManager, int appWidgetId,
			Bundle newOptions) {
		super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
		

		int maxWidth = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH);
		// layout class unchanged: the next update skips reloading the list data
		if (PlantWidgetFactory.isNarrow == (maxWidth < 260) && PlantWidgetFactory.isVeryNarrow == (maxWidth < 100)) refreshRequested = true;
		
		// Broadcasts an update for this widget only, which reaches onUpdate and applies the size
		// layout again.
		Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE, null, context, WidgetProvider.class);
		intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{appWidgetId});
		context.sendBroadcast(intent);
	}

	@Override
	public void onDisabled(Context context) {
		super.onDisabled(context);
	}

	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		
		boolean refreshData = false;
		
		PowerManager powerMgr = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
		// Data reloads when the screen is on, or on the first update since the process started,
		// unless a resize asked only for a redraw.
		if (powerMgr.isScreenOn() || !initialized){
			refreshData = !refreshRequested;
		}
		
		initialized = true;
		// This update consumes the request, whether or not it suppressed the reload.
		refreshRequested = false;
		
		if (refreshData){
			saveRefreshTime(context);
		}
        
        // One RemoteViews is reused for every id; each pass overwrites the size, adapter and click
        // settings before pushing it.
        RemoteViews remoteViews = new RemoteViews(
                context.getPackageName(),
                R.layout.widget_layout);

	    for (int i = 0; i < appWidgetIds.length; ++i) {
	    	Bundle newOptions = appWidgetManager.getAppWidgetOptions(appWidgetIds[i]);
			updateSizeLayout(context, remoteViews, appWidgetManager, appWidgetIds[i], newOptions);
			setupListAdapter(context, remoteViews, appWidgetIds[i]);
			bindClickIntents(context, remoteViews, appWidgetIds[i]);
			remoteViews.setTextViewText(R.id.statusText, ReadableTime.formatTimestamp(context, getLastRefresh(context), true));
	    	appWidgetManager.updateAppWidget(appWidgetIds[i], remoteViews);
	    }
	    if (refreshData){
		    for (int i = 0; i < appWidgetIds.length; ++i) {
		    	// Makes the list's factory fetch its data again; this step is skipped on
		    	// resize-only and screen-off updates.
		    	appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetIds[i], R.id.listViewWidget);
		    }
	    }
	    
		super.onUpdate(context, appWidgetManager, appWidgetIds);
	}
}
