/*
 * Launches the video player for one status row. On click it sets the player's static mode to 1,
 * then starts the player activity carrying the row's position, a fixed type tag and the source
 * path of that row's item.
 */
package app.status;

import android.content.Intent;
import android.view.View;

import com.renberia.webbrowser.VideoPlay.Video_Play;

public class PlayVideoListener implements View.OnClickListener {
    public final VideosFragment.StatusAdapter adapter;
    public final int position;

    public PlayVideoListener(VideosFragment.StatusAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Static and shared with the player, so the mode is assigned before the activity starts.
        Video_Play.playerMode = 1;
        Intent intent = new Intent(adapter.context, Video_Play.class);
        intent.putExtra("videoPos", position);
        intent.putExtra("videoType", "moment");
        // The position is read at click time, so adapter.items must still hold that index.
        intent.putExtra("medium", adapter.items.get(position).source);
        adapter.context.startActivity(intent);
    }
}
