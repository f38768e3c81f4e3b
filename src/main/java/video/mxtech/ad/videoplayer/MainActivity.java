/*
 * Home screen that shows a native ad and a banner, and opens NextActivity from its start button
 * once an ad display callback fires. Back opens a bottom sheet with its own native ad instead of
 * the default behaviour, since super.onBackPressed is not called; the sheet's button runs
 * finishAffinity.
 */
package video.mxtech.ad.videoplayer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import ads.nativecontent.AdDisplayBase;
import ads.nativecontent.BannerAdHelper;
import ads.nativecontent.NativeAdLoader;
import ads.nativecontent.SplashAdManager;

@SuppressWarnings("ALL")
public class MainActivity extends AppCompatActivity {

    public Button startButton;
    public SplashAdManager interstitialAd;


    @Override
    public void onBackPressed() {

        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(R.layout.exitdialog);

        // A new loader fills the sheet's nativead view each time Back is pressed.
        NativeAdLoader nativeAdLoader = new NativeAdLoader(this);
        nativeAdLoader.showAd(dialog.findViewById(R.id.nativead));

        AppCompatButton button = dialog.findViewById(R.id.btn);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finishAffinity finishes this activity together with the activities below it in
                // the task that share its affinity.
                finishAffinity();
            }
        });
        dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        startButton = findViewById(R.id.imgstart);
        interstitialAd = new SplashAdManager(this);
        NativeAdLoader nativeAdLoader = new NativeAdLoader(this);
        nativeAdLoader.showAd(findViewById(R.id.nativead));
        BannerAdHelper bannerAdHelper=new BannerAdHelper(this);
        bannerAdHelper.showBanner(findViewById(R.id.bannerad));
        // The button is disabled while the ad runs so repeat taps cannot start it twice. It is
        // enabled again in onDisplay, just before NextActivity starts.
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startButton.setEnabled(false);
                interstitialAd.showSplash(new AdDisplayBase() {
                    @Override
                    public void onDisplay() {
                        super.onDisplay();
                        startButton.setEnabled(true);
                        startActivity(new Intent(MainActivity.this,NextActivity.class));
                    }
                });
            }
        });


    }




}
