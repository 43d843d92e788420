/*
 * Receives VideoUrlTask results and starts a download only when the map is non-null and non-empty.
 * It uses the owner's fileName and the map's "Download" entry, which is null when that key is
 * absent.
 */
package app.browser.ui;

import java.util.HashMap;

import app.network.VideoUrlTask;

public class DownloadResultCallback implements VideoUrlTask.VideoUrlCallback {
    public final BrowserFragment owner;

    public DownloadResultCallback(BrowserFragment owner)
    {
        this.owner = owner;
    }

    public void onSuccess(HashMap<String, String> hashMap, String fbTitle)
    {
        if((hashMap != null)&&(!hashMap.isEmpty()))
        {
            String urlFromDownBtn = hashMap.get("Download");
            this.owner.startDownload(this.owner.fileName, urlFromDownBtn);
        }
    }
}
