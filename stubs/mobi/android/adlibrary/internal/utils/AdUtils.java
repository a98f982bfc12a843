/*
 * Stand-in for the mobi.android.adlibrary ad SDK (not served by any registry): there is no ad
 * network here, so no request ever fills by itself.
 */
package mobi.android.adlibrary.internal.utils;

import java.util.Random;

public class AdUtils {
    /** A random number from 1 to maxNum inclusive. */
    public static int getRandomNumberByMaxNum(int maxNum) {
        return new Random().nextInt(maxNum) + 1;
    }
}
