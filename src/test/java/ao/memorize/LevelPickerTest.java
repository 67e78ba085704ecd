/*
 * Opens the level picker for one or two players and checks which level buttons are shown and which
 * game each visible button starts, with the level and the player count passed on as extras.
 */
package ao.memorize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LevelPickerTest extends AppTest {

	@Test
	public void one_player_sees_three_levels_and_starts_the_one_player_game() {
		level_cls picker = open("1");

		assertEquals(View.VISIBLE, picker.findViewById(R.id.hard_btn).getVisibility());
		// For one player the two top levels are hidden.
		assertEquals(View.INVISIBLE, picker.findViewById(R.id.very_hard_btn).getVisibility());
		assertEquals(View.INVISIBLE, picker.findViewById(R.id.the_hardest_btn).getVisibility());

		picker.findViewById(R.id.medium_btn).performClick();
		Intent game = shadowOf(picker).getNextStartedActivity();
		assertEquals(memo_class.class.getName(), game.getComponent().getClassName());
		assertEquals("medium", game.getStringExtra("lvl"));
		assertEquals("1", game.getStringExtra("player_num"));

		// performClick runs the listener even on a hidden button, so when nothing is started the
		// picker itself refuses very hard for one player.
		picker.findViewById(R.id.very_hard_btn).performClick();
		assertNull(shadowOf(picker).getNextStartedActivity());
	}

	@Test
	public void two_players_also_see_very_hard_and_start_the_two_player_game() {
		level_cls picker = open("2");

		assertEquals(View.VISIBLE, picker.findViewById(R.id.very_hard_btn).getVisibility());
		assertEquals(View.INVISIBLE, picker.findViewById(R.id.the_hardest_btn).getVisibility());

		picker.findViewById(R.id.very_hard_btn).performClick();
		Intent game = shadowOf(picker).getNextStartedActivity();
		// Two players go to the two-player game instead of memo_class.
		assertEquals(Memo2PlayersAct.class.getName(), game.getComponent().getClassName());
		assertEquals("very_hard", game.getStringExtra("lvl"));
	}

	private static level_cls open(String player_num) {
		Intent intent = new Intent().putExtra("player_num", player_num);
		return Robolectric.buildActivity(level_cls.class, intent).setup().get();
	}
}
