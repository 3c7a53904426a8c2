// A plain stand-in for the android-youtubeExtractor library (at.huber.youtubeExtractor), which is
// not served here.
package at.huber.youtubeExtractor;

/**
 * A video's meta data.
 */
public class VideoMeta {
    String title;

    public String getTitle() {
        return title;
    }
}
