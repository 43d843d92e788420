/*
 * RecyclerView adapter for the site shortcuts. The item list is a static field replaced by every
 * constructor call, and MessageClickListener reads the same static list when a row is tapped. Each
 * bound row shows the item's title and an icon chosen from its type and title. It also gets a
 * click listener that posts the item to MainSceen.
 */
package app.video.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renberia.webbrowser.R;

import app.database.BookmarkDatabase;
import app.model.MediaInfo;

import java.util.ArrayList;

public class SitesAdapter extends RecyclerView.Adapter<SitesAdapter.SiteViewHolder> {

    /**
     * Static, so every instance and listener sees the list passed to the most recent constructor.
     */
    public static ArrayList<MediaInfo> sites;
    public Context context;


    public SitesAdapter(Context c, ArrayList<MediaInfo> d) {
        context = c;
        sites = d;
    }

    @Override
    public SiteViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // inflate layout
        View siteLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.sites_item, parent, false);
        // create instance of database helper
        new BookmarkDatabase(context);
        // create view holder
        return new SiteViewHolder(siteLayoutView);
    }

    @Override
    public void onBindViewHolder(SiteViewHolder holder, final int position) {

        int[] siteIcons = new int[]{
        R.drawable.dailymotion,R.drawable.fb,R.drawable.vimeo,R.drawable.whatsapp,R.drawable.instagram,R.drawable.add_sites
        };

        holder.name.setText(sites.get(position).title);

        // Types below 6 take the icon at the row's position, not its type, so such items must
        // occupy positions 0 to 5. For example, position 2 gets the vimeo drawable whatever its
        // type. Other items get the add icon when titled Add, else the default icon.
        if(sites.get(position).type < 6) {
       holder.icon.setImageResource(siteIcons[position]);
        } else if(sites.get(position).title.equals("Add")) {
            holder.icon.setImageResource(R.drawable.add_sites);
        } else {
            holder.icon.setImageResource(R.drawable.defualt_site);
        }


        // A recycled holder gets a new listener bound to its current position.
        holder.container.setOnClickListener(new MessageClickListener(this,position));
    }

    @Override
    public int getItemCount() {
        return sites.size();
    }

    // create view holder class contains view of each item
    public static class SiteViewHolder extends RecyclerView.ViewHolder {
        // icon
        public ImageView icon;
        // site name
        public TextView name;
        // delete button
        public ImageView deleteButton;
        // layout
        public LinearLayout container;

        // view holder
        public SiteViewHolder(View itemView) {
            super(itemView);
            // define views
            name = itemView.findViewById(R.id.textview);
            icon = itemView.findViewById(R.id.sitesimage);
            // layout
            container = itemView.findViewById(R.id.linear_main);
            deleteButton = itemView.findViewById(R.id.delete_site);
        }
    }
}
