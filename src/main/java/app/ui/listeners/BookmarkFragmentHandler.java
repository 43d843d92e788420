/*
 * On a code 1 message, shows a new BookmarkFragment in the rep_bookmark_fragment container under
 * the tag "bookmark". The transaction goes on the back stack, so pressing back returns to the
 * previous content. Messages with other codes are ignored.
 */
package app.ui.listeners;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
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
        if (message.what == 1) {
            message.what = 0;
            FragmentManager manager = MainSceen.fragmentManager;
            FragmentTransaction transaction = manager.beginTransaction();
            BookmarkFragment bookmarkFragment = new BookmarkFragment();
            transaction.replace(R.id.rep_bookmark_fragment, bookmarkFragment, "bookmark");
            // fragment-open transition
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.addToBackStack("bookmark");
            transaction.commit();
        }
        // Returning false lets the Handler also pass the message to its own handleMessage.
        return false;
    }
}
