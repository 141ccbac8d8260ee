/*
 * Runs the widget refresh: it starts a server summary request for each enabled plant on a
 * background RequestTask and receives the results in onResult through a RestResultReceiver. Each
 * request takes its id from requestCounter, and pendingCount counts the requests still waiting for
 * a final result; together they decide which results are still live. fetchAndDeliver reports
 * result code 0 when a request starts, 1 on success and 2 on failure. When pendingCount reaches 0,
 * the host's reload flag is cleared and the widget list is notified.
 */
package dk.valvador.igssmobile;

import android.appwidget.AppWidgetManager;
import android.os.Bundle;
import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestSender implements ResultListener {

   private Plant plant;
   private PlantWidgetFactory host;
   private RestResultReceiver receiver;

   /**
    * Requests started but not yet ended by a result code 1 or 2.
    */
   private int pendingCount;
   /**
    * Id of the most recent request. It only grows, so the first request gets id 1.
    */
   private int requestCounter;

   /**
    * Returns the plant field for any id when it is set; otherwise looks the plant up by id, and
    * callers check the result for null.
    */
   private Plant getPlant(final int plantId) {
      if (plant == null) {
         return AppState.getInstance().getPlants().findById(plantId);
      }
      return plant;
   }

   /**
    * Reads the body in 4096-byte chunks until read returns 0 or -1, then decodes the bytes with
    * the platform default charset.
    */
   private String readEntity(final HttpEntity entity) throws IOException {
      InputStream contentStream;
      contentStream = entity.getContent();
      ByteArrayOutputStream responseBuffer = new ByteArrayOutputStream();
      int bytesRead = 1;
      while (bytesRead > 0) {
         byte[] bytes = new byte[4096];
         bytesRead = contentStream.read(bytes);
         if (bytesRead > 0) {
            responseBuffer.write(bytes, 0, bytesRead);
         }
      }
      contentStream.close();
      return responseBuffer.toString();
   }

   private void acknowledgeRequest(final int requestId, final int plantId) {
   }

   /**
    * The statusCode argument is the StatusCode taken from the result bundle.
    */
   private void handleResponse(final int requestId, final int plantId, final int statusCode,
         final RestResponse response) {
      // Stores a server info or server summary on the plant and always updates its status code.
      // onResult has already decremented pendingCount, so 0 here means this was the last live
      // request.
      Plant plant = getPlant(plantId);
      if (plant != null) {
         if (response instanceof ServerInfoResponse) {
            plant.setServerInfo((ServerInfoResponse) response);
         } else if (response instanceof ServerSummaryResponse) {
            plant.setServerSummary((ServerSummaryResponse) response);
         }
         plant.setLastStatusCode(statusCode);
      }
      if (pendingCount == 0) {
         host.setReloadPending(false);
         AppWidgetManager widgetManager = AppWidgetManager.getInstance(host.getContext());
         widgetManager.notifyAppWidgetViewDataChanged(host.getAppWidgetId(), R.id.listViewWidget);
      }
   }

   /**
    * Runs on the RequestTask background thread and reports through receiver, which startRequest
    * must already have created.
    */
   final void fetchAndDeliver(final int plantId, final int requestId, final String url) {
      // Probe a fixed endpoint first; failures are reported with their own status codes
      try {
         URL serverAddr = new URL(System.getProperty("relay.url", "https://relay.example"));
         URLConnection connection = serverAddr.openConnection();
         connection.getInputStream().close();
      } catch (SSLHandshakeException e) {
         Bundle statusBundle = new Bundle();
         statusBundle.putInt("PlantId", plantId);
         statusBundle.putInt("RequestId", requestId);
         statusBundle.putInt("StatusCode", 526);
         receiver.send(2, statusBundle);
         return;
      } catch (Exception e) {
         Bundle statusBundle = new Bundle();
         statusBundle.putInt("PlantId", plantId);
         statusBundle.putInt("RequestId", requestId);
         statusBundle.putInt("StatusCode", 499);
         receiver.send(2, statusBundle);
         return;
      }

      // The same bundle carries the started signal and the final result, so the later steps only
      // add StatusCode and Response to it.
      Bundle bundle = new Bundle();
      bundle.putInt("PlantId", plantId);
      bundle.putInt("RequestId", requestId);
      receiver.send(0, bundle);

      HttpResponse response;
      HttpClient client = new DefaultHttpClient();
      try {
         HttpGet request = new HttpGet(url);
         request.addHeader("Content-Type", "application/json");
         request.addHeader("Cache-Control", "no-cache");
         response = client.execute(request);
      } catch (ClientProtocolException e) {
         receiver.send(2, bundle);
         return;
      } catch (IOException e) {
         bundle.putInt("StatusCode", 499);
         receiver.send(2, bundle);
         return;
      }

      String text;
      try {
         text = readEntity(response.getEntity());
      } catch (IOException e) {
         bundle.putInt("StatusCode", 498);
         receiver.send(2, bundle);
         return;
      } finally {
         client.getConnectionManager().shutdown();
      }
      // A body that does not start with { and end with } fails with status 503 before any JSON
      // parsing; an empty body fails here too.
      if (!text.startsWith("{") || !text.endsWith("}")) {
         bundle.putInt("StatusCode", 503);
         receiver.send(2, bundle);
         return;
      }

      JSONObject jsonObject;
      try {
         jsonObject = new JSONObject(text);
         RestResponse restResponse;
         // The response type comes from the first matching top-level key in this order; a body
         // with none of these keys is parsed as a plain RestResponse.
         if (jsonObject.has("ServerInfo")) {
            restResponse = new ServerInfoResponse();
         } else if (jsonObject.has("ServerSummary")) {
            restResponse = new ServerSummaryResponse();
         } else if (jsonObject.has("AlarmFiltersSummary")) {
            restResponse = new AlarmFiltersSummaryResponse();
         } else if (jsonObject.has("AlarmFilterDetails")) {
            restResponse = new AlarmFilterDetailsResponse();
         } else if (jsonObject.has("AlarmDetails")) {
            restResponse = new AlarmDetailsResponse();
         } else if (jsonObject.has("ServerSettings")) {
            restResponse = new ServerSettingsResponse();
         } else if (jsonObject.has("ObjectDetails")) {
            restResponse = new ObjectDetailsResponse();
         } else if (jsonObject.has("AreasSummary")) {
            restResponse = new AreasSummaryResponse();
         } else if (jsonObject.has("DiagramsSummary")) {
            restResponse = new DiagramsSummaryResponse();
         } else if (jsonObject.has("DiagramDetails")) {
            restResponse = new DiagramDetailsResponse();
         } else if (jsonObject.has("FavoritesDetails")) {
            restResponse = new FavoritesDetailsResponse();
         } else {
            restResponse = new RestResponse();
         }
         restResponse.parseJson(jsonObject);
         bundle.putInt("StatusCode", restResponse.statusCode);
         bundle.putParcelable("Response", restResponse);
         // Only a parsed status code of 200 counts as success; any other code is sent as a failure
         // with the parsed response attached.
         int resultCode = restResponse.statusCode != 200 ? 2 : 1;
         receiver.send(resultCode, bundle);
      } catch (JSONException e) {
         bundle.putInt("StatusCode", 498);
         receiver.send(2, bundle);
      }
   }

   /**
    * Holds the lock on this sender while it creates the receiver once, updates the counters and
    * launches the task.
    */
   private void startRequest(final int plantId, final RestUrlBuilder builder) {
      synchronized (this) {
         if (receiver == null) {
            receiver = new RestResultReceiver(new Handler());
            receiver.setListener(this);
         }

         Plant plant = getPlant(plantId);
         if (plant != null) {
            // -1 marks the plant as having a request in flight until a result sets its status code.
            plant.setLastStatusCode(-1);
         }
         String url = builder.buildUrl();
         // The id is the new value of requestCounter, so the third request started gets id 3, and
         // pendingCount grows by one.
         requestCounter++;
         pendingCount++;
         ArrayList<String> params = new ArrayList<String>();
         params.add(Integer.toString(plantId));
         params.add(Integer.toString(requestCounter));
         params.add(url);
         String[] paramsArray = params.toArray(new String[params.size()]);
         // The single String[] is wrapped in a String[][], which RequestTask unpacks as params[0],
         // read by position as plant id, request id and url.
         new RequestTask(this).execute(new String[][] { paramsArray });
      }
   }

   private void handleFailedResponse(final int requestId, final int plantId, final int statusCode,
         final RestResponse response) {
      // Only a ServerSummaryResponse is kept; any other response, or none at all, clears the
      // plant's summary to null.
      ServerSummaryResponse summary = (response instanceof ServerSummaryResponse) ? (ServerSummaryResponse) response : null;
      Plant plant = getPlant(plantId);
      if (plant != null) {
         plant.setServerSummary(summary);
         plant.setLastStatusCode(statusCode);
      }
      if (pendingCount == 0) {
         host.setReloadPending(false);
         AppWidgetManager widgetManager = AppWidgetManager.getInstance(host.getContext());
         widgetManager.notifyAppWidgetViewDataChanged(host.getAppWidgetId(), R.id.listViewWidget);
      }
   }

   /**
    * After a reset, results from earlier requests fall at or below the live range and are ignored;
    * the counter keeps counting, so later ids stay above them.
    */
   public void resetCounters() {
      pendingCount = 0;
   }

   @Override
   public void onResult(final int resultCode, final Bundle bundle) {
      int requestId = bundle.getInt("RequestId");
      // A result is live only if its id is above requestCounter minus pendingCount. For example,
      // with requestCounter 5 and pendingCount 2, ids 4 and 5 are handled and ids up to 3 are
      // dropped.
      if (requestId <= requestCounter - pendingCount) {
         // Expired so simply ignore the result
         return;
      }
      int plantId = bundle.getInt("PlantId");
      // 0: request started, 1: finished successfully, 2: failed
      if (resultCode == 0) {
         acknowledgeRequest(requestId, plantId);
      } else if (resultCode == 2) {
         // Final results decrement pendingCount before their handler checks it for 0; the started
         // signal leaves it unchanged.
         pendingCount--;
         handleFailedResponse(requestId, plantId, bundle.getInt("StatusCode"),
               bundle.getParcelable("Response"));
      } else if (resultCode == 1) {
         pendingCount--;
         handleResponse(requestId, plantId, bundle.getInt("StatusCode"),
               bundle.getParcelable("Response"));
      }
   }

   RequestSender(final PlantWidgetFactory host) {
      this.host = host;
      this.pendingCount = 0;
      requestCounter = 0;
   }

   /**
    * Does nothing while any request is pending, so refreshes do not overlap. Otherwise it sets the
    * reload flag and starts a summary request for each enabled plant, using that plant's access
    * key and credentials.
    */
   public void refreshAll() {
      if (pendingCount > 0) {
         return;
      }
      pendingCount = 0;
      host.setReloadPending(true);
      for (Plant plant : AppState.getInstance().getPlants()) {
         if (plant.isEnabled()) {
            startRequest(plant.getPlantId(), RestUrlBuilder.serverSummary(plant.getAccessKey(), plant.getUsername(), plant.getPassword()));
         }
      }
   }

}
