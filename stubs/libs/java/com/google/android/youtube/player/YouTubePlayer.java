// A plain stand-in for the YouTube Android Player API, which is not served here.
package com.google.android.youtube.player;

/**
 * Only the types the app refers to. No player is ever handed out, because YouTube cannot be
 * reached here.
 */
public interface YouTubePlayer {

    interface Provider {
    }
}
