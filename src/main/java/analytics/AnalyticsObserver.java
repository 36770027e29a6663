/*
 * A marker interface with no methods, implemented by MetricsListener.
 */
package analytics;

public interface AnalyticsObserver {
}
