/*
 * Runs the camera tab. onCreateView wires the shutter and tap-to-focus; the Android Camera is
 * opened in onResume, drawPhoto and onEditViewHidden, and released in onPause and onEditViewShown.
 * mCamera is the one shared handle, and every open and release goes through two helpers that check
 * it for null, so repeated calls do nothing extra. The taken picture is decoded into the static
 * StickerFragment.sourceBitmap before the host is told to go on.
 */
package com.rendalia.camera.fragment;

import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.ixnono.magicfilter.widget.MagicCameraView;
import com.rendalia.camera.R;
import com.rendalia.camera.activity.PhotoSelectActivity;
import com.rendalia.camera.fragment.photoedit.StickerFragment;
import com.rendalia.camera.widgets.CameraBottomBar;
import com.rendalia.camera.widgets.FocusView;
import com.rendalia.camera.widgets.OverlayView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

/**
 * The camera tab: the camera's live preview with its focus ring, the shutter bar, and a panel sliding up
 * with the edit and collage buttons. A capture goes DRAWPHOTE -> drawPhoto -> ANIMATIONEND ->
 * onCaptureAnimationEnd -> SHOWEDITFRAGMENT, after which the editor shows the picture.
 */
public class CameraFragment extends BaseFragment {

    /** What the camera tab asks its screen. */
    public interface CameraCallback {
        /** Whether the editor is showing over the camera. */
        boolean isShowView();
    }

    MagicCameraView mMagicCameraView;
    FocusView mFocusView;
    CameraBottomBar mCameraBottomBar;
    SlidingUpPanelLayout mSlidingUpPanelLayout;
    OverlayView overlayView;
    ImageView ivSliderBackgroundP1;
    ImageView ivSliderBackgroundP2;
    ImageView ivSliderIndicator;

    private CameraCallback mCameraCallback;
    /**
     * Kept so that a mode set before the view exists still applies: onCreateView reads it when it
     * sets the overlay's visibility.
     */
    private boolean mStickerMode;
    /**
     * Null whenever the camera is released; openCamera and releaseCamera use that null as the open
     * or closed flag.
     */
    private Camera mCamera;

    public void setCameraCallback(CameraCallback callback) {
        mCameraCallback = callback;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_camera, container, false);
        ButterKnife.bind(this, root);
        mCameraBottomBar.setOnShutterClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap only notifies the host; the picture is taken when the host calls
                // drawPhoto back.
                mProxyListener.onProxyEvent(ProxyType.DRAWPHOTE);
            }
        });
        mMagicCameraView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mFocusView.focusAt(event.getX(), event.getY());
                // Returning false leaves the touch unconsumed, so the preview view still handles
                // it after the focus ring moves.
                return false;
            }
        });
        overlayView.setVisibility(mStickerMode ? View.VISIBLE : View.GONE);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The camera is not opened while the editor covers the tab; with no callback set, the tab
        // is treated as visible. onEditViewHidden opens it later.
        if (mCameraCallback == null || !mCameraCallback.isShowView()) {
            openCamera();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A Camera handle is exclusive, so it is released on every pause; onResume opens it again
        // unless the editor is showing.
        releaseCamera();
    }

    private void openCamera() {
        if (mCamera == null) {
            // Camera.open() with no argument opens the first back-facing camera.
            mCamera = Camera.open();
            mCamera.startPreview();
        }
    }

    private void releaseCamera() {
        if (mCamera != null) {
            // The preview is stopped before release, and the field is set to null so the next
            // openCamera opens a fresh handle.
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /** The camera opened from the sticker store puts stickers over the preview. */
    public void setStickerMode(boolean stickerMode) {
        mStickerMode = stickerMode;
        // Before onCreateView the overlay is not bound yet, so only the flag is stored and
        // onCreateView applies it.
        if (overlayView != null) {
            overlayView.setVisibility(stickerMode ? View.VISIBLE : View.GONE);
        }
    }

    /** Takes the picture; it becomes the picture the editor works on. */
    public void drawPhoto() {
        // Ensures a handle exists even if a pause or the editor had released the camera.
        openCamera();
        mCamera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                // Replaces whatever bitmap the shared static field held before.
                StickerFragment.sourceBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                mProxyListener.onProxyEvent(ProxyType.ANIMATIONEND);
            }
        });
    }

    public void onCaptureAnimationEnd() {
        mProxyListener.onProxyEvent(ProxyType.SHOWEDITFRAGMENT);
    }

    public void onEditViewShown() {
        // The editor covers the preview, so the camera is released while it shows;
        // onEditViewHidden opens it again.
        releaseCamera();
    }

    public void onEditViewHidden() {
        openCamera();
    }

    /** Back first closes the sliding panel. */
    public boolean handleBackPressed() {
        // Returns true when collapsing the panel used up the back press; false leaves the press to
        // the host.
        if (mSlidingUpPanelLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
            mSlidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            return true;
        }
        return false;
    }

    public void onEditImageClicked() {
        // Edit and collage both open the photo picker and differ only in the FROM_ value, which
        // tells the picker what to do with a chosen photo.
        PhotoSelectActivity.jump2PhotoSelectActivity(getActivity(), PhotoSelectActivity.FROM_EDIT);
    }

    public void onPuzzImageBtnClicked() {
        PhotoSelectActivity.jump2PhotoSelectActivity(getActivity(), PhotoSelectActivity.FROM_COLLAGE);
    }
}
