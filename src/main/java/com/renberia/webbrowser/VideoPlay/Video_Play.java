/*
 * Full-screen video player activity that plays one local file and can step through a shared video
 * list. The file comes either from an incoming URI or from a path and index passed as extras.
 * onCreate resolves videoPath, wires the controls and hands the path to the VideoView; onPrepared
 * then sets the seek bar range and starts playback. While video plays, progressUpdater moves the
 * bar and time label every 100 ms. Next, previous and completion all go through playVideo, which
 * reloads the view for a list index and refreshes the title and the Save button.
 */
package com.renberia.webbrowser.VideoPlay;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import app.browser.ui.VideoListFragment;
import app.model.MediaInfo;
import app.status.VideosFragment;
import app.video.VideoCancelListener;
import app.video.VideoSaveListener;

import com.renberia.webbrowser.Act.MainSceen;
import com.renberia.webbrowser.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.channels.ReadableByteChannel;
import java.util.ArrayList;

public class Video_Play extends AppCompatActivity implements View.OnClickListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, SeekBar.OnSeekBarChangeListener {
	/**
	 * 0 uses VideoListFragment.videoItems and hides Save. 1 uses VideosFragment.items and shows
	 * Save. Any other value leaves videoList as the empty list below. It must be set before the
	 * activity is created.
	 */
	public static int playerMode = 0;

	/**
	 * Set to the latest created activity in onCreate; being static, it keeps that reference until
	 * the next player replaces it.
	 */
	public static Video_Play instance;

	public TextView currentTimeView, titleView, totalTimeView;
	public ImageView saveButton, prevButton, nextButton, shareButton, smallSizeButton, playPauseButton, returnButton;
	public VideoView videoView;
	public String videoPath;
	public SeekBar seekBar;
	/**
	 * Mirrors the play/pause button; it starts true because onPrepared starts playback without a
	 * tap.
	 */
	public boolean playing = true;
	/**
	 * In modes 0 and 1 this is replaced by the fragment's static list itself, not a copy, so
	 * currentIndex indexes that list.
	 */
	public ArrayList<MediaInfo> videoList = new ArrayList();
	/**
	 * Index of the playing item in videoList; 0 unless the videoPos extra gives one. Next and
	 * completion wrap it from the last index to 0, and previous stops at 0.
	 */
	public int currentIndex;
	public File currentFile;
	/**
	 * The same file name under MainSceen.downloadDir; when it exists, the Save button is hidden.
	 */
	public File savedFile;
	/**
	 * Length in milliseconds from onPrepared; 0 until the video is prepared.
	 */
	public int duration = 0;

