/*
 * Drives friends mode end to end under Robolectric. Each test writes a scores file that gives the
 * player's id under 'me' and lists the users with their scores. It then opens MemoFriendsAct at
 * the hard level and plays through the pad. The checks cover which friend is shown as the
 * opponent, how a miss spends a life and asks for the START-LIVES-COUNTER countdown, how a new
 * record is written back to the file and steps past the friends below it, and when FriendsList
 * opens instead of the play-again dialog.
 */
package ao.memorize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class FriendsModeTest extends AppTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Kept so that close() can destroy the activity after each test; open() and the failed-request
	 * test assign it.
	 */
	private ActivityController<MemoFriendsAct> controller;
	private File data;

	@After
	public void close() {
		controller.destroy();
		// The image loader is a process-wide singleton, so destroying it keeps one test's loader
		// state out of the next.
		ImageLoader.getInstance().destroy();
	}

	@Test
	public void signs_in_and_shows_the_player_and_the_friend_just_above() throws Exception {
		// Sam (id 1) is the player with 3; Dana's 5 is the smallest score above his, so she is
		// shown rather than Lee with 8.
		data("{'me': '1', 'users': [{'id': '1', 'name': 'Sam', 'score': 3}, {'id': '2', 'name': 'Dana', 'score': 5},"
				+ " {'id': '3', 'name': 'Lee', 'score': 8}]}");
		MemoFriendsAct game = open();

		assertEquals("3", text(game, R.id.my_score_tv));
		assertEquals("5", text(game, R.id.opponent_score));
		assertNotNull(((ImageView) game.findViewById(R.id.my_avatar)).getDrawable());
		assertNotNull(((ImageView) game.findViewById(R.id.opponent_img)).getDrawable());
	}

	@Test
	public void a_player_with_no_score_yet_starts_from_zero_below_every_friend() throws Exception {
		// Sam's entry has no score field, so his score reads 0 and the opponent is again the
		// lowest score above it, Dana's 5.
		data("{'me': '1', 'users': [{'id': '1', 'name': 'Sam'}, {'id': '2', 'name': 'Dana', 'score': 5},"
				+ " {'id': '3', 'name': 'Lee', 'score': 8}]}");
		MemoFriendsAct game = open();

		assertEquals("0", text(game, R.id.my_score_tv));
		assertEquals("5", text(game, R.id.opponent_score));
	}

	@Test
	public void the_music_icon_keeps_the_players_record() throws Exception {
		data("{'me': '1', 'users': [{'id': '1', 'name': 'Sam', 'score': 3}]}");
		MemoFriendsAct game = open();

		game.findViewById(R.id.music_iv).performClick();
		idle();
		// The click must leave the stored record intact: the file still matches Sam followed by a
		// score of 3.
		assertTrue(new String(Files.readAllBytes(data.toPath()), "UTF-8").matches("(?s).*\"Sam\",\\s*\"score\": 3.*"));
	}

	@Test
	public void a_failed_scores_request_closes_friends_mode_and_the_friends_list() throws Exception {
		// Unlike the other tests' data, the second user has no name; with this data the scores
		// request fails and both screens that read the scores close.
		data("{'me': '1', 'users': [{'id': '1', 'name': 'Sam', 'score': 3}, {'id': '2', 'score': 5}]}");
		controller = Robolectric.buildActivity(MemoFriendsAct.class, new Intent().putExtra("lvl", "hard")).setup();
		wait_until(() -> controller.get().isFinishing());
		// No dialog is left showing on the closing activity.
		assertFalse(dialog().isShowing());

		// FriendsList makes its own request on the same data and finishes once its callback gets
		// no scores.
		FriendsList list = Robolectric.buildActivity(FriendsList.class).setup().get();
		idle();
		assertTrue(list.isFinishing());
	}

	@Test
	public void a_miss_costs_a_life_and_starts_the_lives_countdown() throws Exception {
		data("{'me': '1', 'users': [{'id': '1', 'name': 'Sam', 'score': 3}, {'id': '2', 'name': 'Dana', 'score': 5}]}");
		List<String> requests = new ArrayList<String>();
		// Collects the action of every request to start the lives countdown, so the test can count
		// how many one miss sends.
		LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				requests.add(intent.getAction());
			}
		}, new IntentFilter("START-LIVES-COUNTER"));
		MemoFriendsAct game = open();

		play_to(game, 2);
		miss(game);

		// Five lives drop to four and exactly one countdown request goes out; the score of 2 (the
		// sequence length at the miss) is below Sam's 3, so the play-again dialog follows.
		assertEquals("4", text(game, R.id.memo_lives_tv));
		assertEquals(1, requests.size());
		assertEquals("Your last score\n 2\nPlay again?", shadowOf(dialog()).getMessage().toString());
	}

	@Test
	public void yes_while_a_resumed_replay_runs_starts_a_clean_game() throws Exception {
		data("{'me': '1', 'users': [{'id': '1', 'name': 'Sam', 'score': 3}, {'id': '2', 'name': 'Dana', 'score': 5}]}");
		MemoFriendsAct game = open();
		play_to(game, 2);

		// Pauses and resumes during the replay of the two-number sequence; after the miss, yes
		// must start from an empty sequence on the ready dialog instead of carrying the old one.
		controller.pause().resume();
		miss(game);
		press(AlertDialog.BUTTON_POSITIVE);
		wait_until(() -> !(dialog() instanceof ProgressDialog) && dialog().isShowing());
		assertTrue(game.numbers.isEmpty());
	}

	@Test
	public void a_new_record_is_posted_and_beats_each_friend_below_it() throws Exception {
		// Sam starts at 0, so Dana with 1 is the first opponent; Lee (2) and Kim (9) are above
		// her.
		data("{'me': '1', 'users': [{'id': '1', 'name': 'Sam', 'score': 0}, {'id': '2', 'name': 'Dana', 'score': 1},"
				+ " {'id': '3', 'name': 'Lee', 'score': 2}, {'id': '4', 'name': 'Kim', 'score': 9}]}");
		MemoFriendsAct game = open();
		assertEquals("1", text(game, R.id.opponent_score));

		// A miss at sequence length 3 makes the score 3, which beats Dana and Lee but not Kim.
		play_to(game, 3);
		miss(game);
		assertEquals("3", text(game, R.id.my_score_tv));
		ImageView explode = game.findViewById(R.id.explode_iv);
		wait_until(() -> explode.getVisibility() == View.VISIBLE);
		// GifAnimationDrawable decodes the explosion GIF into its frames, and the animation is
		// started.
		assertEquals(2, ((GifAnimationDrawable) explode.getDrawable()).getNumberOfFrames());
		assertTrue("the explosion plays", ((GifAnimationDrawable) explode.getDrawable()).isRunning());
		// The shown opponent steps through each beaten friend, Lee's 2, before settling on Kim's
		// 9, the first score still above 3.
		wait_until(() -> text(game, R.id.opponent_score).equals("2"));
		wait_until(() -> text(game, R.id.opponent_score).equals("9"));
		wait_until(() -> dialog().isShowing() && shadowOf(dialog()).getMessage().toString().startsWith("Your last"));
		// The game-over dialog comes only after these steps, and the file now holds Sam's new 3 in
		// place of 0.
		assertTrue(new String(Files.readAllBytes(data.toPath()), "UTF-8").matches("(?s).*\"Sam\",\\s*\"score\": 3.*"));

		press(AlertDialog.BUTTON_POSITIVE);
		// Yes reloads the scores before the ready dialog, so the player keeps 3 and now faces Kim.
		wait_until(() -> !(dialog() instanceof ProgressDialog) && dialog().isShowing());
		assertEquals("the scores are read again", "3", text(game, R.id.my_score_tv));
		assertEquals("9", text(game, R.id.opponent_score));
	}

	@Test
	public void beating_the_top_friend_opens_the_friends_list() throws Exception {
		// Dana with 1 is the top friend, so a score of 2 puts the player first.
		data("{'me': '1', 'users': [{'id': '1', 'name': 'Sam', 'score': 0}, {'id': '2', 'name': 'Dana', 'score': 1}]}");
		MemoFriendsAct game = open();

		play_to(game, 2);
		miss(game);
		// The game starts the list here instead of showing a play-again dialog.
		wait_until(() -> shadowOf(game).peekNextStartedActivity() != null);

		Intent started = shadowOf(game).getNextStartedActivity();
		assertEquals(FriendsList.class.getName(), started.getComponent().getClassName());
		// The started intent is replayed into a real FriendsList, which requests the scores and
		// fills its adapter asynchronously.
		FriendsList list = Robolectric.buildActivity(FriendsList.class, started).setup().get();
		wait_until(() -> list.getListAdapter() != null);
		// Two rows, best first: Sam with the posted 2 above Dana.
		assertEquals(2, list.getListAdapter().getCount());
		View top = list.getListAdapter().getView(0, null, list.getListView());
		assertEquals("Sam", ((TextView) top.findViewById(R.id.player_name_tv)).getText().toString());
		assertEquals("2", ((TextView) top.findViewById(R.id.score_tv)).getText().toString());
		// The friend's picture loads on the image loader's threads, so the test waits for it.
		wait_until(() -> ((ImageView) top.findViewById(R.id.player_img)).getDrawable() != null);
		View second = list.getListAdapter().getView(1, null, list.getListView());
		assertEquals("Dana", ((TextView) second.findViewById(R.id.player_name_tv)).getText().toString());
	}

	@Test
	public void a_player_already_top_who_beats_the_record_is_asked_to_play_again() throws Exception {
		data("{'me': '1', 'users': [{'id': '1', 'name': 'Sam', 'score': 1}, {'id': '2', 'name': 'Dana', 'score': 0}]}");
		// A static value left by an earlier opponent; with no friend above the player now, the
		// game must not treat it as a score to beat.
		Functions.opp_fb_score = "0"; // an earlier opponent's
		MemoFriendsAct game = open();
		// Nobody scores above Sam's 1, so no opponent picture is shown.
		assertEquals(View.INVISIBLE, game.findViewById(R.id.opponent_img).getVisibility());

		play_to(game, 2);
		miss(game);

		// Beating his own record while already top ends in the play-again dialog, not in the
		// friends list.
		assertEquals("Your last score\n 2\nPlay again?", shadowOf(dialog()).getMessage().toString());
	}

	@Test
	public void with_no_lives_a_press_shows_the_countdown() throws Exception {
		data("{'me': '1', 'users': [{'id': '1', 'name': 'Sam', 'score': 3}]}");
		// Five removals empty the lives before the activity opens, so the screen reads 0.
		Functions lives = new Functions(RuntimeEnvironment.getApplication());
		for (int i = 0; i < Functions.max_memo_lives; i++) {
			lives.remove_life_pref();
		}
		MemoFriendsAct game = open();
		assertEquals("0", text(game, R.id.memo_lives_tv));

		// When no lives are left, yes on the ready dialog starts no sequence; the dialog it shows
		// instead holds a crying face and a timer.
		press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(game.numbers.isEmpty());
		View no_lives = shadowOf(dialog()).getView();
		assertNotNull(no_lives.findViewById(R.id.crying_face_iv).getBackground());

		// The countdown service ticks first at 0:0:59 when it is created and then once a second,
		// so one second later the dialog's timer reads 0:0:58.
		ServiceController<MemoLifeServ> service = Robolectric.buildService(MemoLifeServ.class).create();
		idle_for(1000);
		assertEquals("0:0:58", ((TextView) no_lives.findViewById(R.id.timer_tv)).getText().toString());
		service.destroy();
	}

	/**
	 * Each test gets a fresh file; single quotes become double quotes so the JSON can be written
	 * inline, and the file's path goes into the facebook.data system property.
	 */
	private void data(String json) throws Exception {
		data = folder.newFile("facebook.json");
		Files.write(data.toPath(), json.replace('\'', '"').getBytes("UTF-8"));
		System.setProperty("facebook.data", data.getPath());
	}

	// Opens friends mode from the main menu's extras and waits for the ready dialog.
	private MemoFriendsAct open() throws Exception {
		Intent intent = new Intent().putExtra("player_num", "1").putExtra("lvl", "hard");
		controller = Robolectric.buildActivity(MemoFriendsAct.class, intent).setup();
		// A progress dialog shows while the scores load; the wait ends when the latest dialog is
		// not a progress dialog and is showing.
		wait_until(() -> !(dialog() instanceof ProgressDialog) && dialog().isShowing());
		assertEquals("Are you ready?", shadowOf(dialog()).getMessage().toString());
		return controller.get();
	}

	// Echoes the sequence until it is this long; each echo adds a number and replays the sequence.
	private static void play_to(MemoFriendsAct game, int length) {
		// Yes on the ready dialog starts the first number.
		press(AlertDialog.BUTTON_POSITIVE);
		while (game.numbers.size() < length) {
			// The loop walks a copy because echoing the last number appends a new one to
			// game.numbers.
			for (int number : new ArrayList<Integer>(game.numbers)) {
				press_pad(game, number);
			}
			// One second lets the hard replay finish before the next echo starts.
			idle_for(1000);
		}
	}

	private static void miss(MemoFriendsAct game) {
		// n % 9 + 1 gives a pad number different from n (4 gives 5, 9 gives 1), so the first press
		// is always wrong.
		press_pad(game, game.numbers.get(0) % 9 + 1);
	}

	private static String text(MemoFriendsAct game, int id) {
		return ((TextView) game.findViewById(id)).getText().toString();
	}
}
