/*
 * Dialog button handler that only cancels the dialog; the fragment passed to the constructor is
 * not kept.
 */
package app.browser.ui;

import android.content.DialogInterface;

public class DialogCancelListener implements DialogInterface.OnClickListener{

    public DialogCancelListener(HistoryFragment bookmarkFragment) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }
}
