/*
 * Realm transaction that writes a VideoHomeFragment's latest page of items into the cache as
 * CachedVideo rows. Each row is tagged with the fragment's category, query and region so that
 * loadPage finds it again.
 */
package app.category;

import app.model.CachedVideo;
import app.model.VideoListResponse;

import io.realm.Realm;

public class VideoSaveTransaction implements Realm.Transaction {
    public final VideoHomeFragment fragment;

    public VideoSaveTransaction(VideoHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void execute(Realm realm) {
        for (int i = 0; i < fragment.newItems.size(); i++) {
            // Ids are shared across all lists: each row takes the table's current maximum plus
            // one, or 1 on an empty table. The query runs again for each item, so rows inserted
            // earlier in this loop count; with a max of 57 this page gets 58, 59 and so on.
            Number id = realm.where(CachedVideo.class).max("id");
            int nextID = (id == null) ? 1 : id.intValue() + 1;
            VideoListResponse.FeaturedVideoItem item = fragment.newItems.get(i);
            CachedVideo cached = new CachedVideo(nextID, item.videoId, item.title, item.url,
                    item.thumbnail, item.duration,
                    item.description, item.channel);
            // The list it belongs to, as loadPage filters on them.
            cached.cat_id = fragment.catId;
            cached.query = fragment.searchQuery;
            cached.regionCode = "US";
            realm.insert(cached);
            // Leaves lastId at the last inserted id, so the next loadPage continues after it.
            fragment.lastId = nextID;
        }
    }
}
