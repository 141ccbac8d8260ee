/*
 * Robolectric tests of the trend screen, opened by a trend button on an object's details. Each
 * test opens the screen, reads the URL the app queued as a started service with its "Url" extra,
 * and only then runs it with Requests.run() against a PlantServer started before each test. The
 * first test compares the line chart's points and limit lines with what the server answers, then
 * draws the screen and taps it to check the label the tap writes. The second checks the begin and
 * end times sent for the 4 days interval and for a day picked in the date dialog.
 */
package dk.valvador.igssmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import standin.Plant;
import standin.PlantServer;

/** The trend of an object (TrendActivity), opened from its details. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TrendTest {
	/**
	 * Started before each test and stopped after it; tests change its plant data directly before
	 * opening screens.
	 */
	private PlantServer server;

	@Before
	public void setUp() {
		server = Requests.startServer();
		// Loads the app's saved state into the AppState singleton before any screen is opened.
		AppState.getInstance().load(RuntimeEnvironment.getApplication());
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Taps a trend button on the object's details and opens the screen it starts. */
	private static TrendActivity openTrend(String objectId, String button) {
		Activity details = SetValueTest.openDetails(objectId).get();
		Screen.find(details, button).performClick();
		// The click only records the intent, so the test builds TrendActivity from that recorded
		// intent and takes it through setup (create, start, resume, visible).
		return Robolectric.buildActivity(TrendActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
	}

	/** The TrendData request the app started last (not yet run). */
	private static Uri request() {
		// peekNextStartedService does not remove the intent, so repeated calls give the same
		// request until another service start is recorded.
		return Uri.parse(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService().getStringExtra("Url"));
	}

	private static long utc(String time) throws Exception {
		// Reads the times the app puts in its query parameters as yyyy-MM-dd-HH-mm-ss in UTC,
		// giving epoch milliseconds that do not depend on the device's time zone.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format.parse(time).getTime();
	}

	@Test
	public void oneHourTrendShowsTheServersPointsAndLimits() throws Exception {
		server.plant("DEMOACCESSKEY").objects.get("TEMP_01").atom(2).unit = "%";   // a unit that is also a format sign
		TrendActivity trend = openTrend("TEMP_01", "1 hour");
		Uri url = request();
		JSONArray pairs;
		try (InputStream in = new URL(url.toString()).openStream()) {   // what the server answers to this request, as the app asks it
			pairs = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8))
					.getJSONObject("TrendData").getJSONArray("TrendDataValuePairs");
		}
		// Runs the queued request only after the test has read the server's answer itself above.
		Requests.run();
		LineChart chart = trend.findViewById(R.id.trend);
		LineDataSet set = chart.getData().getDataSetByIndex(0);
		assertEquals(pairs.length() + 1, set.values.size());   // and the last value again at the request time
		for (int i = 0; i < pairs.length(); i++) {
			Entry e = set.values.get(i);
			// Every non-digit is stripped, so the digits inside the Time text are read as one
			// number of milliseconds and compared with the chart's time within one second.
			long time = Long.parseLong(pairs.getJSONObject(i).getString("Time").replaceAll("\\D", ""));
			assertEquals(pairs.getJSONObject(i).getDouble("Value"), e.getY(), 1e-4);
			assertEquals(time, trend.xValueToDate(e.getX()).getTime(), 1000.0);   // in double: the float overload rounds to 131 s
		}
		// The one-hour trend must use straight segments, not the STEPPED mode the chart also
		// draws.
		assertEquals(LineDataSet.Mode.LINEAR, set.mode);

		Plant.Obj temp = server.plant("DEMOACCESSKEY").objects.get("TEMP_01");
		// The left axis must hold exactly four limit lines, the raw values of atoms 0, 5, 1 and 4
		// as floats, in that order.
		assertEquals(List.of(temp.atom(0).raw.floatValue(), temp.atom(5).raw.floatValue(), temp.atom(1).raw.floatValue(),
				temp.atom(4).raw.floatValue()), chart.getAxisLeft().limitLines.stream().map(line -> line.limit).toList());

		shadowOf(Looper.getMainLooper()).idle();   // the screen as the user sees it, then a tap in the middle of the hour
		View screen = trend.getWindow().getDecorView();
		// Drawing once makes the chart record how x maps to pixels; without it the tap below would
		// select nothing.
		screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
		long now = SystemClock.uptimeMillis();
		// A down and, 50 ms later, an up at the chart's centre; the chart acts on the up only.
		chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, chart.getWidth() / 2f, chart.getHeight() / 2f, 0));
		chart.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, chart.getWidth() / 2f, chart.getHeight() / 2f, 0));
		// Finds the entry nearest x = 1800, half of 3600, the value the test expects at the
		// chart's centre, with the same nearest-point search the chart uses.
		Entry middle = set.values.get(0);
		for (Entry e : set.values)
			if (Math.abs(e.getX() - 1800) < Math.abs(middle.getX() - 1800))
				middle = e;
		// The expected label ends with the unit "%" set at the start, written %% in this format,
		// so the test checks the unit stays a plain character in the label.
		assertEquals(String.format("TEMP_01: (%s) %.1f %%", new SimpleDateFormat("d. MMM HH:mm:ss").format(trend.xValueToDate(middle.getX())),
				middle.getY()), set.label);
	}

	@Test
	public void fourDaysAndPickedDateSendTheirBeginAndEnd() throws Exception {
		TrendActivity trend = openTrend("TEMP_01", "4 days");
		Uri url = request();
		// The 4 days request must end at the current time, within 5 s, and begin 96 hours (4 × 24)
		// before its end.
		long end = utc(url.getQueryParameter("endTime"));
		assertTrue(Math.abs(System.currentTimeMillis() - end) < 5000);
		assertEquals(96 * Plant.HOUR, end - utc(url.getQueryParameter("beginTime")));
		assertEquals(trend.getString(R.string.ix_interval_4_days_back), trend.getTitle());
		// Runs the 4-day request before a date is picked.
		Requests.run();

		shadowOf(trend).clickMenuItem(R.id.go_to_date);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// A day ten days back is picked in the dialog opened from the options menu; idling the
		// main looper lets the confirm click take effect.
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, -10);
		picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		url = request();
		// GregorianCalendar uses the default time zone, so the expected begin is local midnight of
		// the picked day and the end 96 hours later.
		long begin = new GregorianCalendar(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH)).getTimeInMillis();
		assertEquals(begin, utc(url.getQueryParameter("beginTime")));
		assertEquals(begin + 96 * Plant.HOUR, utc(url.getQueryParameter("endTime")));
	}
}
