/*
 * Downloads a page, parses it as JSON and returns the "source" of one entry in its quality_options
 * array. If there is more than one option the second one is picked, otherwise the first. A failed
 * download, an empty body or a parse error each give null.
 */
package app.fetch;


import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

public class QualityOptionsFetcher {
    public String pageUrl;
    public String userAgent = "Mozilla/5.0 (Linux; U; Android 4.4.2; en-us; SCH-I535 Build/KOT49H) AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 Mobile Safari/534.30";

    public QualityOptionsFetcher(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public String getQualitySource() {
        String body;
        try {
            // A download failure is turned into an empty body, which leads to the null result
            // below.
            body = downloadPage(this.pageUrl);
        } catch (Exception e) {
            body = "";
        }
        if (body != null && !body.isEmpty()) {
            try {
                JSONArray options = new JSONObject(body).getJSONArray("quality_options");
                if (options == null) {
                    return "";
                }
                // Example: with three options, index 1 is returned; with one, index 0; with none,
                // getJSONObject(0) throws and the catch returns null.
                if (options.length() > 1) {
                    return options.getJSONObject(1).getString("source");
                }
                return options.getJSONObject(0).getString("source");
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    public final String downloadPage(String url) throws IOException {
        URLConnection connection = new URL(url).openConnection();
        connection.setRequestProperty("User-Agent", this.userAgent);
        connection.setRequestProperty("Connection", "Keep-Alive");
        connection.setRequestProperty("Referer", url);
        // The reader wraps the connection stream and is closed in finally even if reading fails.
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
