/*
 * Hides the soft keyboard for an activity by passing a view's window token to the input method
 * service.
 */
package dk.valvador.igssmobile;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

	    public static void hideKeyboard(Activity activity) {
	        InputMethodManager inputManager = (InputMethodManager) 
     
	        activity.getSystemService(Context.INPUT_METHOD_SERVICE); 
	            
	        // check if no view has focus:
	        View currentFocusedView = activity.getCurrentFocus();
	        // With nothing focused, a new View is created so there is still an object to ask for a
	        // window token; the call passes flags 0.
	        if (currentFocusedView == null) {
	        	currentFocusedView = new View(activity);
	        }
	        inputManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 0);
	    }

	}
