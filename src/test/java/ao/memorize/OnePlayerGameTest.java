/*
 * Plays the one-player game through its pad. Yes on the ready dialog starts a one-number sequence,
 * and each full echo adds a number and replays the sequence. Pad presses are ignored until
 * permision_to_start is set at the end of the replay. A miss ends the game: a score above the
 * stored best asks for a name and stores it with DBHelper, otherwise a play-again dialog follows.
 * Scores stored beforehand keep a miss from being a new best.
 */
package ao.memorize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

public class OnePlayerGameTest extends AppTest {

	@Test
	public void a_game_grows_the_sequence_and_a_new_best_is_stored_under_a_name() {
		memo_class game = open("easy");
		assertEquals("Are you ready?", shadowOf(dialog()).getMessage().toString());

		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals(1, game.numbers.size());
		// moves_left shows how many presses of the sequence remain, here 1 for a one-number
		// sequence.
		assertEquals("1", moves_left(game));

		echo(game);
		assertEquals(2, game.numbers.size());
		assertFalse("input waits for the replay", game.permision_to_start);
		idle_for(500);
		assertFalse(game.permision_to_start);
		idle_for(500);
		assertTrue("easy replays a number each second", game.permision_to_start);

		press_pad(game, game.numbers.get(0));
		// After the first of two numbers is pressed correctly, one press remains.
		assertEquals("1", moves_left(game));
		// A miss at length 2 makes the score 2, which beats the best because none is stored, so
		// the name dialog opens.
		press_pad(game, miss(game.numbers.get(1)));

		EditText name = (EditText) shadowOf(dialog()).getView();
		assertTrue("the name shows on the dark dialog", Color.luminance(name.getCurrentTextColor()) > 0.5f);
		press(AlertDialog.BUTTON_POSITIVE);
		assertTrue("an empty name is refused", dialog().isShowing());
		name.setText("Ann");
		press(AlertDialog.BUTTON_POSITIVE);

		assertTrue(game.isFinishing());
		assertEquals(ScoreViewAct.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		Score stored = new DBHelper(game).getAllUsers().get(0);
		// The level is stored capitalized as Easy, though the extra was easy.
		assertEquals("Ann 2 Easy", stored.Username + " " + stored.score + " " + stored.lvl);
	}

	@Test
	public void presses_during_the_replay_are_ignored() {
		memo_class game = open("hard");
		AlertDialog ready = dialog();
		press(AlertDialog.BUTTON_POSITIVE);
		echo(game);
		ArrayList<Integer> sequence = new ArrayList<Integer>(game.numbers);

		// A wrong press while the replay runs leaves the sequence as it was.
		press_pad(game, miss(sequence.get(0)));
		assertEquals(sequence, game.numbers);
		assertSame("no game-over dialog", ready, dialog());
		idle_for(100);
		assertTrue("hard replays a number every 300 ms", game.permision_to_start);
	}

	@Test
	public void a_miss_below_the_best_asks_to_play_again() {
		// Bo's stored 5 at Medium is above any score reached here, so a miss brings the play-again
		// dialog rather than the name dialog.
		new DBHelper(RuntimeEnvironment.getApplication()).insertUser(score("Bo", 5, "Medium"));
		memo_class game = open("medium");
		press(AlertDialog.BUTTON_POSITIVE);

		press_pad(game, miss(game.numbers.get(0)));
		assertTrue(shadowOf(dialog()).getMessage().toString().startsWith("Your last score\n 1\n"));
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("yes starts a new sequence", 1, game.numbers.size());

		press_pad(game, miss(game.numbers.get(0)));
		press(AlertDialog.BUTTON_NEGATIVE);
		assertTrue("no closes the game", game.isFinishing());
		assertNull(shadowOf(game).getNextStartedActivity());
	}

	@Test
	public void yes_while_a_resumed_replay_runs_starts_a_clean_game() {
		// Bo's 5 at Easy keeps the miss below the best, so the play-again dialog shows.
		new DBHelper(RuntimeEnvironment.getApplication()).insertUser(score("Bo", 5, "Easy"));
		ActivityController<memo_class> controller = controller("easy");
		memo_class game = controller.get();
		press(AlertDialog.BUTTON_POSITIVE);
		echo(game);
		idle_for(1000);

		press_pad(game, miss(game.numbers.get(0)));
		// Yes comes right after a pause and resume, while the resumed replay runs; two seconds
		// later the game must hold one fresh number and accept input.
		controller.pause().resume();
		press(AlertDialog.BUTTON_POSITIVE);
		idle_for(2000);
		assertEquals(1, game.numbers.size());
		assertTrue(game.permision_to_start);
	}

	@Test
	public void the_music_icon_mutes_and_unmutes() {
		memo_class game = open("easy");
		android.widget.ImageView music = game.findViewById(R.id.music_iv);

		music.performClick();
		// The flag is the static one in main_cls, shared by every screen; AppTest turns it back on
		// before each test.
		assertFalse(main_cls.music_on);
		assertEquals(R.drawable.music_off_ic, shadowOf(music.getDrawable()).getCreatedFromResId());

		music.performClick();
		assertTrue(main_cls.music_on);
		assertEquals(R.drawable.music_on_ic, shadowOf(music.getDrawable()).getCreatedFromResId());
	}

	private static memo_class open(String lvl) {
		return controller(lvl).get();
	}

	private static ActivityController<memo_class> controller(String lvl) {
		Intent intent = new Intent().putExtra("lvl", lvl).putExtra("player_num", "1");
		ActivityController<memo_class> controller = Robolectric.buildActivity(memo_class.class, intent).setup();
		// Lets the ready dialog appear before the test looks at it.
		idle();
		return controller;
	}

	// Presses the whole sequence back, which adds a number and starts its replay.
	private static void echo(memo_class game) {
		// The loop walks a copy because the last correct press appends a number to the list.
		for (int number : new ArrayList<Integer>(game.numbers)) {
			press_pad(game, number);
		}
	}

	private static int miss(int number) {
		// Maps any number from 1 to 9 to a different pad: 9 gives 1, and any other n gives n + 1.
		return number % 9 + 1;
	}

	private static String moves_left(memo_class game) {
		return ((TextView) game.findViewById(R.id.left_moves_txt)).getText().toString();
	}
}
