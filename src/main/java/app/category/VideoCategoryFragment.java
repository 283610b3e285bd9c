/*
 * Shows a two-column grid of items for one category, paged from the server through Retrofit and
 * appended to one growing list. onCreate reads the category id and name from the arguments, and
 * onCreateView wires the views, the banner ad, an endless-scroll listener, a retry button and
 * pull-to-refresh. onResume checks connectivity and starts page 1 only while the list is empty.
 * loadPage enqueues the request; its callback merges the page into items and hands off to the
 * static showResults. showResults builds the adapter on page 1 or posts a CategoryRefreshTask for
 * later pages. onPause cancels the pending call and hides the loading indicators.
 */
package app.category;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.AppPreferences;
import app.adapter.ImageListAdapter;
import app.api.ApiService;
import app.api.AppUtils;
import app.api.RetrofitClient;
import app.listener.EndlessScrollListener;
import app.model.CategoryResponse;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.nailart.videos.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class VideoCategoryFragment extends Fragment {
    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public ProgressBar progressBar;
    public Button retryButton;
    public TextView errorText;
    public LinearLayout errorLayout;
    public EndlessScrollListener scrollListener;
    public AppPreferences prefs;
    public ImageListAdapter adapter;
    /**
     * Every row loaded so far; it is passed to the adapter built in showResults, and later pages
     * are appended here before a CategoryRefreshTask is posted.
     */
    public ArrayList<CategoryResponse.CategoryItem> items = new ArrayList<>();
    /**
     * Only the latest page from the response, used to decide whether more pages exist.
     */
    public ArrayList<CategoryResponse.CategoryItem> pageItems = new ArrayList<>();
    /**
     * This field is not changed in this class, so onResume() always asks for page 1. Later page numbers
     * come from the scroll listener.
     */
    public int page = 1;
    /**
     * A page shorter than this marks the end of the data: hasMore turns false and scrolling stops
     * requesting pages.
     */
    public int pageSize = 20;
    /**
     * Turned back to true only by pull-to-refresh while rows are shown.
     */
    public boolean hasMore = true;
    public String catId, catName;
    public ApiService videoApi;
    public View rootView;
    public AdView adView;
    public FrameLayout adContainer;
    /**
     * The latest enqueued request, kept so onPause can cancel it.
     */
    public Call<CategoryResponse> currentCall;
    public GridLayoutManager gridManager;

    public VideoCategoryFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with an arguments Bundle; with none, getArguments() returns
        // null and this line throws.
        catId = getArguments().getString("cat_id");
        catName = getArguments().getString("cat_name");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                          Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_video, container, false);
        setHasOptionsMenu(true);

        prefs = new AppPreferences(getActivity());

        videoApi = RetrofitClient.getRetrofit().create(ApiService.class);
        refreshLayout = rootView.findViewById(R.id.swipeContainer);
        recyclerView = rootView.findViewById(R.id.recyclerViewVideo);
        progressBar = rootView.findViewById(R.id.progressVideo);
        retryButton = rootView.findViewById(R.id.btnError);
        errorText = rootView.findViewById(R.id.txtError);
        errorLayout = rootView.findViewById(R.id.layoutError);
        recyclerView.setHasFixedSize(true);
        // Two columns; the same manager drives the scroll listener below and is set on the
        // RecyclerView further down.
        gridManager = new GridLayoutManager(getActivity(), 2);

        //Admob Banner
        adContainer = rootView.findViewById(R.id.ad_view_container);
        adView = new AdView(getActivity());

        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        adContainer.addView(adView);

        // The listener supplies its own page counter; requests go out only while hasMore is true,
        // so after a short page further scrolling loads nothing.
        scrollListener = new EndlessScrollListener(gridManager) {
            @Override
            public void onLoadMore(int _page) {
                if (hasMore) loadPage(_page);
            }

        };

        recyclerView.setOnScrollListener(scrollListener);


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
            // Banner width in dp, truncated; for example 1080 px at density 2.625 gives 411.
            int adWidth = (int) (widthPixels / density);

            // The SDK picks the adaptive banner height for that width in the current orientation.
            AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                    getActivity(), adWidth);
            adView.setAdSize(adSize);

            //Start loading the ad in the background.
            adView.loadAd(adRequest);

        }

        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled so repeated taps do not stack loads; showResults, or onResume when
                // offline, enables it again while the list is still empty.
                retryButton.setEnabled(false);
                // Calling onResume directly rechecks connectivity and loads page 1 if items is
                // still empty.
                onResume();
            }
        });

        recyclerView.setLayoutManager(gridManager);

        // onResume() only loads when items is empty, so with data shown page 1 is asked for here. It
        // replaces items once it arrives, and later pages can load again.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (items.size() > 0) {
                    hasMore = true;
                    loadPage(1);
                } else {
                    // With nothing shown, this takes the onResume path, which also shows the
                    // offline error when there is no network.
                    onResume();
                }
            }
        });

        return rootView;
    }

    /**
     * Page 1 shows the pull-to-refresh spinner and later pages the bottom progress bar;
     * showResults clears both from either callback branch.
     */
    public final void loadPage(int _page) {
        if (_page == 1) {
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(true);
                }
            });
        } else {
            progressBar.setVisibility(View.VISIBLE);
        }

        // Every argument goes as a string, the page number included.
        currentCall = videoApi.getImages(AppUtils.getSignatureHash(getActivity()), "5", catId, String.valueOf(_page));
        if (currentCall != null) {
            currentCall.enqueue(new Callback<CategoryResponse>() {
                @Override
                public void onResponse(Call<CategoryResponse> call, Response<CategoryResponse> response) {
                    // Only HTTP 200 is parsed; any other code shows a toast but still reaches
                    // showResults, which shows the error layout if nothing is loaded.
                    if (response.code() == 200) {
                        // A status of "1" marks success; any other status shows the body's message
                        // instead.
                        if (response.body().status.equals("1")) {
                            if (_page == 1) {
                                // Cleared only here, on a successful page 1, so a refresh keeps
                                // the old rows visible until the new ones arrive.
                                items.clear();
                            }
                            pageItems = response.body().categories;
                            items.addAll(pageItems);
                            // An empty first result hides the retry button and sets the empty-data
                            // text; showResults then shows that layout.
                            if (items.size() == 0) {
                                retryButton.setVisibility(View.GONE);
                                errorText.setText("There is no data to display :(");
                            }
                            // With pageSize 20, a page of 12 ends paging; a page of exactly 20
                            // keeps it going, and the next request may then return an empty page.
                            if (pageItems.size() < pageSize) {
                                hasMore = false;
                            }
                        } else {
                            showToast(VideoCategoryFragment.this, response.body().message, Toast.LENGTH_SHORT);
                        }
                    } else {
                        showToast(VideoCategoryFragment.this, "Can't Connect to server.Please try again later", Toast.LENGTH_SHORT);
                    }
                    // Runs after every response, success or not, so the loading indicators always
                    // stop.
                    showResults(VideoCategoryFragment.this, _page);
                }

                @Override
                public void onFailure(Call<CategoryResponse> call, Throwable t) {
                    // In Retrofit a call canceled in onPause also ends here, so the toast shows
                    // then too.
                    Log.e("Fragment Category", t.toString());
                    showToast(VideoCategoryFragment.this, "Can't Connect to server.Please try again later", Toast.LENGTH_SHORT);
                    showResults(VideoCategoryFragment.this, _page);
                }
            });

        }
    }


    /**
     * Sets the shared AppUtils.connected flag to true when any network reports CONNECTED. A load
     * starts only when nothing has been loaded yet.
     */
    @Override
    public void onResume() {
        super.onResume();
        ConnectivityManager cm =
                (ConnectivityManager) getActivity()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
        //Check internet connection
        AppUtils.connected = false;
        // A null manager or a null network array leaves connected false, which leads to the
        // offline error below.
        if (cm != null) {
            NetworkInfo[] info = cm.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    // One CONNECTED network is enough, so the loop stops at the first.
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        AppUtils.connected = true;
                        break;
                    }
                }
            }
        }

        // When rows already exist nothing is loaded, so returning to this fragment keeps them as
        // they are.
        if (items.size() == 0) {
            if (AppUtils.connected) {
                loadPage(page);
            } else {
                errorText.setText("Can't Connect to server.Please check your internet connection");
                errorLayout.setVisibility(View.VISIBLE);
                retryButton.setEnabled(true);
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // currentCall is never cleared, so once any request has been made this block runs on every
        // pause and hides both indicators.
        if (currentCall != null) {
            currentCall.cancel();
            if (progressBar.isShown()) {
                progressBar.setVisibility(View.GONE);
            }
            if (refreshLayout.isShown()) {
                refreshLayout.setRefreshing(false);
            }
        }
    }


    /**
     * Static so the anonymous callback can pass VideoCategoryFragment.this; every toast is shown
     * short.
     */
    public static void showToast(VideoCategoryFragment f, String error, int i) {
        Toast.makeText(f.getActivity(), error, Toast.LENGTH_SHORT).show();
    }

    /**
     * Stops both indicators, then shows either the list or the error layout with retry enabled.
     * Page 1, including a refresh, builds a new ImageListAdapter over items; later pages post a
     * CategoryRefreshTask so the existing adapter is notified from the RecyclerView's queue.
     */
    public static void showResults(final VideoCategoryFragment f, int page) {
        if (f.refreshLayout.isRefreshing()) {
            f.refreshLayout.setRefreshing(false);
        }

        f.progressBar.setVisibility(View.GONE);
        if (f.items.size() > 0) {
            if (page == 1) {
                // A refresh also arrives as page 1, so the adapter is replaced rather than
                // notified.
                f.adapter = new ImageListAdapter(f.getActivity(), R.layout.card_images, f.items, f.catId, f.catName);
                f.recyclerView.setAdapter(f.adapter);
            } else {

                f.recyclerView.post(new CategoryRefreshTask(f));
            }

            f.recyclerView.setVisibility(View.VISIBLE);
            f.errorLayout.setVisibility(View.GONE);
        } else {
            f.recyclerView.setVisibility(View.GONE);
            f.errorLayout.setVisibility(View.VISIBLE);
            f.retryButton.setEnabled(true);
        }
    }


}
