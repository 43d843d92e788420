/*
 * Shows a two-column grid of image files found in a fixed folder under the public Downloads
 * directory. onCreateView empties the shared static list and starts ImageLoadTask, which scans the
 * folder off the main thread. The task keeps visible, non-empty files with an image extension,
 * newest first. In onPostExecute it copies them into that list and refreshes the static adapter.
 * The static adapter, handler, progress bar and list are shared with the static task and with
 * listeners, so each new view replaces what earlier views set. Binding a row also installs the
 * handler that confirms and carries out deleting every listed image.
 */
package app.browser.ui;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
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

import app.io.FileUtils;

public class ImageListFragment extends Fragment
{
    public  RecyclerView recyclerView;
    /**
     * Static so the static ImageLoadTask can refresh it; each onCreateView replaces it.
     */
    public static ImageAdapter imageAdapter;
    /**
     * Set on every row bind; a message with what 1 asks to clear the whole list. It stays null
     * until the first row is bound, and while the grid has no rows it keeps whatever an earlier
     * bind left.
     */
    public static Handler handler;
    /**
     * Hidden by the task's onPostExecute once a scan is done.
     */
    public static ProgressBar progressBar;
    public  TextView emptyText;
    public  ImageView deleteButton;
    public  Toolbar toolbar;
    /**
     * Shared list of found image files, emptied on each onCreateView and refilled only when a scan
     * finishes.
     */
    public static ArrayList<File> imageFiles=new ArrayList<>();
    /**
     * Folder scanned for images; only its direct files count, and subfolders are skipped.
     */
    public  String downloadPath= Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath()+"/Browser With Video Downloader/Images/";
    public ImageListFragment() {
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
        // The toolbar is made the support action bar, which needs an AppCompatActivity host, and
        // is then hidden in this view.
        toolbar.setVisibility(View.GONE);
        emptyText=rootView.findViewById(R.id.tv_no);
        recyclerView=rootView.findViewById(R.id.bookmark_recyclerview);
        imageFiles.clear();
         // execute runs before imageAdapter is assigned. This works because onPostExecute, which
         // reads imageAdapter, runs on the main thread and so cannot run until this method
         // returns.
         new ImageLoadTask(downloadPath).execute();
        GridLayoutManager layoutManager=new GridLayoutManager(getActivity(),2);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter keeps this same list object, so the files the task finds appear once
        // onPostExecute fills it.
        imageAdapter=new ImageAdapter(getActivity(),imageFiles);
        recyclerView.setAdapter(imageAdapter);

        deleteButton.setOnClickListener(new ClearListClickListener(this));
        return rootView;
    }

    /**
     * Binds File entries to grid cells; it keeps the very list object it is given, so changes to
     * imageFiles show after a notify call.
     */
    public class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    {
        public Context context;
        public ArrayList<File> items;
        // Owning fragment, read by the item listeners
        public final ImageListFragment fragment = ImageListFragment.this;

        public ImageAdapter(Context context, ArrayList<File> items) {
            this.context = context;
            this.items = items;
        }


        @Override
        public int getItemCount() {
            return items.size();
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // The cast holds because onCreateViewHolder only ever creates ImageViewHolder.
            final ImageViewHolder itemViewHolder = (ImageViewHolder)holder;
            // Glide loads the thumbnail from the file path; the label is the last path part, e.g.
            // "cat.png" for .../Images/cat.png.
            Glide.with(getActivity()).load(items.get(position).getPath()).into(itemViewHolder.thumbView);
            itemViewHolder.nameText.setText(new File(items.get(position).getPath()).getName());
            // Both listeners keep the position from this bind; rows rebound after a change get new
            // listeners with their new positions.
            itemViewHolder.deleteButton.setOnClickListener(new ItemMenuClickListener(this,position,itemViewHolder));
            itemViewHolder.thumbView.setOnClickListener(new OpenImageClickListener(this,position));
            // Each bind replaces the static handler, so a clear request acts on the adapter that
            // bound a row most recently.
            handler=new Handler(new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    if(msg.what==1)
                    {
                        msg.what=0;
                        // An empty list gets a toast instead of the confirm dialog.
                        if(items.size()>0) {
                            AlertDialog.Builder deleteDialog=new AlertDialog.Builder(context);
                            deleteDialog.setTitle("Delete!");
                            deleteDialog.setTitle("Are you sure you want to clear list?");
                            deleteDialog.setMessage("Click yes to delete all videos!")
                                    .setCancelable(false)
                                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Deleting from the last index down keeps lower
                                            // indices valid: for 3 items x runs 2, 1, 0, and each
                                            // removal shifts only positions above x, which are
                                            // already gone.
                                            for(int x=items.size()-1;x>=0;x--) {
                                                File file = new File(items.get(x).getPath());
                                                items.remove(x);
                                                FileUtils.deleteRecursively(file);
                                                notifyItemRemoved(x);
                                            }
                                            // After the loop the list is empty; the full refresh
                                            // makes the grid match it.
                                            notifyDataSetChanged();
                                            Toast.makeText(getActivity(), "All Image deleted successfully", Toast.LENGTH_SHORT).show();
                                        }
                                    })
                                    .setNegativeButton("No", new DialogInterface.OnClickListener()
                                    {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.cancel();
                                        }
                                    });

