package ao.memorize;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Shared game state and helpers: the lives kept in SharedPreferences, the Facebook ids and scores
 * of the player and of the current opponent, the notification and the analytics report.
 */
public class Functions {

	public static final int max_memo_lives = 5;
	/**
	 * Kept in step with the stored lives by every read and change below.
	 */
	public static int memo_lives;
	// Facebook ids and scores, as strings from the server
	public static String fb_id, fb_score, opp_fb_id, opp_fb_score;
	public static int new_score;
	public static boolean player_is_top;

	private static final String PREFS_NAME = "memo_prefs";
	private static final String LIVES_KEY = "memo_lives";
	// The app's Analytics property; a placeholder while the analytics stand-in is in use.
	private static final String ANALYTICS_ID = "UA-00000000-1";

	Context context;
	SharedPreferences prefs;

	public Functions(Context context) {
		this.context = context;
		prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	// The lives are full until the first one is lost.
	public int read_memo_lives() {
		memo_lives = prefs.getInt(LIVES_KEY, max_memo_lives);
		return memo_lives;
	}

	public void add_new_life_pref() {
		save_memo_lives(Math.min(read_memo_lives() + 1, max_memo_lives));
	}

	public void remove_life_pref() {
		save_memo_lives(Math.max(read_memo_lives() - 1, 0));
	}

	private void save_memo_lives(int lives) {
		prefs.edit().putInt(LIVES_KEY, lives).commit();
		memo_lives = lives;
	}

	// A notification that opens the main menu when touched.
	public void show_notifications(int icon, String title, String msg) {
		Intent intent = new Intent(context, main_cls.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent open_app = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
		Notification notification = new Notification.Builder(context).setSmallIcon(icon).setContentTitle(title)
				.setContentText(msg).setContentIntent(open_app).setAutoCancel(true).build();
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(1, notification);
	}

	// Reports a screen view.
	public void google_Analytics(Activity activity, String screen) {
		Tracker tracker = GoogleAnalytics.getInstance(activity).newTracker(ANALYTICS_ID);
		tracker.setScreenName(screen);
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
	}
}
