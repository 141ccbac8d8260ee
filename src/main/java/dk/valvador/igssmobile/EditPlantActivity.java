/*
 * Edits one plant's connection settings in EditPlantFragment and, on back or up, validates the
 * edits before returning the plant to the caller. Back first runs local checks on the name, the
 * access key, duplicate keys and the login. If those pass and a network is up, it shows a
 * non-cancellable progress dialog and sends a request through RestService. The reply reaches
 * onResult through RestResultReceiver and is matched by requestId. On success the plant is
 * returned with RESULT_OK. A 400 causes one retry as a user validation, and other failures offer
 * to save anyway or keep editing.
 */
package dk.valvador.igssmobile;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;

public class EditPlantActivity extends android.support.v7.app.AppCompatActivity implements ResultListener {
	
	/**
	 * Set in onCreate, either newly added or found again in R.id.container after recreation; only
	 * finishWithPlant checks it for null.
	 */
	EditPlantFragment plantFragment;
	private RestResultReceiver restResultReceiver;
	private AlertDialog progressDialog;
	/**
	 * Count of outstanding requests; isBusy is true while it is nonzero.
	 */
	private int pendingRequests;
	/**
	 * Incremented before each send; onResult drops any reply that carries a different id.
	 */
	private int requestId;
	/**
	 * 2 requests the full settings update and 1 only validates the user; onBackPressed resets it
	 * to 2.
	 */
	private int sendAttempt;
	
	public EditPlantActivity() {
		plantFragment = null;
		pendingRequests = 0;
		requestId = 0;
		sendAttempt = 2;
	}
	
	/**
	 * A result is set only when the fragment exists: the fragment syncs, then the plant goes into
	 * the result Intent, along with its settings' API version, status and status code when it has
	 * settings. The keyboard is hidden and the activity finishes in every case.
	 */
	void finishWithPlant(Plant p) {
		if (plantFragment != null) {
			plantFragment.syncWithServer(getApplicationContext());
	    	
	    	Intent intent = new Intent();
			intent.putExtra("Plant", p);
	    	if (p.getPlantSettings() != null) {
	    		intent.putExtra("currentApiVersion", p.getPlantSettings().getApiVersion());
	    		intent.putExtra("status", p.getPlantSettings().getStatus());
	    		intent.putExtra("statusCode", p.getPlantSettings().getStatusCode());
	    	}
			setResult(RESULT_OK, intent);
		}

		KeyboardUtils.hideKeyboard(EditPlantActivity.this);
		finish();
	}
	
	/**
	 * An attempt above 1 sends the full plant settings update. Otherwise only the user
	 * credentials are validated.
	 */
	private void sendRequest(int attempt) {
		Plant editedPlant = plantFragment.getEditedPlant();
		
		// Any sync still running is stopped and the counter is reset to exactly one, so only the
		// newest request counts as pending.
		RestService.stopSync(this);
		pendingRequests = 0;
		// A new id makes a late reply from the stopped request fail the id check in onResult.
		requestId++;
		pendingRequests++;
		if (attempt > 1)
			RestService.startSync(this, restResultReceiver, requestId, editedPlant.getPlantId(), 
					RestUrlBuilder.setPlantSettings(editedPlant.getAccessKey(), editedPlant.getUsername(), editedPlant.getPassword(), editedPlant.getName(),editedPlant.isEnabled()));
		else
			RestService.startSync(this, restResultReceiver, requestId, editedPlant.getPlantId(), RestUrlBuilder.validateUser(editedPlant.getAccessKey(), editedPlant.getUsername(), editedPlant.getPassword()));
	}

