// A plain stand-in for the android-youtubeExtractor library (at.huber.youtubeExtractor), which is
// not served here.
package at.huber.youtubeExtractor;

/**
 * One stream of a video: its format and its URL.
 */
public class YtFile {
    Format format;
    String url;

    public Format getFormat() {
        return format;
    }

    public String getUrl() {
        return url;
    }
}
