/*
 * Receives downstream format changes for a window and period.
 */
package support;

/** Told of the player's media events; the player hands it in. */
public interface MediaEventListener {
   void onDownstreamFormatChanged(int windowIndex, PeriodId periodId, loading.LoadData loadData);
}
