/*
 * Shows one alarm and lets the user acknowledge it. onCreate reads the alarm id from the intent,
 * cancels the notification that opened the screen if there is one, and attaches the fragment.
 * reload cancels pending requests, clears the cached server settings and filter summary, and
 * requests server settings and alarm details again. Replies reach onRequestFinished, which stores
 * them on plant before the base class sees them. Acknowledging goes from a confirmation dialog to
 * acknowledgeAlarm, and its remembered request id makes success reload the screen and failure show
 * an error dialog.
 */
package dk.valvador.igssmobile;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.EditText;

import java.util.Locale;

public class AlarmDetailsActivity extends BaseActivity implements AcknowledgeListener, StringCallback {
	/**
	 * Id of the latest acknowledge request, compared with incoming request ids to tell its reply
	 * apart from the settings and details replies.
	 */
	private int acknowledgeRequestId;
	private AlarmDetailsFragment contentFragment;
	private String alarmId;

	void acknowledgeAlarm(String comment) {
		// Earlier requests are cancelled first, so only the acknowledge request is in flight when
		// it starts.
		cancelRequests();
		startRequest(plant.getPlantId(), RestUrlBuilder.acknowledgeAlarm(
				plant.getAccessKey(), plant.getUsername(), plant.getPassword(), alarmId, comment),
				R.string.ix_alarm_acknowledge_progress_text);
		// Read right after startRequest, so it holds the requestCount value in effect for the
		// acknowledge request.
		acknowledgeRequestId = requestCount;
	}

	// The alarm is gone, so the screen closes with the dialog.
	void onDialogDismissed() {
		finish();
	}

	@Override
	protected void onRequestFinished(int requestId, int plantId, int statusCode,
									 RestResponse response) {

		// The type checks come first, so the acknowledge reply reaches the id check only when it
		// is neither a settings nor a details response; a successful acknowledge then triggers a
		// full reload.
		if (response instanceof ServerSettingsResponse)
			plant.setServerSettings((ServerSettingsResponse)response);
		else if (response instanceof AlarmDetailsResponse)
			plant.setAlarmDetails((AlarmDetailsResponse)response);
		else if (requestId == acknowledgeRequestId)
			reload();

		super.onRequestFinished(requestId, plantId, statusCode, response);
	}

	@Override
	public void onResult(String alarmId) {
		cancelRequests();

		Intent intent = new Intent(this, ObjectDetailsActivity.class);
		intent.putExtra("Plant", plant);
		intent.putExtra("ObjectId", plant.getAlarmDetails().alarmDetails.objectId);
		intent.putExtra("ShowObjectNameInTitle", false);
		startActivity(intent);
	}

	@Override
	protected void onRequestFailed(int requestId, int plantId, int statusCode, RestResponse response) 
	{
		// The plant's last status code is set to the failing one before any dialog is
		// shown.
		plant.setLastStatusCode(statusCode);

		// For an alarm details reply, only status 410 produces a dialog here (alarm not found);
		// other failing statuses get no dialog of their own before the base class runs.
		if (response != null && response instanceof AlarmDetailsResponse) {
			if (statusCode == 410)
				new AlertDialog.Builder(this)
					.setTitle(R.string.ix_alarm_details_alarm_not_found_title)
					.setMessage(R.string.ix_alarm_details_alarm_not_found_message)
					.setPositiveButton(R.string.ix_alarm_details_alarm_not_found_button, new AlarmDetailsDismissListener(this))
					.create()
					.show();
		} else if (requestId == acknowledgeRequestId) {
			// The failure text is built by putting the long text for the HTTP status code into the
			// acknowledge-failed template.
			String errorMessage = String.format(Locale.US, getResources().getString(R.string.ix_alarm_acknowledge_failed_text), 
					getResources().getString(HttpStatusResources.longStatusText(statusCode)));
			new AlertDialog.Builder(this)
				.setTitle(R.string.ix_alarm_acknowledge_failed_title)
				.setMessage(errorMessage)
				.setPositiveButton(R.string.ix_alarm_acknowledge_failed_close_button, null)
				.create()
				.show();
			disableAutoScroll();
		}

		super.onRequestFailed(requestId, plantId, statusCode, response);
	}

