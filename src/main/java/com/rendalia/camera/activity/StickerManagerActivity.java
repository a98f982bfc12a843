/*
 * Sticker-management screen that lists the locally stored stickers in a RecyclerView. Tapping the
 * manage bar switches the adapter between two modes, DELETE and MOVETOP. onCreate binds the views
 * and wires the clicks, builds the adapter, and then loads the local stickers. The load callback
 * refills the adapter and also saves the loaded list back. The adapter owns the current mode, and
 * this activity only reads it and flips it.
 */
package com.rendalia.camera.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rendalia.camera.R;
import com.rendalia.camera.adapters.StickerManageAdapter;
import com.rendalia.camera.beans.StickerItem;
import com.rendalia.camera.internal.DownloadStats;

import java.util.List;

public class StickerManagerActivity extends BaseActivity implements View.OnClickListener{

    /**
     * The two mutually exclusive modes that changeOpt alternates between.
     */
    public static enum MANAGETYPE{
        DELETE,
        MOVETOP
    }

    public static final int REQUEST_CODE_EDIT = 9527;

    @BindView(R.id.rv_sticker_manager)
    RecyclerView rvStickerManager;
    @BindView(R.id.rl_sticker_manage)
    RelativeLayout rlStickerMange;

    @BindView(R.id.tv_sticker_manage)
    TextView tvStickerManage;

    @BindView(R.id.toolbar_name)
    TextView tvToolbarName;

    @BindView(R.id.iv_back)
    ImageView ivBack;


    List<StickerItem> stickerItems;

    private StickerManageAdapter stickerManageAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_manager);
        ButterKnife.bind(this);
        tvToolbarName.setText(getResources().getText(R.string.activity_my_stickers));
        rlStickerMange.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        // init must run first, because the load callback in initLocalData uses the adapter it
        // creates.
        init();
        initLocalData();
    }

    private void init(){
        stickerManageAdapter = new StickerManageAdapter(getApplication());
        rvStickerManager.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rvStickerManager.setAdapter(stickerManageAdapter);
    }

    /**
     * 加载本地贴纸库
     */
    private void initLocalData(){
        DownloadStats.loadLocal(new DownloadStats.LoadCallback() {
            @Override
            public void loadComplete(List<StickerItem> local) {
                // Clearing before addAll means a repeated callback replaces the list instead of
                // appending duplicates.
                stickerManageAdapter.clear();
                // 更新
                DownloadStats.saveStickers(getApplicationContext(), local);
                stickerManageAdapter.addAll(local);
                stickerManageAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_sticker_manage:
                changeOpt();
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing when the adapter is absent. Example: in mode DELETE the label becomes the
     * "done" string and the mode becomes MOVETOP; the next tap sets the "sort" string and returns
     * to DELETE.
     */
    private void changeOpt(){
        if (stickerManageAdapter != null){
            MANAGETYPE mType = stickerManageAdapter.getmType();
            String title;
            if (mType == MANAGETYPE.DELETE){
                title = getString(R.string.sticker_manage_done);
            } else {
                title = getString(R.string.sticker_manage_sort);
            }
            tvStickerManage.setText(title);
            MANAGETYPE toType = mType == MANAGETYPE.DELETE ? MANAGETYPE.MOVETOP : MANAGETYPE.DELETE;
            stickerManageAdapter.setManageType(toType);
        }
    }
    
    /**
     * Uses startActivityForResult, so the caller gets onActivityResult with the requestCode it
     * passed.
     */
    public static void startActivityWithRequestCode(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, StickerManagerActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, StickerManagerActivity.class);
        context.startActivity(intent);
    }
}
