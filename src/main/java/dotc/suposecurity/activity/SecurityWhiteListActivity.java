/*
 * Shows the apps held in the scan manager's white list, grouped into a virus section and a risk
 * section, and lets the user pick apps to take off that list. onCreate sets up the toolbar, then a
 * background task builds groupWhiteList and picks the starting state, and the handler finishes
 * view setup on the main thread. The back and edit buttons move state between EMPTY, EDITABLE and
 * EDITING. In EDITING, checkbox and select-all taps fill removelists, and a second edit tap passes
 * it to removeWhiteListApps and prunes the sections. The inner adapter reads groupWhiteList
 * directly, so changes to it here are followed by notifyDataSetChanged.
 */
package dotc.suposecurity.activity;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rendalia.camera.internal.AppLaunchChecker;
import com.rendalia.camera.internal.AppSection;
import com.rendalia.camera.internal.PackageFilter;
import com.rendalia.camera.internal.TaskExecutor;
import com.yellow.security.AvlConstants;
import com.yellow.security.entity.info.AppInfo;

import dotc.suposecurity.other.NewScanManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import li.huang.suposecurity.R;

/**
 * 查看白名单界面及将白名单中的应用移出白名单
 */

public class SecurityWhiteListActivity extends AppCompatActivity implements View.OnClickListener{

    private ExpandableListView mRecycler;
    private ProgressBar mLoadingProgress;
    private RelativeLayout mBack;
    private ImageView mSelectAll,mBackIcon;
    private ImageView mEdit;
    private LinearLayout mEmpty;
    private WhiteListAdapter mAdapter;

    /**
     * The three values of state: EMPTY shows the empty layout only, EDITABLE shows the list with
     * the edit button, and EDITING adds checkboxes, select-all and the delete and cancel icons.
     */
    private final int EDITABLE = 1;
    private final int EDITING = 2;
    private final int EMPTY = 0;
    /**
     * Written by the worker thread in initData before it posts message 0, then read on the main
     * thread by the handler, the click handlers and the adapter.
     */
    private int state;
    /**
     * Holds at most two sections, virus before risks, each present only when it has apps; it is
     * rebuilt by getWhiteListData and pruned by handleSelectedDatas.
     */
    private List<AppSection> groupWhiteList = new ArrayList<AppSection>();

