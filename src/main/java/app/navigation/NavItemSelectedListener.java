package app.navigation;

import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.fragment.app.Fragment;

import b.l.a.n;

import app.browser.ui.BrowserFragment;
import app.browser.ui.DownloadsFragment;

import app.ui.listeners.BottomNavListener;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.renberia.webbrowser.Act.MainSceen;
import com.renberia.webbrowser.R;

public class NavItemSelectedListener implements MenuBuilder.Callback {

    public final BottomNavigationView bottomNav;

    public NavItemSelectedListener(BottomNavigationView bottomNav) {
        this.bottomNav = bottomNav;
    }

    @Override
    public void onMenuModeChange(MenuBuilder menu) {

    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {

        // Reselecting the item that is already selected goes only to the reselection listener and
        // reports the event as handled, so none of the tab actions below run.
        if (bottomNav.g_2 != null && item.getItemId() == bottomNav.getSelectedItemId()) {

            bottomNav.g_2.onNavigationItemReselected(item);
            return true;
        }

        // Every path past the reselection check returns false, including when no selection
        // listener is set.
        BottomNavigationView.OnNavigationItemSelectedListener listener = bottomNav.f;
        if (listener != null) {
            // The listener is assumed to be a BottomNavListener; any other type throws
            // ClassCastException here.
            BottomNavListener navListener = (BottomNavListener) listener;
            switch (item.getItemId()) {
                case R.id.browser: {
                    // The downloads screen is looked up by the "MyDownload" tag given to it when
                    // it is added in the my_download case.
                    Fragment fragment = (DownloadsFragment) navListener.activity.k().b("MyDownload");
                    if (fragment != null && fragment.isVisible()) {
                        MainSceen.fragmentManager.d();
                        break;
                    }
                    navListener.activity.openBrowser("", "", true);
                    break;
                }
                case R.id.home: {
                    WebView webView = BrowserFragment.webView;
                    // The stored URL changes only when a page is loaded; otherwise the previous
                    // value stays.
                    if (webView != null && webView.getUrl() != null) {
                        MainSceen.currentUrl = BrowserFragment.webView.getUrl();
                    }
                    MainSceen.fragmentManager.d();
                    MainSceen.fragmentManager.d();
                    break;
                }
                case R.id.left_arrow:
                    if (BrowserFragment.webView != null) {
                        RelativeLayout layout = BrowserFragment.overlayLayout;
                        if (layout != null) {
                            layout.getVisibility();
                            BrowserFragment.items.size();
                            // A visible overlay (0 is View.VISIBLE) is hidden first (8 is
                            // View.GONE), and history is used only when the overlay is already
                            // hidden.
                            if (BrowserFragment.overlayLayout.getVisibility() == 0) {
                                BrowserFragment.overlayLayout.setVisibility(8);
                                break;
                            }
                            if (BrowserFragment.webView.canGoBack()) {
                                BrowserFragment.webView.goBack();
                                break;
                            }
                            // This runs only when the page has no back history left.
                            MainSceen.fragmentManager.d();
                        }
                    }
                    break;
                case R.id.my_download: {
                    WebView webView = BrowserFragment.webView;
                    if (webView != null) {
                        // Unlike the home case, this copies the URL even when it is null.
                        webView.getUrl();
                        MainSceen.currentUrl = BrowserFragment.webView.getUrl();
                    }
                    b.l.a.h fragmentManager = (b.l.a.h) MainSceen.fragmentManager;
                    n transaction = new b.l.a.a_2(fragmentManager);
                    // The "MyDownload" tag must match the lookup in the browser case.
                    transaction.g(R.id.replace_fragment, new DownloadsFragment(), "MyDownload");
                    // fragment open transition
                    transaction.f = 4097;
                    transaction.c("MyDownload");
                    transaction.d();
                    BrowserFragment browserFragment = navListener.activity.browserFragment;
                    String fragmentLog = "..................browserFragment2 :: " + browserFragment;
                    if (browserFragment != null) {
                        WebView currentWebView = BrowserFragment.webView;
                        String webViewLog = ".......................webView2 ::: " + currentWebView;
                        if (currentWebView != null) {
                            // Loading is stopped and the WebView paused because the downloads
                            // screen replaces the browser in the same container.
                            currentWebView.stopLoading();
                            BrowserFragment.webView.onPause();
                        }
                        browserFragment.pauseBrowser();
                    }
                    break;
                }
                case R.id.right_arrow:
                    if (BrowserFragment.webView != null) {
                        RelativeLayout layout = BrowserFragment.overlayLayout;
                        if (layout != null) {
                            layout.getVisibility();
                            // Same overlay-first rule as the back arrow, but with no fallback when
                            // there is no forward history.
                            if (BrowserFragment.overlayLayout.getVisibility() == 0) {
                                BrowserFragment.overlayLayout.setVisibility(8);
                                break;
                            }
                            if (BrowserFragment.webView.canGoForward()) {
                                BrowserFragment.webView.goForward();
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        return false;
    }


}
