package dotc.shop.sdk.config.core;

/**
 * getVersion is compared part by part against a loader's minimum version, and isValid decides
 * whether a fetched config may be saved.
 */
public interface VersionedConfig {
    String getVersion();

    boolean isValid();
}
