/*
 * Stores offline contributions in one SQLite table whose seven text columns match Contribution's
 * fields. Each instance opens its own readable or writable connection when constructed. The
 * activity adds, reads and deletes rows by contribution id through separate instances.
 */
package helper;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import model.Contribution;

import java.util.ArrayList;

// The local database of contributions kept offline until they are submitted.
public class DatabaseHandler extends SQLiteOpenHelper {

	private SQLiteDatabase db;

	/**
	 * Needs AppController.onCreate to have stored the application context first, since no context
	 * is passed in.
	 */
	public DatabaseHandler(boolean writable) {
		super(AppController.getContext(), "contributions.db", null, 1);
		db = writable ? getWritableDatabase() : getReadableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// This column order is the order addContribution binds its values and the order
		// getContributions reads indices 0 to 6, so all three must change together.
		db.execSQL("CREATE TABLE contributions (user_name TEXT, user_id TEXT, app_user_name TEXT,"
				+ " xml_data TEXT, contribution_id TEXT, product_line TEXT, contributor_name TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void addContribution(Contribution c) {
		db.execSQL("INSERT INTO contributions VALUES (?, ?, ?, ?, ?, ?, ?)", new Object[] {
				c.getUserName(), c.getUserId(), c.getAppUserName(), c.getXmlData(),
				c.getContributionId(), c.getProductLine(), c.getContributorName() });
	}

	public ArrayList<Contribution> getContributions() {
		ArrayList<Contribution> contributions = new ArrayList<Contribution>();
		// No ORDER BY, so row order is whatever SQLite returns, and the activity's list positions
		// follow it.
		Cursor cursor = db.rawQuery("SELECT * FROM contributions", null);
		while (cursor.moveToNext()) {
			contributions.add(new Contribution(cursor.getString(0), cursor.getString(1),
					cursor.getString(2), cursor.getString(3), cursor.getString(4),
					cursor.getString(5), cursor.getString(6)));
		}
		cursor.close();
		return contributions;
	}

	public void deleteContribution(String contributionId) {
		// Removes every row carrying this id, not only the first one.
		db.delete("contributions", "contribution_id = ?", new String[] { contributionId });
	}
}