    /**
     * The handler is built as a field of the activity, so it is tied to the main thread and
     * message 0 runs view setup there. Setup waits for the data because initView expands one group
     * per section and changeState reads the state chosen by the worker.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if(msg.what == 0){
                mLoadingProgress.setVisibility(View.INVISIBLE);
                initView();
                initListener();
                changeState();
            }
            return true;
        }
    });


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secruity_white_list);
        initHeadView();
        initData();
    }

    private void initData() {
        // 获取白名单中的数据
        mLoadingProgress = (ProgressBar) findViewById(R.id.progress);
        // The spinner is shown only when the manager reports white-listed apps; the handler hides
        // it again once loading ends.
        if(NewScanManager.getInstance(this).getWhiteListApps().size() >0) {
            mLoadingProgress.setVisibility(View.VISIBLE);
        }
        // The list is built off the main thread because each app may need an icon loaded through
        // PackageManager and a launchability check.
        new TaskExecutor("SecurityWhiteList", 1, 1).execute(new Runnable() {
            @Override
            public void run() {
                getWhiteListData();
                // state is set before the message is sent, so the handler's changeState sees the
                // final value.
                state = isListEmpty() ? EMPTY:EDITABLE;
                handler.sendEmptyMessage(0);
            }
        });
    }


    private List<AppInfo> mRisks = new ArrayList<AppInfo>();
    private List<AppInfo> mViruses = new ArrayList<AppInfo>();
    /**
     * Clears all three lists, then takes each white-listed app not filtered by PackageFilter,
     * fills in a missing icon and sorts it by type. Example: two virus apps and no risk apps give
     * one section titled "virus" with two entries.
     */
    private void getWhiteListData() {
        // 清空列表
        if(groupWhiteList.size()>0){
            groupWhiteList.clear();
        }
        if(mViruses.size()>0){
            mViruses.clear();
        }
        if(mRisks.size()>0){
            mRisks.clear();
        }
        Map<String,AppInfo> mWhites = NewScanManager.getInstance(this).getWhiteListApps();
        if(mWhites != null && mWhites.size() >0){
            for(AppInfo app : mWhites.values()){
                if (!PackageFilter.getInstance().isFiltered(app.getPackageName())) {
                    if(app.getAppIcon() == null){
                        // The loaded icon is stored on the AppInfo, so later rebuilds reuse it;
                        // getAppIcon gives null for a package that is not installed, and the row
                        // then shows the default icon.
                        app.setAppIcon(getAppIcon(this,app.getPackageName()));
                    }
                    addTypeData(app);
                }
            }
            if(mViruses.size() >0){
                groupWhiteList.add(new AppSection("virus",mViruses));
            }
            if(mRisks.size() >0){
                groupWhiteList.add(new AppSection("risks",mRisks));
            }
        }
    }
    // 将风险App分为两组
    private void addTypeData(AppInfo app) {
        try{
            // Only apps that AppLaunchChecker reports as launchable are kept; other types are
            // dropped, and an exception is printed and leaves that app out.
            if(app.getType() == AvlConstants.AppType.VIRUS && (AppLaunchChecker.isAppLaunchable(this, app.getPackageName()))){
                mViruses.add(app);
            } else if(app.getType() == AvlConstants.AppType.RISK && (AppLaunchChecker.isAppLaunchable(this, app.getPackageName()))){
                mRisks.add(app);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private boolean isListEmpty() {
        // True when no section was built, meaning no app passed the filter, type and launch
        // checks.
        return groupWhiteList.size() >0?false:true;
    }

    private void initHeadView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        mBack = (RelativeLayout) findViewById(R.id.rl_back);
        mSelectAll = (ImageView) findViewById(R.id.select_all);
        mEdit = (ImageView) findViewById(R.id.iv_edit);
        mBackIcon = (ImageView) findViewById(R.id.iv_back);
        // Select-all starts with the unselected image and stays hidden until EDITING.
        mSelectAll.setImageResource(R.drawable.white_list_unselect_all);

        mBack.setOnClickListener(this);
        mEdit.setOnClickListener(this);
    }
    /**
     * Runs only after the data is built. Every section is expanded, and group clicks are consumed
     * so the sections cannot be collapsed.
     */
    private void initView() {
        mEmpty = (LinearLayout) findViewById(R.id.ll_empty);
        mRecycler = (ExpandableListView) findViewById(R.id.recyclerView);
        mAdapter = new WhiteListAdapter();
        mRecycler.setAdapter(mAdapter);
        if(groupWhiteList.size() >0){
            for(int i= 0;i<groupWhiteList.size();i++){
                mRecycler.expandGroup(i);
            }
            mRecycler.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    return true;// 如果为false，缺省实现是展开ExpandableList group;为true，表示已经处理，不需要展开group
                }
            });
        }
    }
    private void initListener() {
        mSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Counts every app in every section. If all of them are already in removelists the
                // tap clears the selection; otherwise it selects all. Example: three apps with two
                // picked gives 2 != 3, so all three become selected.
                int totalSize = 0;
                for(int i=0;i<groupWhiteList.size();i++){
                    for(int j=0;j<groupWhiteList.get(i).getApps().size();j++){
                        totalSize++;
                    }
                }
                if(removelists.size() == totalSize){
                    changeAllListData(false);
                }else{
                    changeAllListData(true);
                }

            }
        });
    }

    /**
     * Each app goes through initRemoveList so removelists, the status field and the select-all
     * icon stay in step; a single notify at the end redraws every checkbox.
     */
    private void changeAllListData(boolean selected) {
        for(AppSection mList:groupWhiteList){
            for(AppInfo info : mList.getApps()){
                info.setSelected(selected);
                initRemoveList(info.isSelected(),info);
           }
        }
        mAdapter.notifyDataSetChanged();
    }

    private List<AppInfo> removelists = new ArrayList<AppInfo>();
    /**
     * Keeps removelists free of duplicates and sets the app's status, then compares the list's
     * size with the total app count to choose the select-all image. contains and remove depend on
     * how AppInfo defines equality.
     */
    private void initRemoveList(boolean selected,AppInfo info) {
        if(selected){
            info.setStatus(AvlConstants.SelectStatus.SELECTED);
            if(!removelists.contains(info)){
                removelists.add(info);
            }
        }else{
            info.setStatus(AvlConstants.SelectStatus.UNSELECTED);
            if(removelists.contains(info)){
                removelists.remove(info);
            }
        }
        int totalSize = 0;
        for(int i=0;i<groupWhiteList.size();i++){
            for(int j=0;j<groupWhiteList.get(i).getApps().size();j++){
                totalSize++;
            }
        }
        if(removelists.size() == totalSize){
            mSelectAll.setImageResource(R.drawable.white_list_select_all);
        }else {
            mSelectAll.setImageResource(R.drawable.white_list_unselect_all);
        }
    }

    /**
     * Only changes visibility and icons and never touches selections; it uses mAdapter, so
     * initView must run first.
     */
    private void changeState() {
        switch (state) {
            case EMPTY:
                mEmpty.setVisibility(View.VISIBLE);
                mRecycler.setVisibility(View.INVISIBLE);
                mEdit.setVisibility(View.INVISIBLE);
                mSelectAll.setVisibility(View.INVISIBLE);
                mBackIcon.setImageResource(R.drawable.cl_backicon_white);
                break;
            case EDITABLE:
                mEmpty.setVisibility(View.INVISIBLE);
                mRecycler.setVisibility(View.VISIBLE);
                mEdit.setVisibility(View.VISIBLE);
                mSelectAll.setVisibility(View.INVISIBLE);
                mBackIcon.setImageResource(R.drawable.cl_backicon_white);
                mEdit.setImageResource(R.drawable.white_list_edit);
                mAdapter.notifyDataSetChanged();
                break;
            case EDITING:
                mEmpty.setVisibility(View.INVISIBLE);
                mRecycler.setVisibility(View.VISIBLE);
                mEdit.setVisibility(View.VISIBLE);
                mSelectAll.setVisibility(View.VISIBLE);
                // Entering edit mode resets the icon because cancelSelectDatas then clears every
                // selection.
                mSelectAll.setImageResource(R.drawable.white_list_unselect_all);
                mBackIcon.setImageResource(R.drawable.white_list_cancel);
                mEdit.setImageResource(R.drawable.white_list_delete);
                mAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // In edit mode, back leaves edit mode and drops the selection instead of closing the
            // screen.
            case R.id.rl_back: // 返回
                if(state ==  EDITING){
                    state = EDITABLE;
                    changeState();
                    cancelSelectDatas();
                }else{
                    finish();
                }
                break;
            case R.id.iv_edit: // 编辑
                if(state == EDITABLE){
                    state = EDITING;
                    changeState();
                    // Clearing here makes each edit session start with nothing checked.
                    cancelSelectDatas();
                }else if(state == EDITING){
                    // The manager is updated before handleSelectedDatas, because that method
                    // empties removelists.
                    NewScanManager.getInstance(this).removeWhiteListApps(removelists);
                    handleSelectedDatas();
                    mSelectAll.setImageResource(R.drawable.white_list_unselect_all);
                    // When every section has been pruned the screen switches to EMPTY; otherwise
                    // it stays in EDITING and just redraws.
                    if(groupWhiteList.size() == 0){
                        state = EMPTY;
                        changeState();
                    }else{
                        mAdapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    // 将列表中选中的数据删除
    private void handleSelectedDatas() {
        // Each app is removed from the section holding it. A section left with no apps is
        // dropped, and removelists is emptied afterwards.
        for(AppInfo info : removelists){
            for (int i = 0; i < groupWhiteList.size(); i++) {
                if (groupWhiteList.get(i).getApps().remove(info)) {
                    if (groupWhiteList.get(i).getApps().size() == 0) {
                        // The loop breaks right after the removal, so the shifted indices after a
                        // section is dropped are never used; an app found in no section is simply
                        // skipped.
                        groupWhiteList.remove(i);
                    }
                    break;
                }
            }
        }
        removelists.clear();
    }

    // 清空选择
    private void cancelSelectDatas() {
        // Checkboxes are bound from isSelected, so clearing it and redrawing unchecks every row.
        for(AppSection mList:groupWhiteList){
            for(AppInfo info : mList.getApps()){
                info.setSelected(false);
            }
        }
        removelists.clear();
        mAdapter.notifyDataSetChanged();
    }
    private void setLastItemMarginBottom(View view) {// 将列表最后一项距离底部适当距离
        // Adds bottom padding from risk_app_padding_bottom; bindChildItem applies it to the last
        // row of each section.
        view.setPadding(0, 0, 0, (int)getResources().getDimension(R.dimen.risk_app_padding_bottom));
    }

    /**
     * Reads groupWhiteList live and inflates a new view on every call, ignoring convertView, so a
     * checkbox listener is never carried over to another app's row.
     */
    public class WhiteListAdapter extends BaseExpandableListAdapter {

        // 获取分组数
        @Override
        public int getGroupCount() {
            return groupWhiteList.size();
        }

        // 获取指定分组中的子选项的个数
        @Override
        public int getChildrenCount(int groupPosition) {
            // An out-of-range group yields zero children rather than an exception.
            if(groupPosition <groupWhiteList.size()){
                return groupWhiteList.get(groupPosition).getApps().size();
            }else{
                return 0;
            }
        }

        // 获取指定的分组数据
        @Override
        public Object getGroup(int groupPosition) {
            return groupWhiteList.get(groupPosition);
        }

        // 获取指定分组中的指定子选项数据
        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return groupWhiteList.get(groupPosition).getApps().get(childPosition);
        }

        // 获取指定分组的ID, 这个ID必须是唯一的
        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        // 获取子选项的ID, 这个ID必须是唯一的
        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Child IDs are positions within their group, so the same ID appears in both sections.
            return childPosition;
        }

        // 分组和子选项是否持有稳定的ID, 就是说底层数据的改变会不会影响到它们
        @Override
        public boolean hasStableIds() {
            return true;
        }

        // 获取显示指定分组的视图
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            View convertView_ = null;
            convertView_ = LayoutInflater.from(SecurityWhiteListActivity.this).inflate(R.layout.item_risk_title, parent, false);
            bindGroupTitle(convertView_, groupPosition);
            return convertView_;
        }

        // 获取显示指定分组中的指定子选项的视图
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            View convertView_ = null;
            convertView_ = LayoutInflater.from(SecurityWhiteListActivity.this).inflate(R.layout.item_risk_apps, parent, false);
            bindChildItem(convertView_, groupPosition, childPosition);
            return convertView_;
        }

        // 子选项是否可选中
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }


        private void bindGroupTitle(View convertView, int groupPosition) {
            TextView title_content = (TextView) convertView.findViewById(R.id.tv_title_content);
            // The titles match the keys set in getWhiteListData; any other title leaves the text
            // as inflated.
            if(groupWhiteList.get(groupPosition).getTitle().equals("virus")){
                title_content.setText(getResources().getString(R.string.white_malware));
            }else if(groupWhiteList.get(groupPosition).getTitle().equals("risks")){
                title_content.setText(getResources().getString(R.string.white_risk_apps));
            }
        }


        private void bindChildItem(View convertView, int groupPosition, int childPosition) {
            // Example: in a section of three apps, child 2 is the last one and gets the bottom
            // padding.
            if (childPosition == getChildrenCount(groupPosition) -1) {
                setLastItemMarginBottom(convertView);
            }
            ImageView icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            TextView appname = (TextView) convertView.findViewById(R.id.tv_app_name);
            final CheckBox cb = (CheckBox) convertView.findViewById(R.id.cb_action);
            if(groupWhiteList.size() >0){
                if(groupWhiteList.get(groupPosition).getApps().size() >0){
                    final AppInfo info = groupWhiteList.get(groupPosition).getApps().get(childPosition);
                    if(info.getAppIcon() != null){
                        icon.setImageDrawable(info.getAppIcon());
                    }else{
                        icon.setImageResource(android.R.mipmap.sym_def_app_icon);
                    }
                    appname.setText(info.getAppName());
                    // state is read at bind time, so the notify in changeState shows or hides
                    // every checkbox.
                    if(state == EDITING){
                        cb.setVisibility(View.VISIBLE);
                    }else{
                        cb.setVisibility(View.INVISIBLE);
                    }
                    // The view is freshly inflated with no listener yet, so setting the checked
                    // state here does not call initRemoveList.
                    cb.setChecked(info.isSelected());
                    cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean selected) {
                            // A tap updates both the app's flag and removelists, which in turn
                            // refreshes the select-all icon.
                            info.setSelected(selected);
                            initRemoveList(selected,info);
                        }
                    });
                }
            }

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any options item, including the toolbar's home button, closes the screen.
        finish();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns null when the package is not installed; the lookup error is printed rather than
     * thrown.
     */
    public static Drawable getAppIcon(Context context, String pkg) {
        PackageManager pm = context.getPackageManager();
        Drawable d = null;
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(pkg, 0);
            d = appInfo.loadIcon(pm);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return d;
    }
}
