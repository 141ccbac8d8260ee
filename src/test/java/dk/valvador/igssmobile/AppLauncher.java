package dk.valvador.igssmobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.PlantServer;

/**
 * The start: `mvn -B -q test -Dtest=AppLauncher`. Starts the stand-in server, launches
 * SplashActivity as the launcher would, follows it to MainActivity, runs the requests it
 * started, prints the screen's visible text and writes target/screens/main.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

	@Test
	public void start() throws Exception {
		PlantServer server = Requests.startServer();
		try {
			Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
			// Splash only asks to start MainActivity. Robolectric does not follow that, so the
			// intent is replayed by hand.
			Intent next = shadowOf(splash).getNextStartedActivity();
			Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
			Requests.run();
			View screen = main.getWindow().getDecorView();
			System.out.println("== " + main.getTitle() + " ==\n" + Screen.text(main));
			// Drawn after the requests ran, so the bitmap shows loaded content at the decor's
			// laid-out size.
			Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
			screen.draw(new Canvas(bitmap));
			File png = new File("target/screens/main.png");
			// mkdirs returns false when the folder already exists; the result is ignored.
			png.getParentFile().mkdirs();
			try (FileOutputStream out = new FileOutputStream(png)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("screen written to " + png.getAbsolutePath());
		} finally {
			server.stop();
		}
	}
}
