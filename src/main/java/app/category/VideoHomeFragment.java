/*
 * Shows a vertical feed of videos for one category and search query, served page by page from a
 * local Realm cache and fetched from the server when the cache has no rows for the requested
 * range. onCreate takes the category and query from the arguments or from defaults, and
 * onCreateView wires the views, the banner ad and the listeners. onResume loads page 1 while the
 * fragment is visible and its list is empty. loadPage works out an id range in the cache and turns
 * the matching rows into list items; otherwise it enqueues a Retrofit call handled by
 * VideoListCallback. The static needsRefresh flag, checked in setUserVisibleHint, clears the list
 * so the following onResume loads again.
 */
package app.category;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.AppPreferences;
import app.adapter.FeaturedVideoAdapter;
import app.api.ApiService;
import app.api.AppUtils;
import app.api.ConnectionChecker;
import app.api.RetrofitClient;
import app.listener.EndlessScrollListener;
import app.model.CachedVideo;
import app.model.VideoListResponse;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.nailart.videos.R;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import retrofit2.Call;

import java.util.ArrayList;
import java.util.Collections;

public class VideoHomeFragment extends Fragment {

    public RecyclerView recyclerView;
    public EndlessScrollListener scrollListener;
    public RecyclerView.LayoutManager layoutManager;
    public SwipeRefreshLayout refreshLayout;
    public ProgressBar progressBar;
    public Button retryButton;
    public TextView errorText,loadingText;
    public LinearLayout errorLayout;
    public ConnectionChecker connectionChecker;
    public AppPreferences prefs;
    public FeaturedVideoAdapter adapter;
    public ArrayList<VideoListResponse.FeaturedVideoItem> items = new ArrayList<>();
    /**
     * Rows of the latest page; VideoSaveTransaction reads this list to write server results into
     * the cache.
     */
    public ArrayList<VideoListResponse.FeaturedVideoItem> newItems = new ArrayList<>();
    /**
     * Never changed in this class, so onResume always loads page 1.
     */
    public int page = 1;
    /**
     * First cache id of the range that loadPage reads.
     */
    public int lastPosition = 1;
    public boolean hasMore = true;
    /**
     * Cache id of the last row read, or the last id written by VideoSaveTransaction; the next page
     * starts after it.
     */
    public int lastId = 1;
    /**
     * Replaced in onCreateView by the items-per-page preference.
     */
    public int pageSize = 20;
    /**
     * Set from setUserVisibleHint; it starts true, so loading is skipped only after a call with
     * false.
     */
    public boolean isVisible = true;
    /**
     * Static, so every instance shares one value; showResults and onDestroyView clear it.
     */
    public static boolean needsRefresh;
    public AdView adView;
    public FrameLayout adContainer;
    public String catId = "";
    /**
     * Opened in onCreateView and closed in onDestroy.
     */
    public Realm realm;
    public String searchQuery = "";
    public FirebaseAnalytics analytics;
    public ApiService videoApi;
    public Call<VideoListResponse> currentCall;

