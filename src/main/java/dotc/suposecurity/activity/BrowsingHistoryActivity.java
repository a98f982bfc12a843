package dotc.suposecurity.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendalia.camera.internal.EventReporter;
import com.rendalia.camera.internal.BrowserRecord;

import dotc.suposecurity.other.NewScanManager;

import java.util.ArrayList;
import java.util.List;

import li.huang.suposecurity.R;
/**
 * Lists the browser history the scan found and lets the user ignore or clear all of it at once.
 */
public class BrowsingHistoryActivity extends AppCompatActivity implements View.OnClickListener {

    private RecyclerView mRecyclerView;
    private BrowsingHistoryAdapter mAdapter;
    private Button mIgnore;
    private Button mClear;
    private List<BrowserRecord> browsingInfos = new ArrayList<BrowserRecord>();
    private final int BROWSING = 33;
    private Toolbar toolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        setContentView(R.layout.activity_browsing_history);
        EventReporter.reportEvent("Show_Browsingrecords_Detail_Page");
        initHeadView();
        initView();
        initListener();
    }

    private void initData() {
        browsingInfos = NewScanManager.getInstance(this).getBrowsingRecords();
    }

    private void initHeadView() {
        toolbar = (Toolbar) findViewById(R.id.id_toolbar);
        toolbar.setTitle(getString(R.string.browsing_history));
        toolbar.setTitleTextColor(0xFFFFFFFF);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setElevation(0);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            toolbar.setElevation(0);
        }
    }

    private void initView() {

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new BrowsingHistoryAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mIgnore = (Button) findViewById(R.id.btn_igonre);
        mClear = (Button) findViewById(R.id.btn_clear);
    }


    private void initListener() {
        mIgnore.setOnClickListener(this);
        mClear.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_igonre) {
            NewScanManager.getInstance(this).ignoreBrowsingRecords();
            EventReporter.reportEvent("Click_Ignore_Browsingrecords_Detail_Page");
        } else if(id == R.id.btn_clear){
            NewScanManager.getInstance(this).cleanBrowsingRecords();
            EventReporter.reportEvent("Click_Clear_Browsingrecords_Detail_Page");
        }
        setResult(BROWSING, new Intent());
        finish();
    }
    public class BrowsingHistoryAdapter extends RecyclerView.Adapter<BrowsingHistoryAdapter.HistoryViewHolder> {


        @Override
        public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(BrowsingHistoryActivity.this).inflate(R.layout.item_browsing_history, parent, false);
            HistoryViewHolder holder = new HistoryViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(HistoryViewHolder holder, int position) {
            holder.mIcon.setImageResource(R.drawable.result_icon_browsing);
            holder.mHistoryContent.setText(browsingInfos.get(position).getTitle());
        }

        @Override
        public int getItemCount() {
            return browsingInfos.size();
        }

        class HistoryViewHolder extends RecyclerView.ViewHolder {
            ImageView mIcon;
            TextView mHistoryContent;


            public HistoryViewHolder(View itemView) {
                super(itemView);
                mIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
                mHistoryContent = (TextView) itemView.findViewById(R.id.tv_content);

            }
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return super.onOptionsItemSelected(item);
    }
}
