/*
 * Tests the server list in Settings and the About screen against a local PlantServer. start()
 * gives the device an id and makes AsyncTasks run on the calling thread. It then launches
 * MainActivity and opens Settings from its menu. Each server test fills in EditPlantActivity,
 * saves with back and runs the requests. The result is handed back to Settings through
 * returnResult, using the request kept in started. The tests then read the list rows and the
 * server's records for adding, warnings, a refused duplicate key, a replaced entry stored without
 * plain key or user, and a removed server's unsubscribing.
 */
package dk.valvador.igssmobile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Resources;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import standin.PlantServer;

/** From Settings: manage servers (and the rules they rest on), and About. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ManageServersTest {
	private PlantServer server;
	private SettingsActivity settings;
	private IntentForResult started;

	@Before
	public void start() {
		server = Requests.startServer();
		// The device's id; its push registration (RegisterTask) runs at once instead of on a pool thread.
		Requests.giveDeviceAnId();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Requests.run();
		shadowOf(main).clickMenuItem(R.id.action_settings);
		// Settings is built from the intent MainActivity started from its menu.
		settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void addServer() throws Exception {
		Screen.tap(settings, settings.getString(R.string.ix_settings_add_server_cell_text));
		// Kept in a field so that returnResult can deliver the editor's result for this same
		// request.
		started = shadowOf(settings).getNextStartedActivityForResult();
		EditPlantActivity edit = Screen.rotate(Robolectric.buildActivity(EditPlantActivity.class, started.intent).setup());   // turned before typing
		save(edit, "North site", "NORTHACCESSKEY", "demo", "demo");
		assertEquals(List.of("Demo Server", "North site"), rows());
		// The stored access level must equal the server's api value for the key. The server must
		// know the device under the new name.
		assertEquals(server.plant("NORTHACCESSKEY").api, AppState.getInstance().getPlants().get(1).getAccessLevel());
		assertEquals("North site", server.plant("NORTHACCESSKEY").devices.get(Requests.DEVICE).plantName);
	}

	@Test
	public void wrongPasswordOrKeyGetsWarningAndSaveAnyway() throws Exception {
		EditPlantActivity edit = save(add(), "North site", "NORTHACCESSKEY", "demo", "wrong");
		AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(settings.getString(R.string.ix_server_setup_warn_user), shadowOf(warning).getMessage().toString());
		warning.getButton(AlertDialog.BUTTON_POSITIVE).performClick();   // Edit
		save(edit, "North site", "NOSUCHKEY", "demo", "demo");
		warning = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(settings.getString(R.string.ix_server_setup_warn_livekey), shadowOf(warning).getMessage().toString());
		// Nothing is added while the warning is open.
		assertEquals(List.of("Demo Server"), rows());
		warning.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();    // Save anyway
		returnResult(edit);
		assertEquals(List.of("Demo Server", "North site"), rows());
	}

	@Test
	public void oldServerRefusingSettingsIsCheckedWithValidUser() {
		EditPlantActivity edit = save(add(), "Old site", "OLDACCESSKEY", "demo", "demo");
		// The old server is accepted: the editor finishes and the row appears.
		assertTrue(edit.isFinishing());
		assertEquals(List.of("Demo Server", "Old site"), rows());
	}

	@Test
	public void accessKeyInUseIsRefused() {
		EditPlantActivity edit = save(add(), "Twin", "DEMOACCESSKEY", "demo", "demo");
		assertEquals(settings.getString(R.string.ix_server_setup_warn_duplicate_key), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// No service is started, so the duplicate key is refused before any request, and the
		// editor stays open.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
		assertFalse(edit.isFinishing());
	}

	@Test
	public void editedServerIsReplacedAndStoredEncrypted() {
		settings = Screen.rotate(Robolectric.buildActivity(SettingsActivity.class, settings.getIntent()).setup());   // after a turn of the device
		ListView list = list(settings.getWindow().getDecorView());
		list.performItemClick(list.getChildAt(0), 0, 0);
		save(opened(), "Main site", "DEMOACCESSKEY", "guest", "guest");
		assertEquals(List.of("Main site"), rows());
		String[] stored = AppState.getInstance().getPlants().get(0).toStringArray();
		// Must be the guest user's level on the server, as the entry now uses guest.
		assertEquals(String.valueOf(server.plant("DEMOACCESSKEY").users.get("guest").level()), stored[8]);   // access level
		// No stored preference value may contain the key or the user name as plain text.
		for (Object value : PreferenceManager.getDefaultSharedPreferences(settings).getAll().values())
			assertFalse(value.toString(), value.toString().contains("DEMOACCESSKEY") || value.toString().contains("guest"));
		Robolectric.buildActivity(MainActivity.class).setup();   // a restart loads them back
		// The entry loaded on restart must equal the saved one, field by field.
		assertArrayEquals(stored, AppState.getInstance().getPlants().get(0).toStringArray());
	}

	@Test
	public void removedServerIsUnsubscribed() throws Exception {
		// Registers the device on the server first, so the removal has a subscription to drop.
		server.plant("DEMOACCESSKEY").devices.put(Requests.DEVICE, new standin.Plant.Device());
		settings = Screen.rotate(Robolectric.buildActivity(SettingsActivity.class, settings.getIntent()).setup());   // after a turn of the device
		shadowOf(settings).clickMenuItem(R.id.action_settings_edit);
		shadowOf(Looper.getMainLooper()).idle();
		View decor = settings.getWindow().getDecorView();
		int[] at = new int[2];
		// A down and an up at one instant, 5 px inside the remove control's corner, make a tap
		// dispatched through the decor view.
		list(decor).findViewById(R.id.click_remove).getLocationOnScreen(at);
		long t = SystemClock.uptimeMillis();
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
			decor.dispatchTouchEvent(MotionEvent.obtain(t, t, action, at[0] + 5, at[1] + 5, 0));
		// Lets work posted with delays of up to a second run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// The platform's close button of the action mode ends edit mode; the requests run
		// afterwards.
		decor.findViewById(Resources.getSystem().getIdentifier("action_mode_close_button", "id", "android")).performClick();
		Requests.run();
		assertEquals(List.of(), rows());
		assertFalse(server.plant("DEMOACCESSKEY").devices.containsKey(Requests.DEVICE));
	}

	@Test
	public void aboutShowsVersion() throws Exception {
		Screen.tap(settings, settings.getString(R.string.ix_settings_about_cell_text));
		Activity about = Screen.rotate(Robolectric.buildActivity(AboutActivity.class, shadowOf(settings).getNextStartedActivity()).setup());
		String version = about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName;
		String shown = ((TextView) about.findViewById(R.id.version)).getText().toString();
		// The version text must contain versionName and be the start of the formatted version
		// string.
		assertTrue(shown, shown.contains(version) && about.getString(R.string.ix_about_current_version_format, version).startsWith(shown));
		assertNotNull(Screen.find(about, about.getString(R.string.ix_release_notes_v3dot1dot2)));
	}

	private EditPlantActivity add() {
		Screen.tap(settings, settings.getString(R.string.ix_settings_add_server_cell_text));
		return opened();
	}

	private EditPlantActivity opened() {
		started = shadowOf(settings).getNextStartedActivityForResult();
		return Robolectric.buildActivity(EditPlantActivity.class, started.intent).setup().get();
	}

	/** Types the fields, presses back (save) and runs the requests that starts. */
	private EditPlantActivity save(EditPlantActivity edit, String name, String key, String user, String password) {
		// The ids and values pair by index: name, key, user, password. Back then saves.
		int[] ids = {R.id.editName, R.id.editKey, R.id.editUsername, R.id.editPassword};
		String[] values = {name, key, user, password};
		for (int i = 0; i < ids.length; i++)
			((TextView) edit.findViewById(ids[i])).setText(values[i]);
		edit.onBackPressed();
		Requests.run();
		returnResult(edit);
		return edit;
	}

	private void returnResult(EditPlantActivity edit) {
		shadowOf(Looper.getMainLooper()).idle();
		// Only a finished editor has a result to deliver; while a warning dialog is up, Settings
		// is left as it was.
		if (edit.isFinishing())
			shadowOf(settings).receiveResult(started.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
	}

	/** The rows the server list shows. */
	private List<String> rows() {
		// Idling first lets a pending list refresh draw before the visible rows are read.
		shadowOf(Looper.getMainLooper()).idle();
		List<String> rows = new ArrayList<>();
		ListView list = list(settings.getWindow().getDecorView());
		for (int i = 0; i < list.getChildCount(); i++)
			rows.add(((TextView) list.getChildAt(i).findViewById(R.id.text)).getText().toString());
		return rows;
	}

	private static ListView list(View v) {
		return (ListView) Screen.find(v, ListView.class::isInstance);
	}
}
