package video.mxtech.ad.videoplayer;

import android.content.Intent;
import android.os.Bundle;

import com.demo.ads.Utils.ADSplash;

/**
 * The launcher: runs the splash, and opens MainActivity once it ends, whichever way it ends.
 */
public class SplashActivity extends ADSplash {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startSplash(this, this, new SplashCallback() {
            @Override
            public void onSuccess() {
                openMain();
            }

            @Override
            public void onDismiss() {
                openMain();
            }
        });
    }

    public void openMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
