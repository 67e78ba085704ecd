package ao.memorize;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionDefaultAudience;
import com.facebook.SessionState;
import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity for the memory game played against friends' scores on Facebook: the player repeats a
 * growing sequence of the numbers 1-9 on a 3x3 button grid, and each new record is compared with
 * the next friend above the player in the score list.
 */
public class MemoFriendsAct extends Activity {

	ArrayList<Integer> numbers = new ArrayList<Integer>(); // list of numbers
	/**
	 * flag only moves 0 -> 1 -> 2 -> 1 ... inside one_player_chk; new_game is the only place that
	 * sets it back to 0.
	 */
	int flag = 0; // game stage: 0 - new game, 1 - player repeats the list, 2 - add a number
	int repeat_flag = 0;
	/**
	 * Index into numbers of the next button to flash during playback; do_repeat resets it to 0 on
	 * each run.
	 */
	int repeat_index = 0; // running his index.
	/**
	 * Index into numbers that the player's next press must match; it is reset to 0 whenever a
	 * number is added.
	 */
	int replay_index = 0; // the position the player has to press next.
	int press_counter = 0;
	/**
	 * While this is false, button presses are ignored; do_repeat sets it back to true after the
	 * last button of the sequence has flashed.
	 */
	boolean permision_to_start = true; // on onClick run in this is fals.
	boolean show_ready_dialog = true; // show the "are you ready" dialog.
	boolean earn_new_score = false; // chek if earn new score
	/**
	 * When this is false, onResume does not replay the sequence; it is cleared after a lost life
	 * and when the player is top.
	 */
	boolean repeate_on_resume = true;

	TextView time_tv;
	String player_num;
	ImageView my_avatar, opp_avatar, music_iv;
	TextView my_score, opp_score_tv;
	RelativeLayout opp_container;
	ImageView explode_iv;
	GifAnimationDrawable explode_anim;
	TextView left_move_tv, memo_lives_tv;
	ImageButton btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9;
	String lvl, lvl_name; // the current level from the setting
	int auto_repeat;
	int left_moves_int;
	int the_number; // the number that save in the arraylist
	public static Session curr_session;
	Toast toast;
	Handler repeat_handler; // do the repeat
	Runnable repeat_runnable; // do the repeat
	float move_from, move_to; // avatar animation positions

	Random random; // random number generator

	Functions func; // instance of Functions

	SoundPool sound_pool;
	HashMap<Integer, Integer> soundsMap; // hold sounds

	MediaPlayer media_player; // button, win and lose sounds

	ProgressDialog loading_dialog;

	// DB
	DBHelper db;
	Score current_score;
	ArrayList<Score> scoresList;

	Animation animation;
	
