/*
 * Runs a memory game on nine buttons. A sequence of numbers 1 to 9 grows by one each round, and
 * the player must press the matching buttons in order. In single player the next number is drawn
 * at random, and the whole sequence is replayed by flashing buttons with click sounds, at a delay
 * set by the level. In two players each player extends the sequence by pressing a button. Every
 * press goes through chk, which drives a three-state flag shared with the replay code and the
 * dialogs. A wrong press ends the game with the sequence length as score, and a score above the
 * stored one for the level asks for a name and saves it.
 */
package ao.memorize;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.purplebrain.adbuddiz.sdk.AdBuddiz;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

public class memo_class extends Activity {

    ImageView music_iv ;
    /**
     * Gates single-player input: cleared when a new number is added and set again when the replay
     * ends or is skipped, so presses during a replay are ignored.
     */
    boolean permision_to_start = true;


    SoundPool sp;
    Toast t;
    HashMap<Integer, Integer> soundsMap;
    /**
     * Holds the most recently created player; each sound call replaces it with a new instance that
     * releases itself on completion.
     */
    MediaPlayer mp;

    ImageButton btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9;

    Random rn;
    /**
     * Button numbers 1 to 9 in play order; its size is both the current round length and the
     * score.
     */
    ArrayList<Integer> numbers = new ArrayList<Integer>();
    DBHelper db;
    Score sc;
    String lvl, player_num, lvl_name;

