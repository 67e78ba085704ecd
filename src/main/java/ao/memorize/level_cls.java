/*
 * Lets the player pick a difficulty after the main menu passes "player_num". onCreate reads that
 * count and builds one intent for memo_class that carries it. init then shows the ads, finds the
 * five buttons and hides levels that don't apply to the count. events wires the clicks. With one
 * player the shared memo_int starts memo_class; with any other count a new intent starts
 * Memo2PlayersAct carrying only "lvl".
 */
package ao.memorize;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.purplebrain.adbuddiz.sdk.AdBuddiz;

import java.util.Locale;

public class level_cls extends Activity
{
	Button easy, medium,hard,very_hard,the_hardest;
	/**
	 * Reused by every one-player click; each putExtra of "lvl" overwrites the last, so memo_class
	 * gets the level of the latest click.
	 */
	Intent memo_int;
	/**
	 * Must be non-null, since init and every listener call equals on it; main_cls sends "1" or
	 * "2".
	 */
	String player_count;
	
	@Override
    public void onCreate(Bundle savedInstanceState)
	 {
        super.onCreate(savedInstanceState);
       setContentView(R.layout.level_layout);   
       Functions func=new Functions(getApplicationContext());
       func.google_Analytics(level_cls.this,"Memorize-level_cls");//report to google analytics
       player_count=getIntent().getExtras().getString("player_num");
       // Built once here, so the "player_num" extra is already on it before any level is chosen.
       memo_int=new Intent(getApplicationContext(),memo_class.class);
       memo_int.putExtra("player_num", player_count);
       init();
       events();
	}

	private void init()
	 {
	      try
  	 {
  		  AdBuddiz.showAd(this);	// Show a ad
  	 }
  	 catch (Exception e)
  	 {
  		 e.printStackTrace();
  	 }
	       AdView adView = (AdView) this.findViewById(R.id.adView);
	       AdRequest adRequest = new AdRequest.Builder().build();
	       adView.loadAd(adRequest);
	        easy=(Button)findViewById(R.id.easy_btn);
	        medium=(Button)findViewById(R.id.medium_btn);
	        hard=(Button)findViewById(R.id.hard_btn);
	        very_hard=(Button)findViewById(R.id.very_hard_btn);
	        the_hardest=(Button)findViewById(R.id.the_hardest_btn);
	        
	        // One player hides very_hard and the_hardest; two players hide only the_hardest; any
	        // other value leaves all five visible. INVISIBLE keeps each button's space in the
	        // layout.
	        if(player_count.equals("1"))
	        {
	          very_hard.setVisibility(View.INVISIBLE);	// hide it
	          the_hardest.setVisibility(View.INVISIBLE);
	        }
	        else if(player_count.equals("2"))
	        	the_hardest.setVisibility(View.INVISIBLE);
	           
	        if (Locale.getDefault().getLanguage().equals("ar"))	           
		     {
	        	easy.setTypeface(Arabic.GetArabicFont(getApplicationContext()));	//arabic font
	        	medium.setTypeface(Arabic.GetArabicFont(getApplicationContext()));	//arabic font
	        	hard.setTypeface(Arabic.GetArabicFont(getApplicationContext()));	//arabic font  
	        	very_hard.setTypeface(Arabic.GetArabicFont(getApplicationContext()));	//arabic font  
	        	the_hardest.setTypeface(Arabic.GetArabicFont(getApplicationContext()));	//arabic font  
	        	
	        	// For one player under Arabic, the very_hard label is replaced with the
	        	// very_hard_soon string.
	        	if(player_count.equals("1"))
	        	   very_hard.setText(R.string.very_hard_soon);
		    }
	}
	
	private void events()
	{
		easy.setOnClickListener(new View.OnClickListener()
		{
           public void onClick(View arg0)
          {
        	   // For example, a count of "1" puts lvl "easy" on memo_int and starts memo_class;
        	   // "2" starts Memo2PlayersAct with lvl "easy".
        	   if(player_count.equals("1"))
        	   {
        		   memo_int.putExtra("lvl", "easy");
                   startActivity(memo_int);
        	   }
        	   else
        	   {
         		   // This fresh intent carries no "player_num", only the level.
         		   Intent i=new Intent(getApplicationContext(),Memo2PlayersAct.class);
        		   i.putExtra("lvl", "easy");
        		   startActivity(i);
        	   }
          }
        } );
	
		medium.setOnClickListener(new View.OnClickListener()
		{
         public void onClick(View arg0)
        {
         	   if(player_count.equals("1"))
        	   {
           		   memo_int.putExtra("lvl", "medium");
                   startActivity(memo_int);
        	   }
        	   else
        	   {
         		   Intent i=new Intent(getApplicationContext(),Memo2PlayersAct.class);
        		   i.putExtra("lvl", "medium");
        		   startActivity(i);
          	   }
        	   
        }
      } );
	
		hard.setOnClickListener(new View.OnClickListener()
		{
         public void onClick(View arg0)
        {
         	   if(player_count.equals("1"))
        	   {
           		   memo_int.putExtra("lvl", "hard");
                   startActivity(memo_int);
        	   }
        	   else
        	   {
         		   Intent i=new Intent(getApplicationContext(),Memo2PlayersAct.class);
        		   i.putExtra("lvl", "hard");
        		   startActivity(i);
          	   }
        }
      } );

		very_hard.setOnClickListener(new View.OnClickListener()
		{
         public void onClick(View arg0)
        {
        	   // Only counts other than "1" react, matching the button being hidden for one
        	   // player.
        	   if(!player_count.equals("1"))
               {
             		   Intent i=new Intent(getApplicationContext(),Memo2PlayersAct.class);
            		   i.putExtra("lvl", "very_hard");
            		   startActivity(i);
               }
         }
      } );
	
		the_hardest.setOnClickListener(new View.OnClickListener()
		{
         public void onClick(View arg0)
        {
        	   // No branch here starts an activity, so a click has no effect for any count.
        	   if(player_count.equals("1"))
        	   {
        	   }
         }
      } );
	
	}
}
