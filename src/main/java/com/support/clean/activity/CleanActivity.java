/*
 * Scans for junk, shows the amount found, then cleans it and plays a cleaning animation before
 * opening the result screen. CleanManager runs the scan and reports back through its listener.
 * While the scan runs, two handler runnables raise the displayed size and the button percentage.
 * When the scan finishes, the progress animates to 100%, which calls cleanNow. That starts the
 * clean and a chain of animations: the page slides in, then the broom, falling junk, sweeping
 * lines and a size countdown, and finally the result activity. The steps share choosedSize, one
 * Handler and the isFinish and anIsFinish flags.
 */
package com.support.clean.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rendalia.camera.internal.CleanManager;
import com.rendalia.camera.internal.JunkCleanLauncher;
import com.rendalia.camera.internal.JunkExpandAdapter;
import com.rendalia.camera.internal.JunkGroup;
import com.rendalia.camera.internal.JunkItem;
import com.rendalia.camera.internal.PrefHelper;
import com.rendalia.camera.internal.ScanResultDialog;
import com.rendalia.camera.internal.SizeFormatter;
import com.rendalia.camera.internal.StorageUtils;
import com.rendalia.camera.internal.WhiteList;
import com.support.clean.R;
import dotc.function.cpucool.appentity.AppEntity;
import dotc.function.cpucool.view.JunkView;
import dotc.function.cpucool.view.PinnedHeaderExpandableListView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import mobi.yellow.booster.junkclean.data.JunkType;

public class CleanActivity extends BaseActivity implements View.OnClickListener {

	private TextView tv_value; //中间圆圈内总共垃圾数文本
	private TextView tv_path; //当前所扫描到的垃圾路径
	private TextView tv_unit; //中间圆圈内单位
	private TextView tv_size; //扫描完成后展示的手机总内存
	private TextView tv_clean; //清理按钮文本
	private TextView tv_value_clean; //垃圾清理完成所清理的垃圾大小
	private TextView tv_unit_clean; //垃圾清理后垃圾单位
	private TextView tv_size_three; //清理完后动画展示所用到的

	private RelativeLayout rl_clean; //入场动画整体布局
	private RelativeLayout rl_main; //整个主页布局
	private RelativeLayout rl_head;//中间头部布局用于显示垃圾大小
	private RelativeLayout rl_clean_content; //动画中清理开始后整体布局
	private RelativeLayout rl_junk_map; //清理中垃圾图片随机从手机飞出去的布局
	private ImageView img_broom; //动画中的扫帚
	private ImageView img_line1; //四根动画的光感线条
	private ImageView img_line2;
	private ImageView img_line3;
	private ImageView img_line4;

	private RelativeLayout bt_clean; //清理按钮布局

	private PinnedHeaderExpandableListView exp_lv; //清理的ExpandableListView
	private ProgressBar btProgress; //清理时的进度条

	private JunkExpandAdapter adapter;
	private CleanManager cleanManager;
	private AnimatorSet broom_set;//扫帚动画集合

	private CleanReport info;
	private ScanResultDialog dialog;

	/**
	 * Set the first time the finishing progress animation reaches 100, so cleanNow runs once even
	 * if 100 is delivered to more than one update.
	 */
	private boolean anIsFinish;

	private int expandFlag = -1;
	Handler handler = new Handler();

	private Toolbar toolbar;

	/**
	 * Fake scan percentage, shown on the button and progress bar. It goes up by one per
	 * buttonTextChange tick and is the start value for textComplete.
	 */
	private int btnScanProcess;

	/**
	 * maxJunkSize is the total found so far, set by Refresh. currJunkSize is the value shown,
	 * which textViewChange moves toward that total.
	 */
	private long maxJunkSize = 0;
	private long currJunkSize = 0;
	private long speedJunk = 0;

