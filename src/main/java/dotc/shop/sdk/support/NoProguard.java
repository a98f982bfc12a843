package dotc.shop.sdk.support;

/**
 * Marks the classes Gson reads and writes by their field names.
 */
public interface NoProguard {
}
