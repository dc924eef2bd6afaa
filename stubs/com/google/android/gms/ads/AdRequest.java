/* Stand-in for Google Mobile Ads' AdRequest: the request a stand-in ad loads with. */
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {
    public static class Builder {
        /** Extras for a mediation adapter; the stand-in serves its ads itself, so none reads them. */
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
