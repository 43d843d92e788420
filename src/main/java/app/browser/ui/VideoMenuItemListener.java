/*
 * Handles the popup menu of the video row at a stored position. Delete asks for confirmation, then
 * removes the entry from the adapter's list, deletes its file and refreshes the list. Share sends
 * the file through a FileProvider content URI, together with a message and a store link built from
 * the package name.
 */
package app.browser.ui;

import androidx.appcompat.widget.PopupMenu;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.renberia.webbrowser.R;

import java.io.File;

import app.io.FileUtils;

public class VideoMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final int position;
    public final VideoListFragment.VideoAdapter adapter;

    public VideoMenuItemListener(VideoListFragment.VideoAdapter adapter, int pos)
    {
        this.adapter = adapter;
        this.position = pos;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.delete:
                AlertDialog.Builder deleteVideo = new AlertDialog.Builder(adapter.context, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
                deleteVideo.setTitle("Delete Video !")
                        .setMessage("Are you sure you want to delete " + adapter.items.get(position).title + " ?")
                        .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // remove returns the entry, whose source path is then deleted; the
                                // position is the one captured when the row was bound.
                                FileUtils.deleteRecursively(new File(adapter.items.remove(position).source));
                                adapter.notifyItemRemoved(position);
                                // The full refresh rebinds every row, so each row's listeners get
                                // their new positions: after deleting index 1 of 3, the former
                                // index 2 is rebound as 1.
                                adapter.notifyDataSetChanged();
                                Toast.makeText(adapter.fragment.getActivity(), "video delete successfully", Toast.LENGTH_SHORT).show();
                            }

                        }).setNegativeButton("Cancel", null).show();
                break;
            case R.id.share:
                File file = new File(adapter.items.get(position).source);
                Intent shareVideo = new Intent(Intent.ACTION_SEND);
                shareVideo.setType("video/*");
                shareVideo.putExtra(Intent.EXTRA_SUBJECT,adapter.items.get(position).title);
                shareVideo.putExtra(Intent.EXTRA_TITLE,adapter.items.get(position).title);
                // The read grant lets the receiving app open the content URI.
                shareVideo.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                String shareMsg = adapter.fragment.getResources().getString(R.string.app_share_msg) +
                        "\n\nhttps://play.google.com/store/apps/details?id=" + adapter.fragment.getActivity().getPackageName();
                shareVideo.putExtra(Intent.EXTRA_TEXT, shareMsg);
                // A FileProvider content URI is shared instead of a file path; its authority has
                // to match a provider declared by the app, or getUriForFile throws.
                Uri uri = FileProvider.getUriForFile(adapter.context, "com.renberia.webbrowser.provider", file);
                shareVideo.putExtra(Intent.EXTRA_STREAM, uri);
                // resolveActivity is null when no app handles the intent; then nothing is started,
                // which avoids an ActivityNotFoundException.
                if (shareVideo.resolveActivity(adapter.context.getPackageManager()) != null)
                {
                    adapter.context.startActivity(Intent.createChooser(shareVideo, "Share Video"));
                }
                break;
        }
        return true;
    }
}
