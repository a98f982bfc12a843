package com.rendalia.camera.internal;

/**
 * PackageUtils under the name the analytics storage uses: getVersionCode(context) is the
 * installed app's version code.
 */
public class DeviceUtil extends PackageUtils {
}
