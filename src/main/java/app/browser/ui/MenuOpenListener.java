/*
 * Click handler that shows the browser's overflow popup, anchored to the fragment's menu button
 * and inflated from the video_menu resource.
 */
package app.browser.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.PopupMenu;

import com.renberia.webbrowser.Act.MainSceen;
import com.renberia.webbrowser.R;

// Open the overflow menu
public class MenuOpenListener implements View.OnClickListener {


    public final BrowserFragment browser;

    public MenuOpenListener(BrowserFragment browserFragment) {
        this.browser = browserFragment;
    }

    @Override
    public void onClick(View view) {

        PopupMenu popup;
        ImageView v = browser.menuButton;

        popup = new PopupMenu(MainSceen.currentActivity, v);
        popup.getMenuInflater().inflate(R.menu.video_menu, popup.getMenu());

        // A new MenuItemClickListener is created each time the menu opens, and it handles the
        // chosen item against the same fragment.
        popup.setOnMenuItemClickListener(new MenuItemClickListener(browser));
        popup.show();
    }
}