	/**
	 * Holds the scan total, then the selected total after list changes, and is then counted down
	 * during the clean animation.
	 */
	private long choosedSize = 0;
	/**
	 * Copy of choosedSize taken before the countdown shrinks it, so the result screen gets the
	 * real cleaned amount.
	 */
	private long junkSize = 0;

	private int currIndex = 1;
	private boolean isFinish = false;
	private long startTime = 0;
	private boolean isAllFinish = false;

	/**
	 * Holds the 16 flying junk views under key row*4+column (0 to 15), filled by initJunkView and
	 * read by cleanJunkView.
	 */
	private SparseArray<JunkView> junkViewMap = new SparseArray<>();


	/**
	 * Runs every 10 ms while scanning. Each run moves the shown size by 1/100 of the gap left.
	 * Example: with a total of 5,000,000 and 0 shown, the step is 50,000, then 49,500. Totals of
	 * 1,024,000 bytes or less show "0.00 MB".
	 */
	Runnable textViewChange = new Runnable() {
		public void run() {
			if (cleanManager.isScanning()) {
				if (maxJunkSize > 1024 * 1000) {
					if (currJunkSize < maxJunkSize) {
						speedJunk = (maxJunkSize - currJunkSize) / 100;
						currJunkSize = currJunkSize + speedJunk;
						tv_value.setText(SizeFormatter.formatValue(currJunkSize) + "");
						tv_unit.setText(SizeFormatter.formatUnit(currJunkSize));
					} else {
						tv_value.setText(SizeFormatter.formatValue(maxJunkSize) + "");
						tv_unit.setText(SizeFormatter.formatUnit(maxJunkSize));
					}
				} else {
					currJunkSize = maxJunkSize;
					tv_value.setText("0.00");
					tv_unit.setText("MB");
				}
				handler.postDelayed(textViewChange, 1000 / 100);
			} else {
				tv_clean.setText(getResources().getString(R.string.clean_button_clean));
			}
		}
	};

