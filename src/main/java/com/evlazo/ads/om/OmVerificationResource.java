/*
 * Gson-mapped description of one verification resource: a vendor key, a URL and a parameter string
 * read from the keys "vendor_key", "url" and "params". The empty constructor lets Gson create
 * instances, while the three-argument one builds them in code.
 */
package com.evlazo.ads.om;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * The SerializedName names give the wire keys "vendor_key", "url" and "params".
 */
public final class OmVerificationResource {
    @SerializedName("vendor_key")
    private String vendorKey;
    @SerializedName("url")
    private String url;
    @SerializedName("params")
    private String verificationParameters;

    public OmVerificationResource() {
    }

    public OmVerificationResource(String vendorKey, String url, String verificationParameters) {
        this.vendorKey = vendorKey;
        this.url = url;
        this.verificationParameters = verificationParameters;
    }

    public String getUrl() {
        return url;
    }

    public String getVendorKey() {
        return vendorKey;
    }

    public String getVerificationParameters() {
        return verificationParameters;
    }

    /**
     * Only the URL is checked, so an entry with a null vendor key or null parameters still counts
     * as valid.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(url);
    }
}
