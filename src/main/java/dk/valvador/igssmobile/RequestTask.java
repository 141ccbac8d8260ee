/*
 * Background task that takes one request's plant id, request id and url in string form and runs
 * RequestSender.fetchAndDeliver with them.
 */
package dk.valvador.igssmobile;

import android.os.AsyncTask;

@SuppressWarnings("rawtypes")
class RequestTask extends AsyncTask {

   final RequestSender sender;

   @SuppressWarnings("unchecked")
   protected Void runRequest(final String[]... params) {
      int plantId = Integer.parseInt(params[0][0]);
      int requestId = Integer.parseInt(params[0][1]);
      String url = params[0][2];
      sender.fetchAndDeliver(plantId, requestId, url);
      return null;
   }

   RequestTask(final RequestSender sender) {
      super();
      this.sender = sender;
   }

   /**
    * execute is given a String[][], which Java passes on as the varargs array itself, so this cast
    * succeeds.
    */
   @Override
   protected Object doInBackground(Object... params) {
      return runRequest((String[][]) params);
   }

}
