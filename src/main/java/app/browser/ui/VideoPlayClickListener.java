/*
 * Starts the Video_Play activity for the tapped row. It first sets Video_Play.playerMode to 0,
 * then passes the row position as videoPos, "moment" as videoType and the file path as medium.
 */
package app.browser.ui;

import android.content.Intent;
import android.view.View;

import com.renberia.webbrowser.VideoPlay.Video_Play;

public class VideoPlayClickListener implements View.OnClickListener {
    public final int position;
    public final VideoListFragment.VideoAdapter adapter;

    public VideoPlayClickListener(VideoListFragment.VideoAdapter adapter, int pos)
    {
        this.adapter = adapter;
        this.position = pos;
    }

    public void onClick(View v) {
        Video_Play.playerMode = 0;
        Intent intent = new Intent(adapter.context, Video_Play.class);
        intent.putExtra("videoPos", position);
        intent.putExtra("videoType", "moment");
        intent.putExtra("medium", adapter.items.get(position).source);
        adapter.context.startActivity(intent);
    }
}
