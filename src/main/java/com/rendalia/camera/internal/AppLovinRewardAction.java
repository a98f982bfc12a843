/*
 * Eager singleton: the one instance is created when the class loads, and getInstance always
 * returns it.
 */
package com.rendalia.camera.internal;

/** The AppLovin reward video platform. */
public class AppLovinRewardAction extends RewardAdAction {

    private static final AppLovinRewardAction instance = new AppLovinRewardAction();

    public static AppLovinRewardAction getInstance() {
        return instance;
    }
}
