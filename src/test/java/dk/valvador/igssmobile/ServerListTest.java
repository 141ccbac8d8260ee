package dk.valvador.igssmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

import standin.Plant;
import standin.PlantServer;

/** The start and the server list, and the request rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class ServerListTest {

	/**
	 * Put in place of the demo user so the app's demo login is refused.
	 */
	private static final Plant.User WRONG = new Plant.User("not-demo", 3, true);

	private PlantServer server;
	private Plant plant;
	/**
	 * The server's demo record, kept so it can be put back.
	 */
	private Plant.User demo;

	@Before
	public void startServer() {
		server = Requests.startServer();
		plant = server.plant("DEMOACCESSKEY");
		demo = plant.users.get("demo");
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void startShowsTheDemoServerWithItsAlarmCount() {
		Requests.giveDeviceAnId();   // the servers stored at the first start are read back after the turn
		// The splash starts MainActivity; its recorded intent builds the list.
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Intent next = shadowOf(splash).getNextStartedActivity();
		Activity main = Screen.rotate(Robolectric.buildActivity(MainActivity.class, next).setup());   // after a turn of the device

		// A good reply shows OK and the alarm count of the ALL filter.
		assertRow(main, "Demo Server", "OK", plant.alarms("ALL").size() + "");
	}

	@Test
	public void failuresShowOnTheRowAndReloadOrPullAsksAgain() {
		plant.users.put("demo", WRONG);
		Activity main = launchMain();
		Requests.run();
		assertRow(main, "Demo Server", "Wrong user name or password", "");
		assertIcon(main, R.drawable.ic_key_gray_x);

		plant.users.put("demo", demo);
		// Reload starts the list request again, now with the demo user restored.
		shadowOf(main).clickMenuItem(R.id.action_reload);
		Requests.run();
		assertRow(main, "Demo Server", "OK", plant.alarms("ALL").size() + "");

		// With the server stopped the next request cannot connect, which the row reports as no
		// network.
		server.stop();
		pullDown(main.findViewById(R.id.swipe_container));
		Requests.run();
		assertRow(main, "Demo Server", "No network", "");
		assertIcon(main, R.drawable.ic_antenna_gray_x);
	}

	@Test
	public void bodiesThatAreNotJsonObjectsGetTheServiceOwnStatus() throws Exception {
		// Held in a one-element array so the handler can be given a new body between requests.
		String[] body = {"<html>busy</html>"};
		// Bound to loopback; port 0 lets the system choose a free port.
		HttpServer relay = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		relay.createContext("/", ex -> {
			byte[] bytes = body[0].getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, bytes.length);
			ex.getResponseBody().write(bytes);
			ex.close();
		});
		relay.start();
		System.setProperty("relay.url", "http://127.0.0.1:" + relay.getAddress().getPort());
		try {
			Activity main = launchMain();
			Requests.run();
			// A 200 reply whose body is HTML is shown as an unavailable server.
			assertRow(main, "Demo Server", "Server unavailable", "");
			assertIcon(main, R.drawable.ic_factory_gray_x);

			// A JSON body that does not parse, with a trailing comma and an unclosed brace, is
			// shown as invalid data.
			body[0] = "{\"Status\":{\"Code\":200,}";
			shadowOf(main).clickMenuItem(R.id.action_reload);
			Requests.run();
			assertRow(main, "Demo Server", "Invalid data", "");
			assertIcon(main, R.drawable.ic_puzzle_gray_x);
		} finally {
			relay.stop(0);
		}
	}

	@Test
	public void resultsOfCancelledRequestsAreDropped() {
		Activity main = launchMain();
		// launchMain already started one list request; reload starts a second, queued behind it.
		shadowOf(main).clickMenuItem(R.id.action_reload);
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		Intent cancelled = app.getNextStartedService();
		Intent current = app.getNextStartedService();

		// The newer request runs first; then the server refuses the login, so the older one would
		// show a wrong login. The row still shows OK, so its result was dropped.
		handle(current);
		plant.users.put("demo", WRONG);
		handle(cancelled);

		assertRow(main, "Demo Server", "OK", plant.alarms("ALL").size() + "");
	}

	@Test
	public void whatsNewShowsOncePerVersion() {
		launchMain();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("What is new", shadowOf(dialog).getTitle().toString());
		TextView notes = shadowOf(dialog).getView().findViewById(R.id.textmessage);
		// The notes shown are those of the installed version.
		assertTrue(notes.getText().toString().contains("3.1.2"));

		// Cleared so a dialog from the second launch would be seen.
		ShadowAlertDialog.reset();
		launchMain();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// A new versionName makes the dialog due again on the next launch.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo("dk.valvador.igssmobile").versionName = "3.2";
		launchMain();
		assertEquals("What is new", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	private static Activity launchMain() {
		return Robolectric.buildActivity(MainActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
	}

	private static void handle(Intent intent) {
		// Runs one request outside the Requests.run loop, so the test chooses the order.
		Robolectric.buildIntentService(RestService.class, intent).create().handleIntent();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void pullDown(View view) {
		// Sends a down, two moves 200 pixels further down, and an up, as a finger pulling the list
		// to refresh.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 120, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 220, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 220, 0));
	}

	private static void assertRow(Activity main, String name, String status, String alarms) {
		// findViewById returns the first view with each id, so the first row is checked.
		assertEquals(name, ((TextView) main.findViewById(R.id.text)).getText().toString());
		assertEquals(status, ((TextView) main.findViewById(R.id.subtext)).getText().toString());
		assertEquals(alarms, ((TextView) main.findViewById(R.id.status)).getText().toString());
	}

	private static void assertIcon(Activity main, int drawable) {
		View badge = main.findViewById(R.id.status);
		// Compares the resource the badge background was created from.
		assertEquals(drawable, shadowOf(badge.getBackground()).getCreatedFromResId());
	}
}
