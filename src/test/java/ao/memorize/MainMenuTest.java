/*
 * Checks that the launcher intent resolves to main_cls, that creating the menu starts
 * MemoLifeServ, and that each menu button starts its own screen with the extras that screen reads.
 */
package ao.memorize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class MainMenuTest extends AppTest {

	@Test
	public void launcher_opens_the_menu_which_starts_the_lives_service() {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(main_cls.class.getName(), launch.getComponent().getClassName());

		main_cls menu = Robolectric.buildActivity(main_cls.class, launch).setup().get();

		assertEquals("One player", ((Button) menu.findViewById(R.id.player_btn)).getText().toString());
		// The first service started is the lives service, so the countdown runs from the moment
		// the menu opens.
		assertEquals(MemoLifeServ.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void each_button_opens_its_screen() {
		main_cls menu = Robolectric.buildActivity(main_cls.class).setup().get();

		Intent friends = click(menu, R.id.friends_btn);
		assertEquals(MemoFriendsAct.class.getName(), friends.getComponent().getClassName());
		// Friends mode is given one player and the hard level.
		assertEquals("1", friends.getStringExtra("player_num"));
		assertEquals("hard", friends.getStringExtra("lvl"));

		Intent one_player = click(menu, R.id.player_btn);
		assertEquals(level_cls.class.getName(), one_player.getComponent().getClassName());
		assertEquals("1", one_player.getStringExtra("player_num"));
		// The two-player button differs from the one-player button by its player_num of 2.
		assertEquals("2", click(menu, R.id.two_player_btn).getStringExtra("player_num"));

		assertEquals(ScoreViewAct.class.getName(), click(menu, R.id.score_btn).getComponent().getClassName());
		assertEquals(help_cls.class.getName(), click(menu, R.id.help_btn).getComponent().getClassName());
		assertEquals(AboutAct.class.getName(), click(menu, R.id.about_btn).getComponent().getClassName());
		// getNextStartedActivity takes each intent off the queue, so an empty queue here means
		// every click started exactly one screen.
		assertNull(shadowOf(menu).getNextStartedActivity());
	}

	private static Intent click(main_cls menu, int button) {
		menu.findViewById(button).performClick();
		return shadowOf(menu).getNextStartedActivity();
	}
}
