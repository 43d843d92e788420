/*
 * Click listener that queries Sites_table through the activity's database helper and walks the
 * cursor row by row, building one text block. The block then goes into a single cancelable dialog;
 * when the query returns no rows, a long toast is shown instead.
 */
package app.ui.listeners;

import android.database.Cursor;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.renberia.webbrowser.Act.MainAct;

/**
 * Shows every Sites_table row in a dialog, in the same text form MainSceen.loadSites builds.
 */
public class ViewAllListener implements View.OnClickListener {
    public final MainAct activity;
    public ViewAllListener(MainAct activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        Cursor cursor = activity.databaseHelper.getWritableDatabase().rawQuery("select * from Sites_table", null);
        // An empty result closes the cursor and returns early, so the dialog is never shown empty.
        if (cursor.getCount() == 0) {
            cursor.close();
            Toast.makeText(activity, "Nothing found", Toast.LENGTH_LONG).show();
            return;
        }
        StringBuffer buffer = new StringBuffer();
        // Columns are read by position 0 to 3, so the labels depend on the table's column order.
        // Each row adds four labelled lines and then a blank line.
        while (cursor.moveToNext()) {
            buffer.append("Id :" + cursor.getString(0) + "\n");
            buffer.append("Name :" + cursor.getString(1) + "\n");
            buffer.append("Surname :" + cursor.getString(2) + "\n");
            buffer.append("Marks :" + cursor.getBlob(3) + "\n\n");
        }
        // The cursor is closed before the dialog is built, because the dialog keeps only the
        // finished string.
        cursor.close();
        new AlertDialog.Builder(activity).setCancelable(true).setTitle("Data").setMessage(buffer.toString()).show();
    }
}
