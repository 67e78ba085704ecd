/*
 * Binds Score entries to list rows. getView reuses or inflates a friends_row view, gives the name
 * and score texts the Arabic typeface, fills them from the entry's fb_name and fb_score, and
 * passes a Graph picture URL built from fb_id to the shared ImageLoader for the row's image.
 */
package ao.memorize;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class FeedsAdapter extends ArrayAdapter<Score> {

	public ArrayList<Score> listOfFeeds = null;
	/**
	 * Universal Image Loader requires this singleton to be initialised with a configuration before
	 * displayImage is called.
	 */
	ImageLoader imageLoader = ImageLoader.getInstance();
	Context context;
	FeedsAdapter me;
	DBHelper db;
	Functions func;

	public FeedsAdapter(Context context, int Row_id,
			ArrayList<Score> feeds) {
		super(context, Row_id, feeds);
		this.listOfFeeds = feeds;
		this.context = context;
		this.me = this;
		db = new DBHelper(context);
		func = new Functions(context);
		
	}

	@Override
	@SuppressLint("InflateParams")
	public View getView(int position, View view, ViewGroup parent) {
		
		// Recycled rows come back as view, so every field is set again on each call so that a
		// reused row shows none of its old data.
		View v = view;
		Score f = listOfFeeds.get(position);

		// We are inflating the row view when it's not created
	
		if (view == null) {
			LayoutInflater vi = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.friends_row, null);
		}

		if (f != null) {
			TextView player_tv = (TextView)v.findViewById(R.id.player_name_tv);
			TextView score_tv = (TextView)v.findViewById(R.id.score_tv);
		
			player_tv.setTypeface(Arabic.GetArabicFont(context));
			score_tv.setTypeface(Arabic.GetArabicFont(context));
		
			ImageView player_iv = (ImageView) v.findViewById(R.id.player_img);
				
			player_tv.setText(f.fb_name);
			score_tv.setText(f.fb_score);
			String fb_img_link = "https://graph.facebook.com/"+f.fb_id+"/picture?type=normal";
			imageLoader.displayImage(fb_img_link, player_iv);

		}
		return v;
	
	}

}
