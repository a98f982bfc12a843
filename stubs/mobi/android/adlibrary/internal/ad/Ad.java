/*
 * Stand-in for the mobi.android.adlibrary ad SDK (not served by any registry): there is no ad
 * network here, so no request ever fills by itself.
 */
package mobi.android.adlibrary.internal.ad;

import android.content.Context;

/** A native ad request: the slot and how the ad view should look. */
public class Ad {

    private final String slotId;

    private Ad(Builder builder) {
        slotId = builder.slotId;
    }

    public String getSlotId() {
        return slotId;
    }

    public static class Builder {
        private final String slotId;

        public Builder(Context context, String slotId) {
            this.slotId = slotId;
        }

        public Builder setWidth(int width) {
            return this;
        }

        public Builder setHight(int height) {
            return this;
        }

        public Builder setCtaBackground(int drawableRes) {
            return this;
        }

        public Builder setTransparent(boolean transparent) {
            return this;
        }

        public Ad build() {
            return new Ad(this);
        }
    }
}
