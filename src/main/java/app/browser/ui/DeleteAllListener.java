package app.browser.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import app.io.FileUtils;

import java.io.File;

public class DeleteAllListener implements DialogInterface.OnClickListener {
    public final ImageListFragment.ImageAdapter selection;

    public DeleteAllListener(ImageListFragment.ImageAdapter imageSelection) {
        this.selection = imageSelection;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Walks indices from last to first, so removing an entry does not shift the entries still
        // to visit. For each index the item is removed from items, its file is deleted, then
        // removeItem is called with the same index.
        int size = this.selection.items.size() - 1;
        while (size >= 0) {
            File file = new File(this.selection.items.get(size).getPath());
            this.selection.items.remove(size);
            FileUtils.deleteRecursively(file);
            this.selection.notifyItemRemoved(size);
            size--;
        }
        this.selection.notifyDataSetChanged();
        Toast.makeText(this.selection.fragment.getActivity(), "All images delete successfully", Toast.LENGTH_SHORT).show();
    }
}
