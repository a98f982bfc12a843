/*
 * Screen with a cancel button and a buy button that runs the VIP purchase. Cancel toasts and
 * closes. Buy hides the window content and starts IabHelper.launchPurchaseFlow with request code
 * 10001. The result returns through onActivityResult to the helper and then to purchaseListener.
 * The listener records VIP state in the shared CameraApp fields, broadcasts a view update and
 * closes the screen.
 */
package com.rendalia.camera.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rendalia.camera.CameraApp;
import com.rendalia.camera.R;
import com.rendalia.camera.utils.billing.IabHelper;
import com.rendalia.camera.internal.Analytics2;
import com.rendalia.camera.internal.IabResult;
import com.rendalia.camera.internal.Purchase;
import com.rendalia.camera.internal.ToastUtils;

public class BuyVipFailedDialogActivity extends Activity {
    @BindView(R.id.tv_cancel)
    TextView mTvCancle;
    @BindView(R.id.tv_yes)
    TextView mTvYes;

    public static void start(Context context) {
        Intent starter = new Intent(context, BuyVipFailedDialogActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_dialog_buyvip_failed);
        ButterKnife.bind(this);

        // 取消
        mTvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showToast(CameraApp.getAppContext(), getString(R.string.sub_cancled));
                finish();
            }
        });

        // 购买vip
        mTvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The content is hidden while the purchase UI is up. On the purchase path, the
                // listener later finishes the activity.
                getWindow().getDecorView().setVisibility(View.INVISIBLE);
                buyVip();
                Analytics2.getInstance().logEvent("vippop_dl_buy", "");
            }
        });
    }

    /**
     * With no helper it returns silently; without Play support, or when the user is already VIP,
     * it only toasts. A busy helper is reported as a failure and closes the screen.
     */
    public void buyVip() {
        if (CameraApp.iabHelper == null) return;
        if (!CameraApp.isGooglePlaySupported) {
            ToastUtils.showToast(CameraApp.getAppContext(), getString(R.string.gp_not_support));
            return;
        }
        if (CameraApp.isVip) {
            ToastUtils.showToast(CameraApp.getAppContext(), getString(R.string.already_vip));
            return;
        }
        try {
            CameraApp.iabHelper.launchPurchaseFlow(this, "vip_1month", 10001,
                    purchaseListener, "");
        } catch (IabHelper.IabAsyncInProgressException e) {
            ToastUtils.showToast(this, getString(R.string.sub_fail));
            finish();
        }
    }

    /**
     * Calls finish whatever the outcome. Success with vip_1month sets CameraApp.isVip and
     * purchaseToken, broadcasts action_update_view and toasts success. Success with another SKU
     * closes without a message, and failure toasts sub_fail.
     */
    IabHelper.OnPurchaseFinishedListener purchaseListener = new IabHelper.OnPurchaseFinishedListener() {
        @Override
        public void onPurchaseFinished(IabResult result, Purchase purchase) {
            if (result.isSuccess()) {
                String sku = purchase.getSku();
                if (sku.equals("vip_1month")) {
                    CameraApp.isVip = true;
                    CameraApp.purchaseToken = purchase.getToken();
                    Intent intent = new Intent();
                    intent.setAction("action_update_view");
                    LocalBroadcastManager.getInstance(BuyVipFailedDialogActivity.this).sendBroadcast(intent);
                    ToastUtils.showToast(BuyVipFailedDialogActivity.this, getString(R.string.sub_success));
                }
            } else {
                ToastUtils.showToast(BuyVipFailedDialogActivity.this, getString(R.string.sub_fail));
            }
            finish();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Pass on the activity result to the helper for handling
        if (CameraApp.iabHelper == null) return;
        // handleActivityResult returns false for results outside its purchase flow, and only those
        // reach the default handling.
        if (!CameraApp.iabHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
