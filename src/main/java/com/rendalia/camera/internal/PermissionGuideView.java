/*
 * Full-screen guide that loops an animated hint. A hand slides over a first panel while a
 * highlight grows and that panel fades. The hand then moves to a second panel and slides again,
 * the toggle image switches to open, and the hand and second panel fade out before everything
 * resets. runGuideAnimation builds the steps and chains them through listeners, and resetGuide
 * restores the start layout and queues the next pass 1000 ms later on the shared Handler. Attach
 * and detach start and stop the loop through guideStopped. The OK button, the back or menu keys,
 * and a home or recent-apps broadcast all report dismissal to the DismissListener.
 */
package com.rendalia.camera.internal;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.rendalia.camera.R;

public class PermissionGuideView extends LinearLayout {
    private Context context;
    private ImageView handView;
    private Button okButton;
    private View rootView;
    private RelativeLayout layoutOne;
    private RelativeLayout layoutTwo;
    private ImageView selectedPartBg;
    private ImageView toggleCameraView;
    private DismissListener dismissListener;
    /**
     * Every delayed step is posted here, so clearing it on detach cancels both the pending
     * step-two start and the next loop.
     */
    private Handler handler = new Handler();
    /**
     * True while detached, so resetGuide stops rescheduling; reattaching clears it and restarts
     * from the reset layout.
     */
    private boolean guideStopped;

    public void setOnPopViewDimissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public interface DismissListener {
        void onDismiss();

    }

    public PermissionGuideView(Context context) {
        super(context);
        this.context = context;
        initViews();
        // The first pass starts at construction, before the view is attached, and the inflated
        // layout is then added to fill this LinearLayout.
        startAnimation();

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(rootView, params);

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The receiver is registered on every attach and unregistered on every detach, so the two
        // calls stay paired.
        registerHomeKeyReceiver();
        // Only a view that was detached before restarts here; the first attach relies on the pass
        // begun in the constructor.
        if (guideStopped) {
            guideStopped = false;
            resetGuide();
        }

    }

    private void registerHomeKeyReceiver() {
        // ACTION_CLOSE_SYSTEM_DIALOGS carries a reason extra that tells which system key closed
        // the dialogs.
        IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        getContext().registerReceiver(homeKeyReceiver, homeFilter);

    }

