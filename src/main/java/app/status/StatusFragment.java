/*
 * Shows a two-tab pager under a toolbar, images first and videos second, and loads a banner ad
 * into two container views. onCreateView fills the pager adapter's parallel lists of fragments and
 * titles in the same order, so index i in one matches index i in the other. The tab layout takes
 * its labels from getPageTitle.
 */
package app.status;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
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


import app.ads.BannerAds;

import com.google.android.material.tabs.TabLayout;
import com.renberia.webbrowser.R;

import java.util.ArrayList;

public class StatusFragment extends Fragment {
    public Toolbar toolbar;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public StatusPagerAdapter adapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.act_bookmark_history, container, false);

        toolbar = v.findViewById(R.id.toolbar);
        viewPager = v.findViewById(R.id.Viewpager);
        tabLayout = v.findViewById(R.id.tablayout);

        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        // setSupportActionBar before this needs an AppCompatActivity host because of the cast.
        toolbar.setTitle("Whatsapp status");

        LinearLayout fb_banner=v.findViewById(R.id.fb_banner);
        RelativeLayout google_banner=v.findViewById(R.id.google_banner);
        BannerAds.load(getActivity(),fb_banner,google_banner);

        toolbar.setNavigationIcon(null);
        // The child fragment manager ties the two tab fragments to this fragment's lifecycle, not
        // the activity's.
        adapter = new StatusPagerAdapter(getChildFragmentManager());

        ImagesFragment frag = new ImagesFragment();
        // Each fragment is added together with its title, so both lists keep the same length and
        // order. Adding to one list without the other breaks getPageTitle or getItem.
        adapter.fragments.add(frag);
        adapter.titles.add("Whatsapp Images");

        VideosFragment video = new VideosFragment();
        adapter.fragments.add(video);
        adapter.titles.add("Whatsapp Videos");

        viewPager.setAdapter(adapter);
        // setupWithViewPager runs after setAdapter so that the tabs are built from the adapter's
        // two titles.
        tabLayout.setupWithViewPager(viewPager);

        return v;
    }



    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * getCount returns the page count, getPageTitle the title for a position, and getItem the fragment for a position. All
     * three read the two parallel lists.
     */
    public class StatusPagerAdapter extends FragmentPagerAdapter {

        /**
         * onCreateView fills this before the adapter is set on the pager; getItem returns these
         * same instances rather than creating new ones.
         */
        public ArrayList<Fragment> fragments = new ArrayList<>();
        public ArrayList<String> titles = new ArrayList<>();

        public StatusPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
