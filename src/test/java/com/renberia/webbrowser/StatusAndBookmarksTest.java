/*
 * Covers two areas of the main screen: WhatsApp status lists and the bookmark and history lists.
 * Status tests write files into the external-storage folders the fragments scan, then open the
 * Whatsapp tile and work its grids. List tests insert rows straight into BookmarkDatabase with
 * addRows, then open the lists from the more button, the browser menu or BookmarkHistoryAct. Small
 * helpers do the clicking, dialog answering and reading; each one idles afterwards, so fragment,
 * adapter and dialog work queued on the main looper has run before any assertion.
 */
package com.renberia.webbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.browser.ui.BookmarkFragment;
import app.browser.ui.HistoryFragment;
import app.browser.ui.BookmarkHistoryFragment;
import app.browser.ui.BrowserFragment;
import app.browser.ui.MenuItemClickListener;
import app.database.BookmarkDatabase;
import app.status.ImagesFragment;
import app.status.StatusFragment;
import app.status.VideosFragment;

import com.renberia.webbrowser.Act.BookmarkHistoryAct;
import com.renberia.webbrowser.Act.MainSceen;
import com.renberia.webbrowser.VideoPlay.Video_Play;
import com.renberia.webbrowser.Whatsapp.ImageViewActi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** WhatsApp statuses, and the bookmark and history lists. */
@RunWith(RobolectricTestRunner.class)
public class StatusAndBookmarksTest {
    /**
     * The order assertions below rely on addRows inserting these as B, A, C, A.
     */
    static final String A = "https://a.example/", B = "https://b.example/", C = "https://c.example/";

