/*
 * Shows the VIP subscription offer and runs its Google Play purchase. onCreate puts the price on
 * the buy button and wires both buttons. A buy tap either goes through Google Sign-In first, on
 * the very first tap as tracked in AppPrefs, or goes straight to buyVip. Both routes end in
 * IabHelper.launchPurchaseFlow, whose result comes back through onActivityResult and the helper to
 * mPurchaseFinishedListener. The listener updates the shared static VIP state in CameraApp,
 * broadcasts a view update and closes the screen.
 */
package com.rendalia.camera.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rendalia.camera.CameraApp;
import com.rendalia.camera.R;
import com.rendalia.camera.utils.billing.IabHelper;
import com.rendalia.camera.internal.Analytics2;
import com.rendalia.camera.internal.AppPrefs;
import com.rendalia.camera.internal.IabResult;
import com.rendalia.camera.internal.Purchase;
import com.rendalia.camera.internal.ToastUtils;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import org.dragonboy.alog.ALog;

/**
 * 购买vip界面
 */
public class BillingActivity extends BaseActivity implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener {


    @BindView(R.id.tv_buyvip)
    TextView mTvBuyVip;

    @BindView(R.id.ib_close)
    ImageButton mIbClose;

    /**
     * Request code for the sign-in chooser, kept apart from the 10001 billing request that
     * IabHelper handles.
     */
    private static final int CHOICE_ACCOUNT_CODE = 38;

    private GoogleSignInOptions mGso;
    private GoogleApiClient mGoogleApiClient;


    public static void start(Context context) {
        Intent starter = new Intent(context, BillingActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billing);

        ButterKnife.bind(this);

        // Falls back to the price stored in AppPrefs while CameraApp.vipPrice is not set; the
        // one-month suffix string is appended either way.
        if (CameraApp.vipPrice == null) {
            String vipPrice = AppPrefs.getInstance().getVipPrice();
            mTvBuyVip.setText(vipPrice + getString(R.string.billing_one_month));
        } else {
            mTvBuyVip.setText(CameraApp.vipPrice + getString(R.string.billing_one_month));
        }
        mTvBuyVip.setOnClickListener(this);
        mIbClose.setOnClickListener(this);

        Analytics2.getInstance().logEvent("vippop_icon", "");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_buyvip: {
                Analytics2.getInstance().logEvent("vippop_icon_buy", "");
                if (CameraApp.iabHelper != null && CameraApp.isGooglePlaySupported) {
                    // 首次点击先选择账号，选完后在onActivityResult里购买
                    if (AppPrefs.getInstance().isFirstClickVip()) {
                        // Only on the first tap ever, the sign-in chooser opens and break skips
                        // buyVip, which then runs from onActivityResult. The flag is cleared at
                        // once. If no client is built, control falls through to buyVip.
                        mGoogleApiClient = getGoogleApiClient(this);
                        if (mGoogleApiClient != null) {
                            Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
                            startActivityForResult(signInIntent, CHOICE_ACCOUNT_CODE);

                            AppPrefs.getInstance().setFirstClickVip(false);
                            break;
                        }
                    }
                    buyVip();
                } else {
                    ToastUtils.showToast(CameraApp.getAppContext(), getString(R.string.gp_not_support));
                }

                break;
            }
            case R.id.ib_close:

                finish();
                break;
        }
    }

    /**
     * Checks the helper and Play support again because onActivityResult also calls it.
     * PURCHASES_UPDATED is broadcast locally before the isVip check, so that broadcast goes out
     * even when no purchase flow starts.
     */
    private void buyVip() {
        if (CameraApp.iabHelper == null) return;
        if (!CameraApp.isGooglePlaySupported) {
            ToastUtils.showToast(this, getString(R.string.gp_not_support));
            return;
        }

        Intent intent = new Intent("com.android.vending.billing.PURCHASES_UPDATED");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

        if (CameraApp.isVip) {
            ToastUtils.showToast(this, getString(R.string.already_vip));
            return;
        }
        try {
            // When the helper is busy with another async operation this is only logged, so the tap
            // gives no feedback.
            CameraApp.iabHelper.launchPurchaseFlow(this, "vip_1month", 10001,
                    mPurchaseFinishedListener, "");
        } catch (IabHelper.IabAsyncInProgressException e) {
            ALog.e("", 2, "Error launching purchase flow. Another async operation in progress.");
        }
    }

    /**
     * A failure toasts and closes. Success with vip_1month sets CameraApp.isVip and purchaseToken,
     * broadcasts action_update_view through LocalBroadcastManager and closes. A successful
     * purchase of any other SKU leaves the screen open.
     */
    IabHelper.OnPurchaseFinishedListener mPurchaseFinishedListener
            = new IabHelper.OnPurchaseFinishedListener() {
        @Override
        public void onPurchaseFinished(IabResult result, Purchase purchase) {
            ALog.i("", 2, "Purchase finished: " + result + ", purchase: " + purchase);

            // If CameraApp.iabHelper is null by now, the result is dropped.
            if (CameraApp.iabHelper == null) return;

            if (result.isFailure()) {
                showToast(getString(R.string.sub_fail));
                finish();
                return;
            }

            String sku = purchase.getSku();
            if (sku.equals("vip_1month")) {
                CameraApp.isVip = true;
                CameraApp.purchaseToken = purchase.getToken();
                Intent intent = new Intent();
                intent.setAction("action_update_view");
                LocalBroadcastManager.getInstance(CameraApp.getAppContext()).sendBroadcast(intent);
                finish();
            }
        }
    };

    /**
     * Sign-in options are rebuilt on every call, but the client is built only once and reused.
     * enableAutoManage ties its connection to this activity and sends failures to
     * onConnectionFailed.
     */
    public GoogleApiClient getGoogleApiClient(FragmentActivity activity) {
        mGso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail().build();
        if (mGoogleApiClient == null) {
            // Build a GoogleApiClient with access to the Google Sign-In API and the
            // options specified by mGso.
            mGoogleApiClient = new GoogleApiClient.Builder(activity)
                    .enableAutoManage(activity, this)
                    .addApi(Auth.GOOGLE_SIGN_IN_API, mGso)
                    .build();

        }
        return mGoogleApiClient;
    }

    private void showToast(String msg) {
        ToastUtils.showToast(this, msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


        if (CameraApp.iabHelper == null) return;

        // The chooser's result code is not checked, so returning from it in any way starts the
        // purchase.
        if (requestCode == CHOICE_ACCOUNT_CODE) {
            buyVip();
            return;
        }

        // Pass on the activity result to the helper for handling
        if (!CameraApp.iabHelper.handleActivityResult(requestCode, resultCode, data)) {
            // not handled by the helper
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            // The helper recognised the result as its purchase flow's and delivers it to
            // mPurchaseFinishedListener.
            ALog.i("", 2, "onActivityResult handled by IABUtil.");
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        ALog.e("", 2, "google play connectin failed!");
    }
}
