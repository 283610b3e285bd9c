package app.adapter;

import android.view.View;
import android.widget.ProgressBar;

import c.f.a.e_2;

/**
 * Hides the progress bar on success and on failure alike. The adapter argument is not kept.
 */
public class HideProgressCallback implements e_2 {
    public final ProgressBar progressBar;

    public HideProgressCallback(ImageListAdapter adapter, ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void a() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void a(Exception ex) {
        progressBar.setVisibility(View.GONE);
    }
}