    /**
     * Game state: 0 before the first number, 1 while the sequence is being reproduced, 2 once it
     * has been fully reproduced and the next press or chk(0) should append a number.
     */
    int flag = 0;
    int repeat_flag = 0;
    /**
     * Position of the next step in the running replay; it is a field because the Runnable reads
     * and advances it across posts.
     */
    int i = 0;
    /**
     * Index in numbers of the next press the player must match.
     */
    int replay_index = 0;
    /**
     * Correct presses in the current round, used by left_moves to show how many remain.
     */
    int press_counter = 0;
    int left_moves_int, auto_repeat ;
    int the_number;
    /**
     * Handler and Runnable of the current replay, kept so onPause and new_game can cancel pending
     * steps.
     */
    Handler h;
    Runnable r;
    TextView left_move_tv;
    /**
     * One fade-out animation shared by all buttons during replay.
     */
    Animation animation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.memo_layout);

        new Functions(getApplicationContext()).google_Analytics(this, "Memorize-memo_class");

        t = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT);

        // Both extras must be present; lvl picks the replay delay and the level name used for
        // scores, and player_num must be "1" or "2" for presses to be handled.
        lvl = getIntent().getExtras().getString("lvl");
        player_num = getIntent().getExtras().getString("player_num");

        rn = new Random();

        // init must run before events, since the listeners are set on the views it looks up;
        // db_conn must run before a game can end, since scoring uses db.
        init();
        events();
        anim_init();
        db_conn();

        sp = new SoundPool(20, AudioManager.STREAM_MUSIC, 100);

        // single player starts with the "are you ready" dialog
        if (player_num.equals("1")) {
            // Two-player games start without a dialog; the first button press becomes the first
            // number.
            showDialog(1);
        }

    } // end on create

  /**
   * Builds a fade from fully opaque to invisible in 250 ms, so each replayed button blinks out
   * once.
   */
  private void anim_init(){
      // Allocate and Initialize a fade-out Animation
      animation = new AlphaAnimation(1, 0);
      animation.setDuration(250);
      // Set an Interpolator
      animation.setInterpolator(new LinearInterpolator());
      animation.setRepeatMode(Animation.REVERSE);
  }

    /**
     * Cancels any pending replay step so it does not run in the background; onResume restarts the
     * replay from the first number.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (h != null) {
            h.removeCallbacks(r);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sp.release();
    }

    /**
     * On the first resume the sequence is empty, so for any of the five levels this only sets
     * permision_to_start; later resumes replay the whole sequence again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        repeat();
    }

    private void init() {
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        try {
            // Exceptions from the interstitial ad call are caught and printed so the screen still
            // loads.
            AdBuddiz.showAd(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        AdView adView = (AdView) this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        music_iv = (ImageView)findViewById(R.id.music_iv);

        btn1 = (ImageButton) findViewById(R.id.btn1);
        btn2 = (ImageButton) findViewById(R.id.btn2);
        btn3 = (ImageButton) findViewById(R.id.btn3);
        btn4 = (ImageButton) findViewById(R.id.btn4);
        btn5 = (ImageButton) findViewById(R.id.btn5);
        btn6 = (ImageButton) findViewById(R.id.btn6);
        btn7 = (ImageButton) findViewById(R.id.btn7);
        btn8 = (ImageButton) findViewById(R.id.btn8);
        btn9 = (ImageButton) findViewById(R.id.btn9);

        left_move_tv = (TextView) findViewById(R.id.left_moves_txt);

        sc = new Score();

    } // end init

    private void events() {

        // Flips the static music_on flag read by sound() and shows the icon for the new state;
        // while it is off every sound played through sound() is skipped, but buttons still flash.
        music_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (main_cls.music_on) {
                    main_cls.music_on = !main_cls.music_on;
                    music_iv.setImageResource(R.drawable.music_off_ic);
                } else {
                    main_cls.music_on = !main_cls.music_on;
                    music_iv.setImageResource(R.drawable.music_on_ic);
                }
            }
        }); // end music_iv click listener

        // =====================================================================================//

        btn1.setOnClickListener(new View.OnClickListener() {
            // Each of the nine buttons passes its own number 1 to 9 to chk; chk(0) is used by the
            // game itself and by dialogs to advance without a real press.
            @Override
            public void onClick(View v) {
                chk(1);
            }
        }); // end btn1 click listener

        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chk(2);
            }
        }); // end btn2 click listener

        btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chk(3);
            }
        }); // end btn3 click listener

        btn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chk(4);
            }
        }); // end btn4 click listener

        btn5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chk(5);
            }
        }); // end btn5 click listener

        btn6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chk(6);
            }
        }); // end btn6 click listener

        btn7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chk(7);
            }
        }); // end btn7 click listener

        btn8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chk(8);
            }
        }); // end btn8 click listener

        btn9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chk(9);
            }
        }); // end btn9 click listener


    } // end events

    // =====================================================================================//

    private void add_number(int number) {
        numbers.add(number);
    }

    /**
     * Returns the sequence and counters to the state before the first number; the label is not
     * updated here, so callers call left_moves afterwards.
     */
    private void new_game() {

        // A replay still pending would index the cleared sequence.
        if (h != null) {
            h.removeCallbacks(r);
        }
        flag = 0;
        numbers.clear();
        press_counter = 0;
        replay_index = 0;

    }

    /**
     * Delay between replay steps by level: easy 1000 ms, medium 500, hard 300, and 0 for very_hard
     * and the_hardest; any other lvl calls nothing.
     */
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
    } // end repeat

    /**
     * Replays the stored sequence by flashing each button in turn, with `time` milliseconds
     * between steps. A time of 0 (very_hard and the_hardest) or an empty sequence skips the replay
     * entirely, so nothing is posted and `permision_to_start` is set at once.
     */
    private void do_repeat(final int time) {
        if(time > 0 && numbers.size() != 0) {
            // Resets the replay cursor so every replay starts from the first number.
            i = 0 ;
            repeat_flag = 0;
            // A new Handler created on the main thread replaces the previous one, so each flash
            // and sound runs on the UI thread.
            h = new Handler();
            r = new Runnable() {
                public void run() {
                    // Reads the step at i; numbers only holds 1 to 9, each matched below to its
                    // button and click sound.
                    the_number = numbers.get(i);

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
                    i++;
                    // loop until the last item
                    if (i < numbers.size()) {
                        // Example on medium with three numbers: steps run at 0, 500 and 1000 ms,
                        // and permision_to_start becomes true during the third.
                        h.postDelayed(r, time);
                    }else{
                       permision_to_start = true ;
                        Log.d("permision_to_start ################ ",""+permision_to_start);
                        h.removeCallbacks(r);
                    }


                } // end run
            }; // end anonymous class

            // The first step runs as soon as the main thread is free, without the delay.
            h.post(r);
        } else {
            permision_to_start = true;
        }

    } // end do_repeat

    private void btn_repeate_action(ImageButton img_btn) {
        img_btn.startAnimation(animation);
    }

    // =====================================================================================//

    private void chk(int number) {


        // Any player_num other than "1" or "2" makes presses do nothing.
        if (player_num.equals("1")) {
            one_player_chk(number);
        } else if (player_num.equals("2")) {
            tow_players_chk(number);
        }

        } // end chk

    // =====================================================================================//

    private void one_player_chk(int number) {


        // In single player the pressed number is only compared, never stored; the random number
        // drawn below is used only when flag is 0 or 2.
        if (permision_to_start){
            // nextInt(9) gives 0 to 8, so the added number is 1 to 9.
            int rand_number = rn.nextInt(9) + 1;
            if (flag == 0) {

                // First number of a game: the pressed number is ignored, which is how chk(0) from
                // the start dialog lands here.
                add_number(rand_number);
                left_moves();
                flag = 1;
                repeat();

            } else if (flag == 1) {
                // Example: with numbers [4,7] and replay_index 0, pressing 4 moves replay_index to
                // 1, then pressing 7 matches the last step and ends the round.
                if (numbers.get(replay_index) == number) {
                    if (numbers.size() == replay_index + 1) {
                        if (main_cls.music_on) {
                            all_btn_sound(number);
                        }
                        // Round complete; chk(0) re-enters at once with flag 2, so the next number
                        // is added and replayed without another press.
                        flag = 2;
                        press_counter++;
                        left_moves();
                        chk(0);
                    } else {
                        // Intermediate correct presses click only on the three lower levels; the
                        // final press of a round clicks on every level while music is on.
                        if (lvl.equals("easy") || lvl.equals("medium") || lvl.equals("hard")) {
                            all_btn_sound(number);
                        }
                        replay_index++;
                        press_counter++;
                        left_moves();
                    }

                } else {
                    // A wrong press ends the game with numbers.size() as the score, the length of
                    // the sequence being attempted; flag stays 1 and the modal dialog decides what
                    // follows.
                    chk_hi_score();
                    if (main_cls.music_on) {
                        sound(R.drawable.fail_sound);
                    }
                } // end inner if
            } else if (flag == 2) {
                // Blocks presses until do_repeat reaches the end of the new replay.
                permision_to_start = false;
                add_number(rand_number);
                press_counter = 0;
                replay_index = 0;
                flag = 1;
                // The label shows the full new length, since no presses have been made in this
                // round yet.
                left_move_tv.setText("" + numbers.size());
                try {
                    // Pauses the main thread for 250 ms so the new replay does not start right on
                    // top of the last correct press.
                    Thread.sleep(250);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                  repeat();
                }
            }
        } // end one_player_chk

    // =====================================================================================//

    private void tow_players_chk(int number) {


        // In two players every press clicks on the three lower levels, wrong presses included.
        if (lvl.equals("easy") || lvl.equals("medium") || lvl.equals("hard")) {
            all_btn_sound(number);
        }

        if (flag == 0) {
            // First number: the pressed button starts the sequence and the next string is shown as
            // a toast.
            add_number(number);
            left_moves();
            msg(R.string.next);
            flag = 1;

        } else if (flag == 1) {
            // Same matching as single player: replay_index walks the sequence and press_counter
            // counts correct presses.
            if (numbers.get(replay_index) == number) {
                if (numbers.size() == replay_index + 1) {
                    press_counter++;
                    left_moves();
                    // On the last match the add_number string is shown, and the next press will
                    // extend the sequence.
                    msg(R.string.add_number);
                    flag = 2;
                } else {
                    replay_index++;
                    press_counter++;
                    left_moves();
                }
            } else {
                // A mistake shows the score dialog directly; two-player scores are never compared
                // with stored scores or saved.
                sound(R.drawable.fail_sound);
                showDialog(2);
            } // inner if
        } else if (flag == 2) {

            // The pressed button becomes the new last number, which the other player must then
            // reproduce with the whole sequence.
            add_number(number);
            press_counter = 0;
            replay_index = 0;
            flag = 1;
            left_move_tv.setText("" + numbers.size());
            // Only easy and medium show the dialog whose Go button replays the sequence; on harder
            // levels the players must remember it.
            if(lvl.equals("easy") || lvl.equals("medium")) {
                showDialog(0);
            }
            }
        } // end tow_players_chk

    // =====================================================================================//

    private void msg(Integer ID) {
        // Reuses the one Toast, so a new message replaces the current text instead of queueing
        // another toast; the string passes through Arabic.Convert first.
        t.setText( Arabic.Convert(getResources().getString(ID)) );
        t.show();
    }

    /**
     * Plays the given resource with a fresh MediaPlayer per call, so sounds can overlap; each
     * player releases itself when it completes.
     */
    private void sound(int path) {
        if (main_cls.music_on) {
            mp = MediaPlayer.create(getApplicationContext(),
                    path);
            mp.start();
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                } // end play
            }); // end sound listener
        } // music flag
    } // end sound

    /**
     * Maps a button number to its click sound; 0 or any number outside 1 to 9 plays nothing.
     */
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
    } // end all_btn_sound

    // =====================================================================================//

    private void left_moves() {
        // Remaining presses this round; example: a sequence of 5 with 2 correct presses shows 3.
        left_moves_int = numbers.size() - press_counter;
        left_move_tv.setText("" + left_moves_int);
    } // end left move

    // ==================================================================//

    private void db_conn() {
        // Opened once in onCreate; chk_hi_score and add_score both use this helper.
        db = new DBHelper(getApplicationContext());
    } // end db_conn

    /**
     * Turns the level key into the display name used for stored scores, then compares the sequence
     * length with what db.chk_hi_score returns for that name. Example: a stored 5 and a sequence
     * of 6 asks for a name, while a sequence of 5 only shows the score dialog.
     */
    private void chk_hi_score() {

        if (lvl.equals("easy")) {
            lvl_name = "Easy";
        } else if (lvl.equals("medium")) {
            lvl_name = "Medium";
        } else if (lvl.equals("hard")) {
            lvl_name = "Hard";
        } else if (lvl.equals("very_hard")) {
            lvl_name = "Very Hard";
        } else if (lvl.equals("the_hardest")) {
            lvl_name = "The Hardest";
        }

        int scor = db.chk_hi_score(lvl_name);

        if (numbers.size() > scor) {
            showDialog(3);
        } else {
            showDialog(2);
        }


    } // end chk_hi_score

    /**
     * Fills the Score with the entered name, the sequence length, today's date as yyyy/MM/dd and
     * the same level display names chk_hi_score looks up, then inserts it.
     */
    private void add_score(String player_name) {

        SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");
        Date d = new Date();

        sc.Username = player_name;
        sc.score = numbers.size();
        sc.pl_date = df.format(d);

        if (lvl.equals("easy")) {
            sc.lvl = "Easy";
        } else if (lvl.equals("medium")) {
            sc.lvl = "Medium";
        } else if (lvl.equals("hard")) {
            sc.lvl = "Hard";
        } else if (lvl.equals("very_hard")) {
            sc.lvl = "Very Hard";
        } else if (lvl.equals("the_hardest")) {
            sc.lvl = "The Hardest";
        } // end if

        db.insertUser(sc);

    } // end add_score

    // ==================================================================//

    @Override
    protected Dialog onCreateDialog(int id) {
        // Managed dialogs: this runs once per id and the result is reused by later showDialog
        // calls, so text built here stays fixed until removeDialog.
        switch (id) {

            // Two-player pause, shown after a number is added on easy and medium; Go replays the
            // sequence.
            case 0: {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.r_u_rdy);
                builder.setMessage(R.string.next);
                builder.setCancelable(false);
                builder.setPositiveButton("Go",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                repeat();
                            }
                        });

                return builder.create();

            } // end case 0

            // Single-player start; yes calls chk(0), which adds the first random number and
            // replays it.
            case 1: {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(R.string.r_u_rdy);
                builder.setCancelable(false);
                builder.setPositiveButton(R.string.yes,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                chk(0);
                            }
                        });

                return builder.create();
            } // end case 1

            // The score text embeds numbers.size() when the dialog is built; removeDialog(2) below
            // drops the cached dialog so the next game's score is shown.
            case 2: {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(
                        getResources().getString(R.string.ur_last_score) + "\n " +
                        numbers.size() +  "\n" +
                        getResources().getString(R.string.play_a_gain));

                builder.setCancelable(false);
                builder.setPositiveButton(R.string.yes,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                // Clears the sequence and sets the label to 0; in single player
                                // chk(0) then draws and replays the first number at once, while in
                                // two players the next press starts the sequence.
                                new_game();
                                left_moves();

                                if (player_num.equals("1")) {
                                    chk(0);
                                }

                                dialog.dismiss();
                                removeDialog(2);
                            }
                        });

                builder.setNegativeButton(R.string.no,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // No closes this screen.
                                dialog.cancel();
                                finish();
                            }
                        });

                return builder.create();
            } // end case 2

            case 3: {
                // Name field for the new score.
                final EditText et = new EditText(this);
                et.setSingleLine();

                final AlertDialog d = new AlertDialog.Builder(this)
                        .setView(et)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            // Left empty on purpose: a handler set through the builder would close
                            // the dialog even with no name, so the real one is attached in onShow.
                            public void onClick(DialogInterface d, int which) {

                            }
                        })
                        .setMessage(
                                getResources().getString(R.string.hi_score) + "\n " +
                                numbers.size() + getResources().getString(R.string.pls_enter_ur_name))
                        .setCancelable(false)
                        .create();

                // the OK button only closes the dialog once a name is entered
                d.setOnShowListener(new DialogInterface.OnShowListener() {

                    @Override
                    public void onShow(DialogInterface dialog) {

                        // The positive button exists only once the dialog is shown, so its
                        // listener is replaced here; a plain View listener does not dismiss the
                        // dialog.
                        Button b = d.getButton(AlertDialog.BUTTON_POSITIVE);
                        b.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                if (et.getText().length() > 0) {
                                    add_score(et.getText().toString());

                                    d.dismiss();
                                    // Closes this screen and opens ScoreViewAct once the score is
                                    // saved.
                                    finish();
                                    Intent i = new Intent(
                                            getApplicationContext(),
                                            ScoreViewAct.class);
                                    startActivity(i);

                                } // if
                            }
                        });
                    }
                });
                d.show();
            } // end case 3

        } // end switch
        return null;
    } // end onCreateDialog

} // end class
