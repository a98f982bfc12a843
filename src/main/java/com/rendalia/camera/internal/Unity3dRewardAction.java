/*
 * Holds one shared instance, created when the class loads; all of its behaviour comes from
 * RewardAdAction.
 */
package com.rendalia.camera.internal;

/** The Unity Ads reward video platform. */
public class Unity3dRewardAction extends RewardAdAction {

    private static final Unity3dRewardAction instance = new Unity3dRewardAction();

    public static Unity3dRewardAction getInstance() {
        return instance;
    }
}
