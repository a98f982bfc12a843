/*
 * Shows the photo editor for one image path passed by intent. The path is decoded, turned upright
 * from its EXIF data and stored in a static field of the sticker fragment. The editing view is
 * then wired to this activity as its proxy and set to filter mode. An optional status extra opens
 * the sticker or text panel 300 ms later, and the editor's proxy events close the screen or toggle
 * the saving spinner. onDestroy resets the static sticker state and releases the view.
 */
package com.rendalia.camera.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rendalia.camera.CameraApp;
import com.rendalia.camera.R;
import com.rendalia.camera.fragment.BaseFragment;
import com.rendalia.camera.fragment.photoedit.StickerFragment;
import com.rendalia.camera.widgets.CameraLoadingView;
import com.rendalia.camera.widgets.EditPictureView;
import com.rendalia.camera.widgets.RainbowView;
import com.rendalia.camera.internal.AdManager;
import com.gl.common.BitmapUtils;
import com.rendalia.camera.internal.GraphicsUtil;
import com.bumptech.glide.Glide;
import com.gl.common.ViewUtils;

public class PhotoEditActivity extends BaseActivity implements BaseFragment.ProxyListener{
	public static final String PHOTO_SOURCE_TYPE = "photo_source_type";
	public static final String PHOTO_SELECT = "photo_select";
	public static final String STATUS = "status";
	public static final int STATUS_STICKER = 33;
	public static final int STATUS_TEXT = 44;
	/**
	 * Created on the thread that constructs the activity, so delayed panel openings run on the UI
	 * thread.
	 */
	Handler handler = new Handler() ;
	@BindView(R.id.fr_container)
	EditPictureView editPictureView;
	@BindView(R.id.load_view)
	public CameraLoadingView mLoadView;

	/**
	 * 编辑界面图片来源类型
	 *
	 */
	public enum EditSourceType {
		TAKEPHOTO, ABLUM;
	}

	/**
	 * The source type travels as its enum ordinal, so reordering the constants changes what an
	 * existing intent means.
	 */
	public static void start(Context context, String photoPath, EditSourceType type) {
		Intent i = new Intent(context, PhotoEditActivity.class);
		i.putExtra(PHOTO_SELECT, photoPath);
		i.putExtra(PHOTO_SOURCE_TYPE, type.ordinal());
		context.startActivity(i);
	}

	/**
	 * Same as the three-argument start, plus a status that picks a panel: STATUS_STICKER or
	 * STATUS_TEXT; other values open nothing.
	 */
	public static void start(Context context, String photoPath, EditSourceType type,int status) {
		Intent i = new Intent(context, PhotoEditActivity.class);
		i.putExtra(PHOTO_SELECT, photoPath);
		i.putExtra(PHOTO_SOURCE_TYPE, type.ordinal());
		i.putExtra(STATUS, status);
		context.startActivity(i);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photoedit);
		ButterKnife.bind(this);
		// The bitmap is prepared before the editing view is initialised and before any panel is
		// scheduled.
		handIntent(getIntent());
		initFragment(RainbowView.RainbowViewType.MODE_FUNCTION_FILTER);

	}

	private void handIntent(Intent intent) {

		String photoSelectPath = intent.getStringExtra(PHOTO_SELECT);
		// With an empty or missing path, the previous static bitmap stays in place and no event is
		// logged.
		if (!TextUtils.isEmpty(photoSelectPath)) {
			StickerFragment.sourceBitmap = GraphicsUtil.rotateByExif(photoSelectPath, BitmapUtils.loadBitmap(this, photoSelectPath));
			AdManager.getInstance().logEvent("82001");
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		editPictureView.onActivityResult(requestCode, resultCode, data);
		// Every result reaches the editing view first; for request 102, only result 202 closes the
		// editor, and 203 or others leave it open.
		if (requestCode == 102) {
			if (resultCode == 203) {
			} else if (resultCode == 202) {
				finish();
			}
		} 
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		handIntent(intent);
		editPictureView.reloadPicture();
		// A redelivered intent never switches the function mode, because isFirstIn is false; beside
		// showing its photo it only reopens the requested panel.
		showStatusSticker(intent,false);
	}

	private void showStatusSticker(Intent intent,final boolean isFirstIn) {

		final int status = intent.getIntExtra(STATUS, -1);

		// The switch runs after 300 ms; a status of -1, or any value other than the two constants,
		// matches no case and does nothing.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				switch (status) {
					case STATUS_STICKER:

						// Only the first delivery from onCreate switches the function mode; later
						// deliveries just show the matching panel.
						if (isFirstIn) {
							editPictureView.switchFunction(RainbowView.RainbowViewType.MODE_FUNCTION_STICKER);
						}
						editPictureView.stickerPending = true;

						editPictureView.showStickerPanel();
						break;
					case STATUS_TEXT:
						if (isFirstIn) {
							editPictureView.switchFunction(RainbowView.RainbowViewType.MODE_FUNCTION_TEXT);
						}
						editPictureView.showTextPanel();
						editPictureView.highlightFunction(RainbowView.RainbowViewType.MODE_FUNCTION_TEXT);
						break;
				}
			}
		},300);

	}

	@Override
	protected void onDestroy() {
		// Resets the sticker fragment's static state, which handIntent filled.
		StickerFragment.reset();
        ViewUtils.release(editPictureView);
        if (editPictureView!=null) {
			editPictureView.release();
        }
        // Asks Glide to drop its memory caches once the editor's images are released.
        Glide.with(CameraApp.getInstance()).onLowMemory();
		super.onDestroy();
	}

	@Override
	public void onProxyEvent(BaseFragment.ProxyType t) {
		switch (t) {
		case BACKTOHOME:
			finish();
			break;
			case EDITSAVESTART:
				mLoadView.showLoadingView();
				break;
			case EDITSAVEFINISH:
				mLoadView.hideLoadingView();
				break;
		}
	}

	private void initFragment(RainbowView.RainbowViewType type) {
		editPictureView.setmIProxy(this);
		editPictureView.init();
		editPictureView.setFunctionType(type);
		// Requires a positive status, so an intent without the extra (-1) schedules no delayed
		// task.
		if (getIntent()!=null && getIntent().getIntExtra(STATUS,-1)>0){
			showStatusSticker(getIntent(),true);
		}
	}

	@Override
	public void onBackPressed() {
		// super is not called, so back never finishes the activity here; the editing view decides
		// what back does.
		if (editPictureView!=null){
			editPictureView.handleBack();
		}
	}
}
