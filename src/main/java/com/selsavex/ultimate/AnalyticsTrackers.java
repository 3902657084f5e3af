/*
 * Lazily builds at most one Google Analytics tracker per AnalyticsTarget and caches it for the
 * life of the process. Callers must run initialize with any Context first. getInstance then
 * returns the shared object, and getTracker creates a tracker on its first request for a target
 * and returns the cached one after that.
 */
package com.selsavex.ultimate;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.Map;

/**
 * Application singleton for Google Analytics Trackers.
 *
 */
public final class AnalyticsTrackers {

	private static AnalyticsTrackers instance;

	/**
	 * Repeat calls are ignored, so the Context from the first call is the one kept.
	 */
	public synchronized static void initialize(Context context) {
		if (instance == null) {
			instance = new AnalyticsTrackers(context);
		}
	}

	/**
	 * Throws IllegalStateException until initialize has run once.
	 */
	public synchronized static AnalyticsTrackers getInstance() {
		if (instance == null) {
			throw new IllegalStateException("Call initialize() before getInstance()");
		}

		return instance;
	}

	/**
	 * Filled on demand by getTracker and guarded by the instance lock.
	 */
	private final Map<AnalyticsTarget, Tracker> trackers = new HashMap<>();
	private final Context context;

	private AnalyticsTrackers(Context context) {
		// Keeps the application context rather than the caller's, so a passed Activity is not held
		// by the static instance.
		this.context = context.getApplicationContext();
	}

	public synchronized Tracker getTracker(AnalyticsTarget target) {
		if (!trackers.containsKey(target)) {

			Tracker tracker;
			switch (target) {
			case APP:
				tracker = GoogleAnalytics.getInstance(context).newTracker(R.xml.app_tracker);
				tracker.enableAdvertisingIdCollection(true);
				break;
			case APP1:
				tracker = GoogleAnalytics.getInstance(context).newTracker(R.xml.app_tracker);
				tracker.enableAdvertisingIdCollection(true);
				break;
			case APP2:
				tracker = GoogleAnalytics.getInstance(context).newTracker(R.xml.app_tracker);
				tracker.enableAdvertisingIdCollection(true);
				break;
			default:
				// A null target never gets here: the switch on null throws a NullPointerException
				// first.
				throw new IllegalArgumentException("Unhandled analytics target " + target);
			}

			trackers.put(target, tracker);
		}

		return trackers.get(target);
	}
}
