/*
 * Builds a two-page tab screen: a ViewPager holding a category list and a video feed, linked to a
 * TabLayout whose tab labels are then set in a font loaded from the app's assets. onCreateView
 * inflates the layout and installs the inner pager adapter on the child fragment manager. It then
 * links the tabs to the pager and walks the tab views to set the typeface. The font pass comes
 * after setupWithViewPager because that call creates the tabs from the adapter's page titles.
 */
package app.category;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.nailart.videos.R;

public class HomeTabFragment extends Fragment {

    public TabLayout tabLayout;
    public ViewPager viewPager;

    public HomeTabFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                          Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_home_tab, container, false);
        tabLayout = rootView.findViewById(R.id.tabsHome);
        viewPager = rootView.findViewById(R.id.viewPagerHome);
        // With only two pages, a limit of 2 keeps both page views in place while the other tab is
        // shown.
        viewPager.setOffscreenPageLimit(2);
        // The child fragment manager is used because the pages are fragments nested inside this
        // one.
        viewPager.setAdapter(new HomePagerAdapter(getChildFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);

        // Iterate over all tabs and set the custom font
        ViewGroup slidingTabStrip = (ViewGroup) tabLayout.getChildAt(0);
        // The tab strip is taken to be the TabLayout's first child and each tab a ViewGroup; every
        // TextView directly inside a tab gets the font.
        for (int i = 0; i < slidingTabStrip.getChildCount(); ++i) {
            ViewGroup tab = (ViewGroup) slidingTabStrip.getChildAt(i);
            for (int j = 0; j < tab.getChildCount(); ++j) {
                View tabViewChild = tab.getChildAt(j);
                // A new Typeface is created from the asset for each TextView found.
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/AndesCondensedBook.otf"));
                }
            }
        }

        return rootView;

    }

    /**
     * Maps page positions to fragments and titles; titles.length sets the page count, so a new
     * title needs a matching case in getItem.
     */
    public class HomePagerAdapter extends FragmentPagerAdapter {
        public final String[] titles = new String[]{"Categories", "Videos"};

        public HomePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Returns a fresh fragment on each call; FragmentPagerAdapter calls this only when its
         * manager holds no fragment for that position yet.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment selectedFragment;
            switch (position) {
                case 0:
                    selectedFragment = new CategoryFragment();
                    break;
                case 1:
                    selectedFragment = new VideoHomeFragment();
                    break;
                default:
                    // While getCount returns 2, positions 0 and 1 are the only ones requested.
                    selectedFragment = null;
                    break;
            }
            return selectedFragment;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // position indexes titles directly, so it must stay below getCount.
            return titles[position];
        }
    }


}
