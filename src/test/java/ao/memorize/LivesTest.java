/*
 * Checks the lives kept by Functions and the MemoLifeServ countdown that refills them. A receiver
 * records each LIVES-COUNTER tick as hour:min:sec. The tests move Robolectric's clock forward and
 * compare the stored lives, the ticks and the notification sent once the lives are full.
 */
package ao.memorize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;

public class LivesTest extends AppTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final List<String> ticks = new ArrayList<String>();
	private ServiceController<MemoLifeServ> service;

	@Before
	public void listen_to_the_countdown() {
		LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				ticks.add(intent.getStringExtra("hour") + ":" + intent.getStringExtra("min") + ":"
						+ intent.getStringExtra("sec"));
			}
		}, new IntentFilter("LIVES-COUNTER"));
	}

	@Test
	public void below_five_lives_each_countdown_adds_one_until_full() {
		Functions lives = new Functions(app);
		// Two removals leave 3 lives, so the countdown starts as soon as the service is created.
		lives.remove_life_pref();
		lives.remove_life_pref();
		service = Robolectric.buildService(MemoLifeServ.class).create();
		idle();
		assertEquals("0:0:59", ticks.get(0));
		// ticks.get(2) is the third tick, two seconds after the first.
		idle_for(2000);
		assertEquals("a tick each second", "0:0:57", ticks.get(2));

		// Lives_TIME - 3000 more brings the clock to one second before the first count ends, so
		// the life is not added yet; the next second adds it.
		idle_for(MemoLifeServ.Lives_TIME - 3000);
		assertEquals(3, lives.read_memo_lives());
		idle_for(1000);
		assertEquals(4, lives.read_memo_lives());

		idle_for(MemoLifeServ.Lives_TIME);
		assertEquals(5, lives.read_memo_lives());
		// Each count sends 60 ticks, from 59 down to 0: index 59 ends the first count at 0:0:0 and
		// index 60 starts the second at 0:0:59.
		assertEquals("each count reads 59 down to 0", "0:0:0 0:0:59 0:0:0",
				ticks.get(59) + " " + ticks.get(60) + " " + ticks.get(ticks.size() - 1));
		Notification full = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications().get(0);
		assertEquals("You've Got New Lives ,Start Play >>", shadowOf(full).getContentTitle().toString());

		// With five lives the service stops ticking, so one more count period adds no ticks.
		int counted = ticks.size();
		idle_for(MemoLifeServ.Lives_TIME);
		assertEquals("full lives stop the countdown", counted, ticks.size());
		service.destroy();
	}

	@Test
	public void with_full_lives_the_countdown_waits_for_a_start_request() {
		service = Robolectric.buildService(MemoLifeServ.class).create();
		// At full lives, creating the service starts no countdown.
		idle_for(5000);
		assertTrue(ticks.isEmpty());

		LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("START-LIVES-COUNTER"));
		idle_for(2000);
		assertNotEquals(0, ticks.size());
		// The requested countdown runs, but the lives stay capped at five.
		assertEquals(5, new Functions(app).read_memo_lives());
		service.destroy();
	}

	@Test
	public void lives_stay_between_none_and_five() {
		Functions lives = new Functions(app);
		assertEquals("full at first", 5, lives.read_memo_lives());
		lives.add_new_life_pref();
		// The static copy follows every read and change.
		assertEquals(5, Functions.memo_lives);
		// Six removals from five stop at zero.
		for (int i = 0; i < 6; i++) {
			lives.remove_life_pref();
		}
		assertEquals(0, lives.read_memo_lives());
		assertEquals(0, Functions.memo_lives);
	}
}
