/*
 * Shows the risky apps held by the scan manager in an expandable list and lets the user uninstall
 * or ignore the checked ones. Apps are split into a dangerous group, checked by default, and a
 * suspicious group, unchecked by default. onCreate reads the process type from the launching
 * intent, builds the groups, then builds the views; the type picks the title and button texts,
 * which buttons show, and what the detail screen receives. Uninstalls run one system dialog at a
 * time: selectedApps is the queue, uninstallPosition the current index, and onActivityResult moves
 * on to the next app. Once the list is emptied the screen finishes with the PRIVACY result code.
 */
package dotc.suposecurity.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendalia.camera.internal.AppGroup;
import com.rendalia.camera.internal.AppLaunchChecker;
import com.rendalia.camera.internal.Constants2;
import com.rendalia.camera.internal.EventReporter;
import com.yellow.security.AvlConstants;
import com.yellow.security.entity.info.AppInfo;

import dotc.suposecurity.info.AppEntity;
import dotc.suposecurity.other.NewScanManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import li.huang.suposecurity.R;

public class UninstallAppActivity extends AppCompatActivity implements View.OnClickListener{
    private NewScanManager mScanManager;
    /**
     * Per-level lists filled by getData; each non-empty one is wrapped in an AppGroup and added to
     * datas.
     */
    private List<AppInfo> dangerousApps = new ArrayList<>();
    private List<AppInfo> suspiciousApps = new ArrayList<>();
    /**
     * Apps gathered by addHandleData for the current button action; for uninstall this is the
     * queue that uninstallPosition walks.
     */
    private List<AppInfo> selectedApps = new ArrayList<>();
    private ExpandableListView mListView;
    private LinearLayout mBottomBtn;
    private Button mDelete;
    private Button mUninstall;
    private Button mIgnore;
    private RiskAppsAdapter mAdapter;
    /**
     * Index into selectedApps of the app whose uninstall dialog is open.
     */
    private int uninstallPosition;
    /**
     * Group and child position of the row last opened in the detail screen, used to remove that
     * row when the detail screen reports a change.
     */
    private int detailGroupPosition;
    private int detailChildePosition;
    /**
     * Result code sent back by backToPre(true) to tell the caller the list changed.
     */
    private int PRIVACY = 55;
    /**
     * Request codes passed to startActivityForResult and told apart in onActivityResult.
     */
    private final int UNINSTALL_APP = 111;
    private final int PERMISSION_DETAIL = 222;
    /**
     * Groups the adapter shows: dangerous first, then suspicious, with empty groups left out, so
     * at most two entries.
     */
    private List<AppGroup> datas = new ArrayList<>();
    private AppEntity.ProcessType mType;
    private Toolbar toolbar;
    /**
     * Time of the last accepted row tap, used to ignore taps less than 1000 ms apart.
     */
    private long lastClickTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uninstall_app);
        EventReporter.reportEvent("Show_Riskyapps_Detail_Page");
        // Order matters: mType must be read before initView, since the title and buttons depend on
        // it, and the lists must be built before initView expands groups and counts apps for the
        // title.
        getType();
        getData();
        initView();
    }

    private void getType() {
        // The caller must supply this extra, since updateTitle, initView and bindGroupView call
        // equals on mType.
        mType = (AppEntity.ProcessType) getIntent().getSerializableExtra(Constants2.Keys.processTypeKey);
    }

    private void getData() {
        // Lists are cleared first so a second call, as afterDelete makes, rebuilds them instead of
        // appending duplicates.
        if(suspiciousApps.size()>0) {
            suspiciousApps.clear();
        }
        if(dangerousApps.size()>0) {
            dangerousApps.clear();
        }
        if(datas.size()>0) {
            datas.clear();
        }
        mScanManager = NewScanManager.getInstance(this);
        Collection<AppInfo> infos = mScanManager.getRiskyApps().values();
        // Only SUSPICIOUS and DANGEROUS apps are kept; apps at any other level are left out of the
        // screen.
        for (AppInfo info: infos){
            if(info.getSecurityLevel()== AvlConstants.SecurityLevel.SUSPICIOUS){
                info.setSelected(false);
                suspiciousApps.add(info);
            }else if(info.getSecurityLevel()==AvlConstants.SecurityLevel.DANGEROUS){
                info.setSelected(true);
                dangerousApps.add(info);
            }

        }
        if(dangerousApps.size()>0) {
            // These title strings are the keys bindGroupView compares to choose icon, text and
            // colour.
            datas.add(new AppGroup(dangerousApps, "dangerousApps"));
        }
        if(suspiciousApps.size()>0) {
            datas.add(new AppGroup(suspiciousApps, "suspiciousApps"));
        }
    }

    private void initHeadView() {
        toolbar = (Toolbar) findViewById(R.id.id_toolbar);
        int riskNum = dangerousApps.size()+suspiciousApps.size();
        updateTitle(riskNum);
        toolbar.setTitleTextColor(Color.WHITE);
        //替换Toolbar为ActionBar
        setSupportActionBar(toolbar);
        //获取到ActionBar
        ActionBar actionBar = getSupportActionBar();
        if(null !=actionBar){//取消阴影
            actionBar.setElevation(0);
        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){//取消阴影
            toolbar.setElevation(0);
        }

        // The navigation arrow finishes without setting a result, so the caller gets no PRIVACY
        // code.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventReporter.reportEvent("Back_Riskyapps_Detail_Page");
                finish();
            }
        });
    }

    /**
     * The count is appended in parentheses, e.g. a count of 3 gives the title followed by "(3)";
     * DEEP_SCAN uses the delete wording, every other type the uninstall wording.
     */
    private void updateTitle(int number) {
        if (mType.equals(AppEntity.ProcessType.DEEP_SCAN)) {
            toolbar.setTitle(getResources().getString(R.string.delete_app_title)+"("+number+")");
        }else {
            toolbar.setTitle(getResources().getString(R.string.uninstall_app_title)+"("+number+")");
        }
    }

    private void initView() {
        initHeadView();
        mBottomBtn = (LinearLayout)findViewById(R.id.ll_btn) ;
        mDelete = (Button) findViewById(R.id.btn_delete);
        mUninstall = (Button) findViewById(R.id.bt_ok);
        // DEEP_SCAN shows only the delete button; other types show the uninstall and ignore pair
        // instead.
        if (mType.equals(AppEntity.ProcessType.DEEP_SCAN)){
            mBottomBtn.setVisibility(View.GONE);
            mDelete.setVisibility(View.VISIBLE);
        }else {
            mBottomBtn.setVisibility(View.VISIBLE);
            mDelete.setVisibility(View.GONE);
        }
        mIgnore = (Button) findViewById(R.id.bt_cancel);
        mUninstall.setOnClickListener(this);
        mIgnore.setOnClickListener(this);
        mDelete.setOnClickListener(this);
        mListView = (ExpandableListView) findViewById(R.id.listView);
        mAdapter = new RiskAppsAdapter();
        mListView.setAdapter(mAdapter);
        //设置默认展开
        for(int i=0; i<datas.size(); i++) {
            mListView.expandGroup(i);
        }
        //设置父项不可点击
        mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the click, so tapping a header never collapses its
                // group.
                return true;
            }
        });
    }

    /*
    * 修改Padding
    */
    private void setLastItemMarginBottom(View convertView){
        // Adds bottom padding to the last row of a group, leaving a gap before the next header.
        convertView.setPadding(0, 0, 0, (int) getResources().getDimension(R.dimen.risk_app_padding_bottom));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.bt_ok:
                // Checked apps are collected without leaving the list, since the user may cancel a
                // dialog; only the first uninstall starts here and the rest are chained from
                // onActivityResult.
                if(selectedApps.size()>0){
                    selectedApps.clear();
                }
                uninstallPosition = 0;
                addHandleData(AvlConstants.AppStatus.UNINSTALL,false);
                if(selectedApps.size()>0){
                    uninstallApp(selectedApps.get(uninstallPosition).getPackageName());
                    List<String> pkgNames = new ArrayList<>();
                    for(AppInfo info: selectedApps){
                        pkgNames.add(info.getPackageName());
                    }
                }
                break;
            case R.id.bt_cancel:
                if(selectedApps.size()>0){
                    selectedApps.clear();
                }
                // Ignoring removes the checked apps from the groups at once, hands them to the
                // scan manager, and closes the screen with a result when nothing is left.
                addHandleData(AvlConstants.AppStatus.IGNORED,true);
                NewScanManager.getInstance(this).ignoreApps(selectedApps);
                EventReporter.reportEvent("Click_Ignore_Riskyapps_Detail_Page");
                mAdapter.notifyDataSetChanged();
                Log.d("UninstallAppActivity", "afterIgnore" +datas.size());
                if(datas.size()==0){
                    backToPre(true);
                }
                break;
            case R.id.btn_delete:
                break;
        }
    }

    /**
     * Marks each checked app with the given status and queues it in selectedApps; with ignore true
     * the app is also removed from its group and an emptied group is removed from datas, while
     * with ignore false datas is left unchanged.
     */
    private void addHandleData(int status,boolean ignore) {
        if(ignore){
            for (Iterator<AppGroup> iterator = datas.iterator(); iterator.hasNext();){
                AppGroup group = iterator.next();
                for (Iterator<AppInfo> iterator1 = group.getApps().iterator();iterator1.hasNext();){
                    AppInfo info = iterator1.next();
                    if(info.isSelected()){
                        info.setStatus(status);
                        selectedApps.add(info);
                        iterator1.remove();
                        if(group.getApps().size()==0){
                            iterator.remove();
                        }
                    }
                }
            }
        }else {
            for (int i = 0; i < datas.size(); i++) {
                for (int j = 0; j < datas.get(i).getApps().size(); j++) {
                    AppInfo info = (AppInfo) datas.get(i).getApps().get(j);
                    if (info.isSelected()) {
                        info.setStatus(status);
                        selectedApps.add(info);
                    }
                }
            }
        }
    }

    /**
     *卸载应用
     */
    private void uninstallApp(String pkgName) {
        // ACTION_DELETE with a package URI opens the system uninstall confirmation; its outcome
        // comes back to onActivityResult under UNINSTALL_APP.
        Uri packageURI = Uri.parse("package:" + pkgName);
        Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
        startActivityForResult(uninstallIntent, UNINSTALL_APP);
    }

    /**
     *卸载应用后的操作
     *
     */
    private void afterUninstall(){
        // The app is removed from the scan manager, the list and the queue; because the queue
        // shrinks, the same uninstallPosition then points at the next app, e.g. queue [A, B, C] at
        // 0 becomes [B, C] at 0, which is B.
        NewScanManager.getInstance(this).removeAppInfo(selectedApps.get(uninstallPosition));
        removeDatasAtPosition(uninstallPosition);
        selectedApps.remove(uninstallPosition);
        mAdapter.notifyDataSetChanged();
        // The title then shows how many queued apps remain.
        updateTitle(selectedApps.size());
        if(datas.size()==0){
            backToPre(true);
        }else if(uninstallPosition==selectedApps.size()){//最后一个,不再启动卸载
        }else{
            uninstallApp(selectedApps.get(uninstallPosition).getPackageName());
        }
    }

    /**
     *删除指定位置的APPinfo
     *
     */
    private void removeDatasAtPosition(int position) {
        // Searches every group for the row equal to the queued app; if several rows match, the
        // last match wins.
        int groupPosition = 0;
        int childPosition = 0;
        for (int i = 0; i < datas.size(); i++) {
            for (int j = 0; j < datas.get(i).getApps().size(); j++) {
                if(datas.get(i).getApps().get(j).equals(selectedApps.get(position))){
                    childPosition = j;
                    groupPosition = i;
                }
            }
        }
        if(datas.get(groupPosition).getApps().size()>0){
            datas.get(groupPosition).getApps().remove(childPosition);
        }
        // An emptied group is dropped so the adapter shows no header without rows.
        if(datas.get(groupPosition).getApps().size()==0){
            datas.remove(groupPosition);
        }
    }

    /**
     *删除应用后的操作
     *
     */
    private void afterDelete(){
        // Removes every selected app from the scan manager, rebuilds the groups from what it still
        // holds, and finishes without the PRIVACY result.
        for(int i=0;i<selectedApps.size();i++){
            NewScanManager.getInstance(this).removeAppInfo(selectedApps.get(i));
        }
        getData();
        mAdapter.notifyDataSetChanged();
        backToPre(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case UNINSTALL_APP:
                // The dialog's result code is not used; an app that can no longer be launched
                // counts as uninstalled, while one still launchable counts as cancelled.
                if (!AppLaunchChecker.isAppLaunchable(this,selectedApps.get(uninstallPosition).getPackageName())){
                    afterUninstall();
                    break;
                }
              // A cancelled app stays in the queue, so the index must move past it; once it passes
              // the end the chain stops.
              uninstallPosition = uninstallPosition+1;
              if(uninstallPosition<selectedApps.size())
                uninstallApp(selectedApps.get(uninstallPosition).getPackageName());
                break;
            case PERMISSION_DETAIL:
                // The detail screen signals that its app was handled by returning a result code
                // equal to the request code, 222.
                if(requestCode == resultCode){
                    int number = 0;
                    datas.get(detailGroupPosition).getApps().remove(detailChildePosition);
                    if(datas.get(detailGroupPosition).getApps().size()==0){
                        datas.remove(detailGroupPosition);
                    }
                    mAdapter.notifyDataSetChanged();
                    // The total is recounted over all groups so the title matches the rows left on
                    // screen.
                    for (AppGroup group:datas){
                        number +=group.getApps().size();
                    }
                    updateTitle(number);
                    if(number==0){
                        backToPre(true);
                    }
                }
                break;
        }
    }

    /**
     *返回到上一页面
     *
     *@param resultState 是否有操作结果,有操作结果为true，无操作结果为false
     */
    private void backToPre(boolean resultState) {
        Intent data = new Intent();
        // Only when resultState is true is PRIVACY set; otherwise the caller receives the
        // activity's default result.
        if(resultState)
        setResult(PRIVACY,data);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every options item, including the home button, closes the screen.
        finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The back press is reported after the base class has begun finishing the activity.
        EventReporter.reportEvent("Back_Riskyapps_Detail_Page");
    }

    /**
     * Reads datas directly, so every change to datas must be followed by notifyDataSetChanged for
     * the list to match it.
     */
    public class RiskAppsAdapter extends BaseExpandableListAdapter{

        @Override
        public int getGroupCount() {
            return datas.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return datas.get(groupPosition).getApps().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return datas.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return datas.get(groupPosition).getApps().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are plain positions within the current datas.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // A new row is inflated on every call; convertView is not reused.
            convertView = LayoutInflater.from(UninstallAppActivity.this).inflate(R.layout.item_risk_title,parent,false);
            bindGroupView(convertView,groupPosition);
            return convertView;
        }

        @Override
        public View getChildView(final int groupPosition,final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            convertView = LayoutInflater.from(UninstallAppActivity.this).inflate(R.layout.item_risk_apps,parent,false);
            bindChildView(convertView,groupPosition,childPosition);
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Children are not selectable; row taps are handled by the click listener set in
            // bindChildView instead.
            return false;
        }

        private void bindGroupView(View convertView, int groupPosition) {
            ImageView iv_type = (ImageView) convertView.findViewById(R.id.iv_type);
            TextView tv_title_content = (TextView) convertView.findViewById(R.id.tv_title_content);
            // Any group whose title is not "dangerousApps" gets the suspicious icon, text and
            // colour.
            if(datas.get(groupPosition).getTitle().equals("dangerousApps")){
                iv_type.setImageResource(R.drawable.risk_dangerous);
                if (mType.equals(AppEntity.ProcessType.DEEP_SCAN)) {
                    tv_title_content.setText(getResources().getString(R.string.delete_app_dangerous));
                }else {
                    tv_title_content.setText(getResources().getString(R.string.uninstall_app_dangerous));
                }
                tv_title_content.setTextColor(getResources().getColor(R.color.risk_app_title_dangerous));
            }else {
                iv_type.setImageResource(R.drawable.risk_suspicious);
                if (mType.equals(AppEntity.ProcessType.DEEP_SCAN)) {
                    tv_title_content.setText(getResources().getString(R.string.delete_app_suspicious));
                }else {
                    tv_title_content.setText(getResources().getString(R.string.uninstall_app_suspicious));
                }
                tv_title_content.setTextColor(getResources().getColor(R.color.risk_app_title_risk));
            }

        }

        private void bindChildView(View convertView, final int groupPosition, final int childPosition) {
            if(childPosition==getChildrenCount(groupPosition)-1){
                setLastItemMarginBottom(convertView);
            }
            ImageView iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            TextView tv_app_name = (TextView) convertView.findViewById(R.id.tv_app_name);
            final CheckBox cb_ignore = (CheckBox) convertView.findViewById(R.id.cb_action);
            final AppInfo appInfo = (AppInfo) datas.get(groupPosition).getApps().get(childPosition);
            // Apps without an icon show the platform's default app icon.
            if(appInfo.getAppIcon()!=null){
                iv_icon.setImageDrawable(appInfo.getAppIcon());
            }else {
                iv_icon.setImageResource(android.R.mipmap.sym_def_app_icon);
            }
            tv_app_name.setText(appInfo.getAppName());
            // The checkbox is set before its listener is attached, and the row is freshly
            // inflated, so this call does not write back into the AppInfo.
            cb_ignore.setChecked(appInfo.isSelected());
            cb_ignore.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        // The checked state is stored on the AppInfo itself, which is what
                        // addHandleData reads when a button is pressed.
                        appInfo.setSelected(b);
                }
            });
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps less than 1000 ms after the last accepted one are ignored, so a double
                    // tap opens one detail screen.
                    if (System.currentTimeMillis() - lastClickTime >= 1000) {
                        lastClickTime = System.currentTimeMillis();
                        // Positions are saved so the PERMISSION_DETAIL result can remove this
                        // exact row.
                        detailGroupPosition = groupPosition;
                        detailChildePosition = childPosition;
                        Intent intent = new Intent(UninstallAppActivity.this, PermissionDetailActivity.class);
                        // DEEP_SCAN sends the file path and SECURITY_SCAN the package name; any
                        // other type sends neither.
                        if (mType == AppEntity.ProcessType.DEEP_SCAN) {
                            intent.putExtra("FILE_PATH", appInfo.getFilePath());
                        } else if (mType == AppEntity.ProcessType.SECURITY_SCAN) {
                            intent.putExtra("PKG_KEY", appInfo.getPackageName());
                        }
                        intent.putExtra("TYPE_KEY", AppEntity.PermissonActivitySourceType.ONKEYSCAN);
                        intent.putExtra(Constants2.Keys.processTypeKey, mType);
                        startActivityForResult(intent, PERMISSION_DETAIL);
                    }
                }
            });
        }


    }
}
