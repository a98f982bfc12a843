/*
 * Lets the user pick photos from the phone's albums and passes them on to the poster screen. The
 * presenter loads the albums and calls showAlbums, which sorts them by size and opens the "Camera"
 * album directly, or otherwise the album list. Tapping the title toggles between that list and one
 * album's photos through switchFragment. Photos picked in the photo fragment join a thumbnail
 * strip up to a cap, and the start button checks the count before opening one of the poster
 * screens; launch extras set the cap, the bottom bar and the poster entry.
 */
package com.rendalia.camera.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rendalia.camera.R;
import com.rendalia.camera.beans.PhoneAlbumItem;
import com.rendalia.camera.fragment.PhoneAlbumsFragment;
import com.rendalia.camera.fragment.PhonePhotosFragment;
import com.rendalia.camera.mvppresenter.impl.PhotoSelectPresenterImpl;
import com.rendalia.camera.mvpview.PhotoSelectView;
import com.rendalia.camera.widgets.ImageViewDelete;
import com.rendalia.camera.internal.AnimationUtil;
import com.bumptech.glide.Glide;
import com.rendalia.camera.internal.PhoneAlbumsArgs;
import com.rendalia.camera.internal.PhonePhotosFragmentBuilder;
import com.rendalia.camera.internal.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PhotoSelectActivity extends BaseActivity implements PhotoSelectView {
	/**
	 * 单图片时传递的Key
	 */
	public static final String SELECT_PHOTO = "select_photo";
	/**
	 *  多图片传递的Key
	 */
	public static final String SELECT_PHOTOS = "select_photo";

	/**
	 * 需要修改图片则为该值
	 */
	public static final String FROM_EDIT = "from_edit";
	/**
	 * 需要修改贴纸则为该值
	 */
	public static final String FROM_STICKER_STORE = "from_sticker_store";
	/**
	 * 需要字体则为该值
	 */
	public static final String FROM_FONT_STORE = "from_font_store";
	/**拼图界面回来的值
	 * 
	 */
	public static final String FROM_COLLAGE = "from_collage";

	/**传递专辑的值的Key
	 * 
	 */
	public static final String ALBUM_TYPE = "album_type";
	@BindView(R.id.rl_photoselect)
	  RelativeLayout mRlPhotoSelect;
	@BindView(R.id.iv_back)
	  ImageView mIvBack;
	@BindView(R.id.tv_albumname)
	  TextView mTvAlBumnName;
	@BindView(R.id.ll_nameChange)
	  LinearLayout mLlNameChange;
	@BindView(R.id.tv_maxCount)
	  TextView mTvMaxCount;
 @BindView(R.id.iv_change) ImageView mIvChange;
	 @BindView(R.id.ll_selectPhotos)
	   LinearLayout mLlSelectPhotos;
	@BindView(R.id.tv_start)
	  TextView mTvStart;
	private OnSelectPhotosChanged mOnSelectPhotosChanged;
	@BindView(R.id.tv_photocount)
	TextView mTvPhotocount;
	@BindView(R.id.rl_bottom)
	 RelativeLayout mRlBottom;
	@BindView(R.id.hsw)
	 HorizontalScrollView mHsw;
	/**
	 * mFragment is the fragment shown now and mPreFragment the one to hide on the next switch;
	 * only switchFragment updates them.
	 */
	private Fragment mFragment, mPreFragment;
	/**
	 * Holds the album name last passed to setToolbarName; the title toggle compares it
	 * case-insensitively with album names to reopen that album.
	 */
	private String mCurrentTitle = "Camera";
	private boolean toSimple = false;
	private String mFrom;
	private PhoneAlbumsFragment mAlbumsFragment;
	private ArrayList<PhoneAlbumItem> mAlbumItemList;
	private PhonePhotosFragment mPhotosFragment;
	/**
	 * Paths in the order picked; adding doesn't check for a path already present, and removing by
	 * path drops the first match.
	 */
	private ArrayList<String> mSeletedPhotos = new ArrayList<String>();
	/**
	 * Cap on selected photos: 5 unless a number extra replaces it.
	 */
	private int mMaxCount = 5;
	private PhotoSelectPresenterImpl mPresenter;
	/**
	 * -1 when no exact count was requested; otherwise the count the start button demands.
	 */
	private int mNumber;
	private int mId;
	public boolean mIsForResult = false;

	public static void jump2PhotoSelectActivity(Context context, String from) {
		Intent i = new Intent(context, PhotoSelectActivity.class);
		i.putExtra("from", from);
		context.startActivity(i);
	}

	public static void jump2PhotoSelectAndSimple(Context context, String from) {
		Intent i = new Intent(context, PhotoSelectActivity.class);
		i.putExtra("from", from);
		i.putExtra("toSimple", true);
		context.startActivity(i);
	}

	/**
	 * Requests exactly number photos for the collage with the given id; the cap becomes number, so
	 * start proceeds only when the strip is full.
	 */
	public static void startWithNumber(Context context, int number, int id) {
		Intent i = new Intent(context, PhotoSelectActivity.class);
		i.putExtra("from", FROM_COLLAGE);
		i.putExtra("number", number);
		i.putExtra("id", id);
		context.startActivity(i);
	}

	/**
	 * Marks the launch with isforresult, which onCreate copies into the public mIsForResult.
	 */
	public static void startForResult(Activity context, String from, int requestCode) {
		Intent i = new Intent(context, PhotoSelectActivity.class);
		i.putExtra("from", from);
		i.putExtra("isforresult", true);
		context.startActivityForResult(i, requestCode);
	}

	@Override protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photoselect);
		ButterKnife.bind(this);
		mLlNameChange.setVisibility(View.VISIBLE);
		mFrom = getIntent().getStringExtra("from");
		mIsForResult = getIntent().getBooleanExtra("isforresult", false);
		toSimple = getIntent().getBooleanExtra("toSimple", false);
		mNumber = getIntent().getIntExtra("number", -1);
		// Without a number extra, the cap stays at 5 and mId stays 0.
		if (mNumber != -1) {
			mMaxCount = mNumber;
			mId = getIntent().getIntExtra("id", 0);
		}
		// The bottom bar is hidden for edit, sticker and font sources and shown for collage; any
		// other source keeps the layout's own visibility.
		if (FROM_EDIT.equalsIgnoreCase(mFrom) || FROM_STICKER_STORE.equalsIgnoreCase(mFrom) || FROM_FONT_STORE.equalsIgnoreCase(mFrom)) {
			mRlBottom.setVisibility(View.GONE);
		} else if (FROM_COLLAGE.equalsIgnoreCase(mFrom)) {
			mRlBottom.setVisibility(View.VISIBLE);
		}

		initPresenter();
		mTvPhotocount.setText("0");

		// With a fixed count, the label follows the live counter as "/N" plus a suffix, e.g. "0"
		// then "/3…"; without one, the counter is hidden and a generic limit text shows.
		if (mNumber != -1) {
			mTvPhotocount.setVisibility(View.VISIBLE);
			mTvMaxCount.setText("/" + mMaxCount + getString(R.string.photoselect_photo_select));
		} else {
			mTvPhotocount.setVisibility(View.GONE);
			mTvMaxCount.setText(R.string.photoselect_nomorethan);
		}
		mTvStart.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				if (mNumber != -1) {//需要指定数量的图片
					// Since the cap equals mNumber, the list can't grow past it, so this passes
					// only with exactly mNumber photos, e.g. 3 of 3.
					if (mSeletedPhotos.size() < mNumber) {
						ToastUtils.showToast(PhotoSelectActivity.this,
							getString(R.string.photoselect_must_select, String.valueOf(mNumber)));
					} else {
						SimplePosterActivity.startWithPosterName(PhotoSelectActivity.this, mSeletedPhotos, mId);
					}
				} else {//指定的已选择好的图片
					if (mSeletedPhotos.size() > 0) {
						// toSimple comes from jump2PhotoSelectAndSimple and picks which poster
						// entry receives the list.
						if (toSimple) {
							SimplePosterActivity.start2Simple(PhotoSelectActivity.this, mSeletedPhotos);
						} else {
							SimplePosterActivity.startSimplePosterActivity(PhotoSelectActivity.this, mSeletedPhotos);
						}
					} else {
						Toast.makeText(PhotoSelectActivity.this, R.string.photoselect_least_one, Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		setStartSurface();
		setupToolbar();
	}

	private void initPresenter() {
		mPresenter = new PhotoSelectPresenterImpl();
		mPresenter.attachView(this);
		// Loading starts before the views below are configured; the result arrives through
		// showAlbums.
		mPresenter.loadAlbums();
	}

	@Override protected void onResume() {
		super.onResume();
	}

	private void setupToolbar() {
		mIvBack.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				onBackPressed();
			}
		});
		mLlNameChange.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				if (mFragment != null) {
					Bundle bundle = new Bundle();
					if (mFragment instanceof PhoneAlbumsFragment) {
						if (mAlbumItemList != null) {
							// Every album whose name matches the current title is opened, since
							// the loop doesn't stop at the first, and the arrow turns back from
							// 180 to 0.
							for (PhoneAlbumItem d : mAlbumItemList) {
								if (mCurrentTitle.equalsIgnoreCase(d.getName())) {
									bundle.putParcelable("phoneAlbum", d);
									switchFragment(d.getName(), mFrom, bundle);
									setIvChangeAnim(180f, 0f);
								}
							}
						}
					} else {
						// From a photo page, shows the album list and turns the arrow to 180.
						bundle.putParcelableArrayList("phoneAlbumlist", mAlbumItemList);
						switchFragment(ALBUM_TYPE, mFrom, bundle);
						setIvChangeAnim(0f, 180f);
					}
				}
			}
		});
	}

	public void setIvChangeAnim(float from, float to) {
		AnimationUtil.rotateView(mIvChange, from, to, 500L);
	}

	/**
	 * The label shows upper case while mCurrentTitle keeps the original spelling for later
	 * matching.
	 */
	public void setToolbarName(String ToolbarName) {
		mTvAlBumnName.setText(ToolbarName.toUpperCase());
		mCurrentTitle = ToolbarName;
	}

	public void switchFragment(String type, String from, Bundle bundle) {
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		// Only the album list is added under a tag, so only that lookup can find an existing
		// fragment; photo pages are always built anew.
		Fragment fragment = manager.findFragmentByTag(type);
		int backgroundColor = -1;
		if (ALBUM_TYPE.equals(type)) {
			backgroundColor = Color.rgb(40, 40, 40);
			if (fragment == null) {
				// The list fragment is built from mAlbumItemList as it is now; a reused fragment
				// keeps the list it was built with.
				mAlbumsFragment = new PhoneAlbumsArgs(mAlbumItemList, mFrom).build();
				transaction.add(R.id.fl_photoselect, mAlbumsFragment, ALBUM_TYPE);
				mFragment = mAlbumsFragment;
			} else {
				mFragment = fragment;
			}
			transaction.setCustomAnimations(R.anim.slide_bottom_in, R.anim.slide_top_out);
		} else {
			// An empty album is used when no bundle is given; a bundle without "phoneAlbum" yields
			// null.
			PhoneAlbumItem phoneAlbum = new PhoneAlbumItem();
			if (bundle != null) {
				phoneAlbum = bundle.getParcelable("phoneAlbum");
			}
			mPhotosFragment = new PhonePhotosFragmentBuilder(mFrom, phoneAlbum).build();
			mPhotosFragment.setFrom(from);
			// replace removes every fragment in the container, including the tagged album list, so
			// the next album switch finds no tag and builds the list again.
			transaction.replace(R.id.fl_photoselect, mPhotosFragment);
			// Each new photo page gets its own listener, so its picks land in this activity's
			// strip.
			mPhotosFragment.setOnPhotoSelectedListener(new PhonePhotosFragment.OnPhotoSelectedListener() {
				@Override public void onPhotoSelected(String photoPath) {
					addSeletedPhotos(photoPath);
				}
			});
			mFragment = mPhotosFragment;
			transaction.setCustomAnimations(R.anim.slide_top_in, R.anim.slide_bottom_out);
			backgroundColor = Color.WHITE;
		}
		// The previous fragment is hidden before the new one shows; on the first switch there is
		// none.
		if (mPreFragment != null) {
			transaction.hide(mPreFragment);
		}
		transaction.show(mFragment);
		transaction.commit();
		mRlPhotoSelect.setBackgroundColor(backgroundColor);
		mPreFragment = mFragment;
	}

	private void addSeletedPhotos(final String photoPath) {
		// Example: with cap 5 and 4 selected, a pick adds a fifth; a sixth pick shows the limit
		// toast instead.
		int size = mSeletedPhotos.size();
		if (mNumber != -1) {
			mMaxCount = mNumber;
		}
		if (size < mMaxCount) {
			final ImageViewDelete imageViewDelete = new ImageViewDelete(this);
			Glide.with(this).load(new File(photoPath)).dontAnimate().into(imageViewDelete.getImageView());
			// Deleting removes both the thumbnail and the path, then refreshes the counter, start
			// button and listener, matching the steps taken when adding.
			imageViewDelete.getRlDelete().setOnClickListener(new View.OnClickListener() {

				@Override public void onClick(View v) {
					mLlSelectPhotos.removeView(imageViewDelete);
					mSeletedPhotos.remove(photoPath);
					mTvPhotocount.setText("" + mSeletedPhotos.size());
					setStartSurface();
					//通知联动
					if (mOnSelectPhotosChanged != null) {
						mOnSelectPhotosChanged.onSelectedPhotosChanged(mSeletedPhotos);
					}
				}
			});
			mLlSelectPhotos.addView(imageViewDelete);
			// The listener receives the live list rather than a copy.
			mSeletedPhotos.add(photoPath);
			//通知联动
			if (mOnSelectPhotosChanged != null) {
				mOnSelectPhotosChanged.onSelectedPhotosChanged(mSeletedPhotos);
			}
			mTvPhotocount.setText("" + mSeletedPhotos.size());
			setStartSurface();
			// Scrolling waits 100 ms so the strip has laid out the new thumbnail and the scroll
			// reaches its real end.
			mLlSelectPhotos.postDelayed(new Runnable() {
				@Override public void run() {
					mHsw.fullScroll(View.FOCUS_RIGHT);
				}
			}, 100);
		} else {
			ToastUtils.showToast(this, getString(R.string.photoselect_no_more_max, String.valueOf(mMaxCount)));
		}
	}

	private void setStartSurface() {
		int color;
		// Both states use the same background; only the text color differs, and the button stays
		// clickable either way.
		if (mSeletedPhotos.size() == 0) {
			color = getResources().getColor(R.color.start_cannot_click);
			mTvStart.setTextColor(color);
			mTvStart.setBackgroundResource(R.drawable.photoselect_bg_collage);
		} else {
			color = getResources().getColor(R.color.start_click);
			mTvStart.setTextColor(color);
			mTvStart.setBackgroundResource(R.drawable.photoselect_bg_collage);
		}
	}

	@Override public void showAlbums(ArrayList<PhoneAlbumItem> phoneAlbums) {
		// Sorts by photo count, largest first: counts 3, 10 and 7 give 10, 7, 3. Subtracting two
		// non-negative sizes cannot overflow.
		Collections.sort(phoneAlbums, new Comparator() {
			@Override public int compare(final Object object1, final Object object2) {
				return compareByPhotoCount((PhoneAlbumItem) object1, (PhoneAlbumItem) object2);
			}

			public int compareByPhotoCount(PhoneAlbumItem a1, PhoneAlbumItem a2) {
				return a2.getPhotoUriList().size() - a1.getPhotoUriList().size();
			}
		});
		mAlbumItemList = phoneAlbums;
		Bundle bundle = new Bundle();
		// The first album named "Camera" in any letter case opens directly, with its upper-cased
		// name as the fragment type, and the arrow is left unrotated.
		for (final PhoneAlbumItem d :phoneAlbums){
			if ("Camera".equalsIgnoreCase(d.getName())){
				bundle.putParcelable("phoneAlbum", d);
				switchFragment(d.getName().toUpperCase(), mFrom, bundle);
				return;
			}
		}
		// With no such album, the full list is shown and the arrow turned to 180.
		bundle.putParcelableArrayList("phoneAlbumlist", mAlbumItemList);
		switchFragment(ALBUM_TYPE, mFrom, bundle);
		setIvChangeAnim(0f, 180f);
	}

	@Override public void showLoadingView() {
	}

	@Override public void hideLoadingView() {
	}

	@Override protected void onDestroy() {
		super.onDestroy();
		mPresenter.detachView();
	}

	public void setOnSelectPhotosChanged(OnSelectPhotosChanged mOnSelectPhotosChanged) {
		this.mOnSelectPhotosChanged = mOnSelectPhotosChanged;
	}

	public interface OnSelectPhotosChanged {
		void onSelectedPhotosChanged(List<String> photosPath);
	}

	/**
	 * Returns the live list, so callers see and can change the selection directly.
	 */
	public List<String> getSeletedPhotos() {
		return mSeletedPhotos;
	}
}
