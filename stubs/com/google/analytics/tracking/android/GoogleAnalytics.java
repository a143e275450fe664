/* Stand-in for Google Analytics' GoogleAnalytics: an empty type, as GaHelper only declares a field of it. */
package com.google.analytics.tracking.android;

/**
 * It has no members, unlike the library class, which has getInstance.
 */
public class GoogleAnalytics {
}
