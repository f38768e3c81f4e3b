/*
 * Screen that opens PlayerActivity once storage access is in place, alongside native and banner
 * ads and an ad-gated Back. Tapping the videoplayer image asks Dexter for read and write external
 * storage, and the flow continues only when both are granted. On Android 11 and later it also
 * needs all-files access: without it the system settings page is opened, and onActivityResult
 * starts the player only if access was granted there.
 */
package video.mxtech.ad.videoplayer;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import ads.nativecontent.AdDisplayBase;
import ads.nativecontent.BannerAdHelper;
import ads.nativecontent.InterstitialAdHelper;
import ads.nativecontent.NativeAdLoader;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

@SuppressWarnings("ALL")
public class StartActivity extends AppCompatActivity {

    public InterstitialAdHelper backAd;


    @Override
    public void onBackPressed() {
        // finish runs from the interstitial helper's onDisplay callback, not from Back itself.
        backAd.showAd(new AdDisplayBase() {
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
        setContentView(R.layout.activity_start);
        backAd=new InterstitialAdHelper(this);
        NativeAdLoader nativeAdLoader=new NativeAdLoader(this);
        nativeAdLoader.showAd(findViewById(R.id.nativead));
        BannerAdHelper bannerAdHelper=new BannerAdHelper(this);
        bannerAdHelper.showBanner(findViewById(R.id.bannerad));

        ImageView videoplayer = findViewById(R.id.videoplayer);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        videoplayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dexter shows the permission prompt and reports both permissions together in one
                // report.
                Dexter.withContext(StartActivity.this).withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {

                        // A denied permission ends the flow quietly: there is no else branch, and
                        // the rationale callback below does nothing.
                        if (multiplePermissionsReport.areAllPermissionsGranted()) {
                            // Below Android 11 the two granted permissions are enough; from
                            // Android 11 on, isExternalStorageManager must also be true.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                if (!Environment.isExternalStorageManager()) {
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                                    // The package URI opens the settings screen directly on this
                                    // app's entry.
                                    Uri uri = Uri.fromParts("package", StartActivity.this.getPackageName(), null);
                                    intent.setData(uri);
                                    // Request code 200 is the same value checked in
                                    // onActivityResult.
                                    startActivityForResult(intent, 200);
                                } else {
                                    startActivity(new Intent(StartActivity.this, PlayerActivity.class));
                                }
                            } else {
                                startActivity(new Intent(StartActivity.this, PlayerActivity.class));
                            }
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {

                    }
                }).check();

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not used; access is read again so the player opens only if it was actually
        // granted. Request 200 is only sent on Android 11 and later, so isExternalStorageManager
        // is called only where it exists.
        if (requestCode == 200) {
            if (Environment.isExternalStorageManager()) {
                startActivity(new Intent(StartActivity.this,PlayerActivity.class));
            }

        }
    }
}
