/*
 * Resolves the launcher intent through the package manager, then loads the activity and service
 * classes by name from the intents, so the run follows whatever the manifest and the activity
 * declare rather than fixed classes.
 */
package ao.memorize;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the app as Android's launcher does (the manifest's MAIN/LAUNCHER activity, then the service
 * it starts) under Robolectric, and prints what the main screen shows. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		// Every media source reports a 100 ms duration and no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// setup() carries the activity through create, start, resume and visible.
		Activity menu = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class), launch).setup().get();
		// This is the first service intent the activity passed to startService; if it started
		// none, this is null and the next line throws.
		Intent started = shadowOf(app).getNextStartedService();
		// The service is created, then given one start command with flags 0 and start id 1.
		Robolectric.buildService(Class.forName(started.getComponent().getClassName()).asSubclass(Service.class),
				started).create().startCommand(0, 1);
		System.out.println(menu.getTitle() + ": " + launch.getComponent().getShortClassName() + " is open, "
				+ started.getComponent().getShortClassName() + " runs");
		// The walk starts at the decor view, so buttons anywhere in the window are listed.
		print_buttons(menu.getWindow().getDecorView());
	}

	/**
	 * Walks the tree depth-first in child order; a Button is printed and its own children are not
	 * visited.
	 */
	private static void print_buttons(View view) {
		if (view instanceof Button) {
			System.out.println("[" + ((Button) view).getText() + "]");
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print_buttons(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
