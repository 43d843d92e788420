/*
 * Drives the main activity, MainSceen, under Robolectric and checks each of its jobs through
 * shadows: the URL last loaded into the browser's web view, the latest dialog, the next started
 * activity and the fragments found by tag. Every test gets its screen from
 * TestSupport.mainScreen(). Every simulated tap is followed by idle(), so queued main-thread work
 * such as fragment transactions has run before anything is asserted. Grid positions follow the
 * seeded order shown in the add-tile test: Dailymotion, Facebook, Vimeo, Whatsapp, Instagram, then
 * the Add tile.
 */
package com.renberia.webbrowser;

import static com.renberia.webbrowser.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import app.browser.ui.BookmarkHistoryFragment;
import app.browser.ui.BrowserFragment;
import app.status.StatusFragment;

import com.google.android.gms.ads.AdView;
import com.renberia.webbrowser.Act.MainSceen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

/**
 * The main screen's jobs: the site grid, adding a site, the WhatsApp tile, the bookmarks/history
 * panel, the exit dialog and opening a link.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Position is an index among the grid's laid-out child views, not the adapter, so the tile
     * must be on screen. The click goes to the linear_main view inside the row rather than to the
     * row itself.
     */
    static void tap(MainSceen screen, int position) {
        screen.sitesRecyclerView.getChildAt(position).findViewById(R.id.linear_main).performClick();
        idle();
    }

    /**
     * BrowserFragment.webView is static, so this reports whichever browser last loaded a page, not
     * necessarily one belonging to the given screen.
     */
    static String loaded() {
        return shadowOf(BrowserFragment.webView).getLastLoadedUrl();
    }

    // Clicks the toolbar's navigation (up) button.
    static void navigateUp(Toolbar toolbar) {
        // Clicks every direct ImageButton child instead of looking one up by id; if no navigation
        // button is showing, nothing is clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
    }

    static List<String> relaidGrid(MainSceen screen) {
        // Advancing the main looper's clock by 100 ms lets delayed work posted for the grid run
        // before its site names are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return AppStartTest.gridSites(screen);
    }

    @Test
    public void sitesAreSeededOnceAndOpenTheirUrl() {
        // The first call stores the seeded sites and the second builds a screen over the same
        // data, so a count of 6 shows the seeding did not run twice; tile 2 is Vimeo.
        TestSupport.mainScreen();
        MainSceen again = TestSupport.mainScreen();
        assertEquals(6, again.sitesList.size());
        tap(again, 2);
        assertEquals("https://vimeo.com/search", loaded());
    }

    @Test
    public void addTileStoresANewSiteBeforeAnAddTile() {
        MainSceen screen = TestSupport.mainScreen();
        tap(screen, 5);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_site_name)).setText("Example");
        ((EditText) dialog.findViewById(R.id.edt_site_url)).setText("example.org");
        dialog.findViewById(R.id.confirm).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("Dailymotion", "Facebook", "Vimeo", "Whatsapp", "Instagram", "Example", "Add"), relaidGrid(screen));
        ImageView icon = screen.sitesRecyclerView.getChildAt(5).findViewById(R.id.sitesimage);
        assertEquals(R.drawable.defualt_site, shadowOf(icon.getDrawable()).getCreatedFromResId());
        tap(screen, 5);
        assertEquals("https://example.org", loaded());
    }

    @Test
    public void cancelledAddChangesNothing() {
        MainSceen screen = TestSupport.mainScreen();
        tap(screen, 5);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancel must close the dialog without storing anything, which leaves the six seeded
        // tiles.
        dialog.findViewById(R.id.cancel).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(6, relaidGrid(screen).size());
    }

    @Test
    public void whatsappTileOpensStatuses() {
        MainSceen screen = TestSupport.mainScreen();
        // Tile 3 is Whatsapp: instead of loading a page, it adds a StatusFragment tagged Whatsapp.
        tap(screen, 3);
        assertTrue(screen.getSupportFragmentManager().findFragmentByTag("Whatsapp") instanceof StatusFragment);
    }

    @Test
    public void moreButtonOpensBookmarksAndHistoryWithAdFallbacks() {
        MainSceen screen = TestSupport.mainScreen();
        screen.moreButton.performClick();
        idle();
        BookmarkHistoryFragment panel = (BookmarkHistoryFragment) screen.getSupportFragmentManager().findFragmentByTag("bookmarkhistory");
        assertEquals("Bookmark", panel.tabLayout.getTabAt(0).getText());
        assertEquals("History", panel.tabLayout.getTabAt(1).getText());
        // The Facebook banner fails, so AdMob's takes the Google slot.
        assertEquals(1, ((LinearLayout) panel.getView().findViewById(R.id.fb_banner)).getChildCount());
        assertTrue(((RelativeLayout) panel.getView().findViewById(R.id.google_banner)).getChildAt(0) instanceof AdView);
        // Navigating up must remove the panel, so its tag no longer resolves.
        navigateUp(panel.toolbar);
        idle();
        assertTrue(screen.getSupportFragmentManager().findFragmentByTag("bookmarkhistory") == null);
    }

    @Test
    public void backOnTheSitesAsksBeforeExit() {
        MainSceen screen = TestSupport.mainScreen();
        // Back on the sites grid shows the exit dialog rather than finishing. Share starts a
        // chooser whose wrapped text carries the app's store link, and the WhatsApp button targets
        // the com.whatsapp package.
        screen.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.renberia.webbrowser"));
        dialog.findViewById(R.id.whatsapp).performClick();
        assertEquals("com.whatsapp", shadowOf(screen).getNextStartedActivity().getPackage());
        // Cancel only dismisses the dialog; the activity keeps running.
        dialog.findViewById(R.id.btnCancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(screen.isFinishing());

        // A second back press shows a new dialog, and its exit button finishes the activity.
        screen.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnexit).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void linkIntentOpensTheBrowserAtIt() {
        // reset() runs here because this test builds the activity itself, with its own ACTION_VIEW
        // intent, instead of using mainScreen(). The link must load straight into the browser.
        TestSupport.reset();
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/page"));
        Robolectric.buildActivity(MainSceen.class, view).setup();
        idle();
        assertEquals("https://example.org/page", loaded());
    }
}
