/*
 * Shows browsing history from history_table as a one-column list. onCreateView reads every row
 * into MediaInfo objects, reverses them so later rows come first, drops later repeats of a URL and
 * hands the list to HistoryAdapter. Row listeners and the clear dialog act on the data. A message
 * with what 1 on the static handler makes reload detach and reattach the fragment, which runs
 * onCreateView again and rereads the table.
 */
package app.browser.ui;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.database.BookmarkDatabase;
import app.model.MediaInfo;

import com.renberia.webbrowser.Act.MainSceen;
import com.renberia.webbrowser.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Lists rows of history_table newest first with repeated urls dropped; the toolbar is hidden while
 * MainSceen.bookmarkOpened is set.
 */
public class HistoryFragment extends Fragment {
    /**
     * Static so the row delete listener can reach it; every onCreateView replaces it, so messages
     * go to the most recently created view.
     */
    public static Handler messageHandler;
    public HistoryAdapter adapter;
    public ArrayList<MediaInfo> historyItems ;
    public RecyclerView recyclerView;
    /**
     * A new helper is built on each onCreateView, over the same database.
     */
    public BookmarkDatabase dbHelper;
    public Toolbar toolbar;
    public ImageView deleteButton;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View rootView = layoutInflater.inflate(R.layout.frag_book_mark, viewGroup, false);
        this.dbHelper = new BookmarkDatabase(getContext());

