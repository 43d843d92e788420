package app.browser.ui;

import com.google.gson.reflect.TypeToken;

import java.util.List;

// Type of the bookmark list saved as json
public class BookmarkListTypeToken extends TypeToken<List> {

    /**
     * The fragment argument is not stored.
     */
    public BookmarkListTypeToken(BrowserFragment browserFragment) {
    }
}
