package ao.memorize;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

/**
 * Keeps player scores in one table; each score row carries its level, so high scores are per
 * level.
 */
public class DBHelper extends SQLiteOpenHelper {


	private static final String DB_NAME = "users_db"; // Database Name
	private static final String TABLE_NAME = "score"; // Table Name
	/**
	 * Changing this number runs onUpgrade, which drops the table and loses all stored scores.
	 */
	private static int dbVersion = 5;

	private static final String COL_UID = "UID";// column 1// primary key
	private static final String COL_USER_NAME = "UserName"; // string

	private static final String COL_SCORE = "Score"; // int

	private static final String COL_date = "pl_date"; // string

	private static final String COL_pic = "pl_pic"; // string
	private static final String COL_lvl = "lvl"; // string

	public DBHelper(Context context) {
		super(context, DB_NAME, null, dbVersion);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// SQLite matches column names without regard to case, so "Username" and "score" here are
		// the same columns that COL_USER_NAME and COL_SCORE name. insertUser stores no picture, so
		// pl_pic may be null.
		String sql = "CREATE TABLE [" + TABLE_NAME + "] (" + "[" + COL_UID
				+ "] INTEGER  PRIMARY KEY AUTOINCREMENT NOT NULL," + "["
				+ "Username" + "] VARCHAR(35)  NOT NULL," + "[" + "score"
				+ "] INTEGER  NOT NULL," + "[" + COL_date
				+ "] DATE  NOT NULL," + "[" + COL_pic + "] VARCHAR," + "[" + COL_lvl
				+ "] VARCHAR(30)  NOT NULL)";
		db.execSQL(sql);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Every upgrade from any older version wipes the data instead of migrating it.
		String sql = "DROP TABLE IF EXISTS " + TABLE_NAME;
		db.execSQL(sql);
		onCreate(db); // recreate the database and call the onCreate method
	}

	// Geting Max highScore for real Player
	public int chk_hi_score(String lvl) {
		Score s = null; // temp holder for users
		Cursor c = null; // for record-set (tuples holder)
		SQLiteDatabase db = getReadableDatabase();
		try {
			// Define a condition which the rows will be filtered by
			String where = COL_lvl + "=?";

			String[] whereArgs = { String.valueOf(lvl) };
			// group the rows, null = no grouping
			String groupby = null;
			// filter by row groups, null = no filtering
			String having = null;

			// no ordering
			String orderBy = null;

			// An aggregate query always gives exactly one row; with no rows for the level, Max is
			// NULL and getInt reads it as 0.
			String[] columns = { "Max(score)" };
			c = db.query(TABLE_NAME, columns, where, whereArgs, groupby, having,
					orderBy);

			if (c.getCount() > 0) {
				// move to the first record
				c.moveToFirst();

				s = new Score();
				s.score = c.getInt(0);
			}

		} catch (SQLException e) {
			Log.e("DB", e.toString());
		}
		// Runs after the catch as well, so c is null here if the query itself threw.
		c.close();
		db.close(); // Closing database connection
		// s is set only when the cursor had a row, so a failed query leaves it null here.
		return s.score;
	}

	// Getting User
	public Score getUser(int UID) {
		// Returns null when no row has this UID or the query fails.
		Score s = null; // temp holder for users
		Cursor c = null; // for record-set (tuples holder)

		SQLiteDatabase db = getReadableDatabase();
		try {

			String[] columns = { COL_UID, COL_USER_NAME, COL_SCORE, COL_date,
					COL_pic };

			// Define a condition which the rows will be filtered by
			String where = COL_UID + "=?";

			String[] whereArgs = { String.valueOf(UID) };
			// group the rows, null = no grouping
			String groupby = null;
			// filter by row groups, null = no filtering
			String having = null;

			// no ordering
			String orderBy = null;

			c = db.query(TABLE_NAME, columns, where, whereArgs, groupby,
					having, orderBy);

			if (c.getCount() > 0)
			{
				c.moveToFirst(); // move to the first record

				s = new Score();
				s.UID = c.getInt(0);
				s.Username = c.getString(1);
				s.score = c.getInt(2);
				s.pl_date = c.getString(3);
				s.pl_pic = c.getString(4);

			}
			c.close(); // Closing database cursor

		} catch (SQLException e) {
			Log.e("DB", e.toString());
		}
		db.close(); // Closing database connection
		return s;
	}

	// Deleting single user
	public boolean deleteUser(int UID) {
		SQLiteDatabase db = this.getWritableDatabase();
		// UID is an int, so joining it into the clause cannot inject text.
		String where = COL_UID + "=" + UID;
		int re = db.delete(TABLE_NAME, where, null);
		db.close(); // Closing database connection
		return re > 0;

	}

	// Deleting all users
	public boolean deleteAllUsers() {
		// A readable database can still be written here, since getReadableDatabase normally
		// returns the same writable handle.
		SQLiteDatabase db = this.getReadableDatabase();
		long re = db.delete(TABLE_NAME, null, null);
		db.close(); // Closing database connection
		return re > 0;
	}

	// Inserting a new object to DB
	public boolean insertUser(Score u) {

		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();

		values.put(COL_USER_NAME, u.Username);

		values.put(COL_SCORE, u.score);

		values.put(COL_date, u.pl_date);

		values.put(COL_lvl, u.lvl);
		long re = db.insert(TABLE_NAME, null, values);
		db.close(); // Closing database connection
		// insert returns -1 on failure and row ids start at 1, so any positive result means a row
		// was added.
		return re > 0;
	}

	// updating a user in the DB
	public boolean updateUser(int UID, Score new_score) {

		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(COL_UID, new_score.UID);
		values.put(COL_USER_NAME, new_score.Username);
		String where = COL_UID + "=" + UID;
		int re = db.update(TABLE_NAME, values, where, null);
		// Returns true only if a row with the old UID existed; the database is left open.
		return re > 0;

	}

	// Getting All Users
	public ArrayList<Score> getAllUsers() {

		SQLiteDatabase db = this.getReadableDatabase();
		ArrayList<Score> score = new ArrayList<Score>();
		Cursor c = null;
		try {
			// What to return
			String[] columns = new String[] { COL_USER_NAME, COL_SCORE, COL_date,
					COL_lvl };

			String orderBy = "score DESC";
			// where = null = everything, whereArgs = not filtered (its empty)
			// groupBy = no grouping|| filter = no filtering
			c = db.query(TABLE_NAME, columns, null, null, null, null, orderBy);

			int numRows = c.getCount();
			// With zero rows the loop never runs, so calling moveToFirst on an empty cursor is
			// harmless.
			c.moveToFirst();
			for (int i = 0; i < numRows; ++i) {

				Score sc = new Score();

				sc.Username = c.getString(0);
				sc.score = c.getInt(1);
				sc.pl_date = c.getString(2);
				sc.lvl = c.getString(3);
				score.add(sc);
				c.moveToNext();
			}
		} catch (SQLException e) {
			Log.e("ARTICLES DB", e.toString());
		}
		c.close(); // Closing database cursor
		db.close(); // Closing database connection
		return score;
	}
}
