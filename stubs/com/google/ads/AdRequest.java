/*
 * Stand-in for AdMob's AdRequest, an ad service that isn't rebuilt here: it only holds what the
 * app puts in it, so that AdView.loadAd runs.
 */
package com.google.ads;

import java.util.Map;

/**
 * Only keeps the extras map; nothing reads or sends it.
 */
public class AdRequest {

    private Map<String, Object> extras;

    public AdRequest setExtras(Map<String, Object> extras) {
        this.extras = extras;
        return this;
    }
}
