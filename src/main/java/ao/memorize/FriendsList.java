package ao.memorize;

import android.app.ListActivity;
import android.os.Bundle;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;

import java.util.ArrayList;

/**
 * The friends' scores, best first, each with the friend's name and picture. Opened by
 * MemoFriendsAct when the player is top, on its signed-in session.
 */
public class FriendsList extends ListActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new Request(MemoFriendsAct.curr_session, "/FACEBOOK_APP_ID/scores", null, HttpMethod.GET, new Request.Callback() {
			@Override
			public void onCompleted(Response response) {
				ArrayList<Score> scores = MemoFriendsAct.read_fb_scores_json(response);
				// A failed or malformed answer closes the list.
				if (scores == null) {
					finish();
					return;
				}
				setListAdapter(new FeedsAdapter(FriendsList.this, R.layout.friends_row, scores));
			}
		}).executeAsync();
	}
}
