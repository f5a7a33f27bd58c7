package com.cyvaren.kmc.kut.utilities.appstats;

/**
 * An event the app logs in the current session: its type and the response it got.
 */
public class AppStatsSessionEvent {
	private String type;
	private String response;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getResponse() {
		return response;
	}

	public void setResponse(String response) {
		this.response = response;
	}
}
