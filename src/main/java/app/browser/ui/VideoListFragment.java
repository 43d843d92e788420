/*
 * Lists mp4 files from a fixed folder under the public Downloads directory in a one-column grid.
 * Each onCreateView creates a new static videoItems list and adapter and starts VideoLoadTask,
 * which scans off the main thread. When the scan ends, the task copies its finds into whatever
 * list videoItems then holds and refreshes videoAdapter. Binding a row installs a ClearListHandler
 * as the static handler, and the toolbar delete button sends it a what-1 message to ask about
 * clearing the list. Row taps go to VideoPlayClickListener, and the more button opens
 * VideoMoreClickListener's menu.
 */
package app.browser.ui;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renberia.webbrowser.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

import app.model.MediaInfo;

public  class VideoListFragment extends Fragment
{
    public  RecyclerView recyclerView;
    public  ImageView deleteButton;
    public  Toolbar toolbar;
    /**
     * Set on every row bind to a ClearListHandler for the adapter being bound; the delete button
     * skips sending while it is null.
     */
    public static Handler handler;
    public static ProgressBar progressBar;
    public  TextView emptyText;
    /**
     * Static so the static VideoLoadTask can refresh it; replaced with each new view.
     */
    public static VideoAdapter videoAdapter;
    /**
     * Static and replaced in each onCreateView; a finished task fills whichever list this field
     * holds at that moment.
     */
    public static ArrayList<MediaInfo> videoItems;


    /**
     * Only lower-case ".mp4" matches, since endsWith is case-sensitive: "clip.mp4" is listed,
     * "clip.MP4" is not.
     */
    public static ArrayList<String> videoExtensions=new ArrayList<String>() {
        {
            add(".mp4");

        }
    };

    public VideoListFragment() {
        super();
    }


