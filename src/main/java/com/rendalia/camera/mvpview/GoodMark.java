/*
 * Shows a three-step rating prompt as overlay dialogs. In the first dialog yes leads to the second
 * dialog and no to the third, each after a 2 second delay on the shared static handler. The second
 * dialog opens a store listing or falls through to the third, and the third opens FeedBackActivity
 * or records a refusal in preferences under "tag". All three dialogs are built the same way:
 * untitled, four fifths of the display width, and closable only through their buttons.
 */
package com.rendalia.camera.mvpview;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.rendalia.camera.R;
import com.rendalia.camera.widgets.setting.FeedBackActivity;
import com.rendalia.camera.internal.PrefUtils;

public class GoodMark {
    /** Android 8 and later take app overlays only as TYPE_APPLICATION_OVERLAY. */
    private static final int OVERLAY_TYPE = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
            ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;

    /**
     * Count of refusals in the third dialog during this process; it starts at 0 and is written to
     * preferences but never read back, so each new process counts from 1 again.
     */
    public static int tag=0;
    /**
     * Created when the class is first loaded, so it binds to that thread's Looper; the first use
     * must come from a thread with a Looper, such as the main thread, or the Handler constructor
     * throws.
     */
    public static Handler handler =new Handler();
    public static void verifyDialog1(final Context context) {
        /* @setContentView 设置自定义Dialog的 **/
        final Dialog dialog = new Dialog(context, R.style.PopupDialog);
        // The feature has to be requested before setContentView, since Android rejects feature
        // requests made after content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            /* 設定視窗位置 */
        if (dialog != null && !dialog.isShowing()){
            // The window type is set before show(); overlay windows need the
            // system-alert-window permission.
            dialog.getWindow().setType(OVERLAY_TYPE);
            dialog.show();
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // Width is four fifths of the display, for example 1080 px gives 864 px, while the
            // height stays WRAP_CONTENT.
            int width = windowManager.getDefaultDisplay().getWidth()*4 /5;
            int height = windowManager.getDefaultDisplay().getHeight()*4 /5;
            WindowManager.LayoutParams local_win_params = dialog.getWindow().getAttributes();
            local_win_params.width = width;
            local_win_params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(local_win_params);
        }
        dialog.setContentView(R.layout.good_mark_a);
        // With cancelling and outside touches turned off, the buttons below are the only way to
        // close the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().findViewById(R.id.not_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * not  去feedback*/
                dialog.dismiss();
                // The next dialog is posted 2000 ms later on the static handler, which keeps the
                // context reachable until it runs.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        GoodMark.verifyDialog3(context);
                    }
                },2000l);

            }
        });
        dialog.getWindow().findViewById(R.id.yes_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * yes 去出另外一个dialog*/
                dialog.dismiss();
                // Yes leads to the second dialog after the same 2 second delay.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        GoodMark.verifyDialog2(context);
                    }
                },2000l);
            }
        });
    }

    public static void verifyDialog2(final Context context) {
        /* @setContentView 设置自定义Dialog的 **/
        final Dialog dialog = new Dialog(context, R.style.PopupDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        /* 設定視窗位置 */
        if (dialog != null && !dialog.isShowing()){
            // Same overlay type and sizing as the first dialog.
            dialog.getWindow().setType(OVERLAY_TYPE);
            dialog.show();
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            int width = windowManager.getDefaultDisplay().getWidth()*4 /5;
            int height = windowManager.getDefaultDisplay().getHeight()*4 /5;
            WindowManager.LayoutParams local_win_params = dialog.getWindow().getAttributes();
            local_win_params.width = width;
            local_win_params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(local_win_params);
        }

        dialog.setContentView(R.layout.good_mark_b);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().findViewById(R.id.may_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /***
                 * may  去出另外一个dialog*/
                dialog.dismiss();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        GoodMark.verifyDialog3(context);
                    }
                },2000l);
            }
        });
        dialog.getWindow().findViewById(R.id.sure_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * sure  确认并，去评论
                 * */
                dialog.dismiss();
                // Opens a store listing through an ACTION_VIEW intent; this ends the chain without
                // the third dialog.
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.sticker.vcamera"));
                context.startActivity(intent);
            }
        });
    }


    public static void verifyDialog3(final Context context) {
        /* @setContentView 设置自定义Dialog的 **/
        final Dialog dialog = new Dialog(context, R.style.PopupDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            /* 設定視窗位置 */
        if (dialog != null && !dialog.isShowing()){
            dialog.getWindow().setType(OVERLAY_TYPE);
            dialog.show();

            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            int width = windowManager.getDefaultDisplay().getWidth()*4 /5;
            int height = windowManager.getDefaultDisplay().getHeight()*4 /5;
            WindowManager.LayoutParams local_win_params = dialog.getWindow().getAttributes();
            local_win_params.width = width;
            local_win_params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(local_win_params);
        }
        dialog.setContentView(R.layout.good_mark_c);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().findViewById(R.id.no_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 点击 no  记录点击次数 进行计数 关闭dialog*/
                dialog.dismiss();
                // Pre-increments, so the first refusal stores 1, the second 2, and so on within
                // the process.
                PrefUtils.putInt(context,"tag",++tag);
            }
        });
        dialog.getWindow().findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 点击 ok  跳转到  feedback页面*/
                dialog.dismiss();
                // Starts the feedback screen from the context the chain was started with.
                Intent intent = new Intent(context, FeedBackActivity.class);
                context.startActivity(intent);
            }
        });
    }
}
