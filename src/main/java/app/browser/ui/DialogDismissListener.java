package app.browser.ui;

import android.view.View;

/**
 * Dismisses the dialog it was built with; the fragment argument is not kept.
 */
public class DialogDismissListener implements View.OnClickListener {
    public final b.b.k.g dialog;

    public DialogDismissListener(BrowserFragment browserFragment, b.b.k.g textDialog) {
        this.dialog = textDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
