/*
 * Holds seven string fields, set only by the constructor and read through getters. It serves both
 * as a row read from the contributions table and as the payload passed to the submit task.
 */
package model;

// A contribution's user details and crowdsourcing XML, as submitted or kept offline.
public class Contribution {

	private String userName;
	private String userId;
	private String appUserName;
	private String xmlData;
	private String contributionId;
	private String productLine;
	private String contributorName;

	/**
	 * Parameters follow the table's column order, and any of them may be null, as on the
	 * activity's new-submission path.
	 */
	public Contribution(String userName, String userId, String appUserName, String xmlData,
			String contributionId, String productLine, String contributorName) {
		this.userName = userName;
		this.userId = userId;
		this.appUserName = appUserName;
		this.xmlData = xmlData;
		this.contributionId = contributionId;
		this.productLine = productLine;
		this.contributorName = contributorName;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserId() {
		return userId;
	}

	public String getAppUserName() {
		return appUserName;
	}

	public String getXmlData() {
		return xmlData;
	}

	public String getContributionId() {
		return contributionId;
	}

	public String getProductLine() {
		return productLine;
	}

	public String getContributorName() {
		return contributorName;
	}
}