                            AlertDialog alert=deleteDialog.create();
                            alert.show();
                        }
                        else
                            Toast.makeText(context,"List is already empty",Toast.LENGTH_SHORT).show();                    }
                    return false;
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each cell uses download_image_item, whose views ImageViewHolder looks up once per
            // cell.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.download_image_item,parent,false);

            return new ImageViewHolder(view);

        }

        public class ImageViewHolder extends RecyclerView.ViewHolder {

            public ImageView thumbView,deleteButton;
            public TextView nameText;

            public ImageViewHolder(View itemView) {
                super(itemView);
                thumbView = itemView.findViewById(R.id.imageview);
                deleteButton = itemView.findViewById(R.id.delete);
                nameText = itemView.findViewById(R.id.image_name);

            }

        }
    }
    public static ArrayList<String> imageExtensions=new ArrayList<>();
    static {
        // Matched with case-sensitive endsWith, so only these exact casings count: "a.jpg" and
        // "a.JPG" match, "a.Jpg" does not. The static block replaces the first, empty list with
        // this filled one.
        imageExtensions= new ArrayList<String>() {
            {
                add(".PNG");
                add(".JPEG");
                add(".jpg");
                add(".png");
                add(".jpeg");
                add(".JPG");
            }
        };
    }
    /**
     * Static, so it holds no fragment reference and reaches the UI only through the static fields
     * imageFiles, progressBar and imageAdapter.
     */
    public static class ImageLoadTask extends AsyncTask<Void, Void, String> {
        String path;
        // Filled off the main thread; the shared list takes it in onPostExecute.
        ArrayList<File> found = new ArrayList<>();
        public ImageLoadTask(String path)
        {
            this.path=path;
        }

        @Override
        public String doInBackground(Void[] params) {

            File folder = new File(path);
            if (folder.isDirectory()) {

                // listFiles returns null on an I/O error; then nothing is found and the list ends
                // empty.
                File[] files = folder.listFiles();
                if (files != null) {
                    System.out.println("Descending order.");
                    // Sorted by modification time, newest first, so the latest file is shown at
                    // the top of the grid.
                    Arrays.sort(files, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
                    for (File file : files)  {
                        if (file.exists()) {
                            boolean isImage = isImageFile(file);
                            // isImageFile passes directories, so this check is what keeps
                            // subfolders out.
                            if (!file.isDirectory() && isImage) {
                                found.add(file);
                                publishProgress();
                            }
                        }
                    }
                }
            }
            return "";
        }

        // Non-files pass; files must be visible, non-empty and have an image extension
        private boolean isImageFile(final File file) {
            boolean flag = true;
            if (file.isFile()) {
                flag = false;
                final String name = file.getName();
                // Hidden names and empty files fail before the extension check: ".nomedia.png" and
                // a 0-byte "x.jpg" both return false.
                if (name.startsWith(".") || file.length() == 0) {
                    flag = false;
                }
                else {
                    // flag stays false unless some extension matches.
                    for (int extCount = 0; extCount < imageExtensions.size(); ++extCount) {
                        if (name.endsWith(imageExtensions.get(extCount))) {
                            flag = true;
                            break;
                        }
                    }
                }
            }
            return flag;
        }

        @Override
        public void onPostExecute(String result) {

            // Runs on the main thread after the whole scan, so the shared list changes and the grid
            // refreshes once, with the full list.
            imageFiles.clear();
            imageFiles.addAll(found);
            // Hidden only here, so the bar shows until a scan finishes, even one that finds
            // nothing.
            progressBar.setVisibility(View.GONE);
            // One notifyDataSetChanged after addAll redraws the grid with every found file at
            // once.
            imageAdapter.notifyDataSetChanged();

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
            // Detaching and attaching in one transaction destroys and recreates the view, so
            // onCreateView runs again, empties imageFiles and starts a fresh scan.
            ft.detach(this);
            ft.attach(this);
            ft.commit();
        }
    }
}
