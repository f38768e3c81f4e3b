/*
 * Robolectric tests of VideoListActivity, opened through open() with a "path" extra. One test
 * covers a real folder: a two-column grid of only its video files, the file lists kept in the
 * static AdConfig, the intent a tapped row sends, and a delayed back. The other covers an
 * unreadable path.
 */
package video.mxtech.ad.videoplayer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static video.mxtech.ad.videoplayer.MainActivityTest.idle;

import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;

import app.track.util.AdConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class VideoListActivityTest {

    /**
     * Builds the activity the way the folder list opens it, with the "path" extra, then runs
     * pending looper work so the grid is filled before assertions.
     */
    static VideoListActivity open(File folder) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoListActivity.class)
                .putExtra("path", folder.getPath());
        VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class, intent).setup().get();
        idle();
        return list;
    }

    @Test
    public void gridShowsOnlyVideosOpensTappedOneAndBackFinishes() throws Exception {
        MainActivityTest.configure();
        File folder = PlayerActivityTest.put(new File(
                RuntimeEnvironment.getApplication().getCacheDir(), "videos"), "a.MP4", "b.mkv", "c.txt");
        VideoListActivity list = open(folder);

        assertEquals(2, ((GridLayoutManager) list.recyclerView.getLayoutManager()).getSpanCount());
        // Compared as sets because the listing order is not fixed here; the row checks below
        // follow whatever order tempFiles holds.
        assertEquals(new HashSet<>(Arrays.asList(new File(folder, "a.MP4"), new File(folder, "b.mkv"))),
                new HashSet<>(AdConfig.tempFiles));
        // adCacheFiles must hold the same files as tempFiles, in the same order.
        assertEquals(AdConfig.tempFiles, AdConfig.adCacheFiles);
        assertEquals(2, list.recyclerView.getAdapter().getItemCount());
        VideoListActivity.VideoAdapter.VideoViewHolder row = null;
        for (int i = 0; i < 2; i++) {
            row = (VideoListActivity.VideoAdapter.VideoViewHolder) list.recyclerView.findViewHolderForAdapterPosition(i);
            assertEquals(AdConfig.tempFiles.get(i).getName(), row.titleView.getText().toString());
            // A Glide target tag on the thumbnail shows an image load was attached to that view.
            assertNotNull(row.thumbnail.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));
        }

        // After the loop, row is position 1, so the tap must send tempFiles[1] and
        // INT_VIDEO_POSITION 1; the default -1 would reveal a missing extra.
        row.itemView.performClick();
        Intent play = shadowOf(list).getNextStartedActivity();
        assertEquals(FolderVideoShowActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(AdConfig.tempFiles.get(1).getAbsolutePath(), play.getStringExtra("path"));
        assertEquals(1, play.getIntExtra("INT_VIDEO_POSITION", -1));

        list.findViewById(R.id.imgback).performClick();
        assertFalse(list.isFinishing());
        idle();
        assertTrue(list.isFinishing());
    }

    @Test
    public void unlistableFolderGivesEmptyGridAndClearedLists() {
        // Stale entries are put in both static lists first, so the assertions below prove that
        // opening a folder clears them.
        AdConfig.tempFiles.add(new File("old.mp4"));
        AdConfig.adCacheFiles.add(new File("old.mp4"));
        VideoListActivity list = open(new File("/no/such/folder"));
        // A folder that cannot be listed leaves the grid without an adapter and both lists empty.
        assertNull(list.recyclerView.getAdapter());
        assertTrue(AdConfig.tempFiles.isEmpty());
        assertTrue(AdConfig.adCacheFiles.isEmpty());
    }
}
