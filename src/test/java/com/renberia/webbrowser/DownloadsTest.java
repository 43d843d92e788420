/*
 * Robolectric tests that write files into MainSceen.downloadDir and MainSceen.imageDir with chosen
 * modification times, open My downloads from the bottom bar, and check what the Videos and Images
 * lists show and do. open picks a tab and polls until the progress view is hidden and the expected
 * row count is laid out. pick and confirm press popup menu items and the positive button of the
 * latest dialog. assertShared reads the chooser an activity started and the FileProvider URI
 * inside it. The player and viewer activities are built from the intent the list started, so each
 * test checks the list and the activity it opens together.
 */
package com.renberia.webbrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.browser.ui.DownloadsFragment;
import app.browser.ui.ImageListFragment;
import app.browser.ui.VideoListFragment;
import app.model.MediaInfo;
import app.status.ImageClickListener;
import app.status.ImagesFragment;
import app.status.PlayVideoListener;
import app.status.VideosFragment;

import com.renberia.webbrowser.Act.MainSceen;
import com.renberia.webbrowser.VideoPlay.Video_Play;
import com.renberia.webbrowser.Whatsapp.ImageViewActi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * My downloads (its Videos and Images lists, their row menus and clear button), the video player
 * and the image viewer, reached from MainSceen's bottom bar with files put in the app's folders.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {

    /**
     * Each test sets this through start() before any helper that reads it.
     */
    private MainSceen screen;

    @Test
    public void videosListNonEmptyVisibleMp4sNewestFirst() throws Exception {
        screen = start();
        video("old.mp4", 2048, 1);
        video("new.mp4", 4096, 2);
        // A zero-byte file, a dot-file and a non-mp4 file are written but never listed.
        video("empty.mp4", 0, 3);
        video(".hidden.mp4", 10, 3);
        video("note.txt", 10, 3);
        RecyclerView list = list(open(VideoListFragment.class, 2));
        // Rows are ordered by modification time, newest first, and the duration field shows the
        // file size as Formatter formats it.
        assertEquals(List.of("new.mp4", "old.mp4"), texts(list, R.id.name));
        assertEquals(List.of(Formatter.formatShortFileSize(screen, 4096), Formatter.formatShortFileSize(screen, 2048)),
                texts(list, R.id.duration));
    }

    @Test
    public void imagesListNonEmptyVisibleImagesTwoToARow() throws Exception {
        screen = start();
        image("a.jpg", 1);
        image("b.png", 2);
        image("c.jpeg", 3);
        // This file is written directly rather than through image(), so it has zero bytes and no
        // chosen age.
        TestSupport.write(MainSceen.imageDir, "zero.png", 0);
        image(".hidden.jpg", 3);
        RecyclerView list = list(open(ImageListFragment.class, 3));
        // Newest first by ages 3, 2 and 1; the zero-byte and hidden files are left out.
        assertEquals(List.of("c.jpeg", "b.png", "a.jpg"), texts(list, R.id.image_name));
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
    }

    @Test
    public void scansHandTheirFilesToTheListsOnTheMainThreadOnce() throws Exception {
        screen = start();
        video("a.mp4", 10, 1);
        image("b.jpg", 1);
        List<Runnable> scans = new ArrayList<>();
        // Background tasks are captured instead of run, so the test decides when the scans happen.
        ShadowPausedAsyncTask.overrideExecutor(scans::add);
        screen.bottomNavigation.setSelectedItemId(R.id.my_download);
        TestSupport.idle();
        // The pager rebuilds the videos tab as it shows it, so an earlier view's scan is queued too.
        assertEquals(3, scans.size());
        scans.forEach(Runnable::run);
        assertEquals(0, VideoListFragment.videoItems.size() + ImageListFragment.imageFiles.size());
        TestSupport.idle();
        // Although three scans ran, each file appears only once.
        assertEquals(1, VideoListFragment.videoItems.size());
        assertEquals(1, ImageListFragment.imageFiles.size());
    }

    @Test
    public void rowMenusShareAndDeleteAfterAsking() throws Exception {
        screen = start();
        File oldVideo = video("old.mp4", 10, 1);
        video("new.mp4", 10, 2);
        File oldImage = image("old.jpg", 1);
        image("new.png", 2);
        // A share target for ACTION_SEND of any type is registered, so the chooser has an activity
        // to resolve.
        ComponentName sharer = new ComponentName("com.example.share", "com.example.share.Send");
        IntentFilter filter = IntentFilter.create(Intent.ACTION_SEND, "*/*");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(screen.getPackageManager()).addActivityIfNotPresent(sharer);
        shadowOf(screen.getPackageManager()).addIntentFilterForActivity(sharer, filter);

        RecyclerView videos = list(open(VideoListFragment.class, 2));
        // Video rows open their popup from R.id.more and image rows from R.id.delete; the second
        // row is the older file.
        shareThenDeleteSecondRow(videos, R.id.more, oldVideo);
        assertEquals(List.of("new.mp4"), texts(videos, R.id.name));
        assertEquals("video delete successfully", ShadowToast.getTextOfLatestToast());
        RecyclerView images = list(open(ImageListFragment.class, 2));
        shareThenDeleteSecondRow(images, R.id.delete, oldImage);
        assertEquals(List.of("new.png"), texts(images, R.id.image_name));
        assertEquals("Image delete successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clearListAsksThenDeletesEveryListedFile() throws Exception {
        screen = start();
        File[] files = {video("a.mp4", 10, 1), video("b.mp4", 10, 2), image("c.jpg", 1), image("d.png", 2)};
        VideoListFragment videos = open(VideoListFragment.class, 2);
        // Clear asks first, and the files stay until the dialog is confirmed.
        videos.deleteButton.performClick();
        TestSupport.idle();
        assertTrue(files[0].exists());
        confirm();
        assertEquals("All video deleted successfully", ShadowToast.getTextOfLatestToast());
        // The list itself is emptied as well as the folder.
        assertEquals(0, list(videos).getChildCount());
        ImageListFragment images = open(ImageListFragment.class, 2);
        images.deleteButton.performClick();
        TestSupport.idle();
        confirm();
        assertEquals(0, list(images).getChildCount());
        // The file name is the assertion message, so a failure names the file that was left
        // behind.
        for (File f : files) assertFalse(f.getName(), f.exists());
    }

    @Test
    public void emptyFoldersShowEmptyListsAndClearSaysSo() throws Exception {
        screen = start();
        // With zero rows, clear shows a toast instead of a confirm dialog.
        open(VideoListFragment.class, 0).deleteButton.performClick();
        assertEquals("List is already empty", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        open(ImageListFragment.class, 0).deleteButton.performClick();
        assertEquals("List is already empty", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void playerPlaysPausesSeeksStepsSharesAndCloses() throws Exception {
        screen = start();
        File old = video("old.mp4", 10, 1);
        File neu = video("new.mp4", 10, 2);
        // Tapping the first row, the newest file, starts the player with an intent.
        list(open(VideoListFragment.class, 2)).getChildAt(0).performClick();
        Video_Play player = Robolectric.buildActivity(Video_Play.class, shadowOf(screen).getNextStartedActivity()).setup().visible().get();
        assertEquals(neu.getPath(), shadowOf(player.videoView).getVideoPath());
        assertEquals("new.mp4", text(player.titleView));
        // Registers a length of 65000 ms for the path so prepare succeeds; 65000 ms is 65 s, shown
        // as 01:05.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(neu.getPath()), new ShadowMediaPlayer.MediaInfo(65000, 0));
        MediaPlayer media = new MediaPlayer();
        media.setDataSource(neu.getPath());
        media.prepare();
        // The prepared callback is called by hand with the prepared player, so the view reads the
        // length and starts playing.
        shadowOf(player.videoView).getOnPreparedListener().onPrepared(media);
        assertEquals("01:05", text(player.totalTimeView));
        assertTrue(player.videoView.isPlaying());
        player.playPauseButton.performClick();
        assertFalse(player.videoView.isPlaying());
        player.playPauseButton.performClick();
        assertTrue(player.videoView.isPlaying());
        // A right key moves the bar by a twentieth of its length, as the user's own change.
        player.seekBar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        // A twentieth of 65000 ms is 3250 ms.
        assertEquals(3250, player.videoView.getCurrentPosition());
        // The current-time label is refreshed by delayed main-thread work, so 200 ms of looper
        // time is let pass; 3250 ms shows as 00:03.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("00:03", text(player.currentTimeView));
        // On the newest file, previous only shows a toast. Next moves to the older file, and next
        // again comes back round to new.mp4.
        player.prevButton.performClick();
        assertEquals("No Video ahead....", ShadowToast.getTextOfLatestToast());
        player.nextButton.performClick();
        assertEquals(old.getPath(), shadowOf(player.videoView).getVideoPath());
        assertEquals("old.mp4", text(player.titleView));
        player.nextButton.performClick();
        assertEquals("new.mp4", text(player.titleView));
        player.shareButton.performClick();
        assertShared(player, neu);
        player.returnButton.performClick();
        assertTrue(player.isFinishing());
    }

    @Test
    public void playerOpenedWithFileUriPlaysItWithoutNextOrPrevious() throws Exception {
        screen = start();
        File clip = video("clip.mp4", 10, 1);
        // Another app's VIEW of a video file reaches the player.
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(clip), "video/mp4");
        // The manifest's VIEW filter for video files must resolve to exactly one activity, the
        // player.
        List<ResolveInfo> players = screen.getPackageManager().queryIntentActivities(view, 0);
        assertEquals(1, players.size());
        assertEquals(Video_Play.class.getName(), players.get(0).activityInfo.name);
        Video_Play player = Robolectric.buildActivity(Video_Play.class, view).setup().get();
        assertEquals(clip.getPath(), shadowOf(player.videoView).getVideoPath());
        assertEquals("clip.mp4", text(player.titleView));
        // A single file opened from a URI has no list to step through, so both step buttons are
        // hidden.
        assertEquals(View.GONE, player.nextButton.getVisibility());
        assertEquals(View.GONE, player.prevButton.getVisibility());

        // A provider that gives no file path: the player says so and closes.
        player = Robolectric.buildActivity(Video_Play.class, new Intent(Intent.ACTION_VIEW, Uri.parse("content://com.example.videos/5"))).setup().get();
        assertTrue(player.isFinishing());
        assertEquals("Video not found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void statusPlayerSavesACopyIntoTheDownloadFolder() throws Exception {
        screen = start();
        // The status file sits in the WhatsApp status folder under external storage, outside the
        // app's own folders.
        File status = TestSupport.write(new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses"), "s.mp4", 64);
        MediaInfo info = new MediaInfo();
        info.source = status.getPath();
        // The static lists the status adapter reads are filled by hand before the listener is
        // built.
        VideosFragment.items.add(info);
        VideosFragment.files.add(status);
        new PlayVideoListener(new VideosFragment().new StatusAdapter(screen, VideosFragment.items, VideosFragment.files), 0).onClick(null);
        Video_Play player = Robolectric.buildActivity(Video_Play.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        player.saveButton.performClick();
        confirm();
        assertEquals("Video Saved Successfully.", ShadowToast.getTextOfLatestToast());
        // The saved copy keeps all 64 bytes of the source.
        assertEquals(64, new File(MainSceen.downloadDir, "s.mp4").length());
    }

    @Test
    public void imageViewerPagesFromTheTappedImageAndShares() throws Exception {
        screen = start();
        File a = image("a.jpg", 1);
        image("b.png", 2);
        image("c.jpeg", 3);
        // The second cell, b.png, is tapped. The viewer opens at index 1 and shows 1-based
        // counters.
        list(open(ImageListFragment.class, 3)).getChildAt(1).findViewById(R.id.imageview).performClick();
        ImageViewActi viewer = Robolectric.buildActivity(ImageViewActi.class, shadowOf(screen).getNextStartedActivity()).setup().visible().get();
        assertEquals(List.of(1, "2", "3", "b.png"), List.of(viewer.pager.getCurrentItem(), text(viewer.currentView),
                text(viewer.totalView), viewer.toolbar.getTitle().toString()));
        // Paging to index 2 moves the counter to 3 and the title to a.jpg, the oldest image.
        viewer.pager.setCurrentItem(2);
        TestSupport.idle();
        assertEquals(List.of("3", "a.jpg"), List.of(text(viewer.currentView), viewer.toolbar.getTitle().toString()));
        viewer.shareButton.performClick();
        assertShared(viewer, a);
    }

    @Test
    public void statusImageViewerDownloadSavesACopyIntoTheImagesFolder() throws Exception {
        screen = start();
        File status = TestSupport.write(new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses"), "s.jpg", 64);
        // The adapter gets its own mutable list that holds just the status image.
        new ImageClickListener(new ImagesFragment.ImageAdapter(new ArrayList<>(List.of(status)), screen), 0).onClick(null);
        ImageViewActi viewer = Robolectric.buildActivity(ImageViewActi.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        viewer.downloadButton.performClick();
        confirm();
        assertEquals("Picture Saved Successfully.", ShadowToast.getTextOfLatestToast());
        assertEquals(64, new File(MainSceen.imageDir, "s.jpg").length());
    }

    // On a device the public Download folder lies inside external storage, the root of the app's
    // FileProvider (external-path "."); Robolectric keeps the two apart.
    private static MainSceen start() {
        // Called before mainScreen(), so the screen starts with external storage already moved.
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        ShadowEnvironment.setExternalStorageDirectory(downloads.getParentFile().toPath());
        return TestSupport.mainScreen();
    }

    /**
     * Share is checked first, then delete; the file must survive until the confirm dialog is
     * accepted.
     */
    private void shareThenDeleteSecondRow(RecyclerView list, int more, File second) {
        list.getChildAt(1).findViewById(more).performClick();
        pick("Share");
        assertShared(screen, second);
        list.getChildAt(1).findViewById(more).performClick();
        pick("Delete");
        assertTrue(second.exists());
        confirm();
        assertFalse(second.exists());
    }

    private static void assertShared(Activity activity, File file) {
        // Each call consumes the next started activity, so calls must follow the order of the
        // shares.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI uses the app's FileProvider authority, and its path ends with the file's name.
        assertEquals("com.renberia.webbrowser.provider", stream.getAuthority());
        assertTrue(stream.getPath(), stream.getPath().endsWith("/" + file.getName()));
    }

    // Clicks the item titled title in the popup menu open on screen (the newest window).
    private static void pick(String title) {
        // Idles first so the popup window is attached before the window list is read.
        TestSupport.idle();
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        // The popup is taken to be the window added last.
        ListView menu = findList(windows.get(windows.size() - 1));
        for (int i = 0; i < menu.getCount(); i++) {
            if (title.equals(((MenuItem) menu.getItemAtPosition(i)).getTitle().toString())) {
                menu.performItemClick(null, i, i);
                TestSupport.idle();
                return;
            }
        }
        // Fails the test when no item has that title.
        throw new AssertionError("no menu item " + title);
    }

    private static ListView findList(View v) {
        // Searches depth-first, children before the view itself, and returns the first ListView
        // found or null.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView found = findList(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return v instanceof ListView ? (ListView) v : null;
    }

    // Presses the positive button of the dialog on screen (android.app or appcompat).
    private static void confirm() {
        // The latest dialog may be a framework or an AppCompat AlertDialog, and each type has its
        // own button getter.
        Dialog d = ShadowDialog.getLatestDialog();
        (d instanceof AlertDialog ? ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE)
                : ((androidx.appcompat.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE)).performClick();
        TestSupport.idle();
    }

    // Files modified at age: a larger age is newer.
    private static File video(String name, int bytes, int age) throws Exception {
        // Videos take a chosen byte count because the list shows the file size.
        return aged(TestSupport.write(MainSceen.downloadDir, name, bytes), age);
    }

    private static File image(String name, int age) throws Exception {
        return aged(TestSupport.write(MainSceen.imageDir, name, 10), age);
    }

    private static File aged(File f, int age) {
        // Age 1 is 1000000 ms after the epoch and age 2 is 2000000 ms, so a larger age sorts as
        // newer.
        f.setLastModified(age * 1000_000L);
        return f;
    }

    // Opens My downloads on the bar unless it is open, shows the tab and waits for its rows.
    private <T extends Fragment> T open(Class<T> tab, int rows) throws Exception {
        // My downloads is selected only while its fragment is absent, so later calls reuse the
        // open one.
        if (screen.getSupportFragmentManager().findFragmentByTag("MyDownload") == null) {
            screen.bottomNavigation.setSelectedItemId(R.id.my_download);
            TestSupport.idle();
        }
        DownloadsFragment downloads = (DownloadsFragment) screen.getSupportFragmentManager().findFragmentByTag("MyDownload");
        // Videos is page 0 and Images is page 1.
        downloads.viewPager.setCurrentItem(tab == VideoListFragment.class ? 0 : 1);
        TestSupport.idle();
        T found = tab.cast(downloads.getChildFragmentManager().getFragments().stream().filter(tab::isInstance).findFirst().get());
        // Scans run in the background, so the helper polls until the progress view is hidden and
        // the expected rows are laid out.
        TestSupport.waitFor(() -> found.getView().findViewById(R.id.progress).getVisibility() == View.GONE
                && list(found).getChildCount() == rows);
        assertEquals(rows, list(found).getChildCount());
        return found;
    }

    private static RecyclerView list(Fragment f) {
        // Both tabs keep their list under the id bookmark_recyclerview.
        return f.getView().findViewById(R.id.bookmark_recyclerview);
    }

    private static String text(TextView v) {
        return v.getText().toString();
    }

    private static List<String> texts(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        // Reads only children the list has laid out.
        for (int i = 0; i < list.getChildCount(); i++) out.add(text(list.getChildAt(i).findViewById(id)));
        return out;
    }
}
