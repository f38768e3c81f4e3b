/*
 * Lists the video files of one folder as a two-column grid and opens a player screen for the
 * tapped item. onCreate wires the back arrow and the banner, sets up the grid, then calls
 * loadVideos with the "path" intent extra. loadVideos filters the folder by extension, copies the
 * result into the static AdConfig lists and attaches a VideoAdapter. Each tap passes the file's
 * absolute path and its list index to FolderVideoShowActivity, and leaving goes through an
 * interstitial whose display callback finishes the activity.
 */
package video.mxtech.ad.videoplayer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ads.nativecontent.AdDisplayBase;
import ads.nativecontent.BannerAdHelper;
import ads.nativecontent.InterstitialAdHelper;

import app.track.util.AdConfig;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public class VideoListActivity extends AppCompatActivity {
    public RecyclerView recyclerView;
    /**
     * Rebuilt on every loadVideos call, and the adapter holds this same list, so its order defines
     * the indexes sent on tap.
     */
    public ArrayList<File> videoFiles;

    @Override
    public void onBackPressed() {
        // Closing does not call super.onBackPressed; the activity ends only through finish in
        // onDisplay, so the screen stays open if the helper never invokes that callback.
        InterstitialAdHelper interstitialadLoader = new InterstitialAdHelper(this);
        interstitialadLoader.showAd(new AdDisplayBase() {
            @Override
            public void onDisplay() {
                super.onDisplay();
                finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);

        ImageView img = findViewById(R.id.imgback);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the on-screen arrow through the same interstitial-then-finish path as the
                // system back key.
                onBackPressed();
            }
        });

        ViewGroup container = findViewById(R.id.bannerad);
        BannerAdHelper bannerProvider = new BannerAdHelper(this);
        bannerProvider.showBanner(container);

        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        // The caller must supply the "path" extra, since a null value makes new File(path) throw a
        // NullPointerException.
        loadVideos(getIntent().getStringExtra("path"));
    }

    public final void loadVideos(String path) {
        videoFiles = new ArrayList<>();
        videoFiles.clear();
        File directory = new File(path);
        // listFiles returns null when path is not a readable directory; then no adapter is set and
        // the grid stays empty, while the AdConfig lists are still cleared below.
        File[] files = directory.listFiles();

        // Both static lists are emptied before the scan so they end up holding the same files, in
        // the same order, as videoFiles.
        AdConfig.adCacheFiles.clear();
        AdConfig.tempFiles.clear();

        if (files != null) {
            for (File file : files) {
                // Keep only files with a supported video extension
                if (file.getPath().toLowerCase(Locale.ROOT).substring(file.getPath().lastIndexOf(".") + 1).equals("mp4")
                        ||
                        file.getPath().toLowerCase(Locale.ROOT).substring(file.getPath().lastIndexOf(".") + 1).equals("mkv")
                        ||
                        file.getPath().toLowerCase(Locale.ROOT).substring(file.getPath().lastIndexOf(".") + 1).equals("avi")
                        ||
                        file.getPath().toLowerCase(Locale.ROOT).substring(file.getPath().lastIndexOf(".") + 1).equals("wmv")
                        ||
                        file.getPath().toLowerCase(Locale.ROOT).substring(file.getPath().lastIndexOf(".") + 1).equals("webm")
                        ||
                        file.getPath().toLowerCase(Locale.ROOT).substring(file.getPath().lastIndexOf(".") + 1).equals("mov")
                ) {
                    // The test takes the text after the last dot of the lower-cased path, so
                    // "/v/Clip.MP4" yields "mp4" and matches, while a name without a dot compares
                    // the whole path and fails.
                    videoFiles.add(file);
                    AdConfig.adCacheFiles.add(file);
                    AdConfig.tempFiles.add(file);
                }
            }


            VideoAdapter videoAdapter = new VideoAdapter(this, videoFiles);
            recyclerView.setAdapter(videoAdapter);
        }
    }


    public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {
        public Activity activity;
        public ArrayList<File> videos;

        public VideoAdapter(VideoListActivity activity, ArrayList<File> videos) {
            this.activity = activity;
            this.videos = videos;
        }

        @Override
        public int getItemCount() {
            return this.videos.size();
        }

        @Override
        public void onBindViewHolder(VideoViewHolder holder, @SuppressLint("RecyclerView") int position) {

            Glide.with(activity).load(this.videos.get(position).getPath()).into(holder.thumbnail);
            holder.titleView.setText("" + this.videos.get(position).getName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    holder.itemView.setEnabled(false);
                    holder.itemView.setEnabled(true);
                    // The index sent as INT_VIDEO_POSITION is the position in videoFiles, which
                    // matches the order of the AdConfig lists filled in loadVideos.
                    startActivity(new Intent(activity, FolderVideoShowActivity.class).putExtra("path", videos.get(position).getAbsolutePath()).putExtra("INT_VIDEO_POSITION", position));

                }
            });
        }

        @Override
        public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VideoViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.videolistview, parent, false));
        }

        public class VideoViewHolder extends RecyclerView.ViewHolder {

            public ImageView thumbnail;
            public TextView titleView;

            public VideoViewHolder(View itemView) {
                super(itemView);
                this.titleView = itemView.findViewById(R.id.txttitle);
                this.thumbnail = itemView.findViewById(R.id.image);
            }
        }
    }
}
