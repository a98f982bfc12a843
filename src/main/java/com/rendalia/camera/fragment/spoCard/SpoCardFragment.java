/*
 * Shows one of two promotional cards, a clean card and a security card, in the
 * R.id.spo_card_framlayout slot each time the fragment starts. onCreate reuses any child fragments
 * that the child fragment manager restored under their class-name tags, so no duplicate cards are
 * added after recreation. onStart calls showSelectedCard, which gets a card from pickCard based on
 * both cards' timestamps. It then logs a show event for the card's type, hides the other card if
 * it is visible, and adds or shows the chosen card in one transaction.
 */
package com.rendalia.camera.fragment.spoCard;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rendalia.camera.R;
import com.rendalia.camera.beans.SpoSelect;
import com.rendalia.camera.fragment.BaseFragment;
import com.rendalia.camera.internal.Analytics2;
import com.rendalia.camera.internal.CleanCardFragment;
import com.rendalia.camera.internal.SecurityCardFragment;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class SpoCardFragment extends BaseFragment {

    /**
     * Cached in onCreate and used by showSelectedCard for every transaction.
     */
    private FragmentManager childFragmentManager;

    /**
     * Fresh instances are made when the fragment is constructed; onCreate swaps in restored ones
     * when the manager holds them.
     */
    private CleanCardFragment cleanFragment = CleanCardFragment.newInstance();
    private SecurityCardFragment securityFragment = SecurityCardFragment.newInstance();

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        childFragmentManager = getChildFragmentManager();
        // The lookup tag matches the tag that showSelectedCard passes to add, the card's class
        // name.
        Fragment restoredClean = childFragmentManager.findFragmentByTag(CleanCardFragment.class.getName());
        if (restoredClean != null) {
            cleanFragment = (CleanCardFragment) restoredClean;
        }
        Fragment restoredSecurity = childFragmentManager.findFragmentByTag(SecurityCardFragment.class.getName());
        if (restoredSecurity != null) {
            securityFragment = (SecurityCardFragment) restoredSecurity;
        }
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_spo_card, container, false);
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override public void onStart() {
        super.onStart();
        showSelectedCard();
    }



    /**
     * The two branches differ only in add versus show: a card not yet attached is added under its
     * class-name tag, while an attached card, possibly hidden, is shown again. Type 1 logs
     * "CleanBannerShow" and hides the security card, and type 2 logs "SecurityBannerShow" and
     * hides the clean card.
     */
    private void showSelectedCard() {
        Fragment target = (Fragment) pickCard(cleanFragment, securityFragment);
        if (!target.isAdded()) {
            FragmentTransaction transaction = childFragmentManager.beginTransaction();
            if (((SpoSelect) target).getType() == 1) {
                Analytics2.getInstance().logEvent("CleanBannerShow", null, null);
                if (securityFragment.isAdded() && !securityFragment.isHidden()) {
                    transaction.hide(securityFragment);
                }
            } else if (((SpoSelect) target).getType() == 2) {
                Analytics2.getInstance().logEvent("SecurityBannerShow", null, null);
                if (cleanFragment.isAdded() && !cleanFragment.isHidden()) {
                    transaction.hide(cleanFragment);
                }
            }
            transaction.add(R.id.spo_card_framlayout, target, target.getClass().getName());
            transaction.commit();
        } else {
            FragmentTransaction transaction = childFragmentManager.beginTransaction();
            if (((SpoSelect) target).getType() == 1) {
                Analytics2.getInstance().logEvent("CleanBannerShow", null, null);
                if (securityFragment.isAdded() && !securityFragment.isHidden()) {
                    transaction.hide(securityFragment);
                }
            } else if (((SpoSelect) target).getType() == 2) {
                Analytics2.getInstance().logEvent("SecurityBannerShow", null, null);
                if (cleanFragment.isAdded() && !cleanFragment.isHidden()) {
                    transaction.hide(cleanFragment);
                }
            }
            transaction.show(target);
            transaction.commit();
        }
    }

    // Picks a card not shown for more than five minutes (randomly if both qualify),
    // otherwise the one shown longest ago.
    private SpoSelect pickCard(SpoSelect first, SpoSelect second) {
        // lastClickTime holds the longest time since a card's timestamp seen so far, and index
        // records which card it belongs to.
        long lastClickTime = 0;
        SpoSelect fragment = null;
        int index = 0;
        final List<SpoSelect> cardList = Lists.newArrayList(new SpoSelect[]{first, second});
        if (cardList != null) {
            List<SpoSelect> overTimeCardList = new ArrayList<>();
            for (int i = 0; i < cardList.size(); i++) {
                fragment = cardList.get(i);
                // A card qualifies when more than five minutes, 300000 ms, have passed since its
                // timestamp.
                if (System.currentTimeMillis() - fragment.getTimestamp() > TimeUnit.MINUTES.toMillis(5)) {
                    overTimeCardList.add(fragment);
                }
            }
            // Example: timestamps 10 and 7 minutes old both qualify, so randomIndex picks one. If
            // only the 10-minute card qualifies, it is returned.
            if (overTimeCardList.size() == 2) {
                fragment = overTimeCardList.get(randomIndex());
            } else if (overTimeCardList.size() == 1) {
                fragment = overTimeCardList.get(0);
            } else if (overTimeCardList.size() == 0) {
                // With neither card qualifying, the older one wins: ages of 3 and 1 minutes select
                // the 3-minute card. Because the test is >=, a tie goes to the second card.
                for (int i = 0; i < cardList.size(); i++) {
                    fragment = cardList.get(i);
                    long interval = System.currentTimeMillis() - fragment.getTimestamp();
                    if (interval >= lastClickTime) {
                        lastClickTime = interval;
                        index = i;
                    }
                }
                fragment = cardList.get(index);
            }
        }
        return fragment;
    }

    /**
     * A new Random is made on each call; nextInt(2) returns 0 or 1, one index for each of the two
     * qualifying cards.
     */
    private int randomIndex() {
        Random mRandom = new Random();
        return mRandom.nextInt(2);
    }
}
