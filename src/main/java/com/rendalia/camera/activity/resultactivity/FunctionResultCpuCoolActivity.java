/*
 * Shows the result page after a CPU cooling run: onCreate calls loadFullScreenAd, binds the header
 * views, reads the intent extras, fills the header and queues a result dialog, then wires
 * listeners and builds the card list. The header stays invisible until that dialog is dismissed.
 * Its dismiss listener then slides the header in and starts a short arrow bounce. Cards come from
 * a fixed list shown through a ResultPageAdapter, and an ad card is spliced in at position 1 if
 * the slot's ad loads. The back key and the back row both go through back(), which first launches
 * any return intent held by CpuCoolHelper.
 */
package com.rendalia.camera.activity.resultactivity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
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
import com.rendalia.camera.internal.AdManager;
import com.rendalia.camera.internal.Analytics2;
import com.rendalia.camera.internal.BoosterCollageCardData;
import com.rendalia.camera.internal.BoosterEditCardData;
import com.rendalia.camera.internal.BoosterPosterCardData;
import com.rendalia.camera.internal.BoosterRateCardData;
import com.rendalia.camera.internal.BoosterSecurityCardData;
import com.rendalia.camera.internal.CpuCoolHelper;
import com.rendalia.camera.internal.OpenPermissionCardData;
import com.rendalia.camera.internal.RateCardData;
import com.rendalia.camera.internal.ScanResultDialog;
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
 * Listens for clicks on the back and white-list rows, but onClick only acts on the back row id, so
 * white-list clicks fall through the switch.
 */
