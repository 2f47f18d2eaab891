/*
 * Lists the ids of the contributions kept in the database and hands them to
 * ContributionSubmitTask. Submitting the form sends the two field values as a new contribution,
 * and tapping a row resubmits that stored contribution. Once it goes through,
 * onPendingContributionSubmitted deletes it by id and reloads the list from the database.
 */
package com.eduven.cg.activity;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.eduven.cg.jordan.R;

import app.contribution.ContributionSubmitTask;
import helper.DatabaseHandler;
import model.Contribution;

import java.util.ArrayList;

// The launcher: a form for a new contribution above the list of those kept offline.
public class ContributionPendingActivity extends ListActivity {

	/**
	 * Kept in the same order as the adapter's ids, so a list position indexes straight into it.
	 */
	private ArrayList<Contribution> contributions;
	/**
	 * Set by the latest row tap and read by onPendingContributionSubmitted, so that call must
	 * follow a tap or this is still null.
	 */
	private Contribution contribution;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contribution_pending);
		showContributions();
	}

	private void showContributions() {
		contributions = new DatabaseHandler(false).getContributions();
		ArrayList<String> ids = new ArrayList<String>();
		for (Contribution cont : contributions) {
			ids.add(cont.getContributionId());
		}
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, ids));
	}

	public void onSubmit(View view) {
		ArrayList<String> attributes = new ArrayList<String>();
		attributes.add(((EditText) findViewById(R.id.attribute1)).getText().toString());
		attributes.add(((EditText) findViewById(R.id.attribute2)).getText().toString());
		// Every field starts null; the typed values travel separately in attributes.
		Contribution cont = new Contribution(null, null, null, null, null, null, null);
		new ContributionSubmitTask(this, cont, attributes, null, null, true, true).execute();
	}

	@Override
	protected void onListItemClick(ListView list, View view, int position, long id) {
		contribution = contributions.get(position);
		new ContributionSubmitTask(this, contribution, null, true, true).execute();
	}

	public void onPendingContributionSubmitted() {
		new DatabaseHandler(true).deleteContribution(contribution.getContributionId());
		showContributions();
	}
}
