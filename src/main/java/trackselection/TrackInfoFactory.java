/*
 * Builds the per-track infos for one renderer and group from that group's support values.
 */
package trackselection;

public interface TrackInfoFactory {
   collect.FrozenCollection create(int rendererIndex, media.TrackGroup group, int[] supports);
}
