// A plain stand-in for the android-youtubeExtractor library (at.huber.youtubeExtractor), which is
// not served here.
package at.huber.youtubeExtractor;

/**
 * A stream's format. height is -1 for an audio-only stream.
 */
public class Format {
    int height;
    int fps;
    boolean isDashContainer;

    public int getHeight() {
        return height;
    }

    public int getFps() {
        return fps;
    }

    public boolean isDashContainer() {
        return isDashContainer;
    }
}
