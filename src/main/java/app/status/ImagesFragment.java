/*
 * Lists image files from a fixed status folder on external storage in a two-column grid, or shows
 * an empty message when there are none. onCreateView builds the list once and hands it to
 * ImageAdapter, which stores it in a static field. The image, save and share listeners read that
 * field by row position. Each row hides its save button when a file of the same name already
 * exists in the app's image folder, and copyFile writes that copy for the save listener.
 */
package app.status;

import androidx.appcompat.app.AppCompatActivity;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renberia.webbrowser.Act.MainSceen;
import com.renberia.webbrowser.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.channels.ReadableByteChannel;
import java.util.ArrayList;

public class ImagesFragment extends Fragment {
    /**
     * Resolved once when the class loads, from the external storage root at that moment.
     */
    public static final String STATUS_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/.Statuses";
    public Toolbar toolbar;
    public RecyclerView recyclerView;

    public RecyclerView.LayoutManager layoutManager;
    public TextView emptyText;
    public ImageView hideIcon;

    public ArrayList<File> files = new ArrayList< >();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_book_mark, container, false);

        toolbar = v.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        toolbar.setVisibility(View.GONE);

        emptyText = v.findViewById(R.id.tv_no);
        hideIcon = v.findViewById(R.id.delete);
        hideIcon.setVisibility(View.GONE);
        recyclerView = v.findViewById(R.id.bookmark_recyclerview);
        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);
        File directory = new File(STATUS_DIR);
        ArrayList<File> mediaStoreData = new ArrayList< >();
        // listFiles returns null when the folder is missing or unreadable, which leaves the list
        // empty and shows the empty message.
        File[] listFiles = directory.listFiles();
        if (listFiles != null) {
            for (File file1 : listFiles) {
                // Only names ending in .jpg, .png or .jpeg are kept, and the match is
                // case-sensitive, so photo.JPG is skipped.
                if (!file1.getName().endsWith(".jpg") && !file1.getName().endsWith(".png") && !file1.getName().endsWith(".jpeg"))
                    continue;
                if (mediaStoreData.contains(file1)) continue;
                mediaStoreData.add(file1);
            }
        }
        files = mediaStoreData;

        // With no images no adapter is set, so the grid stays blank and only the message shows.
        if (mediaStoreData.isEmpty()) {
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText("No Image Yet!");
        } else {
            recyclerView.setAdapter(new ImageAdapter(files, this.getActivity()));
        }
        return v;
    }


    public static class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Static, so each new adapter replaces the list that every listener sees through
         * ImageAdapter.files.
         */
        public static ArrayList< File > files;
        public File currentFile;
        public File selectedFile;
        public Activity activity;

        public ImageAdapter(ArrayList<File> files, Activity activity) {
            this.files = files;
            this.activity = activity;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            return new ImageViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.whatsap_video_item, viewGroup, false));
        }

        @Override
        public int getItemCount() {
            return files.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
            final ImageViewHolder holder = (ImageViewHolder) viewHolder;
            holder.play.setVisibility(View.GONE);
            // currentFile is shared adapter state overwritten on each bind, so afterwards it names
            // the last bound row, not any particular one.
            currentFile = new File(files.get(position).getPath());

            // Example: a status file a.jpg hides the save button if imageDir/a.jpg exists and
            // shows it otherwise. Both states must be set because holders are reused across rows.
            if ((new File(MainSceen.imageDir + File.separator + currentFile.getName())).exists()) {
                holder.save.setVisibility(View.GONE);
            } else {
                holder.save.setVisibility(View.VISIBLE);
            }
            // Glide loads the file by absolute path into the image view. The listeners attached
            // next are built with this bind's position, so a reused holder acts on the row it was
            // last bound to.
            Glide.with(activity)
                    .load(currentFile.getAbsolutePath())
                                .into(holder.image);

            //\\ Show image from full screen
            holder.image.setOnClickListener(new ImageClickListener(this, position));
                //\\ Save image
            holder.save.setOnClickListener(new SaveClickListener(this, position, holder));

            //\\ Share Image
            holder.share.setOnClickListener(new ShareClickListener(this, position));
        }

        /**
         * Holds the four views of one grid cell; play is hidden on every bind because these rows
         * show still images.
         */
        public class ImageViewHolder extends RecyclerView.ViewHolder {
            public ImageView image;
            public ImageView save;
            public ImageView play;
            public ImageView share;


            public ImageViewHolder(@NonNull View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.imageview);
                save = itemView.findViewById(R.id.save);
                play = itemView.findViewById(R.id.play);
                share = itemView.findViewById(R.id.share);
            }
        }

        /**
         * Copies file to file2, creating missing parent folders first, then asks the media scanner
         * to index file2. Any error reaches the caller, and both channels are closed on every path.
         */
        public void copyFile(File file, File file2, Activity activity) throws IOException {
            if (!file2.getParentFile().exists())
                file2.getParentFile().mkdirs();

            if (!file2.exists()) {
                file2.createNewFile();
            }

            ReadableByteChannel readableByteChannel = new FileInputStream(file).getChannel();
            try {
                FileChannel targetChannel = new FileOutputStream(file2).getChannel();
                try {
                    // transferFrom writes up to file.length() bytes starting at target position 0
                    // and may write fewer if the source ends early; an empty source gives an empty
                    // copy.
                    targetChannel.transferFrom(readableByteChannel, 0, file.length());
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri contentUri = Uri.fromFile(file2);
                    mediaScanIntent.setData(contentUri);
                    // The scan request goes out only after the bytes are written, and before the
                    // target channel is closed.
                    activity.sendBroadcast(mediaScanIntent);
                } finally {
                    targetChannel.close();
                }
            } finally {
                readableByteChannel.close();
            }
        }
    }

}
