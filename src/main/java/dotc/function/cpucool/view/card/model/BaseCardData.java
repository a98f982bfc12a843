/*
 * Lists the kinds of cards that card data objects can be tagged with.
 */
package dotc.function.cpucool.view.card.model;

abstract public class BaseCardData  {
    public static enum CardType {
        DeepClean,
        Notifications,
        Optimization,
        BatteryGuard,
        JoinUs,
        AD
    }
}
