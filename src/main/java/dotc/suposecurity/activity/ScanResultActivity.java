/*
 * Shows the result of a security scan or a deep scan as a list of tagged cards, and lets the user
 * clear them one at a time or all at once. onCreate reads the process type and takes a starting
 * level, either from the scan manager or from checkDeepSecurityLevel. It fills mDatas with
 * ScanItems in order from danger to placeholder, and the adapter is bound to that same list, so
 * every removal here must be followed by an adapter notify. The one-tap path is a loop:
 * oneKeyProcess handles the card at processPosition, and startExitAnimation removes it and posts
 * PROCESS_ISSUES, which calls oneKeyProcess again until prcessFinished shows the closing dialog.
 * After each removal the header colour, state text and problem count are rebuilt from the first
 * remaining card, and for security scans the count is also stored in SettingsStore.
 */
package dotc.suposecurity.activity;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rendalia.camera.internal.AppLaunchChecker;
import com.rendalia.camera.internal.Constants2;
import com.rendalia.camera.internal.EmptyHolder;
import com.rendalia.camera.internal.EventReporter;
import com.rendalia.camera.internal.FileUtils;
import org.greenrobot.eventbus.EventBus;
import com.rendalia.camera.internal.ScanItem;
import com.rendalia.camera.internal.ScanResultDialog2;
import com.rendalia.camera.internal.ScanTransferDialog;
import com.rendalia.camera.internal.SettingsStore;
import com.rendalia.camera.internal.SizeFormatter;
import com.yellow.security.AvlConstants;
import com.yellow.security.entity.info.AppInfo;
import com.yellow.security.entity.info.VirusEntity;

import dotc.suposecurity.info.AppEntity;
import dotc.suposecurity.other.NewScanManager;
import dotc.suposecurity.other.ScanResultAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.wasabeef.recyclerview.animators.SlideInLeftAnimator;

import li.huang.suposecurity.R;

/**
 * As the app bar offset listener it fades the large header while the bar collapses, and as the
 * click listener it serves both the back area and the process button.
 */
public class ScanResultActivity extends AppCompatActivity implements AppBarLayout.OnOffsetChangedListener, View.OnClickListener{
    
    private ViewGroup mRoot;
    private AppBarLayout mAppBar;
    private TextView mToobarTitle, mResultState, mProblemNum;

    private RelativeLayout mBack,mRlBtn;
    private CoordinatorLayout mCoordinator;
    private ImageView mBg;
    private LinearLayout mTopContent;
    private Toolbar mToolbar;
    private RecyclerView mRecycler;
    private Button mProcess;
    /**
     * Collapse fractions for handleAlphaOnTitle: from 0.0 up to, but not including, 1.0 the large
     * header shows and the toolbar title is hidden; only a fully collapsed bar (1.0) shows the
     * toolbar title.
     */
    private static final float PERCENTAGE_TO_SHOW_TITLE_AT_TOOLBAR = 1.0f, PERCENTAGE_TO_HIDE_TITLE_DETAILS = 0.0f;

    /**
     * Handler message codes and activity request codes share these values. INIT_ANIMATION,
     * PROCESS_ISSUES and START_PROGRESS are handler what-codes. PRIVACY, BROWSING, SEARCH and
     * UNINSTALLAPP are request codes for onActivityResult, and CLIPBOARD_PRIVACY is passed to the
     * clipboard dialog.
     */
    private final int INIT_ANIMATION = 0, CLEAR_MEMORY = 11, CLIPBOARD_PRIVACY = 22, BROWSING = 33, SEARCH = 44, PRIVACY = 55, UNINSTALLAPP = 66, PROCESS_ISSUES = 100,
    START_PROGRESS = 200, OPEN_USAGE = 77;

    /**
     * The card list that the adapter displays directly. Its order decides both which card
     * oneKeyProcess handles next and which level updateCurrentSecurityLevel reports.
     */
    private List<ScanItem> mDatas = new ArrayList<ScanItem>();
    private ScanResultAdapter mAdapter;

    /**
     * mStartColor and mEndColor hold colour resource ids, not ARGB values, because
     * startBackgroundAnimator resolves them with getColor. The problemNum field is set only in
     * initHeadViewDatas, since the later header updates use locals, so the final dialog shows the
     * count from the first display. progress runs from 0 to 100 in steps of 10 during
     * START_PROGRESS ticks.
     */
    private int mStartColor, mEndColor, problemNum, progress;
    /**
     * Size shown on the garbage card. It starts at the manager's garbage size and shrinks on each
     * progress tick.
     */
    private long currentGarbage;

    private NewScanManager mScanManager;

    private VirusEntity.SecurityLevel startLevel;
    private ScanTransferDialog safeDialog;
    private String source;
    private AppEntity.ProcessType processType;
    /**
     * Time of the last accepted card click, used to drop repeat taps within 1000 ms.
     */
    private long lastClickTime;
    /**
     * True when a trojan action comes from a single card, false during the one-tap loop. The
     * UNINSTALLAPP result uses it to pick between removing just that card and continuing the loop.
     */
    private boolean isSingeDelete = false;
    /**
     * Index of the card being handled. It is shared by the one-tap loop, the trojan card actions,
     * the progress ticks and the uninstall result, so each of these paths sets or resets it before
     * the next one reads it.
     */
    private int processPosition = 0;

