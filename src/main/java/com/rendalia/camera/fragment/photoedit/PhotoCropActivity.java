/*
 * Crops a bitmap that callers hand over through the static setBitmap before launch, using a
 * UCropView whose gesture image view and overlay are set up in onCreate. A bottom popup grid
 * offers a free or a fixed aspect ratio and applies the choice to both the image view and the
 * overlay. A horizontal wheel and a rotate button turn the image, and a label shows the current
 * angle. Saving passes the cropped bitmap to StickerFragment.setCroppedBitmap and returns
 * RESULT_OK for CropRequestCode, while back or the discard button opens a confirmation dialog
 * whose yes button finishes the activity.
 */
package com.rendalia.camera.fragment.photoedit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rendalia.camera.R;
import com.rendalia.camera.activity.BaseActivity;
import com.rendalia.camera.beans.CropRatioItem;
import com.rendalia.ucrop.view.GestureCropImageView;
import com.rendalia.ucrop.view.OverlayView;
import com.rendalia.ucrop.view.TransformImageView;
import com.rendalia.ucrop.view.UCropView;
import com.rendalia.ucrop.view.widget.HorizontalProgressWheelView;
import com.rendalia.camera.internal.DensityUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PhotoCropActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Both startForResult overloads launch with this code, so callers match it in onActivityResult
     * to find the crop result.
     */
    public static final int CropRequestCode = 100;
    /**
     * Read only once, in onCreate, so setBitmap must be called before the activity is started.
     */
    private static Bitmap sBitmap;
    @BindView(R.id.ucropview) UCropView mUCropView;
    @BindView(R.id.iv_cropnotsave) ImageView mIvNotSave;
    @BindView(R.id.iv_cropsave) ImageView mIvSave;
    @BindView(R.id.iv_ratio) ImageView mCropRatio;
    @BindView(R.id.hpwv) HorizontalProgressWheelView mWheelView;
    @BindView(R.id.iv_rotate) ImageView mIvRotate;
    @BindView(R.id.tv_rotateangle) TextView mTvRotateAngle;
  
    private GestureCropImageView mCropImageView;
    private OverlayView mOverlayView;
    private ImageView mIvPopClose;
    private RecyclerView mRvPop;
    private PopupWindow mPopupWindow;
    private ViewGroup mDecorView;

    private CropRatioAdapter mAdapter;

    /**
     * Icon for each ratio choice; srcs[i] pairs with ratios[i], and index 0 is the free-form
     * choice that the item click handler treats specially.
     */
    private static int[] srcs = {R.drawable.cropratio_free, R.drawable.cropratio_1,
            R.drawable.cropratio_16, R.drawable.cropratio_9, R.drawable.cropratio_4,
            R.drawable.cropratio_3};

    /**
     * Fixed ratios must stay in integer "W:H" form, because the click handler splits them at the
     * colon and parses both halves as ints.
     */
    private static String[] ratios = {
            "Free", "1:1", "16:9", "9:16", "4:3", "3:4"
    };

    /**
     * Static so the static CropRatioVH can read items by position; initRatioData rebuilds it in
     * each onCreate.
     */
    private static List<CropRatioItem> mRatioItems = new ArrayList<>();
    private AlertDialog mDialog;
    private View mDialogView;
    private TextView mTvDilogMsg;
    private TextView mTvDialogTitle;

    /**
     * Starting from the fragment routes the result to that fragment's onActivityResult rather than
     * to its activity's.
     */
    public static void startForResult(Fragment fragment) {
        fragment.startActivityForResult(
                new Intent(fragment.getContext(), PhotoCropActivity.class), CropRequestCode);
    }

    public static void startForResult(Activity activity) {
        activity.startActivityForResult(
                new Intent(activity, PhotoCropActivity.class), CropRequestCode);
    }

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photocrop);
        ButterKnife.bind(this);
        mCropImageView = mUCropView.getCropImageView();
        mCropImageView.setScaleEnabled(true);
        mOverlayView = mUCropView.getOverlayView();
        // Free-style cropping is on from the start, matching the "Free" item that initRatioData
        // marks selected.
        mOverlayView.setFreestyleCropEnabled(true);
        mCropImageView.setImageBitmap(sBitmap);

        // Kept so setPopupWindow can anchor the ratio popup to the decor view's first child.
        mDecorView = (ViewGroup) getWindow().getDecorView();

        // The list must be filled before the popup's adapter binds any row, since getItemCount
        // reports srcs.length regardless of list contents.
        initRatioData();
        initRatioPopupWindow();
        setViewClickListener();
        initAlerDialog();
    }


    /**
     * Builds the dialog's content view once, but the dialog is created empty; onBackPressed
     * attaches this view each time it shows it. Yes finishes without calling setResult, so the
     * caller receives the default RESULT_CANCELED.
     */
    private void initAlerDialog() {
        mDialogView =
                LayoutInflater.from(this).inflate(R.layout.alertdialog_content, null);
        TextView tvNo = (TextView) mDialogView.findViewById(R.id.tv_dialog_no);
        mTvDialogTitle = (TextView) mDialogView.findViewById(R.id.tv_dialog_title);
        mTvDialogTitle.setText(getString(R.string.crop_dialog_title));
        mTvDilogMsg = (TextView) mDialogView.findViewById(R.id.tv_dialog_msg);
        mTvDilogMsg.setText(getString(R.string.crop_dialog_msg));
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                mDialog.dismiss();
            }
        });
        TextView tvYes = (TextView) mDialogView.findViewById(R.id.tv_dialog_yes);
        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                mDialog.dismiss();
                PhotoCropActivity.this.finish();
            }
        });

        mDialog = new AlertDialog.Builder(this).create();
    }

    /**
     * Clearing first keeps repeated onCreate calls from appending duplicates to the static list;
     * exactly one item, index 0, starts selected.
     */
    private void initRatioData() {
        mRatioItems.clear();
        for (int i = 0; i < srcs.length; i++) {
            CropRatioItem item = new CropRatioItem();
            item.isSelected = (i == 0);
            item.src = srcs[i];
            item.ratio = ratios[i];
            mRatioItems.add(item);
        }
    }

    /**
     * The popup is focusable and touchable outside with a background drawable, so taps outside it
     * or the close icon dismiss it.
     */
    private void initRatioPopupWindow() {
        mPopupWindow = new PopupWindow();
        View popView =
                LayoutInflater.from(PhotoCropActivity.this)
                        .inflate(R.layout.recyclerview_popupwindow, null);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.crop_pop_bg));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setContentView(popView);
        mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setAnimationStyle(R.style.cropratio_popup_anim);

        mIvPopClose = (ImageView) popView.findViewById(R.id.iv_cropratio_close);
        mRvPop = (RecyclerView) popView.findViewById(R.id.rv_cropratio);

        mIvPopClose.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                mPopupWindow.dismiss();
            }
        });

        // Three columns put the six ratio choices in two rows.
        GridLayoutManager mLayoutManager = new GridLayoutManager(PhotoCropActivity.this, 3);
        mRvPop.setLayoutManager(mLayoutManager);
        mRvPop.setClickable(true);
        mAdapter = new CropRatioAdapter(PhotoCropActivity.this);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override public void onItemClick(int position) {
                // Marks only the tapped position selected, so after notifyDataSetChanged exactly
                // one row shows its check view.
                for (int i = 0; i < mRatioItems.size(); i++) {
                    CropRatioItem item = mRatioItems.get(i);
                    if (position == i) {
                        item.isSelected = true;
                    } else {
                        item.isSelected = false;
                    }
                }

                // For a fixed ratio the label is parsed: position 2 gives "16:9", index 2, and 16
                // * 1.0f / 9 ≈ 1.778, applied to the image view and the overlay. Position 0
                // switches free style back on and passes a target ratio of 0.
                if (position > 0) {
                    String ratio = ratios[position];
                    int index = ratio.indexOf(":");
                    float widthRatio = Integer.parseInt(ratio.substring(0, index)) * 1.0f / Integer.parseInt(ratio.substring(index + 1));
                    mCropImageView.setTargetAspectRatio(widthRatio);
                    mOverlayView.setTargetAspectRatio(widthRatio);
                    mOverlayView.setOverlayRatio(widthRatio);
                } else {
                    mOverlayView.setFreestyleCropEnabled(true);
                    mCropImageView.setTargetAspectRatio(0);
                }
                // Re-fits the image so it covers the crop bounds after the ratio change.
                mCropImageView.setImageToWrapCropBounds();
                mAdapter.notifyDataSetChanged();
            }
        });

        mRvPop.setAdapter(mAdapter);
    }

    private void setViewClickListener() {
        mIvSave.setOnClickListener(this);
        mIvNotSave.setOnClickListener(this);
        mCropRatio.setOnClickListener(this);
        mIvRotate.setOnClickListener(this);
        // Cancelling animations when a drag starts keeps a running wrap animation from moving the
        // image under the finger. Each scroll step turns the image by delta / 42, so a delta of 84
        // calls postRotate(2).
        mWheelView.setScrollingListener(new HorizontalProgressWheelView.ScrollingListener() {
            @Override public void onScrollStart() {
                mCropImageView.cancelAllAnimations();
            }

            @Override public void onScroll(float currentScrollDelta, float totalScrollDelta) {
                mCropImageView.postRotate(currentScrollDelta / 42.0F);
            }

            // When the drag ends the image is fitted back to cover the crop bounds, which rotation
            // may have left partly empty.
            @Override public void onScrollEnd() {
                mCropImageView.setImageToWrapCropBounds();
            }
        });

        // Rotations from both the wheel and the rotate button arrive here, so the angle label
        // follows either one.
        mCropImageView.setTransformImageListener(new TransformImageView.TransformImageListener() {
            @Override public void onRotate(float currentAngle) {
                setAngleText(currentAngle);
            }

            @Override public void onLoadComplete() {
            }

            @Override public void onScale(float currentScale) {
            }
        });
    }

    /**
     * Formats with one decimal in the default locale: 12.345 becomes "12.3°", or "12,3°" where the
     * locale uses a decimal comma.
     */
    private void setAngleText(float angle) {
        mTvRotateAngle.setText(String.format(Locale.getDefault(), "%.1f°", angle));
    }

    /**
     * Holds the bitmap in a static field until the next call replaces it.
     */
    public static void setBitmap(Bitmap bitmap) {
        sBitmap = bitmap;
    }


    @Override public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_cropnotsave:
                onBackPressed();
                break;

            case R.id.iv_cropsave:
                // The cropped bitmap goes through a static setter on StickerFragment instead of
                // the result intent; RESULT_OK tells the caller it is ready to read.
                StickerFragment.setCroppedBitmap(mCropImageView.getCroppedBitmap());
                setResult(RESULT_OK);
                finish();

                break;

            case R.id.iv_rotate:
                // Each tap turns the image by -90 degrees; the transform listener then updates the
                // angle label.
                mCropImageView.postRotate(-90);
                break;

            case R.id.iv_ratio:
                setPopupWindow();
                break;
        }
    }


    /**
     * Any exception thrown while showing the popup is printed and swallowed, so a failed show does
     * not end the activity.
     */
    private void setPopupWindow() {
        try {
            mPopupWindow.showAtLocation(mDecorView.getChildAt(0), Gravity.BOTTOM, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Back is intercepted to ask for confirmation. The content view is set after show(), so it
     * replaces the layout the AlertDialog installs when first shown; the width is then fixed at
     * 340 dp, converted to pixels by DensityUtil.dp2px.
     */
    @Override public void onBackPressed() {
        mDialog.show();
        mDialog.setContentView(mDialogView);
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = DensityUtil.dp2px(this, 340);
        window.setAttributes(layoutParams);

    }

    /**
     * Static holder that reads the shared mRatioItems by position; the check view is visible only
     * for the selected item.
     */
    static class CropRatioVH extends RecyclerView.ViewHolder {
        ImageView mImageView;
        TextView mTextView;
        ImageView mView;

        public CropRatioVH(View itemView) {
            super(itemView);
            mImageView = (ImageView) itemView.findViewById(R.id.iv_ratio);
            mTextView = (TextView) itemView.findViewById(R.id.tv_ratio);
            mView = (ImageView) itemView.findViewById(R.id.select);
        }

        public void setData(int pos) {
            CropRatioItem item = mRatioItems.get(pos);
            mImageView.setImageResource(item.src);
            mTextView.setText(item.ratio);
            if (item.isSelected) mView.setVisibility(View.VISIBLE);
            else mView.setVisibility(View.GONE);
        }
    }

    /**
     * The item count comes from srcs.length, so srcs, ratios and mRatioItems must keep the same
     * length.
     */
    class CropRatioAdapter extends RecyclerView.Adapter<CropRatioVH> {

        Context mContext;
        private OnItemClickListener mListener;

        public CropRatioAdapter(Context context) {
            mContext = context;
        }

        @Override public CropRatioVH onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.recycler_item_cropratio, null);
            CropRatioVH holder = new CropRatioVH(view);
            return holder;
        }

        @Override public void onBindViewHolder(final CropRatioVH holder, int position) {
            holder.setData(position);
            // The position is read with getAdapterPosition at click time, not captured at bind
            // time, so the listener gets the holder's current position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onItemClick(holder.getAdapterPosition());
                    }
                }
            });
        }

        @Override public int getItemCount() {
            return srcs.length;
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            mListener = listener;
        }
    }

    /**
     * Carries row taps from CropRatioAdapter back to the activity, which updates the selection and
     * the crop ratio.
     */
    interface OnItemClickListener {
        void onItemClick(int position);
    }
}
