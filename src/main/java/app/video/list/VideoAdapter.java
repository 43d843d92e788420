/*
 * Adapter for the list of detected videos, showing a downsampled thumbnail, title, hh:mm:ss
 * duration and a download button per row. The first view holder creation registers one
 * download-complete receiver on the adapter's context. DownloadClickListener stores each enqueued
 * id in downloadId, and the receiver shows a toast only when a completed download's id matches it.
 * selectedVideo is static and shared with DownloadClickListener.
 */
package app.video.list;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.renberia.webbrowser.R;

import app.model.MediaInfo;

import java.util.ArrayList;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {

    public ArrayList<MediaInfo> videos;
    public Context context;

    public static MediaInfo selectedVideo;
    /**
     * Holds only the latest enqueued id; it is 0 until the first download.
     */
    public long downloadId;
    // The receiver is registered once per adapter, not once per view holder.
    public boolean receiverRegistered;

    public VideoAdapter(Context c , ArrayList<MediaInfo> d) {
        context = c;
        videos = d;
    }

    @Override
    public VideoViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // inflate layout
        View videoLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_item, parent, false);
        // register download receiver
        if (!receiverRegistered) {
            context.registerReceiver(downloadReceiver,
                    new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            receiverRegistered = true;
        }
        return new VideoViewHolder(videoLayoutView);
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, final int position) {

        // decode the thumbnail, sampled down towards 24px
        byte[] thumbnailData = videos.get(position).thumbnail;
        Bitmap thumbnail = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // This pass only reads the size into outWidth and outHeight; no bitmap is allocated.
            BitmapFactory.decodeByteArray(thumbnailData, 0, thumbnailData.length, options);
            int height = options.outHeight;
            int width = options.outWidth;
            int sampleSize;
            if (height <= 24 && width <= 24) {
                sampleSize = 1;
            } else {
                int halfHeight = height / 2;
                int halfWidth = width / 2;
                // The sample size doubles while both halved sides, divided by it, stay at least
                // 24. For 200x120 the halves are 100x60: at 1 they pass, at 2 they give 50x30 and
                // pass, at 4 they give 25 and 15 and stop. So sampleSize is 4 and the decoded
                // bitmap is 50x30.
                for (sampleSize = 1; halfHeight / sampleSize >= 24 && halfWidth / sampleSize >= 24; sampleSize *= 2) {
                }
            }
            options.inSampleSize = sampleSize;
            options.inJustDecodeBounds = false;
            thumbnail = BitmapFactory.decodeByteArray(thumbnailData, 0, thumbnailData.length, options);
        } catch (Exception e) {
        }
        // A null thumbnail array or any decoding failure leaves thumbnail null, which clears the
        // image instead of keeping a recycled row's picture.
        holder.thumbnail.setImageBitmap(thumbnail);
        holder.title.setText(videos.get(position).title);

        // format the duration (milliseconds) as hh:mm:ss
        long seconds = videos.get(position).duration / 1000L;
        // Example: 3,725,000 ms is 3725 s, giving 1 hour, (3725-3600)/60 = 2 minutes and 3725-3720
        // = 5 seconds, shown as 01:02:05; hours above 99 print with more digits.
        long hours = seconds / 3600L;
        long hourSeconds = 3600L * hours;
        long minutes = (seconds - hourSeconds) / 60L;
        holder.duration.setText(String.format("%02d:%02d:%02d", hours, minutes, seconds - (minutes * 60L + hourSeconds)));

        // set on click listener for download button
        holder.downloadButton.setOnClickListener(new DownloadClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    // create view holder class contains view of each item
    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        // video thumbnail
        public ImageView thumbnail;
        // video title
        public TextView title, duration;
        // download button for each item
        public TextView downloadButton;
        // view holder
        public VideoViewHolder(View itemView) {
            super(itemView);
            // define views
            thumbnail = itemView.findViewById(R.id.video_thumb);
            title = itemView.findViewById(R.id.videoname);
            duration = itemView.findViewById(R.id.duration);
            downloadButton = itemView.findViewById(R.id.download_btn);

        }
    }

    public BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // get download id
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            // A missing extra gives -1; completions of other downloads, including earlier ones
            // from this adapter, are ignored.
            if (downloadId == id)
                Toast.makeText(context,
                        "Download Completed",
                        Toast.LENGTH_SHORT)
                        .show();
        }
    };

}
