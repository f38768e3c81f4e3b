/*
 * Lists the folders under external storage that directly hold at least one file with a video
 * extension. A tap opens VideoListActivity for that folder, with its absolute path in the "path"
 * extra. onCreate walks the whole storage tree through findFolders before the list is set up, so
 * the folders list is complete and fixed by the time the adapter reads it.
 */
package video.mxtech.ad.videoplayer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Lists the folders under external storage that hold video files of the extensions
 * VideoListActivity keeps; a tap opens VideoListActivity with that folder's absolute path.
 */
public class PlayerActivity extends AppCompatActivity {
    /**
     * Compared against the lower-cased text after the last dot of each name.
     */
    public static final List<String> VIDEO_EXTENSIONS =
            Arrays.asList("mp4", "mkv", "avi", "wmv", "webm", "mov");

    public RecyclerView recyclerView;
    public ArrayList<File> folders;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);

        findViewById(R.id.imgback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        folders = new ArrayList<>();
        // The walk runs here in onCreate and must finish before the adapter is attached below.
        findFolders(Environment.getExternalStorageDirectory());

        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new FolderAdapter());
    }

    /** Adds directory to folders if it holds a video, then does the same for its sub-folders. */
    public final void findFolders(File directory) {
        // listFiles gives null for an unreadable directory or a plain file, which ends that
        // branch.
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        // Sorting makes the list depth-first: each folder comes before its sub-folders, and
        // siblings appear in path order.
        Arrays.sort(files);
        boolean hasVideo = false;
        for (File file : files) {
            String name = file.getName().toLowerCase(Locale.ROOT);
            // Example: "Clip.MP4" becomes "clip.mp4" and then "mp4", which matches. A name with no
            // dot gives index -1, so the whole name is compared, and directories are checked by
            // name as well.
            if (VIDEO_EXTENSIONS.contains(name.substring(name.lastIndexOf(".") + 1))) {
                hasVideo = true;
                // One match is enough for this folder; the break ends only the scan, and the loop
                // below still visits every sub-folder.
                break;
            }
        }
        if (hasVideo) {
            folders.add(directory);
        }
        for (File file : files) {
            if (file.isDirectory()) {
                findFolders(file);
            }
        }
    }

    public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderViewHolder> {

        @Override
        public int getItemCount() {
            return folders.size();
        }

        @Override
        public FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The built-in one-line layout is used, and its text1 view is picked up by the holder.
            return new FolderViewHolder(LayoutInflater.from(PlayerActivity.this)
                    .inflate(android.R.layout.simple_list_item_1, parent, false));
        }

        @Override
        public void onBindViewHolder(FolderViewHolder holder, int position) {
            final File folder = folders.get(position);
            // Only the folder name is shown, so two folders with the same name look alike; the
            // click still passes the full path.
            holder.titleView.setText(folder.getName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // VideoListActivity receives the folder's absolute path under the "path" key.
                    startActivity(new Intent(PlayerActivity.this, VideoListActivity.class)
                            .putExtra("path", folder.getAbsolutePath()));
                }
            });
        }

        public class FolderViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView;

            public FolderViewHolder(View itemView) {
                super(itemView);
                this.titleView = itemView.findViewById(android.R.id.text1);
            }
        }
    }
}
