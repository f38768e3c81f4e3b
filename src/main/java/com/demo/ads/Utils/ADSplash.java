/*
 * Runs a splash flow for an ad-supported app. startSplash checks connectivity and shows a blocking
 * dialog when offline; otherwise it starts a Play in-app update check and fetches a JSON
 * configuration from the address returned by the native splashdata method. The response fills
 * public static ad ids, click counts, flags and priorities, then the Audience Network, Mobile Ads,
 * StartApp and Tapdaq SDKs are initialized. After Tapdaq reports either outcome, an optional
 * splash ad is shown and the SplashCallback is told to continue, or to dismiss on failure.
 */
package com.demo.ads.Utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.IntentSender;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

import app.ads.library.AdIds;

import ads.nativecontent.AdDisplayBase;
import ads.nativecontent.SplashAdManager;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.tapdaq.sdk.STATUS;
import com.tapdaq.sdk.Tapdaq;
import com.tapdaq.sdk.TapdaqConfig;
import com.tapdaq.sdk.common.TMAdError;
import com.tapdaq.sdk.listeners.TMInitListenerBase;

import org.json.JSONException;
import org.json.JSONObject;

import playstore.AppUpdateManagerFactory;

public class ADSplash extends AppCompatActivity {
    public StringRequest splashRequest;
    public AppUpdateManager appUpdateManager;
    public RequestQueue requestQueue;
    /**
     * Shared static settings that keep their initial values until a configuration response is
     * parsed, and then persist for the life of the process.
     */
    public static String privacyPolicyUrl = "";
    public static String admobBannerId = "";
    public static String admobInterId = "";
    public static String admobNativeId = "";
    public static String admobOpenId = "";
    public static String fbBannerId = "";
    public static String fbNativeId = "";
    public static String fbInterId = "";
    public static String tapdaqId = "";
    public static String tapdaqClient = "";
    public static String tapdaqTag = "";
    public static String startAppId = "";
    /**
     * The configured click counts; the active copies below are reset to these on each successful
     * parse.
     */
    public static int interClick = 0;
    public static int backInterClick = 0;
    public static boolean splashAdEnabled = false;
    public static boolean backAdsEnabled = false;
    /**
     * Priorities default to 0 until a response supplies them.
     */
    public static int backPriority;
    public static int interPriority;
    public static int bannerPriority;
    public static int nativePriority;
    public static int activeInterClick = 0;
    public static int activeBackInterClick = 0;
    /**
     * True from the moment a splash ad is requested until its onDisplay callback runs.
     */
    public static boolean splashAdShowing = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the layout is set here; the splash logic runs when startSplash is called, possibly
        // with a different activity.
        setContentView(app.ads.library.AdLayouts.activity_splash);

    }

    /**
     * Set by startSplash and read by isNetworkAvailable and the update toasts, so those depend on
     * startSplash having run.
     */
    public Activity activity;

    public void startSplash(AppCompatActivity context, Activity activity, SplashCallback callback) {

        // FLAG_SECURE on the given activity's window keeps its contents out of screenshots and off
        // non-secure displays.
        activity.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        // Must be assigned before isNetworkAvailable, which reads this field to get the
        // connectivity service.
        this.activity = activity;
        if (!isNetworkAvailable()) {
            Dialog dialog = new Dialog(activity);
            dialog.setContentView(activity.getLayoutInflater().inflate(
                    app.ads.library.AdLayouts.networkdialog, null));
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Not cancelable, so the only way out is the button, which dismisses the dialog and
            // reports onDismiss.
            dialog.setCancelable(false);
            Button wifi = dialog.findViewById(AdIds.wifi_buttton);
            wifi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    callback.onDismiss();
                }
            });
            dialog.show();
        } else {
            // Runs alongside the configuration request; its result does not decide which callback
            // is called.
            checkAppUpdate(context);
            requestQueue = Volley.newRequestQueue(activity);
            // Volley delivers these listener callbacks on the main thread, so the SDK
            // initialization below runs there.
            splashRequest = new StringRequest(Request.Method.GET, splashdata(), new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        // Keys are read in order; a missing or mistyped key throws at that point,
                        // leaving earlier fields updated, later ones and the active counters
                        // unchanged, and the flow then continues into SDK setup anyway.
                        JSONObject privacy = new JSONObject(response);
                        privacyPolicyUrl = privacy.getString("privacypolicy");
                        admobBannerId = privacy.getString("admobbanner");
                        admobInterId = privacy.getString("admobinter");
                        admobNativeId = privacy.getString("admobnative");
                        admobOpenId = privacy.getString("admobopen");
                        fbBannerId = privacy.getString("fbbanner");
                        fbNativeId = privacy.getString("fbnative");
                        fbInterId = privacy.getString("fbinter");
                        tapdaqId = privacy.getString("tq_id");
                        tapdaqClient = privacy.getString("tq_client");
                        tapdaqTag = privacy.getString("tqtag");
                        startAppId = privacy.getString("startappid");
                        interClick = privacy.getInt("interclick");
                        backInterClick = privacy.getInt("backinterclick");
                        splashAdEnabled = privacy.getBoolean("splashad");
                        backAdsEnabled = privacy.getBoolean("backads");

                        bannerPriority = privacy.getInt("bannerprayority");
                        nativePriority = privacy.getInt("nativeprayority");
                        interPriority = privacy.getInt("interprayority");
                        backPriority = privacy.getInt("backprayority");

                        activeInterClick = interClick;
                        activeBackInterClick = backInterClick;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Runs even when parsing failed, in which case StartApp and Tapdaq receive
                    // whatever ids the static fields already held.
                    AudienceNetworkAds.initialize(activity);
                    MobileAds.initialize(activity, new OnInitializationCompleteListener() {
                        @Override
                        public void onInitializationComplete(InitializationStatus initializationStatus) {
                        }
                    });
                    StartAppSDK.init(activity, startAppId, false);
                    StartAppAd.disableSplash();
                    StartAppAd startAppAd = new StartAppAd(activity);
                    startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC);

                    // GDPR subject and consent are set to TRUE, age restriction to FALSE and auto
                    // reload off, all before initialize so the SDK starts with them.
                    TapdaqConfig config = Tapdaq.getInstance().config();
                    config.setUserSubjectToGdprStatus(STATUS.TRUE);
                    config.setConsentStatus(STATUS.TRUE);
                    config.setAgeRestrictedUserStatus(STATUS.FALSE);
                    config.setAutoReloadAds(false);
                    Tapdaq.getInstance().initialize(activity,
                            tapdaqId,
                            tapdaqClient,
                            config, new TMInitListenerBase() {
                                @Override
                                public void didFailToInitialise(TMAdError error) {
                                    // Failure and success take the same path, the splash ad when
                                    // enabled or straight to onSuccess otherwise, so a Tapdaq
                                    // failure does not stop the flow.
                                    if (splashAdEnabled) {
                                        splashAdShowing = true;
                                        // onSuccess is called only from onDisplay, so the flow
                                        // continues once the splash ad has been displayed.
                                        new SplashAdManager(activity).showSplash(new AdDisplayBase() {
                                            @Override
                                            public void onDisplay() {
                                                super.onDisplay();
                                                splashAdShowing = false;
                                                callback.onSuccess();
                                            }
                                        });
                                    } else {
                                        callback.onSuccess();
                                    }

                                }

                                @Override
                                public void didInitialise() {
                                    if (splashAdEnabled) {
                                        splashAdShowing = true;
                                        new SplashAdManager(activity).showSplash(new AdDisplayBase() {
                                            @Override
                                            public void onDisplay() {
                                                super.onDisplay();
                                                splashAdShowing = false;
                                                callback.onSuccess();
                                            }
                                        });
                                    } else {
                                        callback.onSuccess();
                                    }
                                }
                            });
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Any network or HTTP error ends the flow through onDismiss, and no SDK is
                    // initialized.
                    callback.onDismiss();
                }
            });
            requestQueue.add(splashRequest);

        }


    }

    /**
     * Registers an install listener, then queries update availability: a flexible update is
     * started when one is available and allowed, otherwise a download that has already finished is
     * announced by a toast.
     */
    public final void checkAppUpdate(AppCompatActivity context) {
        appUpdateManager = AppUpdateManagerFactory.create(context);
        appUpdateManager.registerListener(new InstallStateUpdatedListener() {
            @Override
            public void onStateUpdate(InstallState state) {
                if (state.installStatus() == InstallStatus.DOWNLOADED) {
                    // Uses the activity field, so startSplash must have set it first.
                    Toast.makeText(activity, "New app is ready!", Toast.LENGTH_SHORT).show();
                } else if (state.installStatus() == InstallStatus.INSTALLED) {
                    if (appUpdateManager != null) {
                        // Unregisters once the update is installed, so the listener does not keep
                        // receiving states.
                        appUpdateManager.unregisterListener(this);
                    }

                } else {
                    Log.e("TAG", "InstallStateUpdatedListener: state: " + state.installStatus());
                }
            }
        });
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                try {
                    // The request code 11 comes back with the flow's result in the given
                    // activity's onActivityResult.
                    appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.FLEXIBLE, context, 11);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            } else if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                Toast.makeText(activity, "New app is ready!", Toast.LENGTH_SHORT).show();
            } else {
                Log.e("TAG", "checkForAppUpdateAvailability: something else");
            }
        });

    }

    /**
     * Returns false both when there is no active network and when one exists but is not connected.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Implemented in the native library loaded below; its result is used as the configuration URL.
     */
    public native String splashdata();

    static {
        // Runs when the class is first initialized; if the library cannot be loaded, class
        // initialization fails.
        System.loadLibrary("call");
    }

    /**
     * onSuccess follows SDK setup and any splash ad; onDismiss follows the offline dialog button
     * or a failed configuration request.
     */
    public interface SplashCallback {
        void onSuccess();

        void onDismiss();
    }


}
