/* Stand-in for Google Mobile Ads' AdRequest: the request a stand-in ad loads with. */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
