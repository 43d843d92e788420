/*
 * Click handler that opens a history entry by sending its URL in a message with code 1 to
 * MainSceen's static openUrlHandler.
 */
package app.browser.ui;

import android.os.Message;
import android.view.View;

import com.renberia.webbrowser.Act.MainSceen;

public class OpenLinkClickListener implements View.OnClickListener {
    public final int position;
    public final HistoryFragment.HistoryAdapter adapter;

    public OpenLinkClickListener(HistoryFragment.HistoryAdapter historyAdapter, int position) {
        this.adapter = historyAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Message message = new Message();
        message.what = 1;
        // The URL travels as message.obj, which is where the receiver has to read it from.
        message.obj = this.adapter.items.get(this.position).url;
        MainSceen.openUrlHandler.sendMessage(message);
    }
}
