/*
 * Handler callback that, on a message with what 1, shows a dialog that cannot be cancelled, asking
 * whether to clear the video list. Yes runs DeleteAllVideosListener and No cancels the dialog. It
 * returns false, so the Handler's own handleMessage still runs afterwards.
 */
package app.browser.ui;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

public class ClearListHandler implements Handler.Callback {
    public final VideoListFragment.VideoAdapter adapter;

    public ClearListHandler(VideoListFragment.VideoAdapter adapter)
    {
        this.adapter = adapter;
    }

    public boolean handleMessage(Message msg)
    {
        if (msg.what == 1)
        {
            msg.what = 0;
            AlertDialog.Builder deleteDialog = new AlertDialog.Builder(adapter.context);
            deleteDialog.setTitle("Delete!");
            deleteDialog.setTitle("Are you sure you want to clear list?");
            deleteDialog.setMessage("Click yes to delete all videos!")
                    .setCancelable(false)
                    .setPositiveButton("Yes", new DeleteAllVideosListener(adapter))
                    .setNegativeButton("No", new CancelDialogListener(adapter));
            deleteDialog.create().show();
        }
        return false;
    }
}
