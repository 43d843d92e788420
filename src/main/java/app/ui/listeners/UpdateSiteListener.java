/*
 * Updates one row of Sites_table from the activity's four text fields, matched on the id field.
 * The surnameInput field supplies SITESLINK and marksInput supplies SITESBITMAP.
 */
package app.ui.listeners;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.view.View;
import android.widget.Toast;

import com.renberia.webbrowser.Act.MainAct;

public class UpdateSiteListener implements View.OnClickListener {
    public final MainAct activity;
    public UpdateSiteListener(MainAct activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        SQLiteOpenHelper db = activity.databaseHelper;
        String id = activity.idInput.getText().toString();
        String name = activity.nameInput.getText().toString();
        String link = activity.surnameInput.getText().toString();
        String bitmap = activity.marksInput.getText().toString();

        SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("ID", id);
        contentValues.put("SITESNAME", name);
        contentValues.put("SITESLINK", link);
        contentValues.put("SITESBITMAP", bitmap);
        // ID is written with the same value it is matched on, so the key is unchanged. The toast
        // shows even when no row matches, because the count returned by update is not checked.
        sqLiteDatabase.update("Sites_table", contentValues, "ID = ?", new String[]{id});
        Toast.makeText(activity, "Data Update", Toast.LENGTH_LONG).show();
    }
}
