/*
 * Lets the host app give the SDK a target Activity class and two identifier strings.
 */
package dotc.shop.sdk;

import android.app.Activity;

public interface AppInfoCallback {
    Class<? extends Activity> getTargetActivity();
    String getAppUid();
    String getAppId();
}
