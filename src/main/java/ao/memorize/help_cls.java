/*
 * Shows the help screen. It reports the visit to analytics, tries to show an ad, printing any
 * failure and carrying on, and loads the banner. Under an Arabic locale it sets the Arabic font on
 * the two help texts and their two titles. It also right-aligns the two help texts and sets their
 * size to 18.
 */
package ao.memorize;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.purplebrain.adbuddiz.sdk.AdBuddiz;

import java.util.Locale;

public class help_cls extends Activity
{
	@Override
    public void onCreate(Bundle savedInstanceState)
	{
        super.onCreate(savedInstanceState);
        // The layout must be set before the adView and the text views below can be found.
        setContentView(R.layout.help_layout);
        Functions func=new Functions(getApplicationContext());
        func.google_Analytics(help_cls.this,"Memorize-help_cls");
      try
      {
   	  // A failing ad call is caught so the help text is still shown.
   	  AdBuddiz.showAd(this);	// Show a ad
      }
    catch (Exception e)
    {
   	 e.printStackTrace();
    }
	     AdView adView = (AdView) this.findViewById(R.id.adView);
	     AdRequest adRequest = new AdRequest.Builder().build();
	     adView.loadAd(adRequest);
         // Only Arabic changes the views; every other language keeps the layout's own styling.
         if (Locale.getDefault().getLanguage().equals("ar"))	           
	     {
         	TextView tv=(TextView)findViewById(R.id.help_tv);
         	// Right alignment suits right-to-left Arabic text; the two titles only get the font
         	// change.
         	tv.setGravity(Gravity.RIGHT);
         	tv.setTextSize(18);
         	tv.setTypeface(Arabic.GetArabicFont(getApplicationContext()));	//arabic font          		

         	TextView tv2=(TextView)findViewById(R.id.tow_player_help_msg);
         	tv2.setTypeface(Arabic.GetArabicFont(getApplicationContext()));	//arabic font          		
         	tv2.setGravity(Gravity.RIGHT);
         	tv2.setTextSize(18);
         	
         	
         	TextView one_pl_title = (TextView) findViewById(R.id.help_one_player_tv);
         	one_pl_title.setTypeface(Arabic.GetArabicFont(getApplicationContext()));	//arabic font          		

         	TextView two_pl_title = (TextView) findViewById(R.id.help_two_player_tv);
         	two_pl_title.setTypeface(Arabic.GetArabicFont(getApplicationContext()));	//arabic font          		

	    }
	}
}
