/*
 * Robolectric tests that drive the alarm details screen against a local PlantServer. Each test
 * reaches an alarm through the plant overview and the list of the ALL filter. The tests then
 * acknowledge the alarm with a comment, open an alarm the server has dropped, or try to
 * acknowledge as a user who is refused. setUp gives each test a fresh server and tearDown stops
 * it. Assertions read both the server's Plant record and the views shown. The helpers at the end
 * hold the shared navigation, and shown reads a property row through the string id used as its
 * tag.
 */
package dk.valvador.igssmobile;

import static dk.valvador.igssmobile.PlantOverviewTest.tagged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.Plant;
import standin.PlantServer;

/** An alarm's details, acknowledged with a comment; the 410 and failure dialogs. */
@RunWith(RobolectricTestRunner.class)
public class AlarmDetailsTest {

	private PlantServer server;
	private Plant plant;

	@Before
	public void setUp() {
		server = Requests.startServer();
		// The server's record for DEMOACCESSKEY; tests change it before the app reads it, and
		// inspect it afterwards.
		plant = server.plant("DEMOACCESSKEY");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void acknowledgeWithCommentChangesTheAlarmAndReloads() {
		AlarmsActivity alarms = alarmList();
		tagged(alarms.getWindow().getDecorView(), "1001").performClick();
		// From here on the test uses the activity that Screen.rotate returns, not the one first
		// opened.
		AlarmDetailsActivity details = Screen.rotate(Screen.next(alarms, AlarmDetailsActivity.class));   // turned before acknowledging
		Requests.restores(details.plant.getAlarmDetails(), new AlarmDetailsResponse());
		ViewGroup rows = details.findViewById(R.id.parent_container);
		// The row count before acknowledging; it is compared at the end to show that the reload
		// reused the rows.
		int shown = rows.getChildCount();
		AlertDialog ask = tapAcknowledge(details);
		Button acknowledge = ask.getButton(DialogInterface.BUTTON_POSITIVE);
		assertFalse(acknowledge.isEnabled());   // the server asks for a comment, none typed yet
		shadowOf(Looper.getMainLooper()).idle();   // the dialog on screen
		// After the looper idles, the view set on the dialog is the comment field, so it can be
		// read from the shadow.
		EditText comment = (EditText) shadowOf(ask).getView();
		ask.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_M));   // a key of a hardware keyboard
		// The typed m lands in the comment field, which shows the dialog passes hardware key
		// events on to it.
		assertEquals("m", comment.getText().toString());
		// Setting the text runs the dialog's text watcher, which enables the positive button for
		// non-empty text.
		comment.setText("Motor breaker reset");
		assertTrue(acknowledge.isEnabled());
		acknowledge.performClick();
		// Runs the request the click sent and what follows it, before the server and the screen
		// are read.
		Requests.run();

		Plant.Alarm alarm = plant.alarms.get("1001");
		assertEquals("ACKNOWLEDGED", alarm.state());
		assertEquals("Motor breaker reset", alarm.comment);
		View screen = details.getWindow().getDecorView();
		// The state row may differ in case, so it is upper-cased before it is compared with the
		// server's state.
		assertEquals(alarm.state(), shown(screen, R.string.ix_alarm_details_alarm_state_property_name).toUpperCase());
		assertEquals(alarm.ackUser, shown(screen, R.string.ix_alarm_details_alarm_user_property_name));
		assertEquals(alarm.comment, shown(screen, R.string.app_name));   // the note row
		// The acknowledge button is looked up by its string id as tag, and must be hidden once the
		// alarm is acknowledged.
		assertEquals(View.GONE, screen.findViewWithTag(R.string.ix_alarm_details_acknowledge_button).getVisibility());
		assertEquals(shown, rows.getChildCount());   // the reload updated the rows in place, no new spaces
	}

	@Test
	public void alarmTheServerNoLongerKnowsGetsTheDialogAndCloses() {
		AlarmsActivity alarms = alarmList();
		plant.alarms.remove("1001");   // gone from the server since the list was loaded
		AlarmDetailsActivity details = open(alarms, "1001");
		// The latest dialog must be the not-found one. Pressing its positive button and idling the
		// looper must finish the screen.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(details.getString(R.string.ix_alarm_details_alarm_not_found_title), shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(details.isFinishing());
	}

	@Test
	public void refusedAcknowledgeGetsItsDialog() {
		// Replaces the demo user's record on the server. The alarm must then stay ACTIVE, and the
		// failure dialog must name the refusal.
		plant.users.put("demo", new Plant.User("demo", 3, false));   // may read, may not acknowledge
		AlarmDetailsActivity details = open(alarmList(), "1001");
		AlertDialog ask = tapAcknowledge(details);
		((EditText) shadowOf(ask).getView()).setText("Seen");
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Requests.run();
		AlertDialog failed = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(details.getString(R.string.ix_alarm_acknowledge_failed_title), shadowOf(failed).getTitle().toString());
		// Only the end of the message is fixed, the long text for HTTP 403; other text may come
		// before it.
		assertTrue(shadowOf(failed).getMessage().toString().endsWith(
				details.getString(HttpStatusResources.longStatusText(403))));
		assertEquals("ACTIVE", plant.alarms.get("1001").state());
	}

	private static AlarmsActivity alarmList() {
		// Goes through the overview and its ALL filter row, then sorts by priority so alarm 1001
		// is first; idling lets the re-sorted list draw.
		PlantActivity plant = PlantOverviewTest.openPlant("AlarmFiltersSummary");
		tagged(plant.getWindow().getDecorView(), "ALL").performClick();
		AlarmsActivity alarms = Screen.next(plant, AlarmsActivity.class).get();
		shadowOf(alarms).clickMenuItem(R.id.action_sort_priority);   // 1001 comes first
		shadowOf(Looper.getMainLooper()).idle();
		return alarms;
	}

	private static AlarmDetailsActivity open(AlarmsActivity alarms, String alarmId) {
		// Taps the row tagged with the alarm id, and returns the details activity that the tap
		// started.
		tagged(alarms.getWindow().getDecorView(), alarmId).performClick();
		return Screen.next(alarms, AlarmDetailsActivity.class).get();
	}

	private static AlertDialog tapAcknowledge(AlarmDetailsActivity details) {
		// The button carries its string id as tag; the latest dialog afterwards is the comment
		// prompt that the tap opened.
		details.getWindow().getDecorView().findViewWithTag(R.string.ix_alarm_details_acknowledge_button).performClick();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** The value shown in the property row labelled nameId. */
	private static String shown(View screen, int nameId) {
		// Each property row carries its label's string id as tag, and shows its value in the child
		// R.id.text.
		return ((TextView) screen.findViewWithTag(nameId).findViewById(R.id.text)).getText().toString();
	}
}
