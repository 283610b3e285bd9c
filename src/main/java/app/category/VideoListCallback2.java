package app.category;

import android.view.View;
import android.widget.Toast;

import app.model.VideoResponse2;

import j.b_2;
import j.d0;
import j.d_2;

/**
 * Handles the server result for one page and always ends in showResults, so the indicators clear
 * on success and on failure.
 */
public class VideoListCallback2 implements d_2<VideoResponse2> {
    public final int page;
    public final VideoHomeFragment fragment;

    public VideoListCallback2(VideoHomeFragment fragment, int finalPage) {
        this.fragment = fragment;
        page = finalPage;
    }

    @Override
    public void a(b_2<VideoResponse2> call, d0<VideoResponse2> response) {
        if (response.a.d == 200) {
            if (response.b.status.equals("1")) {
                if (page == 1) {
                    // The list is replaced only when the first page succeeds.
                    this.fragment.items.clear();
                }
                this.fragment.newItems = response.b.videos;
                // Cache the received videos in the local database
                this.fragment.realm.a(new VideoSaveTransaction(this.fragment));
                this.fragment.newItems.size();
                this.fragment.items.addAll(this.fragment.newItems);
                if (this.fragment.items.size() == 0) {
                    this.fragment.retryButton.setVisibility(View.GONE);
                    this.fragment.errorText.setText("There is no data to display :(");
                }
                // A page shorter than pageSize stops further loading.
                if (this.fragment.newItems.size() < this.fragment.pageSize) {
                    this.fragment.hasMore = false;
                }
            } else {
                Toast.makeText(this.fragment.g(), "Can't Connect to server.Please try again later", Toast.LENGTH_SHORT).show();
            }
        } else {
            this.fragment.errorText.setText("Can't Connect to server.Please try again later");
        }
        this.fragment.showResults(page);
    }

    @Override
    public void a(b_2<VideoResponse2> call, Throwable t) {
        this.fragment.errorText.setText("Can't Connect to server.Please try again later");
        this.fragment.showResults(page);
    }
}