	@Override
	public void onResult(int resultCode, Bundle resultData) {
		// Replies with a stale id are ignored completely, including their effect on
		// pendingRequests.
		int receivedRequestId = resultData.getInt("RequestId");
		if (receivedRequestId == requestId) {
			boolean success = false;
			@SuppressWarnings("unused")
			int plantId = resultData.getInt("PlantId");

			RestResponse response;
			switch (resultCode) {
			// Result code 1 is success: a PlantSettingsResponse is copied onto the edited plant,
			// the access level is taken from its API version, and the activity finishes.
			case 1:
				success = true;
				pendingRequests--;
				Plant editedPlant = plantFragment.getEditedPlant();
                response = resultData.getParcelable("Response");

				if (response instanceof PlantSettingsResponse){
					editedPlant.setPlantSettings((PlantSettingsResponse)response);
					editedPlant.setAccessLevel(((PlantSettingsResponse)response).getApiVersion());
                }
				finishWithPlant(editedPlant);

				break;
			// Result code 2 is failure. On a 400 during the first attempt, sendRequest raises
			// pendingRequests back to one, so the busy check below skips the error dialog while
			// the retry runs. Example: attempt 2 gets 400, sendAttempt becomes 1 and validateUser
			// is sent; if that reply is 401, the user warning is shown.
			case 2:
				pendingRequests--;
				int statusCode = resultData.getInt("StatusCode");
				// The server rejected the settings request; retry with a plain user validation
				if (statusCode == 400 && sendAttempt > 1) {
					sendAttempt = 1;
					sendRequest(sendAttempt);
				}
				break;
			}
						
			// Any other result code leaves pendingRequests at one, so the progress dialog stays
			// up.
			if (!isBusy()) {
				progressDialog.dismiss();
				if (!success) {
					int statusCode = resultData.getInt("StatusCode");
					int errorMessageId;
					// 401 maps to the user warning and 403 to the forbidden message; every other
					// code, including a 400 on the retry, maps to the live key warning.
					if (statusCode == 401) {
						errorMessageId = R.string.ix_server_setup_warn_user;
					}
					else if (statusCode == 403) {
						errorMessageId = R.string.ix_rest_reply_short_status_code_forbidden;
					}
					else {
						errorMessageId = R.string.ix_server_setup_warn_livekey;
					}

					AlertDialog alertDialog = new AlertDialog.Builder(this)
							.setTitle(R.string.ix_warning)
							.setMessage(errorMessageId)
							.setNeutralButton(R.string.ix_server_setup_saveanyway_warning, new PlantSaveClickListener(this))
							.setPositiveButton(R.string.ix_server_setup_edit_warning, null)
							.create();
					alertDialog.show();
					// Focus and selection go to the edit button rather than to save-anyway.
					alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).requestFocus();
					alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setSelected(true);
					
				}				
			}
		}
	}
	
	public boolean isBusy() {
		return pendingRequests != 0;
	}

	
	@Override
	public void onBackPressed(){

		Plant plant = plantFragment.getEditedPlant();

		NetworkInfo activeNetwork = ((ConnectivityManager)
				getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		// Without an active or connecting network, changes are not validated and the plant is
		// returned directly through the else branch.
		boolean connected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();

		// Don't need to verify when no changes exist
		if(plantFragment.hasUnsavedChanges() && connected){

			int error = 0;
			int errorResourceId = 0;
			// The checks run in order and only the first failure is reported; error holds the view
			// to focus and errorResourceId holds the message.
			if (plant.getName().equals("")) {
				errorResourceId = R.string.ix_server_setup_warn_name;
				error = R.id.editName;
			}
			else if (plant.getAccessKey().equals("")) {
				errorResourceId = R.string.ix_server_setup_warn_key;
				error = R.id.editKey;
			}
			else if (AppState.getInstance().getPlants().isAccessKeyTaken(plant.getAccessKey(), plant.getPlantId())) {
				errorResourceId = R.string.ix_server_setup_warn_duplicate_key;
				error = R.id.editKey;
			}
			else if (plant.getUsername().equals("") ||
					 plant.getPassword().equals("")) {
				errorResourceId = R.string.ix_server_setup_warn_login;
				// When both fields are empty, the username field gets focus.
				error = plant.getUsername().equals("") ? R.id.editUsername : R.id.editPassword;
			}
			if (errorResourceId != 0) {
				plantFragment.focusView(error, this);
				AlertDialog.Builder builder = new AlertDialog.Builder(EditPlantActivity.this);
				builder.setMessage(errorResourceId)
				.setNeutralButton(android.R.string.ok, null);
				builder.show();

				return;
			}
			// The progress dialog and the receiver are created once and reused on later back
			// presses.
			if (progressDialog == null) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(R.string.ix_server_setup_validating_settings);
				progressDialog = builder.create();
			}
			progressDialog.setCancelable(false);
			progressDialog.show();
			if (restResultReceiver == null) {
				restResultReceiver = new RestResultReceiver(new Handler());
				restResultReceiver.setListener(this);
			}
			// Each validation round starts with the full settings update.
			sendAttempt = 2;
			sendRequest(sendAttempt);
		} else {

            finishWithPlant(plantFragment.getEditedPlant());
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_plant);
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		if (savedInstanceState == null) {
			plantFragment = new EditPlantFragment();

			// Display the fragment as the main content.
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, plantFragment)
					.commit();
		} else {
			plantFragment = (EditPlantFragment) getSupportFragmentManager().findFragmentById(R.id.container);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.edit_plant, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// Cancel finishes without calling setResult, so the edits are not returned.
		if (id == R.id.action_settings_cancel) {
			KeyboardUtils.hideKeyboard(EditPlantActivity.this);
			finish();
			return true;
		}
		if (id == android.R.id.home) {
			onBackPressed();

			return true;
		}

		return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// While the activity is paused the receiver has no listener; onResume attaches this
		// activity again.
		if (restResultReceiver != null) {
			restResultReceiver.setListener(null);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (restResultReceiver != null)
			restResultReceiver.setListener(this);
	}
}
