package app.browser.ui;

import android.view.View;
import android.widget.ImageView;

import b.b.p.n0;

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

        n0 popup;
        ImageView v = browser.menuButton;

        // The popup is anchored to the browser's menu button and needs MainSceen.currentActivity
        // set; its item clicks go to MenuItemClickListener.
        popup = new n0(MainSceen.currentActivity, v);
        popup.a().inflate(R.menu.video_menu, popup.b_4);
        String TAG = "kkkkkk.........view........." + v;

        popup.e = new MenuItemClickListener(browser);
        popup.b();
    }
}
