/*
 * Hosts two tabs in a ViewPager. The pager's adapter creates a VideoCategoryFragment for the
 * Images tab and a VideoHomeFragment for the Videos tab, and TabLayout takes the tab labels from
 * getPageTitle. The starting Intent's extras come from CategoryAdapter.openCategory and are handed
 * whole to each fragment.
 */
package com.nailart.videos;

import android.os.Bundle;
import android.text.Html;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.category.VideoCategoryFragment;
import app.category.VideoHomeFragment;

import com.google.android.material.tabs.TabLayout;

/**
 * One category's images and videos in two tabs. Its own toolbar shows cat_name, as
 * VideoHomeFragment sets the activity's title to the app's name.
 */
public class ItemListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // cat_name is HTML-decoded, the same way the category card showed it.
        toolbar.setTitle(Html.fromHtml(getIntent().getStringExtra("cat_name")));
        ViewPager viewPager = findViewById(R.id.viewPagerHome);
        viewPager.setAdapter(new ItemPagerAdapter(getSupportFragmentManager()));
        TabLayout tabLayout = findViewById(R.id.tabsHome);
        tabLayout.setupWithViewPager(viewPager);
    }

    public class ItemPagerAdapter extends FragmentPagerAdapter {
        public final String[] titles = new String[]{"Images", "Videos"};

        public ItemPagerAdapter(FragmentManager fm) {
            // FragmentPagerAdapter keeps the fragments it creates in the FragmentManager, so
            // getItem runs only for a page that has no fragment yet.
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment selectedFragment = position == 0 ? new VideoCategoryFragment() : new VideoHomeFragment();
            // Both read cat_id, cat_name and search_query from their arguments.
            selectedFragment.setArguments(getIntent().getExtras());
            return selectedFragment;
        }

        @Override
        public int getCount() {
            // The tab count follows titles, so a third tab needs a title here and a branch in
            // getItem.
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
