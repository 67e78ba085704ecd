/*
 * Drives Memo2PlayersAct under Robolectric with the "lvl" extra set to "easy" or "hard", pressing
 * dialog buttons and number pads and then checking dialog messages, toasts, score texts and the
 * activity's turn fields. The easy test plays a full three-round game, the hard test checks that a
 * turn passes with no replay dialog, and the last test pauses and resumes the activity before a
 * miss.
 */
package ao.memorize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class TwoPlayerGameTest extends AppTest {

	@Test
	public void players_take_turns_over_three_rounds_and_the_winner_is_shown() {
		Memo2PlayersAct game = open("easy");
		assertEquals("Round 1", shadowOf(dialog()).getMessage().toString());
		press(AlertDialog.BUTTON_POSITIVE);
		// Players are numbered 1 and 2, so 3 - first is the other one; for example, first = 1
		// gives 2.
		int first = game.who_play;

		// The first player enters 3 and the turn passes; the second repeats 3, is asked to add a
		// number and adds 5, after which the first player must replay 3, 5.
		press_pad(game, 3);
		assertEquals("Next player", ShadowToast.getTextOfLatestToast());
		assertNotEquals(first, game.who_play);
		press_pad(game, 3);
		assertEquals("Add a number", ShadowToast.getTextOfLatestToast());
		press_pad(game, 5);
		assertEquals("the first player must replay", name(first), shadowOf(dialog()).getMessage().toString());
		assertEquals(first, game.who_play);
		press(AlertDialog.BUTTON_POSITIVE);
		// The start flag stays false while the replay runs and turns true after 1000 ms.
		assertFalse(game.permision_to_start);
		idle_for(1000);
		assertTrue("the replay has ended", game.permision_to_start);

		// The replay is 3 then 6 instead of 5, so the miss credits the other player.
		press_pad(game, 3);
		press_pad(game, 6);
		assertEquals("a miss scores for the other player", "1", score(game, 3 - first));

		// The tallies are indexed by player number, and slot 0 is unused.
		int[] points = { 0, 0, 0 };
		points[3 - first] = 1;
		for (int round = 2; round <= 3; round++) {
			assertEquals("Round " + round, shadowOf(dialog()).getMessage().toString());
			press(AlertDialog.BUTTON_POSITIVE);
			press_pad(game, 1);
			// After pad 1 the turn has passed, so whoever now presses 2 misses; the point is
			// credited before that press because a miss may change who_play.
			points[3 - game.who_play]++;
			press_pad(game, 2);
			assertEquals("" + points[game.blue], score(game, game.blue));
			assertEquals("" + points[game.red], score(game, game.red));
		}
		ImageView winner = (ImageView) shadowOf(dialog()).getView();
		// Three rounds give three points in all, so there is no tie; at 2 to 1 for blue, the blue
		// avatar is expected.
		int avatar = points[game.blue] > points[game.red] ? R.drawable.blue_avatar : R.drawable.red_avatar;
		assertEquals(avatar, shadowOf(winner.getBackground()).getCreatedFromResId());

		press(AlertDialog.BUTTON_POSITIVE);
		assertFalse(dialog().isShowing());
		// Closing the winner dialog resets both scores to 0 and the round to 1.
		assertEquals("0", score(game, game.blue));
		assertEquals("0", score(game, game.red));
		assertEquals(1, game.round);
	}

	@Test
	public void on_hard_the_turn_passes_without_a_replay() {
		Memo2PlayersAct game = open("hard");
		press(AlertDialog.BUTTON_POSITIVE);
		AlertDialog round = dialog();

		press_pad(game, 4);
		press_pad(game, 4);
		press_pad(game, 8);

		// The latest dialog is still the round dialog, so no ready dialog was shown.
		assertSame("no ready dialog", round, dialog());
		assertTrue(game.permision_to_start);
		assertEquals("2", ((TextView) game.findViewById(R.id.left_moves_txt)).getText().toString());
	}

	@Test
	public void a_miss_while_a_resumed_replay_runs_ends_the_round() {
		ActivityController<Memo2PlayersAct> controller = controller("easy");
		Memo2PlayersAct game = controller.get();
		press(AlertDialog.BUTTON_POSITIVE);
		press_pad(game, 3);
		press_pad(game, 3);
		press_pad(game, 5);
		press(AlertDialog.BUTTON_POSITIVE);
		idle_for(1000);

		// The replay is ended by the time the activity is paused and resumed; then a wrong pad 6
		// and 2 s of idle time must still lead to the Round 2 dialog.
		controller.pause().resume();
		press_pad(game, 6);
		idle_for(2000);
		assertEquals("Round 2", shadowOf(dialog()).getMessage().toString());
	}

	private static Memo2PlayersAct open(String lvl) {
		return controller(lvl).get();
	}

	private static ActivityController<Memo2PlayersAct> controller(String lvl) {
		ActivityController<Memo2PlayersAct> controller = Robolectric
				.buildActivity(Memo2PlayersAct.class, new Intent().putExtra("lvl", lvl)).setup();
		// Idling after setup lets work posted during launch run before a test looks for the Round
		// 1 dialog.
		idle();
		return controller;
	}

	private static String name(int player) {
		return player == 1 ? "Blue" : "Red";
	}

	private static String score(Memo2PlayersAct game, int player) {
		// Any player other than game.blue reads the red score.
		int id = player == game.blue ? R.id.blue_score : R.id.red_score;
		return ((TextView) game.findViewById(id)).getText().toString();
	}
}
