/*
 * An empty type that FocusController.startFocusAndMetering only stores.
 */
package camera;

public final class FocusAction {
}
