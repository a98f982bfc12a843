package com.rendalia.camera.internal;

import android.content.Context;
import android.content.Intent;

import com.common.internal.CommonCardHolder;
import com.rendalia.camera.R;
import com.rendalia.camera.adapters.ResultPageAdapter;

/**
 * The security scan card.
 */
public class SecurityCardHolder extends CommonCardHolder<BoosterSecurityCardData> {

    public SecurityCardHolder(Context context, BoosterSecurityCardData data, ResultPageAdapter.RESULTTYPE resultType) {
        super(context, data, R.drawable.card_icon_security, R.string.card_security_title,
                R.string.card_security_content, R.string.card_security_button);
    }

    @Override
    protected void open() {
        context.startActivity(new Intent().setClassName(context, "dotc.suposecurity.activity.SecurityScanActivity"));
    }
}
