/*
 * Empty interface that PlayerImpl implements.
 */
package media;

public interface PlayerApi {
}
