/*
 * Saves the add-site dialog's input. It copies the typed name and URL onto the screen, then
 * replaces the selected row in the site table with the new site. Next it adds a new "Add" row,
 * asks the screen's reload handler to refresh the list, and closes the dialog.
 */
package app.ui.listeners;

import androidx.appcompat.app.AlertDialog;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.renberia.webbrowser.Act.MainSceen;

import android.os.Message;

public class AddSiteConfirmListener implements View.OnClickListener {
    public final MainSceen screen;
    public final TextInputEditText nameInput;
    public final TextInputEditText urlInput;
    public final AlertDialog dialog;
    /**
     * The URL field comes before the name field in this argument list, the reverse of the field
     * order above.
     */
    public AddSiteConfirmListener(MainSceen screen, TextInputEditText urlInput, TextInputEditText nameInput, AlertDialog dialog) {
        this.screen = screen;
        this.nameInput = nameInput;
        this.urlInput = urlInput;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View view) {
        screen.label = nameInput.getText().toString();
        screen.link = urlInput.getText().toString();
        // The id removed here is the one SiteMessageHandler stored when an "Add" tile was tapped.
        // So the tapped placeholder becomes the new site, and the second insert below puts back an
        // "Add" row to keep the tile available.
        screen.siteDatabase.deleteSite(String.valueOf(screen.selectedSiteId));
        screen.siteDatabase.insertSite(nameInput.getText().toString(), urlInput.getText().toString(), null);
        screen.siteDatabase.insertSite("Add", "", null);
        Message message = new Message();
        message.what = 1;
        MainSceen.sitesReloadHandler.sendMessage(message);
        dialog.cancel();
    }
}
