/*
 * Holder for one stored video. The constructor fills the core fields and leaves cat_id, query and
 * regionCode null for the caller to set. Only the constructor's fields have getters.
 */
package app.model;

/**
 * A video row of the local store. extra holds the video's id on YouTube; cat_id, query and
 * regionCode are the list it was loaded for.
 */
public class CachedVideo {
    /**
     * id is an int here, while FeaturedVideoItem carries id as a String.
     */
    public int id;
    public String extra, title, url, thumbnail, duration, description, channel;
    public String cat_id, query, regionCode;

    public CachedVideo(int id, String extra, String title, String url, String thumbnail, String duration,
                       String description, String channel) {
        this.id = id;
        this.extra = extra;
        this.title = title;
        this.url = url;
        this.thumbnail = thumbnail;
        this.duration = duration;
        this.description = description;
        this.channel = channel;
    }

    public int getId() {
        return id;
    }

    public String getExtra() {
        return extra;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getDuration() {
        return duration;
    }

    public String getDescription() {
        return description;
    }

    public String getChannel() {
        return channel;
    }
}
