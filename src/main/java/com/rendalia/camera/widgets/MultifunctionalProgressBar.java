/*
 * Shows one download control as a horizontal progress bar filling the whole frame, with an icon
 * and a text centred on top of it. Each show…State method sets the status field and the matching
 * look, and updateProgress moves the bar and its percentage text. A tap hands the status held at
 * that moment to the registered listener, which decides what to do next.
 */
package com.rendalia.camera.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rendalia.camera.R;
import com.rendalia.camera.beans.store.DownLoadStatus;

/**
 * The small download button of a poster in the store's list: download (icon and text),
 * downloading (progress), paused, finished ("use"). A tap reports the state it was in.
 */
public class MultifunctionalProgressBar extends FrameLayout {

    /**
     * Receives the state the control was in when tapped, not a state it is moving to.
     */
    public interface OnClickProgressBarListener {
        void onClick(DownLoadStatus current);
    }

    private final ProgressBar progressBar;
    private final ImageView iconView;
    private final TextView textView;
    private String downLoadContent = "";
    private DownLoadStatus status = DownLoadStatus.NO_START;
    private OnClickProgressBarListener listener;

    public MultifunctionalProgressBar(Context context) {
        this(context, null);
    }

    public MultifunctionalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A maximum of 100 makes every progress value a percentage, so updateProgress(35) fills 35
        // percent of the width and reads 35%.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LinearLayout center = new LinearLayout(context);
        center.setGravity(Gravity.CENTER_VERTICAL);
        iconView = new ImageView(context);
        textView = new TextView(context);
        center.addView(iconView);
        center.addView(textView);
        addView(center, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The status is read when the tap happens, so a listener that switches state inside
        // onClick does not change what this tap reported; with no listener the tap does nothing.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(status);
                }
            }
        });
    }

    public void setOnClickProgressBarListener(OnClickProgressBarListener l) {
        listener = l;
    }

    /**
     * Only showDownloadState reads this value, so set it before that call for the text to appear.
     */
    public void setDownLoadContent(String content) {
        downLoadContent = content;
    }

    public void setDownLoadImageViewRes(int resId) {
        iconView.setImageResource(resId);
    }

    public void showDownloadState() {
        status = DownLoadStatus.NO_START;
        progressBar.setProgress(0);
        iconView.setVisibility(VISIBLE);
        textView.setText(downLoadContent);
    }

    public void showDownloadingState() {
        status = DownLoadStatus.STARTING;
        iconView.setVisibility(GONE);
        // Shows the bar's current value rather than zero, so resuming after a pause continues from
        // the last reported percent.
        textView.setText(progressBar.getProgress() + "%");
    }

    public void showPausedState() {
        status = DownLoadStatus.PAUSE;
        textView.setText(R.string.store_down_load_paused);
    }

    public void showFinishedState() {
        status = DownLoadStatus.FINISH;
        progressBar.setProgress(100);
        iconView.setVisibility(GONE);
        textView.setText(R.string.store_poster_download_use);
    }

    public void updateProgress(int percent) {
        progressBar.setProgress(percent);
        textView.setText(percent + "%");
    }
}
