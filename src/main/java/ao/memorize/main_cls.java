/*
 * Main menu. onCreate starts MemoLifeServ through the static memo_serv intent. init reports to
 * analytics, caches AdBuddiz ads, loads the banner, prebuilds intents for five screens and sets
 * the Arabic font on four buttons. events wires six buttons. The one- and two-player buttons share
 * level_int and differ only in the "player_num" they put on it. onActivityResult passes results on
 * to the active Facebook session.
 */
package ao.memorize;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.facebook.Session;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.purplebrain.adbuddiz.sdk.AdBuddiz;

public class main_cls extends Activity
{
	Button friends_btn,player_btn,two_players_btn,score_btn,help_btn,about_btn;
	Functions func;
	Intent friends_int,level_int,score_int,help_int,about_int;
	/**
	 * Static, so it holds one value for the whole process and starts as true.
	 */
	static boolean music_on=true;
	/**
	 * Static and replaced on every onCreate, so it holds the intent most recently used to start
	 * the service.
	 */
	static Intent memo_serv;
	
	@Override
  public void onCreate(Bundle savedInstanceState)
	{
    super.onCreate(savedInstanceState);
    setContentView(R.layout.main);
    memo_serv=new Intent(getApplicationContext(),MemoLifeServ.class);
    startService(memo_serv);
    init();
    events();
	}

	private void init()
	{
        func=new Functions(getApplicationContext());
        func.google_Analytics(this,"Memorize-main_cls");        	

		// Caches ads up front, ahead of the AdBuddiz.showAd calls made by the level, help and
		// score screens.
		AdBuddiz.cacheAds(this);
        
        AdView adView = (AdView) this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        	   
      friends_int=new Intent(getApplicationContext(),MemoFriendsAct.class);
      level_int=new Intent(getApplicationContext(),level_cls.class);
      score_int=new Intent(getApplicationContext(),ScoreViewAct.class);
      help_int=new Intent(getApplicationContext(),help_cls.class);
      about_int=new Intent(getApplicationContext(),AboutAct.class);
      
      friends_btn=(Button)findViewById(R.id.friends_btn);
      player_btn=(Button)findViewById(R.id.player_btn);
      two_players_btn=(Button)findViewById(R.id.two_player_btn);
      score_btn=(Button)findViewById(R.id.score_btn);
      help_btn=(Button)findViewById(R.id.help_btn);
      about_btn=(Button)findViewById(R.id.about_btn);
      // The font is set whatever the locale, unlike the other screens, which check for Arabic;
      // friends_btn and about_btn keep their default font.
      player_btn.setTypeface(Arabic.GetArabicFont(getApplicationContext()));	//arabic font  
      two_players_btn.setTypeface(Arabic.GetArabicFont(getApplicationContext()));	//arabic font  
      score_btn.setTypeface(Arabic.GetArabicFont(getApplicationContext()));	//arabic font  
      help_btn.setTypeface(Arabic.GetArabicFont(getApplicationContext()));
                
	}
	
	private void events()
	{
        friends_btn.setOnClickListener(new View.OnClickListener()
		{
         public void onClick(View v)
         {
        		 // The friends screen gets the same two extras on every click.
        		 friends_int.putExtra("player_num", "1");
        		 friends_int.putExtra("lvl", "hard");	// friends mode always uses the hard level
        		 startActivity(friends_int);
        }
      } );	

	        
        player_btn.setOnClickListener(new View.OnClickListener()
		{
         public void onClick(View v)
         {
        	    // level_int is shared with the two-player button; putExtra overwrites
        	    // "player_num", so the level screen sees the count of the button just pressed.
        	    level_int.putExtra("player_num", "1");
        		startActivity(level_int);
        }
      } );	

        two_players_btn.setOnClickListener(new View.OnClickListener()
		{
         public void onClick(View arg0)
         {
        	    // Sends "2", which makes level_cls hide only the_hardest and route levels to
        	    // Memo2PlayersAct.
        	    level_int.putExtra("player_num", "2");
        		startActivity(level_int);
        }
      } );	

        score_btn.setOnClickListener(new View.OnClickListener()
		{
         public void onClick(View arg0)
         {
        		startActivity(score_int);
        }
      } );	

        help_btn.setOnClickListener(new View.OnClickListener()
		{
        	 public void onClick(View arg0)
        	 {
           		startActivity(help_int);
           }
        } );

        about_btn.setOnClickListener(new View.OnClickListener()
		{
        	 public void onClick(View arg0)
        	 {
           		startActivity(about_int);
           }
        } );
	}
  
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
      super.onActivityResult(requestCode, resultCode, data);
      // Hands the result to the active Facebook session so a request that session started can
      // finish.
      Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
  }
}
