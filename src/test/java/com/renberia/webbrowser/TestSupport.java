/*
 * Sets up and drives the Robolectric tests of the browser. mainScreen first clears the app's
 * static state through reset, and only then builds a resumed, visible MainSceen. idle and waitFor
 * run the main looper, and waitFor keeps polling so that results posted by background threads get
 * handled. write makes zero-filled files, and serve with local gives a loopback HTTP server and
 * its base URL.
 */
package com.renberia.webbrowser;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import app.browser.ui.BrowserFragment;
import app.browser.ui.VideoListFragment;
import app.status.VideosFragment;

import androidx.core.content.FileProvider;

import com.renberia.webbrowser.Act.MainSceen;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Shared steps of the tests. The app keeps much of its state in static fields, which outlive a
 * test in Robolectric's sandbox, so each test starts from reset().
 */
public final class TestSupport {

    public static MainSceen mainScreen() {
        // This must come before the build, so that the activity's setup reads cleared statics
        // rather than those an earlier test left.
        reset();
        return Robolectric.buildActivity(MainSceen.class).setup().visible().get();
    }

    public static void reset() {
        BrowserFragment.webView = null;
        BrowserFragment.downloadButton = null;
        BrowserFragment.overlayLayout = null;
        BrowserFragment.downloadList.clear();
        MainSceen.pendingUrl = "";
        MainSceen.bookmarkOpened = false;
        MainSceen.launchedFromUri = false;
        // This is rebuilt on every reset so that it lies under this test's public Downloads
        // directory; imageDir comes after it because it nests inside downloadDir.
        MainSceen.downloadDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Browser With Video Downloader");
        MainSceen.imageDir = new File(MainSceen.downloadDir, "Images");
        VideoListFragment.videoItems = null;
        VideosFragment.items.clear();
        VideosFragment.files.clear();
        // FileProvider caches its roots, external storage among them, which Robolectric moves each test.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Runs the main looper until the condition holds, for work that a background thread finishes.
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // A condition that is already true returns at once. Otherwise it runs up to 200 rounds of
        // 25 ms, about 5 seconds, and then returns quietly even if the condition is still false,
        // so a caller that needs it must check it again.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
    }

    public static File write(File dir, String name, int bytes) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        // The file holds bytes zero bytes and replaces any file of that name; write(dir, "a.mp4",
        // 1024) gives a 1024-byte file.
        Files.write(file.toPath(), new byte[bytes]);
        return file;
    }

    // A server on this machine that answers every path with body.
    public static HttpServer serve(String body) throws IOException {
        // Port 0 lets the system pick a free port, which local reads back.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] answer = body.getBytes(StandardCharsets.UTF_8);
            // An empty body sends length 0, which HttpExchange takes as chunked encoding.
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        return server;
    }

    public static String local(HttpServer server) {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }
}
