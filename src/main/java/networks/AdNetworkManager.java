package networks;

/**
 * Ad networks; the ad config names them by ordinal (NetworkConfig.getType()).
 */
public class AdNetworkManager {
    public enum AdNetwork {
        Liftoff,
        Mintegral,
        Smaato,
        UnityAds
    }
}
