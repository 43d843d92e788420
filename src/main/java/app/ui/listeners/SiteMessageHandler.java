/*
 * Handles site tile taps and site list refreshes for the main screen. A code 1 message carries the
 * tapped tile's MediaInfo. An "Add" title opens a dialog for entering a new site, "Whatsapp" shows
 * the StatusFragment, and any other title opens the tile's URL in the browser. A code 2 message
 * attaches a new adapter built from the screen's current sites list.
 */
package app.ui.listeners;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.model.MediaInfo;
import app.status.StatusFragment;
import app.video.list.SitesAdapter;

import com.google.android.material.textfield.TextInputEditText;
import com.renberia.webbrowser.Act.MainSceen;
import com.renberia.webbrowser.R;

public class SiteMessageHandler implements Handler.Callback {
    public final MainSceen screen;
    public SiteMessageHandler(MainSceen screen) {
        this.screen = screen;
    }
    @Override
    public boolean handleMessage(Message message) {
        if (message.what == 1) {
            message.what = 0;
            MediaInfo siteData = (MediaInfo) message.obj;
            // Titles are matched exactly and case-sensitively, so a tile titled "add" goes to the
            // browser branch.
            if (siteData.title.equals("Add")) {
                // AddSiteConfirmListener later deletes the row with this id before inserting the
                // entered site.
                screen.selectedSiteId = siteData.type;
                AlertDialog.Builder builder = new AlertDialog.Builder(screen);
                LayoutInflater inflater = (LayoutInflater) screen.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View dialogView = inflater.inflate(R.layout.add_sites, null);

                builder.setView(dialogView);
                TextInputEditText edt_site_name = dialogView.findViewById(R.id.edt_site_name);
                TextInputEditText edt_site_url = dialogView.findViewById(R.id.edt_site_url);
                TextView confirm = dialogView.findViewById(R.id.confirm);
                TextView cancel= dialogView.findViewById(R.id.cancel);
                //add sites btn
                AlertDialog dialog = builder.create();
                confirm.setOnClickListener(new AddSiteConfirmListener(screen, edt_site_url, edt_site_name, dialog));
                cancel.setOnClickListener(new CancelDialogListener(screen,dialog));
                dialog.show();
            } else if (siteData.title.equals("Whatsapp")) {
                FragmentManager manager = MainSceen.fragmentManager;
                FragmentTransaction transaction = manager.beginTransaction();
                StatusFragment statusFragment = new StatusFragment();
                transaction.replace(R.id.rep_bookmark_fragment, statusFragment, "Whatsapp");
                // fragment-open transition
                transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                // Unlike the bookmark and history screens, this back stack entry has no name.
                transaction.addToBackStack(null);
                transaction.commit();
            } else {
                MainSceen.launchedFromUri = true;
                screen.openBrowser(siteData.url,siteData.title,false);
            }
        } else if (message.what == 2) {
            // A new adapter is built on each refresh, so the list shows whatever screen.sitesList
            // holds at this moment.
            SitesAdapter sitesAdapter = new SitesAdapter(screen, screen.sitesList);
            screen.sitesRecyclerView.setAdapter(sitesAdapter);
            sitesAdapter.notifyDataSetChanged();
        }
        return false;
    }
}