	/**
	 * Every 300 ms while scanning, adds one percent. Text updates stop after 98% and the runnable
	 * stops reposting, so the last 2% are left for textComplete.
	 */
	Runnable buttonTextChange = new Runnable() {
		public void run() {
			if (cleanManager.isScanning()) {
				btnScanProcess++;
				btProgress.setProgress(btnScanProcess);
				if (btnScanProcess <= 98) {
					tv_clean.setText(btnScanProcess + "%");
					handler.postDelayed(buttonTextChange, 300);
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setStatusBarColor(R.color.blue_main);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clean);

		// initData builds the adapter from cleanManager's groups, so it must run after
		// initCleanManage.
		setWriteList();
		initView();
		try {
			initCleanManage();
		} catch (Exception e) {
			e.printStackTrace();
		}
		initData();

		//记录时间戳
		PrefHelper.putLong(JunkCleanLauncher.getContext(), "notification_last_use_junk_clean_time", System.currentTimeMillis());
	}

	/**
	 * Reads the comma-separated whitelist from preferences and passes the names to WhiteList
	 * before the scan starts.
	 */
	private void setWriteList() {
		//初始化白名单
		Set<String> name = new HashSet<>();
		String BlackList = PrefHelper.getString(JunkCleanLauncher.getContext(), "pre_key_user_whitelist", "");//在SP当中获取用户白名单

		Log.d("白名单", BlackList);
		String names[] = BlackList.split(",");
		for (String str : names) {
			name.add(str);
		}
		WhiteList.setWhiteList(name);
	}

	public void initCleanManage() throws Exception {

		info = new CleanReport();
		// The report marks the first clean as "1". onScanFinish then clears IS_FIRST_CLEAN, so
		// later runs record "0".
		if (PrefHelper.getBoolean(this, "IS_FIRST_CLEAN", true)) {
			info.setFirstClean("1");
		} else {
			info.setFirstClean("0");
		}
		info.setType("1");
		//得到开始时间
		startTime = System.currentTimeMillis();
		cleanManager = CleanManager.getInstance();
		// The scan covers the five junk types listed after the listener.
		cleanManager.start(getApplicationContext(), new CleanManager.CleanListener() {
			@Override
			public void onScanPath(final String path) {
				CleanActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						tv_path.setText(getResources().getString(R.string.clean_title_search) + path);
					}
				});

			}

			@Override
			public void onScanFinish() {
				handler.removeCallbacks(textViewChange);
				handler.removeCallbacks(buttonTextChange);
				// Refresh and the display runnable both go through runOnUiThread in this order, so
				// choosedSize already holds the new total when it is shown.
				Refresh();

				CleanActivity.this.runOnUiThread(new Runnable() {
					public void run() {
						tv_size.setVisibility(View.VISIBLE);

						long totalSize = StorageUtils.getTotalSize(Environment.getExternalStorageDirectory().getAbsolutePath());

						String display = SizeFormatter.formatSize(StorageUtils.getAvailableSize(Environment.getExternalStorageDirectory().getAbsolutePath())) + "/" + SizeFormatter.formatSize(totalSize);
						tv_size.setText(display);
						tv_path.setText("");
						textComplete();
						tv_value.setText(SizeFormatter.formatValue(choosedSize) + "");
						tv_unit.setText(SizeFormatter.formatUnit(choosedSize));

					}
				});
				exp_lv.setHeaderShown(false);
				// onScanFinish may be called more than once, but the report fields and the
				// first-clean flag are written only once.
				if (!isAllFinish) {
					info.setCleanSize(SizeFormatter.formatSize(choosedSize));
					info.setDuration((System.currentTimeMillis() - startTime) + "");
					PrefHelper.putBoolean(CleanActivity.this, "IS_FIRST_CLEAN", false);
					isAllFinish = true;
				}

			}

			@Override
			public void onProgress() {
				Refresh();
			}
		}, JunkType.ADCACHE, JunkType.APPCACHE, JunkType.RESIDUALJUNK, JunkType.OBSOLUTEAPK, JunkType.MEMORYJUNK);
		// The percentage starts at 400 ms and the size counter at 100 ms after the scan starts.
		btnScanProcess = 0;
		handler.postDelayed(buttonTextChange, 400);
		handler.postDelayed(textViewChange, 100);
	}

	public void textComplete() {
		// Starts from the current scan percentage, so the bar finishes from wherever the timed
		// ticks stopped, over 200 ms.
		ValueAnimator valueAnimator = ValueAnimator.ofInt(btnScanProcess, 100);//第一个参数表示初始值，第二个参数表示最终值
		valueAnimator.setDuration(200);//动画时长
		valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator valueAnimator) {
				int value = (int) valueAnimator.getAnimatedValue();//自动获取当前的进度
				tv_clean.setText(value + "%");
				btProgress.setProgress(value);
				if (value == 100 && !anIsFinish) {
					anIsFinish = true;
					cleanNow(); //文字到达100%，开始调用清理
				}
			}
		});
		valueAnimator.start();
	}

	/**
	 * Adds up the sizes of every group as the new total for both the counter target and the
	 * selected size. Called on each scan progress and on finish.
	 */
	public void Refresh() {
		CleanActivity.this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				adapter.notifyDataSetChanged();
				long maxSize = 0;
				for (JunkGroup group : cleanManager.getGroups()) {
					maxSize += group.getSize();
				}
				choosedSize = maxSize;
				maxJunkSize = maxSize;
			}
		});
	}

	/**
	 * 初始化布局
	 */
	public void initView() {
		tv_value = (TextView) findViewById(R.id.tv_value);
		tv_path = (TextView) findViewById(R.id.tv_path);
		tv_size = (TextView) findViewById(R.id.tv_size);
		tv_unit = (TextView) findViewById(R.id.tv_unit);
		tv_size_three = (TextView) findViewById(R.id.tv_size_three);
		tv_value_clean = (TextView) findViewById(R.id.tv_value_clean);
		tv_unit_clean = (TextView) findViewById(R.id.tv_unit_clean);
		rl_clean = (RelativeLayout) findViewById(R.id.rl_clean);
		rl_main = (RelativeLayout) findViewById(R.id.rl_main);
		rl_head = (RelativeLayout) findViewById(R.id.rl_head);
		rl_clean_content = (RelativeLayout) findViewById(R.id.rl_clean_content);
		rl_junk_map = (RelativeLayout) findViewById(R.id.rl_junk_map);
		img_broom = (ImageView) findViewById(R.id.img_broom);
		bt_clean = (RelativeLayout) findViewById(R.id.bt_clean);
		tv_clean = (TextView) findViewById(R.id.tv_clean);
		exp_lv = (PinnedHeaderExpandableListView) findViewById(R.id.explistview);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		img_line1 = (ImageView) findViewById(R.id.img_line1);
		img_line2 = (ImageView) findViewById(R.id.img_line2);
		img_line3 = (ImageView) findViewById(R.id.img_line3);
		img_line4 = (ImageView) findViewById(R.id.img_line4);
		btProgress = (ProgressBar) findViewById(R.id.pb_btn);
	}

	/**
	 * 初始化列表
	 */
	private void initData() {
		// The pinned header view comes from a separate layout; the list shows the groups that
		// cleanManager keeps filling.
		exp_lv.setHeaderView(getLayoutInflater().inflate(R.layout.clean_item_group_head, exp_lv, false));
		adapter = new JunkExpandAdapter(cleanManager.getGroups(), JunkCleanLauncher.getContext(), exp_lv);
		adapter.setOnHeadChangeListener(new JunkExpandAdapter.OnHeadChangeListener() {
			@Override
			public void onChange() {
				onHeadJunkSizeChange();
			}
		});
		exp_lv.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		exp_lv.setOnGroupClickListener(new GroupClickBlocker()); //扫描中父节点不能被点击
	}

	/**
	 * Called by the adapter when a selection changes. Only selected items count, so unchecking an
	 * item lowers the shown size at once.
	 */
	public void onHeadJunkSizeChange() {
		long choose_size = 0;
		try {
			for (JunkGroup group : cleanManager.getGroups()) {
				for (JunkItem item : group.items) {
					if (item.isSelected()) {
						choose_size += item.getSize();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		choosedSize = choose_size;
		tv_value.setText(SizeFormatter.formatValue(choose_size) + "");
		tv_unit.setText(SizeFormatter.formatUnit(choose_size));
	}

	/**
	 * 前段动画，圈进入到主页的
	 */
	public void changeToCleanPageAnimation() {
		// The countdown starts from the selected size, and the storage line shows free space over
		// total space of external storage.
		tv_value_clean.setText(SizeFormatter.formatValue(choosedSize) + "");
		tv_unit_clean.setText(SizeFormatter.formatUnit(choosedSize));

		long totalSize = StorageUtils.getTotalSize(Environment.getExternalStorageDirectory().getAbsolutePath());

		String display = SizeFormatter.formatSize(StorageUtils.getAvailableSize(Environment.getExternalStorageDirectory().getAbsolutePath())) + "/" + SizeFormatter.formatSize(totalSize);
		tv_size_three.setText(display);

		// The clean content stays invisible until the entry slide ends, and then fades in over 400
		// ms.
		rl_clean_content.setAlpha(0.0f);

		// Slides in from 0.7 of its own height above while fading in, both over 600 ms.
		TranslateAnimation anim1 = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, -0.7f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);//平移动画向上移动清理中
		AlphaAnimation a1 = new AlphaAnimation(0, 1);//渐变动画
		a1.setDuration(600);
		AnimationSet s = new AnimationSet(true);//动画集合
		s.addAnimation(a1);
		s.addAnimation(anim1);
		// The broom rises from one of its own heights below over 400 ms. Its end starts
		// cleanJunkAnimation, so the cleaning steps begin only after the broom is in place.
		final TranslateAnimation anim2 = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 1f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
		anim2.setDuration(400);
		anim1.setDuration(600);
		anim2.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				cleanJunkAnimation();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
		s.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				rl_main.setVisibility(View.GONE);
				ObjectAnimator animator = ObjectAnimator.ofFloat(rl_clean_content, "alpha", 0.0f, 1.0f);
				animator.setDuration(400);
				animator.start();
				img_broom.startAnimation(anim2);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
		rl_clean.setVisibility(View.VISIBLE);
		rl_clean.startAnimation(s);
		rl_clean.setVisibility(View.VISIBLE);
	}

	/**
	 * 垃圾清理中的数字动画，在1500毫秒内逐渐减少。
	 */
	public void junkTextViewAnimation() {
		junkSize = choosedSize;
		new CountDownTimer(1500, 10) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Each 10 ms tick removes 1/15 of what is left. Example: 15,728,640 becomes
				// 14,680,064. At 1 MB or less it shows "0.0 KB".
				choosedSize = choosedSize - choosedSize / 15;
				if (choosedSize > 1024 * 1024) {
					tv_value_clean.setText(SizeFormatter.formatMegaValue(choosedSize) + "");
					tv_unit_clean.setText(SizeFormatter.formatUnit(choosedSize));
				} else {
					tv_value_clean.setText("0.0");
					tv_unit_clean.setText("KB");
				}
			}

			@Override
			public void onFinish() {
				tv_value_clean.setText("0.0");
				tv_unit_clean.setText("KB");
			}
		}.start();
	}

	/**
	 * 清理动画整体调用，扫帚动画，下落垃圾，垃圾越来越小，文字进行变换。
	 */
	public void cleanJunkAnimation() {
		initJunkView();//生成随机垃圾在手机布局中飞舞
		broomAnimation();
		cleanJunkView();//处理清理下落动画
		lineAnimation();//绿色动画
		junkTextViewAnimation();
	}

	/**
	 * 生成的垃圾在清理动画下落处理
	 */
	private void cleanJunkView() {
		// Rows are handled from the bottom up, key (3-i)*4, with columns in a shuffled order. Each
		// view drops 450 px, starting at i*250 + j*100 ms: the bottom row at 0 to 300 ms and the
		// top row from 750 ms.
		for (int i = 0; i < 4; i++) {
			Integer[] list = getRandomListNumber(4);
			if (list != null) {
				for (int j = 0; j < 4; j++) {
					JunkMoveAnimation(junkViewMap.get((3 - i) * 4 + list[j]), i * 250 + j * 100, 450);
				}
			}
		}
	}

	/**
	 * 生成的垃圾在清理动画下落
	 */
	public void JunkMoveAnimation(final JunkView junkView, int delayTime, final int currTop) {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				ObjectAnimator animator = ObjectAnimator.ofFloat(junkView, "translationY", 0, currTop);
				animator.setDuration(500);
				animator.start();
			}
		}, delayTime);
	}

	public void initJunkView() {
		int basicSpace = dip2px(getApplicationContext(), 10);

		int extraSpace = dip2px(getApplicationContext(), 20);
		// The layout is split into a 4x4 grid after taking off 20 dp on each side. Example: at
		// density 2 with a 720 px width, each cell is (720-80)/4 = 160 px wide.
		int basicLeft = (rl_junk_map.getWidth() - extraSpace * 2) / 4;
		int basicTop = (rl_junk_map.getHeight() - extraSpace * 2) / 4;

		// Sizes can be 0 before layout and give negative cells, so they are clamped.
		// generateRandomInt then returns 0, because Random.nextInt needs a positive bound.
		if (basicLeft < 0) {
			basicLeft = 0;
		}
		if (basicTop < 0) {
			basicTop = 0;
		}

		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 4; j++) {
				// Side length is from 10 dp up to just under 20 dp, for example 20 to 39 px at
				// density 2.
				int randomSize = random.nextInt(extraSpace - basicSpace) + basicSpace;

				JunkView imageView = new JunkView(getApplicationContext());
				RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(randomSize, randomSize);
				// Each view is placed in its own cell, with a random offset of up to one cell size
				// added to a base of 10 dp.
				layout.topMargin = basicTop * i + basicSpace + generateRandomInt(basicTop);
				layout.leftMargin = basicLeft * j + basicSpace + generateRandomInt(basicLeft);
				imageView.setLayoutParams(layout);
				rl_junk_map.addView(imageView);
				junkViewMap.put(i * 4 + j, imageView);
			}
		}
	}

	public int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to the nearest pixel. Example: 10 dp at density 1.5 gives 15.5, which
		// becomes 15.
		return (int) (dpValue * scale + 0.5f);
	}

	Random random = new Random();

	private int generateRandomInt(int length) {
		if (length <= 0){
            return 0;
        }
        return random.nextInt(length);
	}

	/**
	 * Returns 0 to length-1 in random order, each value once. Each step removes the chosen entry,
	 * and the last slot takes the one left. Returns null when length is 0 or less.
	 */
	private Integer[] getRandomListNumber(int length) {
		if (length > 0) {
			Integer[] list = new Integer[length];
			List<Integer> arrayList = new ArrayList<>();
			for (int i = 0; i <length; i++) {
				arrayList.add(i);
			}
			Random random = new Random();
			for (int i = 0; i < length; i++) {
				if (i == length - 1) {
					list[i] = arrayList.get(0);
					break;
				} else {
					int rom = random.nextInt(length - 1 - i);
					list[i] = arrayList.get(rom);
					arrayList.remove(rom);
				}
			}
			return  list;
		}
		return null;
	}

	/**
	 * 跳转到结果页的动画。
	 */
	public void changeToResultPageAnimation() {
		// isFinish is set when the user backs out, so a late animation end does not open the
		// result screen.
		if (!isFinish) {
			rl_clean_content.setVisibility(View.GONE);
			toolbar.setVisibility(View.GONE);
			Intent intent = new Intent(this, JunkCleanLauncher.resultActivityClass);
			intent.putExtra("ProcessType", AppEntity.ProcessType.CLEAN);
			// Passes the snapshot taken before the countdown, because choosedSize has shrunk by
			// now.
			intent.putExtra("CleanSpace", junkSize);
			String large = "";
			if (junkSize > 0) {
				large = SizeFormatter.formatSize(junkSize) + " " + getString(R.string.safe_head_clean);
			} else {
				large = getResources().getString(R.string.safe_state_no_junks);
			}
			if (getIntent() != null) {
				intent.putExtra("label", getIntent().getStringExtra("label"));
			}
			startActivity(intent);
			overridePendingTransition(0, 0);
			finish();
		}
	}

	/**
	 * 扫帚动画
	 */
	public void broomAnimation() {
		// Swings left and right while bobbing up, repeating until onDestroy cancels broom_set.
		ObjectAnimator anim_X = ObjectAnimator.ofFloat(img_broom, "translationX", 0, 25, 0, -25, 0);
		ObjectAnimator anim_Y = ObjectAnimator.ofFloat(img_broom, "translationY", 0, -18, 0, -18, 0);
		anim_X.setDuration(1000);
		anim_Y.setDuration(1000);
		anim_X.setRepeatCount(ValueAnimator.INFINITE); //循环模式
		anim_X.setRepeatMode(ValueAnimator.RESTART);//重新从头执行
		anim_Y.setRepeatCount(ValueAnimator.INFINITE);
		anim_Y.setRepeatMode(ValueAnimator.RESTART);
		anim_X.setInterpolator(new AccelerateDecelerateInterpolator());//先加速再减速
		anim_Y.setInterpolator(new AccelerateDecelerateInterpolator());

		broom_set = new AnimatorSet();//动画集合
		broom_set.play(anim_X).with(anim_Y);//X轴和Y轴的移动同时播放
		broom_set.start();
	}

	/**
	 * 绿色线条从上到下的动画，第二根线条结束后跳转到结果页。
	 */
	public void lineAnimation() {
		// Each line moves from -200 to 400 px over 1500 ms.
		final ObjectAnimator anim1 = ObjectAnimator.ofFloat(img_line1, "translationY", -200, 400);//动画从-200像素移到400像素
		final ObjectAnimator anim2 = ObjectAnimator.ofFloat(img_line2, "translationY", -200, 400);
		final ObjectAnimator anim3 = ObjectAnimator.ofFloat(img_line3, "translationY", -200, 400);
		final ObjectAnimator anim4 = ObjectAnimator.ofFloat(img_line4, "translationY", -200, 400);
		anim1.setDuration(1500);
		anim2.setDuration(1500);
		anim3.setDuration(1500);
		anim4.setDuration(1500);
		anim2.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				changeToResultPageAnimation();
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}
		});
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				img_line1.setVisibility(View.VISIBLE);
				anim1.start();//启动上下移的绿色动画
			}
		}, 100);
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				img_line2.setVisibility(View.VISIBLE);
				anim2.start();
			}
		}, 400);
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				img_line3.setVisibility(View.VISIBLE);
				anim3.start();
			}
		}, 0);
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				img_line4.setVisibility(View.VISIBLE);
				anim4.start();
			}
		}, 300);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Returns true for every key, so no key goes on to the default handling. Back also cancels
		// a running scan and stops the result page from opening.
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				isFinish = true;
				if (cleanManager.isScanning()) {
					cleanManager.cancel();
				}
				finish();
				break;
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.rl_back) {
			isFinish = true;
			if (cleanManager.isScanning()) {
				cleanManager.cancel();
			}
			finish();
		} else if (id == R.id.bt_clean) {
		}
	}

	public void cleanNow() {
		// Cleaning starts only once the scan has stopped. LAST_TIME records when the clean
		// started.
		if (!cleanManager.isScanning()) {
			cleanManager.startClean();
			String label = "";
			if (getIntent() != null) {
				label = getIntent().getStringExtra("label");
			}
			PrefHelper.putLong(this, "LAST_TIME", System.currentTimeMillis());
			changeToCleanPageAnimation();
		}
	}

	/**
	 * Holds report values as strings: size and duration in milliseconds from onScanFinish, and the
	 * type and first-clean flag from initCleanManage.
	 */
	class CleanReport {
		public String cleanSize;
		public String type;
		public String duration;
		public String firstClean;

		public void setDuration(String duration) {
			this.duration = duration;
		}

		public void setType(String type) {
			this.type = type;
		}

		public void setFirstClean(String firstClean) {
			this.firstClean = firstClean;
		}

		public void setCleanSize(String size) {
			this.cleanSize = size;
		}
	}

	@Override
	protected void onDestroy() {
		if (dialog != null) {
			dialog.dismiss();
		}
		if (broom_set != null) {
			broom_set.cancel();
		}
		// Removes every pending runnable, including the counters and the delayed line and junk
		// animations, so none of them touches views after the activity is destroyed.
		handler.removeCallbacksAndMessages(null);
		if (cleanManager != null && cleanManager.isScanning()) {
			cleanManager.cancel();
		}
		super.onDestroy();
	}

	/**
	 * Returning true consumes the click, so groups cannot be expanded or collapsed while the scan
	 * is running.
	 */
	class GroupClickBlocker implements ExpandableListView.OnGroupClickListener {
		@Override
		public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
			return cleanManager.isScanning();
		}
	}
}
