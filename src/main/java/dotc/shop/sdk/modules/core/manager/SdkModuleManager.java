/*
 * Keeps the shop user's uid and token in shared preferences and checks them against the user API.
 * init reads both values: if either is missing it registers the device id as a new user and stores
 * the returned pair; otherwise it verifies the pair, registers again when the check is refused,
 * and stores any renewed token. Both calls run on the io scheduler and init never waits for them,
 * so the prefs can still be empty right after it returns. logout clears both keys, so the next
 * init registers again.
 */
package dotc.shop.sdk.modules.core.manager;

import android.app.Application;

import dotc.shop.sdk.http.ShopHttpClient;
import dotc.shop.sdk.http.UserApi;
import dotc.shop.sdk.http.body.RegisterBody;
import dotc.shop.sdk.http.dto.BaseHttpResult;
import dotc.shop.sdk.http.dto.RegisterDTO;
import dotc.shop.sdk.http.dto.VerifyTokenDTO;
import dotc.shop.sdk.log.Logger2;
import dotc.shop.sdk.support.device.DeviceUtils;
import dotc.shop.sdk.util.prefs.SharedPrefs;

import io.reactivex.schedulers.Schedulers;

/**
 * Owns the shop user's session: registers the device as a shop user on first start, and checks the
 * kept token on later starts (taking a renewed token, registering again when it is refused).
 */
public class SdkModuleManager {

    private static final String TAG = "SdkModuleManager";
    /**
     * Created by the first getInstance call, and the Application passed on any later call is
     * ignored.
     */
    private static SdkModuleManager instance;

    private final Application application;

    private SdkModuleManager(Application application) {
        this.application = application;
    }

    public static synchronized SdkModuleManager getInstance(Application application) {
        if (instance == null) {
            instance = new SdkModuleManager(application);
        }
        return instance;
    }

    public void init() {
        final String uid = SharedPrefs.getString("uid");
        final String token = SharedPrefs.getString("token");
        final UserApi api = ShopHttpClient.getInstance(application).getUserApi();
        // Verifying needs both keys, so a single missing value, as after logout, leads to a fresh
        // registration.
        if (uid == null || token == null) {
            register(api);
            return;
        }
        api.verifyToken(uid, token).subscribeOn(Schedulers.io()).subscribe(
                (BaseHttpResult<VerifyTokenDTO> result) -> {
                    // A failed result is treated as a refused token and leads to registering
                    // again; transport errors only reach the log and keep the old pair.
                    if (!result.isSuccess()) {
                        register(api);
                    } else if (result.data != null && result.data.new_token != null) {
                        SharedPrefs.putString("token", result.data.new_token);
                    }
                },
                e -> Logger2.debug(TAG, "verifyToken failed " + e));
    }

    private void register(UserApi api) {
        api.register(RegisterBody.newUserObject(DeviceUtils.getDeviceId(application)))
                .subscribeOn(Schedulers.io()).subscribe(
                (BaseHttpResult<RegisterDTO> result) -> {
                    // uid and token are written only together, so a refused registration leaves
                    // the stored pair as it was.
                    if (result.isSuccess() && result.data != null) {
                        SharedPrefs.putString("uid", result.data.uid);
                        SharedPrefs.putString("token", result.data.token);
                    } else {
                        Logger2.debug(TAG, "register refused " + result);
                    }
                },
                e -> Logger2.debug(TAG, "register failed " + e));
    }

    public static void logout() {
        SharedPrefs.putString("uid", null);
        SharedPrefs.putString("token", null);
    }
}
