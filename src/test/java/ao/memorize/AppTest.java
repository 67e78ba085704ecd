package ao.memorize;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Host setup that every test shares, and the few steps they all take: run the main looper, press a pad
 * button, find and press the dialog on screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	static final int[] PAD = { 0, R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6, R.id.btn7,
			R.id.btn8, R.id.btn9 };

	@Before
	public void set_up_host() {
		// Robolectric's MediaPlayer knows no media unless told, and every sound would fail.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
		main_cls.music_on = true;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void idle_for(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	// Runs the main looper until the condition holds; image loads finish on the loader's own threads.
	static void wait_until(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
			idle_for(10);
			Thread.sleep(10);
		}
		if (!condition.getAsBoolean()) {
			throw new AssertionError("timed out");
		}
	}

	static void press_pad(Activity game, int number) {
		game.findViewById(PAD[number]).performClick();
		idle();
	}

	static Score score(String name, int value, String lvl) {
		Score score = new Score();
		score.Username = name;
		score.score = value;
		score.pl_date = "2026/01/02";
		score.lvl = lvl;
		return score;
	}

	static AlertDialog dialog() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	static void press(int button) {
		dialog().getButton(button).performClick();
		idle();
	}
}
