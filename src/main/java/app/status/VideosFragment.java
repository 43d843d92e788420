/*
 * Lists the video files of one status folder as a two-column grid. onCreateView clears the static
 * items and files lists, starts LoadStatusesTask on that folder and binds a StatusAdapter over the
 * same lists. The task scans in the background, then on the main thread fills both lists in step
 * and notifies the static adapter. Each row hands its position to play, save and share listeners,
 * and copyFile copies a file to a new place and asks the media scanner to index it.
 */
package app.status;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.browser.ui.VideoListFragment;
import app.model.MediaInfo;

import androidx.appcompat.app.AppCompatActivity;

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

/**
 * Grid of the video files found in the status folder, each with play, save and share actions.
 */
public class VideosFragment extends Fragment {
    /**
     * items and files are filled together, so entry i of each describes the same file; the adapter
     * and all listeners read both lists by that same position.
     */
    public static ArrayList<MediaInfo> items = new ArrayList<>();
    /**
     * Set in onCreateView and read by LoadStatusesTask when it finishes, since the static task
     * holds no fragment reference.
     */
    public static StatusAdapter adapter;
    public static ArrayList<File> files = new ArrayList<>();
    public TextView emptyView;
    public ImageView deleteButton;
    public RecyclerView recyclerView;
    public Toolbar toolbar;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Reuses the bookmark layout and hides its toolbar and delete button, leaving only the
        // grid.
        View view = layoutInflater.inflate(R.layout.frag_book_mark, viewGroup, false);
        this.toolbar = view.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(this.toolbar);
        this.toolbar.setVisibility(View.GONE);
        this.deleteButton = view.findViewById(R.id.delete);
        this.deleteButton.setVisibility(View.GONE);
        this.emptyView = view.findViewById(R.id.tv_no);
        this.recyclerView = view.findViewById(R.id.bookmark_recyclerview);
        // The scan starts before the adapter is created. onPostExecute runs on the main thread,
        // which stays in this method until the adapter is set below, so the refresh finds it
        // assigned.
        // The lists are static, so the previous scan's entries are dropped first.
        items.clear();
        files.clear();
        // The folder lies under the external storage root; if it is missing or unreadable the task
        // finds nothing and the grid stays empty.
        new LoadStatusesTask(Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/.Statuses").execute();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        this.recyclerView.setLayoutManager(gridLayoutManager);
        // The adapter keeps references to the static lists, so the task's later refill shows up in
        // it without passing new lists.
        adapter = new StatusAdapter(getActivity(), items, files);
        this.recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Adapter over the shared items and files lists; rows are bound by position into both.
     */
    public class StatusAdapter extends RecyclerView.Adapter {
        public Context context;
        public ArrayList<MediaInfo> items;
        /**
         * Reassigned on every bind, so it names the last bound row's file rather than any clicked
         * one; the listeners use their own positions.
         */
        public File currentFile;
        public ArrayList<File> files;
        public File selectedFile;
        // the owning fragment, used by the item listeners
        public final VideosFragment fragment = VideosFragment.this;

        /**
         * Keeps the given lists by reference; onCreateView passes the static ones.
         */
        public StatusAdapter(Context context, ArrayList<MediaInfo> items, ArrayList<File> files) {
            this.context = context;
            this.items = items;
            this.files = files;
        }

        @Override
        public int getItemCount() {
            // The count comes from items alone, so files must hold at least as many entries for
            // binding to succeed.
            return this.items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final StatusViewHolder viewHolder = (StatusViewHolder) holder;
            // The thumbnail is loaded from the absolute path stored in the MediaInfo.
            Glide.with(VideosFragment.this.getActivity()).load(this.items.get(position).source).into(viewHolder.imageView);
            // A new File from the same path, used here only for its name in the existence check.
            this.currentFile = new File(this.files.get(position).getPath());
            // The save icon hides when a file of the same name exists in the download folder. Only
            // the name is compared, not the content.
            if (new File(MainSceen.downloadDir + File.separator + this.currentFile.getName()).exists()) {
                // Example: a row for .../.Statuses/abc.mp4 hides save when downloadDir/abc.mp4
                // exists.
                viewHolder.save.setVisibility(View.GONE);
            } else {
                viewHolder.save.setVisibility(View.VISIBLE);
            }
            // Each listener keeps the position given at bind time.
            viewHolder.imageView.setOnClickListener(new PlayVideoListener(this, position));
            viewHolder.play.setOnClickListener(new PlayButtonListener(this, position));
            // The save listener also receives the holder, giving it that row's views.
            viewHolder.save.setOnClickListener(new SaveVideoListener(this, position, viewHolder));
            viewHolder.share.setOnClickListener(new ShareVideoListener(this, position));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // Rows use the whatsap_video_item layout, whose image, play, save and share views the
            // holder looks up.
            return new StatusViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.whatsap_video_item, viewGroup, false));
        }

