/*
 * Activity whose whole content is a ViewPager over the image items passed in the list extra; it is
 * titled with cat_name and opens at current_pos. Its one menu action starts a FileDownloadTask for
 * the imageUrl of the page currently on screen.
 */
package com.nailart.videos;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import app.adapter.ImagePagerAdapter;
import app.api.FileDownloadTask;
import app.model.CategoryResponse;

import java.util.ArrayList;

/**
 * Pages through a category's images from current_pos; the menu downloads the one on screen.
 */
public class ImageGallery extends AppCompatActivity {
    public ViewPager viewPager;
    public ArrayList<CategoryResponse.CategoryItem> images;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("cat_name"));
        // The list arrives through Serializable, which is why CategoryResponse and its items
        // implement it; the cast is unchecked.
        images = (ArrayList<CategoryResponse.CategoryItem>) getIntent().getSerializableExtra("list");
        viewPager = new ViewPager(this);
        setContentView(viewPager);
        viewPager.setAdapter(new ImagePagerAdapter(this, images));
        // Falls back to the first image when current_pos is missing.
        viewPager.setCurrentItem(getIntent().getIntExtra("current_pos", 0));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add("Download").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu selection starts the download, as Download is the only item added.
        new FileDownloadTask(this, images.get(viewPager.getCurrentItem()).imageUrl).execute();
        return true;
    }
}
