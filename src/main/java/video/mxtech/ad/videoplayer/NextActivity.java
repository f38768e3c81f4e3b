/*
 * Middle screen with native and banner ads, a back control, a privacy policy button and a next
 * button. Back and the back control both go through onBackPressed, which waits for an interstitial
 * callback before returning to MainActivity. Next waits for a splash ad callback and then opens
 * StartActivity. The privacy button opens ADSplash.privacyPolicyUrl in a Custom Tab.
 */
package video.mxtech.ad.videoplayer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;

import ads.nativecontent.AdDisplayBase;
import ads.nativecontent.BannerAdHelper;
import ads.nativecontent.InterstitialAdHelper;
import ads.nativecontent.NativeAdLoader;
import ads.nativecontent.SplashAdManager;

import com.demo.ads.Utils.ADSplash;

@SuppressWarnings("ALL")
public class NextActivity extends AppCompatActivity {

    public base.mxtech.ad.videoplayer.databinding.ActivityNextBinding binding;
    public InterstitialAdHelper backAd;
    public SplashAdManager nextAd;



    @Override
    public void onBackPressed() {

        // Back waits for the interstitial callback, then returns to the MainActivity below and
        // finishes this one.
        backAd.showAd(new AdDisplayBase() {
            @Override
            public void onDisplay() {
                super.onDisplay();
                // If MainActivity is already in the task, CLEAR_TOP removes the activities above
                // it and SINGLE_TOP delivers the intent to that instance instead of creating a new
                // one.
                startActivity(new Intent(NextActivity.this, MainActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = base.mxtech.ad.videoplayer.databinding.ActivityNextBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Both ad helpers are created once per activity and kept in fields, so every Back and Next
        // tap reuses them.
        backAd = new InterstitialAdHelper(this);
        NativeAdLoader nativeAdLoader = new NativeAdLoader(this);
        nativeAdLoader.showAd(findViewById(R.id.nativead));
        nextAd = new SplashAdManager(this);
        BannerAdHelper bannerAdHelper=new BannerAdHelper(this);
        bannerAdHelper.showBanner(findViewById(R.id.bannerad));
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the on-screen back control down the same ad-gated path as the system Back.
                onBackPressed();
            }
        });
        binding.privacyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A default Custom Tabs intent with no extra options; launchUrl opens the policy
                // page in a browser tab over this activity.
                CustomTabsIntent.Builder redirect = new CustomTabsIntent.Builder();
                CustomTabsIntent link = redirect.build();
                link.launchUrl(NextActivity.this, Uri.parse(ADSplash.privacyPolicyUrl));
            }
        });
        binding.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled until onDisplay, so repeat taps cannot start the ad twice.
                binding.nextButton.setEnabled(false);
                nextAd.showSplash(new AdDisplayBase() {
                    @Override
                    public void onDisplay() {
                        super.onDisplay();
                        binding.nextButton.setEnabled(true);
                        startActivity(new Intent(NextActivity.this,StartActivity.class));
                    }
                });
            }
        });


    }

}
