/*
 * Collects feedback text and an unchecked email field, copies them into a Feedback object and
 * passes it to ConfigHandler.sendFeedback, then leaves the screen. A TextWatcher on the content
 * field swaps between two submit images, and only one of them has a click listener. After
 * sendFeedback returns, the toast, the Analytics2 success entries and the back navigation run
 * straight away, whichever callback method fires. The ResultCallback itself only logs and records
 * analytics.
 */
package com.rendalia.camera.widgets.setting;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Toast;

import com.rendalia.camera.CameraApp;
import com.rendalia.camera.R;
import com.rendalia.camera.beans.AppEntity;
import com.rendalia.camera.internal.Analytics2;
import com.rendalia.camera.internal.ConfigHandler;
import com.rendalia.camera.internal.ResultCallback;

import org.dragonboy.alog.ALog;

public class FeedBackActivity extends AppCompatActivity {
    /**
     * Created with the application context when the activity object is constructed, before
     * onCreate runs.
     */
    final ConfigHandler handler=new ConfigHandler(CameraApp.getAppContext());
    private EditText contentTv,emailTv;
    private ScrollView scrollView;
    /**
     * One Feedback object per activity instance; each submit overwrites its content and email
     * before sending.
     */
    AppEntity.Feedback feedback =new AppEntity.Feedback();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);

        contentTv= (EditText) findViewById(R.id.editText);
        emailTv= (EditText) findViewById(R.id.editText1);
        scrollView= (ScrollView) findViewById(R.id.ScrollView);
        scrollView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        // submitBtn is the inactive submit image and gets no click listener here, so tapping it
        // sends nothing.
        final ImageView submitBtn = (ImageView) findViewById(R.id.submit);
        submitBtn.setImageResource(R.drawable.submit_bg_g);
        findViewById(R.id.back_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // submitImg is the active submit image and the only one here wired to send feedback.
        final ImageView submitImg= (ImageView) findViewById(R.id.submit_img);
        submitImg.setImageResource(R.drawable.submit_bg);
        submitImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty content is rejected with a toast and nothing is sent; whitespace-only text
                // has a length above zero and passes.
                if (contentTv.getText().length()==0) {
                    Toast.makeText(FeedBackActivity.this, "Not null", Toast.LENGTH_SHORT).show();
                } else {
                    feedback.feedback.content =contentTv.getText().toString();
                    feedback.feedback.email=emailTv.getText().toString();

                    // The callback records 0 under settings_feedback on error and 1 on success.
                    handler.sendFeedback(feedback, new ResultCallback(){

                        @Override
                        public void onResult(Object result) {
                            handleSuccess((String) result);
                        }

                        @Override
                        public void onError(String msg) {
                            ALog.d("", 2,"ConfigBizHandler error"+msg);
                            Analytics2.getInstance().put("settings_feedback",  "0");
                        }

                        public void handleSuccess(String result) {
                            ALog.e("TAG", 2,"success!"+feedback.feedback.content+feedback.feedback.email);
                            ALog.d("", 2,"ConfigBizHandler"+result);
                            Analytics2.getInstance().put("settings_feedback",  "1");
                            Analytics2.getInstance().remove("settings_feedback", "");
                        }
                    });
                    // These steps run as soon as sendFeedback returns, so the user sees the toast
                    // and leaves the screen whatever the callback later reports.
                    Toast.makeText(FeedBackActivity.this,R.string.activity_setting_feedback_toask,Toast.LENGTH_SHORT).show();
                    Analytics2.getInstance().put("settings_feedback",  "1");
                    Analytics2.getInstance().remove("settings_feedback", "");
                    onBackPressed();
                }

            }
        });
        contentTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // After each change exactly one submit image is visible, for example typing one
                // character shows submitImg and hides submitBtn, and deleting it reverses that;
                // the state before the first change comes from the layout.
                if (contentTv.getText().length()!=0){
                    //输入符合条件
                    submitImg.setVisibility(View.VISIBLE);
                    submitBtn.setVisibility(View.GONE);
                }
                if (contentTv.getText().length()==0){
                    //不符合条件
                    submitBtn.setVisibility(View.VISIBLE);
                    submitImg.setVisibility(View.GONE);

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }
}
