package dk.valvador.igssmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.Plant;
import standin.PlantServer;

/** Setting a value or sending a command from the object details (ObjectValueActivity). */
@RunWith(RobolectricTestRunner.class)
public class SetValueTest {
	private PlantServer server;
	private Plant plant;
	/**
	 * Kept so setValueInRange can pause and resume the details after the value screen finishes.
	 */
	private ActivityController<ObjectDetailsActivity> details;

	@Before
	public void setUp() {
		server = Requests.startServer();
		plant = server.plant("DEMOACCESSKEY");
		// openDetails skips the server list, so the servers must be loaded here.
		AppState.getInstance().load(RuntimeEnvironment.getApplication());
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Opens the object's details as ObjectsActivity does (TrendTest starts there too). */
	static ActivityController<ObjectDetailsActivity> openDetails(String objectId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ObjectDetailsActivity.class);
		intent.putExtra("Plant", AppState.getInstance().getPlants().get(0));
		intent.putExtra("ObjectId", objectId);
		intent.putExtra("ShowObjectNameInTitle", true);
		ActivityController<ObjectDetailsActivity> details = Robolectric.buildActivity(ObjectDetailsActivity.class, intent).setup();
		Requests.run();
		return details;
	}

	/** Taps the atom's row on the details and opens the screen it starts. */
	private Activity openValue(String objectId, String atomName) {
		details = openDetails(objectId);
		// Screen.tap climbs from the label to the first ancestor with a click listener.
		Screen.tap(details.get(), atomName);
		Intent next = shadowOf(details.get()).getNextStartedActivity();
		return Robolectric.buildActivity(ObjectValueActivity.class, next).setup().get();
	}

	private static void type(View view, String text) {
		((EditText) view).setText(text);
	}

	private static View comment(Activity value) {
		// The comment section is found by its tag, a string resource id, then the edit field
		// inside it.
		return value.getWindow().getDecorView().findViewWithTag(R.string.ix_set_value_comment_section_title).findViewById(R.id.edit_text);
	}

	/** Taps Submit and returns the message of the dialog it shows (a refusal or the confirmation). */
	private static String submit(Activity value) {
		Screen.tap(value, "Submit");
		return shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
	}

	/** Confirms the dialog Submit showed and runs the request it starts. */
	private static void confirm() {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Requests.run();
	}

	@Test
	public void setValueInRange() {
		Plant.Atom setpoint = plant.objects.get("TEMP_01").atom(3);
		// The old display text appears in the confirmation as the current value.
		String before = setpoint.display;
		details = openDetails("TEMP_01");
		Screen.tap(details.get(), "Setpoint");
		Activity value = Screen.rotate(Robolectric.buildActivity(ObjectValueActivity.class, shadowOf(details.get()).getNextStartedActivity()).setup());   // turned before typing
		type(value.findViewById(R.id.edit_value), "45.56");
		type(comment(value), "warmer");
		// The confirmation names the atom, the object, the old value and the new one; typed 45.56
		// is shown as "45.6 °C".
		assertEquals(String.format(value.getString(R.string.ix_set_value_confirmation_value_message), "Setpoint", "TEMP_01", before, "45.6 °C"),
				submit(value));
		confirm();

		assertTrue(value.isFinishing());
		assertEquals(45.6, setpoint.raw, 0);   // rounded to the format's one decimal
		assertEquals("warmer", setpoint.comment);
		details.pause().resume();   // back on the details, which reload
		Requests.run();
		// The details show the setpoint's new display after reloading.
		assertNotNull(Screen.find(details.get(), setpoint.display));
	}

	@Test
	public void outOfRangeAndMalformedNumbersAreRefused() {
		Plant.Atom setpoint = plant.objects.get("TEMP_01").atom(3);
		Activity value = openValue("TEMP_01", "Setpoint");
		View edit = value.findViewById(R.id.edit_value);
		// Just above the server's maximum and then just below its minimum; both are refused as out
		// of range.
		type(edit, String.valueOf(setpoint.max + 0.1));
		assertEquals(value.getString(R.string.ix_set_value_numeric_out_of_range), submit(value));
		type(edit, String.valueOf(setpoint.min - 0.1));
		assertEquals(value.getString(R.string.ix_set_value_numeric_out_of_range), submit(value));
		// A comma as decimal separator is refused as invalid text.
		type(edit, "4,5");
		assertEquals(value.getString(R.string.ix_set_value_numeric_invalid_text), submit(value));
		// None of the refused submits started a request.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
	}

