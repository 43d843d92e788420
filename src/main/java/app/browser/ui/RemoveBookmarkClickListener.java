/*
 * Deletes one bookmark: it removes the bookmark_table row whose ID equals the type field of the
 * item at the stored position. It then shows a toast and posts a message with what 1 to the static
 * BookmarkFragment.handler.
 */
package app.browser.ui;

import android.database.sqlite.SQLiteDatabase;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

public class RemoveBookmarkClickListener implements View.OnClickListener {
    public final BookmarkFragment.BookmarkAdapter adapter;
    public final int position;

    public RemoveBookmarkClickListener(BookmarkFragment.BookmarkAdapter adapter, int pos)
    {
        this.adapter = adapter;
        this.position = pos;
    }

    public void onClick(View v) {
        String args = String.valueOf(adapter.items.get(position).type);
        SQLiteDatabase db = adapter.fragment.databaseHelper.getWritableDatabase();
        db.delete("bookmark_table", "ID = ?", new String[]{args});
        Toast.makeText(adapter.fragment.getActivity(), "Removed from bookmark", Toast.LENGTH_LONG).show();
        Message msg = new Message();
        msg.what = 1;
        BookmarkFragment.handler.sendMessage(msg);
    }
}
