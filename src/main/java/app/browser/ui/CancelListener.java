/*
 * Dialog button listener that only cancels the dialog it is attached to; the adapter passed to its
 * constructor is not kept.
 */
package app.browser.ui;

import android.content.DialogInterface;

public class CancelListener implements DialogInterface.OnClickListener {
    public CancelListener(ImageListFragment.ImageAdapter owner) {}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