        this.deleteButton = rootView.findViewById(R.id.delete);
        this.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("Delete!");
                builder.setTitle("Are you sure you want to clear History?");
                // setCancelable(false) means the dialog closes only through Yes, handled by
                // ClearHistoryListener, or No, handled by DialogCancelListener.
                builder.setMessage("Click yes to clear history!").setCancelable(false).setPositiveButton("Yes", new ClearHistoryListener(HistoryFragment.this)).setNegativeButton("No", new DialogCancelListener(HistoryFragment.this));
                builder.create().show();
            }
        });

        // The host must be an AppCompatActivity for the support action bar cast to succeed; any
        // other activity makes it throw ClassCastException.
        this.toolbar = rootView.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(this.toolbar);
        this.toolbar.setTitle("History");
        // Menu actions clear this flag before opening a list, so the toolbar shows in that case.
        if (MainSceen.bookmarkOpened)
        {
            toolbar.setVisibility(View.GONE);
        }
        else
        {
            toolbar.setVisibility(View.VISIBLE);
        }
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Navigation pops the fragment back stack, returning to whatever transaction added
                // this list.
                HistoryFragment.this.getFragmentManager().popBackStack();
            }
        });

        // A fresh list on each creation, so a reload does not append to old rows.
        historyItems = new ArrayList<>();
        // Columns are read by index: 0 id, 1 title, 2 url, 3 icon blob. Changing the table's
        // column order breaks this mapping.
        Cursor cursor = this.dbHelper.getWritableDatabase().rawQuery("select * from history_table", null);
        // An empty table skips the loop and leaves historyItems empty, giving an empty list.
        if (cursor.getCount() != 0) {
            StringBuffer stringBuffer = new StringBuffer();
            while (cursor.moveToNext())
            {
                MediaInfo itemModel = new MediaInfo();

                stringBuffer.append(new StringBuilder("Id :").append(cursor.getString(0)).append("\n").toString());
                stringBuffer.append("NAMEHIS :" + cursor.getString(1) + "\n");
                stringBuffer.append("LINKHIS :" + cursor.getString(2) + "\n");
                stringBuffer.append("ICONHIS :" + cursor.getBlob(3) + "\n\n");


                // The row id is kept in type; DeleteHistoryClickListener uses it as the key when
                // removing the row.
                itemModel.type = cursor.getInt(0);
                itemModel.title = cursor.getString(1);
                itemModel.url = cursor.getString(2);
                // data is null when the row stored no icon, which onBindViewHolder shows as the
                // default site image.
                itemModel.data = cursor.getBlob(3);
                historyItems.add(itemModel);

            }
            // newest entries first
            Collections.reverse(historyItems);
        }
        // Closed once all rows are copied; the MediaInfo objects hold their own values afterward.
        cursor.close();
        this.recyclerView = rootView.findViewById(R.id.bookmark_recyclerview);
        // A one-column grid lays the rows out like a vertical list.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));

        // remove entries with a repeated url
        for (int i = 0; i < historyItems.size(); i++)
        {
            // Example after the reversal, with URLs [a, b, a, a]: i=0 removes index 2, steps back,
            // then removes the next a, leaving [a, b]. The first, newest copy of each URL
            // survives, and the work grows with the square of the row count.
            for (int j = i + 1; j < historyItems.size(); j++)
            {
                if (historyItems.get(i).url.equals(historyItems.get(j).url))
                {
                    historyItems.remove(j);
                    // Step back after a removal so the element shifted into slot j is compared
                    // too; otherwise adjacent duplicates would survive.
                    j = j-1;
                }
            }
        }

        // Created after deduplication, so the adapter only sees unique URLs.
        adapter = new HistoryAdapter(getActivity(), historyItems);
        // set the adapter object to the Recyclerview
        this.recyclerView.setAdapter(adapter);


        // what 1 asks for a reload; it is reset to 0, and false lets the Handler's own
        // handleMessage run as well.
        messageHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                if (message.what == 1) {
                    message.what = 0;
                    HistoryFragment.this.reload();
                }
                return false;
            }
        });

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    // Refresh this fragment through a new transaction
    public void reload() {
        FragmentManager fragmentManager = getFragmentManager();
        // getFragmentManager is null when the fragment is not attached, and reload then throws
        // instead of doing nothing.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Detaching and attaching in one commit destroys and recreates the view, so onCreateView
        // reruns and rereads the table; commit is asynchronous, so the refresh happens after
        // reload returns.
        transaction.detach(this);
        transaction.attach(this);
        transaction.commit();
    }

    /**
     * A raw RecyclerView.Adapter, so holders arrive untyped and onBindViewHolder casts them to
     * HistoryViewHolder.
     */
    public class HistoryAdapter extends RecyclerView.Adapter {
        public ArrayList<MediaInfo> items;
        // The fragment holding this adapter, used by the item click listeners
        public final HistoryFragment fragment = HistoryFragment.this;

        public class HistoryViewHolder extends RecyclerView.ViewHolder {  //Holds the views for adding it to image and text
            public ImageView icon, deleteButton;
            public TextView titleView, linkView;
            public RelativeLayout searchLayout;

            public HistoryViewHolder(View itemView) {
                super(itemView);
                icon = itemView.findViewById(R.id.image);
                titleView = itemView.findViewById(R.id.title);
                linkView = itemView.findViewById(R.id.link);
                deleteButton = itemView.findViewById(R.id.delete);
                searchLayout = itemView.findViewById(R.id.rel_search);
            }

        }

        public HistoryAdapter(Context context, ArrayList<MediaInfo> historyItems) {

            // The list is held by reference, so changes to historyItems are seen by the adapter;
            // the context argument is not kept.
            this.items = historyItems;
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.bookmark_item, parent, false);
            HistoryViewHolder itemHolder = new HistoryViewHolder(v);
            return itemHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // The cast holds because onCreateViewHolder only creates HistoryViewHolder instances.
            HistoryViewHolder historyViewHolder = (HistoryViewHolder) viewHolder;

            historyViewHolder.titleView.setText(items.get(position).title);
            historyViewHolder.linkView.setText(items.get(position).url);
            // Both listeners capture the position at bind time and index items with it when
            // clicked.
            historyViewHolder.deleteButton.setOnClickListener(new DeleteHistoryClickListener(this, position));
            historyViewHolder.searchLayout.setOnClickListener(new OpenLinkClickListener(this, position));

            // A null icon shows the default site image; an empty array sets a null bitmap, leaving
            // the icon blank, as do bytes BitmapFactory cannot decode.
            if ((items.get(position).data != null)) {
                ImageView imageView = historyViewHolder.icon;
                byte[] bb = items.get(position).data;
                Bitmap bitmap;
                if (bb.length != 0) {
                    bitmap = BitmapFactory.decodeByteArray(bb, 0, bb.length);
                } else {
                    bitmap = null;
                }
                imageView.setImageBitmap(bitmap);


            } else {

                historyViewHolder.icon.setImageResource(R.drawable.defualt_site);
            }


        }

        @Override
        public int getItemCount() {
            // The count follows the shared list, so removals made through it show once the adapter
            // is notified.
            return items.size();
        }



    }
}
