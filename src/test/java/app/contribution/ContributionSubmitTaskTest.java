/*
 * Drives ContributionPendingActivity under Robolectric to check three things: an online submit
 * shows a toast and finishes, an offline submit stores crowdsourcing XML, and tapping a stored row
 * removes only that row. The submit helper fills both fields, clicks submit and runs all queued
 * work before returning.
 */
package app.contribution;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.ListView;

import com.eduven.cg.activity.ContributionPendingActivity;
import com.eduven.cg.jordan.R;

import helper.DatabaseHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class ContributionSubmitTaskTest {

	private ContributionPendingActivity submit(String value, boolean online) {
		// Runs AsyncTask work on the calling thread, so the task's background part finishes inside
		// performClick.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		ContributionPendingActivity activity = Robolectric.setupActivity(ContributionPendingActivity.class);
		if (!online) {
			// A null active network is what Utils.isNetworkAvailable reports as offline.
			shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		}
		((EditText) activity.findViewById(R.id.attribute1)).setText(value);
		((EditText) activity.findViewById(R.id.attribute2)).setText("b");
		activity.findViewById(R.id.submit).performClick();
		// Runs results posted to the main thread before any assertion.
		ShadowLooper.idleMainLooper();
		return activity;
	}

	@Test
	public void onlineSubmitShowsToastAndCloses() {
		assertTrue(submit("a", true).isFinishing());
		assertEquals("Contribution submitted", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void offlineSubmitKeepsCrowdsourcingXml() {
		// The "<" shows the value is placed raw inside CDATA rather than escaped.
		submit("1 < 2", false);
		assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\t<crowdsourcing>"
				+ "<data><key>attribute1</key><value><![CDATA[1 < 2]]></value></data>"
				+ "<data><key>attribute2</key><value><![CDATA[b]]></value></data></crowdsourcing>",
				new DatabaseHandler(false).getContributions().get(0).getXmlData());
	}

	@Test
	public void tappingPendingContributionSubmitsIt() {
		submit("a", false);
		submit("c", false);
		ListView list = Robolectric.setupActivity(ContributionPendingActivity.class).getListView();
		Object first = list.getItemAtPosition(0);
		// Taps the second row; afterwards only the first entry remains, both in the list and in
		// the database.
		list.performItemClick(null, 1, 1);
		ShadowLooper.idleMainLooper();
		assertEquals(1, list.getCount());
		assertEquals(first, list.getItemAtPosition(0));
		assertEquals(first, new DatabaseHandler(false).getContributions().get(0).getContributionId());
	}
}
