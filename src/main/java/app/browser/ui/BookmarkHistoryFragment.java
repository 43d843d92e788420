/*
 * Hosts a toolbar and a two-tab pager for bookmarks and history. onCreateView inflates the layout
 * and passes the two banner containers to BannerAds.load. It then makes the toolbar the activity's
 * support action bar, with a back-stack pop as its navigation action. Finally it joins the pager
 * to the tab strip through TabPagerAdapter.
 */
package app.browser.ui;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import app.ads.BannerAds;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.renberia.webbrowser.R;

public class  BookmarkHistoryFragment extends Fragment
{
    public  Toolbar toolbar;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public BookmarkHistoryFragment()
    {
        super();
    }


    public void onAttach(Context context) {
        super.onAttach(context);
    }


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.act_bookmark_history, container, false);
        toolbar=rootView.findViewById(R.id.toolbar);
        tabLayout=rootView.findViewById(R.id.tablayout);
        viewPager=rootView.findViewById(R.id.Viewpager);
        LinearLayout fb_banner=rootView.findViewById(R.id.fb_banner);
        RelativeLayout google_banner=rootView.findViewById(R.id.google_banner);
        BannerAds.load(getActivity(),fb_banner,google_banner);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        // Setting the support action bar needs an AppCompatActivity host, or the cast throws
        // ClassCastException; a tap on the navigation icon then pops this fragment off the back
        // stack.
        toolbar.setNavigationOnClickListener(new BackClickListener(this));
        // The pages are created through the child fragment manager, so they belong to this
        // fragment rather than to the activity.
        viewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager()));
        // setupWithViewPager builds one tab per page and takes each label from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
    /**
     * Tab 0 is bookmarks and tab 1 is history; getPageTitle, getItem and getCount must agree on that count.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter
    {
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Positions above 1 return null, but getCount keeps the pager to positions 0 and 1.
            switch (position) {
                case 0:
                    return "Bookmark";
                case 1:
                    return "History";
            }
            return null;
        }

        @Override
        public Fragment getItem(int position) {
            // A new fragment is made per call; FragmentPagerAdapter calls getItem only when no
            // fragment is stored for that position yet.
            switch (position) {
                case 0:
                    return new BookmarkFragment();
                case 1:
                    return new HistoryFragment();
            }
            return null;
        }

        @Override
        public int getCount() {
            return 2;
        }

    }
}
