/*
 * Click listener for a site row that reads the static SitesAdapter.sites list at click time and
 * sends the item to MainSceen's handler; the adapter argument is not kept.
 */
package app.video.list;

import android.os.Message;
import android.view.View;

import com.renberia.webbrowser.Act.MainSceen;

/**
 * Posts the tapped site to MainSceen.siteClickHandler with what = 1.
 */
public class MessageClickListener implements View.OnClickListener {

    public final int position ;


    public MessageClickListener(SitesAdapter sitesAdapter, int position) {
        this.position = position ;

    }

    @Override
    public void onClick(View view) {

        Message message = new Message();
        message.what = 1;
        message.obj = SitesAdapter.sites.get(position);
        MainSceen.siteClickHandler.sendMessage(message);

    }
}
