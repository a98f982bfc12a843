/*
 * Dialog activity that sells the VIP subscription through the shared IabHelper. Yes launches the
 * purchase flow and No just closes. The result reaches onActivityResult, which hands it to
 * IabHelper, which calls purchaseListener. On success the static VIP fields are set and two local
 * broadcasts go out; otherwise the failure dialog opens. The activity finishes in every outcome.
 */
package com.rendalia.camera.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rendalia.camera.CameraApp;
import com.rendalia.camera.R;
import com.rendalia.camera.internal.IabResult;
import com.rendalia.camera.internal.Purchase;
import com.rendalia.camera.internal.ToastUtils;
import com.rendalia.camera.utils.billing.IabHelper;

/**
 * Asks whether to buy VIP to unlock a paid store item (type 0 poster, 1 sticker, 2 font,
 * 3 colour). Once bought, the item's screen is told to go on with it; a failed purchase leads to
 * the retry prompt.
 */
public class BuyVipDialogActivity extends BaseActivity {
    /**
     * Indexed by the type extra, so type must be 0 to 3; any other value throws
     * ArrayIndexOutOfBoundsException when a purchase succeeds.
     */
    private static final String[] ACTIONS = {"ACTION_POSTER", "ACTION_STICKER", "ACTION_FONT", "ACTION_COLOR"};

    TextView mTvNo;
    TextView mTvYes;

    private int mItemId;
    private int mType;

    public static void start(Context context, int itemId, int type) {
        Intent starter = new Intent(context, BuyVipDialogActivity.class);
        starter.putExtra("download_item_id", itemId);
        starter.putExtra("type", type);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_dialog_buyvip);
        ButterKnife.bind(this);
        mItemId = getIntent().getIntExtra("download_item_id", 0);
        mType = getIntent().getIntExtra("type", 0);

        mTvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buyVip();
            }
        });
    }

    private void buyVip() {
        // If billing is not set up, a toast explains and the dialog closes.
        if (CameraApp.iabHelper == null || !CameraApp.isGooglePlaySupported) {
            ToastUtils.showToast(CameraApp.getAppContext(), getString(R.string.gp_not_support));
            finish();
            return;
        }
        try {
            // The flow's result comes back to this activity's onActivityResult, which must pass it
            // to iabHelper for purchaseListener to fire.
            CameraApp.iabHelper.launchPurchaseFlow(this, "vip_1month", 10001, purchaseListener, "");
        } catch (IabHelper.IabAsyncInProgressException e) {
            ToastUtils.showToast(this, getString(R.string.sub_fail));
            finish();
        }
    }

    IabHelper.OnPurchaseFinishedListener purchaseListener = new IabHelper.OnPurchaseFinishedListener() {
        @Override
        public void onPurchaseFinished(IabResult result, Purchase purchase) {
            // purchase is read only after success is checked, since && stops at a failed result.
            if (result.isSuccess() && "vip_1month".equals(purchase.getSku())) {
                CameraApp.isVip = true;
                CameraApp.purchaseToken = purchase.getToken();
                LocalBroadcastManager manager = LocalBroadcastManager.getInstance(BuyVipDialogActivity.this);
                // action_update_view goes out first, then the type's action with the item id, so
                // that item's screen can go on.
                manager.sendBroadcast(new Intent("action_update_view"));
                manager.sendBroadcast(new Intent(ACTIONS[mType]).putExtra("download_item_id", mItemId));
            } else {
                BuyVipFailedDialogActivity.start(BuyVipDialogActivity.this);
            }
            // Finishes after either branch; on failure the failed dialog has already been started.
            finish();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are offered to iabHelper first; only results it does not handle go to the
        // default handling.
        if (CameraApp.iabHelper == null || !CameraApp.iabHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
