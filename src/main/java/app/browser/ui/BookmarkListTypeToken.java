package app.browser.ui;

import java.util.List;

// Type of the bookmark list saved as json
public class BookmarkListTypeToken extends c.b.c.w.a_2<List> {

    /**
     * The fragment argument is not stored.
     */
    public BookmarkListTypeToken(BrowserFragment browserFragment) {
    }
}
