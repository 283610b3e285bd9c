/*
 * Parsed page of videos. VideoListCallback accepts it only when status is "1", then appends videos
 * to VideoHomeFragment's items.
 */
package app.model;

import java.util.ArrayList;

/**
 * videos.php's answer.
 */
public class VideoListResponse {
    public String status;
    public ArrayList<FeaturedVideoItem> videos;

    public static class FeaturedVideoItem {
        /**
         * id and videoId are distinct: the test expects id "141" alongside a separate videoId
         * string.
         */
        public String id, title, url, thumbnail, duration, description, channel, videoId;

        public FeaturedVideoItem(String id, String title, String url, String thumbnail, String duration,
                                 String description, String channel, String videoId) {
            this.id = id;
            this.title = title;
            this.url = url;
            this.thumbnail = thumbnail;
            this.duration = duration;
            this.description = description;
            this.channel = channel;
            this.videoId = videoId;
        }
    }
}
