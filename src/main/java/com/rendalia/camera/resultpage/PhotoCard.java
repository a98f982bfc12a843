/*
 * Drives a result page card that shows a saved photo, plays a completion animation and offers
 * sharing. After initViews, a delayed handler message starts a 2.5 s linear fill of the progress
 * view while two circle images pulse. Once the view reports progress 100 in process, the card
 * container flips, the handler tells the progress view to finish, and its FINISHED state swings
 * the save label in and bounces the four share icons. The handler and the progress field are the
 * shared state that sequences these steps. Sharing either opens one app's image/jpeg send activity
 * directly or lists every such target in a dialog, logging an analytics event first.
 */
package com.rendalia.camera.resultpage;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.rendalia.camera.CameraApp;
import com.rendalia.camera.R;
import com.rendalia.camera.adapters.ShareIntentListAdapter;
import com.rendalia.camera.widgets.CompleteProcessView;
import com.rendalia.camera.internal.Analytics2;
import com.rendalia.camera.internal.BaseViewHolder;
import com.rendalia.camera.internal.InterstitialAdManager;
import com.rendalia.camera.internal.PhotoCardData;
import com.rendalia.camera.internal.ShareDialog;
import com.rendalia.camera.internal.ToastUtils;

import java.io.File;
import java.util.List;

/**
 * The view holder's data supplies photoPath, which is decoded for the thumbnail and the
 * full-screen preview and sent as the shared file.
 */
public class PhotoCard extends BaseViewHolder<PhotoCardData> {

