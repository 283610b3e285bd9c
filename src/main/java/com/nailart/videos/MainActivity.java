/*
 * Adds HomeTabFragment to the content view on a fresh start only, because after recreation the
 * FragmentManager restores it by itself.
 */
package com.nailart.videos;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.category.HomeTabFragment;

/**
 * The start: shows HomeTabFragment.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new HomeTabFragment()).commit();
        }
    }
}
