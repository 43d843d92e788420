/*
 * Dialog button listener whose click cancels the dialog, so any cancel listener set on that dialog
 * also runs.
 */
package app.browser.ui;

import android.content.DialogInterface;

public class CancelClickListener implements DialogInterface.OnClickListener {
    public CancelClickListener(BookmarkFragment bookmarkFragment)
    {

    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
