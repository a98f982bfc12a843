/*
 * Shows the permissions an app requests, split into dangerous and suspicious groups, and lets the
 * user uninstall, ignore or delete it. onCreate loads the app and its permission lists in
 * initData, then builds the toolbar and the views. The adapter reads the same shared fields
 * (datas, dangerousDatas, riskDatas), so those lists must be filled before the adapter is set.
 * Every exit goes through backPre, which returns result code 222 to the caller only when the app
 * was removed, deleted or ignored.
 */
package dotc.suposecurity.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendalia.camera.internal.AppInfoLoader;
import com.rendalia.camera.internal.AppLaunchChecker;
import com.rendalia.camera.internal.Constants2;
import com.rendalia.camera.internal.EventReporter;
import com.yellow.security.AvlConstants;
import com.yellow.security.entity.info.AppInfo;
import com.yellow.security.entity.info.VirusEntity;

import dotc.suposecurity.info.AppEntity;
import dotc.suposecurity.other.NewScanManager;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import li.huang.suposecurity.R;

public class PermissionDetailActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * The launching intent, kept so initData can read the scan type, file path, package name and
     * source type from it.
     */
    private Intent mIntent;
    /**
     * Result code sent back by backPre(true) after an uninstall, delete or ignore; a plain back
     * press sends none.
     */
    private final int PERMISSION_DETAIL = 222;
    /**
     * Request code for the system uninstall screen, checked again in onActivityResult.
     */
    private final int UNINSTALL_APP = 111;
    public static final String FILE_PATH = "FILE_PATH";
    public static final String PKG_KEY = "PKG_KEY";
    public static final String TYPE_KEY = "TYPE_KEY";

    private AppInfo mInfo;
    private ImageView mAppIcon;
    private TextView mAppName;
    private TextView mAppVersion;
    private PermissionAdapter mAdapter;
    private ExpandableListView mListView;
    private List<VirusEntity.PermissionInfo> dangerousDatas = new ArrayList<VirusEntity.PermissionInfo>();
    /**
     * Holds zero, one or two groups in a fixed order: dangerous first, then suspicious, each added
     * only if non-empty.
     */
    private List<List> datas = new ArrayList<List>();
    private AppEntity.ProcessType mType;
    private List<VirusEntity.PermissionInfo> riskDatas = new ArrayList<VirusEntity.PermissionInfo>();
    private Button mIgnore;
    private Button mUninstall;
    private LinearLayout mBottomBtn;
    private Button mDelete;
    private Toolbar toolbar;
    /**
     * Stays ONKEYSCAN unless the intent carries a TYPE_KEY extra.
     */
    private AppEntity.PermissonActivitySourceType type = AppEntity.PermissonActivitySourceType.ONKEYSCAN;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_detail);
        EventReporter.reportEvent("Enter_Riskyapps_APP_Detail_Page");
        // initData must run first: the views below read mInfo, mType and datas.
        initData();
        // When the app can't be loaded, the activity closes before initView, which dereferences
        // mInfo.
        if (mInfo == null) {
            finish();
            return;
        }
        initHeadView();
        initView();

    }


    private void initData() {

        mIntent = getIntent();
        // The scan type decides the loading path below: DEEP_SCAN reads an APK file at FILE_PATH,
        // anything else looks up the installed package named by PKG_KEY.
        mType = (AppEntity.ProcessType) mIntent.getSerializableExtra(Constants2.Keys.processTypeKey);
        Serializable sf = mIntent.getSerializableExtra(TYPE_KEY);
        if(sf!=null){
            type = (AppEntity.PermissonActivitySourceType)sf;
        }
        if (mType == AppEntity.ProcessType.DEEP_SCAN) {
            File file = new File(mIntent.getStringExtra(FILE_PATH));
            mInfo = AppInfoLoader.loadFromFile(this, file);
        } else {
            mInfo = AppInfoLoader.loadFromPackage(this, mIntent.getStringExtra(PKG_KEY));
        }
        initPermissionData();
    }

    private void initPermissionData() {
        if (mInfo == null || mInfo.getAppPermissions() == null) {
            return;
        }
        List<String> permissions = mInfo.getAppPermissions();
        // Each permission is looked up in the scan manager's catalogue; unknown permissions and
        // levels other than 2 or 3 are dropped.
        for (String permission : permissions) {
            VirusEntity.PermissionInfo info = NewScanManager.getInstance(this).getPermissionInfo(permission);
            if(info != null ){
              // level 3 is dangerous, level 2 is suspicious
              if(info.level == 3){
                dangerousDatas.add(info);
              }else if(info.level == 2){
                riskDatas.add(info);
              }
            }
        }
        // Example: 2 dangerous and 0 suspicious permissions give datas = [dangerous], a single
        // group; with both non-empty, group 0 is dangerous and group 1 suspicious.
        if (dangerousDatas.size() > 0)
            datas.add(dangerousDatas);
        if (riskDatas.size() > 0)
            datas.add(riskDatas);

    }

     private void initHeadView(){
         toolbar = (Toolbar) findViewById(R.id.id_toolbar);
         toolbar.setTitle(getResources().getString(R.string.permission_title));
         toolbar.setTitleTextColor(0xFFFFFFFF);
         setSupportActionBar(toolbar);
         ActionBar actionBar = getSupportActionBar();
         if(actionBar != null){
             actionBar.setElevation(0);
         }
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
             toolbar.setElevation(0);
         }
         toolbar.setNavigationOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 EventReporter.reportEvent("Back_Riskyapps_APP_Detail_Page");
                 finish();
             }
         });
     }

    private void initView() {

        mAppIcon = (ImageView) findViewById(R.id.iv_app_icon);
        mAppName = (TextView) findViewById(R.id.tv_app_name);
        mAppVersion = (TextView) findViewById(R.id.tv_app_version);
        mListView = (ExpandableListView) findViewById(R.id.listView);
        mUninstall = (Button) findViewById(R.id.bt_ok);
        mIgnore = (Button) findViewById(R.id.bt_cancel);
        mBottomBtn = (LinearLayout) findViewById(R.id.ll_btn);
        mDelete = (Button) findViewById(R.id.btn_delete);

        mUninstall.setOnClickListener(this);
        mIgnore.setOnClickListener(this);
        mDelete.setOnClickListener(this);
        // A deep-scan result is a file rather than an installed app, so only Delete is offered;
        // otherwise the Uninstall/Ignore pair is shown.
        if (mType.equals(AppEntity.ProcessType.DEEP_SCAN)) {
            mBottomBtn.setVisibility(View.GONE);
            mDelete.setVisibility(View.VISIBLE);
        } else {
            mBottomBtn.setVisibility(View.VISIBLE);
            mDelete.setVisibility(View.GONE);
        }


        if (mInfo.getAppIcon() != null) {
            mAppIcon.setImageDrawable(mInfo.getAppIcon());
        } else {
            // Falls back to the platform's default app icon when the loaded info has none.
            mAppIcon.setImageResource(android.R.mipmap.sym_def_app_icon);
        }
        mAppName.setText(mInfo.getAppName());
        mAppVersion.setText(getString(R.string.cpu_version) + mInfo.getAppVersionName());
        mAdapter = new PermissionAdapter();
        mListView.setAdapter(mAdapter);
        
            // Every group starts expanded.
            for (int i = 0; i < datas.size(); i++) {
                mListView.expandGroup(i);
            }

        
        mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the click, so the user can't collapse a group.
                return true;
            }
        });


    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        // Delete only drops the record from the scan manager; no file or package is touched here.
        if (id == R.id.btn_delete) {
            afterUninstall();
            EventReporter.reportEvent("Click_delete_APP_Detail_Page");
        } else if (id == R.id.bt_cancel) {
            // The type is set to IGNORED before the app is handed to ignoreAppInfo.
            mInfo.setType(AvlConstants.AppType.IGNORED);
            NewScanManager.getInstance(this).ignoreAppInfo(mInfo);
            // Passing true sets result code 222 so the caller can refresh its list.
            backPre(true);
            EventReporter.reportEvent("Click_Ignore_Riskyapps_APP_Detail_Page");
        } else if (id == R.id.bt_ok) {
            uninstallApp(mInfo.getPackageName());
            EventReporter.reportEvent("Click_Uninstall_Riskyapps_APP_Detail_Page");
        }


    }

    /**
     * Sets result code 222 only when b is true, then always finishes.
     */
    private void backPre(boolean b) {
        if (b) {
            setResult(PERMISSION_DETAIL, new Intent());
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back finishes without a result, and the key event still goes on to the
                // superclass.
                backPre(false);
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Opens the system uninstall prompt for the package; the outcome arrives in onActivityResult
     * under UNINSTALL_APP.
     */
    private void uninstallApp(String pkg) {
        Uri packageURI = Uri.parse("package:" + pkg);
        Intent intent = new Intent(Intent.ACTION_DELETE, packageURI);
        startActivityForResult(intent, UNINSTALL_APP);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == UNINSTALL_APP) {
            // The result code of the uninstall screen is not used; the app counts as removed only
            // if it can no longer be launched. If the user cancels, it stays launchable and this
            // screen stays open.
            if (!AppLaunchChecker.isAppLaunchable(this, mInfo.getPackageName())) {
                afterUninstall();
            }
        }

    }


    /**
     * Maps datas to the two-level list: groups are the permission categories, children the
     * permissions in each.
     */
    public class PermissionAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return datas.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return datas.get(groupPosition).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            // Group and child objects and ids are just their positions; the bind methods read the
            // data straight from the lists.
            return groupPosition;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public long getGroupId(int groupPosition) {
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

            if (convertView == null) {
                convertView = LayoutInflater.from(PermissionDetailActivity.this).inflate(R.layout.item_permisson_title, parent, false);

            }
            bindGroupView(convertView, groupPosition);
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = LayoutInflater.from(PermissionDetailActivity.this).inflate(R.layout.item_permisson, parent, false);

            }
            bindChildView(convertView, groupPosition, childPosition);
            return convertView;
        }

        private void bindGroupView(View convertView, int groupPosition) {
            ImageView mLeftImg = (ImageView) convertView.findViewById(R.id.iv_type);
            TextView text = (TextView) convertView.findViewById(R.id.tv_title_content);
            View mTitle = convertView.findViewById(R.id.rl_title);
            mTitle.setVisibility(View.VISIBLE);
            // The header is chosen by the group count, matching the order used in
            // initPermissionData: with one group, whichever list is non-empty owns it; with two,
            // position 0 is dangerous.
            switch (datas.size()) {
                case 0:
                    break;
                case 1:
                    if (dangerousDatas.size() > 0) {
                        mLeftImg.setImageResource(R.drawable.perimisson_danger);
                        text.setText(getResources().getString(R.string.permission_dangerous));
                    } else {
                        mLeftImg.setImageResource(R.drawable.perimisson_risk);
                        text.setText(getResources().getString(R.string.permission_suspicious));
                    }

                    break;
                case 2:
                    if (groupPosition == 0) {
                        mLeftImg.setImageResource(R.drawable.perimisson_danger);
                        text.setText(getResources().getString(R.string.permission_dangerous));
                    } else {
                        mLeftImg.setImageResource(R.drawable.perimisson_risk);
                        text.setText(getResources().getString(R.string.permission_suspicious));
                    }

                    break;
            }

        }

        private void bindChildView(View convertView, int groupPosition, int childPosition) {

            TextView title = (TextView) convertView.findViewById(R.id.permission_name);
            TextView content = (TextView) convertView.findViewById(R.id.permission_detail);
            View ll = convertView.findViewById(R.id.ll_permission);
            ll.setVisibility(View.VISIBLE);
            // The same group-count rule as bindGroupView picks the list that childPosition indexes
            // into.
            switch (datas.size()) {
                case 0:
                    break;
                case 1:
                    if (dangerousDatas.size() > 0) {
                        title.setText(dangerousDatas.get(childPosition).name);
                        List<VirusEntity.Description> c = dangerousDatas.get(childPosition).descriptions;
                        if (c != null && c.size() > 0) {
                            // Only the first description is shown.
                            content.setText(c.get(0).text);
                        }


                    } else {
                        title.setText(riskDatas.get(childPosition).name);
                        List<VirusEntity.Description> c = riskDatas.get(childPosition).descriptions;
                        if (c != null && c.size() > 0) {
                            content.setText(c.get(0).text);
                        }
                    }

                    break;
                case 2:
                    if (groupPosition == 0) {
                        title.setText(dangerousDatas.get(childPosition).name);
                        List<VirusEntity.Description> c = dangerousDatas.get(childPosition).descriptions;
                        if (c != null && c.size() > 0) {
                            content.setText(c.get(0).text);
                        }

                    } else {
                        title.setText(riskDatas.get(childPosition).name);
                        List<VirusEntity.Description> c = riskDatas.get(childPosition).descriptions;
                        if (c != null && c.size() > 0) {
                            content.setText(c.get(0).text);

                        }
                    }
                    break;
            }


        }


        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Permission rows only display text; they can't be selected.
            return false;
        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, including the toolbar's home item, leaves without a result.
        backPre(false);
        return super.onOptionsItemSelected(item);
    }

    /**
     * Removes the app from the scan manager's records, then returns result code 222.
     */
    private void afterUninstall() {
        NewScanManager.getInstance(this).removeAppInfo(mInfo);
        backPre(true);
    }
}
