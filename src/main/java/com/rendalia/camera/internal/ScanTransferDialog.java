/*
 * Shows a short bottom-anchored dialog for a finished task that scales in, then dismisses itself
 * 1.5 seconds after show. The constructor sets window gravity and animations, onCreate inflates
 * the layout and fills its text from the process type's ordinal, and show starts the spring and
 * schedules dismissRunnable. cancelPendingDismiss removes that scheduled dismissal, so the dialog
 * stays open until it is dismissed some other way.
 */
package com.rendalia.camera.internal;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import dotc.suposecurity.info.AppEntity;

import li.huang.suposecurity.R;

public class ScanTransferDialog extends Dialog {

	private final String tag = "ScanTransferDialog";
	private Activity activity = null;
	private AppEntity.ProcessType processType;
	private String text;

	public ScanTransferDialog(Activity context, AppEntity.ProcessType type, String text) {
		super(context, R.style.transfer);
		this.activity = context;
		this.text = text;
		this.processType = type;

		// Window gravity and animation style are set in the constructor so they apply from the
		// first show.
		final Window window = getWindow();
		if (window != null) {
			window.setGravity(Gravity.BOTTOM);
			window.setWindowAnimations(R.style.DialogBottom);
		}
	}
	/**
	 * Skips dismissing when the owning activity is finishing, and does nothing if the dialog is
	 * already hidden.
	 */
	Runnable dismissRunnable = new Runnable() {
		@Override public void run() {
			if (getWindow() != null && isShowing()) {
				if (activity.isFinishing()) {
					return;
				}
				dismiss();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated through the activity rather than the dialog context, with no parent.
		View root = LayoutInflater.from(activity).inflate(R.layout.dialog_scan_transfer, null);
		setContentView(root);
		bindViews(root);
	}

	private TextView typeView;
	private TextView resultView;
	private View mainView;
	private View animatorView;

	private void bindViews(View root) {
		typeView = (TextView) root.findViewById(R.id.transfer_type);
		resultView = (TextView) root.findViewById(R.id.transfer_result);
		mainView = root.findViewById(R.id.transfer_main);
		animatorView = root.findViewById(R.id.transfer_animator);

		// Branches on the enum's ordinal, not its constant names, so reordering ProcessType
		// changes which branch runs. Ordinals 3 and 4 only replace the type text when text is
		// non-empty; 0 to 2 show the safety string and put text in a result view that starts
		// hidden; any other ordinal keeps the layout defaults.
		switch (processType.ordinal()) {
			case 3:
				if (!TextUtils.isEmpty(text)) {
					typeView.setText(text);
				}
				break;
			case 4:
				if (!TextUtils.isEmpty(text)) {
					typeView.setText(text);
				}
				break;
			case 0:
			case 1:
			case 2:
				String security = activity.getResources().getString(R.string.result_state_safety);
				typeView.setText(security);
				if (!TextUtils.isEmpty(text)) {
					resultView.setText(text);
					resultView.setVisibility(View.VISIBLE);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Created as the dialog is built, so its Looper is the one on the constructing thread.
	 */
	Handler handler = new Handler();
	com.facebook.rebound.SpringSystem springSystem = com.facebook.rebound.SpringSystem.create();

	public void cancelPendingDismiss() {
		handler.removeCallbacks(dismissRunnable);
	}

	@Override
	public void show() {
		super.show();
		startEntranceSpring();
		// The dismissal is posted after the spring starts; calling cancelPendingDismiss before the
		// 1500 ms pass keeps the dialog open.
		handler.postDelayed(dismissRunnable, 1500);
	}

	private void startEntranceSpring() {
		final com.facebook.rebound.Spring spring = springSystem.createSpring();
		// The spring goes from 0.5 to 0 with tension 70 and friction 3, so the scale starts at 1 −
		// 0.5 × 0.5 = 0.75 and settles at 1.0 with a bouncy overshoot.
		spring.setCurrentValue(0.5d);
		spring.setSpringConfig(com.facebook.rebound.SpringConfig.fromOrigamiTensionAndFriction(70, 3)).addListener(new com.facebook.rebound.SpringListener() {
			@Override public void onSpringUpdate(com.facebook.rebound.Spring spring) {
				// Scale is 1 − 0.5 × spring.getCurrentValue(): 0 gives 1.0, and 1 gives 0.5.
				final float value = 1.0f - 0.5f * ((float) spring.getCurrentValue());
				mainView.setScaleX(value);
				mainView.setScaleY(value);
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
