/*
 * Forwards each result code and bundle to the current listener, on the thread of the handler it
 * was created with; results that arrive while no listener is set are dropped.
 */
package dk.valvador.igssmobile;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

public class RestResultReceiver extends ResultReceiver {

	private ResultListener listener;
	
	public RestResultReceiver(Handler handler) {
		super(handler);
	}
	
	public void setListener(ResultListener listener) {
		this.listener = listener;
	}
	
	@Override 
	protected void onReceiveResult(int resultCode, Bundle resultData) {
		if(listener != null) listener.onResult(resultCode, resultData);
	}
}
