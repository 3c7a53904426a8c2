// A plain stand-in for the android-youtubeExtractor library (at.huber.youtubeExtractor), which is
// not served here.
package at.huber.youtubeExtractor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

/**
 * YouTube's servers cannot be reached here, so every extraction fails. A failure is reported the
 * way the library reports it: onExtractionComplete(null, null) on the main thread.
 */
public abstract class YouTubeExtractor {

    public YouTubeExtractor(Context context) {
    }

    protected abstract void onExtractionComplete(SparseArray<YtFile> ytFiles, VideoMeta videoMeta);

    public void extract(String youtubeLink, boolean parseDashManifest, boolean includeWebM) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onExtractionComplete(null, null);
            }
        });
    }
}
