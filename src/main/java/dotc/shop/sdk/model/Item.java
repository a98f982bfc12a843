package dotc.shop.sdk.model;

/**
 * An item a presenter shows on an album page.
 */
public interface Item {
}
