/*
 * Deletes the site row whose id is typed into the activity's id field, then reports by toast
 * whether any row was removed.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.Toast;

import com.renberia.webbrowser.Act.MainAct;

public class DeleteSiteListener implements View.OnClickListener {
    public final MainAct activity;
    public DeleteSiteListener(MainAct activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        Integer deletedRows = activity.databaseHelper.deleteSite(activity.idInput.getText().toString());
        // A count of zero, as with an id that matches no row, shows the not-deleted message.
        if (deletedRows > 0) {
            Toast.makeText(activity, "Data Deleted", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity, "Data not Deleted", Toast.LENGTH_LONG).show();
        }
    }
}
