/*
 * Wraps the IronSource SDK behind AdsManager for rewarded videos and interstitials. The
 * constructor registers one rewarded listener for this helper and starts both ad units. The
 * listener field is the state that showRewardedAd and the SDK callbacks share. Interstitials need
 * two calls in order: loadAds first, then showAds. SDK calls are posted to the UI thread, apart
 * from setConsent.
 */
package app;

import android.app.Activity;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoManualListener;

import ads.AdListener;
import app.ads.consent.AdsManager;
import com.badlogic.gdx.Gdx;

/**
 * Rewarded flow: showRewardedAd loads a video and onAdReady shows it at once. A reward reaches the
 * listener as onAdRewarded, a load failure as onAdClosed, and a show failure as onAdFailed.
 */
public class AdsHelper implements AdsManager {
    private final Activity activity;
    private boolean rewardGranted=false;
    /**
     * Single slot, replaced on every showRewardedAd call and null before the first one, so each
     * callback checks it before use.
     */
    private AdListener listener;
    private final LogHelper logger;

    public AdsHelper(Activity activity, LogHelper logger) {
        this.activity = activity;
		this.logger = logger;
        // The listener is set before the init calls below and serves every rewarded request made
        // through this helper.
        IronSource.setLevelPlayRewardedVideoManualListener(new LevelPlayRewardedVideoManualListener() {
            @Override
            public void onAdLoadFailed( IronSourceError ironSourceError) {
                rewardGranted =false;
                if(listener!=null){
                    listener.onAdClosed();
                }
            }

            @Override
            public void onAdOpened( AdInfo adInfo) {

            }

            @Override
            public void onAdShowFailed( IronSourceError ironSourceError,  AdInfo adInfo) {
                rewardGranted =false;
                if(listener!=null)
                    listener.onAdFailed();
            }

            @Override
            public void onAdRewarded( Placement placement,  AdInfo adInfo) {
                rewardGranted =true;
                if(listener!=null)
                    listener.onAdRewarded();

            }

            @Override
            public void onAdClicked( Placement placement,  AdInfo adInfo) {

            }

            // Dismissal is not forwarded, so the game learns of a finished view only through
            // onAdRewarded.
            @Override
            public void onAdClosed( AdInfo adInfo) {

            }

            @Override
            public void onAdReady( AdInfo adInfo) {
                // Runs after the load started by showRewardedAd, so every successful load is shown
                // at once under the "DefaultRewardedVideo" placement.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        IronSource.showRewardedVideo("DefaultRewardedVideo");
						logger.log("showing rewarded ads");
                    }
                });
            }
        });
        // Each ad unit this class uses is initialized on its own, with the same app key.
        IronSource.init(activity, "YOUR_IRONSOURCE_APP_KEY", IronSource.AD_UNIT.REWARDED_VIDEO);
        IronSource.init(activity,"YOUR_IRONSOURCE_APP_KEY", IronSource.AD_UNIT.INTERSTITIAL);




    }
    @Override
    public void showAds() {
        // An interstitial is shown only if one is already loaded; otherwise the call only logs, so
        // loadAds must have completed earlier.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(IronSource.isInterstitialReady()) {
                    IronSource.showInterstitial("DefaultInterstitial");
                    }
				logger.log("Showing ads");
                    Gdx.app.log("ironAds","showing ads");
            }
        });
    }

    @Override
    public void showRewardedAd(AdListener listener) {
        this.listener=listener;
        // Only stores the listener and requests a load; the video itself appears later from
        // onAdReady.
        rewardGranted =false;

        activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    IronSource.loadRewardedVideo();
                }
            });

    }

    @Override
    public void loadAds() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A load is requested only when no interstitial is cached, so repeated calls do
                // not reload a ready ad.
                if(!IronSource.isInterstitialReady())
                    {IronSource.loadInterstitial();

                }
				logger.log("Loading ads");
            }
        });
    }

    @Override
    public void setConsent(boolean isConsent) {
        IronSource.setConsent(isConsent);
        // These two metadata values are fixed whatever isConsent is.
        IronSource.setMetaData("do_not_sell","true");
        IronSource.setMetaData("is_child_directed","false");
    }
}
