package app.ui.listeners;

import android.os.Handler;
import android.os.Message;

import app.browser.ui.BookmarkFragment;

import com.renberia.webbrowser.Act.MainSceen;
import com.renberia.webbrowser.R;

public class BookmarkFragmentHandler implements Handler.Callback {
    public final MainSceen screen;
    public BookmarkFragmentHandler(MainSceen screen) {this.screen = screen;}
    @Override
    public boolean handleMessage(Message message) {
        // Each code 1 message adds a new BookmarkFragment under the tag "bookmark", the same tag
        // the bookmark history handler looks up.
        if (message.what == 1) {
            message.what = 0;
            b.l.a.h manager = (b.l.a.h) MainSceen.fragmentManager;
            b.l.a.n transaction = new b.l.a.a_2(manager);
            BookmarkFragment bookmarkFragment = new BookmarkFragment();
            transaction.g(R.id.rep_bookmark_fragment, bookmarkFragment, "bookmark");
            // fragment-open transition
            transaction.f = 4097;
            transaction.c("bookmark");
            transaction.d();
        }
        return false;
    }
}
