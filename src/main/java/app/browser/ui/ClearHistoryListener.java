/*
 * Dialog button handler that empties the history table and then refreshes the history screen.
 */
package app.browser.ui;

import android.content.DialogInterface;
import android.widget.Toast;

public class ClearHistoryListener implements DialogInterface.OnClickListener {
    public final HistoryFragment fragment;

    public ClearHistoryListener(HistoryFragment bookmarkFragment) {
        this.fragment = bookmarkFragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // A null where clause deletes every row of history_table. reload runs afterwards so the
        // list stops showing them.
        this.fragment.dbHelper.getWritableDatabase().delete("history_table", null, null);
        this.fragment.reload();
        Toast.makeText(this.fragment.getActivity(), "History deleted successfully", Toast.LENGTH_SHORT).show();
    }
}
