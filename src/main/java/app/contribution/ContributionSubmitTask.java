/*
 * Background task that turns a contribution into a crowdsourcing XML document and, when the device
 * is offline, saves it to the local database. The constructor used picks the mode: the
 * five-argument one leaves isPending true, so the XML already stored in the contribution is
 * reused; the seven-argument one builds new XML from the attributes list. onPreExecute shows a
 * non-cancelable progress dialog, and doInBackground does the building or storing and returns
 * null. onPostExecute then dismisses the dialog and, if showMessage is set, either shows a themed
 * toast and finishes the activity or notifies the pending-contributions screen.
 */
package app.contribution;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager.BadTokenException;
import android.widget.TextView;
import android.widget.Toast;

import com.eduven.cg.activity.ContributionPendingActivity;
import com.eduven.cg.jordan.R;

import helper.DatabaseHandler;
import helper.Utils;
import model.Contribution;

import java.util.ArrayList;
import java.util.HashMap;

public class ContributionSubmitTask extends AsyncTask<Void, Void, String> {

	protected Activity activity;
	private ProgressDialog progressDialog;
	private String email;
	private ArrayList attributes;
	private String xmlData;
	private String requestBody;
	private String datasetCode;
	private boolean isOnline = true;
	private String userId=null;
	private String appUserName=null;
	private String userName=null;
	private String productLine=null;
	private String contributorName=null;
	private boolean showMessage = false;
	private boolean showProgress = true;
	private String message="";
	private Contribution contribution;
	private boolean isPending=true;
	
	/**
	 * Copies the user, name, product line and contributor fields out of the contribution;
	 * attributes and datasetCode stay null, which is fine because the pending path never reads
	 * them.
	 */
	public ContributionSubmitTask(Activity activity,Contribution contribution, String email, boolean showMessage, boolean showProgress) {
		this.activity = activity;
		this.userId = contribution.getUserId();
		this.userName = contribution.getUserName();
		this.appUserName = contribution.getAppUserName();
		this.contribution = contribution;
		this.email = email;
		this.productLine = contribution.getProductLine();
		this.contributorName = contribution.getContributorName();
		this.showMessage = showMessage;
		this.showProgress = showProgress;
	}

	/**
	 * Delegates to the first constructor for the shared fields, then sets isPending to false so
	 * doInBackground rebuilds the XML from these attributes.
	 */
	public ContributionSubmitTask(Activity activity, Contribution contribution, ArrayList attributes,
			String datasetCode, String email, boolean showMessage, boolean showProgress) {
		this(activity, contribution, email, showMessage, showProgress);
		this.attributes = attributes;
		this.datasetCode = datasetCode;
		this.isPending = false;
	}

	private void addFormHeader(String contribution) {
		HashMap<String, String> mHeader = new HashMap<String, String>();
		mHeader.put("Content-Type", "application/x-www-form-urlencoded");
	}

	@Override
	protected String doInBackground(Void... args) {
		if (!isPending) {
			StringBuilder xmlBuilder = new StringBuilder();
			xmlBuilder
					.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\t<crowdsourcing>");
			// Keys are numbered from 1 in list order: with two attributes the document holds
			// attribute1 and attribute2, each value wrapped in CDATA so markup characters inside
			// it are not parsed as XML.
			for (int counter = 0; counter < attributes.size(); counter++) {
				xmlBuilder.append("<data><key>attribute" + (counter + 1)
						+ "</key><value><![CDATA[" + attributes.get(counter)
						+ "]]></value></data>");
			}
			xmlBuilder.append("</crowdsourcing>");
			xmlData = xmlBuilder.toString();

			// Form fields are joined as key=value pairs separated by &, with the XML document
			// appended last as xmlstring.
			requestBody = "format=xml&platform=android"
					+ "&token=TOKEN_PLACEHOLDER"
					+ "&action=crowdsourcingdata"+
					"&email="+email+"&app_id=APP_ID_PLACEHOLDER"+
					"&prod_line="+productLine+
					"&dataset_code="+datasetCode+
					"&app_name=Jordan"+
					"&xmlstring="+xmlData;
			try {
				// The network check selects the branch; any exception thrown in either branch is
				// printed, and the task still returns null.
				isOnline = Utils.isNetworkAvailable(activity);
				if (isOnline) {
					addFormHeader(xmlData);
				} else {
					// No network: keep the contribution in the local database
					String contId = System.currentTimeMillis()+"";
					Contribution cont = new Contribution(userName, userId, appUserName,
							xmlData, contId, productLine,contributorName);
					System.out.println("Contribution adding to DB:"+cont.getContributionId());
					DatabaseHandler dbHandler = new DatabaseHandler(true);
					dbHandler.addContribution(cont);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		else
		{
			try
			{
				// The pending path reuses the XML saved earlier with the contribution rather than
				// rebuilding it from attributes.
				addFormHeader(contribution.getXmlData());
			}catch(Exception e)
			{
				e.printStackTrace();
			}
		}

		return null;
	}

	@Override
	protected void onPreExecute() {
		progressDialog = new ProgressDialog(activity);
		// show() throws BadTokenException when the activity's window is no longer valid; the
		// exception is swallowed, so the message and cancel flag are still set afterwards.
		try {
			progressDialog.show();
		} catch (BadTokenException bdException) {
		}
		progressDialog.setMessage(activity
				.getString(R.string.processing_data));
		progressDialog.setCancelable(false);

	}

	@Override
	protected void onPostExecute(String result) {
		progressDialog.dismiss();
		if (showMessage) {
			// The pending branch casts the activity to ContributionPendingActivity, so a task made
			// with the five-argument constructor and showMessage true needs that activity or the
			// cast fails.
			if(!isPending)
			{
			
				SharedPreferences prefs = activity.getSharedPreferences("myPref", Activity.MODE_PRIVATE);
				Toast toast = Toast
						.makeText(
								activity,
								activity
										.getString(R.string.contribution_submitted)
										,				
								Toast.LENGTH_SHORT);
				int bgColor=0,ftColor=0;
				// Dark colors for dark mode, or for the system default while the system is in night mode
				if(prefs.getString("SYSTEMDEFAULT", "SYSTEMDEFAULT").equalsIgnoreCase("DARKMODE")
						|| !prefs.getString("SYSTEMDEFAULT", "SYSTEMDEFAULT").equalsIgnoreCase("LIGHTMODE")
						&& (activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES)
				{
					bgColor=activity.getResources().getColor(R.color.black);
					ftColor=activity.getResources().getColor(R.color.white);
				}
				else
				{
					bgColor=activity.getResources().getColor(R.color.white);
					ftColor=activity.getResources().getColor(R.color.black);
				}
				// getView can return null on newer Android versions; the NullPointerException
				// catch then leaves the toast with its default look and position.
				View view = toast.getView();

				 //To change the Background of Toast

				try{
				 view.getBackground().setColorFilter(bgColor, PorterDuff.Mode.SRC_IN);//to change the background color
				 TextView text = view.findViewById(android.R.id.message);
				
				 text.setTextColor(ftColor);
				 toast.setGravity(Gravity.CENTER_VERTICAL, 0,0);
				}catch(NullPointerException e)
				{
					e.printStackTrace();
				}
				toast.show();
				this.activity.finish();
			}
			else
			{
				((ContributionPendingActivity) this.activity).onPendingContributionSubmitted();
			}
			System.out.println("Contribution Post Execution");
		}

	}

}