	ImageLoader imageLoader = ImageLoader.getInstance(); 

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.memo_layout_friends);

		// init the functions class
		func = new Functions(getApplicationContext());
		func.google_Analytics(this, "memo_layout_friends");

		// init Toast
		toast = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT);

		// get the level
		Bundle extras_lvl = getIntent().getExtras();
		// get the extar's from levels Activity
		lvl = extras_lvl.getString("lvl"); // lvl = the player just selected

		// init random number generator
		random = new Random();

		// Initial other things
		init();

		// setting listeners on images
		events();

	}

	/**
	 * Builds the blink used while the sequence plays: alpha goes from 1 to 0 over 250 ms. It also
	 * makes a new Functions instance, replacing the one made in onCreate.
	 */
	private void anim_init() {
		// get the functionls instanse.
		func = new Functions(getApplicationContext());

		// build animation
		animation = new AlphaAnimation(1.0f, 0.0f); // creat run animation.
		animation.setDuration(250);
		animation.setInterpolator(new LinearInterpolator());
		animation.setRepeatMode(Animation.REVERSE);
	}

	@Override
	protected void onPause() {
		super.onPause();

		// The handler exists only after the first playback, so it may still be null here.
		if (repeat_handler != null) {
			repeat_handler.removeCallbacks(repeat_runnable); // stop the repeate
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Replays the whole current sequence every time the activity returns to the foreground,
		// unless this has been turned off.
		if (repeate_on_resume) {
			repeat();
		}

	}

	/**
	 * Setup must run in this order. The ImageLoader must be initialised before
	 * login_and_get_friends, whose callbacks load the avatars. The loading dialog must be shown
	 * before the login, because read_scores and set_opp_img_and_score dismiss it.
	 */
	private void init() {
		// lives counter broadcast
		LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, new IntentFilter("LIVES-COUNTER"));
		
		// changes media volume
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// init DB
		db = new DBHelper(getApplicationContext());

		int lives = func.read_memo_lives();
		memo_lives_tv = (TextView) findViewById(R.id.memo_lives_tv);
		memo_lives_tv.setText("" + lives);
		
		// ImageLoader is a process-wide singleton, so the field imageLoader and this call use the
		// same instance.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).build(); // imageloader
		ImageLoader.getInstance().init(config);

		// build the button blink animation
		anim_init();

		// ads
		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		// set views
		my_avatar = (ImageView) findViewById(R.id.my_avatar); // my avatar img
		opp_avatar = (ImageView) findViewById(R.id.opponent_img); // the opp img
		explode_iv = (ImageView) findViewById(R.id.explode_iv); // explode image
		opp_container = (RelativeLayout) findViewById(R.id.opponent_container); // opp's container

		// set explode animation
		try {
			// If the GIF cannot be read, the exception is only logged and explode_anim stays null,
			// so the setOneShot call below would then throw.
			explode_anim = new GifAnimationDrawable(getResources().openRawResource(R.raw.explode_ic));
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Plays the explosion once instead of looping it.
		explode_anim.setOneShot(true);

		music_iv = (ImageView) findViewById(R.id.music_iv);

		// set the 9 images buttons
		btn1 = (ImageButton) findViewById(R.id.btn1);
		btn2 = (ImageButton) findViewById(R.id.btn2);
		btn3 = (ImageButton) findViewById(R.id.btn3);
		btn4 = (ImageButton) findViewById(R.id.btn4);
		btn5 = (ImageButton) findViewById(R.id.btn5);
		btn6 = (ImageButton) findViewById(R.id.btn6);
		btn7 = (ImageButton) findViewById(R.id.btn7);
		btn8 = (ImageButton) findViewById(R.id.btn8);
		btn9 = (ImageButton) findViewById(R.id.btn9);

		// seve the movesleft text
		left_move_tv = (TextView) findViewById(R.id.left_moves_txt);

		my_score = (TextView) findViewById(R.id.my_score_tv); // my score
		my_score.setTypeface(Arabic.GetArabicFont(getApplicationContext()));

		opp_score_tv = (TextView) findViewById(R.id.opponent_score); // opp score
		opp_score_tv.setTypeface(Arabic.GetArabicFont(getApplicationContext()));
		
		// craet new score object
		current_score = new Score();

		loading_dialog = ProgressDialog.show(this, "", "Loading. Please wait...", true);

		login_and_get_friends();

	}

	private void events() {

		music_iv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Tapping this icon posts the player's own score for the current session.
				write_score(curr_session, Functions.fb_score);
			}
		});

		btn1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				one_player_chk(1);
			}
		});
		btn2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				one_player_chk(2);
			}
		});
		btn3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				one_player_chk(3);
			}
		});
		btn4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				one_player_chk(4);
			}
		});
		btn5.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				one_player_chk(5);
			}
		});
		btn6.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				one_player_chk(6);
			}
		});
		btn7.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				one_player_chk(7);
			}
		});
		btn8.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				one_player_chk(8);
			}
		});
		btn9.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				one_player_chk(9);
			}
		});

	}

	@Override
	protected void onDestroy() {
		// Unregister since the activity is about to be closed.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
		super.onDestroy();
	}
	
	/**
	 * Opens the Facebook session (a login UI is allowed), then loads the user's id. The rest of
	 * the chain runs in order: own picture, then scores, then opponent, then the "ready" dialog.
	 */
	void login_and_get_friends() {
		Session.openActiveSession(this, true, new Session.StatusCallback() {
			@Override
			public void call(final Session session, SessionState state, Exception exception) {
				if (session.isOpened()) {
					curr_session = session;
					Request.newMeRequest(session, new Request.GraphUserCallback() {

						@Override
						public void onCompleted(GraphUser user, Response response) {
							// If publish_actions permission doesn't exist ask
							// the user for it.
							if (session.getPermissions().contains("publish_actions")) {
							} else {
								// Ask for publish permissions.
								Session.NewPermissionsRequest newPermissionsRequest = new Session.NewPermissionsRequest(
										MemoFriendsAct.this, Arrays.asList("publish_actions"))
										.setDefaultAudience(SessionDefaultAudience.FRIENDS);

								session.requestNewPublishPermissions(newPermissionsRequest);
							}

							// get the user fb id
							Functions.fb_id = user.getId();

							// This runs even while the publish permission request is still
							// pending.
							set_img_and_score(session);
                            
						}
					}).executeAsync();
				}
			}
		});
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Passes the login and permission results back to the Facebook session so its callbacks
		// can fire.
		Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
	}
	
	/**
	 * Reads the app's score list. The opponent is the entry just before the player (index i - 1),
	 * so this assumes the list is sorted from high to low. If the player is first, i - 1 is -1,
	 * get throws, and the catch hides the opponent.
	 */
	void read_scores(final Session session) {
		// read scores
				Request readScoreRequest = new Request(session, "/FACEBOOK_APP_ID/scores", null, HttpMethod.GET, new Request.Callback() {
					@Override
					public void onCompleted(Response response) {
						
						// The list is cleared and then replaced by a new one. A failed or malformed
						// answer gives null, and friends mode closes.
						if (scoresList != null) {
							scoresList.clear();
						}

						scoresList = read_fb_scores_json(response);
						if (scoresList == null) {
							loading_dialog.dismiss();
							finish();
							return;
						}

						// A player with no score yet is not listed: they stand last, with 0.
						boolean listed = false;
						for (Score scr : scoresList) {
							listed = listed || scr.fb_id.equals(Functions.fb_id);
						}
						if (!listed) {
							Score me = new Score();
							me.fb_id = Functions.fb_id;
							me.fb_score = "0";
							scoresList.add(me);
						}
						
						for (int i = 0; i < scoresList.size(); i++) {
							if (scoresList.get(i).fb_id.equals(Functions.fb_id)) {
								Functions.fb_score = scoresList.get(i).fb_score;
								my_score.setText(Functions.fb_score);

								try {
									Functions.opp_fb_id = scoresList.get(i - 1).fb_id;
									Functions.opp_fb_score = scoresList.get(i - 1).fb_score;

									opp_score_tv.setText(Functions.opp_fb_score);

									set_opp_img_and_score(session);

								} catch (Exception e) {
									Functions.opp_fb_score = null;
									opp_avatar.setVisibility(View.INVISIBLE);
									opp_score_tv.setVisibility(View.INVISIBLE);

									// show_ready_dialog is used once here: if it is false, it is
									// set back to true instead of showing the dialog.
									if (show_ready_dialog) {
										loading_dialog.dismiss();
										showDialog(1);
									} else {
										show_ready_dialog = true;
									}
								}
							}
						}

					}
				});

				readScoreRequest.executeAsync();
	}

	// write new score to FB
	void write_score(Session session, String score) {

		Bundle params = new Bundle();
		params.putString("score", score);

		// Posts to the current user's score. The callback shows the toast whether or not the
		// request succeeded.
		Request meRequest = new Request(session, "/me/scores", params, HttpMethod.POST, new Request.Callback() {
			@Override
			public void onCompleted(Response response) {
				Log.d("response(write score) ############# ", "" + response);
				Toast.makeText(getApplicationContext(), "Score Updated.", Toast.LENGTH_SHORT).show();
			}
		});

		meRequest.executeAsync();
	}
	
	/**
	 * Loads the user's picture first; the scores are read only after the image has finished
	 * loading.
	 */
	void set_img_and_score(final Session session) {

		// download the user's picture and show it
		String fb_img_link = "https://graph.facebook.com/" + Functions.fb_id + "/picture?type=normal";

		imageLoader.loadImage(fb_img_link, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				my_avatar.setImageBitmap(loadedImage);

				read_scores(session);
				
			}
		});
	}

	void set_opp_img_and_score(final Session session) {
		// download the opponent's picture and show it
		String fb_img_link = "https://graph.facebook.com/" + Functions.opp_fb_id + "/picture?type=normal";

		imageLoader.loadImage(fb_img_link, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				opp_avatar.setImageBitmap(loadedImage);

				// The opponent slides in only when the container is hidden, that is on first load
				// or after an explosion.
				if (opp_container.getVisibility() == View.INVISIBLE) {
					animate_opp_visible();
				}

				// Skips the "ready" dialog while a run that beat the old record is still going on;
				// in that case the flag is set back to true for next time.
				if (show_ready_dialog && !earn_new_score) {
					if (loading_dialog != null) {
						loading_dialog.dismiss();
						showDialog(1);
					}
				} else {
					show_ready_dialog = true;
				}
			}
		});
	}
	
	/**
	 * Moves the container up by its own height and then animates it back down. For example, top =
	 * 200 and height = 150 gives a move from -50 to 200 over 1.5 s. When the animation ends,
	 * explode_opponent runs.
	 */
	void animate_opp_visible() {
		   float move_from = opp_container.getTop() -
		   opp_container.getHeight();
		   float move_to = opp_container.getTop();
		  
		   opp_container.setTop( (int) move_from);
		  
		   opp_avatar.setVisibility(View.VISIBLE); // show the new opp
		     opp_container.setVisibility(View.VISIBLE);
		  
		   TranslateAnimation show_opp_anim = new
		   TranslateAnimation(0, 0, move_from, move_to);
		   show_opp_anim.setDuration(1500);
		   show_opp_anim.setAnimationListener(new AnimationListener() {
		  
		   @Override public void onAnimationStart(Animation arg0) {
		  
		   }
		  
		   @Override public void onAnimationRepeat(Animation arg0) {
		  
		   }
		  
		   // This chains on: if the new score also beats this opponent, the attack starts again.
		   @Override public void onAnimationEnd(Animation arg0) {
		    explode_opponent();
		   }
		   });
		   opp_container.startAnimation(show_opp_anim);
		  
		   }

	// json parser - fb scores
	public static ArrayList<Score> read_fb_scores_json(Response response) {

		ArrayList<Score> list;

		try {

			GraphObject go = response.getGraphObject();
			// A failed request has no graph object.
			if (go == null) {
				return null;
			}
			JSONArray jarray = go.getInnerJSONObject().getJSONArray("data");
			list = new ArrayList<Score>();

			if (jarray.length() > 0) {

				for (int i = 0; i < jarray.length(); i++) {
					Score scr = new Score();

					JSONObject data = jarray.getJSONObject(i);
					JSONObject user = data.getJSONObject("user");

					scr.fb_id = user.getString("id");
					scr.fb_name = user.getString("name");
					scr.fb_score = data.getString("score");

					// Add this score to the list
					list.add(scr);

				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
			list = null;
		}

		return list;
	}

	// Adds random number to array list.
	private void add_number(int number) {
		numbers.add(number);
	}

	// reset the game parms
	private void new_game() {
		// A replay still pending would index the cleared sequence.
		if (repeat_handler != null) {
			repeat_handler.removeCallbacks(repeat_runnable);
		}
		flag = 0;
		numbers.clear();
		press_counter = 0;
		replay_index = 0;
		repeate_on_resume = true;
		permision_to_start = true; // on onClick run in this is false
		show_ready_dialog = true; // show the "are you ready" dialog.
		earn_new_score = false; // chek if earn new score

		my_score.setText("0");
		opp_score_tv.setText("0");
	}

	// this method choose the right duration of the repeat.
	// run every X seconds what the lvl is.
	private void repeat() {
		if (lvl.equals("easy")) {
			do_repeat(1000);
		} else if (lvl.equals("medium")) {
			do_repeat(500);
		} else if (lvl.equals("hard")) {
			do_repeat(300);
		} else if (lvl.equals("very_hard")) {
			do_repeat(0);
		} else if (lvl.equals("the_hardest")) {
			do_repeat(0);
		}
	}

	// Replicates the list of numbers to play it in player 1.
	// running from the resume method and from the game checks.
	private void do_repeat(int time) {

		// A time of 0 or less skips playback and sets permision_to_start back to true at once.
		if (time > 0) { // for easy, medium and hard.
			if (numbers.size() != 0) {
				// set starting index (the first element in the numbers array).
				repeat_index = 0;
				repeat_flag = 0;

				// A new Handler and Runnable are made on each call; onPause removes only the
				// latest runnable.
				repeat_handler = new Handler();
				repeat_runnable = new Runnable() {

					@Override
					public void run() {

						the_number = numbers.get(repeat_index);

						// Play random number
						if (the_number == 1) {
							btn_repeate_action(btn1);
							sound(R.drawable.click1);
						} else if (the_number == 2) {
							sound(R.drawable.click2);
							btn_repeate_action(btn2);
						} else if (the_number == 3) {
							sound(R.drawable.click3);
							btn_repeate_action(btn3);
						} else if (the_number == 4) {
							sound(R.drawable.click4);
							btn_repeate_action(btn4);
						} else if (the_number == 5) {
							sound(R.drawable.click5);
							btn_repeate_action(btn5);
						} else if (the_number == 6) {
							sound(R.drawable.click6);
							btn_repeate_action(btn6);
						} else if (the_number == 7) {
							sound(R.drawable.click7);
							btn_repeate_action(btn7);
						} else if (the_number == 8) {
							sound(R.drawable.click8);
							btn_repeate_action(btn8);
						} else if (the_number == 9) {
							sound(R.drawable.click9);
							btn_repeate_action(btn9);
						}

						// Set next index
						repeat_index++;

						// Posts itself again until every number has flashed. Only after the last
						// one is input allowed again.
						if (repeat_index < numbers.size()) {
							repeat_handler.postDelayed(repeat_runnable, time);
						} else {
							permision_to_start = true;
							repeat_handler.removeCallbacks(repeat_runnable);
						}
					}
				};

				repeat_handler.post(repeat_runnable);
			}
		} else {
			permision_to_start = true;
		}

	}

	private void btn_repeate_action(ImageButton img_btn) {
		img_btn.startAnimation(animation);
	}

	// on click and do what is supposed to on 1 page.
	// Page 1 flag = 0
	// Page 2 flag = 1
	// Page 3 flag = 2
	private void one_player_chk(int number) {

		if (permision_to_start && Functions.memo_lives > 0) {

			// Generate random number and add it to numbers ArrayList
			int rand_number = 1 + random.nextInt(9);

			if (flag == 0) { // NEW GAME
				add_number(rand_number);

				left_moves();

				flag = 1; // page 2

				repeat();
			}

			// add a number and play the game
			else if (flag == 1) { // CHEK IF PLAYER REMEMBER

				// pressed the right button
				if (numbers.get(replay_index) == number) {

					// The last number of the sequence was pressed correctly: move to stage 2 and
					// call this method again at once to add the next number.
					if (numbers.size() == replay_index + 1) {

						if (main_cls.music_on) {
							all_btn_sound(number);
						}
						flag = 2;
						press_counter++;

						left_moves();

						one_player_chk(0);
					}

					// if only pass the chk
					else {
						replay_index++;
						press_counter++;
						left_moves();
					}
				}

				// lose a life
				else { 
					// A wrong press costs one life and starts the lives timer through a broadcast.
					func.remove_life_pref();
					memo_lives_tv.setText("" + func.read_memo_lives());
					
					Intent intent = new Intent("START-LIVES-COUNTER");
					LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
					
					// var managment
					permision_to_start = false;
					show_ready_dialog = false;	
					repeate_on_resume = false;	
					
					chk_hi_score(); // check the player's score
				}

			} else if (flag == 2) {
				permision_to_start = false;

				add_number(rand_number);

				press_counter = 0;
				replay_index = 0;

				flag = 1;

				left_move_tv.setText("" + numbers.size());

				// This blocks the UI thread for 250 ms before the playback starts.
				try {
					// wait 250 mill before repeating the list
					Thread.sleep(250);

				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				repeat();
			}

		} else if (Functions.memo_lives <= 0) {
			showDialog(3);
		}
	}

	/**
	 * Makes a new MediaPlayer for each sound and frees it when the sound finishes; nothing plays
	 * while music is off.
	 */
	private void sound(int sound_path) {
		// Play sound selected
		if (main_cls.music_on) {
			media_player = MediaPlayer.create(getApplicationContext(), sound_path);
			media_player.start();
			media_player.setOnCompletionListener(new OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {
					mp.release();
				}
			});
		}
	}

	// Chek what number what to sound
	private void all_btn_sound(int number) {

		if (number == 1) {
			sound(R.drawable.click1);
		} else if (number == 2) {
			sound(R.drawable.click2);
		} else if (number == 3) {
			sound(R.drawable.click3);
		} else if (number == 4) {
			sound(R.drawable.click4);
		} else if (number == 5) {
			sound(R.drawable.click5);
		} else if (number == 6) {
			sound(R.drawable.click6);
		} else if (number == 7) {
			sound(R.drawable.click7);
		} else if (number == 8) {
			sound(R.drawable.click8);
		} else if (number == 9) {
			sound(R.drawable.click9);
		}
	}

	// shaw how may moves left to repeat.
	private void left_moves() {
		// Example: a sequence of 5 with 2 correct presses shows 3.
		left_moves_int = numbers.size() - press_counter;
		left_move_tv.setText("" + left_moves_int);
	}

	// check the score
	private void chk_hi_score() {
		// Chick if the new score is high then the old score
		Functions.new_score = numbers.size();
		// fb_score comes from the server as a string; parseInt throws if it is missing or not a
		// number.
		int old_score = Integer.parseInt(Functions.fb_score);

		if (Functions.new_score > old_score) {
			earn_new_score = true;
			my_score.setText("" + Functions.new_score);
			write_score(curr_session, "" + Functions.new_score);
			sound(R.drawable.good_sound);
			explode_opponent();
		}

		else {
			// Yes and no (show alert)
			if (main_cls.music_on) {
				sound(R.drawable.fail_sound);
			}
			showDialog(2);
		}
	}

	// make a short animation explode in the opponent
	// show alert box - play again or quit
	void explode_opponent() {
		// opp_fb_score is null while no friend is above the player.
		if (Functions.opp_fb_score != null && Functions.new_score > Integer.parseInt(Functions.opp_fb_score)) {
			music_iv.setVisibility(View.INVISIBLE);

			move_from = my_avatar.getLeft();
			// The avatar moves to one container width left of the opponent and then back. Each leg
			// takes 500 ms.
			float move_to = opp_container.getLeft() - opp_container.getWidth();

			TranslateAnimation attack_opp_anim = new TranslateAnimation(0, move_to, 0, 0);
			attack_opp_anim.setDuration(500);

			final TranslateAnimation back_my_avatar = new TranslateAnimation(move_to, 0, 0, 0);
			back_my_avatar.setDuration(500);

			attack_opp_anim.setAnimationListener(new AnimationListener() {

				@Override
				public void onAnimationStart(Animation arg0) {

				}

				@Override
				public void onAnimationRepeat(Animation arg0) {

				}

				@Override
				public void onAnimationEnd(Animation arg0) {
					opp_avatar.setVisibility(View.INVISIBLE); // hide the opp
																// pic

					sound(R.drawable.crash_sound);

					explode_iv.setImageDrawable(explode_anim); // set the
																// exploted
																// images
					explode_iv.setVisibility(View.VISIBLE);

					explode_anim.setVisible(true, true);
					explode_anim.start();

					// Animate the explode anim
					hide_explode_and_load_new_opp_iv();

					my_avatar.startAnimation(back_my_avatar);
				}
			});

			my_avatar.startAnimation(attack_opp_anim);

		} else {
			music_iv.setVisibility(View.VISIBLE);
			showDialog(2);
		}

	}

	// hide the explode animation and load a new opp pic
	void hide_explode_and_load_new_opp_iv() {

		// postAtTime expects a time on the uptimeMillis clock, but currentTimeMillis is far
		// larger, so that post will in practice never run. The postDelayed call does the hide
		// after 600 ms.
		Handler handler = new Handler();
		Runnable runnable = new Runnable() {

			@Override
			public void run() {

				explode_iv.setVisibility(View.INVISIBLE);
				opp_container.setVisibility(View.INVISIBLE);

				get_next_opp();
			}
		};

		// hide the explosion after 600 ms
		handler.postAtTime(runnable, System.currentTimeMillis() + 600);
		handler.postDelayed(runnable, 600);
	}

	/**
	 * Moves one place up the score list from the current opponent. If there is no entry above, the
	 * player is top: get(-1) throws and the catch starts the "top" animation.
	 */
	void get_next_opp() {

		for (int i = 0; i < scoresList.size(); i++) {
			String opp_fb_id = scoresList.get(i).fb_id;

			if (opp_fb_id.equals(Functions.opp_fb_id)) {
				try {
					opp_fb_id = scoresList.get(i - 1).fb_id;

					// An entry that is the player's own id is never taken as the opponent; in that
					// case nothing is loaded.
					if (!opp_fb_id.equals(Functions.fb_id)) {
						Functions.opp_fb_id = opp_fb_id;
						Functions.opp_fb_score = scoresList.get(i - 1).fb_score;

						opp_score_tv.setText(Functions.opp_fb_score);

						set_opp_img_and_score(curr_session);
					}


				} catch (Exception e) {
					// you are top in the high scores
					Functions.player_is_top = true;
					
					anim_player_is_top();
				}
				break;
			}
		}
	}

	// animate player is top
	void anim_player_is_top() {
		repeate_on_resume = false;

		// animate me avatar pic
		move_from = my_avatar.getLeft();
		LinearLayout lin = (LinearLayout) findViewById(R.id.main_layout);
		// Centres the avatar horizontally. For example, a width of 720 and an avatar of 100 gives
		// 310.
		move_to = (lin.getWidth() / 2) - (my_avatar.getWidth() / 2);

		TranslateAnimation anim_player_top = new TranslateAnimation(move_from, move_to, 0, 0);
		anim_player_top.setDuration(1000);
		anim_player_top.setFillAfter(true);

		anim_player_top.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {

			}

			@Override
			public void onAnimationRepeat(Animation arg0) {

			}

			// When the animation ends it opens the friends list; this activity stays in the back
			// stack.
			@Override
			public void onAnimationEnd(Animation arg0) {
				Intent intent = new Intent(getApplicationContext(), FriendsList.class);
				startActivity(intent);
			}
		});

		my_avatar.startAnimation(anim_player_top);

	}

	// Adds current "date" "score" and "pl_name" to the HS database.
	private void add_score(String player_name) {

		SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");
		Date d = new Date();

		// DB
		current_score.Username = player_name;
		current_score.score = numbers.size();
		current_score.pl_date = df.format(d);

		if (lvl.equals("easy")) {
			current_score.lvl = "Easy";
		} else if (lvl.equals("medium")) {
			current_score.lvl = "Medium";
		} else if (lvl.equals("hard")) {
			current_score.lvl = "Hard";
		} else if (lvl.equals("very_hard")) {
			current_score.lvl = "Very Hard";
		} else if (lvl.equals("the_hardest")) {
			current_score.lvl = "The Hardest";
		}

		db.insertUser(current_score);
	}

	// alert boxes
	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog dialog1 = null;

		switch (id) {
		case 1: // first load dialog - are you ready ?
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(R.string.r_u_rdy);

			builder.setCancelable(false);

			builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
					one_player_chk(0);
				}
			});

			dialog1 = builder.create();

			break;

		case 2: // play again ? yes\no

			AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
			builder2.setMessage(getResources().getString(R.string.ur_last_score) + "\n " + numbers.size() + "\n"
					+ getResources().getString(R.string.play_a_gain));

			builder2.setCancelable(false);

			builder2.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					new_game();
					
					left_moves();
					
					// Shows the same loading dialog again and reloads scores and the opponent,
					// ending in the "ready" dialog.
					loading_dialog.show();
					
					login_and_get_friends();

					dialog.dismiss();
					removeDialog(2);
				}
			});
			builder2.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
					finish();
				}
			});

			dialog1 = builder2.create();
			
			break;

		case 3: // lives counter

			// Picks one of 7 faces; nextInt(7) + 1 gives 1-7, so the default case is only a
			// fallback.
			int face_id = new Random().nextInt(7) + 1;
			switch (face_id) {
			case 1:
				face_id = R.drawable.crying1;
				break;
			case 2:
				face_id = R.drawable.crying2;
				break;
			case 3:
				face_id = R.drawable.crying3;
				break;
			case 4:
				face_id = R.drawable.crying4;
				break;
			case 5:
				face_id = R.drawable.crying5;
				break;
			case 6:
				face_id = R.drawable.crying6;
				break;
			case 7:
				face_id = R.drawable.crying7;
				break;

			default:
				face_id = R.drawable.crying6;
				break;
			}

			LayoutInflater inflater = this.getLayoutInflater();
			final View v = inflater.inflate(R.layout.no_lives_dialog, null);

			// set init face
			ImageView crying_face = (ImageView) v.findViewById(R.id.crying_face_iv);
			crying_face.setBackgroundDrawable(getResources().getDrawable(face_id));

			time_tv = (TextView) v.findViewById(R.id.timer_tv);

			// Dialog 3 is shown here and null is returned. The OK button gets its listener in
			// onShow, so it can call removeDialog(3) and let the dialog be built again next time.
			final AlertDialog d = new AlertDialog.Builder(this).setView(v).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface d, int which) {

				}
			}).setCancelable(false).create();

			d.setOnShowListener(new DialogInterface.OnShowListener() {

				@Override
				public void onShow(DialogInterface dialog) {
					Button b = d.getButton(AlertDialog.BUTTON_POSITIVE);
					b.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View view) {
							d.dismiss();
							removeDialog(3);
						}
					});
				}
			});

			d.show();
			break;
		}
		return dialog1;
	}

	/**
	 * Gets the countdown ticks. It updates the timer only while the lives dialog has created
	 * time_tv, and updates the lives count on every tick.
	 */
	private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Get extra data included in the Intent
			String hour = intent.getStringExtra("hour");
			String min = intent.getStringExtra("min");
			String sec = intent.getStringExtra("sec");

			if (time_tv != null) {
				time_tv.setText(hour + ":" + min + ":" + sec);
			}
			
			memo_lives_tv.setText(""+func.read_memo_lives());
		}
	};

}
