/*
 * Holds a video's id, title and description behind getters; VideoShareListener builds its watch
 * link from getVideoId.
 */
package app.model;

/**
 * A stored video row as VideoListAdapter shows it.
 */
public class VideoItem {
    public String videoId, title, description;

    public String getVideoId() {
        return videoId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
