package com.selsavex.ultimate;

/**
 * Enum for all possible analytics trackers used in the application.
 *
 */
public enum AnalyticsTarget {
	/** GA tracker for all application analytics in the Google Analytics config xml file.  */
	APP, APP1, APP2
}
