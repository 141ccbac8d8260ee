/*
 * Runs requests that Activities queue through startSync. For every action except ACTION_RUN it
 * fetches the URL with pinned certificates and no cache, then parses the body if it looks like a
 * JSON object. It builds the reply type that matches the first top-level key it checks. Results go
 * back through the receiver: code 0 when work starts, 1 when the reply's status is 200, and 2
 * otherwise, with a StatusCode entry in most cases. An ACTION_RUN intent instead cancels a
 * notification if one is given, calls the URL and ignores the outcome. IntentService handles
 * intents one at a time on a worker thread.
 */
package dk.valvador.igssmobile;

import android.app.Activity;
import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import java.io.IOException;

import javax.net.ssl.SSLPeerUnverifiedException;

import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

public class RestService extends IntentService  {

	public RestService() {
		super("RestService");
	}
	
	public RestService(String name) {
		super(name);
	}
	
	public static void stopSync(Activity context) {
		Intent intent = new Intent(context, RestService.class);
		context.stopService(intent);
	}
	
	/**
	 * The URL is built on the caller's thread, so the service only gets the finished string. The
	 * receiver is parcelled into the intent.
	 */
	public static void startSync(Activity context, RestResultReceiver receiver, int requestId, int plantId, RestUrlBuilder url) {
		Intent intent = new Intent(Intent.ACTION_SYNC, null, context, RestService.class);
		intent.putExtra("Receiver", receiver);
		intent.putExtra("Url", url.buildUrl());
		intent.putExtra("RequestId", requestId);
		intent.putExtra("PlantId", plantId);
		context.startService(intent);
	}
	
