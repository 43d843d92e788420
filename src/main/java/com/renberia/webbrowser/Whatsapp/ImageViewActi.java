/*
 * Image viewer activity that pages through a shared static list of image files and lets the user
 * share or save the image on screen. onCreate picks the list from viewMode, reads the starting
 * path and position from the intent, and builds the pager at that position. The page listener then
 * keeps imagePath, currentFile, the counter, the title and the download button in step with the
 * selected page. Share and save both act on imagePath, so they follow the pager. Saving copies the
 * file into MainSceen.imageDir and asks the media scanner to index it.
 */
package com.renberia.webbrowser.Whatsapp;

import app.ads.BannerAds;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.browser.ui.ImageListFragment;
import app.status.ImagesFragment;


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

public class ImageViewActi extends AppCompatActivity {

	public Toolbar toolbar;
	/**
	 * 0 takes ImageListFragment.imageFiles and hides download; 1 takes
	 * ImagesFragment.ImageAdapter.files and shows it. Any other value leaves imageFiles as it was,
	 * because the field is static.
	 */
	public static int viewMode = 0;
	/**
	 * Static, and read by the adapter on every call, so the pager shows whatever list this field
	 * holds.
	 */
	public static ArrayList<File> imageFiles;
	public ViewPager pager;
	public ImagePagerAdapter adapter;
	/**
	 * The 0-based position of the first page; the counter shows it plus one.
	 */
	public int currentPosition;
	public TextView currentView, totalView;
	public ImageView shareButton, downloadButton;
	/**
	 * Path of the page on screen; it starts from the Pic extra and is replaced on each page
	 * change.
	 */
	public String imagePath;
	public File currentFile;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_view_images);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(getResources().getColor(R.color.main_screen));
		}

		toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		BannerAds.load(ImageViewActi.this,
                findViewById(R.id.fb_banner),
                findViewById(R.id.google_banner));
		downloadButton = findViewById(R.id.iv_down);

		if (viewMode == 0) {
			imageFiles = ImageListFragment.imageFiles;
			downloadButton.setVisibility(View.GONE);
		} else if (viewMode == 1) {
			imageFiles = ImagesFragment.ImageAdapter.files;
			downloadButton.setVisibility(View.VISIBLE);
		}

		Intent intent = getIntent();
		// Pic and pos should describe the same item: the title and download state come from Pic,
		// while the pager opens at pos.
		this.imagePath = intent.getStringExtra("Pic");
		this.currentPosition = intent.getIntExtra("pos", 0);
		imageFiles.get(this.currentPosition).getPath();
		this.currentFile = new File(this.imagePath);

		// Through the activity: the action bar would reset a title set on the toolbar here to the
		// activity's label once creation ends.
		setTitle(currentFile.getName());
		File local_file = new File(MainSceen.imageDir + File.separator + this.currentFile.getName());

		// Overrides the viewMode choice above, so download shows exactly when no copy with this
		// name exists in imageDir.
		if (local_file.exists()) {
			downloadButton.setVisibility(View.GONE);
		} else {
			downloadButton.setVisibility(View.VISIBLE);
		}

		adapter = new ImagePagerAdapter(this);

		this.totalView = findViewById(R.id.total);
		this.currentView = findViewById(R.id.current);
		this.shareButton = findViewById(R.id.iv_share);
		this.shareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String path = ImageViewActi.this.imagePath;
				File file = new File(path);
				// Above Marshmallow, that is from API 24, the file goes through the FileProvider
				// whose authority is the package name plus .provider; older versions share a plain
				// file URI.
				Uri uri = Build.VERSION.SDK_INT > Build.VERSION_CODES.M
						? FileProvider.getUriForFile(ImageViewActi.this, getPackageName() + ".provider", file)
						: Uri.parse("file://" + path);
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("image/*");
				shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_share_msg) + "\n\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
				shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
				startActivity(Intent.createChooser(shareIntent, "Share Image "));
			}
		});

		this.downloadButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Rebuilt from imagePath at click time, so the dialog saves the page now shown,
				// not the one the activity opened with.
				ImageViewActi.this.currentFile = new File(ImageViewActi.this.imagePath);
				AlertDialog.Builder builder = new AlertDialog.Builder(ImageViewActi.this);
				builder.setTitle("Save Picture");
				builder.setMessage("Save this Picture File ?");
				builder.setPositiveButton("Save", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						String currentPath = ImageViewActi.this.currentFile.toString();
						String fileName = ImageViewActi.this.currentFile.getName();
						ImageViewActi.this.currentFile = new File(currentPath);
						StringBuilder stringBuilder = new StringBuilder();
						stringBuilder.append(MainSceen.imageDir);
						stringBuilder.append(File.separator);
						stringBuilder.append(fileName);
						File file2 = new File(stringBuilder.toString());
						// An existing copy is never overwritten; the user is told, and the dialog
						// closes.
						if (file2.exists()) {
							Toast.makeText(ImageViewActi.this, "File Alrady Exits.", Toast.LENGTH_SHORT).show();
						} else {
							try {
								ImageViewActi.this.copyFile(ImageViewActi.this.currentFile, new File(stringBuilder.toString()), ImageViewActi.this);
								Toast.makeText(ImageViewActi.this, "Picture Saved Successfully.", Toast.LENGTH_SHORT).show();
							} catch (IOException e) {
								// A failed copy leaves no empty or partial file behind, and says so.
								e.printStackTrace();
								file2.delete();
								Toast.makeText(ImageViewActi.this, "Picture not saved.", Toast.LENGTH_SHORT).show();
							}
						}
						dialogInterface.cancel();
					}
				});
				builder.setNegativeButton("Cancle", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialogInterface, int which) {
						dialogInterface.cancel();
					}
				});

				AlertDialog customDialog = builder.create();
				customDialog.show();
				// getButton returns the buttons only after show(), so the styling comes after it.
				Button btnPositive = customDialog.getButton(DialogInterface.BUTTON_POSITIVE);
				btnPositive.setTextColor(ContextCompat.getColor(ImageViewActi.this, R.color.colorAccent));
				btnPositive.setBackgroundColor(ContextCompat.getColor(ImageViewActi.this, android.R.color.transparent));

				Button btnNegative = customDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
				btnNegative.setTextColor(ContextCompat.getColor(ImageViewActi.this, R.color.colorAccent));
				btnNegative.setBackgroundColor(ContextCompat.getColor(ImageViewActi.this, android.R.color.transparent));


			}
		});

		this.pager = findViewById(R.id.pager);
		this.pager.setAdapter(this.adapter);
		// The listener is added after setCurrentItem, so the opening position never reaches
		// onPageSelected; the counter and title for it are set directly.
		this.pager.setCurrentItem(this.currentPosition);

		this.currentView.setText(String.valueOf(this.currentPosition + 1));
		this.totalView.setText(String.valueOf(imageFiles.size()));
		this.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				ImageViewActi.this.currentView.setText(String.valueOf(position + 1));
				toolbar.setTitle(ImageViewActi.imageFiles.get(position).getName());
				// Keeps imagePath in step with the page, so that share and save act on it.
				ImageViewActi.this.imagePath = ImageViewActi.imageFiles.get(position).getPath();
				ImageViewActi.this.currentFile = new File(ImageViewActi.this.imagePath);

				// The same imageDir check as in onCreate, repeated for each newly selected page.
				File local_file = new File(MainSceen.imageDir + File.separator + ImageViewActi.this.currentFile.getName());
				if (local_file.exists()) {
					downloadButton.setVisibility(View.GONE);
				} else {
					downloadButton.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	/**
	 * Creates missing parent folders, then copies file1.length() bytes starting at position 0 and
	 * asks the media scanner to index the copy. Any error reaches the caller, and both channels
	 * are closed on every path.
	 */
	public void copyFile(File file1, File file2, Activity context) throws IOException {
		if (!file2.getParentFile().exists()) {
			file2.getParentFile().mkdirs();
		}

		if (!file2.exists()) {
			file2.createNewFile();
		}

		ReadableByteChannel src = new FileInputStream(file1).getChannel();

		try {
			FileChannel dest = new FileOutputStream(file2).getChannel();
			try {
				// FileOutputStream without append truncates file2, so nothing of an older file
				// stays past the copied bytes.
				dest.transferFrom(src, 0, file1.length());
				Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				mediaScanIntent.setData(Uri.fromFile(file2));
				context.sendBroadcast(mediaScanIntent);
			} finally {
				dest.close();
			}
		} finally {
			src.close();
		}
	}

	/**
	 * Builds one page per entry of the static imageFiles, loading each image by its path with
	 * Glide.
	 */
	public class ImagePagerAdapter extends PagerAdapter {
		public Context context;
		public LayoutInflater inflater;

		public ImagePagerAdapter(Context context) {
			this.context = context;
			this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public void destroyItem(ViewGroup container, int position, Object object) {
			// The cast requires the root view of pager_item to be a LinearLayout; isViewFromObject
			// makes the same cast.
			container.removeView((LinearLayout) object);
		}

		public int getCount() {
			return imageFiles.size();
		}

		public Object instantiateItem(ViewGroup view, int position) {
			View imageLayout = this.inflater.inflate(R.layout.pager_item, view, false);
			ImageView imageView = imageLayout.findViewById(R.id.imageView);
			Glide.with(this.context).load(imageFiles.get(position).getPath()).into(imageView);
			view.addView(imageLayout);
			// Returning the inflated root as the page key lets isViewFromObject match it by
			// identity.
			return imageLayout;
		}

		public boolean isViewFromObject(View view, Object object) {
			return view == ((LinearLayout) object);
		}
	}

}
