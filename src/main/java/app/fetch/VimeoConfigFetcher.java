/*
 * Pulls a numeric video ID out of a link, builds the player config URL for it, downloads that
 * config and returns the "url" of the last entry in request.files.progressive. The constructor
 * throws ParseException when the link holds no digits, so a built instance always has an ID and a
 * config URL.
 */
package app.fetch;


import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class VimeoConfigFetcher {
    public String configUrl;
    public String userAgent = "Mozilla/5.0 (Linux; U; Android 4.4.2; en-us; SCH-I535 Build/KOT49H) AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 Mobile Safari/534.30";
    public String videoId;

    public VimeoConfigFetcher(String link) throws ParseException {
        // The vimeo prefix is optional, so the first run of digits anywhere in link becomes the ID.
        // For example, "watch 4521 now" yields ID "4521" and a config URL ending in
        // "/video/4521/config".
        Matcher matcher = Pattern.compile("((http://|https://){0,1}vimeo.com/(m/){0,1}){0,1}(\\d+)[^0-9]*").matcher(link);
        if (matcher.find()) {
            this.videoId = matcher.group(4);
            StringBuilder builder = new StringBuilder("https://player.vimeo.com/video/");
            builder.append(this.videoId);
            builder.append("/config");
            this.configUrl = builder.toString();
            return;
        }
        // Reports the whole link as the message with offset -1, since no position in it matched.
        throw new ParseException(link, -1);
    }

    public String getProgressiveUrl() {
        try {
            // Each level is read as text and parsed again, so request and files can be nested
            // objects or JSON-encoded strings.
            JSONArray progressive = new JSONObject(new JSONObject(new JSONObject(downloadPage(this.configUrl)).getString("request")).getString("files")).getJSONArray("progressive");
            // The last progressive entry is chosen. An empty array or a missing key throws and the
            // result becomes null.
            return progressive.getJSONObject(progressive.length() - 1).getString("url");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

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