    // Dismisses the guide when the home or recent-apps key is pressed
    private BroadcastReceiver homeKeyReceiver = new BroadcastReceiver() {
        // Extra key and reason values read from the close-system-dialogs broadcast.
        final String SYSTEM_DIALOG_REASON_KEY = "reason";
        final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
        final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                // Broadcasts without a reason are ignored, as are reasons other than the home and
                // recent-apps keys.
                if (reason != null) {
                    if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)
                            || reason.equals(SYSTEM_DIALOG_REASON_RECENT_APPS)) {
                        notifyDismiss();
                    }
                }
            }
        }

    };

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getContext().unregisterReceiver(homeKeyReceiver);
        guideStopped = true;
        // Drops the pending delayed steps, so no pass runs while the view is off screen.
        handler.removeCallbacksAndMessages(null);

    }

    private void initViews() {
        rootView = LayoutInflater.from(context).inflate(
                R.layout.dialog_permission_guide, null);
        layoutOne = (RelativeLayout) rootView.findViewById(R.id.rl_view_one);
        layoutTwo = (RelativeLayout) rootView.findViewById(R.id.rl_view_two);
        okButton = (Button) rootView.findViewById(R.id.btn_ok);
        handView = (ImageView) rootView.findViewById(R.id.iv_hand);
        selectedPartBg = (ImageView) rootView
                .findViewById(R.id.iv_selected_part_bg);
        toggleCameraView = (ImageView) rootView
                .findViewById(R.id.iv_toggle_camera);
        okButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                notifyDismiss();

            }
        });

    }

    private void startAnimation() {
        runGuideAnimation();

    }

    // Chains the hand/highlight animations; the last step restarts the sequence via resetGuide()
    private void runGuideAnimation() {
        // Step 1: the hand moves right and down together over 500 ms to the first targets.
        // Dimensions are truncated to whole pixels. Only this set starts at once; every later step
        // starts from a listener.
        ObjectAnimator translationOne = ObjectAnimator
                .ofFloat(
                        handView,
                        "translationX",
                        new float[]{
                                0,
                                (int) getResources().getDimension(
                                        R.dimen.permission_first_left)});
        ObjectAnimator translationTwo = ObjectAnimator
                .ofFloat(
                        handView,
                        "translationY",
                        new float[]{
                                0,
                                (int) getResources().getDimension(
                                        R.dimen.permission_first_top)});

        final AnimatorSet moveTogetherOne = new AnimatorSet();
        moveTogetherOne.playTogether(translationOne, translationTwo);
        moveTogetherOne.setDuration(500);
        moveTogetherOne.start();

        // Both translations of the second move start from 0. This drops the offset left by step 1,
        // so the hand moves relative to the new margins set before this step.
        ObjectAnimator translationThree = ObjectAnimator
                .ofFloat(
                        handView,
                        "translationX",
                        new float[]{
                                0,
                                (int) getResources().getDimension(
                                        R.dimen.permission_second_right)});
        ObjectAnimator translationFour = ObjectAnimator
                .ofFloat(
                        handView,
                        "translationY",
                        new float[]{
                                0,
                                (int) getResources().getDimension(
                                        R.dimen.permission_second_top)});

        final AnimatorSet moveTogetherTwo = new AnimatorSet();
        moveTogetherTwo.playTogether(translationThree, translationFour);
        moveTogetherTwo.setDuration(500);

        // The highlight grows from 1x to 10x on both axes over 400 ms, while panel one fades out
        // over the same time.
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(selectedPartBg, "scaleX", new float[]{1, 10});
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(selectedPartBg, "scaleY", new float[]{1, 10});

        final AnimatorSet scaleSet = new AnimatorSet();
        scaleSet.playTogether(scaleXAnimator, scaleYAnimator);
        scaleSet.setDuration(400);

        final ObjectAnimator viewOneAlpha = ObjectAnimator.ofFloat(layoutOne, "alpha", new float[]{1.0f, 0f});
        viewOneAlpha.setDuration(400);

        final ObjectAnimator viewTwoAlpha = ObjectAnimator.ofFloat(layoutTwo, "alpha", new float[]{1.0f, 0f});
        viewTwoAlpha.setDuration(400);
        // This is a view Animation rather than an animator, so it does not change the hand's alpha
        // property. The hand draws fully opaque again afterwards, which is why its end listener
        // sets INVISIBLE.
        final AlphaAnimation handAlphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        handAlphaAnimation.setDuration(500);

        moveTogetherOne.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // After step 1, a 300 ms pause, then the highlight growth and the fade of panel
                // one start together and the highlight is made visible.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scaleSet.start();
                        viewOneAlpha.start();
                        selectedPartBg.setVisibility(View.VISIBLE);
                    }
                }, 300);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        scaleSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The highlight is hidden once fully grown, and resetGuide does not touch it, so
                // it shows again only in the next pass.
                selectedPartBg.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        viewOneAlpha.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

                // Once panel one has faded, the hand's margins are moved to the second position,
                // panels are swapped and the second move starts.
                RelativeLayout.LayoutParams handViewLayoutParams = (RelativeLayout.LayoutParams) handView.getLayoutParams();
                handViewLayoutParams.rightMargin = (int) getResources().getDimension(R.dimen.permission_hand_right);
                handViewLayoutParams.bottomMargin = (int) getResources().getDimension(R.dimen.permission_hand_bottom);

                handView.setLayoutParams(handViewLayoutParams);

                layoutOne.setVisibility(View.INVISIBLE);
                layoutTwo.setVisibility(View.VISIBLE);
                moveTogetherTwo.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        moveTogetherTwo.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // At the end of the second move the hand gets its final margins, the toggle image
                // switches to open, and the hand fades out.
                RelativeLayout.LayoutParams handViewLayoutParams = (RelativeLayout.LayoutParams) handView.getLayoutParams();
                handViewLayoutParams.rightMargin = (int) getResources().getDimension(R.dimen.permission_hand_right);
                handViewLayoutParams.bottomMargin = (int) getResources().getDimension(R.dimen.permission_hand_bottom_two);

                handView.setLayoutParams(handViewLayoutParams);
                toggleCameraView.setImageResource(R.drawable.lock_toggle_open);


                handView.startAnimation(handAlphaAnimation);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        viewTwoAlpha.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Last step: hide panel two and reset, which queues the next loop unless the view
                // is detached.
                layoutTwo.setVisibility(INVISIBLE);
                resetGuide();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        handAlphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                handView.setVisibility(INVISIBLE);
                // Panel two fades only after the hand has faded and been hidden.
                viewTwoAlpha.start();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    /**
     * Restores the starting layout: hand visible at its default margins, toggle closed, and panel
     * one visible. Both panels are made opaque again because the alpha animators left them at 0.
     */
    private void resetGuide() {
        handView.setVisibility(VISIBLE);
        RelativeLayout.LayoutParams handViewLayoutParams = (RelativeLayout.LayoutParams) handView.getLayoutParams();
        handViewLayoutParams.rightMargin = (int) getResources().getDimension(R.dimen.permission_default_hand_right);
        handViewLayoutParams.bottomMargin = (int) getResources().getDimension(R.dimen.permission_default_hand_bottom);

        handView.setLayoutParams(handViewLayoutParams);
        toggleCameraView.setImageResource(R.drawable.lock_toggle_close);
        layoutOne.setVisibility(VISIBLE);

        layoutOne.setAlpha(1.0f);
        layoutTwo.setAlpha(1.0f);

        // The loop ends while the view is detached; otherwise each pass schedules the next one
        // 1000 ms after the reset.
        if (guideStopped) {
            return;
        }
        // Pending callbacks are cleared first, so only one next pass is ever queued, for example
        // when attaching and the end of an animation both reset.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                runGuideAnimation();
            }
        }, 1000);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Reacts to every key event with these codes, key-down and key-up alike.
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_MENU:
                notifyDismiss();
                break;
            default:
                break;
        }
        // After dismissal is reported, the key event still goes on to the default handling.
        return super.dispatchKeyEvent(event);
    }

    private void notifyDismiss() {
        // All three dismissal paths end here and call the listener set through
        // setOnPopViewDimissListener.
        dismissListener.onDismiss();
    }
}
