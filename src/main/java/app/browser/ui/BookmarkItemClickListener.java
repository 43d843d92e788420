/*
 * Opens a bookmark: on click it reads the URL of the bookmark at the stored position and posts it,
 * with what set to 1, to the static MainSceen.openUrlHandler.
 */
package app.browser.ui;

import android.os.Message;
import android.view.View;

import com.renberia.webbrowser.Act.MainSceen;

public class BookmarkItemClickListener implements View.OnClickListener {
    public final BookmarkFragment.BookmarkAdapter bookmarkItem;
    public final int position;

    public BookmarkItemClickListener(BookmarkFragment.BookmarkAdapter bookmarkItem, int pos)
    {
        this.bookmarkItem = bookmarkItem;
        this.position = pos;
    }

    public void onClick(View v) {
        Message msg = new Message();
        msg.what = 1;
        msg.obj=bookmarkItem.items.get(position).url;
        MainSceen.openUrlHandler.sendMessage(msg);
    }
}
