/*
 * Hosts an in-app browser whose WebView reports each loaded resource and each finished page back
 * to this fragment. Resource URLs containing .mp4, and progressive links fetched for Vimeo pages,
 * go through addVideo into the shared downloadList, which listVideos binds to the overlay. A
 * background thread then fills in each video's length and frame and lists the videos again. Every
 * finished page is written to history_table, and Dailymotion video pages rebind the download
 * button to a stream lookup. onCreateView must run first, since it assigns the static views that
 * the other methods use.
 */
package app.browser.ui;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.database.BookmarkDatabase;
import app.fetch.VimeoConfigFetcher;
import app.model.MediaInfo;
import app.network.VideoUrlTask;
import app.video.list.DownloadClickListener;
import app.video.list.VideoAdapter;

import com.renberia.webbrowser.Act.MainSceen;
import com.renberia.webbrowser.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The browser page: address bar, web view, menu, and the overlay listing the videos the pages load.
 * The web view, download button, found videos and overlay are static so the bottom bar, the back
 * key and the download rows can reach them.
 */
public class BrowserFragment extends Fragment {
    /**
     * Each onCreateView overwrites these statics with the new view's widgets, so they point at the
     * most recently created view.
     */
    public static WebView webView;
    public static ImageView downloadButton;
    /**
     * Outlives the fragment's views, so videos found on earlier pages stay listed after the
     * fragment is recreated; entries are unique by path.
     */
    public static ArrayList<MediaInfo> downloadList = new ArrayList<>();
    public static RelativeLayout overlayLayout;
    public EditText urlEditText;
    public ImageView menuButton;
    public RecyclerView recyclerView;
    public TextView emptyView;
    public String currentUrl;
    public String pageUrl;
    public String pageTitle;
    /**
     * Reset to null when a page starts and set when onReceivedIcon delivers one, so a page that
     * sends no icon stores a null icon in its history row.
     */
    public Drawable favicon;
    public ArrayList<String> bookmarks = new ArrayList<>();
    public ArrayList savedBookmarks;
    public BookmarkDatabase bookmarkDatabase;
    public String fileName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_browser, container, false);
        bookmarkDatabase = new BookmarkDatabase(getActivity());
        urlEditText = view.findViewById(R.id.url_edittext);
        menuButton = view.findViewById(R.id.menu);
        downloadButton = view.findViewById(R.id.download);
        overlayLayout = view.findViewById(R.id.overlay);
        recyclerView = view.findViewById(R.id.videos_recyclerview);
        emptyView = view.findViewById(R.id.empty_videos);
        webView = view.findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new PageClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                favicon = new BitmapDrawable(getResources(), icon);
            }
        });

        urlEditText.setOnKeyListener(new SearchKeyListener(this));
        urlEditText.setOnEditorActionListener(new KeyboardHideListener(this));
        urlEditText.setOnFocusChangeListener(new UrlFocusListener(this));
        menuButton.setOnClickListener(new MenuOpenListener(this));
        view.findViewById(R.id.close_overlay).setOnClickListener(new HideOverlayListener(this));
        // The handler is replaced on every creation, so messages sent through
        // MainSceen.loadUrlHandler reach the latest fragment.
        MainSceen.loadUrlHandler = new Handler(new SearchMessageHandler(this));
        // Runs before any page loads, so videos kept in the static list from earlier views are
        // bound at once.
        listVideos();

        // An empty link opens the page last left, if any; otherwise the address bar waits for input.
        currentUrl = getArguments() == null ? null : getArguments().getString("param1");
        if (currentUrl == null || currentUrl.isEmpty()) {
            currentUrl = MainSceen.pendingUrl;
        }
        if (currentUrl != null && !currentUrl.isEmpty()) {
            loadUrl();
        } else {
            urlEditText.requestFocus();
        }
        return view;
    }

    /**
     * Loads currentUrl, giving a bare host such as "example.com" an https scheme.
     */
    public void loadUrl() {
        if (!currentUrl.contains("://") && !currentUrl.startsWith("about:")) {
            currentUrl = "https://" + currentUrl;
        }
        urlEditText.setText(currentUrl);
        webView.loadUrl(currentUrl);
    }

    // The overlay shows its empty text, and the download button opens it.
    public void showEmpty() {
        emptyView.setVisibility(View.VISIBLE);
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                overlayLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    // Binds the found videos to the overlay; the download button is marked while there are any.
    public void listVideos() {
        // The icon and empty text change only when videos exist; an empty list leaves both as they
        // were before the updater runs.
        if (!downloadList.isEmpty()) {
            downloadButton.setImageResource(R.drawable.download_found);
            emptyView.setVisibility(View.GONE);
        }
        // run() is called directly, so the update happens on the calling thread, which
        // readVideoDetails keeps on the main thread.
        new DownloadListUpdater(this).run();
    }

    // Adds a video once, by its link, and lists it; the file name is the link's last segment. Its
    // length and picture follow when the video itself has been read.
    public void addVideo(String link) {
        // A linear scan by exact path, so a URL reported by many resource loads is added once; the
        // same file under different query strings counts twice.
        for (MediaInfo video : downloadList) {
            if (video.path.equals(link)) {
                return;
            }
        }
        MediaInfo video = new MediaInfo();
        video.path = link;
        video.title = Uri.parse(link).getLastPathSegment();
        downloadList.add(video);
        listVideos();
        readVideoDetails(video);
    }

    // Reads the video's length and a frame off the main thread, then lists the videos again; a video
    // whose metadata can't be read keeps its row as it is.
    public void readVideoDetails(final MediaInfo video) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(video.path, new HashMap<String, String>());
                    // A missing duration makes parseLong throw NumberFormatException, which the
                    // catch treats like an unreadable source.
                    video.duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                    video.thumbnail = drawableToBytes(new BitmapDrawable(null, retriever.getFrameAtTime()));
                } catch (RuntimeException e) {
                    // The finally block still releases the retriever before this return, and the
                    // videos are not listed again.
                    return;
                } finally {
                    try {
                        retriever.release();
                    } catch (IOException e) {
                    }
                }
                // The fragment may have been detached while the thread ran; without an activity
                // the list is not refreshed, though the MediaInfo keeps its new fields.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listVideos();
                        }
                    });
                }
            }
        }).start();
    }

    // Enqueues url under name in the download folder, as a download row does.
    public void startDownload(String name, String url) {
        MediaInfo video = new MediaInfo();
        video.title = name;
        video.path = url;
        ArrayList<MediaInfo> videos = new ArrayList<>();
        videos.add(video);
        // A one-item adapter lets the row's click listener do the enqueueing at position 0;
        // downloadButton only serves as the clicked view.
        new DownloadClickListener(new VideoAdapter(getActivity(), videos), 0).onClick(downloadButton);
    }

    /**
     * Hides the video overlay, then pauses the WebView if one has been assigned.
     */
    public void pauseBrowser() {
        overlayLayout.setVisibility(View.GONE);
        if (webView != null) {
            webView.onPause();
        }
    }

    /**
     * PNG bytes of a bitmap icon, or null when the page gave none.
     */
    public static byte[] drawableToBytes(Drawable drawable) {
        // Example: a null favicon fails the instanceof test and returns null, which becomes a null
        // ICONHIS column.
        if (!(drawable instanceof BitmapDrawable)) {
            return null;
        }
        // PNG is lossless, so the quality value 100 has no effect; the whole bitmap is written to
        // memory.
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        ((BitmapDrawable) drawable).getBitmap().compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }

    public class PageClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap icon) {
            urlEditText.setText(url);
            favicon = null;
            // A new page starts from the usual binding of the download button.
            listVideos();
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            // A plain substring match on every resource URL, so ".mp4" in a query or mid-path also
            // counts.
            if (url.contains(".mp4")) {
                addVideo(url);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            pageUrl = url;
            pageTitle = view.getTitle();
            // A row is inserted on every finished load, repeats included; HistoryFragment drops
            // repeated URLs only when it displays them.
            ContentValues history = new ContentValues();
            history.put("NAMEHIS", pageTitle);
            history.put("LINKHIS", url);
            history.put("ICONHIS", drawableToBytes(favicon));
            bookmarkDatabase.getWritableDatabase().insert("history_table", null, history);

            // fileName is built from the page title as is, so any character the title contains
            // ends up in the name.
            if (url.contains("dailymotion.com/video")) {
                // The download button asks Dailymotion for the page's streams and downloads one.
                fileName = pageTitle + ".mp4";
                downloadButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click reads pageUrl at click time, which a later finished page may
                        // have changed.
                        new VideoUrlTask(getActivity(), pageUrl, true, new DownloadResultCallback(BrowserFragment.this)).execute();
                    }
                });
            } else if (url.contains("vimeo.com/")) {
                try {
                    // The fetcher's constructor throws ParseException, so no thread starts for a
                    // Vimeo URL it cannot parse.
                    findVimeoVideo(new VimeoConfigFetcher(url));
                } catch (ParseException e) {
                    // A link without a video ID adds nothing.
                }
            }
        }
    }

    // The config is fetched off the main thread; its progressive URL joins the found videos.
    public void findVimeoVideo(final VimeoConfigFetcher fetcher) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // getProgressiveUrl runs on this worker thread; addVideo is posted to the main
                // thread because it touches views.
                final String link = fetcher.getProgressiveUrl();
                if (link != null && getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            addVideo(link);
                        }
                    });
                }
            }
        }).start();
    }
}
