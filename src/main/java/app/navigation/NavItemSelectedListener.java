/*
 * Routes taps on a bottom navigation menu to browser actions, working on the static WebView and
 * overlay of BrowserFragment and on the static fragment manager and pending URL of MainSceen. The
 * wrapped selection listener must be a BottomNavListener, whose screen field gives access to the
 * activity's fragment manager, its browser fragment and openBrowser. The browser item leaves a
 * visible downloads screen or opens a browser. The home and downloads items save the current URL
 * into MainSceen.pendingUrl before changing fragments. The arrow items first dismiss a visible
 * overlay, then walk the web history.
 */
package app.navigation;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.fragment.app.Fragment;


import app.browser.ui.BrowserFragment;
import app.browser.ui.DownloadsFragment;

import app.ui.listeners.BottomNavListener;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.renberia.webbrowser.Act.MainSceen;
import com.renberia.webbrowser.R;

/**
 * Serves as the menu callback of a bottom bar, so every tap reaches onMenuItemSelected, which uses
 * the wrapped listener to reach its screen.
 */
public class NavItemSelectedListener implements MenuBuilder.Callback {

    /**
     * When null, taps do nothing; any non-null value is cast to BottomNavListener, so another
     * implementation throws ClassCastException on the first tap.
     */
    public final BottomNavigationView.OnNavigationItemSelectedListener selectedListener;

    public NavItemSelectedListener(BottomNavigationView.OnNavigationItemSelectedListener selectedListener) {
        this.selectedListener = selectedListener;
    }

    @Override
    public void onMenuModeChange(MenuBuilder menu) {

    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {

        // Reselection is handled by the BottomNavigationView before its selection listener runs.
        // Every path returns false, so the bar never marks an item as selected.
        BottomNavigationView.OnNavigationItemSelectedListener listener = selectedListener;
        if (listener != null) {
            BottomNavListener navListener = (BottomNavListener) listener;
            switch (item.getItemId()) {
                case R.id.browser: {
                    // The tag is the one the my_download case adds the downloads fragment with; if
                    // that fragment is on screen, one pop returns to the previous fragment instead
                    // of opening a new browser.
                    Fragment fragment = navListener.screen.getSupportFragmentManager().findFragmentByTag("MyDownload");
                    if (fragment != null && fragment.isVisible()) {
                        MainSceen.fragmentManager.popBackStack();
                        break;
                    }
                    navListener.screen.openBrowser("", "", true);
                    break;
                }
                case R.id.home: {
                    WebView webView = BrowserFragment.webView;
                    if (webView != null && webView.getUrl() != null) {
                        // The URL is stored only when a page is loaded, so an earlier pendingUrl
                        // survives when the WebView has no URL.
                        MainSceen.pendingUrl = BrowserFragment.webView.getUrl();
                    }
                    // Two pops unwind up to two back-stack entries; on a shorter back stack the
                    // extra pop has nothing to remove.
                    MainSceen.fragmentManager.popBackStack();
                    MainSceen.fragmentManager.popBackStack();
                    break;
                }
                case R.id.left_arrow:
                    if (BrowserFragment.webView != null) {
                        RelativeLayout layout = BrowserFragment.overlayLayout;
                        if (layout != null) {
                            // A visible overlay is hidden first, and history is used only when
                            // the overlay is already hidden.
                            if (BrowserFragment.overlayLayout.getVisibility() == View.VISIBLE) {
                                BrowserFragment.overlayLayout.setVisibility(View.GONE);
                                break;
                            }
                            if (BrowserFragment.webView.canGoBack()) {
                                BrowserFragment.webView.goBack();
                                break;
                            }
                            // With no page history left, the back arrow pops the top back-stack
                            // entry instead.
                            MainSceen.fragmentManager.popBackStack();
                        }
                    }
                    // When the WebView or overlay is null, the back arrow does nothing, even if
                    // the page has history.
                    break;
                case R.id.my_download: {
                    WebView webView = BrowserFragment.webView;
                    if (webView != null) {
                        // Unlike the home case, a null URL is stored here too, clearing any
                        // earlier pendingUrl.
                        MainSceen.pendingUrl = BrowserFragment.webView.getUrl();
                    }
                    FragmentManager fragmentManager = MainSceen.fragmentManager;
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    // The MyDownload tag lets the browser case detect this screen, and the
                    // back-stack entry lets a later pop restore the replaced fragment.
                    transaction.replace(R.id.replace_fragment, new DownloadsFragment(), "MyDownload");
                    // fragment open transition
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    transaction.addToBackStack("MyDownload");
                    transaction.commit();
                    BrowserFragment browserFragment = navListener.screen.browserFragment;
                    if (browserFragment != null) {
                        WebView currentWebView = BrowserFragment.webView;
                        if (currentWebView != null) {
                            // Loading is stopped and the WebView paused so the hidden page stops
                            // working behind the downloads screen.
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
                            if (BrowserFragment.overlayLayout.getVisibility() == View.VISIBLE) {
                                BrowserFragment.overlayLayout.setVisibility(View.GONE);
                                break;
                            }
                            // With no forward history, the tap changes nothing.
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
