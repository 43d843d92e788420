/*
 * Handler callback that acts only on message code 1. It clears the code, then has the held
 * MainSceen reload its site list and rebuild the grid from it; any other code changes nothing.
 */
package app.ui.listeners;

import android.os.Handler;
import android.os.Message;

import com.renberia.webbrowser.Act.MainSceen;

public class SitesReloadHandler implements Handler.Callback {
    public final MainSceen screen;
    public SitesReloadHandler(MainSceen screen) {this.screen = screen;}
    @Override
    public boolean handleMessage(Message message) {
        // Only code 1 acts; returning false still lets the Handler's own handleMessage run.
        if (message.what == 1) {
            message.what = 0;
            // Sites are reloaded before the grid is set up.
            screen.loadSites();
            screen.setupSitesGrid();
        }
        return false;
    }
}
