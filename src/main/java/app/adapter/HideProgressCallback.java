/*
 * Picasso callback that hides a progress bar once an image load ends, so the spinner goes away on
 * success and on error alike.
 */
package app.adapter;

import android.view.View;
import android.widget.ProgressBar;

import com.squareup.picasso.Callback;

public class HideProgressCallback implements Callback {
    public final ProgressBar progressBar;

    public HideProgressCallback(ImageListAdapter adapter, ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void onSuccess() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onError(Exception ex) {
        // Hiding on error as well leaves whatever error image the request set visible instead of a
        // spinner.
        progressBar.setVisibility(View.GONE);
    }
}
