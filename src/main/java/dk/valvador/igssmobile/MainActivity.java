/*
 * Start screen that lists all configured plants. reload requests a server summary for each enabled
 * plant and stores each reply, with its access level, on the matching AppState plant; a failure
 * clears that plant's summary. onCreate also handles launches from a widget or a notification,
 * sets up push notification handling and registration, and shows release notes once per new
 * version name. When a widget plant position is given, it opens that plant directly. Selecting a
 * plant cancels requests and opens PlantActivity.
 */
package dk.valvador.igssmobile;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.microsoft.windowsazure.messaging.NotificationHub;
import com.microsoft.windowsazure.notifications.NotificationsManager;

public class MainActivity extends BaseActivity implements PlantSelectionListener {
	
	private MainFragment listFragment;

	private String hubName = "notificationhub";
	private String connectionString = "Endpoint=sb://notification-namespace.example/;SharedAccessKeyName=DefaultListenSharedAccessSignature;SharedAccessKey=YOUR_SHARED_ACCESS_KEY";

	GoogleCloudMessaging gcmInstance;
	NotificationHub notificationHub;

	/**
	 * Called from onCreate only while AppState holds an empty registration id.
	 */
	private void startRegistration () {
		new RegisterTask(this).execute(null, null, null);
	}

	/**
	 * Compares the installed versionName with the last one stored in private preferences, which
	 * defaults to 0.0 on first run. On any difference it stores the new name before showing the
	 * dialog, so the notes appear once per version. If the package info cannot be read, nothing is
	 * shown.
	 */
	private void showWhatsNewIfUpdated() {
		String fileName = "dk.valvador.igssmobile.standard.prefs";
		String newVerName;
		String versionNameShown;
		SharedPreferences prefs = this.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		versionNameShown = prefs.getString("versionNameShown", "0.0");
		PackageInfo packageInfo;
		try {
			packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
		}
		catch (PackageManager.NameNotFoundException e) {
			return;
		}
		newVerName = packageInfo.versionName;
		//Check if same as shown
		if (!newVerName.contentEquals(versionNameShown)) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("versionNameShown", newVerName);
			editor.commit();
			LayoutInflater inflater = LayoutInflater.from(this);
			View content = inflater.inflate(R.layout.scroll_dialog, null);
			TextView messageView = (TextView) content.findViewById(R.id.textmessage);
			String notes312 = "<b>"+getResources().getString(R.string.ix_version)+" 3.1.2</b><br>"+getResources().getString(R.string.ix_release_notes_v3dot1dot2);
			String notes311 = "<b>"+getResources().getString(R.string.ix_version)+" 3.1.1</b><br>"+getResources().getString(R.string.ix_release_notes_v3dot1);
			String notes30 = "<b>"+getResources().getString(R.string.ix_version)+" 3.0</b><br>"+getResources().getString(R.string.ix_release_notes_v3);
			String notes20 = "<br><br><b>"+getResources().getString(R.string.ix_version)+" 2.0</b><br>"+getResources().getString(R.string.ix_release_notes_v2);
			String notes10 = "<br><br><b>"+getResources().getString(R.string.ix_version)+" 1.0</b><br>"+getResources().getString(R.string.ix_release_notes_v1);
			// The notes run from 3.1.2 down to 1.0, and newlines in the resource strings become
			// HTML breaks before Html.fromHtml renders them.
			String releaseNotes = notes312+notes311+notes30+notes20+notes10;
			releaseNotes = releaseNotes.replace("\n", "<br>");
			messageView.setText(Html.fromHtml(releaseNotes));
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.ix_what_is_new);
			builder.setView(content);
			builder.setPositiveButton(R.string.action_ok, null);
			AlertDialog dialog = builder.create();
			dialog.show();
		}
	}
	
	@Override
	protected void onRequestFinished(int requestId, int plantId, int statusCode, RestResponse response) {
		
		// The plant is looked up by id in AppState, because one summary request is running per
		// enabled plant at the same time.
		if (response instanceof ServerSummaryResponse) {
			Plant plant = AppState.getInstance().getPlants().findById(plantId);
			plant.setServerSummary((ServerSummaryResponse)response);
			plant.setAccessLevel(((ServerSummaryResponse)response).getApiVersion());
		}

		super.onRequestFinished(requestId, plantId, statusCode, response);
	}

	@Override
	public void onPlantSelected(Plant plant) {
		cancelRequests();
		
		Intent intent = new Intent(this, PlantActivity.class);
		intent.putExtra("Plant", plant);
		startActivity(intent);
	}

	@Override
	protected void onRequestFailed(int requestId, int plantId, int statusCode, RestResponse response) {
		// Clearing the summary drops data left from an earlier successful request for that plant.
		AppState.getInstance().getPlants().findById(plantId).setServerSummary((ServerSummaryResponse)null);
		
		super.onRequestFailed(requestId, plantId, statusCode, response);
	}
	
	@Override
	protected int getMenuResId() {
		return R.menu.main;
	}

	@Override
	protected BaseFragment getFragment() {
		return listFragment;
	}

	@Override
	protected void reload() {

		cancelRequests();
		
		// Each enabled plant gets its own request tagged with its id; disabled plants are skipped
		// and keep whatever summary they already hold.
		for (Plant plant : AppState.getInstance().getPlants()) {
			if (plant.isEnabled()) {
				startRequest(plant.getPlantId(), RestUrlBuilder.serverSummary(plant.getAccessKey(), plant.getUsername(), plant.getPassword()));
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Opened from the widget or a notification
		final Intent intent = getIntent();
		// -1 means the extra is absent, for both the plant position and the notification id.
		int plantPosition =  intent.getIntExtra(WidgetProvider.extraPlantPosition, -1);
		int notificationId = intent.getIntExtra("NotificationId", -1);
		// Opening from a notification cancels that notification and sets
		// AlarmNotifier.clearQueued.
		if (notificationId != -1) {
			NotificationManager notificationManager = (NotificationManager)this.getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager.cancel(notificationId);
			AlarmNotifier.clearQueued = true;
		}

		// State is loaded before the fragment is created and before plantPosition is looked up.
		AppState.getInstance().load(this);

		setContentView(R.layout.activity_main);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		getSupportActionBar().setHomeButtonEnabled(false);
		setTitle(R.string.ix_servers_navigationbar_title);
		if (savedInstanceState == null) {
			listFragment = new MainFragment();
			
			// Display the fragment as the main content.
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, listFragment)
					.commit();
		} else {
			listFragment = (MainFragment) getSupportFragmentManager().findFragmentById(R.id.container);
		}
		
		// Incoming push messages are handled by AlarmNotifier.
		NotificationsManager.handleNotifications(this, "YOUR_SENDER_ID", AlarmNotifier.class);
        gcmInstance = GoogleCloudMessaging.getInstance(this);
        notificationHub = new NotificationHub (hubName, connectionString, this);

        if ("".equals(AppState.getInstance().getRegId()))
             startRegistration();

		showWhatsNewIfUpdated();

		// The widget's position indexes the plant list as loaded above, and PlantActivity opens on
		// top right away.
		if (plantPosition != -1)
			onPlantSelected(AppState.getInstance().getPlants().get(plantPosition));
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// Home is consumed and does nothing, since the up button is disabled on this screen.
		if (id == android.R.id.home) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}


	// Checks Google Play services availability and reports the problem if it is missing
	@Override
	protected void onResume() {
		super.onResume();

		GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
		int result = googleAPI.isGooglePlayServicesAvailable(getApplicationContext());
		if(result != 0) {
			googleAPI.showErrorNotification(getApplicationContext(),
					result);
		}

    }
}
