/*
 * Click listener that opens the browser on the held MainSceen with no preset address or title, on
 * the same path that site clicks use.
 */
package app.ui.listeners;

import android.view.View;

import com.renberia.webbrowser.Act.MainSceen;

public class OpenBrowserClickListener implements View.OnClickListener {
    public final MainSceen screen;
    public OpenBrowserClickListener(MainSceen screen) {this.screen = screen;}
    @Override
    public void onClick(View view) {
        // Passes an empty URL and title with true, where site clicks pass false.
        screen.openBrowser("","",true);
    }
}
