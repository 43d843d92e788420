/*
 * Removes one history entry on click. It deletes the database row whose ID equals the item's type
 * field, shows a toast, then sends code 1 to HistoryFragment's static message handler.
 */
package app.browser.ui;

import android.os.Message;
import android.view.View;
import android.widget.Toast;

public class DeleteHistoryClickListener implements View.OnClickListener {
    public final int position;
    public final HistoryFragment.HistoryAdapter adapter;

    public DeleteHistoryClickListener(HistoryFragment.HistoryAdapter historyAdapter, int position) {
        this.adapter = historyAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The int is turned into text because the selection argument for "ID = ?" must be a
        // String; e.g. type 7 gives "7".
        String rowId = "" + this.adapter.items.get(this.position).type;
        this.adapter.fragment.dbHelper.getWritableDatabase().delete("history_table", "ID = ?", new String[]{rowId});
        Toast.makeText(this.adapter.fragment.getActivity(), "Removed from history", Toast.LENGTH_LONG).show();
        Message message = new Message();
        message.what = 1;
        HistoryFragment.messageHandler.sendMessage(message);

    }
}
