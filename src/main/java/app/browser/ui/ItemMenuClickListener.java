/*
 * Click handler on an image list item that opens a popup menu for that item. It passes the adapter
 * and position to MenuClickListener, which acts on the chosen entry.
 */
package app.browser.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.PopupMenu;

import com.renberia.webbrowser.R;

public class ItemMenuClickListener implements View.OnClickListener {
    public final ImageListFragment.ImageAdapter.ImageViewHolder holder;
    public final int position;
    public final ImageListFragment.ImageAdapter adapter;

    public ItemMenuClickListener(ImageListFragment.ImageAdapter imageAdapter, int position, ImageListFragment.ImageAdapter.ImageViewHolder imageViewHolder) {
        this.adapter = imageAdapter;
        this.position = position;
        this.holder = imageViewHolder;
    }

    @Override
    public void onClick(View view) {

        PopupMenu popup;
        // The popup is anchored to the holder's delete button rather than the clicked view, and it
        // is built with the adapter's context.
        ImageView v = this.holder.deleteButton;

        popup = new PopupMenu(adapter.context, v);
        popup.getMenuInflater().inflate(R.menu.browser_menu, popup.getMenu());

        popup.setOnMenuItemClickListener(new MenuClickListener(adapter, position));
        popup.show();
    }
}
