package com.rentevo.nexus2.stubs;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the analytics service: keeps the page views and events it is sent, in order.
 */
public class AnalyticsService {
	public static final List<String> sent = new ArrayList<String>();

	public static void trackPageView(String _page) {
		sent.add("page " + _page);
	}

	public static void trackEvent(String _action, String _label) {
		sent.add("event " + _action + " " + _label);
	}
}
