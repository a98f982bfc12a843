/*
 * Five junk categories; any use of ordinal() depends on the order declared here.
 */
package mobi.yellow.booster.junkclean.data;

/**
 * The kinds of junk CleanManager looks for.
 */
public enum JunkType {
    ADCACHE, APPCACHE, RESIDUALJUNK, OBSOLUTEAPK, MEMORYJUNK
}
