/*
 * Dialog button listener that cancels its dialog; it is the No button of ClearListHandler's
 * clear-list dialog.
 */
package app.browser.ui;

import android.content.DialogInterface;

public class CancelDialogListener implements DialogInterface.OnClickListener {
    public CancelDialogListener(VideoListFragment.VideoAdapter videoAdapter)
    {

    }

    public void onClick(DialogInterface dialog, int id)
    {
        dialog.cancel();
    }
}
