package com.solrivia.ads.adapter.googleads;

import com.solrivia.mobile.LoadParams;
import com.solrivia.mobile.UserData;
import com.google.android.gms.ads.AdSize;

/// Builds a {@link LoadParams} from a placement id, optional ad size + age/gender.
class LoadParamsBuilder {

    /// One-arg form: builds with `size = null`.
    public static LoadParams build(String placementId) {
        return build(placementId, null);
    }

    /// `spaceSource` is `AdSize.toString()` when a size is given, otherwise null.
    public static LoadParams build(String placementId, AdSize size) {
        // With no size given, spaceSource is null rather than a default size string.
        String spaceSource = size != null ? size.toString() : null;
        return new LoadParams(
            null,
            placementId,
            null,
            null,
            null,
            UserData.getAge(),
            UserData.getGender(),
            spaceSource
        );
    }

}
