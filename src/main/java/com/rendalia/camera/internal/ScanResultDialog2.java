/*
 * Shows a scaled-in result dialog in one of two modes chosen at construction. In mode 22 it
 * recolors the layout and shows the current clipboard text from NewScanManager; "OK" clears the
 * clipboard and "cancel" ignores it, and both report an event, notify the ResultListener and
 * dismiss. In mode 11 "OK" starts a Handler loop that advances a progress bar every 20 ms and
 * dismisses after it passes 100. setListener must be called before any button is pressed, because
 * both button branches call the listener without a null check.
 */
package com.rendalia.camera.internal;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dotc.suposecurity.other.NewScanManager;

import li.huang.suposecurity.R;

public class ScanResultDialog2 extends Dialog implements View.OnClickListener{

	private Context context = null;

	private LinearLayout contentLayout = null;

	private RelativeLayout backgroundLayout;

	private ImageView iconView;

	private TextView titleView;

	private ProgressBar progressBar;

	private TextView memoryView;

	private String memoryText;

	private Button cancelButton;

	private Button okButton;

	private ResultListener listener;

	/**
	 * Compared against modeClean (11) and modePrivacy (22); any other value leaves the layout's
	 * default views and takes the non-clean branches in onClick.
	 */
	private int mode = 0;

	private final int modeNone = 0;

	private final int modeClean = 11;

	private final int modePrivacy = 22;

	private final String tag = "ScanResultDialog";

	private int progress;

	/**
	 * Mirrors progress and is the value the handler checks against 100 to decide when to dismiss.
	 */
	private long progressPercent;
	com.facebook.rebound.SpringSystem springSystem;
	private TextView clipboardContentView;

	private NewScanManager scanManager;

	public void setListener(ResultListener listener) {
		this.listener = listener;
	}

