package com.ixrilia.hs.net;

/**
 * Entry point some callers use to reach the shared API facades, as NetworkHelper.ShopApi.
 */
public final class NetworkHelper {

    private NetworkHelper() {
    }

    /**
     * Hands out the one com.ixrilia.hs.net.api2.ShopApi instance.
     */
    public static final class ShopApi {

        private ShopApi() {
        }

        public static com.ixrilia.hs.net.api2.ShopApi getInstance() {
            return com.ixrilia.hs.net.api2.ShopApi.getInstance();
        }
    }
}
