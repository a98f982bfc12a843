/*
 * Builds a layered download button in code: a horizontal progress bar filling the frame, a centred
 * icon and text on top, and a cancel text at the right edge. setStatus, setProgress and the show
 * methods change which of these are visible and what the text says. buttonText remembers the idle
 * label so the not-started and download states can restore it after the text showed a percentage
 * or a count. Taps on the whole bar and on cancel each fire a pair of listener callbacks.
 */
package com.rendalia.camera.widgets;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rendalia.camera.R;

/**
 * The download bar at the bottom of the store's detail screens: a button with an icon and a text
 * over the download progress, and a cancel text while a download runs. A tap on the bar is a
 * download click, a tap on cancel a cancel click.
 */
public class DownLoadBottomProgressView extends FrameLayout {

    /**
     * setStatus acts on NOT_START, PAUSE and FINISH; STARTING only shows the cancel text and
     * leaves the progress and text as they are.
     */
    public enum Status {
        NOT_START, STARTING, PAUSE, FINISH
    }

    /** The screens implement the pair of callbacks they need. */
    public interface OnClickProgressBarListener {
        /**
         * Every callback has an empty default, so a screen overrides only the ones it uses; each
         * tap fires both methods of its pair.
         */
        default void onDownloadClick() {
        }

        default void onButtonClick() {
        }

        default void onCancelClick() {
        }

        default void onCancel() {
        }
    }

    private final ProgressBar progressBar;
    private final ImageView iconView;
    private final TextView textView;
    private final TextView cancelView;
    /**
     * The idle label, shown again by NOT_START and showDownloadState; it starts as the download
     * string and is replaced by setBottomText and setButtonText.
     */
    private CharSequence buttonText;
    private OnClickProgressBarListener listener;

    public DownLoadBottomProgressView(Context context) {
        this(context, null);
    }

    public DownLoadBottomProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(ContextCompat.getColor(context, R.color.store_poster_num_pink));
        // The horizontal style gives a fillable bar; with the maximum of 100, the progress values
        // are percentages.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LinearLayout center = new LinearLayout(context);
        center.setGravity(Gravity.CENTER_VERTICAL);
        iconView = new ImageView(context);
        textView = new TextView(context);
        textView.setTextColor(0xffffffff);
        center.addView(iconView);
        center.addView(textView);
        addView(center, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        cancelView = new TextView(context);
        cancelView.setTextColor(0xffffffff);
        cancelView.setText(R.string.store_down_load_cancel);
        // The cancel tap calls both cancel callbacks, onCancelClick first and then onCancel.
        cancelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancelClick();
                    listener.onCancel();
                }
            }
        });
        addView(cancelView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
        buttonText = context.getString(R.string.store_item_download);
        // Puts the freshly built view into its idle look: progress 0, the download label and no
        // cancel text.
        setStatus(Status.NOT_START);
    }

    /**
     * The click handler on the whole bar is installed only here, so before a listener is set a tap
     * on the bar does nothing. The handler reads the field on each tap, so it always uses the
     * latest listener.
     */
    public void setOnClickProgressBarListener(OnClickProgressBarListener l) {
        listener = l;
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDownloadClick();
                    listener.onButtonClick();
                }
            }
        });
    }

    public void setStatus(Status status) {
        // Every status sets the cancel visibility first, so the cancel text shows only while
        // STARTING.
        cancelView.setVisibility(status == Status.STARTING ? VISIBLE : GONE);
        switch (status) {
            case NOT_START:
                progressBar.setProgress(0);
                textView.setText(buttonText);
                break;
            case PAUSE:
                textView.setText(R.string.store_down_load_paused);
                break;
            case FINISH:
                showUseState();
                break;
            default:
                break;
        }
    }

    /**
     * The fraction is dropped for both the bar and the label, so 42.9 shows as 42 and "42%".
     */
    public void setProgress(float percent) {
        progressBar.setProgress((int) percent);
        textView.setText((int) percent + "%");
    }

    public void setProgressCount(int done, int total) {
        // Integer arithmetic truncates, and a total of 0 gives 0 instead of dividing by zero. For
        // example, 3 of 8 fills the bar to 37 and reads "3/8".
        progressBar.setProgress(total == 0 ? 0 : done * 100 / total);
        textView.setText(done + "/" + total);
    }

    /**
     * Behaves the same as setButtonText: the text is shown now and also kept as the label that
     * later resets bring back.
     */
    public void setBottomText(String text) {
        buttonText = text;
        textView.setText(text);
    }

    public void setButtonText(String text) {
        buttonText = text;
        textView.setText(text);
    }

    /**
     * Returns what the label shows now, which may be a percentage, a count or the "use" text
     * rather than the stored buttonText.
     */
    public CharSequence getButtonText() {
        return textView.getText();
    }

    public void setDownLoadIconRes(int resId) {
        iconView.setImageResource(resId);
        // Setting an icon also makes it visible again after showUseState has hidden it.
        iconView.setVisibility(VISIBLE);
    }

    /** Downloaded: the bar now reads "use". */
    public void showUseState() {
        // Fills the bar and hides the icon and the cancel text, so nothing in the finished state
        // invites another download or a cancel.
        progressBar.setProgress(100);
        iconView.setVisibility(GONE);
        cancelView.setVisibility(GONE);
        textView.setText(R.string.store_poster_download_use);
    }

    /**
     * Undoes showUseState: it empties the bar, shows the icon and restores the stored label, but
     * leaves the cancel visibility unchanged.
     */
    public void showDownloadState() {
        progressBar.setProgress(0);
        iconView.setVisibility(VISIBLE);
        textView.setText(buttonText);
    }
}
