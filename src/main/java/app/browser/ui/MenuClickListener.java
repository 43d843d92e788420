/*
 * Popup-menu listener for one row of the image list adapter, fixed to the row position given at
 * construction. The delete item asks for confirmation, then removes the row from the adapter's
 * items, deletes the file or folder at its path and refreshes the list. The share item sends the
 * row's file through a chooser, using a content URI from a FileProvider.
 */
package app.browser.ui;

import androidx.appcompat.widget.PopupMenu;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.io.FileUtils;

import com.renberia.webbrowser.R;

import java.io.File;

public class MenuClickListener implements PopupMenu.OnMenuItemClickListener {
    public final ImageListFragment.ImageAdapter owner;
    public final int position;

    public MenuClickListener(ImageListFragment.ImageAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        int id = menuItem.getItemId();
        if (id == R.id.delete) {
            AlertDialog.Builder alert = new AlertDialog.Builder(owner.context, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
            alert.setTitle("Delete Video !");
            alert.setMessage("Are you sure you want to delete " + new File(owner.items.get(position).getName()) + " ?");
            class DeleteConfirmListener implements DialogInterface.OnClickListener {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // remove returns the removed item, so one call both drops the row and supplies
                    // the path to delete. The position was captured when the menu was built, so it
                    // must still match the same row when Delete is pressed.
                    FileUtils.deleteRecursively(new File(owner.items.remove(position).getPath()));
                    owner.notifyItemRemoved(position);
                    owner.notifyDataSetChanged();
                    Toast.makeText(owner.fragment.getActivity(),"Image delete successfully", Toast.LENGTH_SHORT).show();
                }
            }
            alert.setPositiveButton("Delete", new DeleteConfirmListener());
            alert.setNegativeButton("Cancel", null);
            alert.show();
        }
        else if (id == R.id.share) {
            File mfile = new File(owner.items.get(position).getPath());
            Intent share = new Intent(android.content.Intent.ACTION_SEND);
            share.setType("image/*");
            share.putExtra(Intent.EXTRA_TEXT, owner.fragment.getResources().getString(R.string.app_share_msg)+"\n\nhttps://play.google.com/store/apps/details?id="+owner.fragment.getActivity().getPackageName());
            share.putExtra(Intent.EXTRA_SUBJECT, owner.items.get(position).getName());
            share.putExtra(Intent.EXTRA_TITLE, owner.items.get(position).getName());
            // The read grant lets the receiving app open the content URI placed in EXTRA_STREAM
            // below.
            share.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The URI comes from a FileProvider under the app's fixed authority, so the file has
            // to lie in a folder that provider exposes or getUriForFile throws.
            share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(owner.context, "com.renberia.webbrowser.provider", mfile));

            // resolveActivity returns null when no installed activity accepts the send, and then
            // nothing is started.
            if (share.resolveActivity(owner.context.getPackageManager()) != null) {
                owner.context.startActivity(Intent.createChooser(share, "Share Image"));
            }
        }
        // Every menu click is reported as handled, including ids that match neither branch.
        return true;
    }
}
