/*
 * Robolectric test of the folder list in PlayerActivity: it builds a small tree on external
 * storage and checks which folders are listed and what a tapped row opens.
 */
package video.mxtech.ad.videoplayer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static video.mxtech.ad.videoplayer.MainActivityTest.idle;

import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {

    /**
     * Creates the folder and each named empty file; createNewFile returns false for an existing
     * file, so reusing a name fails the assertion. Returns the folder for chaining.
     */
    static File put(File folder, String... names) throws Exception {
        folder.mkdirs();
        for (String name : names) {
            assertTrue(new File(folder, name).createNewFile());
        }
        return folder;
    }

    @Test
    public void listsFoldersHoldingVideosAndOpensTappedOne() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        put(root, "notes.txt");
        // Neither Docs nor the root holds a video, even with "mp4" in a file name, so only Movies
        // (a.MOV, upper-case extension) and Movies/Trips (b.webm) count: two rows, with Trips
        // second.
        put(new File(root, "Docs"), "a.txt", "mp4.jpg");
        put(new File(root, "Movies"), "a.MOV");
        File trips = put(new File(root, "Movies/Trips"), "b.webm", "c.png");

        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class).setup().get();
        idle();
        RecyclerView list = player.findViewById(R.id.recyclerview);
        assertEquals(2, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(1);
        assertEquals("Trips", ((TextView) row.itemView.findViewById(android.R.id.text1)).getText().toString());

        row.itemView.performClick();
        Intent open = shadowOf(player).getNextStartedActivity();
        assertEquals(VideoListActivity.class.getName(), open.getComponent().getClassName());
        // The row passes the folder's absolute path under the "path" extra.
        assertEquals(trips.getAbsolutePath(), open.getStringExtra("path"));
    }
}
