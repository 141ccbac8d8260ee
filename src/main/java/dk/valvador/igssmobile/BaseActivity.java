/*
 * Base for the app's screens: it starts REST requests through RestService, filters their results
 * and passes each request state to the screen's fragment. startRequest numbers requests with
 * requestCount and counts them in pendingRequests. onResult drops results for canceled ids and
 * calls onRequestStarted, onRequestFinished or onRequestFailed, which update the plant's last
 * status code and call the fragment's showResult. onResume reattaches the result listener, makes
 * this activity AlarmNotifier's dialog host and reloads; onPause detaches the listener.
 */
package dk.valvador.igssmobile;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Menu;
import android.view.MenuItem;

public abstract class BaseActivity extends android.support.v7.app.AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, ResultListener
{
	/**
	 * Static and shared by all activities; it is true between onResume and onPause, and
	 * AlarmNotifier reads it to choose a dialog over a notification.
	 */
	public static boolean resumed = false;
	
	protected Plant plant;
	protected RestResultReceiver receiver;
	/**
	 * Requests not yet finished or failed; cancelRequests sets this to zero.
	 */
	protected int pendingRequests = 0;
	/**
	 * Id of the latest request; ids start at 1 and only grow.
	 */
	protected int requestCount = 0;
	
	private AlertDialog progressDialog = null;
	/**
	 * Id of the request that owns progressDialog, or -1 before any dialog request.
	 */
	private int dialogRequestId = -1;
	private boolean autoScroll = true;
	
	/**
	 * Prefers the plant passed in the launching intent and then ignores id; otherwise it looks the
	 * plant up in AppState, which may give null.
	 */
	private Plant loadPlant(int id)
	{
		if (plant != null)
			return plant;
		
		return AppState.getInstance().getPlants().findById(id);
	}
	
	protected void onRequestStarted(int id, int plantId)
	{
		BaseFragment fragment = this.getFragment();
		// With no fragment to show results in, the whole app is restarted instead.
		if (fragment != null)
		{
			fragment.showResult(null, loadPlant(plantId), hasPendingRequests(), autoScroll);
		}
		else
		{
			MagicAppRestartActivity.restartApp(this);
		}
	}

	protected void onRequestFailed(int id, int plantId, int statusCode, RestResponse response)
	{
		Plant p = loadPlant(plantId);
		if (p != null)
			p.setLastStatusCode(statusCode);
		
		BaseFragment fragment = this.getFragment();
		if (fragment != null)
		{
			fragment.showResult(response, p, hasPendingRequests(), autoScroll);
		}
		else
		{
			MagicAppRestartActivity.restartApp(this);
		}
	}
	
	protected void onRequestFinished(int id, int plantId, int statusCode, RestResponse response)
	{
		Plant p = loadPlant(plantId);
		if (p != null)
			p.setLastStatusCode(statusCode);
		
		BaseFragment fragment = this.getFragment();
		if (fragment != null)
		{
			fragment.showResult(response, p, hasPendingRequests(), autoScroll);
		}
		else
		{
			MagicAppRestartActivity.restartApp(this);
		}
	}
	
	@Override
	public void onResult(int resultCode, Bundle resultData)
	{
		int id = resultData.getInt("RequestId");
		// Ids at or below requestCount minus pendingRequests count as canceled. For example, after
		// 5 requests with 2 still pending, results for ids 4 and 5 are handled and a result for id
		// 3 is dropped; after cancelRequests zeroes pendingRequests, every earlier id is dropped.
		boolean canceled = (id <= requestCount - pendingRequests);
		if (!canceled)
		{
			int plantId = resultData.getInt("PlantId");
			// Code 0 means started, 1 finished and 2 failed. Only 1 and 2 decrement
			// pendingRequests, so hasPendingRequests is up to date when the fragment is told.
			if (resultCode == 0)
			{
				// Request started
				onRequestStarted(id, plantId);		
			}
			else if (resultCode == 1)
			{
				pendingRequests--;
				int statusCode = resultData.getInt("StatusCode");
				RestResponse response = resultData.getParcelable("Response");
				
				// Only the request that opened the progress dialog closes it.
				if (dialogRequestId == id && progressDialog != null)
					progressDialog.dismiss();
				
				onRequestFinished(id, plantId, statusCode, response);
			}
			else if (resultCode == 2)
			{
				pendingRequests--;
				int statusCode = resultData.getInt("StatusCode");
				RestResponse response = resultData.getParcelable("Response");
				
				if (dialogRequestId == id && progressDialog != null)
					progressDialog.dismiss();
				
				onRequestFailed(id, plantId, statusCode, response);
			}
		}
	}

