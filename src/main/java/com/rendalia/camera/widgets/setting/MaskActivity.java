/*
 * Lets the user pick a watermark from a vertical list of drawables topped by a header row, then
 * reports the choice and closes. A header tap or an item tap stores the index with
 * CameraApp.setMaskIndex, sends an ordered broadcast whose action is the action constant, with the
 * index in the position extra, and finishes. The header always reports index 0. The cancel image
 * closes through ActivityUtils.finishWithAnimation without storing or broadcasting anything.
 */
package com.rendalia.camera.widgets.setting;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.rendalia.camera.CameraApp;
import com.rendalia.camera.R;
import com.rendalia.camera.internal.ActivityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dragonboy.alog.ALog;

public class MaskActivity extends AppCompatActivity implements View.OnClickListener {
    private String[] maskList;//水印数组
    /**
     * Action string of the selection broadcast; receivers must filter on this same value.
     */
    public static final String action = "action";
    public Bitmap bitmap;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private WaterAdapter waterAdapter;
    private List<Map<String, Object>> list;
    private View header;
    /**
     * Last selected index; it is also the value stored in the app and sent as the position extra.
     */
    public int count;
    /**
     * Nineteen drawables in list order; getData turns each one into one adapter row.
     */
    private Integer[] imageView = {
            R.drawable.mark_a, R.drawable.mark_b, R.drawable.mark_c,
            R.drawable.mark_d, R.drawable.mark_e, R.drawable.mark_f,
            R.drawable.mark_g, R.drawable.mark_h, R.drawable.mark_i,
            R.drawable.mark_j, R.drawable.mark_k, R.drawable.mark_l,
            R.drawable.mark_m, R.drawable.mark_n, R.drawable.mark_o,
            R.drawable.mark_p, R.drawable.mark_q, R.drawable.mark_r,
            R.drawable.mark_s
    };

    private CameraApp app;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mask);
        // Inflated without a parent and only attached to the adapter by setHeader at the end of
        // initView.
        header = LayoutInflater.from(this).inflate(R.layout.mask_header_view, null);
        //设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        header.findViewById(R.id.wm_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the adapter's static selection as well as count, so picking the header
                // means index 0 for both.
                WaterAdapter.selectedItem = 0;
                count=0;
                app = (CameraApp) getApplication();
                app.setMaskIndex(count);
                Intent intent=new Intent(action);
                intent.putExtra("position",count);
                // Ordered broadcast with no receiver permission; the activity finishes right after
                // sending it.
                sendOrderedBroadcast(intent, null);
                finish();
            }
        });
        initView();
    }

    //添加数据
    private List<Map<String, Object>> getData() {
        List<Map<String, Object>> listdata = new ArrayList<Map<String, Object>>();
        // Each row map holds only the drawable id under the key imageView, for example row 0 maps
        // to mark_a.
        for (int i = 0; i < imageView.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("imageView", imageView[i]);
            listdata.add(map);
        }
        return listdata;
    }

    public void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.water_recyclerView);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        maskList = getResources().getStringArray(R.array.mark_items);
        ((ImageView) findViewById(R.id.cancle)).setOnClickListener(this);
        list = getData();
        waterAdapter = new WaterAdapter(this, list);
        waterAdapter.setOnItemClickListener(new WaterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The adapter's position is passed on unchanged; unlike the header tap,
                // WaterAdapter.selectedItem is not touched here.
                count = position;
                app = (CameraApp) getApplication();
                app.setMaskIndex(count);
                ALog.e("TAG", 2, "p="+position);
                Intent intent=new Intent(action);
                intent.putExtra("position",count);
                sendOrderedBroadcast(intent, null);
                finish();
            }
        });
        recyclerView.setAdapter(waterAdapter);
        // Must come after waterAdapter is created, because setHeader calls into it.
        setHeader(recyclerView);
    }

    @Override
    public void onClick(View v) {
        // Only the cancel image is registered with this listener, so a click here closes without
        // making a choice.
        ActivityUtils.finishWithAnimation(this);
    }
    private void setHeader(RecyclerView view) {
        waterAdapter.setHeaderView(header);
    }
}
