/*
 * Downloads a JSON page with a fixed mobile browser User-Agent and returns the "source" of the
 * last entry in videos.list. Any download or parse failure is printed and turned into a null
 * result.
 */
package app.fetch;


import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonSourceFetcher {
    public String url;
    public String userAgent = "Mozilla/5.0 (Linux; U; Android 4.4.2; en-us; SCH-I535 Build/KOT49H) AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 Mobile Safari/534.30";

    public JsonSourceFetcher(String url) {
        this.url = url;
    }

    public String getVideoSource() {
        try {
            // The value of "videos" is read as text and parsed again, so it can be a nested object
            // or a JSON-encoded string.
            JSONArray videos = new JSONObject(new JSONObject(downloadPage(this.url)).getString("videos")).getJSONArray("list");
            // Takes the last element of the list. An empty list makes getJSONObject(-1) throw,
            // which gives null.
            return videos.getJSONObject(videos.length() - 1).getString("source");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sends the URL itself as Referer. Lines are joined without their line breaks, which JSON
     * parsing does not need.
     */
    public String downloadPage(String url) throws IOException {
        URLConnection connection = new URL(url).openConnection();
        connection.setRequestProperty("User-Agent", this.userAgent);
        connection.setRequestProperty("Connection", "Keep-Alive");
        connection.setRequestProperty("Referer", url);
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
        try {
            StringBuilder sb = new StringBuilder();
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                sb.append(readLine);
            }
            return sb.toString();
        } finally {
            bufferedReader.close();
        }
    }
}