public class FunctionResultCpuCoolActivity extends ResultBaseActivity implements View.OnClickListener {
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
	private TextView mHeadDesc;
	private TextView mHeadState;
	private boolean isScroll;
	List<Object> mCardData = new ArrayList<>();
	private String titleContent = "";
	private RecyclerView mRecyclerView;
	/**
	 * Backing list for adAdapter; initData creates it and the ad load callback later inserts into
	 * it at index 1.
	 */
	private List<BaseCardData> mList;
	/**
	 * Intent extra key for the temperature text; whether it is empty decides the header title and
	 * whether the description row shows.
	 */
	public static final String CPUDropedTempRature = "CPUDropedTempRature";
	private String source;
	private ResultPageAdapter adAdapter;
	@Override
	public int setResultType() {
		return 1;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_function_result_cpu_cool);
		loadFullScreenAd();
		// initHeadView must run first, since initDatas, initListener and initFragment all
		// dereference the view fields it fills; running them earlier would throw
		// NullPointerException.
		initHeadView();
		parseIntent(getIntent());
		initDatas(getIntent());
		initListener();
		initFragment();
		Analytics2.getInstance().logEvent("cpu_result", "");
	}

	private void parseIntent(Intent intent) {
		String label = intent.getStringExtra("label");
		titleContent = intent.getStringExtra("title");
		source = intent.getStringExtra("source");
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
		super.onCreate(savedInstanceState, persistentState);

	}

	@Override
	public View onCreateView(String name, Context context, AttributeSet attrs) {
		return super.onCreateView(name, context, attrs);
	}

	/**
	 * Runs initData inside a try so that any exception while building the card list is printed and
	 * onCreate still finishes.
	 */
	public void initFragment(){
		try {
			initData();

		}catch (Exception e){
			e.printStackTrace();
		}

	}
	private void initData() {
		LinearLayoutManager manager = new LinearLayoutManager(FunctionResultCpuCoolActivity.this);
		mRecyclerView.setLayoutManager(manager);
		mList = new ArrayList<>();
		// The open-permission card is added only when CoverSdk.a returns false for the app
		// context, and it is then first in the list.
		if (!CoverSdk.a(CameraApp.getAppContext())) {
			mList.add(new OpenPermissionCardData(BaseCardData.CardType.OPEN_PERMISSION));
		}
		mList.add(new BoosterSecurityCardData(BaseCardData.CardType.BOOSTER_SECURITY));
		mList.add(new BoosterRateCardData(BaseCardData.CardType.BOOSTER_RATE));
		mList.add(new BoosterPosterCardData(BaseCardData.CardType.BOOSTER_POSTER));
		mList.add(new BoosterCollageCardData(BaseCardData.CardType.BOOSTER_COLLAGE));
		mList.add(new BoosterEditCardData(BaseCardData.CardType.BOOSTER_EDIT));
		// Rate card is appended last and only when the config's resultCpucoolSwitch is on.
		if (AppConfig.getConfig(CameraApp.getAppContext()).getRateCardControl().resultCpucoolSwitch) {
			mList.add(new RateCardData(BaseCardData.CardType.RATE));
		}
		adAdapter = new ResultPageAdapter(this, mList, -1, ResultPageAdapter.RESULTTYPE.CPUCOOL);
		mRecyclerView.setAdapter(adAdapter);

		// The ad is requested after the adapter is set, because the load callback inserts into
		// mList and calls adAdapter, both of which must exist by then.
		handleAdSlot("82005");
	}



	/**
	 * For a non-null intent, initTitleColor must precede initHeadDataFromScan because it assigns
	 * mHeadDesc and mHeadState, which the second call writes to.
	 */
	private void initDatas(Intent intent) {
		mCardData.clear();
		if (intent != null) {
			initTitleColor();
			initHeadDataFromScan(intent);
		}
	}

	private void initTitleColor() {
		mHeadDesc = (TextView) findViewById(R.id.tv_result_desc);
		mHeadState = (TextView) findViewById(R.id.tv_result_state);
		if (mHeadState != null) {
			// Both gradient stops use the same color, so the state text is painted in that one
			// color; the gradient height is the text size read at this moment.
			mHeadState.getPaint().setShader(new LinearGradient(0, 0, 0, mHeadState.getPaint().getTextSize(),
					getResources().getColor(R.color.result_title_start), getResources().getColor(R.color.result_title_start), Shader.TileMode.MIRROR));
		}
	}

	private void initHeadDataFromScan(Intent intent) {
		// Header is hidden here and only made visible by initAnimation once the result dialog is
		// dismissed.
		mRoot.setVisibility(View.INVISIBLE);
		mWhiteList.setVisibility(View.GONE);
		String tempRature = intent.getStringExtra(CPUDropedTempRature);
		String headTitle;
		// An extra with text gives the menu_text_cpu title and shows that text in mHeadDesc; a
		// missing or empty extra gives the safe_head_cpu_temp title and hides mHeadDesc.
		if (!TextUtils.isEmpty(tempRature)) {
			headTitle = getResources().getString(R.string.menu_text_cpu);
		} else {
			headTitle = getString(R.string.safe_head_cpu_temp);
		}
		mHeadState.setText(headTitle);
		mToobarTitle.setText(headTitle);
		if (TextUtils.isEmpty(tempRature)) {
			mHeadDesc.setVisibility(View.GONE);
		} else {
			mHeadDesc.setText(tempRature);
			mHeadDesc.setVisibility(View.VISIBLE);
		}
		//show result dialog
		dialog = new ScanResultDialog(this, 3, tempRature);
		// Dismissing the dialog starts the header animation chain, so the page stays blank until
		// the dialog closes.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				initAnimation();
			}
		});
		// Posting with a 100 ms delay makes the show run after onCreate has returned rather than
		// inside it.
		handler.postDelayed(new Runnable() {//延时100毫秒显示
			@Override
			public void run() {
				dialog.show();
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
		// The flag is reset on the first resume after it is set, so cpu_open_enable is logged at
		// most once per setting, and only if CoverSdk.a now returns true.
		if (hasOpenOperation) {
			hasOpenOperation = false;
			if (CoverSdk.a(CameraApp.getAppContext())) {
				Analytics2.getInstance().logEvent("cpu_open_enable", null);
			}
		}
	}

	private void initArrowAnimation() {
		// Moves the arrow up by its own height; 300 ms per pass with 5 reverse repeats gives 6
		// passes, about 1.8 s, ending back at the start.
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
        // Root must be visible before the slide starts, since it was left INVISIBLE by
        // initHeadDataFromScan.
        mRoot.setVisibility(View.VISIBLE);
        // Slides the root from one own-height below into place over 1000 ms; the end listener then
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
		//AppBarLayout的滑动偏移监听器
		mAppBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
			public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
				// Converts the offset into a collapse fraction: offset -150 with a scroll range of
				// 300 gives 0.5.
				handleAlphaOnTitle(Math.abs(verticalOffset) * 1.0f / appBarLayout.getTotalScrollRange());
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {

			// Back key runs back() and is then still passed on to super.onKeyDown.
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
		// dialog is null only if initHeadDataFromScan never ran, which happens when the intent is
		// null.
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
		// A fraction of 0.5 leaves the top content half transparent with the toolbar title hidden;
		// at 1, fully collapsed, the top content is transparent and the toolbar title shows
		// instead.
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
		// Starts the stored return intent once and clears it so a later back does not start it
		// again, then super.back() does the usual handling.
		Intent intent = CpuCoolHelper.getReturnIntent();
		if (intent != null) {
			startActivity(intent);
			CpuCoolHelper.setReturnIntent(null);
		}
		super.back();
	}



	public void handleAdSlot(final String slotName) {
		ALog.e("TAG", 2, "SlotName=" + slotName);
		// Builds a 320 by 300 ad request for the slot; only a successful load changes the card
		// list, and failures are only logged.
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
				// Index 1 puts the ad second, after the open-permission or security card; initData
				// has already added at least five cards, so the index is in range.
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
