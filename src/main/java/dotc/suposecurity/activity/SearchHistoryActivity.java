/*
 * Lists the saved search records and lets the user ignore or clear them all at once. The records
 * are fetched once in onCreate and shown in a RecyclerView through the inner adapter. Either
 * button calls the matching scan-manager method, sets the result code and closes the screen. The
 * data source, event name, title, icon and result code are protected members, so a subclass can
 * change them before onCreate uses them.
 */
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
import com.rendalia.camera.internal.SearchRecord;

import dotc.suposecurity.other.NewScanManager;

import java.util.ArrayList;
import java.util.List;

import li.huang.suposecurity.R;

public class SearchHistoryActivity extends AppCompatActivity implements View.OnClickListener {

    private RecyclerView mRecyclerView;
    private BrowsingHistoryAdapter mAdapter;
    private Button mIgnore;
    private Button mClear;
    /**
     * Read by the adapter on each bind, so it must hold the records before the adapter is attached
     * in initView.
     */
    protected List<SearchRecord> searchInfos = new ArrayList<SearchRecord>();
    /**
     * Default result code returned to the caller after Ignore or Clear.
     */
    private final int SEARCH = 44;
    /**
     * BrowsingHistoryActivity shows the browser's pages the same way and sets its own: the
     * records' name in the events, the title, the row icon and the result code.
     */
    protected String records = "Searchingrecords";
    protected int titleId = R.string.search_history, iconId = R.drawable.search_history_icon, resultCode = SEARCH;
    private Toolbar toolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Data is loaded first; the event name and the title depend only on fields a subclass sets
        // when it is constructed.
        initData();
        setContentView(R.layout.activity_browsing_history);
        // With the defaults this reports "Show_Searchingrecords_Detail_Page".
        EventReporter.reportEvent("Show_" + records + "_Detail_Page");
        initHeadView();
        initView();
        initListener();
    }

    protected void initData() {
        // Fetched only here; the list isn't reloaded while the screen is open.
        searchInfos = NewScanManager.getInstance(this).getSearchRecords();
    }

    protected void ignoreRecords() {
        NewScanManager.getInstance(this).ignoreSearchRecords();
    }

    protected void cleanRecords() {
        NewScanManager.getInstance(this).cleanSearchRecords();
    }

    private void initHeadView() {
        toolbar = (Toolbar) findViewById(R.id.id_toolbar);
        toolbar.setTitle(getString(titleId));
        toolbar.setTitleTextColor(0xFFFFFFFF);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setElevation(0);
        }
        // View.setElevation needs API 21, so the toolbar call is guarded; the action bar call is
        // not.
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
            ignoreRecords();
            EventReporter.reportEvent("Click_Ignore_" + records + "_Detail_Page");
        } else if(id == R.id.btn_clear){
            cleanRecords();
            EventReporter.reportEvent("Click_Clear_" + records + "_Detail_Page");
        }
        // Only the two buttons have this listener, and either one returns resultCode (44 by
        // default) and closes the screen.
        setResult(resultCode, new Intent());
        finish();
    }

    public class BrowsingHistoryAdapter extends RecyclerView.Adapter<BrowsingHistoryAdapter.HistoryViewHolder> {


        @Override
        public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(SearchHistoryActivity.this).inflate(R.layout.item_browsing_history, parent, false);
            HistoryViewHolder holder = new HistoryViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(HistoryViewHolder holder, int position) {
            // Every row uses the same icon, iconId.
            holder.mIcon.setImageResource(iconId);
            holder.mHistoryContent.setText(searchInfos.get(position).getContent());
        }

        @Override
        public int getItemCount() {
            return searchInfos.size();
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
        // Any menu item closes the screen without setting a result.
        finish();
        return super.onOptionsItemSelected(item);
    }
}