	@Override
	public void show() {
		super.show();
		// The event is reported on every show, before the entrance spring starts.
		EventReporter.reportEvent("Show_Clipboardrecords_Popup");
		startScaleSpring();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_scan_result);
		// Computed before bindViews so memoryText is ready once the views exist.
		updateMemoryText();
		bindViews();
		setCanceledOnTouchOutside(true);
	}

	/**
	 * Uses long arithmetic and multiplies by 100 before dividing to keep integer precision: total
	 * 4000 and available 1000 give 100 × 3000 / 4000 = 75, stored as " 75%".
	 */
	private void updateMemoryText() {
		final long total = MemoryUtil.getTotalMemory();
		final long available = MemoryUtil.getAvailableMemory(context);
		final long percent = 100 * (total - available) / total; 
		memoryText = " " + percent + "%";
	}

	public ScanResultDialog2(Context context, int mode) {
		super(context, R.style.sys_alert_dialog);
		this.context = context;
		this.mode = mode;
		// Each dialog owns its own SpringSystem, which startScaleSpring uses to create the
		// entrance spring on every show.
		springSystem = com.facebook.rebound.SpringSystem.create();
	}

	private void bindViews() {
		// The scan manager has to be fetched before showClipboardMode, because privacy mode reads
		// the clipboard text from it.
		scanManager = NewScanManager.getInstance(getContext());
		contentLayout = (LinearLayout) findViewById(R.id.ll_content);
		backgroundLayout = (RelativeLayout) findViewById(R.id.rl_bg);
		iconView = (ImageView) findViewById(R.id.iv_icon);
		titleView = (TextView) findViewById(R.id.tv_title);
		progressBar = (ProgressBar) findViewById(R.id.progress_clean);
		memoryView = (TextView) findViewById(R.id.tv_current_memory);
		clipboardContentView = (TextView) findViewById(R.id.tv_clipboard_content);
		okButton = (Button) findViewById(R.id.btn_clip_ok);
		cancelButton = (Button) findViewById(R.id.btn_clip_cancel);

		findViewById(R.id.ll_parent).setOnClickListener(this);
		// The content layout gets the same listener, but onClick has no branch for its id, so taps
		// inside the card are consumed instead of reaching ll_parent and dismissing the dialog.
		contentLayout.setOnClickListener(this);
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

		showClipboardMode();
	}

	/**
	 * Only privacy mode changes the views: purple background, clipboard icon and title, memory
	 * block hidden, clip block shown, and the OK button relabeled and recolored; clean mode leaves
	 * the layout as inflated.
	 */
	private void showClipboardMode() {
		if (mode == modeClean) {
		} else if (mode == modePrivacy) {
			backgroundLayout.setBackgroundResource(R.drawable.dialog_bg_purple);
			iconView.setImageResource(R.drawable.dialog_icon_clipboard);
			titleView.setText(context.getResources().getString(R.string.result_dialog_privacy_title));
			findViewById(R.id.ll_memory_content).setVisibility(View.GONE);
			findViewById(R.id.rl_clip).setVisibility(View.VISIBLE);
			okButton.setText(context.getResources().getString(R.string.result_dialog_clip_ok));
			okButton.setTextColor(context.getResources().getColor(R.color.dialog_clip_btn_txt_color));

			clipboardContentView.setText(scanManager.getClipboardContent());
		}
	}

	public interface ResultListener {
		void onResult();
	}

	/**
	 * Created when the dialog is constructed, so it runs on that thread's Looper. Starting from 0,
	 * each what=0 message raises progress by one and reposts itself after 20 ms; at progress 101
	 * the next message sees more than 100 and dismisses, about 102 messages or roughly 2 seconds
	 * later.
	 */
	Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				case 0 :
					if (progressPercent > 100) {
						if (getWindow() != null && isShowing()) {
							dismiss();
						}
					} else {
						progress++;
						progressPercent = progress;
						progressBar.setProgress(progress);
						handler.sendEmptyMessageDelayed(0, 20);
					}
					break;
				default :
					break;
			}
			return true;
		}
	});

	@Override
	public void onClick(View v) {
		// Ids are compared in an if-chain; clicks from any other view do nothing.
		final int id = v.getId();
		if (id == R.id.ll_parent) {
			if (getWindow() != null && isShowing()) {
				dismiss();
			}
		} else if (id == R.id.btn_clip_cancel) {
			// In clean mode, cancel only notifies the listener and dismisses; the clipboard is
			// left alone.
			if (mode == modeClean) {
				listener.onResult();
				if (getWindow() != null && isShowing()) {
					dismiss();
				}
			} else {
				EventReporter.reportEvent("Click_Ignore_Clipboardrecords_Popup");
				NewScanManager.getInstance(getContext()).ignoreClipboard();
				listener.onResult();
				if (getWindow() != null && isShowing()) {
					dismiss();
				}
			}
		} else if (id == R.id.btn_clip_ok) {
			// In clean mode, OK neither notifies the listener nor dismisses directly; the handler
			// loop dismisses once progress passes 100.
			if (mode == modeClean) {
				progressBar.setVisibility(View.VISIBLE);
				progressBar.setProgress(progress);
				progressBar.setMax(100);
				handler.sendEmptyMessageDelayed(0, 20);
			} else {
				EventReporter.reportEvent("Click_Clear_Clipboardrecords_Popup");
				NewScanManager.getInstance(getContext()).clearClipboard();
				listener.onResult();
				if (getWindow() != null && isShowing()) {
					dismiss();
				}
			}
		}
	}

	private void startScaleSpring() {
		// A new spring is created on every show, starting at 0.5 and settling at 0 with tension 90
		// and friction 6, so the content grows from a scale of 0.4 toward 1.0 with some overshoot.
		final com.facebook.rebound.Spring spring = springSystem.createSpring();
		spring.setCurrentValue(0.5d);
		spring.setSpringConfig(com.facebook.rebound.SpringConfig.fromOrigamiTensionAndFriction(90, 6)).addListener(new com.facebook.rebound.SpringListener() {
			@Override public void onSpringUpdate(com.facebook.rebound.Spring spring) {
				// Scale is 1 − 1.2 × spring.getCurrentValue(): 0 gives 1.0, and 0.5 gives 0.4.
				final float value = 1.0f - 1.2f * ((float) spring.getCurrentValue());
				contentLayout.setScaleX(value);
				contentLayout.setScaleY(value);
			}

			@Override public void onSpringAtRest(com.facebook.rebound.Spring spring) {
			}

			@Override public void onSpringActivate(com.facebook.rebound.Spring spring) {
			}

			@Override public void onSpringEndStateChange(com.facebook.rebound.Spring spring) {
			}
		});
		spring.setEndValue(0.0d);
	}
}
