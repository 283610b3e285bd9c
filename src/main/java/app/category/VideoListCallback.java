/*
 * Retrofit callback for one page of VideoHomeFragment's list, writing straight into the fragment's
 * shared fields. For a good page it clears items when the page is 1 and puts the batch in
 * newItems. VideoSaveTransaction then writes the batch into the fragment's realm. Finally the
 * batch is appended to items, and hasMore is cleared when the page came back short.
 */
package app.category;

import android.view.View;
import android.widget.Toast;

import app.model.VideoListResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the server result for one page and always ends in showResults, so the indicators clear
 * on success and on failure.
 */
public class VideoListCallback implements Callback<VideoListResponse> {
    public final int page;
    public final VideoHomeFragment fragment;

    /**
     * page decides whether the list is replaced, and it is passed on to showResults.
     */
    public VideoListCallback(VideoHomeFragment fragment, int page) {
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void onResponse(Call<VideoListResponse> call, Response<VideoListResponse> response) {
        if (response.code() == 200) {
            if (response.body().status.equals("1")) {
                if (page == 1) {
                    // The list is replaced only when the first page succeeds.
                    this.fragment.items.clear();
                }
                // VideoSaveTransaction is given only the fragment, so the batch must be in
                // newItems before the transaction runs.
                this.fragment.newItems = response.body().videos;
                // Cache the received videos in the local database
                this.fragment.realm.executeTransaction(new VideoSaveTransaction(this.fragment));
                this.fragment.items.addAll(this.fragment.newItems);
                // An empty list after a successful response hides retry and shows a no-data
                // message instead of an error.
                if (this.fragment.items.size() == 0) {
                    this.fragment.retryButton.setVisibility(View.GONE);
                    this.fragment.errorText.setText("There is no data to display :(");
                }
                // A page shorter than pageSize stops further loading.
                if (this.fragment.newItems.size() < this.fragment.pageSize) {
                    // For example, with a pageSize of 10, a batch of 7 ends paging; a batch of
                    // exactly 10 leaves hasMore on, so one more request may come back empty.
                    this.fragment.hasMore = false;
                }
            } else {
                // A status other than "1" only shows a toast and leaves errorText as it was.
                Toast.makeText(this.fragment.getActivity(), "Can't Connect to server.Please try again later", Toast.LENGTH_SHORT).show();
            }
        } else {
            this.fragment.errorText.setText("Can't Connect to server.Please try again later");
        }
        this.fragment.showResults(page);
    }

    @Override
    public void onFailure(Call<VideoListResponse> call, Throwable t) {
        this.fragment.errorText.setText("Can't Connect to server.Please try again later");
        this.fragment.showResults(page);
    }
}
