/* Stand-in for the Facebook mediation adapter of Google Mobile Ads: only named as the receiver of its extras. */
package com.google.ads.mediation.facebook;

public class FacebookAdapter {
}
