package adprovider;

/**
 * Ad providers; the ad config names them by ordinal (AdNetworkEntry.getProvider()).
 */
public class AdProviders {
    public enum AdProvider {
        IronSource
    }
}
