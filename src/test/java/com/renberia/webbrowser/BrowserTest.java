/*
 * Robolectric tests that open BrowserFragment the way a user does, by tapping MainSceen's search
 * bar, then drive it through its address bar, its WebViewClient callbacks, its menu listener and
 * the bottom bar. Most checks go through BrowserFragment's static webView, downloadList,
 * downloadButton and overlayLayout, read through Robolectric shadows. Page events are raised by
 * calling the installed client directly, so no real page loads. Local HttpServer instances from
 * TestSupport answer the Dailymotion and Vimeo lookups. idle is called after each step that
 * commits fragments or posts to the main looper.
 */
package com.renberia.webbrowser;

import static com.renberia.webbrowser.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.browser.ui.HistoryFragment;
import app.browser.ui.BrowserFragment;
import app.browser.ui.DownloadsFragment;
import app.browser.ui.MenuItemClickListener;
import app.fetch.VimeoConfigFetcher;
import app.video.list.VideoAdapter;

import com.renberia.webbrowser.Act.MainSceen;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

/**
 * The browser page as a user reaches it from the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowserTest {
    /**
     * Both are set fresh before every test by openBrowserFromSearchBar.
     */
    MainSceen screen;
    BrowserFragment browser;

    /**
     * Runs before every test. The search bar click queues a transaction that adds the fragment
     * under tag "browser", and the tag can only be found after idle runs it.
     */
    @Before
    public void openBrowserFromSearchBar() {
        screen = TestSupport.mainScreen();
        screen.searchLayout.performClick();
        idle();
        browser = (BrowserFragment) screen.getSupportFragmentManager().findFragmentByTag("browser");
    }

    /**
     * Sends only the ENTER key-down event; the tests show that is enough for the bar to act.
     */
    void enter(String text) {
        browser.urlEditText.setText(text);
        browser.urlEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    /**
     * The URL last passed to the web view's load call, or null if nothing was loaded.
     */
    String loaded() {
        return shadowOf(BrowserFragment.webView).getLastLoadedUrl();
    }

    /**
     * The client the fragment installed on the web view; tests call its callbacks to stand for
     * page events.
     */
    WebViewClient client() {
        return shadowOf(BrowserFragment.webView).getWebViewClient();
    }

    /**
     * Calls the menu listener with an item of the given id, as if it were picked from the popup,
     * then runs the queued main-thread work.
     */
    void menu(int id) {
        new MenuItemClickListener(browser).onMenuItemClick(new RoboMenuItem(id));
        idle();
    }

    DownloadManager downloads() {
        return (DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    @Test
    public void addressBarLoadsUrlsAndSearches() {
        // The bar takes focus when the browser opens, and no URL has been loaded yet.
        assertTrue(browser.urlEditText.hasFocus());
        assertNull(loaded());
        enter("example.com");
        assertEquals("https://example.com", loaded());
        enter("cats");
        assertEquals("https://www.google.com/search?q=cats", loaded());
    }

    @Test
    public void homeSavesThePageAndAnEmptyLinkReopensIt() {
        enter("example.com");
        // Going home removes the browser fragment, and reopening it from the search bar with no
        // link reloads the page that was open before.
        screen.bottomNavigation.setSelectedItemId(R.id.home);
        idle();
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("browser"));
        screen.searchLayout.performClick();
        idle();
        assertEquals("https://example.com", loaded());
    }

    @Test
    public void finishedPageIsListedInHistory() {
        // History is recorded from onPageFinished, and the listed URL keeps its trailing slash
        // exactly as given.
        client().onPageFinished(BrowserFragment.webView, "https://example.com/");
        menu(R.id.history);
        HistoryFragment history = (HistoryFragment) screen.getSupportFragmentManager().findFragmentByTag("history");
        assertEquals(1, history.adapter.getItemCount());
        assertEquals("https://example.com/", history.historyItems.get(0).url);
        assertEquals(View.VISIBLE, history.toolbar.getVisibility());
    }

    @Test
    public void bookmarkAddedTwiceKeepsOneRow() {
        browser.menuButton.performClick();
        client().onPageFinished(BrowserFragment.webView, "https://example.com/");
        // The first add stores a row. The same URL a second time is refused with a toast, and the
        // table still holds one row.
        menu(R.id.add_to_bookmark);
        assertEquals("Bookmark add successfully", ShadowToast.getTextOfLatestToast());
        menu(R.id.add_to_bookmark);
        assertEquals("Bookmark already exist..", ShadowToast.getTextOfLatestToast());
        assertEquals(1, DatabaseUtils.queryNumEntries(browser.bookmarkDatabase.getReadableDatabase(), "bookmark_table"));
        // A page whose address begins a saved one's is a bookmark of its own.
        client().onPageFinished(BrowserFragment.webView, "https://example.com");
        menu(R.id.add_to_bookmark);
        assertEquals("Bookmark add successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(2, DatabaseUtils.queryNumEntries(browser.bookmarkDatabase.getReadableDatabase(), "bookmark_table"));
    }

    /**
     * Builds and binds a fresh holder for a position instead of reading laid-out children, so rows
     * can be checked without a layout pass; view type 0 is used for every row.
     */
    RecyclerView.ViewHolder row(int position) {
        RecyclerView.Adapter adapter = browser.recyclerView.getAdapter();
        RecyclerView.ViewHolder row = adapter.createViewHolder(browser.recyclerView, 0);
        adapter.bindViewHolder(row, position);
        return row;
    }

    @Test
    public void videosThePageLoadsAreListedOnceWithLengthAndPictureAndDownload() throws Exception {
        // The query string stays in the download URI but is dropped from the saved file name.
        String clip = "https://cdn.example.com/v/clip.mp4?t=1";
        String other = "https://cdn.example.com/v/other.mp4";
        // Durations are in milliseconds: 3725000 ms is 3725 s, that is 1 h 2 min 5 s, shown as
        // 01:02:05, and 59000 ms shows as 00:00:59.
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_DURATION, "3725000");
        ShadowMediaMetadataRetriever.addFrame(clip, 1, Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888));
        ShadowMediaMetadataRetriever.addMetadata(other, MediaMetadataRetriever.METADATA_KEY_DURATION, "59000");
        ShadowMediaMetadataRetriever.addFrame(other, 1, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        // clip is loaded twice and a stylesheet once, yet only two entries are kept. Repeats and
        // resources that are not mp4 videos are skipped.
        client().onLoadResource(BrowserFragment.webView, clip);
        client().onLoadResource(BrowserFragment.webView, clip);
        client().onLoadResource(BrowserFragment.webView, "https://cdn.example.com/style.css");
        client().onLoadResource(BrowserFragment.webView, other);
        assertEquals(2, BrowserFragment.downloadList.size());
        // Thumbnails are filled in off the main thread, so the test polls until both are set.
        TestSupport.waitFor(() -> BrowserFragment.downloadList.get(0).thumbnail != null && BrowserFragment.downloadList.get(1).thumbnail != null);
        assertEquals("01:02:05", ((TextView) row(0).itemView.findViewById(R.id.duration)).getText().toString());
        assertEquals("00:00:59", ((TextView) row(1).itemView.findViewById(R.id.duration)).getText().toString());
        for (int i = 0; i < 2; i++) {
            assertNotNull(((BitmapDrawable) ((ImageView) row(i).itemView.findViewById(R.id.video_thumb)).getDrawable()).getBitmap());
        }
        // Finding videos switches the download button's image to download_found.
        assertEquals(R.drawable.download_found, shadowOf(BrowserFragment.downloadButton.getDrawable()).getCreatedFromResId());
        // With videos found, the button opens the overlay that lists them.
        BrowserFragment.downloadButton.performClick();
        assertEquals(View.VISIBLE, BrowserFragment.overlayLayout.getVisibility());

        // A row's download button enqueues one DownloadManager request and hides the overlay.
        row(0).itemView.findViewById(R.id.download_btn).performClick();
        ShadowDownloadManager manager = shadowOf(downloads());
        assertEquals(1, manager.getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(manager.getRequest(0));
        assertEquals("https://cdn.example.com/v/clip.mp4?t=1", request.getUri().toString());
        // The file is saved in MainSceen.downloadDir under the URL's last path segment, without
        // the query.
        assertEquals(MainSceen.downloadDir + "/clip.mp4", request.getDestination().getPath());
        assertEquals(View.GONE, BrowserFragment.overlayLayout.getVisibility());

        // Its completion is told once, however many rows the list built.
        ShadowToast.reset();
        // The broadcast carries the id the adapter stored when it enqueued the download.
        screen.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, ((VideoAdapter) browser.recyclerView.getAdapter()).downloadId));
        idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Download Completed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void overlayShowsEmptyAndClosesWithItsButtonAndBack() {
        // With nothing found, the button still opens the overlay, and the overlay shows its empty
        // view.
        BrowserFragment.downloadButton.performClick();
        assertEquals(View.VISIBLE, browser.emptyView.getVisibility());
        assertEquals(View.VISIBLE, BrowserFragment.overlayLayout.getVisibility());
        screen.findViewById(R.id.close_overlay).performClick();
        assertEquals(View.GONE, BrowserFragment.overlayLayout.getVisibility());

        BrowserFragment.downloadButton.performClick();
        // Back first closes an open overlay and leaves the browser showing.
        screen.onBackPressed();
        idle();
        assertEquals(View.GONE, BrowserFragment.overlayLayout.getVisibility());
        assertTrue(browser.isVisible());
        // A list opened over a page with history closes alone; the page and its web view stay.
        shadowOf(BrowserFragment.webView).setCanGoBack(true);
        menu(R.id.history);
        screen.onBackPressed();
        idle();
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("history"));
        assertNotNull(BrowserFragment.webView);
        assertEquals(0, shadowOf(BrowserFragment.webView).getGoBackInvocations());
        // A page with history goes back a page first.
        screen.onBackPressed();
        idle();
        assertEquals(1, shadowOf(BrowserFragment.webView).getGoBackInvocations());
        assertTrue(browser.isVisible());
        shadowOf(BrowserFragment.webView).setCanGoBack(false);
        // With no page history left, back removes the browser fragment.
        screen.onBackPressed();
        idle();
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("browser"));
    }

    @Test
    public void dailymotionPageDownloadsTheStreamItsAnswerNamesUntilTheNextPage() throws Exception {
        // The server answers every request with this JSON. Its HD field is the string "null", and
        // the download that results uses the SD stream.
        HttpServer server = TestSupport.serve("{\"title\":\"Clip\",\"stream_h264_sd_url\":\"http://127.0.0.1/sd.mp4\",\"stream_h264_hd_url\":\"null\"}");
        try {
            // The task inserts "/json/" 27 characters in, where a Dailymotion page's path starts.
            client().onPageFinished(BrowserFragment.webView, TestSupport.local(server) + "/dailymotion.com/video/x7");
            BrowserFragment.downloadButton.performClick();
            // The lookup runs in the background, so the test polls for the request before stopping
            // the server.
            TestSupport.waitFor(() -> shadowOf(downloads()).getRequestCount() == 1);
        } finally {
            server.stop(0);
        }
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(downloads()).getRequest(0));
        assertEquals("http://127.0.0.1/sd.mp4", request.getUri().toString());
        // The destination file name is the one the fragment stored in fileName.
        assertEquals(browser.fileName, request.getDestination().getLastPathSegment());

        // An ordinary page after it takes the download button back to the overlay.
        client().onPageStarted(BrowserFragment.webView, "https://example.com/", null);
        client().onPageFinished(BrowserFragment.webView, "https://example.com/");
        BrowserFragment.downloadButton.performClick();
        assertEquals(View.VISIBLE, BrowserFragment.overlayLayout.getVisibility());
        assertEquals(View.VISIBLE, browser.emptyView.getVisibility());
        assertEquals(1, shadowOf(downloads()).getRequestCount());
    }

    @Test
    public void vimeoProgressiveUrlJoinsTheFoundVideos() throws Exception {
        HttpServer server = TestSupport.serve("{\"request\":{\"files\":{\"progressive\":[{\"url\":\"http://127.0.0.1/360.mp4\"},{\"url\":\"http://127.0.0.1/720.mp4\"}]}}}");
        try {
            // configUrl is pointed at the local server; findVimeoVideo reads
            // request.files.progressive from the answer.
            VimeoConfigFetcher fetcher = new VimeoConfigFetcher("https://vimeo.com/76979871");
            fetcher.configUrl = TestSupport.local(server) + "/video/76979871/config";
            browser.findVimeoVideo(fetcher);
            TestSupport.waitFor(() -> !BrowserFragment.downloadList.isEmpty());
        } finally {
            server.stop(0);
        }
        // The entry at index 0 is titled with the second progressive URL's last path segment.
        assertEquals("720.mp4", BrowserFragment.downloadList.get(0).title);
    }

    @Test
    public void bottomBarArrowsTakeTheOverlayFirstThenHistory() {
        enter("example.com");
        BrowserFragment.downloadButton.performClick();
        // With the overlay open, the left arrow only closes the overlay and does not go back a
        // page.
        screen.bottomNavigation.setSelectedItemId(R.id.left_arrow);
        assertEquals(View.GONE, BrowserFragment.overlayLayout.getVisibility());
        assertEquals(0, shadowOf(BrowserFragment.webView).getGoBackInvocations());

        shadowOf(BrowserFragment.webView).setCanGoBack(true);
        // With history, the arrow goes back one page; without it, the arrow closes the browser as
        // back does.
        screen.bottomNavigation.setSelectedItemId(R.id.left_arrow);
        assertEquals(1, shadowOf(BrowserFragment.webView).getGoBackInvocations());
        shadowOf(BrowserFragment.webView).setCanGoBack(false);
        screen.bottomNavigation.setSelectedItemId(R.id.left_arrow);
        idle();
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("browser"));
    }

    @Test
    public void myDownloadSavesThePageAndOpensDownloads() {
        enter("example.com");
        // Switching to downloads stores the current URL in MainSceen.pendingUrl and swaps the
        // browser for the MyDownload fragment. Picking the browser item swaps them back.
        screen.bottomNavigation.setSelectedItemId(R.id.my_download);
        idle();
        assertEquals("https://example.com", MainSceen.pendingUrl);
        assertTrue(screen.getSupportFragmentManager().findFragmentByTag("MyDownload") instanceof DownloadsFragment);
        screen.bottomNavigation.setSelectedItemId(R.id.browser);
        idle();
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("MyDownload"));
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag("browser"));
    }

    @Test
    public void linkSentWhileBrowsingLoadsInTheBrowser() {
        // Code 1 on openUrlHandler, with the URL in obj, loads that URL in the open browser.
        Message message = new Message();
        message.what = 1;
        message.obj = "https://example.org/saved";
        MainSceen.openUrlHandler.sendMessage(message);
        idle();
        assertEquals("https://example.org/saved", loaded());
    }
}
