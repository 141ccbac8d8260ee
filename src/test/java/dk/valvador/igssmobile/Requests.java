package dk.valvador.igssmobile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

import standin.PlantServer;

/**
 * The device's part under Robolectric: a stand-in server on this machine that the relay.url
 * setting points at, and RestService run for each intent the app started (Robolectric only
 * records startService), with the main looper idled so results arrive as on a device.
 */
final class Requests {

	/** The device's ANDROID_ID, which the app registers for push and encrypts its servers with. */
	static final String DEVICE = "a1b2c3d4e5f60718";

	private Requests() {
	}

	/** A device has an ANDROID_ID; Robolectric's has none. */
	static void giveDeviceAnId() {
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE);
	}

	/** Also starts the app as a new process would: no app state loaded, no alarms queued. */
	static PlantServer startServer() {
		// Clearing the singleton makes the next AppState.getInstance load afresh, as in a new
		// process.
		ReflectionHelpers.setStaticField(AppState.class, "instance", null);
		AlarmNotifier.clearQueued = true;
		// Pushes are stamped with System.currentTimeMillis, so the device clock must agree to
		// judge them recent.
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());   // the device's clock, as the server's
		// Port 0 takes any free port; url() reports the one actually bound.
		PlantServer server = PlantServer.start(0);
		System.setProperty("relay.url", server.url());
		return server;
	}

	/** Runs started RestService intents, and those their results start, until none is left. */
	static void run() {
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		// Idle first, so requests that posted main-thread work starts get queued before the loop
		// reads them.
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent;
		while ((intent = app.getNextStartedService()) != null) {
			// Intents for other services are taken off the queue but not run.
			if (RestService.class.getName().equals(intent.getComponent().getClassName())) {
				// A RestService result may start further requests; the loop runs until the queue
				// is empty.
				Robolectric.buildIntentService(RestService.class, intent).create().handleIntent();
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** A reply the app got, flattened to strings as it travels between service and screens, reads the same restored into empty. */
	static void restores(RestResponse reply, RestResponse empty) {
		// The reply is flattened and read back; equal lists show the round trip loses nothing.
		empty.fromStringArray((String[]) reply.toList().toArray(new String[0]));
		assertEquals(reply.toList(), empty.toList());
	}
}