    /**
     * Becomes false when addEmptyCardDatas adds the PERMISSION placeholder. Every problem count
     * subtracts one more when it is false, so that placeholder is not counted.
     */
    private boolean isHaveRiskApp = true;
    /**
     * Activity status
     */
    public static int STATUS_ACTIVITY_NONE = -1;
    public static int STATUS_ACTIVITY_ON_CREATE = 0;
    public static int STATUS_ACTIVITY_ON_DESTORY = 1;
    public static int STATUS_ACTIVITY_ON_RESUME = 2;
    public static int STATUS_ACTIVITY_ON_PAUSE = 3;
    public static int STATUS_ACTIVITY_ON_START = 4;
    public static int STATUS_ACTIVITY_ON_STOP = 5;
    /**
     * Lifecycle marker that canShowDialog reads. It is set after each super call, except in
     * onDestroy, where it is set before.
     */
    private int activityStatus = STATUS_ACTIVITY_NONE;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_scan_result);
        EventReporter.reportEvent("Enter_Security_Scanresult_Page");
        initHeadView();
        initData();
        // For SAFETY, initData has already hidden the list and queued the safe dialog. The list,
        // adapter, process button, listeners and entry animation are built only for the other
        // levels, so mRecycler, mAdapter and mProcess stay null on the safe path.
        if (startLevel != VirusEntity.SecurityLevel.SAFETY){
            initHeadViewDatas();
            initResultView();
            initAnimation();
            initListener();
        }
        activityStatus = STATUS_ACTIVITY_ON_CREATE;
    }

    /**
     * Guards delayed dialog shows: it refuses once onDestroy has begun or finish() has been
     * called.
     */
    protected boolean canShowDialog() {
        return activityStatus != STATUS_ACTIVITY_ON_DESTORY && !isFinishing();
    }

    @Override
    protected void onResume() {
        super.onResume();
        activityStatus = STATUS_ACTIVITY_ON_RESUME;
        // The offset listener is added here and removed in onPause, so the header fades only while
        // the activity is in the foreground.
        mAppBar.addOnOffsetChangedListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        activityStatus = STATUS_ACTIVITY_ON_PAUSE;
        mAppBar.removeOnOffsetChangedListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        activityStatus = STATUS_ACTIVITY_ON_START;
    }

    @Override
    protected void onStop() {
        super.onStop();
        activityStatus = STATUS_ACTIVITY_ON_STOP;
    }

    private void initData() {
        source = getIntent().getStringExtra("source");
        // processType is dereferenced right after this, so callers must always pass the process
        // type extra.
        processType = (AppEntity.ProcessType)getIntent().getSerializableExtra(Constants2.Keys.processTypeKey);
        mScanManager = NewScanManager.getInstance(this);
        // A security scan reuses the level the manager already holds. A deep scan derives its
        // level here from trojans and risky apps only, so it never starts as OPTIMIZABLE.
        if (processType.equals(AppEntity.ProcessType.SECURITY_SCAN)) {
            startLevel = mScanManager.getSecurityLevel();
        } else {
            startLevel = checkDeepSecurityLevel();
        }
        switch (startLevel) {
            case SAFETY:
                mRoot.setBackgroundColor(getResources().getColor(R.color.security_blue_main));
                mCoordinator.setVisibility(View.GONE);
                mRlBtn.setVisibility(View.GONE);
                safeDialog = new ScanTransferDialog(this, AppEntity.ProcessType.SECURITY_SCAN, "");
                // The dialog is shown 100 ms later, and canShowDialog is checked again at that
                // time because the activity may be finishing by then.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (canShowDialog()) {
                            safeDialog.show();
                        }
                    }
                }, 100);
                // Dismissing the safe dialog is the only way out of the SAFETY path; it ends this
                // activity.
                safeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        gotoDealResultPage(true);
                        finish();
                    }
                });
                break;
            case OPTIMIZABLE:
                // The garbage card is added only for security scans. Placeholders follow in every
                // non-safe case.
                if(processType.equals(AppEntity.ProcessType.SECURITY_SCAN)){
                    addOptimizableDatas();
                }
                addEmptyCardDatas();
                break;
            case RISK:
                /**
                 * Risky apps
                 * browsing records
                 * search history
                 * clipboard
                 */
                addRiskDatas();
                addEmptyCardDatas();
                break;
            case DANGER:
                /**
                 * Trojans, realtime protection maybe not open,
                 * then the risk items
                 */
                addDangerDatas();
                addEmptyCardDatas();
                break;
            default:
                break;
        }
        // Writes the starting level back to the manager for security scans. The one-tap and
        // single-item paths later overwrite it with the level of the first remaining card.
        if (processType==AppEntity.ProcessType.SECURITY_SCAN) {
            mScanManager.updateSecurityLevel(startLevel);
        }

    }

    /**
     * Adds danger cards ahead of the risk cards, so a DANGER list starts with TROJAN or PROTECTION
     * cards and updateCurrentSecurityLevel stays DANGER until these are gone.
     */
    private void addDangerDatas() {
        if (mScanManager.hasDangerItems()) {
            EventReporter.reportEvent("Show_Virus_Crad");
            Map<String, AppInfo> trojan = mScanManager.getTrojanApps();
            // One card is added per trojan map entry. A security scan tags it TROJAN, which is
            // handled by uninstalling the package; a deep scan tags it TROJAN_FILE, which is
            // handled through its file path.
            for(String key : trojan.keySet()) {
                AppInfo appInfo = trojan.get(key);
                if (processType.equals(AppEntity.ProcessType.SECURITY_SCAN)) {
                    addDatas("TROJAN", appInfo);
                } else {
                    addDatas("TROJAN_FILE", appInfo);
                }
            }
        }
        // The real-time protection card appears only for security scans while that setting is off.
        if (!SettingsStore.getInstance().isRealTimeProtection() && processType.equals(AppEntity.ProcessType.SECURITY_SCAN)) {
            EventReporter.reportEvent("Show_Realtime_Card");
            addDatas("PROTECTION", null);
        }
        addRiskDatas();
    }

    /**
     * Only PRIVACY can come from a deep scan. The browsing, search, clipboard and garbage cards
     * are added for security scans only, in that order after PRIVACY.
     */
    private void addRiskDatas() {
        if (mScanManager.hasRiskyApps()){
            EventReporter.reportEvent("Show_Riskyapps_Card");
            addDatas("PRIVACY", mScanManager.getRiskyApps());
        }
        if (processType.equals(AppEntity.ProcessType.SECURITY_SCAN)) {
            if (mScanManager.hasBrowsingRecords()){
                EventReporter.reportEvent("Show_Browsingrecords_Card");
                addDatas("BROWSING", mScanManager.getBrowsingRecords());
            }
            if (mScanManager.hasSearchRecords()) {
                EventReporter.reportEvent("Show_Searchingrecords_Card");
                addDatas("SEARCH", mScanManager.getSearchRecords());
            }
            if (mScanManager.hasClipboardRecords()) {
                EventReporter.reportEvent("Show_Clipboardrecords_Card");
                addDatas("CLIPBOARD", mScanManager.getClipboardRecords());
            }
            addOptimizableDatas();
        }
    }

    private void addOptimizableDatas() {
        // currentGarbage is seeded here so the progress ticks can count it down from the full
        // size.
        if (mScanManager.hasGarbage()) {
            addDatas("GARBAGE", mScanManager.getGarbageSize());
            currentGarbage = mScanManager.getGarbageSize();
        }
    }

    /**
     * Placeholder cards that report nothing found. VIRUS is added for every level except DANGER,
     * and PERMISSION only when there are no risky apps. getFinalSize and the problem counts both
     * discount them.
     */
    private void addEmptyCardDatas() {
        if (startLevel != VirusEntity.SecurityLevel.DANGER) {
            addDatas("VIRUS", null);
            EventReporter.reportEvent("Show_none_virusapp");
            EventReporter.reportEvent("Show_noneriskyapp");
        }
        if (!mScanManager.hasRiskyApps()) {
            isHaveRiskApp = false;
            addDatas("PERMISSION", null);
        }
    }

    /**
     * Wraps one tag and its payload in a ScanItem and appends it. The payload type depends on the
     * tag: an AppInfo, a manager collection, a garbage size, or null for placeholders and
     * PROTECTION.
     */
    private void addDatas(String tag, Object data) {
        ScanItem item = new ScanItem();
        item.setTag(tag);
        item.setData(data);
        mDatas.add(item);
    }


    private void initHeadView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mRoot = (ViewGroup) findViewById(R.id.root);
        mAppBar = (AppBarLayout) findViewById(R.id.app_bar);
        mToobarTitle = (TextView) findViewById(R.id.toobar_title);
        mBack = (RelativeLayout) findViewById(R.id.rl_back);
        mResultState = (TextView) findViewById(R.id.tv_result_state);
        mProblemNum = (TextView) findViewById(R.id.tv_result_problems);
        mBg = (ImageView) findViewById(R.id.im_background);
        mTopContent = (LinearLayout) findViewById(R.id.ll_top_content);
        mCoordinator = (CoordinatorLayout) findViewById(R.id.coordinator);
        mRlBtn = (RelativeLayout) findViewById(R.id.rl_btn);
        initTitleColor();
    }

    private void initTitleColor() {
        // The gradient runs vertically over one text-size height and mirrors beyond it, so each
        // line of the state text shades from the start colour to the end colour.
        LinearGradient linearGradient = new LinearGradient(0, 0, 0, mResultState.getPaint().getTextSize(), getResources().getColor(R.color.result_title_start), getResources().getColor(R.color.result_title_end), Shader.TileMode.MIRROR);
        mResultState.getPaint().setShader(linearGradient);
    }

    /**
     * Sets the first header from startLevel and mDatas. The counts subtract the placeholders that
     * this level can hold: RISK lists may hold VIRUS and PERMISSION, and DANGER lists may hold
     * PERMISSION only.
     */
    private void initHeadViewDatas() {
        switch (startLevel) {
            case RISK:
                if (isHaveRiskApp) {
                    // Example: RISK cards [PRIVACY, BROWSING, GARBAGE, VIRUS] give 4 - 1 = 3;
                    // without risky apps, [BROWSING, VIRUS, PERMISSION] gives 3 - 2 = 1.
                    problemNum = mDatas.size() - 1;
                }else{
                    problemNum = mDatas.size() - 2;
                }
                addHeadViewDatas(getStrings(R.string.result_state_risk), getStrings(R.string.result_state_risk), problemNum, false);
                addHeadViewBackground(R.color.security_yellow_main);
                mRoot.setBackgroundColor(getResources().getColor(R.color.security_yellow_main));
                mAppBar.setBackgroundColor(getResources().getColor(R.color.security_yellow_main));
                break;
            case DANGER:
                if (isHaveRiskApp) {
                    // A DANGER list has no VIRUS card, so with risky apps every card counts;
                    // example: [TROJAN, PROTECTION, PRIVACY] gives 3.
                    problemNum = mDatas.size();
                }else{
                    problemNum = mDatas.size() - 1;
                }
                addHeadViewDatas(getStrings(R.string.result_state_danger), getStrings(R.string.result_state_danger), problemNum, false);
                addHeadViewBackground(R.color.security_red_main);
                mRoot.setBackgroundColor(getResources().getColor(R.color.security_red_main));
                mAppBar.setBackgroundColor(getResources().getColor(R.color.security_red_main));
                break;
            case OPTIMIZABLE:
                addHeadViewDatas(getStrings(R.string.result_state_optimizable), getStrings(R.string.result_state_optimizable), 0, true);
                addHeadViewBackground(R.color.security_blue_main);
                mRoot.setBackgroundColor(getResources().getColor(R.color.security_blue_main));
                mAppBar.setBackgroundColor(getResources().getColor(R.color.security_blue_main));
                // The header hides the count for OPTIMIZABLE, but the field is set to 1, and this
                // is the number the closing dialog text in prcessFinished uses.
                problemNum = 1;
                break;
            default:
                break;
        }
    }

    /**
     * Title and state get the same text. A count of 0 hides the count view, the same as
     * isHideProlem. Only security scans write the count to SettingsStore, and a hidden count is
     * stored as 0.
     */
    private void addHeadViewDatas(String title, String state, int problemNum, boolean isHideProlem) {
        mToobarTitle.setText(title);
        mResultState.setText(state);
        if (isHideProlem || (problemNum == 0)) {
            mProblemNum.setVisibility(View.GONE);
            if (processType == AppEntity.ProcessType.SECURITY_SCAN) {
                SettingsStore.getInstance().setProblemNums(0);
            }
        } else {
            mProblemNum.setText(problemNum + " " + getStrings(R.string.result_top_problems_num));
            if (processType == AppEntity.ProcessType.SECURITY_SCAN) {
                SettingsStore.getInstance().setProblemNums(problemNum);
            }
        }
    }

    /**
     * Both fields get the same resource id, so the first colour animation always starts from the
     * level's own colour.
     */
    private void addHeadViewBackground(int color) {
        mStartColor = color;
        mEndColor = color;
    }

    private void initResultView() {
        mRecycler = (RecyclerView) findViewById(R.id.result_desc);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // The adapter gets the same list object, so removals done through mDatas show up only
        // after the notify calls that follow them.
        mAdapter = new ScanResultAdapter(this, mDatas,processType);
        mRecycler.setLayoutManager(manager);
        mRecycler.setItemAnimator(new SlideInLeftAnimator());
        mRecycler.setAdapter(mAdapter);
        mProcess = (Button) findViewById(R.id.btn_process);
        mRecycler.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }


    private void initListener() {
        mBack.setOnClickListener(this);
        mProcess.setOnClickListener(this);

        // Card taps for PRIVACY, BROWSING and SEARCH open screens for result, and CLIPBOARD opens
        // a dialog. Their cards are removed later through processSingleProblem.
        mAdapter.setOnItemClickListener(new ScanResultAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, String tag) {
                // Example: a tap 600 ms after the last accepted tap returns at once and does not
                // update lastClickTime.
                if (System.currentTimeMillis() - lastClickTime < 1000)
                    return;
                lastClickTime = System.currentTimeMillis();
		        if (tag.equals("PRIVACY")) {
                    Intent intent = new Intent(ScanResultActivity.this, UninstallAppActivity.class);
                    intent.putExtra(Constants2.Keys.processTypeKey, processType);
                    // onActivityResult removes the card only if that screen returns a result code
                    // equal to this request code (PRIVACY).
                    startActivityForResult(intent, PRIVACY);
                    EventReporter.reportEvent("Click_Riskyapps_Card");
                } else if (tag.equals("BROWSING")) {
                    Intent intent = new Intent(ScanResultActivity.this, BrowsingHistoryActivity.class);
                    startActivityForResult(intent, BROWSING);
                    EventReporter.reportEvent("Click_Browsingrecords_Card");
                } else if (tag.equals("SEARCH")) {
                    Intent intent = new Intent(ScanResultActivity.this, SearchHistoryActivity.class);
                    startActivityForResult(intent, SEARCH);
                    EventReporter.reportEvent("Click_Searchingrecords_Card");
                } else if (tag.equals("CLIPBOARD")) {
                    // The card is removed when the dialog reports a result.
                    handleDialogData(CLIPBOARD_PRIVACY,tag);
                    EventReporter.reportEvent("Click_Clipboardrecords_Card");
                }
            }
        });

        // Action buttons on danger cards. The adapter supplies each card's position in mDatas, and
        // that position is used for the removal.
        mAdapter.setOnProcessDangerListener(new ScanResultAdapter.ProcessDangerListener() {
            @Override
            public void onProcessOpen(String tag , int position) {
                if (tag.equals("PROTECTION")) {
                    // Turning protection on leaves nothing to wait for, so the card is removed
                    // through the delayed single-item path.
                    NewScanManager.getInstance(ScanResultActivity.this).enableRealTimeProtection();
                    processSingleProblem(tag);
                    EventReporter.reportEvent("Click_Realtime_Card");
                } else if (tag.equals("TROJAN")) {
                    // These two fields let the UNINSTALLAPP result find this card and remove only
                    // it, without starting the one-tap loop.
                    isSingeDelete = true ;
                    if (position < mDatas.size()) {
                        processPosition = position;
                        AppInfo appInfo = (AppInfo) mDatas.get(position).getData();
                        // The uninstaller opens only if the package is still installed;
                        // otherwise the tap does nothing.
                        if (AppLaunchChecker.isAppLaunchable(ScanResultActivity.this, appInfo.getPackageName())) {
                            uninstallApp(appInfo.getPackageName());
                        }
                    }
                } else if (tag.equals("TROJAN_FILE")){
                    isSingeDelete = true ;
                    if (position < mDatas.size()) {
                        processPosition = position;
                        AppInfo appInfo = (AppInfo) mDatas.get(position).getData();
                        // This branch drops the entry from the manager and removes the card right
                        // away; unlike the one-tap path, it makes no FileUtils call.
                        mScanManager.removeAppInfo(appInfo);
                    }
                    handleSingleTrojan(position);
                }
            }
            @Override
            public void onProcessIgnore(String tag,int position) {
                if (tag.equals("TROJAN")) {
                    // Marks the app ignored both on its AppInfo and in the manager, then removes
                    // the card the same way as a handled trojan.
                    AppInfo appInfo = (AppInfo)(mDatas.get(position).getData());
                    appInfo.setType(AvlConstants.InfoType.IGNORED);
                    mScanManager.ignoreAppInfo(appInfo);
                    EventReporter.reportEvent("Click_Ignore_Virus_Crad");
                    handleSingleTrojan(position);
                }
            }
        });
    }

    /**
     * Opens the system uninstall screen for the package. The result comes back as UNINSTALLAPP
     * whether or not the user confirmed, which is why onActivityResult checks again if the app can
     * still be launched.
     */
    private void uninstallApp(String packageName) {
        Uri packageURI = Uri.parse("package:" + packageName);
        Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
        startActivityForResult(uninstallIntent, UNINSTALLAPP);
    }
    
	/**
	 * The request code is passed on to the dialog. The card is removed only when the dialog calls
	 * onResult.
	 */
	private void handleDialogData(int requestCode,final String tag){
		ScanResultDialog2 scanResultDialog = new ScanResultDialog2(ScanResultActivity.this, requestCode);
		scanResultDialog.setListener(new ScanResultDialog2.ResultListener() {
			@Override
			public void onResult() {
				processSingleProblem(tag);
			}
		});
		scanResultDialog.show();
    }

    private void initAnimation() {
        // The toolbar and the process button start hidden and are shown by the end listeners of
        // the INIT_ANIMATION slide-ins.
        mToolbar.setVisibility(View.INVISIBLE);
        mRlBtn.setVisibility(View.INVISIBLE);
        if (startLevel != VirusEntity.SecurityLevel.SAFETY){
            handler.sendEmptyMessage(INIT_ANIMATION);
        }
    }
    
    private void updateGarbageUI(){
        if (getPrivacyItemPosition() != -1) {
            RecyclerView.ViewHolder viewHolder = mRecycler.findViewHolderForAdapterPosition(getPrivacyItemPosition());
            if (viewHolder instanceof ScanResultAdapter.PrivacyViewHolder) {
                ScanResultAdapter.PrivacyViewHolder holder = (ScanResultAdapter.PrivacyViewHolder)viewHolder;
                holder.mItemNum.setText(mScanManager.getRiskyApps().size() + getStrings(R.string.result_privacy_num));
            }
        }
    }

    /**
     * Built with no looper argument, so it uses the looper of the thread that creates the
     * activity. Every delayed step of the animations, the one-tap loop and the progress bars runs
     * through it.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case INIT_ANIMATION:
                    // The list slides up from 1.5 times its own height below over 700 ms; when it
                    // ends, the button bar appears and slides in over 100 ms. The app bar slides
                    // up from 1.4 times its height over 500 ms and then shows the toolbar.
                    TranslateAnimation animation1 = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                            Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.5f,
                            Animation.RELATIVE_TO_SELF, 0.0f);
                    TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                            Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.4f,
                            Animation.RELATIVE_TO_SELF, 0.0f);
                    final TranslateAnimation animationChild = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                            Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.4f,
                            Animation.RELATIVE_TO_SELF, 0.0f);
                    animation.setDuration(500);
                    animation1.setDuration(700);
                    animationChild.setDuration(100);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            mToolbar.setVisibility(View.VISIBLE);

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    animation1.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            mRlBtn.setVisibility(View.VISIBLE);
                            mRlBtn.startAnimation(animationChild);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    mAppBar.startAnimation(animation);
                    mRecycler.startAnimation(animation1);

                    break;
                case PROCESS_ISSUES:

                    if (mDatas.size() >= 0) {
                        // Re-entry point of the one-tap loop, posted by startExitAnimation 250 ms
                        // after each removal.
                        oneKeyProcess();
                    }
                    break;

                case START_PROGRESS:
                    // One progress tick for the card at processPosition.
                    // findViewHolderForAdapterPosition gives no holder for an unbound card, so if
                    // the holder is missing or not an OtherViewHolder, no next tick is posted.
                    RecyclerView.ViewHolder holder1 = mRecycler.findViewHolderForAdapterPosition(processPosition);
                    if (holder1 instanceof ScanResultAdapter.OtherViewHolder) {
                        ScanResultAdapter.OtherViewHolder holder = (ScanResultAdapter.OtherViewHolder) holder1;
                        holder.mProgressClean.setProgress(progress);
                        if (mDatas.get(processPosition).getTag().equals("GARBAGE")) {
                            // The multiply builds on the value already shrunk. Example starting at
                            // 1000: the 0 tick keeps 1000, the 10 tick gives 900, the 20 tick
                            // gives 720, the 30 tick gives 504, and the 100 tick gives 0.
                            currentGarbage = (long) (currentGarbage*(1.0f-progress/100.0f));
                            holder.mItemNum.setText(SizeFormatter.formatSize(currentGarbage));
                        }
                        progress+=10;
                        // Eleven ticks (0 to 100), 50 ms apart, run before progress resets to 0
                        // for the next card and the card is removed through startExitAnimation.
                        if (progress > 100) {
                            progress = 0;
                            startExitAnimation();
                        } else {
                            handler.sendEmptyMessageDelayed(START_PROGRESS, 50);
                        }
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
    });




    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Leaving through the back area posts the same marker event as the hardware back key
            // before finishing.
            case R.id.rl_back:
                EventReporter.reportEvent("Back_Security_Scanresult_Page");
                EmptyHolder.Marker marker = new EmptyHolder.Marker();
                EventBus.getDefault().post(marker);
                finish();
                break;
            case R.id.btn_process:
                // The one-tap loop always starts from the first card.
                processPosition = 0;
                oneKeyProcess();

                EventReporter.reportEvent("Click_Clean_1Tap");
                break;
        }
    }

    /**
     * Each call handles only the card at processPosition. Most branches end in startExitAnimation,
     * which removes that card and posts PROCESS_ISSUES 250 ms later. That re-enters here with the
     * same index, so the list drains from the front. An empty list, or one holding only skipped
     * cards, ends the chain in prcessFinished.
     */
    private void oneKeyProcess() {
        if (mDatas.size() <= processPosition) {
            prcessFinished();
        } else if (mDatas.size() > processPosition) {
            // Scrolling first brings the card into view, so the START_PROGRESS ticks can find its
            // view holder.
            mRecycler.scrollToPosition(processPosition);
            String tag = mDatas.get(processPosition).getTag();
            if (tag.equals("PROTECTION")) {
                mScanManager.enableRealTimeProtection();
                startExitAnimation();
            } else if (tag.equals("TROJAN")) {
                isSingeDelete = false;
                AppInfo appInfo = (AppInfo) mDatas.get(processPosition).getData();
                uninstallApp(appInfo.getPackageName());
            } else if (tag.equals("TROJAN_FILE")) {
                // The file is deleted if it exists, and the card is removed whether or not it
                // existed.
                isSingeDelete = false;
                AppInfo appInfo = (AppInfo) mDatas.get(processPosition).getData();
                String filePath = appInfo.getFilePath();
                if (FileUtils.exists(filePath)) {
                    FileUtils.delete(filePath);
                }
                startExitAnimation();
            }
            else if (tag.equals("PRIVACY")) {
                // The call depends on the process type: cleanRiskyApps for security scans,
                // cleanRiskyAppsDeep for deep scans.
                if (processType.equals(AppEntity.ProcessType.SECURITY_SCAN)) {
                    mScanManager.cleanRiskyApps();
                } else {
                    mScanManager.cleanRiskyAppsDeep();
                }
                startExitAnimation();
            } else if (tag.equals("BROWSING")) {
                // The browsing, search and garbage cards are removed only after the START_PROGRESS
                // ticks fill their progress bars.
                mScanManager.cleanBrowsingRecords();
                handler.sendEmptyMessageDelayed(START_PROGRESS, 20);

            } else if (tag.equals("SEARCH")) {
                mScanManager.cleanSearchRecords();
                handler.sendEmptyMessageDelayed(START_PROGRESS, 20);

            } else if (tag.equals("CLIPBOARD")) {
                mScanManager.clearClipboard();
                startExitAnimation();

            } else if (tag.equals("VIRUS") || tag.equals("PERMISSION")) {
                startExitAnimation();
            } else if (tag.equals("GARBAGE")) {
                handler.sendEmptyMessageDelayed(START_PROGRESS, 20);
            }
        }

        // Posted on every pass, including the one that ends in prcessFinished.
        EmptyHolder.Marker marker = new EmptyHolder.Marker();
        EventBus.getDefault().post(marker);
    }

    private void prcessFinished() {
        // When the bar is collapsed, the toolbar title is visible and only the back button is
        // hidden; otherwise the whole toolbar is hidden.
        if (mToobarTitle.getVisibility() == View.VISIBLE) {
            mBack.setVisibility(View.INVISIBLE);
        } else {
            mToolbar.setVisibility(View.INVISIBLE);
        }
        mRlBtn.setVisibility(View.INVISIBLE);
        mRecycler.setVisibility(View.INVISIBLE);
        mRoot.setBackgroundResource(R.color.security_blue_main);
        mAppBar.setBackgroundResource(R.color.security_blue_main);
        // The app bar slides down by five times its own height over 300 ms. setFillAfter keeps it
        // there until the dialog appears when the slide ends.
        TranslateAnimation transAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 5.0f);
        transAnimation.setDuration(300);
        transAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (canShowDialog()) {
                    // The text combines the problemNum field, which is the count from the first
                    // header setup, with the transition string.
                    safeDialog = new ScanTransferDialog(ScanResultActivity.this, AppEntity.ProcessType.SECURITY_SCAN, problemNum + " " + getResources().getString(R.string.result_transition));
                    safeDialog.show();
                    safeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            gotoDealResultPage(false);
                            finish();
                        }
                    });
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        transAnimation.setFillAfter(true);
        mAppBar.startAnimation(transAnimation);
        // Resets the index so a later run of the loop starts from the first card.
        processPosition = 0;
    }

    public void onScanLevelChange(VirusEntity.SecurityLevel old, VirusEntity.SecurityLevel update) {

    }

    /**
     * Takes colour resource ids and skips the animation when start and end are the same id, for
     * example when the header is already blue.
     */
    private void startBackgroundAnimator(View view, int speedAnim, int start, int end) {
        if (start == end) {
            return;
        }
        ValueAnimator anim = ObjectAnimator.ofInt(view, "backgroundColor", getResources().getColor(start), getResources().getColor(end));
        anim.setDuration(speedAnim);
        // Without ArgbEvaluator, ofInt would step through the packed colour as one plain integer;
        // ArgbEvaluator blends each channel separately.
        anim.setEvaluator(new ArgbEvaluator());
        anim.start();
    }

    private void startExitAnimation() {
        // The index check lets a call with processPosition past the end still post PROCESS_ISSUES,
        // and the next pass then ends in prcessFinished.
        if (processPosition >= 0 && processPosition < mDatas.size()) {
            mDatas.remove(processPosition);
            mAdapter.notifyItemRemoved(processPosition);
        }
        // After the animated removal, a full rebind refreshes the positions that each remaining
        // holder has stored.
        mAdapter.notifyDataSetChanged();
        handler.sendEmptyMessageDelayed(PROCESS_ISSUES, 250);
        changeTopDataInOnekeyProcess(250);
    }

    // The level is taken from the first remaining item only
    private VirusEntity.SecurityLevel updateCurrentSecurityLevel() {
        // An empty list leaves this null, which matches none of the branches in the header-update
        // methods, so the header stays as it was.
        VirusEntity.SecurityLevel currentLevel = null;
        for (ScanItem item : mDatas) {
            // Example: [PRIVACY, GARBAGE, VIRUS] gives RISK; [VIRUS, PERMISSION] gives SAFETY.
            // Because cards are added from danger to placeholder, the first card reflects the
            // highest level left.
            if (item.getTag().equals("PROTECTION") || item.getTag().equals("TROJAN_FILE") || item.getTag().equals("TROJAN") || item.getTag().equals("USEAGE")) {
                currentLevel = VirusEntity.SecurityLevel.DANGER;
            } else if (item.getTag().equals("PRIVACY") || item.getTag().equals("BROWSING") ||
                    item.getTag().equals("SEARCH") || item.getTag().equals("CLIPBOARD")) {
                currentLevel = VirusEntity.SecurityLevel.RISK;
            } else if (item.getTag().equals("GARBAGE")) {
                currentLevel = VirusEntity.SecurityLevel.OPTIMIZABLE;
            } else {
                currentLevel = VirusEntity.SecurityLevel.SAFETY;
            }
            break;
        }
        return currentLevel;
    }

    /**
     * Header update for the one-tap loop. In this path only reaching OPTIMIZABLE animates the
     * colour; the other branches just recount, and SAFETY or null leaves the header unchanged.
     */
    private void changeTopDataInOnekeyProcess(int speedAnim) {
        VirusEntity.SecurityLevel newLevel = updateCurrentSecurityLevel();
        if (processType==AppEntity.ProcessType.SECURITY_SCAN) {
            mScanManager.updateSecurityLevel(newLevel);
        }
        if (startLevel == VirusEntity.SecurityLevel.DANGER) {
            if (newLevel == VirusEntity.SecurityLevel.OPTIMIZABLE) {
                changeTopDataForOptimizable(speedAnim);
            } else if (newLevel == VirusEntity.SecurityLevel.DANGER) {
                changeTopDataForDanger(true);
            } else if (newLevel == VirusEntity.SecurityLevel.RISK) {
                changeTopDataForDanger(false);
            }
        } else if (startLevel == VirusEntity.SecurityLevel.RISK) {
            if (newLevel == VirusEntity.SecurityLevel.OPTIMIZABLE) {
                changeTopDataForOptimizable(speedAnim);
            } else if (newLevel == VirusEntity.SecurityLevel.RISK) {
                changeTopDataForRisk(speedAnim, false, false);
            }
        }
    }

    /**
     * Header update after a single card is removed. Reaching SAFETY is shown the same way as
     * OPTIMIZABLE, and a list that started as OPTIMIZABLE gets no update.
     */
    private void changeTopDataInSingleProcess(int speedAnim) {
        VirusEntity.SecurityLevel newLevel = updateCurrentSecurityLevel();
        if (processType==AppEntity.ProcessType.SECURITY_SCAN) {
            mScanManager.updateSecurityLevel(newLevel);
        }
        if (startLevel == VirusEntity.SecurityLevel.DANGER) {
            if (newLevel == VirusEntity.SecurityLevel.DANGER) {
                changeTopDataForDanger(true);
            } else if (newLevel == VirusEntity.SecurityLevel.RISK) {
                // Moving from DANGER to RISK here animates the colour to yellow and counts without
                // a VIRUS card, since a DANGER list never has one.
                changeTopDataForRisk(speedAnim, true, true);
            } else if (newLevel == VirusEntity.SecurityLevel.OPTIMIZABLE) {
                changeTopDataForOptimizable(speedAnim);
            } else if (newLevel == VirusEntity.SecurityLevel.SAFETY) {
                changeTopDataForOptimizable(speedAnim);
            }
        } else if (startLevel == VirusEntity.SecurityLevel.RISK) {
            if (newLevel == VirusEntity.SecurityLevel.RISK) {
                changeTopDataForRisk(speedAnim, false, false);
            } else if (newLevel == VirusEntity.SecurityLevel.OPTIMIZABLE) {
                changeTopDataForOptimizable(speedAnim);
            } else if (newLevel == VirusEntity.SecurityLevel.SAFETY) {
                changeTopDataForOptimizable(speedAnim);
            }
        } else if (startLevel == VirusEntity.SecurityLevel.OPTIMIZABLE) {
        }
    }

    /**
     * The local problemNum shadows the field, so the closing dialog text keeps the first count.
     * Example: [TROJAN, TROJAN, PRIVACY, GARBAGE] with risky apps gives 4.
     */
    private void changeTopDataForDanger(boolean dangerOrRisk) {
        int resultState;
        if (dangerOrRisk) {
            resultState = R.string.result_state_danger;
        } else {
            resultState = R.string.result_state_risk;
        }
        int problemNum;
        if(isHaveRiskApp) {
            problemNum = mDatas.size();
        }else{
            problemNum = mDatas.size() - 1;
        }
        addHeadViewDatas(getStrings(resultState), getStrings(resultState), problemNum, false);
    }

    private void changeTopDataForRisk(int speedAnim, boolean isSingle, boolean isChangeDanger) {
        // Only the single-item path animates to yellow. mStartColor then records yellow, so a
        // later move to blue starts from yellow.
        if (isSingle) {
            startBackgroundAnimator(mRoot, speedAnim, mStartColor, R.color.security_yellow_main);
            startBackgroundAnimator(mAppBar, speedAnim, mStartColor, R.color.security_yellow_main);
            mStartColor = R.color.security_yellow_main;
        }
        int problemNum;
        // isChangeDanger picks the formula for a list that began as DANGER (no VIRUS card) over
        // one that began as RISK (one VIRUS card). Example: a RISK-start list [BROWSING, GARBAGE,
        // VIRUS] gives 2.
        if (isChangeDanger) {
            if(isHaveRiskApp) {
                problemNum = mDatas.size();
            }else{
                problemNum = mDatas.size() - 1;
            }
        } else {
            if(isHaveRiskApp) {
                problemNum = mDatas.size() - 1;
            }else{
                problemNum = mDatas.size() - 2;
            }
        }
        addHeadViewDatas(getStrings(R.string.result_state_risk), getStrings(R.string.result_state_risk), problemNum, false);
    }

    private void changeTopDataForOptimizable(int speedAnim) {
        // Both backgrounds blend to blue over speedAnim ms. The count is then hidden and stored as
        // 0 for security scans.
        startBackgroundAnimator(mRoot, speedAnim, mStartColor, R.color.security_blue_main);
        startBackgroundAnimator(mAppBar, speedAnim, mStartColor, R.color.security_blue_main);
        mStartColor = R.color.security_blue_main;
        addHeadViewDatas(getStrings(R.string.result_state_optimizable), getStrings(R.string.result_state_optimizable), 0, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case BROWSING:
                // Each child screen must set a result code equal to its request code for its card
                // to be removed.
                if (resultCode == requestCode) {
                    processSingleProblem("BROWSING");
                }
                break;
            case SEARCH:
                if (resultCode == requestCode) {
                    processSingleProblem("SEARCH");
                }
                break;
            case PRIVACY:
                if (resultCode == requestCode) {
                    processSingleProblem("PRIVACY");
                }
                // This runs on every PRIVACY return, even without a matching result code. The card
                // removal is delayed by 350 ms, so the card is still in the list here and its
                // count can refresh.
                changePrivacyAppNum();
                break;
            // Whether the app is still installed after the uninstaller closes is what decides
            // if it was removed. The card at processPosition must still be a TROJAN card for
            // anything to happen.
            case UNINSTALLAPP: {
                if (mDatas.size() > processPosition) {
                    ScanItem item = mDatas.get(processPosition);
                    if (item.getTag().equalsIgnoreCase("TROJAN")) {
                        AppInfo appInfo = (AppInfo) item.getData();
                        if (!AppLaunchChecker.isAppLaunchable(ScanResultActivity.this, appInfo.getPackageName())) {
                            mScanManager.removeAppInfo(appInfo);
                            // The 500 ms delay runs the removal after the activity is back in
                            // front. A single delete removes just this card and resets the index;
                            // the one-tap loop removes it through startExitAnimation, which
                            // continues the loop.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (isSingeDelete) {
                                        handleSingleTrojan(processPosition);
                                        processPosition = 0;

                                    } else {
                                        startExitAnimation();
                                    }
                                }
                            }, 500);

                        } else if (!isSingeDelete) {
                            // In the one-tap loop a trojan still installed stays in the list and
                            // is skipped. The next card sits one index later, and later removals
                            // take place at that index.
                            processPosition += 1;
                            oneKeyProcess();
                        } else {
                            processPosition = 0;
                        }
                    }
                }
                break;
            }

            default:
                break;
        }
    }

    /**
     * Refreshes the risky-app count only while the PRIVACY card is bound on screen, by passing the
     * manager's current list and the card position to the adapter.
     */
    private void changePrivacyAppNum(){
        if (getPrivacyItemPosition() != -1) {
            RecyclerView.ViewHolder viewHolder = mRecycler.findViewHolderForAdapterPosition(getPrivacyItemPosition());
            if (viewHolder instanceof ScanResultAdapter.PrivacyViewHolder) {
                mAdapter.setPrivacyItemData(mScanManager.getRiskyApps(), getPrivacyItemPosition());
            }
        }
    }

    /**
     * Returns the index of the first PRIVACY card, or -1. The shown code adds at most one PRIVACY
     * card.
     */
    private int getPrivacyItemPosition() {
        int result = -1;
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).getTag().equals("PRIVACY")) {
                result = i;
                break;
            }
        }
        return result;
    }

    /**
     * Removal waits 350 ms for the listed tags and 200 ms for the rest. If only placeholders
     * remain afterwards, the one-tap loop is started to clear them and finish.
     */
    private void processSingleProblem(final String tag) {
        int time = 200;
        if (tag.equals("PRIVACY") || tag.equals("SEARCH") ||
                tag.equals("BROWSING") || tag.equals("TROJAN") || tag.equals("TROJAN_FILE")) {
            time = 350;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                deleteSingleItem(tag);
                EmptyHolder.Marker marker = new EmptyHolder.Marker();
                EventBus.getDefault().post(marker);
                if (getFinalSize() == 0) {
                    oneKeyProcess();
                }
            }
        }, time);
    }

    /**
     * Counts the cards that are not placeholders; example: [GARBAGE, VIRUS, PERMISSION] gives 1. A
     * result of 0 means only placeholder cards are left.
     */
    private int getFinalSize() {
        int resultSize = mDatas.size();
        for (ScanItem item : mDatas) {
            if (item.getTag().equals("PERMISSION") || item.getTag().equals("VIRUS")) {
                resultSize -= 1;
            }
        }
        return resultSize >= 0 ? resultSize : 0;
    }

    private void deleteSingleItem(String tag) {
        // Removes each card with the given tag and recounts the header after each removal. The
        // full rebind runs 250 ms later, after the remove animation.
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).getTag().equals(tag)) {
                mDatas.remove(i);
                mAdapter.notifyItemRemoved(i);
                changeTopDataInSingleProcess(250);
            }
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mAdapter.notifyDataSetChanged();
            }
        }, 250);
    }

    /**
     * Removes the card at the position given, not by tag. The header recount, the marker and the
     * check for remaining placeholders mirror processSingleProblem, with the loop started 250 ms
     * later.
     */
    private void handleSingleTrojan(final int position) {
        mDatas.remove(position);
        mAdapter.notifyItemRemoved(position);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mAdapter.notifyDataSetChanged();
            }
        }, 250);
        changeTopDataInSingleProcess(250);
        EmptyHolder.Marker marker = new EmptyHolder.Marker();
        EventBus.getDefault().post(marker);
        if (getFinalSize() == 0) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    oneKeyProcess();
                }
            }, 250);
        }
    }

    private String getStrings(int id) {
        return getResources().getString(id);
    }

    private void handleAlphaOnTitle(float percentage) {
        // Example: a collapse fraction of 0.25 gives the large header an alpha of 0.75 and keeps
        // the toolbar title hidden.
        if (percentage >= PERCENTAGE_TO_HIDE_TITLE_DETAILS && percentage < PERCENTAGE_TO_SHOW_TITLE_AT_TOOLBAR) {
            mTopContent.setAlpha(1-percentage);
            mToobarTitle.setVisibility(View.INVISIBLE);
        } else {
            mTopContent.setAlpha(0.0f);
            mToobarTitle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        int maxScroll = appBarLayout.getTotalScrollRange();
        // The offset is zero or negative while collapsing, hence the abs. If the scroll range is
        // 0, the float division gives NaN or infinity, which goes to the else branch and shows the
        // title.
        float percentage = (float) Math.abs(i) / (float) maxScroll;
        handleAlphaOnTitle(percentage);

    }

    @Override
    protected void onDestroy() {
        // Set before super, so any delayed show that runs afterwards is refused by canShowDialog.
        activityStatus = STATUS_ACTIVITY_ON_DESTORY;
        if (safeDialog != null) {
            safeDialog.cancelPendingDismiss();
        }
        super.onDestroy();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only reports and posts the marker. super still handles the key, so normal back handling
        // goes on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventReporter.reportEvent("Back_Security_Scanresult_Page");
            EmptyHolder.Marker marker = new EmptyHolder.Marker();
            EventBus.getDefault().post(marker);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns DANGER if any trojan apps are recorded, otherwise RISK if any risky apps are,
     * otherwise SAFETY. It never returns OPTIMIZABLE.
     */
    public VirusEntity.SecurityLevel checkDeepSecurityLevel() {
        VirusEntity.SecurityLevel result = VirusEntity.SecurityLevel.SAFETY;
        if (mScanManager.getTrojanApps().size()>0){
            result = VirusEntity.SecurityLevel.DANGER;
        } else if (mScanManager.getRiskyApps().size() > 0) {
            result = VirusEntity.SecurityLevel.RISK;
        } else {
            result = VirusEntity.SecurityLevel.SAFETY;
        }
        return result;
    }

    private void gotoDealResultPage(boolean finishNow){
    }
}
