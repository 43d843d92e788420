/*
 * Handles a tap on a video row's download button. The tapped video becomes the shared selected
 * video, and BrowserFragment's static download button and overlay are updated. With one-in-two
 * odds a rate-app dialog opens, unless the firsttime preference equals 2. A DownloadManager
 * request for the video's path is then enqueued into a folder under the public Downloads
 * directory, and its id is stored in the adapter for VideoAdapter's completion receiver to
 * compare.
 */
package app.video.list;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import app.browser.ui.BrowserFragment;

import com.renberia.webbrowser.Act.MainSceen;
import com.renberia.webbrowser.R;
import com.renberia.webbrowser.rateapp.RateApp_Dialog;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class DownloadClickListener implements View.OnClickListener {
    public final VideoAdapter adapter ;
    public final int position;

    public DownloadClickListener(VideoAdapter videoAdapter, int position) {
        this.adapter = videoAdapter ;
        this.position = position ;
    }

    @Override
    public void onClick(View view) {
        // set selected video
        adapter.selectedVideo = adapter.videos.get(position);

        // selectedVideo is static, so the write above set the value shared by every adapter, and
        // that value is read back here.
        String link = VideoAdapter.selectedVideo.path;

        // Reset the download icon when no videos are left.
        if (BrowserFragment.downloadButton != null && BrowserFragment.downloadList.isEmpty()) {
            BrowserFragment.downloadButton.setImageResource(R.drawable.download_but);
        }

        // Hide the download layout when the list is empty.
        if (adapter.videos.isEmpty()) {
            BrowserFragment.overlayLayout.setVisibility(View.GONE);
        }
        if (adapter.videos.size() > 0 ) {

        }

        Random r = new Random();

        // nextInt(2) yields 0 or 1, so the rating branch runs on about half of the clicks.
        int random = 0 + r.nextInt(2);

        SharedPreferences mSharedPreference = PreferenceManager.getDefaultSharedPreferences(adapter.context);

        if(random == 0) {
            // A missing preference reads as 0, so the dialog opens for any stored value other than
            // 2.
            int launchCount =  mSharedPreference.getInt("firsttime", 0);
            if (launchCount != 2) {


                Intent rateIntent = new Intent(adapter.context,RateApp_Dialog.class);
                adapter.context.startActivity(rateIntent);
            }
        }

        String videoname = adapter.selectedVideo.title;
        // Save Downloads in Specific folder

        DownloadManager downloadManager = (DownloadManager) adapter.context.getSystemService(Context.DOWNLOAD_SERVICE);
        // Format  for downloading Name
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yy");

        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yy");

        Calendar cal = Calendar.getInstance();

        String date = formatter.format(new Date());

        // Both parts use dd-MM-yy, giving VDO<date>.CurrentTime<date>.mp4 with the same date
        // twice; it serves only as the fallback name.
        String datedName = "VDO" + "" + date + "." + "CurrentTime" + dateFormat.format(cal.getTime());
        String filename = datedName + ".mp4";
        // DownloadManager.Request accepts only http and https URIs, so a path with any other
        // scheme throws here.
        Uri downloadUri = Uri.parse(link);
        DownloadManager.Request request = new DownloadManager.Request(downloadUri);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.setAllowedOverRoaming(false);


        request.setTitle("Downloading");
        request.setDescription("Please Wait.. video is Downloading");
        request.setVisibleInDownloadsUi(true);

        final Activity activity = MainSceen.currentActivity;
        Resources resources = activity.getResources();
        final int appNameId = R.string.app_name;
        final String appname = resources.getString(appNameId);
        final String downloadsPath = (Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath());
        // The video title becomes the file name when it resolves inside the folder; otherwise the
        // dated name is used.
        File file = resolveInFolder(new File(downloadsPath + "/Browser With Video Downloader"), videoname, filename);

        request.setDestinationUri(Uri.fromFile(file));
        // A later click overwrites this id, so only the most recent download gets the completion
        // toast.
        adapter.downloadId = downloadManager.enqueue(request);


        Toast.makeText(adapter.context, "Download Start", Toast.LENGTH_SHORT).show();

        if (BrowserFragment.overlayLayout != null) {
            BrowserFragment.overlayLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns dir/name when its canonical path stays inside dir, else dir/fallback. The trailing
     * separator in base stops a sibling folder whose name merely starts with dir's name from
     * passing the prefix test. For example, a title of ../x resolves to the parent folder and
     * fails the check; an IOException also yields the fallback.
     */
    private static File resolveInFolder(File dir, String name, String fallback) {
        try {
            File candidate = new File(dir, String.valueOf(name));
            String base = dir.getCanonicalPath() + File.separator;
            if (candidate.getCanonicalPath().startsWith(base)) {
                return candidate;
            }
        } catch (IOException e) {
        }
        return new File(dir, fallback);
    }
}
