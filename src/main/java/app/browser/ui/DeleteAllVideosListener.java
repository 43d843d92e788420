/*
 * Confirmation handler that removes every row of a VideoListFragment adapter together with its
 * file on disk, then shows a toast.
 */
package app.browser.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import java.io.File;

import app.io.FileUtils;

/**
 * Deletes every listed video file and empties the list.
 */
public class DeleteAllVideosListener implements DialogInterface.OnClickListener {
    public final VideoListFragment.VideoAdapter adapter;

    public DeleteAllVideosListener(VideoListFragment.VideoAdapter adapter)
    {
        this.adapter = adapter;
    }

    /**
     * The which argument is ignored, so any dialog button wired to this listener deletes
     * everything.
     */
    public void onClick(DialogInterface dialog, int which) {
        // Walking from the last index down keeps the indexes still to visit valid while entries
        // are removed.
        for (int x = adapter.items.size() - 1; x >= 0; x--)
        {
            // The file is built before remove(x), which drops its entry.
            File file = new File(adapter.items.get(x).source);
            adapter.items.remove(x);
            // The row leaves the list before the delete, so it is gone from view whatever the
            // delete does.
            FileUtils.deleteRecursively(file);
            adapter.notifyItemRemoved(x);
        }
        adapter.notifyDataSetChanged();
        Toast.makeText(adapter.fragment.getActivity(), "All video deleted successfully", Toast.LENGTH_SHORT).show();
    }
}
