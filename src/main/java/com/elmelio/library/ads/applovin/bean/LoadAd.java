/*
 * Carries the details of one ad load as a LiveEventBus event: ad type, price tier, ad unit id,
 * whether it was a preload or came from a cache, the network name, and a load time and an expiry
 * time. It is a plain mutable holder. Every field has a getter and a setter, and neither the
 * constructor nor the setters validate any value.
 */
package com.elmelio.library.ads.applovin.bean;

import com.jeremyliao.liveeventbus.core.LiveEvent;
import com.elmelio.library.ads.applovin.config.AdType;
import com.elmelio.library.ads.applovin.config.PriceType;

    public class LoadAd implements LiveEvent {

        AdType adType;
        PriceType priceType;
        String adUnitId ;
        boolean preload ;
        boolean fromCache;
        /**
         * The only constructor always assigns this field, so this default is replaced by whatever
         * is passed, null included.
         */
        String network = "AppLovin";
        /**
         * No unit is imposed here, and nothing checks the load time against the expiry time;
         * callers must agree on the meaning of both values.
         */
        long loadTime ;
        long expireTime ;

        /**
         * Stores every argument exactly as given, with no null checks.
         */
        public LoadAd(AdType adType, PriceType priceType, String adUnitId, boolean preload, boolean fromCache, String network, long loadTime, long expireTime) {
            this.adType = adType;
            this.priceType = priceType;
            this.adUnitId = adUnitId;
            this.preload = preload;
            this.fromCache = fromCache;
            this.network = network;
            this.loadTime = loadTime;
            this.expireTime = expireTime;
        }

        public AdType getAdType() {
            return adType;
        }

        public String getAdUnitId() {
            return adUnitId;
        }

        public String getNetwork() {
            return network;
        }

        public PriceType getPriceType() {
            return priceType;
        }

        public long getExpireTime() {
            return expireTime;
        }

        public long getLoadTime() {
            return loadTime;
        }

        public boolean isPreload() {
            return preload;
        }

        public boolean isFromCache() {
            return fromCache;
        }

        public void setAdType(AdType adType) {
            this.adType = adType;
        }

        public void setAdUnitId(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public void setPreload(boolean preload) {
            this.preload = preload;
        }

        public void setNetwork(String network) {
            this.network = network;
        }

        public void setFromCache(boolean fromCache) {
            this.fromCache = fromCache;
        }

        public void setPriceType(PriceType priceType) {
            this.priceType = priceType;
        }

        public void setExpireTime(long expireTime) {
            this.expireTime = expireTime;
        }

        public void setLoadTime(long loadTime) {
            this.loadTime = loadTime;
        }
    }
