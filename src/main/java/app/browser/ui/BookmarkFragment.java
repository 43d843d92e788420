/*
 * Shows the rows of bookmark_table as a one-column list of title, link and icon, newest first and
 * with repeated links removed. onCreateView reads the table, reverses and filters the list, then
 * hands it to BookmarkAdapter, whose listeners get the adapter and the bound position. The static
 * handler lets other code ask for a refresh by sending a message with what set to 1. reload
 * detaches and reattaches the fragment, so onCreateView runs again and reads the table afresh. The
 * toolbar is shown or hidden from MainSceen.bookmarkOpened each time the view is built.
 */
package app.browser.ui;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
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

import androidx.appcompat.app.AppCompatActivity;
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

public class BookmarkFragment extends Fragment {
    /**
     * Static, so it points at the Callback from the most recently built view; each onCreateView
     * replaces it.
     */
    public static Handler handler;
    public BookmarkAdapter adapter;
    public BookmarkDatabase databaseHelper;
    public ImageView deleteButton;
    /**
     * Filled in onCreateView and shared with the adapter as its items list, so removals by the
     * listeners change both.
     */
    public ArrayList<MediaInfo> bookmarks;
    public RecyclerView recyclerView;
    public Toolbar toolbar;

    public class BookmarkAdapter extends RecyclerView.Adapter<BookmarkAdapter.BookmarkViewHolder> {
        public ArrayList<MediaInfo> items;
        // Owning fragment, read by the item listeners
        public final BookmarkFragment fragment = BookmarkFragment.this;

        /**
         * The context argument is not kept; only the list reference is stored, not a copy.
         */
        public BookmarkAdapter(Context context, ArrayList<MediaInfo> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        @Override
        public void onBindViewHolder(BookmarkViewHolder bookmarkViewHolder, int position) {
            bookmarkViewHolder.titleView.setText(this.items.get(position).title);
            bookmarkViewHolder.linkView.setText(this.items.get(position).url);
            // Each listener captures the position at bind time, so it refers to that index in
            // items until the row is bound again.
            bookmarkViewHolder.rowLayout.setOnClickListener(new BookmarkItemClickListener(this, position));
            bookmarkViewHolder.deleteButton.setOnClickListener(new RemoveBookmarkClickListener(this, position));
            // A null blob shows the default site drawable, an empty blob clears the image, and any
            // other bytes are decoded. BitmapFactory returns null for bytes it cannot decode,
            // which also leaves the image blank.
            if (this.items.get(position).data != null) {
                ImageView imageView = bookmarkViewHolder.thumbnail;
                byte[] icon = this.items.get(position).data;
                imageView.setImageBitmap(icon.length != 0 ? BitmapFactory.decodeByteArray(icon, 0, icon.length) : null);
                // Returning here keeps the default drawable from overwriting a decoded icon.
                return;
            }
            bookmarkViewHolder.thumbnail.setImageResource(R.drawable.defualt_site);
        }

        @Override
        public BookmarkViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.bookmark_item, viewGroup, false);
            return new BookmarkViewHolder(view);
        }

        public class BookmarkViewHolder extends RecyclerView.ViewHolder {
            public ImageView deleteButton;
            public ImageView thumbnail;
            public TextView linkView;
            public RelativeLayout rowLayout;
            public TextView titleView;

