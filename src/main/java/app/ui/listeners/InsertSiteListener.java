/*
 * Inserts a site whose name comes from the activity's nameInput field and whose link comes from
 * its surnameInput field, with null as the third value. A toast then tells whether the helper
 * reported success.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.Toast;

import com.renberia.webbrowser.Act.MainAct;

public class InsertSiteListener implements View.OnClickListener {
    public final MainAct activity;
    public InsertSiteListener(MainAct activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        boolean isInserted = activity.databaseHelper.insertSite(activity.nameInput.getText().toString(), activity.surnameInput.getText().toString(), null);

        if (isInserted) {
             Toast.makeText(activity, "Data Inserted", Toast.LENGTH_LONG).show();
        } else {
             Toast.makeText(activity, "Data not Inserted", Toast.LENGTH_LONG).show();
        }
    }
}
