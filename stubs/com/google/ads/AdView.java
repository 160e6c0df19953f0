/*
 * Stand-in for AdMob's AdView, an ad service that isn't rebuilt here: an empty view that inflates
 * from the layouts and takes the request without showing an ad.
 */
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * An empty view: loadAd keeps the request, fetching and drawing nothing.
 */
public class AdView extends View {

    private AdRequest request;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        this.request = request;
    }
}