    public void onAttach(Context context) {
        super.onAttach(context);
    }


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_download_video, container, false);
        progressBar=rootView.findViewById(R.id.progress);
        deleteButton=rootView.findViewById(R.id.delete);
        toolbar=rootView.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        // Made the support action bar, which needs an AppCompatActivity host, then hidden.
        toolbar.setVisibility(View.GONE);
        emptyText=rootView.findViewById(R.id.tv_no);

        recyclerView=rootView.findViewById(R.id.bookmark_recyclerview);
        // A new list per view; the scan started next fills it only if it is still the list in
        // videoItems when the scan ends.
        videoItems=new ArrayList<>();
        // This folder is the parent of ImageListFragment's Images folder, which the scan skips as
        // a directory. onPostExecute runs on the main thread after this method returns, so
        // videoAdapter is set by then.
        new VideoLoadTask(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath()+"/Browser With Video Downloader/").execute();
        videoAdapter=new VideoAdapter(getActivity(),videoItems);
        // A span count of 1 makes the grid a single-column list.
        GridLayoutManager layoutManager=new GridLayoutManager(getContext(),1);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(videoAdapter);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // An empty list gets a toast; a non-empty one sends what 1 to the handler, which
                // each bind sets to a ClearListHandler that shows the confirm dialog.
                if(videoItems.size()>0)
                {
                    if(handler!=null)
                    {
                        Message message=new Message();
                        message.what=1;
                        handler.sendMessage(message);
                    }
                }
                else
                {
                    Toast.makeText(getActivity(),"List is already empty",Toast.LENGTH_SHORT).show();
                }
            }
        });
        return rootView;
    }
    /**
     * Static, reaching the UI only through the static videoItems, videoAdapter and progressBar.
     */
    public static class VideoLoadTask extends AsyncTask<Void, Void, String> {

        String path;
        // Filled off the main thread; the shared list takes it in onPostExecute.
        ArrayList<MediaInfo> found = new ArrayList<>();
        public VideoLoadTask(String path)
        {
            this.path=path;
        }

        @Override
        public String doInBackground(Void[] params) {

            File folder = new File(path);
            if (folder.isDirectory()) {

                File[] files = folder.listFiles();
                if (files != null) {
                    System.out.println("Descending order.");
                    // Sorted by modification time, newest first.
                    Arrays.sort(files, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
                    for (File file : files)  {
                        if (file.exists()) {
                            boolean isVideo = isVideoFile(file);
                            // isVideoFile passes directories, so this check keeps subfolders out.
                            if (!file.isDirectory() && isVideo) {

                                // Each match becomes a MediaInfo holding its byte length, absolute
                                // path and file name, e.g. title "clip.mp4" with a source ending
                                // in "/clip.mp4".
                                MediaInfo mediaInfo = new MediaInfo();
                                mediaInfo.size = file.length();
                                mediaInfo.source = file.getAbsolutePath();
                                mediaInfo.title = file.getName();

                                found.add(mediaInfo);
                                 publishProgress();
                            }
                        }
                    }
                }
            }
            return "";
        }

        @Override
        public void onPostExecute(String result)
        {
            // Runs on the main thread after the scan, so the list is refreshed once with every
            // match. It replaces the list's rows, so an earlier view's task adds no second copy.
            videoItems.clear();
            videoItems.addAll(found);
            videoAdapter.notifyDataSetChanged();
            // The bar stays visible until a scan completes, including one that finds nothing.
            progressBar.setVisibility(View.GONE);

        }
    }

    // Non-files pass; files must be visible, non-empty and have a video extension
    public static boolean isVideoFile(final File file) {
        boolean flag = true;
        if (file.isFile()) {
            flag = false;
            final String name = file.getName();
            // Hidden names and empty files fail before the extension check: ".x.mp4" and a 0-byte
            // "a.mp4" both return false.
            if (name.startsWith(".") || file.length() == 0) {
                flag = false;
            }
            else {
                for (int extCount = 0; extCount < videoExtensions.size(); ++extCount) {
                    if (name.endsWith(videoExtensions.get(extCount))) {
                        flag = true;
                        break;
                    }
                    // A non-match resets flag to false, so the loop ends false unless some
                    // extension matched.
                    flag = false;
                }
            }
        }
        return flag;
    }

    /**
     * Keeps the list object it is given, so changes to that list show after a notify call;
     * listeners made while binding reach the list and fragment through it.
     */
    public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public Context context;
        public ArrayList<MediaInfo> items;
        // Owning fragment, read by the item listeners
        public final VideoListFragment fragment = VideoListFragment.this;
        public VideoAdapter(Context context, ArrayList<MediaInfo> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getItemCount()
        {
            return items.size();

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
        {

            // The cast holds because onCreateViewHolder only ever creates VideoViewHolder.
            final VideoViewHolder itemViewHolder = (VideoViewHolder)holder;

            itemViewHolder.nameText.setText(items.get(position).title);
            // formatShortFileSize turns the byte count into a short size string for the size
            // label.
            Long size= items.get(position).size;
            itemViewHolder.sizeText.setText(Formatter.formatShortFileSize(context,size));

            // Glide is given the video file's path to draw the thumbnail.
            Glide.with(context).load(items.get(position).source).into(itemViewHolder.thumbView);

            // Both listeners keep this bind's position; a later full refresh rebinds rows and
            // gives them new ones.
            itemViewHolder.itemLayout.setOnClickListener(new VideoPlayClickListener(this,position));
            itemViewHolder.moreButton.setOnClickListener(new VideoMoreClickListener(this,position,itemViewHolder));

            // Each bind replaces the static handler, so clear requests go to the adapter that
            // bound a row most recently.
            handler=new Handler(new ClearListHandler(this));
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.download_video_item,parent,false);

            return new VideoViewHolder(view);
        }

        public class VideoViewHolder extends RecyclerView.ViewHolder {

            public ImageView moreButton, thumbView;
            public TextView nameText, sizeText;
            public RelativeLayout itemLayout;

            public VideoViewHolder(View itemView) {
                super(itemView);
                thumbView = itemView.findViewById(R.id.video_thumb);
                nameText = itemView.findViewById(R.id.name);
                sizeText = itemView.findViewById(R.id.duration);
                itemLayout = itemView.findViewById(R.id.relative);
                moreButton = itemView.findViewById(R.id.more);

            }

        }
    }
    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Rebuild this fragment's view when it becomes visible
            FragmentManager fm = getFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // Detaching and attaching in one transaction recreates the view, so onCreateView runs
            // again with a new list, adapter and scan.
            ft.detach(this);
            ft.attach(this);
            ft.commit();

        }
    }
}
