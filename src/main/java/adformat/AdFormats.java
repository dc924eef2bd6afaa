package adformat;

/**
 * Ad formats; the ad config names them by ordinal (AdUnit.getFormat()).
 */
public class AdFormats {
    public enum AdFormat {
        IronSourceBanner
    }
}
