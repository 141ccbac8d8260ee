/*
 * Tests the live-values path against a local PlantServer: areas, then diagrams, then the objects
 * of a diagram, then object details. It also supplies navigation helpers that FavoritesTest and
 * AlarmListTest import. setUp starts the server and loads AppState, so areas() can open the first
 * stored server. tap and next wrap the Screen calls with settle, which runs the main looper one
 * task at a time while moving the clock on, so self-posting animations finish. The object tests
 * compare the names shown with the diagram's objects on the server sorted the same way. They also
 * check the type sections, and that the sort order and favorites are stored and read back.
 */
package dk.valvador.igssmobile;

import static dk.valvador.igssmobile.Screen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupMenu;

import java.time.Duration;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import standin.Plant;
import standin.PlantServer;

/** Areas, diagrams, the objects of a diagram, object details and the favorite toggle. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AreasObjectsTest {
	private PlantServer server;
	private Plant plant;

	@Before
	public void setUp() {
		server = Requests.startServer();
		plant = server.plant("DEMOACCESSKEY");
		// areas() reads getPlants().get(0), so stored state must be loaded before any test
		// navigates.
		AppState.getInstance().load(app());
	}

	@After
	public void tearDown() {
		server.stop();
	}

	static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** The plant overview of the stored server, then its live-values entry. */
	static AreasActivity areas() {
		Intent intent = new Intent(app(), PlantActivity.class);
		// The overview gets the first stored plant as its Plant extra. Its requests are run before
		// the Live values row is tapped.
		intent.putExtra("Plant", AppState.getInstance().getPlants().get(0));
		Activity overview = Robolectric.buildActivity(PlantActivity.class, intent).setup().get();
		Requests.run();
		tap(overview, "Live values");
		return next(overview, AreasActivity.class).get();
	}

	private static ActivityController<ObjectsActivity> objects(String area, String diagram) {
		AreasActivity areas = areas();
		tap(areas, area);
		DiagramsActivity diagrams = next(areas, DiagramsActivity.class).get();
		tap(diagrams, diagram);
		return next(diagrams, ObjectsActivity.class);
	}

	/** Taps the row that shows text, then lets the screen settle. */
	static void tap(Activity on, String text) {
		Screen.tap(on, text);
		settle();
	}

	/** Screen.next, then lets the screen settle. */
	static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
		ActivityController<T> controller = Screen.next(from, type);
		settle();
		return controller;
	}

	/** Lets posted work, layout and the list's self-posting animations run, frame by frame. */
	static void settle() {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		// Runs at most 200 tasks, so a looper that keeps posting cannot spin forever. Each task is
		// followed by 16 ms of clock time, about one frame. For example, an animation that reposts
		// itself every frame for 500 ms ends after about 32 rounds. idleFor then runs work delayed
		// by up to 50 ms more.
		for (int i = 0; i < 200 && !looper.isIdle(); i++) {
			looper.runOneTask();
			ShadowSystemClock.advanceBy(Duration.ofMillis(16));
		}
		looper.idleFor(Duration.ofMillis(50));
	}

	/** A finger put on the middle of view and lifted dy pixels lower (a tap when dy is 0). */
	static void drag(Activity on, View view, float dy) {
		int[] at = new int[2];
		view.getLocationOnScreen(at);
		// Starts at the centre of the view on screen. The down time stays fixed while each event
		// takes the current uptime.
		float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		// When dy is 0, steps is 1, giving only DOWN and UP at one point. Otherwise there are 11
		// events: DOWN at i 0, MOVE for 1 to 9, and UP at 10, each at y + dy*i/10. For example, dy
		// 300 moves 30 px per event.
		int steps = dy == 0 ? 1 : 10;
		for (int i = 0; i <= steps; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == steps ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y + dy * i / steps, 0);
			on.dispatchTouchEvent(event);
			event.recycle();
			// Settling after each event lets the view react, and lets its scrolling or drag
			// animations run, before the next event comes.
			settle();
		}
	}

	/** The options menu as the framework builds it when the screen invalidates it. */
	static Menu menu(Activity activity) {
		// A PopupMenu supplies an empty Menu without showing anything. Calling create and then
		// prepare fills in items, visibility and check marks from the activity's present state.
		Menu menu = new PopupMenu(activity, activity.getWindow().getDecorView()).getMenu();
		activity.onCreateOptionsMenu(menu);
		activity.onPrepareOptionsMenu(menu);
		return menu;
	}

	/** The object names, in the order the screen shows them. */
	private List<String> shownIds(String screen) {
		// Keeps only lines that are exactly an object id known to the server, in screen order, so
		// titles and values drop out.
		return List.of(screen.split("\n")).stream().filter(plant.objects::containsKey).toList();
	}

	private List<String> idsOfDiagram(String diagram, Comparator<Plant.Obj> order) {
		// The server's ids for the diagram, sorted by the given comparator, to match against
		// shownIds.
		return plant.objects.values().stream().filter(o -> o.diagram.equals(diagram)).sorted(order).map(o -> o.id).toList();
	}

	private static String title(int res, int count) {
		// A section header is the resource text upper-cased in the US locale, then a space and the
		// count in brackets.
		return app().getString(res).toUpperCase(Locale.US) + " (" + count + ")";
	}

	@Test
	public void areaDiagramObjects() throws Exception {
		AreasActivity areas = areas();
		Requests.restores(ReflectionHelpers.getField(areas.plant, "areasSummary"), new AreasSummaryResponse());
		String shown = text(areas);
		for (String area : plant.areas.values())
			assertTrue(area, shown.contains(area));
		tap(areas, plant.areas.get("2"));
		DiagramsActivity diagrams = Screen.rotate(next(areas, DiagramsActivity.class));   // each screen after a turn of the device
		// Element 1 of a diagram entry is the name the screen shows, so it is also the text tapped
		// next.
		assertTrue(text(diagrams).contains(plant.diagrams.get("20")[1]));
		tap(diagrams, plant.diagrams.get("20")[1]);
		ObjectsActivity objects = next(diagrams, ObjectsActivity.class).get();
		shown = text(objects);
		// With no sort chosen, the objects show in id order.
		assertEquals(idsOfDiagram("20", Comparator.comparing(o -> o.id)), shownIds(shown));
		for (String id : shownIds(shown))
			assertTrue(shown.contains(plant.objects.get(id).main().display));
		tap(objects, "PUMP_01");
		assertEquals("PUMP_01", Screen.rotate(next(objects, ObjectDetailsActivity.class)).getTitle().toString());

		// pull-to-refresh on Areas asks for the areas again, it does not open Favorites
		drag(areas, areas.findViewById(R.id.parent_container), 300);
		assertNull(shadowOf(areas).getNextStartedActivity());
		// The refresh appears as a started service whose Url extra names the AreasSummary request.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getStringExtra("Url").contains("/AreasSummary?"));
	}

	@Test
	public void sortOrdersAreAppliedAndRemembered() throws Exception {
		ActivityController<ObjectsActivity> controller = objects("Boiler house", "Boiler overview");
		ObjectsActivity objects = controller.get();
		assertEquals(idsOfDiagram("10", Comparator.comparing(o -> o.id)), shownIds(text(objects)));
		shadowOf(objects).clickMenuItem(R.id.action_sort_description);
		settle();
		// Ordering by description must reorder the same ids, and the menu must check the
		// description item.
		assertEquals(idsOfDiagram("10", Comparator.comparing(o -> o.description)), shownIds(text(objects)));
		assertTrue(menu(objects).findItem(R.id.action_sort_description).isChecked());
		objects = Screen.rotate(controller);   // the device turned, then another order
		shadowOf(objects).clickMenuItem(R.id.action_sort_type);
		settle();
		String shown = text(objects);
		// The type sort groups objects under headers with counts; the analog section comes first
		// and holds TEMP_01 alone.
		assertTrue(shown, shown.startsWith(title(R.string.ix_objects_analog_section_title, 1) + "\nTEMP_01"));
		assertTrue(shown, shown.contains(title(R.string.ix_objects_table_section_title, 1) + "\nMODE_01"));
		assertTrue(shown, shown.contains(title(R.string.ix_objects_string_section_title, 1) + "\nBATCH_TXT"));

		controller.pause();   // leaving the screen stores the choice; a restart reads it back
		AppState.getInstance().load(app());
		// A fresh activity from the same intent must start in the stored type order, with no menu
		// click.
		ObjectsActivity again = Robolectric.buildActivity(ObjectsActivity.class, objects.getIntent()).setup().get();
		Requests.run();
		settle();
		assertTrue(text(again).startsWith(title(R.string.ix_objects_analog_section_title, 1)));
	}

	@Test
	public void sectionsByTypeAfterAnEmptyReply() throws Exception {
		ObjectsActivity objects = objects("Boiler house", "Boiler overview").get();
		shadowOf(objects).clickMenuItem(R.id.action_sort_type);
		Map<String, Plant.Obj> all = new LinkedHashMap<>(plant.objects);
		plant.objects.clear();   // the diagram is empty for one reload
		shadowOf(objects).clickMenuItem(R.id.action_reload);
		Requests.run();
		settle();
		// With no objects, the type order shows the by-type header followed by the no-objects row.
		assertTrue(text(objects).startsWith(app().getString(R.string.ix_objects_by_type_section_title).toUpperCase(Locale.US)
				+ "\n" + app().getString(R.string.ix_objects_no_objects_available)));
		// After the objects come back, the next reload must build the typed sections again from
		// the empty state.
		plant.objects.putAll(all);
		shadowOf(objects).clickMenuItem(R.id.action_reload);
		Requests.run();
		settle();
		String shown = text(objects);
		assertTrue(shown, shown.startsWith(title(R.string.ix_objects_analog_section_title, 1)));
		assertTrue(shown, shown.contains(title(R.string.ix_objects_string_section_title, 1)));
	}

	@Test
	public void objectDetailsAndFavoriteToggle() throws Exception {
		ObjectsActivity objects = objects("Boiler house", "Boiler overview").get();
		tap(objects, "TEMP_01");
		ObjectDetailsActivity details = next(objects, ObjectDetailsActivity.class).get();
		String shown = text(details);
		Plant.Obj temp = plant.objects.get("TEMP_01");
		assertTrue(shown.contains(temp.description) && shown.contains(temp.area));
		for (Plant.Atom atom : temp.atoms.values())
			assertTrue(atom.display, shown.contains(atom.display));
		tap(details, "Acknowledged");   // the object's alarm
		// The alarm row starts the alarm details with the server's alarm id for TEMP_01 as its
		// AlarmId extra.
		assertEquals(plant.alarmOf("TEMP_01").id, shadowOf(details).getNextStartedActivity().getStringExtra("AlarmId"));

		Menu menu = menu(details);
		// Remove is hidden before adding and shown after; the menu is rebuilt each time to read
		// its present state.
		assertFalse(menu.findItem(R.id.action_remove_favorite).isVisible());
		shadowOf(details).clickMenuItem(R.id.action_add_favorite);
		settle();
		assertTrue(menu(details).findItem(R.id.action_remove_favorite).isVisible());
		AppState.getInstance().load(app());   // stored with the server
		assertTrue(AppState.getInstance().getPlants().get(0).getFavorites().containsFavorite("TEMP_01"));

		// A new details activity from the same intent checks that the favorite state survives.
		// Removing it must show add again and drop the favorite from storage.
		details = Robolectric.buildActivity(ObjectDetailsActivity.class, details.getIntent()).setup().get();
		Requests.run();
		shadowOf(details).clickMenuItem(R.id.action_remove_favorite);
		settle();
		assertTrue(menu(details).findItem(R.id.action_add_favorite).isVisible());
		AppState.getInstance().load(app());
		assertFalse(AppState.getInstance().getPlants().get(0).getFavorites().containsFavorite("TEMP_01"));
	}
}
