/*
 * Base for the screen's fragments: each reports user actions by calling
 * mProxyListener.onProxyEvent with a ProxyType, so the host must call setProxyListener before any
 * of those events can fire.
 */
package com.rendalia.camera.fragment;

import android.support.v4.app.Fragment;

/**
 * Base of the screen's fragments: they report to their activity through a ProxyListener.
 */
public class BaseFragment extends Fragment {

    public interface ProxyListener {
        void onProxyEvent(ProxyType type);
    }

    public enum ProxyType {
        DRAWPHOTE, ANIMATIONEND, SHOWEDITFRAGMENT, TOPSAVE, TOPBACK, BACKTOHOME,
        EDITSAVESTART, EDITSAVEFINISH, EDITSVAEFINISH
    }

    protected ProxyListener mProxyListener;

    public void setProxyListener(ProxyListener listener) {
        mProxyListener = listener;
    }
}
