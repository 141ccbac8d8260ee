/*
 * Sets the value of one atom of an object. It takes the plant, the object details and an atom
 * index from its intent, and hosts ObjectValueFragment with the same data. When the fragment
 * reports the entered strings through onAtomStrings, it sends a set-value request. Only replies to
 * that latest request are acted on: success navigates up, and failure shows a dialog worded for a
 * command or a value, depending on the atom's input format.
 */
package dk.valvador.igssmobile;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;

import java.util.Locale;

public class ObjectValueActivity extends BaseActivity implements AtomStringsListener {
	private ObjectValueFragment valueFragment;

	private ObjectDetailsResponse objectDetails;
	private AtomDetails atomDetails;
	private boolean showObjectDetails;
	/**
	 * Number of the last set-value request; replies carrying other numbers get no dialog or
	 * navigation here.
	 */
	private int requestId;
	@Override
	protected void onRequestFinished(int requestId, int plantId, int httpStatus, RestResponse parsed) {
		// Does not call super, so completed replies to other requests get no handling here.
		if(requestId == this.requestId)
			onRequestCompleted();
	};
	@Override
	public void onAtomStrings(String valueText, String performerUsername, String performerPassword, String comment, String verifierUsername, String verifierPassword) {
		cancelRequests();
		int progressMessageId = atomDetails.inputFormat.isCommand() ? R.string.ix_set_value_command_progress_text : R.string.ix_set_value_value_progress_text;
		// The plant's cached alarm-filter summary is dropped before the value is sent.
		plant.setAlarmFiltersSummary(null);
		startRequest(plant.getPlantId(), RestUrlBuilder.setObjectValue(plant.getAccessKey(), plant.getUsername(), plant.getPassword(), objectDetails.objectId,
				atomDetails.atomIndex, valueText,verifierUsername, verifierPassword, comment), progressMessageId);
		// Must follow startRequest: requestCount is read after the request starts and taken as
		// that request's number.
		this.requestId = this.requestCount;
	}
	@Override
	protected void onRequestFailed(int requestId, int plantId, int httpStatus, RestResponse parsed) {
		if(requestId == this.requestId){		
			int titleId;
			int textId;
			if (atomDetails.inputFormat.isCommand()) {
				titleId = R.string.ix_set_value_command_failed_title;
				textId = R.string.ix_set_value_command_failed_text;
			}
			else {
				titleId = R.string.ix_set_value_value_failed_title;
				textId = R.string.ix_set_value_value_failed_text;
			}
			// The message is the failure text formatted with the long description of the HTTP
			// status.
			AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle(titleId)
					.setMessage(String.format(Locale.US, getResources().getString(textId), getResources().getString(HttpStatusResources.longStatusText(httpStatus))))
					.setPositiveButton( R.string.ix_set_value_failed_close_button, null).create();
			alertDialog.show();
		}
		// Base handling runs for every failure, whether or not it matched.
		super.onRequestFailed(requestId, plantId, httpStatus, parsed);
	};
	@Override
	protected int getMenuResId() {
		return R.menu.object_value;
	}

	@Override
	protected BaseFragment getFragment() {
		return valueFragment;
	}

	@Override
	protected void reload() {
	}

	// The value is set, so the screen closes and the details screen reloads on resume.
	void onRequestCompleted() {
		navigateUp();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_object_value);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		plant = getIntent().getParcelableExtra("Plant");
		objectDetails = getIntent().getParcelableExtra("ObjectDetails");
		// Defaults to -1 when absent, an index getAtomByType never finds.
		int atomIndex = getIntent().getIntExtra("AtomIndex", -1);
		atomDetails = objectDetails.getAtomByType(atomIndex);
		showObjectDetails = getIntent().getBooleanExtra("ShowObjectDetails", false);

		// The title, like the progress and failure texts, depends on whether the atom takes a
		// command or a value.
		int title = atomDetails.inputFormat.isCommand() ? R.string.ix_set_value_navigationbar_command_title : R.string.ix_set_value_navigationbar_value_title;
		setTitle(title);

		receiver = new RestResultReceiver(new Handler());
		receiver.setListener(this);
		// On restore the framework brings back the fragment, which is looked up rather than built
		// again.
		if (savedInstanceState == null) {
			valueFragment = new ObjectValueFragment();
			Bundle args = new Bundle();
			args.putParcelable("Plant", plant);
			args.putParcelable("ObjectDetails", objectDetails);
			args.putInt("AtomIndex", atomIndex);
			args.putBoolean("ShowObjectDetails", showObjectDetails);
			valueFragment.setArguments(args);
			getSupportFragmentManager().beginTransaction().add(R.id.container, valueFragment).commit();
		} else {
			valueFragment = (ObjectValueFragment) getSupportFragmentManager().findFragmentById(R.id.container);
		}
	}
}
