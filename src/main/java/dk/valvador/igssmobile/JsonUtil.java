/*
 * Static helpers for server JSON: reading numbers with a default, normalizing colors, parsing
 * dates in the /Date(ms)/ form and turning a Date into readable timestamp text.
 */
package dk.valvador.igssmobile;

import android.content.Context;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil
{
	/**
	 * Returns def, instead of throwing, when the key is missing or its value is not a number.
	 */
	public static double optDouble(JSONObject json, String key, double def)
	{
		try 
		{
			return json.getDouble(key);
		}
		catch (JSONException e) 
		{
			return def;
		}
	}

	public static String formatTimestamp(Context context, Date fieldValue)
	{
		String formattedTimestamp;
		// A time of 0, which parseDate gives for "null" or unreadable dates, shows the
		// no-timestamp text.
		if (fieldValue.getTime() == 0)
		{
			formattedTimestamp = context
					.getResources().getString(
							R.string.ix_readable_timestamp_no_timestamp);
		}
		else if (android.text.format.DateUtils
				.isToday(fieldValue.getTime()))
		{
			formattedTimestamp = String.format(context
					.getResources()
					.getString(
							R.string.ix_readable_timestamp_today),
					DateFormat.getTimeInstance()
							.format(fieldValue));
		}
		else if (android.text.format.DateUtils.isToday(fieldValue
				.getTime() + android.text.format.DateUtils.DAY_IN_MILLIS))
		{
			// Reached when adding one day moves the time onto today, that is, for a time from
			// yesterday.
			formattedTimestamp = String.format(
					context.getResources().getString(
							R.string.ix_readable_timestamp_yesterday),
					DateFormat.getTimeInstance()
					.format(fieldValue));
		}
		else
		{
			formattedTimestamp = DateFormat
					.getDateTimeInstance()
							.format(fieldValue);
		}
		return formattedTimestamp;
	}


	public static String normalizeColor(String color)
	{
		// The text "null", which is how getString reads a JSON null, becomes a fixed fallback
		// color. Lowercasing with Locale.US keeps the result independent of the device locale.
		if (color.equals("null"))
			color = "#ff00ff";
		return color.toLowerCase(Locale.US);
	}

	public static String getColor(JSONObject data, String key) throws JSONException
	{
		String color = data.getString(key);
		return JsonUtil.normalizeColor(color);
	}

	/**
	 * Reads the milliseconds between "/Date(" and ")". For example, "/Date(1000)/" gives 1000 ms,
	 * and so does "/Date(1000+0200)/", whose offset only names the sender's zone. Anything else
	 * gives a time of 0.
	 */
	public static Date parseDate(String dateString) {
		long fieldValue = 0;
		if (!dateString.equals("null"))
		{
			// j is the index just past the marker, when there is one.
			int j = dateString.indexOf("/Date(") + "/Date(".length();
			int k = dateString.indexOf(")");
			// The contains check covers j, which is 5 when the marker is absent because indexOf
			// returned -1.
			if (dateString.contains("/Date(") && (k != -1) && (j < k))
			{
				// The lookbehind splits only at a + or - that follows a digit, so a zone offset is
				// dropped but the sign of a negative value such as -1000 is kept.
				dateString = dateString.substring(j, k).split("(?<=\\d)[+-]")[0];
				// Long.valueOf throws NumberFormatException if what remains is not a whole number.
				fieldValue = Long.valueOf(dateString).longValue();
			}
		}
		return new Date(fieldValue);
	}

	public static Date getDate(JSONObject data, String key) throws JSONException {
		return JsonUtil.parseDate(data.getString(key));
	}
}