    /**
     * initViews looks these views up itself with findViewById, so they are set whether or not
     * annotation binding has run.
     */
    @BindView(R.id.first)
    ImageView firstCicle;
    @BindView(R.id.secend)
    ImageView secendCircle;
    @BindView(R.id.process)
    CompleteProcessView process;
    /**
     * Makes startProgress run its fill animation at most once, even if message 4 is delivered more
     * than once.
     */
    boolean animationStarted = false;
    ImageView shareImage;
    @BindView(R.id.rl_vp)
    RelativeLayout rl_vp;
    View saveView;
    ImageView imageView1, imageView2, imageView3, imageView4;
    /**
     * Mirrors the fill animator's current value from 0 to 100. The handler and scaleIn read it to
     * decide whether circle pulses continue.
     */
    float progress = 0;
    /**
     * Message codes: 4 starts the fill, 1 and 2 pulse the first and second circle, and 3 finishes
     * the progress view. Codes 1 and 2 are ignored once progress reaches 100, so late pulse
     * messages do nothing.
     */
    Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 4) {
                startProgress();
            } else if (message.what == 3) {
                finishProgress();
                // Drops any pending pulse or start messages so no circle animation restarts after
                // the finish step.
                handler.removeCallbacksAndMessages(null);
            } else if (!(progress >= 100)) {
                switch (message.what) {
                    case 1:
                        scaleIn(firstCicle);
                        break;
                    case 2:
                        scaleIn(secendCircle);
                        break;

                }
            }
            return false;
        }
    });
    /**
     * Selects the analytics event in reportShare. 0 means editor and 1 means collage; any other
     * value logs nothing.
     */
    private int resultType;

    public PhotoCard(Context context, PhotoCardData data, int type) {
        super(context, data);
        resultType = type;
    }

    @Override
    protected void createView(ViewGroup rootView) {
        // Inflated with the application context and no parent, so layout params from the XML root
        // are not applied against a container.
        this.rootView = LayoutInflater.from(CameraApp.getInstance()).inflate(R.layout.save_share_view, null);
    }

    @Override
    protected void bindData() {

    }
    @Override
    public void initViews() {
        shareImage = (ImageView) rootView.findViewById(R.id.iv_show);
        process = (CompleteProcessView) rootView.findViewById(R.id.process);
        rl_vp = (RelativeLayout) rootView.findViewById(R.id.rl_vp);
        saveView = rootView.findViewById(R.id.tv_save);
        firstCicle = (ImageView) rootView.findViewById(R.id.first);
        secendCircle = (ImageView) rootView.findViewById(R.id.secend);
        firstCicle.setVisibility(View.INVISIBLE);
        secendCircle.setVisibility(View.INVISIBLE);
        // BitmapFactory.decodeFile returns null for an unreadable file, which leaves the image
        // view empty rather than failing.
        if (!TextUtils.isEmpty(data.photoPath)) {
            Bitmap bm = BitmapFactory.decodeFile(data.photoPath);
            shareImage.setImageBitmap(bm);
        }
        imageView1 = (ImageView) rootView.findViewById(R.id.iv_share_facebook);
        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToPackage("com.facebook.katana");
            }
        });
        imageView2 = (ImageView) rootView.findViewById(R.id.iv_share_twitter);
        imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToPackage("com.twitter.android");
            }
        });
        imageView3 = (ImageView) rootView.findViewById(R.id.iv_share_instagram);
        imageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToPackage("com.instagram.android");
            }
        });
        imageView4 = (ImageView) rootView.findViewById(R.id.iv_share_more);
        imageView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareChooser();
            }
        });
        // Second half of the sequence: a progress of 100 in the INPROCESS state pins the second
        // circle and flips the card. The later FINISHED state, reached through finishProgress,
        // reveals and rotates the save label.
        process.setmIProcessState(new CompleteProcessView.IProcessState() {
            @Override
            public void onStateChanged(int process, CompleteProcessView.ProcessState processState) {
                if (processState == CompleteProcessView.ProcessState.FINISHED) {
                    saveView.setVisibility(View.VISIBLE);
                    rotateViewY(saveView, 270, 360);

                } else if (processState == CompleteProcessView.ProcessState.INPROCESS) {
                    if (process >= 100) {
                        secendCircle.clearAnimation();
                        secendCircle.setVisibility(View.VISIBLE);
                        flipCard();
                    }
                }
            }

        });
        ((RelativeLayout) rootView.findViewById(R.id.rl_share_print)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context != null) {
                    showShareChooser();
                }
            }
        });
        // The 300 ms delay before the fill gives the card time to appear. With it, the first
        // circle starts pulsing at about 300 ms and the second at about 600 ms, and the fill
        // reaches 100 at about 2800 ms.
        handler.sendEmptyMessageDelayed(4, 300);
        shareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a new full-screen preview dialog on every tap. The flags and MATCH_PARENT
                // size are set after show() because the window attributes are applied to the shown
                // window.
                View contentView = inflater.inflate(R.layout.dialog_photo, null);
                final Dialog dialog = new Dialog(context, R.style.PopupDialog);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(contentView);
                dialog.setCancelable(true);
                if (dialog != null && !dialog.isShowing()) {
                    dialog.show();
                    dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

                    WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                    params.width = WindowManager.LayoutParams.MATCH_PARENT;
                    params.height = WindowManager.LayoutParams.MATCH_PARENT;
                    dialog.getWindow().setAttributes(params);
                }
                final ImageView ivpop = (ImageView) contentView.findViewById(R.id.preview_photo);
                final ImageView ivpop1 = (ImageView) contentView.findViewById(R.id.preview_photo1);
                if (!TextUtils.isEmpty(data.photoPath)) {
                    Bitmap bm = BitmapFactory.decodeFile(data.photoPath);
                    if(bm != null) {
                        // Chooses the preview view by orientation: a 1600x1200 bitmap goes to the
                        // landscape view. A 1200x1600 or square bitmap goes to the second view,
                        // which is made visible only in that case.
                        if(bm.getWidth() > bm.getHeight()) {
                            ivpop.setImageBitmap(bm);
                        } else {
                            ivpop1.setVisibility(View.VISIBLE);
                            ivpop1.setImageBitmap(bm);
                        }
                    }

                }
                contentView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // Requests an interstitial ad each time the preview is opened.
                InterstitialAdManager.getInstance().loadInterstitialAd("82006");
            }
        });
    }

    void startProgress() {
        if (!animationStarted) {
            animationStarted = true;
            // Fills linearly from 0 to 100 over 2500 ms, so progress advances 4 units every 100
            // ms. Each update casts the value to int for the progress view.
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 100);
            valueAnimator.setDuration(2500);
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator1) {
                    progress = (float) valueAnimator1.getAnimatedValue();
                    process.setProgress((int) progress);
                }
            });
            valueAnimator.start();
            // Starts the two circle pulses 300 ms apart. Each pulse then reposts its own message
            // from scaleIn until progress reaches 100.
            handler.sendEmptyMessage(1);
            handler.sendEmptyMessageDelayed(2, 300);
        }
    }


    void finishProgress() {
        process.finish();

    }

    /**
     * Moves the view up then down by a tenth of its height and back to rest over 400 ms.
     * getHeight() is an int, so the offset is integer-divided; a 48 px icon moves 4 px each way.
     */
    void bounceView(final View view, long delay) {
        float y = view.getTranslationY();
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", new float[]{0, y - view.getHeight() / 10, y + view.getHeight() / 10, 0});
        animator.setDuration(400);
        animator.setInterpolator(new LinearInterpolator());
        animator.setStartDelay(delay);
        animator.start();

    }

    /**
     * Spins the card container one full turn around the X axis in 400 ms. It ends at 360, which
     * looks the same as 0, so the card comes to rest upright.
     */
    void flipCard() {
        ValueAnimator animator = ValueAnimator.ofFloat(0, 360);
        animator.setDuration(400);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float angle = (float) valueAnimator.getAnimatedValue();
                rl_vp.setRotationX(angle);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animator) {
                // Forces the first circle to full scale and opacity at the flip's start, in case a
                // pulse left it shrunk or faded.
                firstCicle.setVisibility(View.VISIBLE);
                firstCicle.setScaleX(1.0f);
                firstCicle.setAlpha(1.0f);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Only after the flip completes does message 3 finish the progress view, so the
                // finished state follows the flip.
                handler.sendEmptyMessage(3);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animator.start();
    }

    void rotateViewY(final View view, int startAngle, int endAngle) {
        // Used from 270 to 360, so the view starts edge-on and turns into full view over 400 ms.
        ValueAnimator animator = ValueAnimator.ofFloat(startAngle, endAngle);
        animator.setDuration(400);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                float angle = (float) animator.getAnimatedValue();
                view.setRotationY(angle);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {


            }

            @Override
            public void onAnimationEnd(Animator animator) {
                handler.sendEmptyMessage(5);
                // Staggers the four share icons by 50 ms each, so the bounce runs from the first
                // icon to the last.
                bounceView(imageView1, 0);
                bounceView(imageView2, 50);
                bounceView(imageView3, 100);
                bounceView(imageView4, 150);

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animator.start();
    }

    /**
     * One pulse: scale and alpha rise together from 0 to 1 over 500 ms, and the view is hidden at
     * the end.
     */
    void scaleIn(final View view) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1.0f);
        valueAnimator.setDuration(500);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator1) {
                float r = (float) valueAnimator1.getAnimatedValue();
                view.setScaleX(r);
                view.setScaleY(r);
                view.setAlpha(r);
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animator) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                view.setVisibility(View.INVISIBLE);
                // Each pulse posts its own message again when it ends, so a circle pulses every
                // 500 ms until progress reaches 100. After that the first circle is left fully
                // shown instead, and the second stays pinned visible.
                if (progress >= 100) {
                    secendCircle.setVisibility(View.VISIBLE);
                    firstCicle.clearAnimation();
                    firstCicle.setVisibility(View.VISIBLE);
                    firstCicle.setAlpha(1.0f);
                    firstCicle.setScaleX(1.0f);
                } else {
                    if (view == firstCicle) {
                        handler.sendEmptyMessage(1);
                    } else {
                        handler.sendEmptyMessage(2);
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                // A cancelled pulse hides the view but posts no new message, so that circle stops
                // pulsing.
                view.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        valueAnimator.start();
    }

    /**
     * Logs the share, then checks whether the package is installed through its launch intent. It
     * uses the first image/jpeg send target whose lowercased package name starts with the given
     * name. If the app is installed but exposes no such target, nothing is started and no message
     * is shown.
     */
    private void shareToPackage(String packageName) {
        reportShare();
        PackageManager pm = context.getPackageManager();
        Intent launchIntent = pm.getLaunchIntentForPackage(packageName);
        if (launchIntent != null) {
            List<ResolveInfo> apps = queryShareTargets();
            for (ResolveInfo app : apps) {
                if (app.activityInfo.packageName.toLowerCase().startsWith(packageName)) {
                    shareVia(app);
                    break;
                }
            }

        } else {
            ToastUtils.showToast(context, context.getString(R.string.app_not_installed));
        }
    }

    /**
     * Shows the chooser only when at least one send target exists. With an empty list, the share
     * is still logged but no dialog appears.
     */
    private void showShareChooser() {
        reportShare();
        final List<ResolveInfo> installedShareIntents = queryShareTargets();
        if (installedShareIntents != null && installedShareIntents.size() != 0) {
            final ShareDialog shareDialog = new ShareDialog(context);
            shareDialog.setOnCancelClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    shareDialog.dismiss();
                }
            });
            final ShareIntentListAdapter adapter = new ShareIntentListAdapter(context, installedShareIntents.toArray());
            adapter.setOnItemClickListener(new ShareIntentListAdapter.ItemClickListener() {
                @Override
                public void onItemClick(ResolveInfo resolveInfo) {
                    shareVia(resolveInfo);
                    shareDialog.dismiss();
                }
            });
            shareDialog.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            shareDialog.show();

        }
    }

    /**
     * Queries every activity that accepts ACTION_SEND with an image/jpeg type. The flags are 0, so
     * no extra filtering is applied.
     */
    private List<ResolveInfo> queryShareTargets() {
        Intent targetsQuery = new Intent(Intent.ACTION_SEND);
        targetsQuery.setType("image/jpeg");
        PackageManager pm = context.getPackageManager();
        return pm.queryIntentActivities(targetsQuery, 0);
    }

    /**
     * Targets the chosen activity by explicit class name and attaches the photo as a file Uri
     * stream.
     */
    private void shareVia(ResolveInfo appInfo) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setClassName(appInfo.activityInfo.packageName,
                appInfo.activityInfo.name);
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(data.photoPath)));
        shareIntent.setType("image/jpeg");
        // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when context is not an Activity.
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        try {
            context.startActivity(shareIntent);

        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Each share tap, whether to a direct app or through the chooser, logs at most one event,
     * chosen by resultType.
     */
    public void reportShare() {
        if(resultType != -1) {
            switch (resultType) {
                case 0:
                    Analytics2.getInstance().logEvent("editor_result_share", "");
                    break;
                case 1:
                    Analytics2.getInstance().logEvent("collage_result_share", "");
                    break;
            }
        }
    }
}
