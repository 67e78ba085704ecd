/*
 * Checks the screens with little logic of their own: the score table built from DBHelper rows,
 * reading one stored score by id, and the help and about texts, which take the Arabic asset font
 * only under an Arabic locale.
 */
package ao.memorize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

public class ScreensTest extends AppTest {

	@Test
	public void scores_show_one_row_per_stored_score_best_first() {
		DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
		db.insertUser(score("Ann", 4, "Easy"));
		db.insertUser(score("Bob", 9, "Hard"));

		// Bob's 9 comes before Ann's 4 though he was inserted second: rows are best first, each
		// with name, score, date and level.
		TableLayout table = Robolectric.buildActivity(ScoreViewAct.class).setup().get().findViewById(R.id.lytTable);

		assertEquals(2, table.getChildCount());
		assertEquals("Bob 9 2026/01/02 Hard", row(table, 0));
		assertEquals("Ann 4 2026/01/02 Easy", row(table, 1));
	}

	@Test
	public void a_stored_score_is_read_back_by_its_id() {
		DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
		db.insertUser(score("Ann", 4, "Easy"));
		db.insertUser(score("Bob", 9, "Hard"));

		// Ids follow insertion order from 1, so Bob, inserted second, has id 2.
		Score bob = db.getUser(2);
		assertEquals("Bob 9 2026/01/02", bob.Username + " " + bob.score + " " + bob.pl_date);
	}

	@Test
	public void scores_show_no_row_when_none_is_stored() {
		TableLayout table = Robolectric.buildActivity(ScoreViewAct.class).setup().get().findViewById(R.id.lytTable);

		assertEquals(0, table.getChildCount());
	}

	@Test
	public void help_and_about_show_their_texts_in_the_default_font() {
		Activity help = Robolectric.buildActivity(help_cls.class).setup().get();
		Activity about = Robolectric.buildActivity(AboutAct.class).setup().get();

		assertNotEquals("", text(help, R.id.help_tv));
		assertNotEquals("", text(help, R.id.tow_player_help_msg));
		assertEquals("Memorize", text(about, R.id.about_title_tv));
		assertNotEquals("fonts/arabic.ttf", font(help, R.id.help_tv));
		assertNotEquals("fonts/arabic.ttf", font(about, R.id.about_msg_tv));
	}

	@Test
	@Config(qualifiers = "ar")
	public void help_and_about_take_the_arabic_font_in_an_arabic_locale() {
		Activity help = Robolectric.buildActivity(help_cls.class).setup().get();
		Activity about = Robolectric.buildActivity(AboutAct.class).setup().get();

		assertEquals("fonts/arabic.ttf", font(help, R.id.help_tv));
		assertEquals("fonts/arabic.ttf", font(help, R.id.help_two_player_tv));
		assertEquals("fonts/arabic.ttf", font(about, R.id.about_title_tv));
		assertEquals("fonts/arabic.ttf", font(about, R.id.about_msg_tv));
	}

	/**
	 * Joins the text of every cell in the row with single spaces.
	 */
	private static String row(TableLayout table, int index) {
		TableRow row = (TableRow) table.getChildAt(index);
		StringBuilder cells = new StringBuilder();
		for (int i = 0; i < row.getChildCount(); i++) {
			cells.append(i > 0 ? " " : "").append(((TextView) row.getChildAt(i)).getText());
		}
		return cells.toString();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Robolectric's shadow Typeface keeps the asset path as the family name of a font made with
	 * createFromAsset, so the Arabic font reads fonts/arabic.ttf; a TextView without a typeface
	 * gives null.
	 */
	private static String font(Activity activity, int id) {
		android.graphics.Typeface typeface = ((TextView) activity.findViewById(id)).getTypeface();
		return typeface == null ? null : shadowOf(typeface).getFontDescription().getFamilyName();
	}
}
