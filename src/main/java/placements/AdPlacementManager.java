package placements;

/**
 * Ad placements; the ad config names them by ordinal (PlacementConfig.getType()).
 */
public class AdPlacementManager {
    public enum PlacementType {
        LiftoffNative,
        MintegralNative,
        SmaatoNative,
        UnityAdsBanner
    }
}
