/*
 * Checks the app's smaller pieces one at a time, each built directly rather than reached through
 * the main screen: the sites form, the rating dialog, the three JSON fetchers, the Dailymotion
 * video task, FileUtils, the button background helper and the video view's listener. Network code
 * is pointed at a local HttpServer from TestSupport.serve, which returns one canned JSON body at
 * the URL given by local(server). Each server is stopped before the test ends. File tests work
 * inside a TemporaryFolder, and UI results are read from the latest toast, dialog or started
 * activity.
 */
package com.renberia.webbrowser;

import static com.renberia.webbrowser.TestSupport.serve;
import static com.renberia.webbrowser.TestSupport.local;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.preference.PreferenceManager;
import android.widget.TextView;

import app.browser.ui.DownloadResultCallback;
import app.fetch.JsonSourceFetcher;
import app.fetch.QualityOptionsFetcher;
import app.fetch.VimeoConfigFetcher;
import app.io.FileUtils;
import app.network.VideoUrlTask;
import app.shape.BackgroundButton;
import app.shape.ButtonBackgroundHelper;
import app.shape.ButtonRippleDrawable;

import com.renberia.webbrowser.Act.MainAct;
import com.renberia.webbrowser.VideoPlay.MyVideoView;
import com.renberia.webbrowser.rateapp.RateApp_Dialog;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The sites form, the rating dialog, the fetchers, FileUtils, the button background and the
 * player's view.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {
    /**
     * Gives each test a new directory, removed after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void sitesFormAddsShowsUpdatesAndDeletes() {
        // On an empty table, View All only toasts "Nothing found". The first insert gets ID 1,
        // which the later update and delete rely on.
        MainAct form = Robolectric.buildActivity(MainAct.class).setup().get();
        form.viewAllButton.performClick();
        assertEquals("Nothing found", ShadowToast.getTextOfLatestToast());

        form.nameInput.setText("News");
        form.surnameInput.setText("https://news.example");
        form.addButton.performClick();
        assertEquals("Data Inserted", ShadowToast.getTextOfLatestToast());
        form.viewAllButton.performClick();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        // The dialog lists each row as labelled lines, so a prefix check covers the single row.
        assertTrue(message.getText().toString().startsWith("Id :1\nName :News\nSurname :https://news.example\n"));

        form.idInput.setText("1");
        form.nameInput.setText("Daily news");
        form.updateButton.performClick();
        // Reads the table directly, so the check does not depend on the form's own display.
        Cursor cursor = form.databaseHelper.getReadableDatabase().rawQuery("select SITESNAME from Sites_table where ID = 1", null);
        cursor.moveToFirst();
        assertEquals("Daily news", cursor.getString(0));
        cursor.close();

        // With id 1 still entered, the first delete removes the row and the second finds nothing,
        // which reports failure.
        form.deleteButton.performClick();
        assertEquals("Data Deleted", ShadowToast.getTextOfLatestToast());
        form.deleteButton.performClick();
        assertEquals("Data not Deleted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ratingLabelsAndOkCountsUpToTwoThenOpensTheStore() {
        RateApp_Dialog rate = Robolectric.buildActivity(RateApp_Dialog.class).setup().get();
        // Each rating value sets its own label as soon as it changes.
        rate.ratingBar.setRating(1);
        assertEquals("Bad", rate.reviewView.getText().toString());
        rate.ratingBar.setRating(5);
        assertEquals("Grate !!!", rate.reviewView.getText().toString());
        rate.notView.performClick();
        assertTrue(rate.isFinishing());

        // Each pass builds a new dialog and presses OK. The stored firsttime count ends at 2 after
        // three presses, and the third press starts the store page through the market scheme and
        // closes the dialog.
        for (int i = 0; i < 3; i++) {
            rate = Robolectric.buildActivity(RateApp_Dialog.class).setup().get();
            rate.okView.performClick();
        }
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(rate).getInt("firsttime", 0));
        assertEquals("market://details?id=com.renberia.webbrowser", shadowOf(rate).getNextStartedActivity().getDataString());
        assertTrue(rate.isFinishing());

        // With no store app the page opens on the web.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        rate = Robolectric.buildActivity(RateApp_Dialog.class).setup().get();
        rate.okView.performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.renberia.webbrowser", shadowOf(rate).getNextStartedActivity().getDataString());
    }

    @Test
    public void vimeoFetcherTakesTheIdAndTheLastProgressiveUrl() throws Exception {
        // The config URL is built from the numeric id at the end of the link. A link with no id
        // throws ParseException with offset -1.
        VimeoConfigFetcher fetcher = new VimeoConfigFetcher("https://vimeo.com/m/76979871");
        assertEquals("https://player.vimeo.com/video/76979871/config", fetcher.configUrl);
        try {
            new VimeoConfigFetcher("https://vimeo.com/search");
            fail();
        } catch (ParseException e) {
            assertEquals(-1, e.getErrorOffset());
        }
        // The fetcher's target is replaced by the local server; an empty progressive list must
        // give null rather than throw.
        HttpServer server = serve("{\"request\":{\"files\":{\"progressive\":[]}}}");
        fetcher.configUrl = local(server);
        assertNull(fetcher.getProgressiveUrl());
        server.stop(0);
    }

    @Test
    public void qualityFetcherTakesTheSecondOptionElseTheFirst() throws Exception {
        // With three options the second, "high", is chosen; with one the only option is chosen;
        // with none the result is null.
        HttpServer two = serve("{\"quality_options\":[{\"source\":\"low\"},{\"source\":\"high\"},{\"source\":\"top\"}]}");
        HttpServer one = serve("{\"quality_options\":[{\"source\":\"only\"}]}");
        HttpServer none = serve("{\"quality_options\":[]}");
        assertEquals("high", new QualityOptionsFetcher(local(two)).getQualitySource());
        assertEquals("only", new QualityOptionsFetcher(local(one)).getQualitySource());
        assertNull(new QualityOptionsFetcher(local(none)).getQualitySource());
        none.stop(0);
        // Once its server has stopped, the connection fails and the fetcher still answers null
        // instead of throwing.
        assertNull(new QualityOptionsFetcher(local(none)).getQualitySource());
        two.stop(0);
        one.stop(0);
    }

    @Test
    public void jsonFetcherTakesTheLastSourceOfTheVideoList() throws Exception {
        // The last entry of videos.list wins, so b.mp4 is chosen over a.mp4; an empty list gives
        // null.
        HttpServer list = serve("{\"videos\":{\"list\":[{\"source\":\"a.mp4\"},{\"source\":\"b.mp4\"}]}}");
        HttpServer empty = serve("{\"videos\":{\"list\":[]}}");
        assertEquals("b.mp4", new JsonSourceFetcher(local(list)).getVideoSource());
        assertNull(new JsonSourceFetcher(local(empty)).getVideoSource());
        list.stop(0);
        empty.stop(0);
    }

    // Runs the task against a local answer; the callback records what it is handed.
    static List<Map<String, String>> runTask(String answer, String path, boolean alwaysNotify) throws Exception {
        HttpServer server = serve(answer);
        String prefix = local(server);
        // The task inserts "/json/" 27 characters in, where a Dailymotion page's path starts.
        String url = prefix + "/" + "x".repeat(26 - prefix.length()) + path;
        List<Map<String, String>> calls = new ArrayList<>();
        // The callback records only the map it is given; the title argument is ignored.
        VideoUrlTask task = new VideoUrlTask(RuntimeEnvironment.getApplication(), url, alwaysNotify, new DownloadResultCallback(null) {
            @Override
            public void onSuccess(HashMap<String, String> hashMap, String fbTitle) {
                calls.add(hashMap);
            }
        });
        task.execute();
        // Waits until the task has finished or been cancelled. Then idle() runs the result
        // delivery queued on the main looper, so the recorded calls are complete before the server
        // stops.
        TestSupport.waitFor(() -> task.getStatus() == android.os.AsyncTask.Status.FINISHED || task.isCancelled());
        TestSupport.idle();
        server.stop(0);
        return calls;
    }

    @Test
    public void videoUrlTaskLabelsEachStreamAndSkipsNullOnes() throws Exception {
        // Each stream key maps to its own label: sd to Download, ld to 240p, the base URL to 380p,
        // hq to 480p and hd1080 to 1080p. The hd entry holds the text "null" and is dropped.
        List<Map<String, String>> calls = runTask("{\"title\":\"T\",\"stream_h264_sd_url\":\"sd\",\"stream_h264_ld_url\":\"ld\",\"stream_h264_url\":\"base\","
                + "\"stream_h264_hq_url\":\"hq\",\"stream_h264_hd_url\":\"null\",\"stream_h264_hd1080_url\":\"full\"}", "/video/x1", true);
        assertEquals(1, calls.size());
        assertEquals(Map.of("Download", "sd", "240p", "ld", "380p", "base", "480p", "hq", "1080p", "full"), calls.get(0));
    }

    @Test
    public void videoUrlTaskNotifiesAsItsFlagSays() throws Exception {
        // With the flag true, an answer holding no streams produces no callback. With it false,
        // there is exactly one callback, carrying an empty map.
        assertEquals(0, runTask("{\"title\":\"T\"}", "/video/x1", true).size());
        List<Map<String, String>> calls = runTask("{\"title\":\"T\"}", "/video/x1", false);
        assertEquals(1, calls.size());
        assertTrue(calls.get(0).isEmpty());
        // A playlist link without a query is fetched as it is.
        assertEquals(1, runTask("{\"title\":\"T\"}", "/video/x1/playlist", false).size());
        // A link without "video" is cancelled before it is fetched.
        assertEquals(0, runTask("{\"stream_h264_sd_url\":\"sd\"}", "/clip/x1", false).size());
    }

    @Test
    public void deleteRecursivelyRemovesTheTreeCountingEachFileOnce() throws Exception {
        // TestSupport.write is trusted here to create sub along with its file. The expected total
        // is the two files' 10 + 20 bytes plus the length each directory reports, counted once.
        File root = folder.newFolder("tree");
        File sub = new File(root, "sub");
        TestSupport.write(root, "a.mp4", 10);
        TestSupport.write(sub, "b.mp4", 20);
        long expected = 30 + root.length() + sub.length();
        // deletedBytes is a static running total, so only the change across this call is measured.
        long before = FileUtils.deletedBytes;
        assertTrue(FileUtils.deleteRecursively(root));
        assertFalse(root.exists());
        assertEquals(expected, FileUtils.deletedBytes - before);
        // The tree is gone, so a second delete returns false.
        assertFalse(FileUtils.deleteRecursively(root));

        // A dotted host and an about: URL count as URLs; a plain word does not.
        assertTrue(FileUtils.isUrl("example.com"));
        assertTrue(FileUtils.isUrl("about:blank"));
        assertFalse(FileUtils.isUrl("cats"));
    }

    @Test
    public void buttonBackgroundIsBuiltRoundedTintedAndStrokedThenUpdated() {
        BackgroundButton button = new BackgroundButton(RuntimeEnvironment.getApplication(), null);
        ButtonBackgroundHelper helper = new ButtonBackgroundHelper(button);
        // The fields are set by hand, so the built drawables can be checked against known values.
        helper.cornerRadius = 8;
        helper.strokeWidth = 2;
        helper.strokeColor = ColorStateList.valueOf(Color.RED);
        helper.backgroundTint = ColorStateList.valueOf(Color.BLUE);
        helper.insetLeft = 4;
        Drawable original = button.getBackground();
        // Before any background has been built, updating leaves the button's existing background
        // in place.
        helper.updateBackground();
        assertSame(original, button.getBackground());

        // The built ripple wraps an inset, which wraps a two-layer drawable: the helper's fill
        // shape under its stroke shape.
        ButtonRippleDrawable ripple = (ButtonRippleDrawable) helper.buildBackground();
        LayerDrawable layers = (LayerDrawable) ((InsetDrawable) ripple.getDrawable(0)).getDrawable();
        assertSame(helper.fillShape, layers.getDrawable(0));
        assertSame(helper.strokeShape, layers.getDrawable(1));
        assertEquals(8f, helper.fillShape.getCornerRadius(), 0.01f);
        // Once a background has been built, updating installs a freshly built ripple, not the
        // instance returned above.
        helper.updateBackground();
        assertTrue(button.getBackground() instanceof ButtonRippleDrawable);
        assertFalse(button.getBackground() == ripple);
    }

    @Test
    public void playerViewTellsItsListenerAfterStartAndPause() {
        // start() and pause() must notify the listener in call order, play then pause.
        MyVideoView view = new MyVideoView(RuntimeEnvironment.getApplication(), null);
        List<String> calls = new ArrayList<>();
        view.setOnPlayPauseListener(new MyVideoView.PlayPauseListener() {
            @Override
            public void onVideoPause() {
                calls.add("pause");
            }

            @Override
            public void onVideoPlay() {
                calls.add("play");
            }
        });
        view.start();
        view.pause();
        assertEquals(List.of("play", "pause"), calls);
    }
}