            public BookmarkViewHolder(View view) {
                super(view);
                this.thumbnail = view.findViewById(R.id.image);
                this.titleView = view.findViewById(R.id.title);
                this.linkView = view.findViewById(R.id.link);
                this.deleteButton = view.findViewById(R.id.delete);
                this.rowLayout = view.findViewById(R.id.rel_search);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.databaseHelper = new BookmarkDatabase(getContext());
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View rootView = layoutInflater.inflate(R.layout.frag_book_mark, viewGroup, false);
        this.bookmarks = new ArrayList<>();
        // Column order follows the table definition: 0 ID, 1 SITESNAME, 2 SITESLINK, 3 ICON.
        Cursor cursor = this.databaseHelper.getWritableDatabase().rawQuery("select * from bookmark_table", null);
        if (cursor.getCount() != 0) {
            StringBuffer stringBuffer = new StringBuffer();
            while (cursor.moveToNext()) {
                MediaInfo mediaInfo = new MediaInfo();
                StringBuilder builder = new StringBuilder("Id :");
                builder.append(cursor.getString(0));
                builder.append("\n");
                stringBuffer.append(builder.toString());
                StringBuilder sb = new StringBuilder();
                sb.append("SITESNAME :");
                sb.append(cursor.getString(1));
                sb.append("\n");
                stringBuffer.append(sb.toString());
                StringBuilder sb2 = new StringBuilder();
                sb2.append("SITESLINK :");
                sb2.append(cursor.getString(2));
                sb2.append("\n");
                stringBuffer.append(sb2.toString());
                StringBuilder sb3 = new StringBuilder();
                sb3.append("ICON :");
                sb3.append(cursor.getBlob(3));
                sb3.append("\n\n");
                stringBuffer.append(sb3.toString());
                // The row ID is stored in the type field.
                mediaInfo.type = cursor.getInt(0);
                mediaInfo.title = cursor.getString(1);
                mediaInfo.url = cursor.getString(2);
                mediaInfo.data = cursor.getBlob(3);
                this.bookmarks.add(mediaInfo);
            }
            // Newest first; this order decides which duplicate survives below.
            Collections.reverse(this.bookmarks);
        }
        cursor.close();
        this.deleteButton = rootView.findViewById(R.id.delete);
        this.toolbar = rootView.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(this.toolbar);
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pops the top entry of the back stack to leave the bookmark screen.
                BookmarkFragment.this.getFragmentManager().popBackStack();
            }
        });
        // The toolbar is hidden while MainSceen.bookmarkOpened is set.
        if (MainSceen.bookmarkOpened) {
            this.toolbar.setVisibility(View.GONE);
        } else {
            this.toolbar.setVisibility(View.VISIBLE);
        }
        this.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BookmarkFragment.this.deleteClick();
            }
        });
        this.recyclerView = rootView.findViewById(R.id.bookmark_recyclerview);
        this.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        // Drop bookmarks whose link already appears earlier in the list
        ArrayList<MediaInfo> list = this.bookmarks;
        int size = list.size();
        // When a later index matches, it is removed, and size and j both drop by one, so the
        // element that slides into index j is compared next. Example: links [x, y, x] give i=0,
        // j=2 a match, the list becomes [x, y] and size 2. Because the list is newest first, the
        // newest copy of each link is kept.
        for (int i = 0; i < size; i++) {
            for (int j = i + 1; j < size; j++) {
                if (list.get(i).url.equals(list.get(j).url)) {
                    list.remove(j);
                    size--;
                    j--;
                }
            }
        }
        // Built only after the filtering, so the adapter never sees the removed duplicates.
        this.adapter = new BookmarkAdapter(getActivity(), this.bookmarks);
        this.recyclerView.setAdapter(this.adapter);
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                // Only what == 1 triggers a reload. Returning false lets the Handler still pass
                // the message to its own handleMessage.
                if (message.what == 1) {
                    message.what = 0;
                    BookmarkFragment.this.reload();
                }
                return false;
            }
        });
        return rootView;
    }

    /**
     * Asks for confirmation before clearing. ClearBookmarkListener and CancelClickListener receive
     * this fragment, and the dialog cannot be dismissed without pressing a button.
     */
    private void deleteClick() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Delete!");
        builder.setTitle("Are you sure you want to clear bookmark?");
        builder.setMessage("Click yes to clear bookmark!").setCancelable(false).setPositiveButton("Yes", new ClearBookmarkListener(this)).setNegativeButton("No", new CancelClickListener(this));
        builder.create().show();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    // Runs a fragment transaction on this fragment so its view is rebuilt
    public void reload() {
        // Detaching and then attaching in one transaction destroys and recreates the view, so
        // onCreateView reads bookmark_table again. The fragment must still be attached to a
        // FragmentManager when this is called.
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.detach(this);
        transaction.attach(this);
        transaction.commit();
    }
}
