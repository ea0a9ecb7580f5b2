/*
 * Runs the action an interstitial request was holding when the loading dialog times out. It takes
 * the request type and the fragment from the AdLoadListener that created it.
 */
package com.calrono.nowatermark.mvp.v.fragment;

import com.calrono.nowatermark.mvp.view.dialog.LoadingDialog;

class AdDismissCallback implements LoadingDialog.OnTimeoutListener {
    /**
     * This is shared with the listener so that a timeout follows the same type rules as a hidden
     * ad or a failed display.
     */
    final AdLoadListener loadListener;

    AdDismissCallback(AdLoadListener adLoadListener) {
        loadListener = adLoadListener;
    }

    @Override
    public void onTimeout() {
        // Continue with the action that was waiting for the ad
        if (loadListener.type == 1) {
            if (loadListener.indexFragment.forceLoadAds != 1) {
                loadListener.indexFragment.openPlayer();
            } else {
                loadListener.indexFragment.resetAdLoadingDelayed();
            }
        } else if (loadListener.type == 4) {
            loadListener.indexFragment.downloadAfterAd(loadListener.indexFragment.useWebviewParse);
        }
    }
}