    public VideoHomeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                          Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_video, container, false);
        getActivity().setTitle(getResources().getString(R.string.app_name));
        setHasOptionsMenu(true);

        connectionChecker = new ConnectionChecker(getActivity());
        prefs = new AppPreferences(getActivity());

        videoApi = RetrofitClient.getRetrofit().create(ApiService.class);
        realm = Realm.getDefaultInstance();
        // AppUtils.connected is a static flag that VideoCategoryFragment also writes. It is set
        // again here and in onResume().
        AppUtils.connected = connectionChecker.isConnected();
        // The cache range size and the end-of-data test in loadPage both follow this preference.
        pageSize = prefs.getItemsPerPage();
        recyclerView = rootView.findViewById(R.id.recyclerViewVideo);
        refreshLayout = rootView.findViewById(R.id.swipeContainer);
        progressBar = rootView.findViewById(R.id.progressVideo);
        retryButton = rootView.findViewById(R.id.btnError);
        errorText = rootView.findViewById(R.id.txtError);
        errorLayout = rootView.findViewById(R.id.layoutError);
        loadingText = rootView.findViewById(R.id.txtLoading);
        //Admob Banner
        adContainer = rootView.findViewById(R.id.ad_view_container);
        adView = new AdView(getActivity());

        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        adContainer.addView(adView);

        //Admob request handler
        if (prefs.areAdsEnabled()) {
            // Create an ad request. Check logcat output for the hashed device ID to
            // get test ads on a physical device, e.g.,
            // "Use AdRequest.Builder.addTestDevice("ABCDE0123") to get test ads on this device."
            String deviceID = "B3EEABB8EE11C2BE770B684D95219ECB";
            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
            // Register the test device on the builder
            adRequestBuilder.addTestDevice(deviceID);
            AdRequest adRequest = adRequestBuilder.build();

            //Calculate optimal banner size
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            float widthPixels = displayMetrics.widthPixels;
            float density = displayMetrics.density;
            int adWidth = (int) (widthPixels / density);

            AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                    getActivity(), adWidth);
            adView.setAdSize(adSize);

            //Start loading the ad in the background.
            adView.loadAd(adRequest);

        }
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // The cast holds because layoutManager was created as a LinearLayoutManager just above.
        scrollListener = new EndlessScrollListener((LinearLayoutManager) layoutManager) {
            @Override
            public void onLoadMore(int _page) {
                // Requests stop once a short page has set hasMore to false.
                if (hasMore) loadPage(_page);
            }

        };

        recyclerView.setOnScrollListener(scrollListener);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh here only stops the spinner; no reload is started.
                refreshLayout.setRefreshing(false);
            }
        });

        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled against repeated taps; loadPage or showResults enables it again when an
                // error is shown.
                retryButton.setEnabled(false);
                onResume();
            }
        });

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Obtain the shared Analytics instance.
        analytics = FirebaseAnalytics.getInstance(getActivity());
        //Track Screen View
        analytics.setCurrentScreen(getActivity(), VideoHomeFragment.class.getSimpleName(), "Videos Home Page");
        // Without arguments the feed falls back to category "0" and a fixed default query; with
        // arguments, a missing key leaves that field null.
        if (getArguments() != null) {
            catId = getArguments().getString("cat_id");
            searchQuery = getArguments().getString("search_query");
        } else {
            catId = "0";
            searchQuery = "Nail+Art+Videos";
        }
    }

    /**
     * Works out the first id, then reads up to pageSize consecutive ids from the cache for this
     * category, query and region. Only when that range is empty does it turn to the network, and
     * only if the connected flag is set.
     */
    public final void loadPage(int _page) {
        if (_page == 1) {
            // Start from the smallest cached id
            RealmQuery<CachedVideo> query = realm.where(CachedVideo.class);
            query.equalTo("cat_id", catId);
            query.and();
            query.equalTo("query", searchQuery);
            query.and();
            query.equalTo("regionCode", "US");
            // min returns null when no rows match, so an empty cache starts the range at id 1.
            Number minId = query.min("id");
            if (minId == null) {
                lastPosition = 1;
            } else {
                lastPosition = minId.intValue();
            }
        } else {
            RealmQuery<CachedVideo> query = realm.where(CachedVideo.class);
            query.equalTo("cat_id", catId);
            query.and();
            query.equalTo("query", searchQuery);
            query.and();
            query.equalTo("regionCode", "US");
            // Later pages start after the row whose id is lastId. If that row is absent, the range
            // continues after the cached ids.
            query.equalTo("id", lastId);
            CachedVideo item = query.findFirst();
            if (item == null) {
                // Continue after the largest cached id
                RealmQuery<CachedVideo> maxQuery = realm.where(CachedVideo.class);
                maxQuery.equalTo("cat_id", catId);
                maxQuery.and();
                maxQuery.equalTo("query", searchQuery);
                maxQuery.and();
                maxQuery.equalTo("regionCode", "US");
                // Example: lastId 5 is not cached for this list and the largest matching id is 60,
                // so the range starts at 61.
                lastPosition = maxQuery.max("id").intValue() + 1;
            } else {
                // Example: lastId 60 is found, so the next range starts at 61.
                lastPosition = item.getId() + 1;
            }
        }

        // Inclusive end for between: lastPosition 21 with pageSize 20 gives 40, covering ids 21 to
        // 40.
        int finalPosition = pageSize + lastPosition - 1;

        RealmQuery<CachedVideo> rangeQuery = realm.where(CachedVideo.class);
        rangeQuery.equalTo("cat_id", catId);
        rangeQuery.and();
        rangeQuery.equalTo("query", searchQuery);
        rangeQuery.and();
        rangeQuery.equalTo("regionCode", "US");
        rangeQuery.between("id", lastPosition, finalPosition);
        RealmResults<CachedVideo> result = rangeQuery.findAll();
        if (result.size() > 0) {
            newItems.clear();
            // A short range marks the end of the cached list, the same rule as for server pages.
            if (result.size() < pageSize) {
                hasMore = false;
            }
            for (int i = 0; i < result.size(); i++) {
                CachedVideo item = result.get(i);
                VideoListResponse.FeaturedVideoItem videoItem = new VideoListResponse.FeaturedVideoItem(String.valueOf(item.getId()), item.getTitle(),
                        item.getUrl(), item.getThumbnail(), item.getDuration(), item.getDescription(), item.getChannel(),
                        item.getExtra());
                newItems.add(videoItem);
            }

            // Shuffling reorders only this page; lastId below still comes from the unshuffled
            // results.
            boolean shuffle = prefs.preferences.getBoolean("isShuffle", false);
            if (shuffle) {
                Collections.shuffle(newItems);
            }
            items.addAll(newItems);
            lastId = result.get(result.size() - 1).getId();
            showResults(_page);
        } else {
            // The connected flag was last set in onCreateView or onResume.
            if (AppUtils.connected) {
                currentCall = videoApi.getVideos(AppUtils.getSignatureHash(getActivity()), "5", catId, searchQuery, "US", String.valueOf(_page));
                if (currentCall != null) {
                    if (_page == 1) {
                        // Page 1 shows the pull-to-refresh spinner through a posted
                        // VideoRefreshTask plus the loading text; later pages show the bottom
                        // progress bar.
                        refreshLayout.post(new VideoRefreshTask(this));
                        loadingText.setVisibility(View.VISIBLE);
                    } else {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    currentCall.enqueue(new VideoListCallback(this, _page));
                }
            } else {
                // Offline on a later page nothing is shown, and the list stays as it is.
                if (_page == 1) {
                    errorText.setText("Can't Connect to server.Please check your internet connection");
                    errorLayout.setVisibility(View.VISIBLE);
                    retryButton.setEnabled(true);

                }
            }
        }
    }

    /**
     * Hides every loading indicator, then shows either the list or the error layout with retry
     * enabled. Page 1 builds a new FeaturedVideoAdapter over items; later pages notify the
     * existing adapter from the RecyclerView's queue.
     */
    public final void showResults(int page) {
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        loadingText.setVisibility(View.GONE);
        if (progressBar.isShown()) {
            progressBar.setVisibility(View.GONE);
        }
        if (items.size() > 0) {
            // The flag is static, so clearing it here also makes other instances skip their reset
            // on their next visibility change.
            needsRefresh = false;

            if (page == 1) {
                adapter = new FeaturedVideoAdapter(getActivity(), R.layout.card_video, items);
                recyclerView.setAdapter(adapter);
            } else {
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                });
            }
            recyclerView.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            retryButton.setEnabled(true);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Rechecked on every resume, including the direct calls from the retry button and from
        // setUserVisibleHint.
        AppUtils.connected = connectionChecker.isConnected();
        System.out.println();
        // Only an empty list triggers a load, so resuming with rows shown keeps them.
        if (isVisible && items.size() == 0) {
            loadPage(page);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // These indicators are cleared on every pause, whether or not a request was made.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        progressBar.setVisibility(View.GONE);
        if (currentCall != null) {
            currentCall.cancel();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A destroyed view also drops any pending refresh request for all instances.
        needsRefresh = false;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the instance taken with Realm.getDefaultInstance in onCreateView.
        realm.close();
    }

    /**
     * Called by the pager adapter as this page is shown or hidden.
     */
    @Override
    public void setUserVisibleHint(boolean isVisible) {
        super.setUserVisibleHint(isVisible);
        this.isVisible = isVisible;
        System.out.println("Visible:" + isVisible);
        // When needsRefresh is set, the list and the listener counters are reset before onResume() runs,
        // so onResume() finds an empty list and loads again.
        if (this.isVisible) {
            if (needsRefresh) {
                //Reset page properties
                items.clear();
                hasMore = true;
                scrollListener.previousTotalItemCount = 0;
                scrollListener.loading = true;
                scrollListener.currentPage = 1;
            }
            // Runs on every show, so switching to this tab rechecks connectivity and loads if the
            // list is empty.
            onResume();
        }
    }

}
