/*
 * Shows the result page after a junk clean: onCreate calls loadFullScreenAd, binds the header
 * views, reads the extras, fills the header from the cleaned byte count and queues a result
 * dialog, then wires listeners and builds the card list. The header stays invisible until that
 * dialog is dismissed, when it slides in and an arrow bounces. A new intent delivered to a running
 * instance rebuilds the header and dialog but keeps the existing card list. Cards go through a
 * ResultPageAdapter, with an ad card inserted at position 1 when the slot's ad loads. back() first
 * launches any return intent held by JunkCleanLauncher.
 */
package com.rendalia.camera.activity.resultactivity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rendalia.camera.CameraApp;
import com.rendalia.camera.R;
import com.rendalia.camera.activity.ResultBaseActivity;
import com.rendalia.camera.adapters.ResultPageAdapter;
import com.rendalia.camera.bean.AppConfig;
import com.rendalia.camera.resultpage.data.BaseCardData;
import com.rendalia.camera.internal.AdCardData;
import com.rendalia.camera.internal.AdItemFragment;
import com.rendalia.camera.internal.AdManager;
import com.rendalia.camera.internal.Analytics2;
import com.rendalia.camera.internal.BoosterCollageCardData;
import com.rendalia.camera.internal.BoosterCpuCardData;
import com.rendalia.camera.internal.BoosterEditCardData;
import com.rendalia.camera.internal.BoosterPosterCardData;
import com.rendalia.camera.internal.BoosterSecurityCardData;
import com.rendalia.camera.internal.JunkCleanLauncher;
import com.rendalia.camera.internal.OpenPermissionCardData;
import com.rendalia.camera.internal.RateCardData;
import com.rendalia.camera.internal.ScanResultDialog;
import com.rendalia.camera.internal.SizeFormatter;
import com.google.android.gms.cover.CoverSdk;

import java.util.ArrayList;
import java.util.List;

import mobi.android.adlibrary.internal.ad.Ad;
import mobi.android.adlibrary.internal.ad.AdError;
import mobi.android.adlibrary.internal.ad.IAd;
import mobi.android.adlibrary.internal.ad.OnAdLoadListener;
import mobi.android.adlibrary.internal.ad.WrapInterstitialAd;

import org.dragonboy.alog.ALog;

/**
 * Junk Clean Result Page
 */
public class FunctionResultJunkCleanActivity extends ResultBaseActivity implements View.OnClickListener {


