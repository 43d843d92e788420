/*
 * Fragment for the downloads screen. It inflates a layout holding a toolbar, a tab strip and a
 * view pager, starts a native ad load into a banner container, and connects the pager to two tabs.
 * The pager adapter supplies a video list page at index 0 and an image list page at index 1. The
 * tab layout takes its tab labels from the adapter's page titles.
 */
package app.browser.ui;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentActivity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.ads.AdMobEmptyListener;
import app.ads.GoogleNativeAdLoader;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.material.tabs.TabLayout;
import com.renberia.webbrowser.R;

public class DownloadsFragment extends Fragment {

    /**
     * Static, so the toolbar is shared across instances of the class; each call to onCreateView
     * overwrites it with the toolbar of the newly inflated view.
     */
    public static Toolbar toolbar;
    public RelativeLayout toolbarLayout;
    public ViewPager viewPager;
    public TabLayout tabLayout;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View rootView = layoutInflater.inflate(R.layout.mydownload, viewGroup, false);

        this.toolbar = rootView.findViewById(R.id.toolbar);
        tabLayout = rootView.findViewById(R.id.tablayout);
        this.viewPager = rootView.findViewById(R.id.Viewpager);
        toolbarLayout = rootView.findViewById(R.id.rel_toolbar);

        FrameLayout bannerAdContainer = rootView.findViewById(R.id.google_native_banner);
        FragmentActivity activity = getActivity();
        // The native ad is rendered into the banner frame by GoogleNativeAdLoader, and ad events
        // go to AdMobEmptyListener.
        AdLoader loader_ban = new AdLoader.Builder(activity, "_ca-app-pub-0000000000000000/0000000000")
                .forUnifiedNativeAd(new GoogleNativeAdLoader(activity, bannerAdContainer))
                .withAdListener(new AdMobEmptyListener())
                .build();
        AdRequest adRequest_ban = new AdRequest.Builder().build();
        loader_ban.loadAd(adRequest_ban);


        // setting the toolbar
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        // remove the navigation icon
        this.toolbar.setNavigationIcon(null);
        // set the toolbar title
        this.toolbar.setTitle("My Download");
        // set the view pager adapter for viewing the tabs
        this.viewPager.setAdapter(new DownloadsPagerAdapter(getChildFragmentManager()));
        // set the tab layout with the view pager
        tabLayout.setupWithViewPager(viewPager);

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Pager adapter with exactly two pages; getCount returns 2, so only indexes 0 and 1 reach
     * getItem and getPageTitle.
     */
    public class DownloadsPagerAdapter extends FragmentPagerAdapter {

        public DownloadsPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public CharSequence getPageTitle(int i) {
            if(i == 0) {
                return "Videos";
            }
            // Indexes other than 0 and 1 get a null title, but the pager does not ask for them
            // while getCount is 2.
            if (i != 1) {
                return null;
            }
            return "Images";

        }

        @Override
        public Fragment getItem(int i) {
            // A new fragment is created per call, and FragmentPagerAdapter calls getItem only when
            // it holds no fragment for that position.
            if(i == 0) {
                return new VideoListFragment();
            }
            if (i != 1) {
                return null;
            }
            return new ImageListFragment();

        }

        @Override
        public int getCount() {
            return 2;
        }

    }
}
