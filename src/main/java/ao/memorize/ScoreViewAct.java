/*
 * Shows the saved scores as a table. onCreate reports the screen to analytics, prepares a reusable
 * empty toast and sets the layout. It then calls init for the ads and the title font, db_conn to
 * open the database, and view_scores to fill the table. view_scores reads the db field that
 * db_conn sets, so db_conn has to run first.
 */
package ao.memorize;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.purplebrain.adbuddiz.sdk.AdBuddiz;

import java.util.ArrayList;
import java.util.Locale;

public class ScoreViewAct extends Activity
{
	TableLayout tb;
	Intent memo_int;
	String player_count;
	Button easy, medium,hard,very_hard,the_hardest;
	Toast t;
	TextView pl_name_tv,score_tv;
	/**
	 * Stays null until db_conn runs; view_scores reads it to fetch the rows.
	 */
	DBHelper db;
	
	@Override
    public void onCreate(Bundle savedInstanceState)
	{
        super.onCreate(savedInstanceState);
        Functions func=new Functions(getApplicationContext());
        func.google_Analytics(ScoreViewAct.this,"Memorize-ScoreViewAct");
        t=Toast.makeText(getApplicationContext(),"", Toast.LENGTH_SHORT);
        // The layout must be set before init and view_scores, because their findViewById lookups
        // would otherwise find nothing.
        setContentView(R.layout.score_layout);
        
        
        // The order matters: view_scores needs both the inflated layout and the db field from
        // db_conn.
        init();
        db_conn();
        view_scores();
	}

	
	private void init()
	{
	      try
     	   {
     		  // If the ad call throws, only the stack trace is printed, so the score screen still
     		  // loads.
     		  AdBuddiz.showAd(this);	// Show a ad
     	   }
     	 catch (Exception e)
     	 {
     		 e.printStackTrace();
     	 }
	       
	         AdView adView = (AdView) this.findViewById(R.id.adView);
	         AdRequest adRequest = new AdRequest.Builder().build();
	         adView.loadAd(adRequest);
	         TextView score_title=(TextView)findViewById(R.id.score_title);
	         // Only the title's font changes under an Arabic locale; the score cells keep the
	         // default typeface.
	         if (Locale.getDefault().getLanguage().equals("ar"))
	   		{
	
	        	 score_title.setTypeface(Arabic.GetArabicFont(getApplicationContext()));	//arabic font	         
	         }
	}
	
	private void db_conn()
	{
  db = new DBHelper(getApplicationContext());
	}
	
	private void view_scores()
	{
		tb = (TableLayout) findViewById(R.id.lytTable);
		// An empty list adds no rows, leaving only what the layout itself declares inside the
		// table.
		ArrayList<Score> pl = db.getAllUsers();
		Log.d("database size--------",pl.size()+"");
        for (int i = 0; i < pl.size(); i++) {
            TableRow row = new TableRow(getApplicationContext());
            // Each row is given a left margin of 10 and a weight of 1.0f, which lets rows share
            // the spare space evenly.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            lp.setMargins(10, 0, 0, 0);
            row.setLayoutParams(lp);

            TextView tvName = new TextView(getApplicationContext());
            TextView tvsc= new TextView(getApplicationContext());
            TextView tvdate= new TextView(getApplicationContext());
            TextView tvlvl= new TextView(getApplicationContext());
            float txt_size=15;
            
            // Each record fills four cells, added below in this order: name, score, date and
            // level.
            tvName.setText(pl.get(i).Username);
            tvName.setTextSize(txt_size);
            tvName.setTextColor(Color.WHITE);

            tvsc.setText(pl.get(i).score.toString());
            tvsc.setTextSize(txt_size);
            tvsc.setTextColor(Color.WHITE);
            tvsc.setGravity(Gravity.CENTER_HORIZONTAL);

            tvdate.setText(pl.get(i).pl_date.toString());
            tvdate.setTextSize(txt_size);
            tvdate.setTextColor(Color.WHITE);
            tvdate.setGravity(Gravity.CENTER_HORIZONTAL);
            
            tvlvl.setText(pl.get(i).lvl.toString());
            tvlvl.setTextSize(txt_size);
            tvlvl.setTextColor(Color.WHITE);
            tvlvl.setGravity(Gravity.CENTER_HORIZONTAL);
            
            row.addView(tvName);
            row.addView(tvsc);
            row.addView(tvdate);
            row.addView(tvlvl);
            tb.addView(row);
        }
        // Asks for a redraw after all rows have been appended.
        tb.invalidate();		
	}
}