        public class StatusViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;
            public ImageView play;
            public ImageView save;
            public ImageView share;

            public StatusViewHolder(View view) {
                super(view);
                this.imageView = view.findViewById(R.id.imageview);
                this.play = view.findViewById(R.id.play);
                this.save = view.findViewById(R.id.save);
                this.share = view.findViewById(R.id.share);
            }
        }

        /**
         * Copies file into file2, first creating missing parent folders and an empty target. Any
         * error reaches the caller, and both channels are closed on every path.
         */
        public void copyFile(File file, File file2, Activity activity) throws IOException {
            // file2 must have a parent in its path; getParentFile() returns null for a bare name,
            // and this line would then throw.
            if (!file2.getParentFile().exists()) {
                file2.getParentFile().mkdirs();
            }
            // Opening the FileOutputStream below would also create the file, and it truncates an
            // existing target to zero bytes before the copy.
            if (!file2.exists()) {
                file2.createNewFile();
            }
            ReadableByteChannel sourceChannel = new FileInputStream(file).getChannel();
            try {
                FileChannel targetChannel = new FileOutputStream(file2).getChannel();
                try {
                    // Copies up to file.length() bytes from the source into the target, starting
                    // at offset 0.
                    targetChannel.transferFrom(sourceChannel, 0, file.length());
                    // The scan broadcast with a file URI asks the media scanner to index the new
                    // copy so it appears in galleries.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(Uri.fromFile(file2));
                    // The broadcast is sent only after transferFrom returns; an exception skips
                    // it, while the finally blocks still close both channels.
                    activity.sendBroadcast(intent);
                } finally {
                    targetChannel.close();
                }
            } finally {
                sourceChannel.close();
            }
        }
    }

    /**
     * Background scan of one folder; the video files found replace the static items and files
     * lists when it ends.
     */
    public static class LoadStatusesTask extends AsyncTask<Void, Void, String> {
        /**
         * Absolute folder path to scan, fixed at construction.
         */
        public String filePath;
        // Filled off the main thread; the shared lists take them in onPostExecute.
        public ArrayList<MediaInfo> foundItems = new ArrayList<>();
        public ArrayList<File> foundFiles = new ArrayList<>();

        public LoadStatusesTask(String filePath) {
            this.filePath = filePath;
        }

        @Override
        public String doInBackground(Void... params) {
            File folder = new File(this.filePath);
            // A missing path or a plain file adds nothing, and the result is the same empty
            // string.
            if (folder.isDirectory()) {
                File[] listFiles = folder.listFiles();
                // listFiles() gives null when the folder can't be read
                if (listFiles == null) {
                    return "";
                }
                for (File file : listFiles) {
                    // Entries that no longer exist when reached are skipped.
                    if (file.exists()) {
                        boolean isVideo = VideoListFragment.isVideoFile(file);
                        // Only entries that are not folders and pass VideoListFragment.isVideoFile
                        // are added.
                        if (!file.isDirectory() && isVideo) {
                            MediaInfo media = new MediaInfo();
                            // The modification time is stored on the MediaInfo but this class
                            // never sorts by it, so rows keep the order listFiles returns, which
                            // is unspecified.
                            media.setModifiedTime(file.lastModified());
                            media.source = file.getAbsolutePath();
                            media.title = file.getName();
                            foundItems.add(media);
                            // Appended right after its MediaInfo so the two lists keep the same
                            // indexes.
                            foundFiles.add(file);
                            publishProgress();
                        }
                    }
                }
            }
            return "";
        }

        @Override
        public void onPostExecute(String result) {
            // On the main thread the shared lists take the scan's rows, replacing any, and the
            // adapter is told that its data changed.
            items.clear();
            items.addAll(foundItems);
            // items and VideosFragment.files are both the outer static lists, refilled in the same
            // order so their indexes still match.
            VideosFragment.files.clear();
            VideosFragment.files.addAll(foundFiles);
            // adapter is the static one from the latest onCreateView; if a newer view was created
            // while the scan ran, that one is refreshed.
            adapter.notifyDataSetChanged();
        }
    }

}
