/*
 * Handles the confirm button of an image-list dialog by removing every item from the adapter's
 * list and deleting each item's file or directory on disk. Items are removed from the last index
 * down to 0, and a toast reports completion.
 */
package app.browser.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import app.io.FileUtils;

import java.io.File;

public class DeleteAllListener implements DialogInterface.OnClickListener {
    public final ImageListFragment.ImageAdapter adapter;

    public DeleteAllListener(ImageListFragment.ImageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Counts down from the last index so that each removal leaves lower indices in place. With
        // 3 items the indices go 2, 1, 0.
        int size = this.adapter.items.size() - 1;
        while (size >= 0) {
            // The path is read before the item is removed from the list.
            File file = new File(this.adapter.items.get(size).getPath());
            this.adapter.items.remove(size);
            FileUtils.deleteRecursively(file);
            this.adapter.notifyItemRemoved(size);
            size--;
        }
        // Refreshes the whole list once after the per-item removal notices.
        this.adapter.notifyDataSetChanged();
        Toast.makeText(this.adapter.fragment.getActivity(), "All images delete successfully", Toast.LENGTH_SHORT).show();
    }
}
