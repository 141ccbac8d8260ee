package dk.valvador.igssmobile;

import android.os.Bundle;

/**
 * Callback API used by asynchronous functions with result.
 *
 */
public interface ResultListener {

    /**
     * resultData carries any payload for the given resultCode.
     */
    void onResult(int resultCode, Bundle resultData);

}
