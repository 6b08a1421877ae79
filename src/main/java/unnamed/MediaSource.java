/*
 * Declares withTag, which takes a MediaTag and a string and returns a MediaSource, plus an int
 * size.
 */
package unnamed;

public abstract class MediaSource {
    public abstract MediaSource withTag( MediaTag tag, String something );

    public abstract int size();
}
