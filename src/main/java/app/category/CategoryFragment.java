/*
 * Fetches the subcategories of catId from the server and shows them as CategoryAdapter cards, with
 * swipe-to-refresh and an error panel that has a retry button. onCreateView wires up the views and
 * starts the first load. loadCategories sets AppUtils.connected and then enqueues the request.
 * Both callbacks end in showResults, which stops the spinner and switches between the grid and the
 * error panel. Every successful load installs a new adapter rather than updating the old one.
 */
package app.category;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.CategoryAdapter;
import app.api.ApiService;
import app.api.AppUtils;
import app.api.ConnectionChecker;
import app.api.RetrofitClient;
import app.model.SubcategoryResponse;

import com.nailart.videos.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the subcategories of its cat_id ("0" without arguments) as cards in a two-column grid.
 */
public class CategoryFragment extends Fragment {
    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public Button retryButton;
    public TextView errorText;
    public LinearLayout errorLayout;
    /**
     * If arguments exist but hold no cat_id key, getString returns null and replaces this default.
     */
    public String catId = "0";
    /**
     * Created in onCreateView, so loadCategories must not run before the view exists.
     */
    public ApiService videoApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            catId = getArguments().getString("cat_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_video, container, false);
        videoApi = RetrofitClient.getRetrofit().create(ApiService.class);
        refreshLayout = rootView.findViewById(R.id.swipeContainer);
        recyclerView = rootView.findViewById(R.id.recyclerViewVideo);
        retryButton = rootView.findViewById(R.id.btnError);
        errorText = rootView.findViewById(R.id.txtError);
        errorLayout = rootView.findViewById(R.id.layoutError);
        // Two columns, with each card filling one cell.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));

        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stays disabled until showResults re-enables it, so repeated taps don't queue
                // extra requests while one is pending.
                retryButton.setEnabled(false);
                loadCategories();
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadCategories();
            }
        });
        loadCategories();
        return rootView;
    }

    public final void loadCategories() {
        // CategoryAdapter reads the flag to decide on the interstitial.
        AppUtils.connected = new ConnectionChecker(getActivity()).isConnected();
        refreshLayout.setRefreshing(true);
        // Sends the app's signature hash, the fixed value "5" and catId. enqueue runs the call off
        // the main thread, and Retrofit on Android delivers the callbacks on the main thread.
        videoApi.getSubcategories(AppUtils.getSignatureHash(getActivity()), "5", catId).enqueue(new Callback<SubcategoryResponse>() {
            @Override
            public void onResponse(Call<SubcategoryResponse> call, Response<SubcategoryResponse> response) {
                // Only a 200 response with status "1" counts as loaded; any other code or status
                // shows the error panel.
                if (response.code() == 200 && response.body().status.equals("1")) {
                    // A new adapter on each load, so each load also builds a new interstitial when
                    // ads apply.
                    recyclerView.setAdapter(new CategoryAdapter(getActivity(), R.layout.card_category, response.body().categories, catId));
                    showResults(true);
                } else {
                    showResults(false);
                }
            }

            @Override
            public void onFailure(Call<SubcategoryResponse> call, Throwable t) {
                Log.e("Fragment Category", t.toString());
                showResults(false);
            }
        });
    }

    /**
     * Called from both callbacks. The error text is set on every call, but it is visible only when
     * loaded is false.
     */
    public final void showResults(boolean loaded) {
        refreshLayout.setRefreshing(false);
        recyclerView.setVisibility(loaded ? View.VISIBLE : View.GONE);
        errorLayout.setVisibility(loaded ? View.GONE : View.VISIBLE);
        errorText.setText("Can't Connect to server.Please try again later");
        // Undoes the disabling done by the retry button's click handler.
        retryButton.setEnabled(true);
    }
}