	/**
	 * Reposts itself every 100 ms while the video plays and stops rescheduling once playback is
	 * paused or finished; resumePlayback and onPrepared post it again. Progress and the seek bar
	 * maximum are both in milliseconds.
	 */
	public Runnable progressUpdater = new Runnable() {

		@Override
		public void run() {
			if (seekBar != null) {
				seekBar.setProgress(videoView.getCurrentPosition());
				currentTimeView.setText(formatTime(videoView.getCurrentPosition()));
			}

			if (videoView.isPlaying()) {
				seekBar.postDelayed(progressUpdater, 100);

			}
		}
	};
	/**
	 * When 1, the next completion stays on the current video instead of advancing, and the flag
	 * resets to 0 so it applies only once.
	 */
	public int repeatOne = 0;

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.share_video:
			shareVideo(this.videoPath);
			return;
		case R.id.save:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Save Picture");
			builder.setMessage("Save this Picture File ?");
			builder.setPositiveButton("Save", new VideoSaveListener(this));
			builder.setNegativeButton("Cancle", new VideoCancelListener(this));
			builder.show();
			return;
		case R.id.iv_return11:
			onBackPressed();
			return;
		case R.id.iv_start_pause:
			// Nothing is cancelled here; progressUpdater stops reposting by itself once isPlaying
			// turns false.
			if (this.playing) {
				this.playPauseButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.play_but));
				this.videoView.pause();
				this.playing = false;
				return;
			}
			resumePlayback();
			this.playing = true;
			return;
		case R.id.iv_action_next:
			// From the last item, next wraps to the first: with 3 videos at index 2, it plays
			// index 0.
			if (this.currentIndex == this.videoList.size() - 1) {
				this.currentIndex = 0;
				playVideo(this.currentIndex);
				return;
			}
			this.currentIndex++;
			playVideo(this.currentIndex);
			return;
		case R.id.iv_action_pre:
			// Previous does not wrap; at index 0 it only shows a message.
			if (this.currentIndex == 0) {
				Toast.makeText(this, "No Video ahead....", Toast.LENGTH_SHORT).show();
			} else {
				this.currentIndex--;
				playVideo(this.currentIndex);
			}
			return;
		// The small-size button is also routed to this method and falls into this case.
		default:
			return;
		}
	}

	public void onCompletion(MediaPlayer mp) {
		// Order matters: a pending repeat is consumed first, then a player opened from a URI
		// closes instead of advancing, and only otherwise does the list continue, wrapping after
		// the last item.
		if (this.repeatOne == 1) {
			this.repeatOne = 0;
			this.playPauseButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.play_but));
		} else if (getIntent().getData() != null) {
			finish();
		} else if (this.currentIndex == this.videoList.size() - 1) {
			this.currentIndex = 0;
			playVideo(this.currentIndex);
		} else {
			this.currentIndex++;
			playVideo(this.currentIndex);
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.video_player_act);
		this.instance = this;
		Intent intent = getIntent();

		this.saveButton = findViewById(R.id.save);

		// The Save visibility chosen here is overridden below when the player is started from
		// extras.
		if (playerMode == 0) {
			this.videoList = VideoListFragment.videoItems;
			this.saveButton.setVisibility(View.GONE);
		} else if (playerMode == 1) {
			this.saveButton.setVisibility(View.VISIBLE);
			this.videoList = VideosFragment.items;
		}


		this.videoView = findViewById(R.id.videoPlayer);
		this.returnButton = findViewById(R.id.iv_return11);
		this.shareButton = findViewById(R.id.share_video);
		this.titleView = findViewById(R.id.tv_title);
		this.currentTimeView = findViewById(R.id.tv_curr_time);
		this.totalTimeView = findViewById(R.id.tv_total_time);
		this.seekBar = findViewById(R.id.sb_seek_bar);
		this.prevButton = findViewById(R.id.iv_action_pre);
		this.playPauseButton = findViewById(R.id.iv_start_pause);
		this.nextButton = findViewById(R.id.iv_action_next);
		this.smallSizeButton = findViewById(R.id.iv_small_size);
		this.nextButton.setVisibility(View.VISIBLE);
		this.prevButton.setVisibility(View.VISIBLE);
		if (intent.getData() != null) {
			Uri uri = intent.getData();
			String str_uri = String.valueOf(uri);
			// The text is matched anywhere in the string, not only as a prefix. A single file has
			// no list to step through, so previous and next are hidden.
			if (str_uri.contains("file://")) {
				// getPath decodes escapes such as the %20 of the spaces in the download folder.
				this.videoPath = uri.getPath();
				this.nextButton.setVisibility(View.GONE);
				this.prevButton.setVisibility(View.GONE);
			} else {
				Cursor cursor = null;
				try {
					// Other URIs are resolved through the _data column. A provider with no such
					// column or no row makes this throw; the player then says so and closes.
					cursor = getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
					int coluIndex = cursor.getColumnIndexOrThrow("_data");
					cursor.moveToFirst();
					String string = cursor.getString(coluIndex);
					cursor.close();
					this.videoPath = string;
					this.nextButton.setVisibility(View.GONE);
					this.prevButton.setVisibility(View.GONE);
				} catch (RuntimeException e) {
					// The cursor is still null here when the query itself threw or returned null.
					if (cursor != null) {
						cursor.close();
					}
					Toast.makeText(this, "Video not found", Toast.LENGTH_SHORT).show();
					// The return keeps onCreate from wiring a VideoView with no path after
					// finish().
					finish();
					return;
				}
			}
		} else {
			// Without data, the extras must carry a path in medium; new File below throws on a
			// null path.
			this.videoPath = getIntent().getStringExtra("medium");
			this.currentIndex = getIntent().getIntExtra("videoPos", 0);
			this.currentFile = new File(this.videoPath);
			this.savedFile = new File(MainSceen.downloadDir + File.separator + this.currentFile.getName());
			// This replaces the visibility chosen from playerMode, so even mode 0 shows Save when
			// no copy exists in downloadDir.
			if (this.savedFile.exists()) {
				this.saveButton.setVisibility(View.GONE);
			} else {
				this.saveButton.setVisibility(View.VISIBLE);
			}

		}

		this.returnButton.setOnClickListener(this);
		this.shareButton.setOnClickListener(this);
		this.prevButton.setOnClickListener(this);
		this.nextButton.setOnClickListener(this);
		this.playPauseButton.setOnClickListener(this);
		this.smallSizeButton.setOnClickListener(this);
		this.saveButton.setOnClickListener(this);
		// This only loads the source; playback starts in onPrepared once the player is ready.
		this.videoView.setVideoPath(this.videoPath);
		this.videoView.setOnCompletionListener(this);
		this.videoView.setOnPreparedListener(this);
		this.videoView.setOnErrorListener(this);
		this.seekBar.setOnSeekBarChangeListener(this);

		this.titleView.setText(new File(this.videoPath).getName());
		// Replaces the listener set on shareButton above, so share clicks come here rather than to
		// onClick; both share the current videoPath.
		this.shareButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Video_Play.this.shareVideo(Video_Play.this.videoPath);
			}
		});
		this.seekBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.MULTIPLY);
	}

	/**
	 * Returning false leaves the error to VideoView's default handling.
	 */
	public boolean onError(MediaPlayer mp, int what, int extra) {
		return false;
	}

	public void onPrepared(MediaPlayer mp) {
		this.duration = mp.getDuration();
		mp.setVolume(60.0f, 60.0f);
		// The maximum equals the duration in ms, so progress values map straight onto seekTo
		// positions.
		this.seekBar.setMax(mp.getDuration());
		// The first tick comes after one second; later ticks come every 100 ms from
		// progressUpdater itself.
		this.seekBar.postDelayed(this.progressUpdater, 1000);
		this.totalTimeView.setText(formatTime(this.duration));
		this.videoView.start();
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Only user drags seek. The setProgress calls from progressUpdater arrive with fromUser
		// false, so they do not seek the stream back.
		if (fromUser) {
			this.videoView.seekTo(progress);
		}
	}

	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	public void onPause() {
		super.onPause();
	}

	/**
	 * The index must lie within videoList. Setting a new path and then calling resumePlayback
	 * starts the video and restarts the progress ticks; onPrepared fires again for the new source.
	 */
	public void playVideo(int index) {
		videoPath = this.videoList.get(index).source;
		currentFile = new File(this.videoPath);
		this.savedFile = new File(MainSceen.downloadDir + File.separator + this.currentFile.getName());
		// The same existence check as in onCreate, so Save follows the newly selected file.
		if (this.savedFile.exists()) {
			this.saveButton.setVisibility(View.GONE);
		} else {
			this.saveButton.setVisibility(View.VISIBLE);
		}

		File videoFile = new File(this.videoPath);
		this.videoView.setVideoPath(this.videoPath);
		this.titleView.setText(videoFile.getName());
		resumePlayback();
		this.playing = true;
	}

	/**
	 * Creates missing parent folders, then copies src.length() bytes starting at position 0. Any
	 * error reaches the caller, and both channels are closed on every path.
	 */
	public void copyFile(File src, File dest, Activity context) throws IOException {
		if (!dest.getParentFile().exists()) {
			dest.getParentFile().mkdirs();
		}
		if (!dest.exists()) {
			dest.createNewFile();
		}
		ReadableByteChannel src1 = new FileInputStream(src).getChannel();
		try {
			FileChannel dest1 = new FileOutputStream(dest).getChannel();
			try {
				// FileOutputStream without append truncates dest, so no bytes of an older file
				// remain past the copy.
				dest1.transferFrom(src1, 0, src.length());
				// The broadcast asks the media scanner to index the copy so that it appears in
				// media apps.
				Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				mediaScanIntent.setData(Uri.fromFile(dest));
				context.sendBroadcast(mediaScanIntent);
			} finally {
				dest1.close();
			}
		} finally {
			src1.close();
		}
	}

	// Formats milliseconds as mm:ss; whole hours are dropped.
	public final String formatTime(long millis) {
		StringBuffer buf = new StringBuffer();
		// For 3725000 ms: 3725000 % 3600000 = 125000, and 125000 / 60000 = 2 minutes. Then 5000 /
		// 1000 = 5 seconds, giving "02:05".
		int minutes = (int) ((millis % 3600000) / 60000);
		buf.append(String.format("%02d", minutes)).append(":").append(String.format("%02d",
				((int) ((millis % 3600000) % 60000)) / 1000));
		return buf.toString();
	}

	public void resumePlayback() {
		this.playPauseButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.pause_but));
		this.videoView.start();
		// Restarts the progress ticks, which stopped reposting while playback was paused.
		this.seekBar.postDelayed(this.progressUpdater, 100);
	}


	public final void shareVideo(String path) {
		Intent shareIntent = new Intent();
		shareIntent.setAction(Intent.ACTION_SEND);
		// The type is always video/mp4, whatever the file's format.
		shareIntent.setType("video/mp4");
		shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_share_msg) + "\n\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
		// getUriForFile throws IllegalArgumentException when the path lies outside the provider's
		// configured folders.
		shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.renberia.webbrowser.provider", new File(path)));
		startActivity(Intent.createChooser(shareIntent, "Share Using"));
	}
}
