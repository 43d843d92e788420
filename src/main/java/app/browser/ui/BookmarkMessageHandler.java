/*
 * Handles a message with code 1 by bookmarking the browser fragment's current page, unless the URL
 * is already in the list saved under the "duplicate_bookmark" preference key. The fragment's
 * in-memory bookmarks list decides the path. When that list is empty, the page is inserted into
 * the bookmark database with no duplicate check. Otherwise the saved JSON list is read into
 * savedBookmarks and checked first. Either way, the in-memory list is then written back as JSON,
 * so the next check sees the URL just added.
 */
package app.browser.ui;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renberia.webbrowser.Act.MainSceen;

import java.util.List;

// Store current url in bookmarks array list
// which is saved in shared preferences as json
public class BookmarkMessageHandler implements Handler.Callback {
    public final BrowserFragment browser;

    public BookmarkMessageHandler(BrowserFragment browserFragment) {
        this.browser = browserFragment;
    }

    @Override
    public boolean handleMessage(Message message) {
        // Other codes are left to the Handler itself, because a Callback that returns false lets
        // Handler.handleMessage run.
        if (message.what != 1) {
            return false;
        }
        message.what = 0;
        // Nothing happens without a page URL or a current activity, since both the toast and the
        // preferences need that activity.
        if (browser.pageUrl != null && MainSceen.currentActivity != null) {
            if (!browser.bookmarks.isEmpty()) {
                SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(MainSceen.currentActivity);
                Gson gson = new Gson();
                String json = mPrefs.getString("duplicate_bookmark", "");
                browser.savedBookmarks = gson.fromJson(json, new TypeToken<List>() {
                }.getType());
            }
            if (browser.bookmarks.isEmpty()) {
                browser.bookmarkDatabase.insertBookmark(browser.pageTitle, browser.pageUrl, BrowserFragment.drawableToBytes(browser.favicon));
                Toast.makeText(MainSceen.currentActivity, "Bookmark add successfully", Toast.LENGTH_SHORT).show();
                browser.bookmarks.add(browser.pageUrl);
            } else {
                if (browser.savedBookmarks.contains(browser.pageUrl)) {
                    Toast.makeText(MainSceen.currentActivity, "Bookmark already exist..", Toast.LENGTH_SHORT).show();
                } else {
                    browser.bookmarkDatabase.insertBookmark(browser.pageTitle, browser.pageUrl, BrowserFragment.drawableToBytes(browser.favicon));
                    Toast.makeText(MainSceen.currentActivity, "Bookmark add successfully", Toast.LENGTH_SHORT).show();
                    browser.bookmarks.add(browser.pageUrl);
                }
            }
            SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(MainSceen.currentActivity);
            SharedPreferences.Editor editor = mPrefs.edit();
            Gson gson = new Gson();
            String json = gson.toJson(browser.bookmarks);
            editor.putString("duplicate_bookmark", json);
            editor.commit();
        }

        // It also returns false after handling, so the Handler's own handleMessage still runs for
        // this message.
        return false;
    }
}
