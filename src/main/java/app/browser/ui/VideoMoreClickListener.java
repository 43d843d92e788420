/*
 * Opens a popup menu inflated from R.menu.browser_menu and anchored at the row's more button; its
 * clicks go to a VideoMenuItemListener for the same adapter and position. The view holder is kept
 * only to find that anchor.
 */
package app.browser.ui;

import androidx.appcompat.widget.PopupMenu;
import android.view.View;

import com.renberia.webbrowser.R;

public class VideoMoreClickListener implements View.OnClickListener {
    public final int position;
    public final VideoListFragment.VideoAdapter adapter;
    public final VideoListFragment.VideoAdapter.VideoViewHolder viewHolder;

    public VideoMoreClickListener(VideoListFragment.VideoAdapter adapter, int pos, VideoListFragment.VideoAdapter.VideoViewHolder viewHolder)
    {
        this.adapter = adapter;
        this.position = pos;
        this.viewHolder = viewHolder;
    }

    public void onClick(View v)
    {
        PopupMenu menu = new PopupMenu(adapter.context, viewHolder.moreButton);
        menu.getMenuInflater().inflate(R.menu.browser_menu, menu.getMenu());
        menu.setOnMenuItemClickListener(new VideoMenuItemListener(adapter, position));
        menu.show();
    }
}
