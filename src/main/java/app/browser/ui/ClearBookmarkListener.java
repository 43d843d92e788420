/*
 * Confirm action for clearing bookmarks: a null where clause deletes every row of bookmark_table,
 * then the fragment reloads and a toast reports success.
 */
package app.browser.ui;

import android.content.DialogInterface;
import android.widget.Toast;

public class ClearBookmarkListener implements DialogInterface.OnClickListener {
    public final BookmarkFragment fragment;

    public ClearBookmarkListener(BookmarkFragment fragment)
    {
        this.fragment = fragment;
    }

    public void onClick(DialogInterface dialog, int which) {
        fragment.databaseHelper.getWritableDatabase().delete("bookmark_table",null,null);
        fragment.reload();
        Toast.makeText(fragment.getActivity(),"bookmark deleted successfully",Toast.LENGTH_SHORT).show();
    }
}