	private final String TAG = "ResultSafetyActivity";
	private RelativeLayout mRoot;
	private CollapsingToolbarLayout mColl;//头布局
	private AppBarLayout mAppBar;
	private TextView mToobarTitle;
	private NestedScrollView nestedScrollView;
	private RelativeLayout mBack;
	private RelativeLayout mWhiteList;
	private RelativeLayout mTopContent;
	private ImageView mArrow;
	private ScanResultDialog dialog;
	private TextView mHeadState;
	private boolean isScroll;
	List<Object> mCardData = new ArrayList<>();
	private String titleContent = "";
	private RecyclerView mRecyclerView;
	/**
	 * Backing list for adAdapter; created by initData and later grown by the ad callback, which
	 * inserts at index 1.
	 */
	private List<BaseCardData> mList;
	private ResultPageAdapter adAdapter;
	private AdItemFragment cardAdItemFragment;
	private String source;
	@Override
	public int setResultType() {
		// Result type handed to ResultBaseActivity; this page always returns 4.
		return 4;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_function_result_junk_clean);
		loadFullScreenAd();
		// View lookup has to come first, because the header, listener and card-list steps all
		// dereference the fields it fills.
		initHeadView();
		parseIntent(getIntent());
		initDatas(getIntent());
		initListener();
		initFragment();
		Analytics2.getInstance().logEvent("booster_result", "");
	}

	private void parseIntent(Intent intent) {
		titleContent = intent.getStringExtra("title");
		source = intent.getStringExtra("source");
	}
	/**
	 * Created while the activity is constructed, so it is bound to that thread's looper and the
	 * delayed dialog show runs there.
	 */
	private Handler handler = new Handler();
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent comes before the re-parse so getIntent() returns the new intent; initFragment
		// is not called again, so the card list stays as built.
		setIntent(intent);
		parseIntent(getIntent());
		initDatas(getIntent());
	}

	@Override
	public View onCreateView(String name, Context context, AttributeSet attrs) {
		View view=super.onCreateView(name, context, attrs);
		return view;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
		super.onCreate(savedInstanceState, persistentState);

	}

	/**
	 * Any exception from initData is caught and discarded without logging, so onCreate continues
	 * either way.
	 */
	public void initFragment(){
		try {
			initData();
		}catch (Exception e){

		}

	}

	/**
	 * initTitleColor must run before initHeadDataFromScan, which writes to the mHeadState view
	 * that it assigns.
	 */
	private void initDatas(Intent intent) {
		mCardData.clear();
		if (intent != null) {
			initTitleColor();
			initHeadDataFromScan(intent);
		}
	}

	private void initData() {
		LinearLayoutManager manager = new LinearLayoutManager(FunctionResultJunkCleanActivity.this);
		mRecyclerView.setLayoutManager(manager);
		mList = new ArrayList<>();
		// Open-permission card is added only when CoverSdk.a returns false for the app context,
		// and it is then first in the list.
		if (!CoverSdk.a(CameraApp.getAppContext() )) {
			mList.add(new OpenPermissionCardData(BaseCardData.CardType.OPEN_PERMISSION));
		}
		mList.add(new BoosterSecurityCardData(BaseCardData.CardType.BOOSTER_SECURITY));
		// Unlike the CPU page, this list offers the CPU card rather than a booster rate card.
		mList.add(new BoosterCpuCardData(BaseCardData.CardType.BOOSTER_CPU));
		mList.add(new BoosterPosterCardData(BaseCardData.CardType.BOOSTER_POSTER));
		mList.add(new BoosterCollageCardData(BaseCardData.CardType.BOOSTER_COLLAGE));
		mList.add(new BoosterEditCardData(BaseCardData.CardType.BOOSTER_EDIT));
		// Rate card is appended last and only when the config's resultJunkCleanSwitch is on.
		if (AppConfig.getConfig(CameraApp.getAppContext() ).getRateCardControl().resultJunkCleanSwitch) {
			mList.add(new RateCardData(BaseCardData.CardType.RATE));
		}

		adAdapter = new ResultPageAdapter(this, mList, -1, ResultPageAdapter.RESULTTYPE.JUNKCLEAN);
		mRecyclerView.setAdapter(adAdapter);

		// Requested last so that mList and adAdapter exist when the load callback inserts the ad
		// card.
		handleAdSlot("82005");
	}

	private void initTitleColor() {
		mHeadState = (TextView) findViewById(R.id.tv_result_state);
		if (mHeadState != null) {
			// Both gradient stops share one color, so the text is painted in that single color,
			// sized to the current text height.
			mHeadState.getPaint().setShader(new LinearGradient(0, 0, 0, mHeadState.getPaint().getTextSize(),
					getResources().getColor(R.color.result_title_start), getResources().getColor(R.color.result_title_start), Shader.TileMode.MIRROR));
		}
	}

	private void initHeadDataFromScan(Intent intent) {
		// Header stays hidden until initAnimation runs after the dialog is dismissed.
		mRoot.setVisibility(View.INVISIBLE);
		mWhiteList.setVisibility(View.GONE);
		// A missing extra defaults to 0 and takes the no-junks branch; any positive byte count
		// becomes the formatted size, a space, then the safe_head_clean text.
		long clean = intent.getLongExtra("CleanSpace", 0l);
		if (clean > 0l) {
			// This overwrites the title read by parseIntent, so the header never shows the title
			// extra.
			titleContent = SizeFormatter.formatSize(clean) + " " + getString(R.string.safe_head_clean);
		} else {
            //扫描列表无大小
			titleContent = getResources().getString(R.string.safe_state_no_junks);
		}
		mHeadState.setText(titleContent);
		mToobarTitle.setText(titleContent);
		//show result dialog
		dialog = new ScanResultDialog(this, 1, titleContent);
		// Closing the dialog starts the header slide-in, then the arrow bounce.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				initAnimation();
			}
		});
		// The delayed show runs after onCreate or onNewIntent has returned; the try keeps an
		// exception from the show call from escaping the posted runnable, and it is printed
		// instead.
		handler.postDelayed(new Runnable() {//延时100毫秒显示
			@Override
			public void run() {
				try {
					dialog.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, 100);
	}

	private void initHeadView() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		mColl = (CollapsingToolbarLayout) findViewById(R.id.coll);
		mAppBar = (AppBarLayout) findViewById(R.id.app_bar);
		mToobarTitle = (TextView) findViewById(R.id.toobar_title);
		nestedScrollView = (NestedScrollView) findViewById(R.id.nv_result_safety);
		mBack = (RelativeLayout) findViewById(R.id.rl_back);
		mWhiteList = (RelativeLayout) findViewById(R.id.rl_white_list);
		mTopContent = (RelativeLayout) findViewById(R.id.ll_top_content);
		mArrow = (ImageView) findViewById(R.id.iv_arrow);
		mRoot = (RelativeLayout) findViewById(R.id.root);
		mRecyclerView = (RecyclerView) findViewById(R.id.ad_recycler_view);


	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is cleared on the first resume after it is set, so booster_open_enable is
		// logged at most once per setting, and only if CoverSdk.a now returns true.
		if (hasOpenOperation) {
			hasOpenOperation = false;
			if (CoverSdk.a(CameraApp.getAppContext() )) {
				Analytics2.getInstance().logEvent("booster_open_enable", null);
			}
		}
	}

	private void initArrowAnimation() {
		// Moves the arrow up by its own height and back; 300 ms with 5 reverse repeats makes 6
		// passes, about 1.8 s, ending where it started.
		TranslateAnimation arrowAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f,
				TranslateAnimation.RELATIVE_TO_SELF,
				0f, TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, -1f);
		arrowAnimation.setDuration(300);
		arrowAnimation.setRepeatMode(Animation.REVERSE);
		arrowAnimation.setRepeatCount(5);
		arrowAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
		mArrow.startAnimation(arrowAnimation);
	}

	private void initAnimation() {
		// Visibility is restored here because initHeadDataFromScan left the root INVISIBLE.
		mRoot.setVisibility(View.VISIBLE);
		// Slides the root from one own-height below into place over 1000 ms; its end listener
		// starts the arrow bounce.
		TranslateAnimation translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f,
				TranslateAnimation.RELATIVE_TO_SELF,
				0f, TranslateAnimation.RELATIVE_TO_SELF, 1f, TranslateAnimation.RELATIVE_TO_SELF, 0f);
		translateAnimation.setDuration(1000);
		translateAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				initArrowAnimation();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
		mRoot.startAnimation(translateAnimation);
	}

	private void initListener() {
		mBack.setOnClickListener(this);
		mWhiteList.setOnClickListener(this);
		//AppBarLayout的滑动偏移监听器，来更新自己想要的。
		mAppBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
			public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
				// Turns the offset into a collapse fraction; offset -75 with a scroll range of 300
				// gives 0.25.
				handleAlphaOnTitle(Math.abs(verticalOffset) * 1.0f / appBarLayout.getTotalScrollRange());
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {

			// Back key runs back() and still passes the event to super.onKeyDown.
			case KeyEvent.KEYCODE_BACK: {
				back();
				break;
			}

		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_back:
				back();
				break;
		}
	}

	@Override
	protected void onDestroy() {
		// dialog is null only when no intent reached initHeadDataFromScan.
		if (dialog != null) {
			dialog.release();
		}
		super.onDestroy();
	}

	/**
	 * 处理渐变效果
	 *
	 * @param alpha
	 */
	private void handleAlphaOnTitle(float alpha) {
		// A fraction of 0.25 leaves the top content at alpha 0.75 with the toolbar title hidden;
		// at 1 the top content is transparent and the toolbar title takes over.
		if (alpha < 0 || alpha >= 1) {
			mTopContent.setAlpha(0);
			mToobarTitle.setVisibility(View.VISIBLE);
		} else {
			mTopContent.setAlpha(1 - alpha);
			mToobarTitle.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public NestedScrollView getNestedScrollView() {
		return nestedScrollView;
	}

	@Override
	public void analyticsShowCard() {

	}

	@Override
	protected void back() {
		// The return intent is started once and cleared so a repeated back does not start it
		// again, before super.back() runs.
		Intent intent = JunkCleanLauncher.getReturnIntent();
		if (intent != null) {
			startActivity(intent);
			JunkCleanLauncher.setReturnIntent(null);
		}
		super.back();
	}

	public void handleAdSlot(final String slotName) {
		ALog.e("TAG", 2, "SlotName=" + slotName);
		// Builds a 320 by 300 ad request for the slot; a failed load is only logged and leaves the
		// cards unchanged.
		Ad ad = new Ad.Builder(CameraApp.getAppContext(), slotName)
				.setWidth(320)
				.setHight(300)
				.setCtaBackground(R.drawable.shape_ad_btn)
				.setTransparent(true)
				.build();
		AdManager.getInstance().loadAd(ad, new OnAdLoadListener() {
			@Override
			public void onLoad(IAd ad) {
				AdCardData cardData = new AdCardData(ad, slotName);
				// Inserting at index 1 makes the ad the second card; the list already holds at
				// least five cards when initData requests the ad.
				mList.add(1,cardData);
				adAdapter.upadate(mList);
				mRecyclerView.setAdapter(adAdapter);
			}

			@Override
			public void onLoadFailed(AdError adError) {
				ALog.e("TAG", 2, "Ad_onLoadFailed:" + adError.toString());
			}

			@Override
			public void onLoadInterstitialAd(WrapInterstitialAd wrapInterstitialAd) {
				ALog.e("TAG", 2, "Ad_onLoadInterstitialAd");
			}
		});
	}
}