    @Test
    public void imagesListOnlyPicturesAndOpenSaveOnceAndShare() throws Exception {
        // Of the five files, only the lower-case jpg, png and jpeg names are listed, so d.JPG and
        // e.mp4 are left out and three tiles show.
        File dir = imageStatusDir();
        for (String n : new String[]{"a.jpg", "b.png", "c.jpeg", "d.JPG", "e.mp4"}) TestSupport.write(dir, n, 8);
        MainSceen screen = TestSupport.mainScreen();
        StatusFragment status = openWhatsapp(screen);
        assertEquals("Whatsapp Images", status.tabLayout.getTabAt(0).getText().toString());
        assertEquals("Whatsapp Videos", status.tabLayout.getTabAt(1).getText().toString());
        RecyclerView grid = ((ImagesFragment) status.adapter.fragments.get(0)).recyclerView;
        assertEquals(3, grid.getChildCount());
        assertEquals(grid.getChildAt(0).getTop(), grid.getChildAt(1).getTop()); // two to a row

        Set<String> opened = new HashSet<>();
        // viewMode is reset before each click, so reading 1 afterwards shows that this click set
        // it. Each tile must open the viewer with its own file in the Pic extra.
        for (int i = 0; i < 3; i++) {
            ImageViewActi.viewMode = 0;
            click(grid.getChildAt(i), R.id.imageview);
            Intent viewer = shadowOf(screen).getNextStartedActivity();
            assertEquals(ImageViewActi.class.getName(), viewer.getComponent().getClassName());
            assertEquals(1, ImageViewActi.viewMode);
            opened.add(new File(viewer.getStringExtra("Pic")).getName());
        }
        assertEquals(Set.of("a.jpg", "b.png", "c.jpeg"), opened);

        View row = grid.getChildAt(0);
        // The name comes from the adapter's static file list at index 0, matching the first row.
        String name = new File(ImagesFragment.ImageAdapter.files.get(0).getPath()).getName();
        click(row, R.id.save);
        assertFalse(new File(MainSceen.imageDir, name).exists()); // asks first
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Picture Saved Successfully.", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(MainSceen.imageDir, name).isFile());
        assertEquals(View.GONE, row.findViewById(R.id.save).getVisibility());
        // Saving the same picture again, even with its button hidden, ends in the already-exists
        // toast instead of a second copy.
        click(row, R.id.save);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("File Alrady Exits.", ShadowToast.getTextOfLatestToast());

        click(row, R.id.share);
        Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith(name));
    }

    @Test
    public void imagesWithNoneSaysNoImageYet() {
        imageStatusDir();
        StatusFragment status = openWhatsapp(TestSupport.mainScreen());
        ImagesFragment images = (ImagesFragment) status.adapter.fragments.get(0);
        assertEquals(View.VISIBLE, images.emptyText.getVisibility());
        assertEquals("No Image Yet!", images.emptyText.getText().toString());
    }

    @Test
    public void videosListOncePlaySaveAndShare() throws Exception {
        // Of the three files, only the two mp4 files should be listed.
        File dir = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
        for (String n : new String[]{"x.mp4", "y.mp4", "z.jpg"}) TestSupport.write(dir, n, 8);
        List<Runnable> scans = new ArrayList<>();
        // AsyncTask work is queued in scans instead of running, so the test decides when each
        // folder scan happens.
        ShadowPausedAsyncTask.overrideExecutor(scans::add);
        MainSceen screen = TestSupport.mainScreen();
        StatusFragment status = openWhatsapp(screen);
        // Switching to the video page comes before the queued scans are run.
        status.viewPager.setCurrentItem(1);
        RecyclerView grid = videoGrid(status, scans);
        assertEquals(2, grid.getChildCount());

        Set<String> played = new HashSet<>();
        for (int i = 0; i < 2; i++) {
            // Both the thumbnail and the play button must start Video_Play with the file in the
            // medium extra; playerMode is reset first so reading 1 shows this click set it.
            for (int id : new int[]{R.id.imageview, R.id.play}) {
                Video_Play.playerMode = 0;
                click(grid.getChildAt(i), id);
                Intent player = shadowOf(screen).getNextStartedActivity();
                assertEquals(Video_Play.class.getName(), player.getComponent().getClassName());
                assertEquals(1, Video_Play.playerMode);
                played.add(new File(player.getStringExtra("medium")).getName());
            }
        }
        assertEquals(Set.of("x.mp4", "y.mp4"), played);

        View row = grid.getChildAt(1);
        // VideosFragment.files is static and is read at index 1 to match the second row.
        String name = VideosFragment.files.get(1).getName();
        click(row, R.id.save);
        assertFalse(new File(MainSceen.downloadDir, name).exists());
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Video Saved Successfully.", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(MainSceen.downloadDir, name).isFile());
        assertEquals(View.GONE, row.findViewById(R.id.save).getVisibility());

        click(row, R.id.share);
        Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/mp4", send.getType());
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith(name));

        // Opening the tile again lists each status once.
        screen.onBackPressed();
        TestSupport.idle();
        assertEquals(2, videoGrid(openWhatsapp(screen), scans).getChildCount());
    }

    @Test
    public void moreButtonShowsBothListsNewestFirstOnceAndRowDeleteRemovesIt() {
        // Opening the lists from the more button shows them as tabs.
        addRows();
        // A schema upgrade rebuilds the sites and keeps both lists.
        BookmarkDatabase db = new BookmarkDatabase(RuntimeEnvironment.getApplication());
        // The upgrade from schema 1 to 2 runs on the rows just inserted; both lists must still
        // show them afterwards.
        db.onUpgrade(db.getWritableDatabase(), 1, 2);
        MainSceen screen = TestSupport.mainScreen();
        BookmarkHistoryFragment tabs = openMore(screen);
        assertEquals("Bookmark", tabs.tabLayout.getTabAt(0).getText().toString());
        assertEquals("History", tabs.tabLayout.getTabAt(1).getText().toString());
        BookmarkFragment bookmarks = child(tabs, BookmarkFragment.class);
        HistoryFragment history = child(tabs, HistoryFragment.class);
        // Inside the tabbed panel, the list's own toolbar is hidden.
        assertEquals(View.GONE, bookmarks.toolbar.getVisibility());
        // Rows are inserted oldest first as B, A, C, A. Newest first this is A, C, A, B; keeping
        // each link only at its newest place gives A, C, B.
        assertEquals(List.of(A, C, B), links(bookmarks.recyclerView));
        assertEquals(List.of(A, C, B), links(history.recyclerView));

        // Row 1 is C, so deleting it from bookmarks leaves A, B. Row 2 of history is B, which
        // leaves A, C.
        click(bookmarks.recyclerView.getChildAt(1), R.id.delete);
        assertEquals("Removed from bookmark", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(A, B), links(bookmarks.recyclerView));
        tabs.viewPager.setCurrentItem(1);
        TestSupport.idle();
        click(history.recyclerView.getChildAt(2), R.id.delete);
        assertEquals("Removed from history", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(A, C), links(history.recyclerView));
    }

    @Test
    public void clearAsksNoKeepsRowsYesEmpties() {
        addRows();
        BookmarkHistoryFragment tabs = openMore(TestSupport.mainScreen());
        BookmarkFragment bookmarks = child(tabs, BookmarkFragment.class);
        HistoryFragment history = child(tabs, HistoryFragment.class);
        // No keeps everything: three rows shown, yet four in the table, because the repeated A is
        // stored twice. Yes empties both the table and the list.
        bookmarks.deleteButton.performClick();
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(3, links(bookmarks.recyclerView).size());
        assertEquals(4, count("bookmark_table"));
        bookmarks.deleteButton.performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, count("bookmark_table"));
        assertEquals(0, links(bookmarks.recyclerView).size());

        // History's clear button is used only after its page has been selected and laid out.
        tabs.viewPager.setCurrentItem(1);
        TestSupport.idle();
        history.deleteButton.performClick();
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(4, count("history_table"));
        history.deleteButton.performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, count("history_table"));
        assertEquals(0, links(history.recyclerView).size());
    }

    @Test
    public void aRowOpensItsLinkInTheBrowser() {
        addRows();
        // Each tab gets a fresh screen. Row 2 is B in both lists, and clicking it must show the
        // browser fragment loading B.
        for (int tab = 0; tab < 2; tab++) {
            MainSceen screen = TestSupport.mainScreen();
            BookmarkHistoryFragment tabs = openMore(screen);
            tabs.viewPager.setCurrentItem(tab);
            TestSupport.idle();
            Fragment list = tab == 0 ? child(tabs, BookmarkFragment.class) : child(tabs, HistoryFragment.class);
            RecyclerView rv = list.getView().findViewById(R.id.bookmark_recyclerview);
            rv.getChildAt(2).performClick();
            TestSupport.idle();
            assertTrue(screen.getSupportFragmentManager().findFragmentByTag("browser").isVisible());
            assertEquals(B, shadowOf(BrowserFragment.webView).getLastLoadedUrl());
        }
    }

    @Test
    public void bookmarkHistoryActShowsBothLists() {
        addRows();
        // reset() runs before this activity is built directly, without the main screen.
        TestSupport.reset();
        BookmarkHistoryAct act = Robolectric.buildActivity(BookmarkHistoryAct.class).setup().visible().get();
        TestSupport.idle();
        assertEquals("Bookmark", act.tabLayout.getTabAt(0).getText().toString());
        assertEquals("History", act.tabLayout.getTabAt(1).getText().toString());
        // The activity's fragments are taken in pager order: bookmarks first, then history.
        List<Fragment> pages = act.getSupportFragmentManager().getFragments();
        assertEquals(List.of(A, C, B), links(((BookmarkFragment) pages.get(0)).recyclerView));
        assertEquals(List.of(A, C, B), links(((HistoryFragment) pages.get(1)).recyclerView));
    }

    @Test
    public void browserMenuOpensEachListAloneWithToolbar() {
        addRows();
        MainSceen screen = TestSupport.mainScreen();
        openMore(screen); // sets bookmarkOpened; the menu must clear it
        // The listener is built with a null argument. Each menu item must open its list by itself,
        // under its own tag and with its toolbar visible.
        MenuItemClickListener menu = new MenuItemClickListener(null);
        menu.onMenuItemClick(new RoboMenuItem(R.id.bookmark));
        TestSupport.idle();
        BookmarkFragment bookmarks = (BookmarkFragment) screen.getSupportFragmentManager().findFragmentByTag("bookmark");
        assertTrue(bookmarks.isVisible());
        assertEquals(View.VISIBLE, bookmarks.toolbar.getVisibility());
        assertEquals(List.of(A, C, B), links(bookmarks.recyclerView));

        // The more panel is opened again before the history item is tried, so that path is checked
        // with the same flag set.
        openMore(screen);
        menu.onMenuItemClick(new RoboMenuItem(R.id.history));
        TestSupport.idle();
        HistoryFragment history = (HistoryFragment) screen.getSupportFragmentManager().findFragmentByTag("history");
        assertTrue(history.isVisible());
        assertEquals(View.VISIBLE, history.toolbar.getVisibility());
        assertEquals(List.of(A, C, B), links(history.recyclerView));
    }

    // Oldest first: B, A, C, A. Both tables get the same four rows.
    static void addRows() {
        // Bookmarks go through insertBookmark. History rows are inserted raw, with the title "t"
        // plus the link and a null icon.
        BookmarkDatabase db = new BookmarkDatabase(RuntimeEnvironment.getApplication());
        for (String url : new String[]{B, A, C, A}) {
            db.insertBookmark("t" + url, url, null);
            ContentValues v = new ContentValues();
            v.put("NAMEHIS", "t" + url);
            v.put("LINKHIS", url);
            v.putNull("ICONHIS");
            db.getWritableDatabase().insert("history_table", null, v);
        }
    }

    static int count(String table) {
        // Counts stored rows, including repeated links, so after addRows each table holds four.
        return (int) android.database.DatabaseUtils.queryNumEntries(
            new BookmarkDatabase(RuntimeEnvironment.getApplication()).getReadableDatabase(), table);
    }

    // Robolectric gives each test new external storage, but STATUS_DIR was fixed when the class
    // loaded, in an earlier test's: this test's storage is moved there (so sharing finds the
    // file under FileProvider's root) and the folder emptied of that test's files.
    static File imageStatusDir() {
        File dir = new File(ImagesFragment.STATUS_DIR);
        // STATUS_DIR lies three levels below the storage root, so three getParentFile steps reach
        // the root to point storage at. Only files directly inside the folder are deleted; a
        // missing folder gives null and nothing is deleted.
        ShadowEnvironment.setExternalStorageDirectory(dir.getParentFile().getParentFile().getParentFile().toPath());
        File[] old = dir.listFiles();
        if (old != null) for (File f : old) f.delete();
        return dir;
    }

    static StatusFragment openWhatsapp(MainSceen screen) {
        // Tile 3 is the Whatsapp tile; the status fragment is then looked up by its Whatsapp tag.
        screen.sitesRecyclerView.getChildAt(3).findViewById(R.id.linear_main).performClick();
        TestSupport.idle();
        return (StatusFragment) screen.getSupportFragmentManager().findFragmentByTag("Whatsapp");
    }

    // Runs the folder scans queued on the test's executor: the lists take their rows only on the
    // main thread.
    static RecyclerView videoGrid(StatusFragment status, List<Runnable> scans) {
        scans.forEach(Runnable::run);
        // Clearing the queue means a later call runs only scans queued after this one.
        scans.clear();
        // The scans have run but the main looper has not, so the list must still be empty here.
        assertTrue(VideosFragment.items.isEmpty());
        TestSupport.idle();
        return ((VideosFragment) status.adapter.fragments.get(1)).recyclerView;
    }

    static BookmarkHistoryFragment openMore(MainSceen screen) {
        // Opens the panel through the view with id more_fragment, then looks it up by its
        // bookmarkhistory tag.
        screen.findViewById(R.id.more_fragment).performClick();
        TestSupport.idle();
        return (BookmarkHistoryFragment) screen.getSupportFragmentManager().findFragmentByTag("bookmarkhistory");
    }

    static <T extends Fragment> T child(BookmarkHistoryFragment tabs, Class<T> type) {
        // Searches the panel's child fragments; if none has the given type, it throws
        // AssertionError, which fails the test.
        for (Fragment f : tabs.getChildFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError("no " + type.getSimpleName());
    }

    static List<String> links(RecyclerView rv) {
        // Idles first so pending adapter changes are laid out. Only rows currently laid out are
        // read.
        TestSupport.idle();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) out.add(((TextView) rv.getChildAt(i).findViewById(R.id.link)).getText().toString());
        return out;
    }

    static void click(View row, int id) {
        row.findViewById(id).performClick();
        TestSupport.idle();
    }

    static void answer(int which) {
        Dialog d = ShadowDialog.getLatestDialog();
        // The dialogs here come from either the framework or AppCompat, so both AlertDialog
        // classes are handled. which is a DialogInterface button constant such as BUTTON_POSITIVE
        // or BUTTON_NEGATIVE.
        View button = d instanceof android.app.AlertDialog ? ((android.app.AlertDialog) d).getButton(which)
            : ((androidx.appcompat.app.AlertDialog) d).getButton(which);
        button.performClick();
        TestSupport.idle();
    }
}