	@Test
	public void textLengthIsChecked() {
		Plant.Atom text = plant.objects.get("BATCH_TXT").atom(0);
		Activity value = openValue("BATCH_TXT", "Text");
		View edit = value.findViewById(R.id.edit_text);
		// The same refusal, formatted with the minimum and maximum length, covers both the empty
		// and the too long text.
		String refused = String.format(value.getString(R.string.ix_set_value_string_length_warning), text.minLength, text.maxLength);
		assertEquals(refused, submit(value));
		// One character over the maximum.
		type(edit, "x".repeat(text.maxLength + 1));
		assertEquals(refused, submit(value));
		type(edit, "Batch 18");
		submit(value);
		confirm();
		assertEquals("Batch 18", text.display);
	}

	@Test
	public void commandAsksPerformerCommentAndVerifier() {
		Activity value = openValue("VALVE_01", "Status");
		View screen = value.getWindow().getDecorView();
		View performer = screen.findViewWithTag(R.string.ix_set_value_performedby_password_title);
		View verifier = screen.findViewWithTag(R.string.ix_set_value_verifiedby_section_title);
		Plant.Atom state = plant.objects.get("VALVE_01").atom(1);
		// The row showing the label of the server's current command, found through its text's
		// parent.
		View current = (View) Screen.find(value, state.commands[state.raw.intValue()]).getParent();
		assertEquals(View.VISIBLE, current.findViewById(R.id.button_indicator).getVisibility());   // the server's one is checked
		// Submitting before a command is picked gives the selection warning.
		assertEquals(value.getString(R.string.ix_set_value_command_select_warning), submit(value));

		Screen.tap(value, "OPEN");
		// The performer name comes filled in with the login user.
		assertEquals("demo", ((EditText) performer.findViewById(R.id.edit_username)).getText().toString());
		type(performer.findViewById(R.id.edit_password), "wrong");
		assertEquals(value.getString(R.string.ix_set_value_performedby_invalid_password), submit(value));
		type(performer.findViewById(R.id.edit_password), "demo");
		assertEquals(value.getString(R.string.ix_set_value_comment_empty_warning), submit(value));
		type(comment(value), "open for flushing");
		type(verifier.findViewById(R.id.edit_username), "demo");
		type(verifier.findViewById(R.id.edit_password), "demo");
		// The verifier must differ from the performer, so "demo" twice is refused.
		assertEquals(value.getString(R.string.ix_set_value_verifiedby_same_user), submit(value));

		type(verifier.findViewById(R.id.edit_username), "verifier");
		type(verifier.findViewById(R.id.edit_password), "verify");
		submit(value);
		confirm();
		// The server's raw value now indexes the OPEN command.
		assertEquals("OPEN", state.commands[state.raw.intValue()]);
		assertEquals("verifier", state.verifiedBy);
		assertTrue(value.isFinishing());
	}

	@Test
	public void refusalFromServerIsShown() {
		Plant.Atom setpoint = plant.objects.get("TEMP_01").atom(3);
		double before = setpoint.raw;
		Activity value = openValue("TEMP_01", "Setpoint");
		type(value.findViewById(R.id.edit_value), "50");
		type(comment(value), "x");
		setpoint.readOnly = true;   // made read-only on the server meanwhile
		submit(value);
		confirm();
		// The server's refusal is shown with the text for a forbidden status.
		assertEquals(String.format(value.getString(R.string.ix_set_value_value_failed_text),
				value.getString(R.string.ix_rest_reply_long_status_code_forbidden)),
				shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		// The refused request left the server's raw value unchanged.
		assertEquals(before, setpoint.raw, 0);
	}
}
