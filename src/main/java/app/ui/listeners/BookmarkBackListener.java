/*
 * Makes the back control on the bookmark and history activity run that activity's normal back
 * handling.
 */
package app.ui.listeners;

import android.view.View;

import com.renberia.webbrowser.Act.BookmarkHistoryAct;

public class BookmarkBackListener implements View.OnClickListener {
    public final BookmarkHistoryAct activity;
    public BookmarkBackListener(BookmarkHistoryAct activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
