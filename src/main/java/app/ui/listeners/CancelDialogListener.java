/*
 * Closes the dialog it was built with by cancelling it when clicked, so nothing typed into the
 * dialog is saved.
 */
package app.ui.listeners;

import androidx.appcompat.app.AlertDialog;
import android.view.View;

import com.renberia.webbrowser.Act.MainSceen;

public class CancelDialogListener implements View.OnClickListener {
    public final MainSceen screen;
    public final AlertDialog dialog;
    public CancelDialogListener(MainSceen screen, AlertDialog dialog) {
        this.screen = screen;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View view) {
        dialog.cancel();
    }
}
