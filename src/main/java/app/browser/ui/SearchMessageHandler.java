/*
 * Handler callback that loads a URL sent with message code 1, taking the URL from message.obj.
 */
package app.browser.ui;

import android.os.Handler;
import android.os.Message;

public class SearchMessageHandler implements Handler.Callback {
    public final BrowserFragment browser;

    public SearchMessageHandler(BrowserFragment browserFragment) {
        this.browser = browserFragment;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what != 1) {
            return false;
        }
        message.what = 0;
        // String.valueOf turns a null obj into the text "null" rather than throwing.
        browser.currentUrl = String.valueOf(message.obj);
        browser.loadUrl();
        return false;
    }
}
