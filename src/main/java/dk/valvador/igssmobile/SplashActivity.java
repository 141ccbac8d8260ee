/*
 * Waits one second on the main thread inside onCreate, ignoring any exception from the sleep, then
 * starts MainActivity and finishes itself so Back does not return here.
 */
package dk.valvador.igssmobile;

import android.content.Intent;
import android.os.Bundle;

import java.util.concurrent.TimeUnit;

public class SplashActivity extends android.support.v7.app.AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // wait one second before starting the main activity
        try
        {
            TimeUnit.SECONDS.sleep(1);
        }
        catch(Exception e)
        {
        }
        final Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }
}