	protected void startRequest(int plantId, RestUrlBuilder url)
	{
		startRequest(plantId, url, 0);
	}
	
	protected void startRequest(int plantId, RestUrlBuilder url, int dialogMessageResId)
	{
		// A message resource of 0 means no dialog; otherwise any earlier progress dialog is
		// replaced by a non-cancelable one.
		boolean showDialog = (dialogMessageResId != 0);
		if (showDialog)
		{
			if (progressDialog != null)
				progressDialog.dismiss();
			
			AlertDialog.Builder builder = new AlertDialog.Builder(this);

			builder.setMessage(dialogMessageResId);
			progressDialog = builder.create();
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
		
	    // Created once, on a Handler for the calling thread, and reused for all later requests.
	    if (receiver == null) {
	        receiver = new RestResultReceiver(new Handler());
	        receiver.setListener(this);
		}

	    Plant p = loadPlant(plantId);
	    // -1 marks the plant as loading, and BaseFragment shows its empty message for this code.
	    if (p != null)
	    	p.setLastStatusCode(-1);
	    autoScroll = true;
	    
	    // The incremented requestCount is the id sent to RestService, and the dialog is tied to
	    // that same id.
	    requestCount++;
	    pendingRequests++;
	    RestService.startSync(this, receiver, requestCount, plantId, url);
		
	    if (showDialog)
	    	dialogRequestId  = requestCount;	    
	}
	
	protected abstract int getMenuResId();
	
	protected abstract BaseFragment getFragment();
	
	protected abstract void reload();
	
	@Override
    public void onRefresh() {
		reload();
    }	
	
	protected final void disableAutoScroll()
	{
		autoScroll = false;
	}
	
	protected void cancelRequests()
	{
		RestService.stopSync(this);
		// With pendingRequests at zero, onResult drops any result still arriving for earlier ids.
		pendingRequests = 0;
	}
	
	public boolean hasPendingRequests()
	{
		return pendingRequests != 0;
	}
	
	protected void navigateUp()
	{
		KeyboardUtils.hideKeyboard(this);
		onBackPressed();		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getSupportActionBar()
			.setDisplayHomeAsUpEnabled(true);
		Intent i = getIntent();
        plant = i.getParcelableExtra("Plant");
		AlarmNotifier.currentActivity = this;
	}	

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(getMenuResId(), menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean handled = true;
		
		int id = item.getItemId();
				
		if (id == android.R.id.home)
		{
			navigateUp();
		}
		else if (id == R.id.action_reload)
		{
			reload();
		}
		else if (id == R.id.action_settings)
		{
			// Outstanding requests are canceled before a settings screen opens.
			cancelRequests();
			Intent intent = new Intent(this, SettingsActivity.class);
			startActivity(intent);
		}
		else if (id == R.id.action_online_settings)
		{
			cancelRequests();
			Intent intent = new Intent(this, OnlineSettingsActivity.class);
			intent.putExtra("Plant", plant);
			startActivity(intent);
		}
		else
		{
			handled = super.onOptionsItemSelected(item); 
		}
		
		return handled;
	}
	
	@Override
	protected void onPause()
	{
		// The receiver is kept but loses its listener while paused, and onResume reattaches it.
		resumed = false;
		super.onPause();
	    if (receiver != null) {
	        receiver.setListener(null);
	    }
	}

	@Override
	protected void onResume()
	{
		resumed = true;
		// Each time the screen comes back it becomes the host for alarm dialogs and its data is
		// reloaded.
		AlarmNotifier.currentActivity = this;
		super.onResume();
	    if (receiver != null) {
	        receiver.setListener(this);
	    }
		
		reload();
	}

}