	@Override
	public void onAcknowledgeSelected() {
		// The comment box is always created, but it joins the dialog only when a comment is asked
		// for.
		final EditText commentBox = new EditText(this);
		final AlarmInfo alarmInfo = plant.getAlarmDetails().alarmDetails;
		String message = String.format(getResources().getString(R.string.ix_alarm_acknowledge_confirmation_message),
				alarmInfo.objectName, alarmInfo.description); 

		AlertDialog.Builder builder = new AlertDialog.Builder(this)
			.setTitle(R.string.ix_alarm_acknowledge_confirmation_title)
			.setOnKeyListener(new AlarmNoteKeyListener(this, commentBox))
			.setMessage(message)
			.setNeutralButton(R.string.ix_alarm_acknowledge_confirmation_cancel_button, null)
			.setPositiveButton(R.string.ix_alarm_acknowledge_confirmation_acknowledge_button, new AlarmNoteApplyListener(this, commentBox));

		ServerSettingsResponse serverSettings = plant.getServerSettings();
		// A comment is asked for when the settings have not arrived yet (null) or the server
		// requires one, so a missing setting falls back to asking.
		boolean askForComment = (serverSettings == null || serverSettings.commentOnAcknowledge);

		if (askForComment)
			builder.setView(commentBox);

		// The dialog is shown before getButton is used, because AlertDialog creates its buttons
		// only when it is shown.
		AlertDialog dialog = builder.create();
		dialog.show();

		if (askForComment) {
			commentBox.requestFocus();
			commentBox.addTextChangedListener(new CommentTextWatcher(this, dialog));

			// When a comment is required, the acknowledge button starts disabled; the text watcher
			// attached above gets the dialog so that it can reach this button.
			dialog.getButton(Dialog.BUTTON_POSITIVE).setEnabled(false);

			// Forces the soft keyboard open so the user can type the comment straight away.
			dialog.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		} else {
			// Without a comment box, focus and selection go to the acknowledge button instead.
			dialog.getButton(Dialog.BUTTON_POSITIVE).requestFocus();
			dialog.getButton(Dialog.BUTTON_POSITIVE).setSelected(true);
		}
	}

	@Override
	protected int getMenuResId() {
		return R.menu.alarm_details;
	}

	@Override
	protected BaseFragment getFragment() {
		return contentFragment;
	}

	@Override
	protected void reload() {
		cancelRequests();

		// Clearing the settings here means that, until fresh settings arrive,
		// onAcknowledgeSelected treats them as null and asks for a comment.
		plant.setServerSettings((ServerSettingsResponse)null);
		plant.setAlarmFiltersSummary((AlarmFiltersSummaryResponse)null);

		startRequest(plant.getPlantId(), RestUrlBuilder.serverSettings(plant.getAccessKey(),
				plant.getUsername(), plant.getPassword()));
		startRequest(plant.getPlantId(), RestUrlBuilder.alarmDetails(plant.getAccessKey(),
				plant.getUsername(), plant.getPassword(), alarmId));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alarm_details);

		AppState.getInstance().load(this);

		// alarmId is used by reload and acknowledgeAlarm, so this screen depends on the AlarmId
		// extra being present.
		alarmId = getIntent().getStringExtra("AlarmId");

		setTitle(R.string.ix_alarm_details_navigationbar_title);

		// -1 is the default for a missing extra, so the notification is cancelled only when the
		// screen was opened from one.
		int notificationId = getIntent().getIntExtra("NotificationId", -1);
		if (notificationId != -1) {
			NotificationManager notificationManager =
				(NotificationManager)getSystemService(NOTIFICATION_SERVICE);
			notificationManager.cancel(notificationId);
			AlarmNotifier.clearQueued = true;
		}

		// The fragment is added only on a fresh start. After recreation, the fragment that the
		// framework restores is looked up instead.
		if (savedInstanceState == null) {
			contentFragment = new AlarmDetailsFragment();
			getSupportFragmentManager().beginTransaction().add(R.id.container, contentFragment).commit();
		} else {
			contentFragment = (AlarmDetailsFragment) getSupportFragmentManager().findFragmentById(R.id.container);
		}
	}
}
