/*
 * Hosts two tabbed pages, bookmarks and history, under a toolbar. onCreate inflates the layout,
 * installs the toolbar as the action bar with a back listener, and gives the ViewPager a
 * HistoryPagerAdapter backed by the support fragment manager. It then links the TabLayout to the
 * pager, so the tabs take their labels from the adapter's getPageTitle.
 */
package com.renberia.webbrowser.Act;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.browser.ui.BookmarkFragment;
import app.browser.ui.HistoryFragment;
import app.ui.listeners.BookmarkBackListener;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.tabs.TabLayout;
import com.renberia.webbrowser.R;

public class BookmarkHistoryAct extends AppCompatActivity {
    public Toolbar toolbar;
    public ViewPager viewPager;
    public TabLayout tabLayout;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.act_bookmark_history);
        this.toolbar = findViewById(R.id.toolbar);
        this.tabLayout = findViewById(R.id.tablayout);
        this.viewPager = findViewById(R.id.Viewpager);
        setSupportActionBar(this.toolbar);
        // The navigation listener is set after setSupportActionBar, once the toolbar is the action
        // bar.
        this.toolbar.setNavigationOnClickListener(new BookmarkBackListener(this));
        this.viewPager.setAdapter(new HistoryPagerAdapter(getSupportFragmentManager()));
        // Called after setAdapter, so the tabs are built from the adapter's two pages and titles
        // straight away.
        this.tabLayout.setupWithViewPager(this.viewPager);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * FragmentPagerAdapter keeps created fragments in the manager and calls getItem only when a
     * page's fragment is absent, so each call here builds a fresh instance.
     */
    public class HistoryPagerAdapter extends FragmentPagerAdapter {
        public HistoryPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public CharSequence getPageTitle(int i) {
            if (i == 0) {
                return "Bookmark";
            }
            // Any other position gives null; getCount returns 2, so only 0 and 1 are expected.
            if (i != 1) {
                return null;
            }
            return "History";
        }

        @Override
        public Fragment getItem(int i) {
            // Position 0 is bookmarks and 1 is history, matching the titles in getPageTitle.
            if (i == 0) {
                return new BookmarkFragment();
            }
            if (i != 1) {
                return null;
            }
            return new HistoryFragment();
        }

        @Override
        public int getCount() {
            // Must stay equal to the number of positions handled in getPageTitle and getItem.
            return 2;
        }
    }
}
