/*
 * Empty class used only as a value passed into dispatch.
 */
package video;

public final class VideoOutputHandler {
}
