/*
 * Fetches stream links and a title for a video page in the background and hands them to a callback
 * on the UI thread. onPreExecute cancels the task when the URL lacks "video". doInBackground
 * rewrites the URL into a JSON request, fills a map from quality labels to stream URLs and reads
 * the title. onPostExecute passes the map and title to the listener, which it casts to
 * DownloadResultCallback. Unless alwaysNotify is set, the callback fires even when nothing was
 * found.
 */
package app.network;

import android.content.Context;
import android.os.AsyncTask;

import app.browser.ui.DownloadResultCallback;

import java.util.HashMap;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class VideoUrlTask extends AsyncTask<Void, Void, Void> {
    public boolean alwaysNotify;
    public VideoUrlCallback listener;
    /**
     * Maps a label such as "480p" or "Download" to a stream URL; it is cleared in onPreExecute
     * before each run.
     */
    public HashMap<String, String> streams;
    public String title;
    public String url;

    public interface VideoUrlCallback {}

    public VideoUrlTask(Context context, String url, boolean alwaysNotify, VideoUrlCallback listener) {
        this.url = "";
        this.title = "";
        this.url = url;
        this.alwaysNotify = alwaysNotify;
        this.listener = listener;
        this.streams = new HashMap<>();
    }

    @Override
    public Void doInBackground(Void... params) {
        String body;
        // Playlist URLs keep only the text before their first "?", if they have one.
        if (this.url.contains("playlist") && this.url.contains("?")) {
            // Example: ".../playlist/abc?x=1" becomes ".../playlist/abc".
            this.url = this.url.substring(0, this.url.indexOf("?"));
        }
        StringBuilder sb = new StringBuilder(this.url);
        // Inserts "/json/" at character offset 27 of the URL. A URL shorter than 27 characters
        // makes insert throw here, outside the try below.
        sb.insert(27, "/json/");
        sb.append("?fields=title,stream_h264_sd_url,stream_h264_hq_url,stream_h264_url,stream_h264_hd_url");
        try {
            String requestUrl = new String(sb);
            body = EntityUtils.toString(new DefaultHttpClient().execute(new HttpGet(requestUrl)).getEntity(), "UTF-8");
        } catch (Exception e) {
            // Any network failure leaves body null, so the map stays empty and the title stays "".
            body = null;
        }
        if (body != null && !body.isEmpty()) {
            try {
                JSONObject json = new JSONObject(body);
                // A key is skipped when it is absent or holds the text "null" in any case. The ld
                // and hd1080 keys are read even though the fields list does not ask for them.
                if (json.has("stream_h264_sd_url") && !json.getString("stream_h264_sd_url").equalsIgnoreCase("null")) {
                    this.streams.put("Download", json.getString("stream_h264_sd_url"));
                }
                if (json.has("stream_h264_ld_url") && !json.getString("stream_h264_ld_url").equalsIgnoreCase("null")) {
                    this.streams.put("240p", json.getString("stream_h264_ld_url"));
                }
                if (json.has("stream_h264_url") && !json.getString("stream_h264_url").equalsIgnoreCase("null")) {
                    this.streams.put("380p", json.getString("stream_h264_url"));
                }
                if (json.has("stream_h264_hq_url") && !json.getString("stream_h264_hq_url").equalsIgnoreCase("null")) {
                    this.streams.put("480p", json.getString("stream_h264_hq_url"));
                }
                if (json.has("stream_h264_hd_url") && !json.getString("stream_h264_hd_url").equalsIgnoreCase("null")) {
                    this.streams.put("720p", json.getString("stream_h264_hd_url"));
                }
                if (json.has("stream_h264_hd1080_url") && !json.getString("stream_h264_hd1080_url").equalsIgnoreCase("null")) {
                    this.streams.put("1080p", json.getString("stream_h264_hd1080_url"));
                }
                // Read after the streams, so a missing title throws only after the map has been
                // filled. The title then stays "".
                this.title = json.getString("title");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        super.onPostExecute(result);
        // When alwaysNotify is false the listener is always called, even with an empty map. When
        // it is true the listener is called only if at least one stream was found.
        if (!this.alwaysNotify) {
            ((DownloadResultCallback) this.listener).onSuccess(this.streams, this.title);
        } else if (this.streams != null && this.streams.size() > 0) {
            ((DownloadResultCallback) this.listener).onSuccess(this.streams, this.title);
        }
    }

    @Override
    public void onPreExecute() {
        if (!this.url.contains("video")) {
            // A task cancelled here never runs doInBackground, and AsyncTask calls onCancelled
            // instead of onPostExecute, so the listener hears nothing.
            cancel(true);
            return;
        }
        this.streams.clear();
        super.onPreExecute();
    }
}