	@Override
	protected void onHandleIntent(Intent intent) {

		
		// Any action other than ACTION_RUN takes the request path, including the ACTION_SYNC set
		// by startSync.
		if (!intent.getAction().equals(Intent.ACTION_RUN)) {
			ResultReceiver receiver = intent
					.getParcelableExtra("Receiver");
			
			// This one bundle goes with every later send from this request, so each callback
			// carries the plant and request ids. An id is -1 if the intent lacked it.
			Bundle state = new Bundle();
			state.putInt("PlantId",  intent.getIntExtra("PlantId", -1));
			state.putInt("RequestId", intent.getIntExtra("RequestId", -1));
			// Code 0 announces that the request has started, before any network work.
			receiver.send(0, state);
						
			Response response;
			
			try {
				String url = intent.getStringExtra("Url");
				
				// Connections to that host fail with SSLPeerUnverifiedException unless a
				// certificate in its chain matches one of the listed hashes.
				CertificatePinner cp = new CertificatePinner.Builder()
			    .add("mobilerelay.example", "sha256/uJYOvoYhe7keF++GLhgcw4B1RdgDl0P8YyT3PPaRYFA=")
			    .add("mobilerelay.example", "sha256/CzdPous1hY3sIkO55pUH7vklXyIHVZAl/UnprSQvpEI=")
			    .add("mobilerelay.example", "sha256/Y9mvm0exBk1JoQ57f9Vm28jKo5lFm/woKcVxrYxu80o=")
			    .add("mobilerelay.example", "sha256/xjXxgkOYlag7jCtR5DreZm9b61iaIhd+J3+b2LiybIw=")
			    .add("mobilerelay.example", "sha256/wBdPad95AU7OgLRs0FU/E6ILO1MSCM84kJ9y0H+TT7s=")
			    .add("mobilerelay.example", "sha256/wUY9EOTJmS7Aj4fDVCu/KeE++mV7FgIcbn4WhMz1I2k=")
			    .add("mobilerelay.example", "sha256/RCbqB+W8nwjznTeP4O6VjqcwdxIgI79eBpnBKRr32gc=")
			    .build();
				   
				OkHttpClient squareClient = new OkHttpClient().newBuilder()
			    		.addInterceptor(new NoCacheInterceptor(this))
			    		.certificatePinner(cp)
			    		.cache(null)
			    		.build();
				Request request = new Request.Builder()
					.url(url)
					.build();
				// Blocks until the reply arrives, which is acceptable on the service's worker
				// thread.
				response = squareClient.newCall(request).execute();
					
			} catch (ClientProtocolException e) {
				// Sends failure without a StatusCode entry.
				receiver.send(2, state);
				return;
			} catch (SSLPeerUnverifiedException e) {
				
				// If a run is trying to run, simply ignore errors.
				if(!intent.getAction().equals(Intent.ACTION_RUN)) {
					state.putInt("PlantId", intent.getIntExtra("PlantId", -1));
					state.putInt("RequestId", intent.getIntExtra("RequestId", -1));
					// A pin mismatch is reported as 526.
					state.putInt("StatusCode", 526);
					receiver.send(2, state);
					return;
				}
				else return;
				
			} catch (IOException e) {
				// Any other I/O failure, such as a lost connection, is reported as 499.
				state.putInt("StatusCode", 499);
				receiver.send(2, state);
				return;
			} 
			
			String responseString;
			
			try {
				responseString = response.body().string();
			} catch(Exception e) {
				// Failing to read the body gives 498, the same code used for malformed JSON.
				state.putInt("StatusCode", 498);
				receiver.send(2, state);
				return;
			} 
			 	
			// Only a body that starts with "{" and ends with "}" is parsed. Anything else, such as
			// an HTML page, is reported as 503.
			if(responseString.startsWith("{") && responseString.endsWith("}")) {
				
	            try
	            {
	            	JSONObject json = new JSONObject(responseString);
	            	Integer plantId = intent.getIntExtra("PlantId", -1);
	            	
	            	RestResponse restResponse;
	            	
	            	// The first matching key wins, so this order decides the type if a reply holds
	            	// several keys. A reply with none of them falls back to the base type, which
	            	// reads only the status block.
	            	if(json.has("ServerInfo")) restResponse = new ServerInfoResponse();
	            	else if(json.has("ServerSummary")) restResponse = new ServerSummaryResponse();
	            	else if(json.has("AlarmFiltersSummary")) restResponse = new AlarmFiltersSummaryResponse(plantId);
	            	else if(json.has("AlarmFilterDetails")) restResponse = new AlarmFilterDetailsResponse();
	            	else if(json.has("AlarmDetails")) restResponse = new AlarmDetailsResponse();
	            	else if(json.has("ServerSettings")) restResponse = new ServerSettingsResponse();
	            	else if(json.has("ObjectDetails")) restResponse = new ObjectDetailsResponse();
	            	else if(json.has("AreasSummary")) restResponse = new AreasSummaryResponse();
	            	else if(json.has("DiagramsSummary")) restResponse = new DiagramsSummaryResponse();
	            	else if(json.has("DiagramDetails")) restResponse = new DiagramDetailsResponse();
	            	else if(json.has("FavoritesDetails")) restResponse = new FavoritesDetailsResponse();
	            	else if(json.has("AlarmFilterSubscriptionReplyClassId")) restResponse = new AlarmFilterSubscriptionResponse();
	            	else if(json.has("AlarmFilterUnSubscriptionReplyClassId")) restResponse = new AlarmFilterUnSubscriptionResponse();
	            	else if (json.has("AlarmFilterSuspensionReplyClassId")) restResponse = new AlarmFilterSuspensionResponse();
	            	else if(json.has("PlantSettingsReplyClassId")) restResponse = new PlantSettingsResponse();
	            	else if(json.has("TrendData")) restResponse = new TrendDataResponse();
	            	else restResponse = new RestResponse();
	            	restResponse.parseJson(json);
	            	
	            	// The status comes from the JSON status block, never from the HTTP status. So
	            	// a reply with HTTP 200 whose Code is 404 is reported with code 2.
	            	state.putInt("StatusCode", restResponse.statusCode);
	            	state.putParcelable("Response", restResponse);
	            	
	            	// Status 200 gives 1 and anything else gives 2. For example, a
	            	// ServerSummaryResponse whose summary is missing changes its status from 200
	            	// to 498 and is reported as 2.
	            	int resultCode = restResponse.statusCode != 200 ? 2 : 1;
	            	receiver.send(resultCode, state);
	            } catch(JSONException e) {
	            	// A body that begins and ends with braces but is not valid JSON ends here as
	            	// 498.
	            	state.putInt("StatusCode", 498);
	            	receiver.send(2, state);
	            	return;
	            }
            } else {
            	state.putInt("StatusCode", 503);
            	receiver.send(2, state);
            	return;
            }
		} else {
			
			// -1 means no notification was given. The flag is set only when a notification is
			// actually cancelled.
			int notificationId = intent.getIntExtra("NotificationId", -1);
			if(notificationId != -1) {
				NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				manager.cancel(notificationId);
				AlarmNotifier.clearQueued = true;
			}
			
			try {
				String url = intent.getStringExtra("Url");
				
				CertificatePinner cp = new CertificatePinner.Builder()
			    .add("mobilerelay.example", "sha256/uJYOvoYhe7keF++GLhgcw4B1RdgDl0P8YyT3PPaRYFA=")
			    .add("mobilerelay.example", "sha256/CzdPous1hY3sIkO55pUH7vklXyIHVZAl/UnprSQvpEI=")
			    .add("mobilerelay.example", "sha256/Y9mvm0exBk1JoQ57f9Vm28jKo5lFm/woKcVxrYxu80o=")
			    .add("mobilerelay.example", "sha256/xjXxgkOYlag7jCtR5DreZm9b61iaIhd+J3+b2LiybIw=")
			    .add("mobilerelay.example", "sha256/wBdPad95AU7OgLRs0FU/E6ILO1MSCM84kJ9y0H+TT7s=")
			    .add("mobilerelay.example", "sha256/wUY9EOTJmS7Aj4fDVCu/KeE++mV7FgIcbn4WhMz1I2k=")
			    .add("mobilerelay.example", "sha256/RCbqB+W8nwjznTeP4O6VjqcwdxIgI79eBpnBKRr32gc=")
			    .build();
				
				OkHttpClient squareClient = new OkHttpClient().newBuilder()
			    		.addInterceptor(new NoCacheInterceptorAlt(this))
			    		.certificatePinner(cp)
			    		.cache(null)
			    		.build();
				Request request = new Request.Builder()
					.url(url)
					.build();
				// The response is closed without reading it. I/O errors are swallowed and nothing
				// is sent back, because this path uses no receiver.
				squareClient.newCall(request).execute().close();
			} catch (IOException e) {
			}
			
		}
	}
	
}
