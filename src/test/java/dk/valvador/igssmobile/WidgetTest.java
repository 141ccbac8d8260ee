/*
 * Robolectric tests of the home-screen widget, with the test doing what a launcher and the system
 * would. addWidget binds an id to WidgetProvider, sends the update broadcast and runs the requests
 * it starts. AsyncTask work is caught in the requests list and run one task at a time by
 * runRequests, idling the main looper between tasks. The Launcher shadow passes list data changes
 * on to the list's RemoteViewsFactory so rows refresh. Rows are checked as heading|content|status
 * strings and status icons by the resource they were created from.
 */
package dk.valvador.igssmobile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import standin.PlantServer;

/** The home-screen widget, with the launcher's part played here. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetTest.Launcher.class)
public class WidgetTest {

	/**
	 * The id the tests bind; the first test also binds WIDGET + 1, which is 8.
	 */
	private static final int WIDGET = 7;

	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Tasks caught by the overridden AsyncTask executor, in the order they were submitted;
	 * runRequests empties it.
	 */
	private final List<Runnable> requests = new ArrayList<>();
	private PlantServer server;
	/**
	 * The server's plant for the demo access key; its alarm list gives the counts the rows must
	 * show.
	 */
	private standin.Plant plant;

	/** What Robolectric's widget host leaves out: a data change reaches the factory behind the list. */
	@Implements(AppWidgetManager.class)
	public static class Launcher extends ShadowAppWidgetManager {
		@Implementation
		protected void notifyAppWidgetViewDataChanged(int appWidgetId, int viewId) {
			// Posted rather than called, so onDataSetChanged runs when the test idles the main
			// looper, after the current call has returned.
			new Handler(Looper.getMainLooper()).post(factory(getViewFor(appWidgetId).findViewById(viewId))::onDataSetChanged);
		}

		static RemoteViewsService.RemoteViewsFactory factory(ListView list) {
			// Both steps go by name through reflection: the wrapped adapter from Robolectric's
			// shadow, then its field val$remoteViewsFactory, so they depend on Robolectric's own
			// adapter class.
			Object adapter = ReflectionHelpers.callInstanceMethod(Shadow.extract(list.getAdapter()), "getAdapter");
			return ReflectionHelpers.getField(adapter, "val$remoteViewsFactory");
		}
	}

	@Before
	public void startServer() {
		server = Requests.startServer();
		plant = server.plant("DEMOACCESSKEY");
		Requests.giveDeviceAnId();
		ShadowPausedAsyncTask.overrideExecutor(requests::add);   // RequestSender's tasks run in runRequests()
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void updateListsTheServerWithItsAlarmCountAndRefreshAsksAgain() {
		View widget = addWidget(WIDGET);
		// The status line shows the update time as two-digit hours and minutes.
		assertTrue(((TextView) widget.findViewById(R.id.statusText)).getText().toString().matches("Updated \\d\\d:\\d\\d"));
		// The demo plant's row: its name, OK and its current alarm count from the server.
		assertRows(widget, "Demo Server|OK|" + plant.alarms("ALL").size());
		addWidget(WIDGET + 1);   // a second widget: each refresh button refreshes its own widget

		standin.Plant.Alarm alarm = plant.alarms("ALL").get(0);
		alarm.ackTime = alarm.endTime = System.currentTimeMillis();   // cleared on the server
		widget.findViewById(R.id.refreshButton).performClick();
		runRequests();
		// The expected count is read again from the server after the alarm was changed there.
		assertRows(widget, "Demo Server|OK|" + plant.alarms("ALL").size());
	}

	@Test
	public void disabledServersAreLeftOutAndFailingOnesShowTheirStatus() {
		AppState state = AppState.getInstance();
		state.load(context);
		// A disabled plant with the demo key, then an enabled one with the password "wrong", which
		// the widget must report as a failed login.
		addPlant(state, "Hidden plant", "DEMOACCESSKEY", "demo", false);
		addPlant(state, "Old plant", "OLDACCESSKEY", "wrong", true);
		state.save(context);

		View widget = addWidget(WIDGET);
		// The disabled plant has no row; the failing one shows its error as content and an empty
		// status.
		assertRows(widget, "Demo Server|OK|" + plant.alarms("ALL").size(), "Old plant|Wrong user name or password|");
		// Row 1's status background must be the grey key icon.
		assertIcon(widget, 1, R.drawable.ic_key_gray_x);
		ListView list = widget.findViewById(R.id.listViewWidget);
		// Laid out at the size given at binding so the list creates the child rows that getChildAt
		// needs.
		list.layout(0, 0, 320, 240);
		// Row 1's RemoteViews taken straight from the factory behind the list.
		RemoteViews oldPlant = Launcher.factory(list).getViewAt(1);
		oldPlant.addFlags(RemoteViews.FLAG_WIDGET_IS_COLLECTION_CHILD);   // as a launcher applies a list row, with its tap
		oldPlant.reapply(context, list.getChildAt(1));
		list.performItemClick(list.getChildAt(1), 1, 1);   // the row opens its own server, past the hidden one
		// The row's tap starts MainActivity; it is built from that intent and must pass the chosen
		// Plant on to the next screen.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
		assertEquals("Old plant", ((Plant) shadowOf(main).getNextStartedActivity().getParcelableExtra("Plant")).getName());

		// With the server stopped, a refresh reaches nothing: both rows must show No network, and
		// row 0 the grey antenna icon.
		server.stop();
		widget.findViewById(R.id.refreshButton).performClick();
		runRequests();
		assertRows(widget, "Demo Server|No network|", "Old plant|No network|");
		assertIcon(widget, 0, R.drawable.ic_antenna_gray_x);
	}

	@Test
	public void aServerRemovedWhileItsRefreshIsUnderwayLeavesTheList() {
		View widget = addWidget(WIDGET);
		widget.findViewById(R.id.refreshButton).performClick();
		shadowOf(Looper.getMainLooper()).idle();   // the refresh is sent
		// Index 0 is the only plant, Demo Server, so the answer arrives for a removed server and
		// the list must end empty.
		AppState.getInstance().getPlants().remove(0);   // as the app's settings remove the server
		AppState.getInstance().save(context);
		runRequests();
		assertRows(widget);
	}

	/** As a launcher does: binds a widget id of the given size to the provider, then the system asks for an update. */
	private View addWidget(int id) {
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		// Without this, bindAppWidgetIdIfAllowed returns false and the id stays unbound.
		shadowOf(manager).setAllowedToBindAppWidgets(true);
		Bundle size = new Bundle();
		// 320 × 240, the same size the second test lays the list out at.
		size.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH, 320);
		size.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, 240);
		ComponentName provider = new ComponentName(context, WidgetProvider.class);
		manager.bindAppWidgetIdIfAllowed(id, provider, size);
		// The broadcast is aimed at the provider by component and names only this id.
		context.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {id}));
		// Runs the update's requests so the returned view already shows the server's answer.
		runRequests();
		return shadowOf(manager).getViewFor(id);
	}

	private void runRequests() {
		// Idles first so work posted on the main thread queues its tasks; each task then runs
		// alone, followed by another idle, since its result may post more work or queue more
		// tasks, and the loop ends only when both are drained.
		shadowOf(Looper.getMainLooper()).idle();
		while (!requests.isEmpty()) {
			requests.remove(0).run();
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/**
	 * Plant here is the app's own class in this package; the server's is written standin.Plant.
	 */
	private static void addPlant(AppState state, String name, String accessKey, String password, boolean enabled) {
		Plant p = state.getPlants().createPlant();
		p.setName(name);
		p.setAccessKey(accessKey);
		p.setUsername("demo");
		p.setPassword(password);
		p.setEnabled(enabled);
		state.getPlants().add(p);
	}

	private static View row(View widget, int position) {
		ListView list = widget.findViewById(R.id.listViewWidget);
		// Asks the adapter for a fresh view of the position rather than a laid-out child, so rows
		// can be read without layout.
		return list.getAdapter().getView(position, null, list);
	}

	private static void assertRows(View widget, String... rows) {
		Adapter adapter = ((ListView) widget.findViewById(R.id.listViewWidget)).getAdapter();
		// Each row becomes heading|content|status, for example Demo Server|OK|3 for three alarms;
		// the expected rows must match in count and order.
		String[] shown = new String[adapter.getCount()];
		for (int i = 0; i < shown.length; i++) {
			View row = row(widget, i);
			shown[i] = ((TextView) row.findViewById(R.id.heading)).getText() + "|"
					+ ((TextView) row.findViewById(R.id.content)).getText() + "|"
					+ ((TextView) row.findViewById(R.id.status)).getText();
		}
		assertArrayEquals(rows, shown);
	}

	private static void assertIcon(View widget, int position, int drawable) {
		View status = row(widget, position).findViewById(R.id.status);
		// Compares the resource id the status background was created from.
		assertEquals(drawable, shadowOf(status.getBackground()).getCreatedFromResId());
	}
}
