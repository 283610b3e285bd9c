/*
 * Runnable that calls notifyDataSetChanged on a VideoCategoryFragment's adapter; showResults posts
 * it to the RecyclerView after a later page arrives.
 */
package app.category;

public class CategoryRefreshTask implements Runnable {
    public final VideoCategoryFragment fragment;

    public CategoryRefreshTask(VideoCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.adapter.notifyDataSetChanged();
    }

}
