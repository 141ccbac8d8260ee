package dk.valvador.igssmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.Predicate;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Reads and drives the screen as a user would. */
final class Screen {

	/** The first view, depth first from view, that wanted accepts. */
	static View find(View view, Predicate<View> wanted) {
		// The root is tested before its children, so a matching root is returned over any
		// descendant.
		if (wanted.test(view))
			return view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), wanted);
			if (found != null)
				return found;
		}
		// Null when no view in the tree matches.
		return null;
	}

	/** The shown TextView whose text is text. */
	static TextView find(Activity on, String text) {
		// Only shown views count, so a hidden view with the same text is skipped; contentEquals
		// also matches styled text.
		return (TextView) find(on.getWindow().getDecorView(), v -> v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText()));
	}

	/** Taps the row that shows text. */
	static void tap(Activity on, String text) {
		View row = find(on, text);
		// The text may sit inside its row; climb to the nearest ancestor that has a click
		// listener.
		while (!row.hasOnClickListeners())
			row = (View) row.getParent();
		row.performClick();
	}

	/** Starts the activity that from started, as the system would, and runs its requests. */
	static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Fails here when the started activity is of another type, before it is built.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		Requests.run();
		return controller;
	}

	/** Turns the device: the activity is built again from its saved state, then its requests run. */
	static <T extends Activity> T rotate(ActivityController<T> controller) {
		T activity = controller.recreate().get();
		if (activity instanceof BaseActivity)   // else the first reply restarts the app (System.exit)
			assertNotNull(((BaseActivity) activity).getFragment());
		// Requests started by the rebuilt activity are run so it gets its replies.
		Requests.run();
		return activity;
	}

	/** The visible text of the screen, one view a line. */
	static String text(Activity on) {
		StringBuilder text = new StringBuilder();
		collect(on.getWindow().getDecorView(), text);
		return text.toString();
	}

	private static void collect(View view, StringBuilder text) {
		// An invisible or gone view hides its whole subtree, so children are not visited.
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			text.append(((TextView) view).getText()).append('\n');
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			collect(((ViewGroup) view).getChildAt(i), text);
	}
}
