/*
 * A clean-card fragment set up for the security scan.
 */
package com.rendalia.camera.internal;

import com.rendalia.camera.R;

/**
 * The store's promotion card for the security scan; remembers when it was last shown.
 */
public class SecurityCardFragment extends CleanCardFragment {

    {
        // The instance initializer sets these resource ids before any constructor of this class
        // runs, so the parent's layout code finds them filled in.
        iconId = R.drawable.card_icon_security;
        titleId = R.string.card_security_title;
        contentId = R.string.card_security_content;
        buttonId = R.string.card_security_button;
    }

    public static SecurityCardFragment newInstance() {
        return new SecurityCardFragment();
    }

    @Override
    protected void open() {
        // Tapping the card opens the security scan from the hosting activity.
        SecurityScanLauncher.openSecurityScan(getActivity());
    }

    @Override
    public int getType() {
        // Identifies this card as the security type.
        return TYPE_SECURE;
    }
}
