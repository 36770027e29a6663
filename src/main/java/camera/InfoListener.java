/*
 * A one-method callback that takes an OutputInfo.
 */
package camera;

public interface InfoListener {
   void onInfoUpdate(OutputInfo info);
}
