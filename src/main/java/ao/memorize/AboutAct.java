/*
 * Shows the about screen: onCreate passes a screen label to Functions.google_Analytics, loads the
 * about layout, then init switches both about texts to the Arabic typeface when the default
 * locale's language is Arabic.
 */
package ao.memorize;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import java.util.Locale;

public class AboutAct extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Functions f = new Functions(getApplicationContext());
		f.google_Analytics(this, "Memorize-AboutAct");

		setContentView(R.layout.about);

		// Must run after setContentView, because findViewById cannot find the views before the
		// layout exists.
		init();
	}

	// Arabic locale gets the Arabic font on the about texts
	private void init() {
		TextView about_title = (TextView) findViewById(R.id.about_title_tv);

		TextView about_msg = (TextView) findViewById(R.id.about_msg_tv);

		if (Locale.getDefault().getLanguage().equals("ar")) {

			about_title.setTypeface(Arabic
					.GetArabicFont(getApplicationContext()));

			about_msg.setTypeface(Arabic.GetArabicFont(getApplicationContext()));
		}
	}

}
