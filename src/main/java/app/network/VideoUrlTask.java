package app.network;

import android.content.Context;
import android.os.AsyncTask;

import app.browser.ui.DownloadResultCallback;

import java.util.HashMap;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Turns a page URL into a map of quality label to stream URL, plus a title. The network work runs
 * in the background; the listener is called afterwards on the main thread.
 */
public class VideoUrlTask extends AsyncTask<Void, Void, Void> {
    public boolean alwaysNotify;
    public VideoUrlCallback listener;
    public HashMap<String, String> streams;
    public String title;
    public String url;

    public interface VideoUrlCallback {}

    public VideoUrlTask(Context context, String str, boolean z, VideoUrlCallback videoUrlCallback) {
        this.url = "";
        this.title = "";
        this.url = str;
        this.alwaysNotify = z;
        this.listener = videoUrlCallback;
        this.streams = new HashMap<>();
    }

    @Override
    public Void doInBackground(Void... voidArr) {
        String str;
        // Playlist URLs keep only the text before their first "?", if they have one.
        if (this.url.contains("playlist") && this.url.contains("?")) {
            this.url = this.url.substring(0, this.url.indexOf("?"));
        }
        StringBuilder sb = new StringBuilder(this.url);
        // "/json/" is inserted at character offset 27, so the URL needs at least 27 characters. A
        // shorter one makes insert throw outside the try.
        sb.insert(27, "/json/");
        sb.append("?fields=title,stream_h264_sd_url,stream_h264_hq_url,stream_h264_url,stream_h264_hd_url");
        try {
            String str2 = new String(sb);
            str = EntityUtils.toString(new DefaultHttpClient().execute(new HttpGet(str2)).getEntity(), "UTF-8");
        } catch (Exception e) {
            e.toString();
            str = null;
        }
        if (str != null && !str.isEmpty()) {
            try {
                JSONObject jSONObject = new JSONObject(str);
                // A field is skipped when it is missing or holds the literal text "null". The SD
                // URL is stored under the key "Download", not under a resolution label.
                if (jSONObject.has("stream_h264_sd_url") && !jSONObject.getString("stream_h264_sd_url").equalsIgnoreCase("null")) {
                    this.streams.put("Download", jSONObject.getString("stream_h264_sd_url"));
                }
                if (jSONObject.has("stream_h264_ld_url") && !jSONObject.getString("stream_h264_ld_url").equalsIgnoreCase("null")) {
                    this.streams.put("240p", jSONObject.getString("stream_h264_ld_url"));
                }
                if (jSONObject.has("stream_h264_url") && !jSONObject.getString("stream_h264_url").equalsIgnoreCase("null")) {
                    this.streams.put("380p", jSONObject.getString("stream_h264_url"));
                }
                if (jSONObject.has("stream_h264_hq_url") && !jSONObject.getString("stream_h264_hq_url").equalsIgnoreCase("null")) {
                    this.streams.put("480p", jSONObject.getString("stream_h264_hq_url"));
                }
                if (jSONObject.has("stream_h264_hd_url") && !jSONObject.getString("stream_h264_hd_url").equalsIgnoreCase("null")) {
                    this.streams.put("720p", jSONObject.getString("stream_h264_hd_url"));
                }
                if (jSONObject.has("stream_h264_hd1080_url") && !jSONObject.getString("stream_h264_hd1080_url").equalsIgnoreCase("null")) {
                    this.streams.put("1080p", jSONObject.getString("stream_h264_hd1080_url"));
                }
                // The title is read last, so if it is missing the streams found so far are kept
                // and title stays "".
                this.title = jSONObject.getString("title");
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        super.onPostExecute(result);
        // The listener must be a DownloadResultCallback or the cast throws. If alwaysNotify is
        // false it is called even with an empty map; if true, only when at least one stream was
        // found.
        if (!this.alwaysNotify) {
            ((DownloadResultCallback) this.listener).onSuccess(this.streams, this.title);
        } else if (this.streams != null && this.streams.size() > 0) {
            ((DownloadResultCallback) this.listener).onSuccess(this.streams, this.title);
        }
    }

    @Override
    public void onPreExecute() {
        // URLs without "video" are cancelled before doInBackground runs. A cancelled task never
        // reaches onPostExecute, so the listener is not called.
        if (!this.url.contains("video")) {
            cancel(true);
            return;
        }
        this.streams.clear();
        super.onPreExecute();
    }
}
