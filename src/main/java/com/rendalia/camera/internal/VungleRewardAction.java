/*
 * Holds one shared instance, created when the class loads; all of its behaviour comes from
 * RewardAdAction.
 */
package com.rendalia.camera.internal;

/** The Vungle reward video platform. */
public class VungleRewardAction extends RewardAdAction {

    private static final VungleRewardAction instance = new VungleRewardAction();

    public static VungleRewardAction getInstance() {
        return instance;
    }
}
