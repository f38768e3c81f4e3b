/*
 * Not an assertion test: it serves stubs/configserver/config.json on loopback and polls the splash
 * for up to about 5 s until it starts its next screen. It then builds MainActivity from that
 * intent and draws its decor view into a PNG. Native graphics mode makes the drawing produce real
 * pixels.
 */
package video.mxtech.ad.videoplayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import configserver.ConfigServer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app from its launcher with the configuration server on loopback, follows it to the
 * screen it ends on and draws that screen to target/start-screen.png. Run alone (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        ConfigServer server = new ConfigServer(Paths.get("stubs/configserver/config.json"), 0);
        System.setProperty("ads.config.url", server.url());
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = null;
        // Up to 500 rounds of a 10 ms sleep plus 100 ms of fake looper time; the loop also ends as
        // soon as an intent appears.
        for (int i = 0; i < 500 && next == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            next = shadowOf(splash).getNextStartedActivity();
        }
        server.stop();
        System.out.println("Splash fetched " + server.url() + " and opened: " + next);
        // The started intent is passed as is, but the activity built is always MainActivity.
        Activity screen = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        View root = screen.getWindow().getDecorView();
        // Uses the size the decor view got from setup; Bitmap.createBitmap rejects a zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Ended on " + screen.getClass().getSimpleName() + ": target/start-screen.png");
    }
}
