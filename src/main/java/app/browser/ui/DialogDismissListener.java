/*
 * Click handler that dismisses the alert dialog given at construction; the fragment argument is
 * ignored and only the dialog is kept.
 */
package app.browser.ui;

import androidx.appcompat.app.AlertDialog;
import android.view.View;

public class DialogDismissListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public DialogDismissListener(BrowserFragment browserFragment, AlertDialog textDialog) {
        this.dialog = textDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
