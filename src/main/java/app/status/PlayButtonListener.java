/*
 * Opens the video player for one row of the status list. A click sets the player's static mode
 * field, then starts the player activity with the row's position, a fixed type tag and that row
 * item's source path as extras.
 */
package app.status;

import android.content.Intent;
import android.view.View;

import com.renberia.webbrowser.VideoPlay.Video_Play;

public class PlayButtonListener implements View.OnClickListener {
    public final VideosFragment.StatusAdapter adapter;
    public final int position;

    public PlayButtonListener(VideosFragment.StatusAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The mode is a static field on the player class, so it is set before startActivity and
        // stays set for any later launch.
        Video_Play.playerMode = 1;
        Intent intent = new Intent(adapter.context, Video_Play.class);
        intent.putExtra("videoPos", position);
        intent.putExtra("videoType", "moment");
        // The position must still index into adapter.items when clicked; a shorter list makes get
        // throw IndexOutOfBoundsException.
        intent.putExtra("medium", adapter.items.get(position).source);
        adapter.context.startActivity(intent);
    }
}
