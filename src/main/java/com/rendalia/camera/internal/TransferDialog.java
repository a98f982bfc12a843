/*
 * Shows a result dialog for one ProcessType: it fills the text views by type, pulses an icon 100
 * ms after show and dismisses itself at 1500 ms, then calls OnFinishListener. If the dialog has no
 * window, show only calls the listener. Its handler uses the main Looper, so both delayed tasks
 * run on the UI thread whichever thread calls show. The constructor is protected, so instances
 * come from subclasses or this package.
 */
package com.rendalia.camera.internal;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import dotc.function.cpucool.R;
import dotc.function.cpucool.appentity.AppEntity;

public class TransferDialog extends Dialog {

	private Context context;

	private AppEntity.ProcessType processType;

	private TextView typeView;

	private TextView resultView;

	private View mainView;

	private View animatorView;

	private String transferText;

	private OnFinishListener listener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The context is taken from the dialog itself and is then used to inflate the layout and
		// load strings in bindViews.
		context = getContext();
		final View contentView = LayoutInflater.from(context).inflate(
				R.layout.dialog_scan_transfer, null);
		setContentView(contentView);

		bindViews(contentView);
	}

	private void bindViews(View root) {
		typeView = (TextView) root.findViewById(R.id.transfer_type);
		resultView = (TextView) root.findViewById(R.id.transfer_result);
		mainView = root.findViewById(R.id.transfer_main);
		animatorView = root.findViewById(R.id.transfer_animator);

		// The three non-scan types only replace the type text, and only when text is non-empty;
		// the three scan types show the safety string and reveal the result view when text is
		// non-empty.
		switch (processType) {
			case CPU_COOLER:
				if (!TextUtils.isEmpty(transferText)) {
					typeView.setText(transferText);
				}
				break;
			case BATTERY:
				if (!TextUtils.isEmpty(transferText)) {
					typeView.setText(transferText);
				}
				break;
			case CLEAN:
				if (!TextUtils.isEmpty(transferText)) {
					typeView.setText((transferText));
				}
				break;
			case SECURITY_SCAN:
			case DEEP_SCAN:
			case PRIVACY_CLEAN:
				final String security = context.getResources().getString(
						R.string.result_state_safety);
				typeView.setText(security);
				if (!TextUtils.isEmpty(transferText)) {
					resultView.setText(transferText);
					resultView.setVisibility(View.VISIBLE);
				}
				break;
			default:
				break;
		}
	}

	Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Removes only the pending dismissal; the animation runnable still runs, and onFinished is not
	 * called unless something else dismisses and notifies.
	 */
	public void cancelPendingDismiss() {
		handler.removeCallbacks(dismissTask);
	}

	/**
	 * Dismisses first and then notifies, so the listener runs after the dialog is gone; the
	 * listener must not be null.
	 */
	private Runnable dismissTask = new Runnable() {
		@Override public void run() {
			dismiss();
			listener.onFinished();
		}
	};

	@Override
	public void show() {
		// With no window the dialog is never shown and the listener is told at once that it
		// finished, so callers always get one onFinished in either branch unless the dismissal is
		// cancelled.
		if (getWindow() == null) {
			listener.onFinished();
		} else {
			super.show();
			handler.postDelayed(new Runnable() {
				@Override public void run() {
					playAnimation();
				}
			}, 100);
			handler.postDelayed(dismissTask, 1500);
		}
	}

	private void playAnimation() {
		// Each axis goes 1.0 → 1.3 → 1.0 over 400 ms at constant speed, and both animators start
		// together so the view keeps its proportions.
		final ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(animatorView, "scaleX",
				new float[] { 1.0f, 1.3f, 1.0f });
		final ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(animatorView, "scaleY",
				new float[] { 1.0f, 1.3f, 1.0f });
		final AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.setDuration(400);
		animatorSet.setInterpolator(new LinearInterpolator());
		animatorSet.play(objectAnimatorX).with(objectAnimatorY);
		animatorSet.start();
	}

	protected TransferDialog(Context context, AppEntity.ProcessType processType, String transferText,
			OnFinishListener listener) {
		super(context);
		this.processType = processType;
		this.transferText = transferText;
		this.listener = listener;
	}

	public interface OnFinishListener {
		void onFinished();
	}
}
