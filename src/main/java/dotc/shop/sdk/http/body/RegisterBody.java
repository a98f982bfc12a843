/*
 * Builds the JSON body for UserApi.register. newUserObject fills in the account with fixed type,
 * app and product ids. It adds an Extra block describing the device and the host app, and it reads
 * the host's id and uid from ShopSdkCore's app info callback.
 */
package dotc.shop.sdk.http.body;

import android.os.Build;

import dotc.shop.sdk.AppContext;
import dotc.shop.sdk.ShopSdkCore;
import dotc.shop.sdk.support.NoProguard;
import dotc.shop.sdk.support.device.DeviceUtils;

import java.util.UUID;

/**
 * 注册接口身体
 */

public class RegisterBody implements NoProguard {
    public static class Extra {
        public String device_id;
        public String device_name;
        public String source_app_uid;
        public String app_id;
        public String source_app_id;
        public String app_version;
        public String platform;
        public String mark;
        public String email;
    }

    public String account;
    public String password;
    public String type;
    public String appId;
    public String prdId;
    public String deviceId;
    public Extra extra;

    /**
     * Builds a registration body for the given account with fixed app and product ids and a
     * random password of its own. The device id is read twice, once for the top level and once for
     * extra.
     */
    public static RegisterBody newUserObject(String account) {
        RegisterBody registerBody = new RegisterBody();
        registerBody.account = account;
        // A new UUID is made on each call, so two bodies for the same account get different
        // passwords.
        registerBody.password = UUID.randomUUID().toString();
        registerBody.type = "0";
        registerBody.appId = "45";
        registerBody.prdId = "10";
        registerBody.deviceId = DeviceUtils.getDeviceId(AppContext.getContext());
        Extra extra = new Extra();
        extra.platform = "android";
        extra.device_name = Build.MODEL.toLowerCase();
        extra.device_id = DeviceUtils.getDeviceId(AppContext.getContext());
        extra.mark = "2";
        extra.app_version = "dotc.shop.sdk";
        extra.source_app_id = ShopSdkCore.getInstance().getAppInfoCallback().getAppId();
        // When the host app id equals "49", source_app_uid is sent as "0" and the callback's uid
        // is never read. For any other id, null included, the callback's uid is used.
        if ("49".equals(extra.source_app_id))
            extra.source_app_uid = "0";
        else
            extra.source_app_uid = ShopSdkCore.getInstance().getAppInfoCallback().getAppUid();
        extra.app_id = "45";
        // email is sent as an empty string rather than left out.
        extra.email="";
        registerBody.extra = extra;
        return registerBody;
    }
}
