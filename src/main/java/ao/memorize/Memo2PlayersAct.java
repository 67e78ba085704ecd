/*
 * Runs a three-round, two-player memory game on a grid of nine buttons. Players alternate: one
 * presses a button to extend a shared sequence, and the other must press the whole sequence back
 * in order. A wrong press ends the round and gives a point to the opponent. tow_players_chk drives
 * this through the flag phase field. change_player_avatar switches who_play and highlights the
 * active avatar. On easy and medium, a ready dialog blocks input while do_repeat replays the
 * sequence with sound and a blink. The level string sets the replay speed and whether presses make
 * sounds. After round three, a winner dialog resets everything.
 */
package ao.memorize;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.purplebrain.adbuddiz.sdk.AdBuddiz;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class Memo2PlayersAct extends Activity {
	SoundPool sp;
	HashMap<Integer, Integer> soundsMap;
	int soundID;
	MediaPlayer mp;
	Toast t;
	DBHelper db;
	Runnable r;// runnable that replays the sequence in the repeat method
	Handler h; //handler to use post delayed in the repeat method
	Animation animation;
	Random rn;//use to pick the random number
	Score sc;
	String lvl,lvl_name,player_num;//lvl is the level of the game
	
	int left_moves_int;//use to store the left moving in the game
	int auto_repeat;
	
	
	/**
	 * Sequence of button numbers, each 1 to 9, in the order they were added; both players extend
	 * and replay this same list, and new_game clears it.
	 */
	ArrayList<Integer> numbers=new ArrayList<Integer>();
	
	/**
	 * Phase of the current round: 0 waits for the very first press, 1 expects the next press of
	 * the replay, and 2 expects the player who just finished replaying to add one new number.
	 */
	int flag=0;
	int repeat_flag=0;
	/**
	 * Position of the next step to play in do_repeat; it is reset to 0 at the start of each
	 * replay.
	 */
	int i=0;
	/**
	 * Index into numbers of the entry the current player must match next; it is reset to 0
	 * whenever a number is added or the game restarts.
	 */
	int replay_index=0;
	int the_number;
	/**
	 * Player ids compared against who_play: blue is 1 and red is 2, matching the range of
	 * rn.nextInt(2) + 1.
	 */
	int blue=1;
	int red=2;
	int blue_score=0;
	int red_score=0;
	/**
	 * Id of the player whose turn it is; change_player_avatar(1) flips it between blue and red.
	 */
	int who_play;
	/**
	 * Correct presses in the current replay, used by left_moves to show how many remain.
	 */
	int press_counter=0;
	/**
	 * Current round, from 1 to 3; a failed replay in round 3 ends the match instead of advancing.
	 */
	int round=1;
	
	ImageView blue_avatar_iv,red_avatar_iv;
	TextView blue_score_tv,red_score_tv;
	ImageButton btn1,btn2,btn3,btn4,btn5,btn6,btn7,btn8,btn9;
	ImageView music_iv;
	TextView left_move_tv;
	
	 /**
	  * Reads the level and player count from the launching intent's extras, which must be present,
	  * since getExtras() is dereferenced directly. rn is created before init because init picks
	  * the starting player with it. init must run before events because the listeners reference
	  * the views it looks up. lvl must be set here, since onResume follows and calls repeat(),
	  * which compares it.
	  */
	 public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.memo_layout_2players);
	        
	        Functions func = new Functions(getApplicationContext());
   	 		func.google_Analytics(Memo2PlayersAct.this,"Memorize-Memo2PlayersAct");
	        
	        //get the level intent
	        lvl=getIntent().getExtras().getString("lvl");
	        
	        player_num=getIntent().getExtras().getString("player_num");
	        rn=new Random();
	              
	         init();
	         events();
	         anim_init();
	         db_conn();   
	       
	        
	        
	 }
	 
	 /**
	  * Stops any replay in progress so no blinks or sounds run while the activity is hidden; h
	  * stays null until the first replay has been started.
	  */
	 @Override
	 protected void onPause() 
	 {
		 super.onPause();
		 if(h!=null)
		 {
			 h.removeCallbacks(r);
		 }
	 }
	 
	 /**
	  * Replays the whole sequence from its first step, because do_repeat resets its position; with
	  * an empty sequence, as on first launch, nothing plays.
	  */
	 @Override
	 protected void onResume() 
	 {
		 super.onResume();
		 repeat();
	 }
	 
	 /**
	  * Besides looking up views, this picks a random starting player (1 or 2), highlights that
	  * player's avatar without passing the turn, and opens the round dialog for round 1. Volume
	  * keys are bound to the music stream so they adjust the game sounds.
	  */
	 private void init()
	 {
		 setVolumeControlStream(AudioManager.STREAM_MUSIC);
		 
		 // Any exception from the interstitial ad call is only printed, so an ad failure does not
		 // stop the rest of setup.
		 try
	        {
	        	AdBuddiz.showAd(Memo2PlayersAct.this);
	        } catch(Exception e){e.printStackTrace();}
	        
	        AdView adView = (AdView)this.findViewById(R.id.adView);
	        AdRequest adRequest = new AdRequest.Builder().build();
	        adView.loadAd(adRequest);
		 
		 // One Toast is built here and reused by msg, so a new message replaces the previous text
		 // instead of stacking new toasts.
		 t=Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT);
		 
		 blue_avatar_iv=(ImageView)findViewById(R.id.blue_avatar_iv);
		 red_avatar_iv=(ImageView)findViewById(R.id.red_avatar_iv);
		 
		 music_iv=(ImageView)findViewById(R.id.music_iv);
		 
		 blue_score_tv=(TextView) findViewById(R.id.blue_score);
		 red_score_tv=(TextView) findViewById(R.id.red_score);
		 
		 btn1=(ImageButton)findViewById(R.id.btn1);
		 btn2=(ImageButton)findViewById(R.id.btn2);
		 btn3=(ImageButton)findViewById(R.id.btn3);
		 btn4=(ImageButton)findViewById(R.id.btn4);
		 btn5=(ImageButton)findViewById(R.id.btn5);
		 btn6=(ImageButton)findViewById(R.id.btn6);
		 btn7=(ImageButton)findViewById(R.id.btn7);
		 btn8=(ImageButton)findViewById(R.id.btn8);
		 btn9=(ImageButton)findViewById(R.id.btn9);
		 
		 left_move_tv = (TextView) findViewById(R.id.left_moves_txt);
		 
		 sc=new Score();
		 
		 who_play=(rn.nextInt(2)) + 1;
		 
		 change_player_avatar(0);
		 
		 
		 showDialog(1);
		 
	 }
	 
	 private void events()
	 {
		 // Toggles the shared main_cls.music_on setting, which sound() and tow_players_chk read on
		 // every play, and swaps the icon to match.
		 music_iv.setOnClickListener(new View.OnClickListener() 
		 {
			 public void onClick(View arg0)  
		     {         
		     	    main_cls.music_on = !main_cls.music_on;
		        	if(!main_cls.music_on)
		        	{
		        		music_iv.setImageResource(R.drawable.music_off_ic);
		        	}
		        	else
		        	{
		        		music_iv.setImageResource(R.drawable.music_on_ic);
		        	}
		      }
		 });
		 
		 // Each of the nine buttons passes its own fixed number, 1 to 9, to tow_players_chk.
		 btn1.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View arg0)  
			      {         
			           tow_players_chk(1);
			      }
			});
		 
		 btn2.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View arg0)  
			      {         
			            tow_players_chk(2);
			      }
			});
		 
		 btn3.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View arg0)  
			      {         
			          tow_players_chk(3);
			      }
			});
		 
		 btn4.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View arg0)  
			      {         
			          tow_players_chk(4);
			      }
			});
		 
		 btn5.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View arg0)  
			      {         
			          tow_players_chk(5);
			      }
			});
		 btn6.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View arg0)  
			      {         
			          tow_players_chk(6);
			      }
			});
		 
		 btn7.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View arg0)  
			      {         
			            tow_players_chk(7);
			      }
			});
		 
		 btn8.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View arg0)  
			      {         
			            tow_players_chk(8);
			      }
			});
		 btn9.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View arg0)  
			      {         
			            tow_players_chk(9);
			      }
			});
	 }
	 
	 /**
	  * Builds the single blink animation shared by all nine buttons: opacity falls linearly from 1
	  * to 0 over 250 ms. No fill-after is set, so the button returns to full opacity when it ends.
	  */
	 private void anim_init()
	 {
		 animation = new AlphaAnimation(1,0); // Change alpha from fully visible to fully transparent

			animation.setDuration(250); // duration - a quarter of a second

			animation.setInterpolator(new LinearInterpolator()); // do not alter animation rate

			animation.setRepeatMode(Animation.REVERSE);

	 }
	 
	 
	 /**
	  * Animates the opacity of iv from start to end over 500 ms and keeps the end value afterward.
	  * With repeate set, the animation restarts endlessly, which gives the active avatar a pulse
	  * from 0.5 to 1. A call such as 0.3 to 0.3 simply holds the inactive avatar dimmed.
	  */
	 private void alpha_animate(ImageView iv,float start,float end,boolean repeate)
	 {
		 AlphaAnimation anim = new AlphaAnimation(start, end);
		 anim.setDuration(500);
		 if(repeate)
		 {
			 anim.setRepeatCount(Animation.INFINITE);// repeat the animation endlessly
		 }
		 anim.setFillAfter(true);//not in the Original state when the animation done
		 
		 iv.startAnimation(anim);
	 }
	 
	 
	 private void add_number(int number)
		{
		 numbers.add(number);
		}
	 
	 
	 /**
	  * Maps the level to the pause between replayed steps: easy 1000 ms, medium 500 ms, hard 300
	  * ms. very_hard and the_hardest pass 0, and an unknown level calls nothing, so in both cases
	  * no replay happens.
	  */
	 private void repeat()
		{
			
		if(lvl.equals("easy")) 
		{
			do_repeat(1000);
		}
		else if(lvl.equals("medium"))
		{
			do_repeat(500);
		}
		else if(lvl.equals("hard"))
		{
			do_repeat(300);
		}
		else if(lvl.equals("very_hard"))
		{
			do_repeat(0);
		}
		else if(lvl.equals("the_hardest"))
		{
			do_repeat(0);
		}
		
	}
	 
	 /**
	  * Plays back numbers one step at a time on the main thread. Each run blinks and sounds the
	  * button for numbers[i], advances i, and reposts itself after time ms until the list ends. It
	  * then sets permision_to_start to true so presses are accepted again. A time of 0 or an empty
	  * sequence starts nothing and leaves permision_to_start unchanged. For example, at medium a
	  * three-number sequence plays at about 0, 500 and 1000 ms.
	  */
	 private void do_repeat(final int time)
	{
		if(time>0)
		{
			if(numbers.size()>0)
			{
				
				i=0;
				repeat_flag=0;
					
				// A fresh Handler and Runnable are made for each replay and overwrite the fields,
				// so onPause and new_game cancel the most recent one.
				h = new Handler();

		        r = new Runnable() {
		            public void run() {
		            		            	
		            	// A value outside 1 to 9 matches no branch and plays nothing, though i
		            	// still advances.
		            	the_number=numbers.get(i);
		            	
		            	if(the_number==1)
		            	{
		            		btn_repeate_action(btn1);
		            		sound(R.drawable.click1);
		            	
		            	}
		            	else if(the_number==2)
		            	{
		            		sound(R.drawable.click2);
		            		
		            		btn_repeate_action(btn2);
		            	}
		            	else if(the_number==3)
		            	{
		            		sound(R.drawable.click3);
		            		btn_repeate_action(btn3);
		            	}
		            	else if(the_number==4)
		            	{
		            		sound(R.drawable.click4);
		            		btn_repeate_action(btn4);
		            	}
		            	else if(the_number==5)
		            	{
		            		sound(R.drawable.click5);
		            		btn_repeate_action(btn5);
		            	}
		            	else if(the_number==6)
		            	{
		            		sound(R.drawable.click6);
		            		btn_repeate_action(btn6);
		            	}
		            	else if(the_number==7)
		            	{
		            		sound(R.drawable.click7);
		            		btn_repeate_action(btn7);
		            	}
		            	else if(the_number==8)
		            	{
		            		sound(R.drawable.click8);
		            		btn_repeate_action(btn8);
		            	}
		            	else if(the_number==9)
		            	{
		            		sound(R.drawable.click9);
		            		btn_repeate_action(btn9);
		            	}
		            	
		    		    i++;

		            	if (i < numbers.size()) {

		            		h.postDelayed(r, time);

		            	}
		            	else
		            	{
		            		permision_to_start=true;
		            		Log.d("permision_to_start ################ ", permision_to_start+"");
		            		h.removeCallbacks(r);
		            	}

		            }
		        };

		        h.post(r);

				
			}
		}
		
			
	}
	 
	 private void btn_repeate_action(ImageButton img_btn )
	 {
		 img_btn.startAnimation(animation); 
	 }
	 
	 /**
	  * Gate for button presses: tow_players_chk ignores every press while it is false. It is
	  * cleared only on easy and medium when a number is added, and set back to true when do_repeat
	  * finishes a replay.
	  */
	 boolean permision_to_start=true;
	 /**
	  * Applies one button press according to flag. For example, blue starts and presses 4 in phase
	  * 0, so the turn passes to red and flag becomes 1. Red presses 4, which matches the last
	  * entry, so flag becomes 2. Red then presses 7, extending the list to [4, 7], and the turn
	  * passes back to blue, who must now press 4 and then 7.
	  */
	 private void tow_players_chk(int number)
	 {
		 if(permision_to_start==true)
		 if(round<=3)
		 {
			 // Presses make a sound only on the three easier levels; very_hard and the_hardest
			 // press silently.
			 if(lvl.equals("easy") || lvl.equals("medium") || lvl.equals("hard"))
		     {
				 if(main_cls.music_on == true)
				 {
				 	all_btn_sound(number);
				 } 
		     }
		     
		     // The first press of a round both starts the sequence and hands the turn to the other
		     // player, who must repeat it.
		     if(flag==0)
		     {
		    	 change_player_avatar(1);
				 add_number(number);
				 left_moves();
				 msg(R.string.next);//message
				 flag=1;
				 
		     }
		     else if(flag==1)
		     {
		         // replay_index is always below numbers.size() here, because it is reset to 0 on
		         // every add and advanced only when more entries remain.
		         if(numbers.get(replay_index)==number)
		         {
		        	 // Matching the last entry completes the replay; the same player then adds the
		        	 // next number in phase 2.
		        	 if(numbers.size()==replay_index+1)
		        	 {
			 		     press_counter++;
			 		     left_moves();
			        	 msg(R.string.add_number);//message
			        	 flag=2;
			        	 
		        	 }
			         else
			         {
			        	 replay_index++;
			        	 
			        	 press_counter++;
			        	 left_moves();
			         }
		             
		         }
		         else
		         {
		        	 // A wrong press loses the round for the player whose turn it is.
		        	 if(main_cls.music_on == true)
				     {
		        		 sound(R.drawable.fail_sound);
				     }
			     
		        	 // In rounds 1 and 2, the sequence is cleared with the scores kept, the round
		        	 // number grows, and the round dialog announces it; in round 3 the winner
		        	 // dialog is shown instead.
		        	 if(round<3)
		    		 {
		        		 update_players_score();//update the winner score and display it
		        		 
		        		 round++;
		        		 
		    			 new_game(false);
		    			 left_moves();
		    			 showDialog(1);
		    			 
		    		 }
		    		 else
		    		 {
		    			 update_players_score();//update the winner score and display it
		    			 
		    			 showDialog(3);
		    		 }
		        	 
		        	
		         }
		     }
		     
		     else if(flag==2)
		     {
		    	// The new number comes from the player who just replayed. The counters reset so
		    	// the opponent starts matching from the first entry, and the display shows the
		    	// full length as presses left.
		    	add_number(number);
		 		press_counter=0;
		 		replay_index=0;
		 		flag=1;
		 		left_move_tv.setText(numbers.size()+"");
		 		
		 		// On easy and medium, presses are blocked and the ready dialog is shown; its Go
		 		// button starts the replay, and the end of that replay unblocks input. The dialog
		 		// is built before the turn switch below, which is why it names the opposite of
		 		// who_play.
		 		if(lvl.equals("easy") || lvl.equals("medium"))
			 	{
		 			permision_to_start=false;
			 		showDialog(0);
			 	}
		 		change_player_avatar(1);
		 		
		     }
		     
			
		}
		 
	 }
	 
	 /**
	  * Credits the point to the player who is not on turn, since this runs right after the player
	  * on turn pressed wrongly: if who_play is blue, red's score goes up.
	  */
	 private void update_players_score()
	 {
		 if(who_play==blue)
		 {
			 red_score ++;
			 red_score_tv.setText(red_score+"");
		 }
		 else
		 {
			 blue_score ++;
			 blue_score_tv.setText(blue_score+"");
		 }
	 }
	 
	
	 // flag = 0 : first game ,Change avatar alpha by alpha animation
	 void change_player_avatar(int flag)
	 {
		 // The parameter hides the flag field. A value of 0 only highlights the current player, as
		 // at the start. Any other value switches who_play to the other player and highlights the
		 // new one, so each call with 1 passes the turn.
		 if(flag==0)
		 {
			 Log.d("who_play ******************", who_play+"");
			 
			 if(who_play==blue)
			 {
				 alpha_animate(blue_avatar_iv, 0.5f, 1f, true);//blue avatar alpha animate to 1
				 alpha_animate(red_avatar_iv, 0.3f, 0.3f, false);//red avatar alpha animate to .3
			 }
			 else
			 {
				 alpha_animate(blue_avatar_iv, 0.3f, 0.3f, false);//blue avatar alpha animate to .3
				 alpha_animate(red_avatar_iv, 0.5f, 1f, true);//red avatar alpha animate to 1
			 }
		 }
		 else
		 {
			 //Change the player
			 if(who_play == blue)
			 {
				 alpha_animate(blue_avatar_iv, .3f, .3f, false);//change the alpha for blue avatar to .3
				 alpha_animate(red_avatar_iv, 0.5f, 1f, true);//change the alpha for red avatar to 1
				 who_play = red;
			 }
			 else
			 {
				 alpha_animate(blue_avatar_iv, 0.5f, 1f, true);//change the alpha for blue avatar to 1
				 alpha_animate(red_avatar_iv, .3f, .3f, false);//change the alpha for red avatar to .3
				 who_play = blue;
			 }
			 
		 }
	 }
	 
	 /**
	  * Looks up the string resource, passes it through Arabic.Convert, and shows it on the shared
	  * toast.
	  */
	 private void msg(Integer ID)
	 {
		 t.setText(Arabic.Convert(getResources().getString(ID)));
		 t.show();
	 }
	 
	 private void load_sounds_to_soundpool()
	 {
		 soundsMap = new HashMap<Integer, Integer>();
		 setVolumeControlStream(AudioManager.STREAM_MUSIC);
		 
		 sp = new SoundPool(10, AudioManager.STREAM_MUSIC,0);
	 	 
	 	 soundsMap.put(soundID, sp.load(getApplicationContext(), R.drawable.click1,1));
	 }
	 
	 
	 
	 private void sound_pool_try()
	 {
		 AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);//give access to the volume service 
		 
		 float curVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);//give me the current value for the volume buttons 
		 
		 float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);//give me the maximum value for the plysical buttons
		 
		 float leftVolume = curVolume / maxVolume;//curr value / max value
		 float rightVolume = curVolume / maxVolume;//curr value / max value

		 int no_loop = 0;
		 int priority = 1;
		 float normal_playback_rate = 1;

		 sp.play(soundID, leftVolume, rightVolume, priority, no_loop,normal_playback_rate);
		 
		 
	 }
	 //play music
	 private void sound(int sound_path)
	 {
		 // Each call creates its own MediaPlayer, which releases itself on completion, so sounds
		 // can overlap; the mp field holds only the most recent one. Nothing plays while music is
		 // off.
		 if(main_cls.music_on == true)
		 {
			 mp=MediaPlayer.create(getApplicationContext(), sound_path);
			 mp.start();//play
			 mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
		 		
		 		public void onCompletion(MediaPlayer mp) {
		 			mp.release();//release the player when done
		 		}
		 	});
		 }
	 }
	 
	 //play the sound according to the button pressed
	 private void all_btn_sound(int number)
	 {
		 // A number outside 1 to 9 plays nothing.
		 if(number==1)
		 {
			 sound(R.drawable.click1);
		 }
		 else if(number==2)
		 {
			 sound(R.drawable.click2);
		 }
		 else if(number==3)
		 {
			 sound(R.drawable.click3);
		 }
		 else if(number==4)
		 {
			 sound(R.drawable.click4);
		 }
		 else if(number==5)
		 {
			 sound(R.drawable.click5);
		 }
		 else if(number==6)
		 {
			 sound(R.drawable.click6);
		 }
		 else if(number==7)
		 {
			 sound(R.drawable.click7);
		 }
		 else if(number==8)
		 {
			 sound(R.drawable.click8);
		 }
		 else if(number==9)
		 {
			 sound(R.drawable.click9);
		 }
	 }
	 
	 /**
	  * Clears the sequence and counters and sets flag back to 0, so the next press starts a new
	  * sequence. Only with reset_all are the round and both scores set back, which happens when a
	  * match is over; between rounds, the scores carry over.
	  */
	 private void new_game(boolean reset_all)
		{
			// A replay still pending would index the cleared sequence.
			if(h!=null)
			{
				h.removeCallbacks(r);
			}
			flag=0;
			numbers.clear();
			press_counter=0;
			replay_index=0;
			if(reset_all)
			{
				round=1;
				
				blue_score=0;
				red_score=0;
				
				blue_score_tv.setText(blue_score+"");
				red_score_tv.setText(red_score+"");
			}
				
			
		}
	 /**
	  * Shows how many presses of the replay remain; for example, it shows 2 after one correct
	  * press of a three-number sequence.
	  */
	 private void left_moves()
		{
		 	left_moves_int=numbers.size()-press_counter;
		 	left_move_tv.setText(left_moves_int+"");
	        
		}
	 
	 private void db_conn()
	    {
	    	db=new DBHelper(getApplicationContext());
	    }
	 
	 //check screen size
	 private boolean is_screen_large()
	 {
		 // Masks the screen size bits out of screenLayout and returns true only for the large and
		 // extra-large size classes.
		 if(((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) 
			||((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE))
		 {
			return true; 
		 }
		 else
		 {
			return false;
		 }
	 
	 }
	 
	 
	 /**
	  * Builds the dialog for each showDialog id: 0 is the ready prompt, 1 the round announcement,
	  * 2 the last score, and 3 the winner. The button handlers call removeDialog with their id, so
	  * the next showDialog builds a fresh dialog with current values instead of reusing the cached
	  * one.
	  */
	 protected Dialog onCreateDialog(int id) 
	 {
			Dialog dialog=null;
			AlertDialog d;

		switch(id) 
		{
		
		case 0: // are you ready?
			
			AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
			builder1.setTitle(R.string.r_u_rdy);
			int player_name;
			
			 // who_play still holds the player who just added a number when this runs, so the
			 // prompt names the other player, who must replay.
			 if(who_play==blue)
			 {
				 player_name = R.string.red;
			 }
			 else
			 {
				 player_name = R.string.blue;
			 }
			 builder1.setMessage(player_name);
			 builder1.setCancelable(false);
			 builder1.setPositiveButton("Go", new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog, int id) {
			         dialog.dismiss();
			         removeDialog(0);
			         
			         // Starts the replay; do_repeat sets permision_to_start back to true once the
			         // last step has played.
			         repeat();
			    }
			});
			 dialog=builder1.create();
		
			break;
			
		case 1: //round
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			
			// The round number is read when the dialog is built, so the removeDialog(1) below is
			// what lets the next round show its new number.
			String msg = getResources().getString(R.string.round)+" "+round;
			
			builder.setMessage(msg);
			
			builder.setCancelable(false);
    		builder.setPositiveButton(R.string.start, new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int id) {
		         dialog.dismiss();
		         removeDialog(1);
		    }
		});
    		dialog = builder.create();
    		break;
			
		case 2://last score, play again?
		    final AlertDialog.Builder alert = new AlertDialog.Builder(this);

			alert.setMessage(getResources().getString(R.string.ur_last_score)+"\n "+numbers.size()+"\n"+getResources().getString(R.string.play_a_gain));

			alert.setCancelable(false);
			alert.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog, int id) {
			    	
			    		//reset game
			    		new_game(true);
			    		left_moves();
			    		dialog.dismiss();
				        removeDialog(2);
				       
				        
				        
			    }
			});
			
			alert.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog, int id) {
			         dialog.cancel();
			         finish();
			    }
			});
			
			dialog = alert.create();
			
			break;
			
			case 3://winner dialog
				
				int winner_avatar_id;
				
				// Equal scores fall through to the red avatar.
				if(blue_score>red_score)
				{
					winner_avatar_id = R.drawable.blue_avatar;
				}
				else
				{
					winner_avatar_id = R.drawable.red_avatar;
				}
				
				
				View v =  getLayoutInflater().inflate(R.layout.winner_dialog, null);

				ImageView winner_iv = (ImageView) v.findViewById(R.id.winner_iv);


				if(is_screen_large())//large or xlarge
		        {
		        	
		        }
				
		        
		        winner_iv.setBackgroundDrawable(getResources().getDrawable(winner_avatar_id));
				
				
				/* The positive button's click handler is replaced when the
	             * dialog is shown, so the game is reset before dismissing.
	             */
				d = new AlertDialog.Builder(this)
				.setView(v)
				.setPositiveButton(android.R.string.ok,
						    
				new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface d, int which) {
				                               
				}
				}).setMessage(getResources().getString(R.string.the_winner))
						    				
				.setCancelable(false)
				.create();

				d.setOnShowListener(new DialogInterface.OnShowListener() {

				@Override
				public void onShow(DialogInterface dialog) 
				{

					// The positive button exists only once the dialog is shown, which is why its
					// listener is swapped in onShow.
					Button b = d.getButton(AlertDialog.BUTTON_POSITIVE);
					
					b.setOnClickListener(new View.OnClickListener() 
						{

						@Override
						public void onClick(View view) 
						{
							
							//reset game
				    		new_game(true);
				    		left_moves();
				    		d.dismiss();
				    		removeDialog(3);
							
							
							
						}
								
						});
					}

				});

				// This case shows its own AlertDialog and leaves dialog as null for the return.
				d.show();
			
			
			
		
		}

		return dialog;
	 }
	 
}
