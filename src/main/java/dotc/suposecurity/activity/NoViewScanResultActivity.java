/*
 * Shows a security-scan result as a list of problem cards and works through them one at a time,
 * then opens the result screen and finishes. initData decides a starting SecurityLevel, either
 * from NewScanManager or from a trojan/risky-app check, and fills mDatas with ScanItem cards
 * ordered from most to least severe, followed by placeholder cards. oneKeyProcess handles the card
 * at processPosition; most handlers remove that card and, through the handler message queue, call
 * oneKeyProcess again 250 ms later, while trojan uninstalls continue in onActivityResult. After
 * each removal the first remaining card sets the new level, and the remaining problem count is
 * written to SettingsStore for the SECURITY_SCAN process type.
 */
package dotc.suposecurity.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.rendalia.camera.internal.ScanItem;
import com.rendalia.camera.internal.FileUtils;
import com.rendalia.camera.internal.SecurityScanLauncher;
import com.rendalia.camera.internal.ScanResultDialog2;
import com.rendalia.camera.internal.EmptyHolder;
import com.rendalia.camera.internal.Constants2;
import com.rendalia.camera.internal.EventReporter;
import com.rendalia.camera.internal.AppLaunchChecker;
import com.rendalia.camera.internal.SettingsStore;
import org.greenrobot.eventbus.EventBus;
import com.yellow.security.entity.info.AppInfo;
import com.yellow.security.entity.info.VirusEntity;

import dotc.suposecurity.info.AppEntity;
import dotc.suposecurity.other.NewScanManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import li.huang.suposecurity.R;

/**
 * Runs on the main thread only: mDatas, processPosition and the flags are shared by lifecycle
 * callbacks, the Handler and the delayed Runnables without locking.
 */
public class NoViewScanResultActivity extends AppCompatActivity {

	private String source;

	/**
	 * SECURITY_SCAN selects the regular scan: TROJAN cards, the protection, browsing, search,
	 * clipboard and garbage cards, and level updates in NewScanManager. Any other value gets
	 * TROJAN_FILE cards and the deep risky-app cleanup.
	 */
	private AppEntity.ProcessType processType;

	/**
	 * Garbage size read when the GARBAGE card was added.
	 */
	private long currentGarbage;

	private final int INIT_ANIMATION = 0;

	/**
	 * Request codes for startActivityForResult, matched in onActivityResult.
	 */
	private final int CLEAR_MEMORY = 11;
	private final int CLIPBOARD_PRIVACY = 22;
	private final int BROWSING = 33;
	private final int SEARCH = 44;
	private final int PRIVACY = 55;
	private final int UNINSTALLAPP = 66;
	/**
	 * Message codes for the handler: PROCESS_ISSUES runs the next oneKeyProcess step,
	 * START_PROGRESS removes the current card.
	 */
	private final int PROCESS_ISSUES = 100;
	private final int START_PROGRESS = 200;
	private final int OPEN_USAGE = 77;
	
	private NewScanManager mScanManager;
	
	/**
	 * Cards in severity order; processPosition indexes into this list, and removing the card at
	 * that index brings the next one into place.
	 */
	private List<ScanItem> mDatas = new ArrayList<ScanItem>();
	
	/**
	 * Initial count of real problems: the card count minus the VIRUS and PERMISSION placeholders.
	 */
	private int problemNum;
	
	private int mStartColor;
	private int mEndColor;
	
	private int progress;
	
    private static final float PERCENTAGE_TO_SHOW_TITLE_AT_TOOLBAR = 1F;
    private static final float PERCENTAGE_TO_HIDE_TITLE_DETAILS = 0;

	private long lastClickTime;

	/**
	 * True when a card is handled on its own instead of by the one-key loop; after an uninstall it
	 * decides between resetting the position and continuing the loop.
	 */
	private boolean isSingeDelete = false;
	/**
	 * Set in onActivityResult for the uninstall request, so the onResume that follows does not
	 * start a second oneKeyProcess step.
	 */
	private boolean isBackFromUninstall = false;
	/**
	 * Normally stays 0, because each handled card is removed; it only advances when a trojan is
	 * still launchable after the uninstall screen, leaving that card in the list.
	 */
	private int processPosition = 0;
	/**
	 * Cleared when no risky apps exist and a PERMISSION placeholder was added, so each count
	 * formula subtracts one more card.
	 */
	private boolean isHaveRiskApp = true;
	/**
	 * Level chosen at start; the header update methods compare it with the level of the first
	 * remaining card.
	 */
	private VirusEntity.SecurityLevel startLevel;
	
	/**
	 * A SAFETY start has already opened the result screen and called finish in initData, so the
	 * list and header setup is skipped.
	 */
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.no_view_layout);
		EventReporter.reportEvent("Enter_Security_Scanresult_Page");

		initHeadView();
		initData();
		if(startLevel != VirusEntity.SecurityLevel.SAFETY) {
			initHeadViewDatas();
			initResultView();
			initAnimation();
			initListener();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each resume runs one step of the processing loop on the card at processPosition, except
		// when coming back from the system uninstall screen, where onActivityResult drives the loop.
		if(isBackFromUninstall) {
			isBackFromUninstall = false;
		}else {
			oneKeyProcess();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private void gotoDealResultPage(boolean isRescan) {
	}

	/**
	 * Must run before anything reads processType or startLevel; a missing processType extra makes
	 * the equals call throw.
	 */
	private void initData() {
		source = getIntent().getStringExtra("source");
		processType = (AppEntity.ProcessType) getIntent().getSerializableExtra(Constants2.Keys.processTypeKey);
		
		mScanManager = NewScanManager.getInstance(this);

		// The deep check can only give DANGER, RISK or SAFETY, so the OPTIMIZABLE case below is
		// reached only for SECURITY_SCAN.
		if(processType.equals(AppEntity.ProcessType.SECURITY_SCAN)) {
			startLevel = mScanManager.getSecurityLevel();
		}else {
			startLevel = checkDeepSecurityLevel();
		}

		// Each non-safe level adds its own cards and then the placeholders. For example, RISK with
		// risky apps and garbage gives PRIVACY, GARBAGE, VIRUS.
		switch (startLevel) {
			case SAFETY:
				goResultActivity();
				finish();
				break;
			case OPTIMIZABLE:
				if(processType.equals(AppEntity.ProcessType.SECURITY_SCAN)) {
					addOptimizableDatas();
				}
				addEmptyCardDatas();
				break;
			case RISK:
				addRiskDatas();
				addEmptyCardDatas();
				break;
			case DANGER:
				addDangerDatas();
				addEmptyCardDatas();
				break;
		}

		// Writes the start level back so NewScanManager matches the cards shown.
		if(processType == AppEntity.ProcessType.SECURITY_SCAN) {
			mScanManager.updateSecurityLevel(startLevel);
		}

	}

	/**
	 * Does nothing when SecurityScanLauncher.activityClass is null; the activity still finishes at
	 * each call site.
	 */
	private void goResultActivity() {
		Class<?> clazz;
		if (SecurityScanLauncher.activityClass != null){
			clazz = SecurityScanLauncher.activityClass;
			// The count comes from the launching intent, not from the problemNum field, so it
			// shows the number found by the scan even after cards were handled.
			int problemNum = getIntent().getIntExtra("problemNum", 0);
			Intent intent = new Intent(this, clazz);
			intent.putExtra("title",""+getString(R.string.result_activity_title));
			if(problemNum == 0){
				intent.putExtra("content", getString(R.string.result_activity_content_2));
			}else {
				intent.putExtra("content", getString(R.string.result_activity_content_1, "" + problemNum));
			}
			startActivity(intent);
		}
	}
	
	/**
	 * One card per trojan entry, then PROTECTION if real-time protection is off, then every RISK
	 * card, so DANGER lists always start with the most severe items.
	 */
	private void addDangerDatas() {
		if(mScanManager.hasDangerItems()) {
			EventReporter.reportEvent("Show_Virus_Crad");
			Map<String, AppInfo> listVirus = mScanManager.getTrojanApps();
			// The AppInfo is the card payload; oneKeyProcess later reads its package name (TROJAN)
			// or file path (TROJAN_FILE).
			for (String key : listVirus.keySet()) {
				AppInfo appInfo = listVirus.get(key);
				if(processType.equals(AppEntity.ProcessType.SECURITY_SCAN))
					addDatas("TROJAN", appInfo);
				else
					addDatas("TROJAN_FILE", appInfo);
			}
		}
		
		if(!SettingsStore.getInstance().isRealTimeProtection() && processType.equals(AppEntity.ProcessType.SECURITY_SCAN)) {
			EventReporter.reportEvent("Show_Realtime_Card");
			addDatas("PROTECTION", null);
		}
		
		addRiskDatas();
	}

	/**
	 * The PRIVACY payload is the whole risky-app collection, so several apps make up a single
	 * card.
	 */
	private void addRiskDatas() {
		if(mScanManager.hasRiskyApps()) {
			EventReporter.reportEvent("Show_Riskyapps_Card");
			addDatas("PRIVACY", mScanManager.getRiskyApps());
		}
		
		if(processType.equals(AppEntity.ProcessType.SECURITY_SCAN)) {
			
			if(mScanManager.hasBrowsingRecords()) {
                EventReporter.reportEvent("Show_Browsingrecords_Card");
                addDatas("BROWSING", mScanManager.getBrowsingRecords());
            }
			
			if(mScanManager.hasSearchRecords()) {
                EventReporter.reportEvent("Show_Searchingrecords_Card");
                addDatas("SEARCH", mScanManager.getSearchRecords());
            }
			
			if(mScanManager.hasClipboardRecords()) {
                EventReporter.reportEvent("Show_Clipboardrecords_Card");
                addDatas("CLIPBOARD", mScanManager.getClipboardRecords());
            }
			
			// Garbage is added last, so an OPTIMIZABLE card can only be first once all DANGER and
			// RISK cards are gone.
			addOptimizableDatas();
		}

	}

	private void addOptimizableDatas() {
		if(mScanManager.hasGarbage()) {
			addDatas("GARBAGE", mScanManager.getGarbageSize());
			currentGarbage = mScanManager.getGarbageSize();
		}
	}
	
	/**
	 * DANGER lists get no VIRUS placeholder. Any list without risky apps gets a PERMISSION
	 * placeholder, which getFinalSize ignores and the count formulas subtract.
	 */
	private void addEmptyCardDatas() {
		if(startLevel != VirusEntity.SecurityLevel.DANGER) {
			addDatas("VIRUS", null);
			EventReporter.reportEvent("Show_none_virusapp");
			EventReporter.reportEvent("Show_noneriskyapp");
		}
		
		if(!mScanManager.hasRiskyApps()) {
			isHaveRiskApp = false;
			addDatas("PERMISSION", null);
		}
	}

	/**
	 * Cards are appended, so the call order in the add methods fixes the processing order.
	 */
	private void addDatas(String type, Object objData) {
		ScanItem temp = new ScanItem();
		temp.setTag(type);
		temp.setData(objData);
		mDatas.add(temp);
	}

	private void initHeadView() {
		initTitleColor();
	}
	
	private void initTitleColor() {
	}

	/**
	 * Subtracts the placeholders. Example: RISK with PRIVACY, BROWSING, GARBAGE, VIRUS gives 4 − 1
	 * = 3. DANGER has no VIRUS card, so only a PERMISSION card is subtracted.
	 */
	private void initHeadViewDatas() {
		switch (startLevel) {
			case DANGER:
				if(isHaveRiskApp)
					problemNum = mDatas.size();
				else
					problemNum = mDatas.size() - 1;
				break;
			case RISK:
				if(isHaveRiskApp)
					problemNum = mDatas.size() - 1;
				else
					problemNum = mDatas.size() - 2;
				break;
			case OPTIMIZABLE:
				problemNum = 1;
				break;
		}
	}
	
	/**
	 * Only the count and the finished flag are used: a finished run or a zero count stores 0,
	 * otherwise the count is stored. Nothing is stored for the deep process type.
	 */
	private void addHeadViewDatas(String dialogTitle, String title, int problemNum, boolean isFinished) {
		if(isFinished || problemNum == 0) {
			if(processType == AppEntity.ProcessType.SECURITY_SCAN) {
				SettingsStore.getInstance().setProblemNums(0);
			}
		}else {
			if(processType == AppEntity.ProcessType.SECURITY_SCAN) {
				SettingsStore.getInstance().setProblemNums(problemNum);
			}
		}
	}

	private void addHeadViewBackground(int color) {
		mStartColor = color;
		mEndColor = color;
	}

	private void initResultView() {

	}

	private void initListener() {
		
	}

	/**
	 * Opens the system uninstall screen; the outcome is handled in onActivityResult under the
	 * UNINSTALLAPP code.
	 */
	private void uninstallApp(String packageName) {
		Uri packageUri = Uri.parse("package:" + packageName);
		Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageUri);
		startActivityForResult(uninstallIntent, UNINSTALLAPP);
	}

	/**
	 * The dialog's confirm callback handles one card type outside the one-key loop through
	 * processSingleProblem.
	 */
	private void handleDialogData(int dialogFlag, final String type) {
		ScanResultDialog2 resultDialog = new ScanResultDialog2(this, dialogFlag);
		resultDialog.setListener(new ScanResultDialog2.ResultListener() {
			
			@Override
			public void onResult() {
				processSingleProblem(type);
			}
		});
		resultDialog.show();
	}

	private void initAnimation() {
		
	}
	
	private void updateGarbageUI() {
		int privacyItemPosition = getPrivacyItemPosition();
		if(privacyItemPosition != -1) {
		}
	}

	//一键处理
	private void oneKeyProcess() {
		// An empty list, or one holding only skipped cards, ends the flow: the result screen opens
		// and this activity finishes.
		if(mDatas.size() <= processPosition)
			prcessFinished();
		else if(mDatas.size() > processPosition) {
			// The list is in severity order, so each loop step handles the most severe card still
			// waiting.
			String type = mDatas.get(processPosition).getType();
			//防护
			if(type.equals("PROTECTION")) {
				// Cards handled through startExitAnimation are removed at once, and oneKeyProcess
				// runs again 250 ms later.
				mScanManager.enableRealTimeProtection();
				startExitAnimation();
			}else if(type.equals("TROJAN")) {
				// The TROJAN branch schedules nothing; the loop resumes from onActivityResult when
				// the uninstall screen returns.
				isSingeDelete = false;
				uninstallApp(((AppInfo)mDatas.get(processPosition).getData()).getPackageName());
			}else if(type.equals("TROJAN_FILE")) {
				isSingeDelete = false;
				String filePath = ((AppInfo)mDatas.get(processPosition).getData()).getFilePath();
				if(FileUtils.exists(filePath)) {
					FileUtils.delete(filePath);
				}
				startExitAnimation();
			}else if(type.equals("PRIVACY")) {
				//隐私权限
				if(processType.equals(AppEntity.ProcessType.SECURITY_SCAN)) {
					mScanManager.cleanRiskyApps();
				}else {
					mScanManager.cleanRiskyAppsDeep();
				}
				startExitAnimation();
			}else if(type.equals("BROWSING")) {
				mScanManager.cleanBrowsingRecords();
				// Browsing, search and garbage cards are removed 20 ms later through
				// START_PROGRESS instead of directly.
				handler.sendEmptyMessageDelayed(START_PROGRESS, 20);
			}else if(type.equals("SEARCH")) {
				mScanManager.cleanSearchRecords();
				handler.sendEmptyMessageDelayed(START_PROGRESS, 20);
			}else if(type.equals("CLIPBOARD")) {
				mScanManager.clearClipboard();
				startExitAnimation();
			}else if(type.equals("VIRUS")) {
				startExitAnimation();
			}else if(type.equals("PERMISSION")) {
				startExitAnimation();
			}else if(type.equals("GARBAGE")) {
				handler.sendEmptyMessageDelayed(START_PROGRESS, 20);
			}
		}
		// A marker is posted on the default EventBus after every step, including the final one
		// that finishes the activity.
		EmptyHolder.Marker marker = new EmptyHolder.Marker();
		EventBus.getDefault().post(marker);
	}
	
	/**
	 * Resets the position so a later call does not index past a list that has been emptied or left
	 * with skipped cards.
	 */
	private void prcessFinished() {
		goResultActivity();
		finish();
		processPosition = 0;
	}

	public void onScanLevelChange(VirusEntity.SecurityLevel oldLevel, VirusEntity.SecurityLevel newLevel) {
	}

	private void startBackgroundAnimator(final View view, int duration, int startColor, final int endColor) {
		
	}

	/**
	 * Removal must come before the level update, so the first remaining card sets the new level;
	 * the bounds check makes the removal a no-op on an empty list.
	 */
	private void startExitAnimation() {
		if(processPosition >= 0 && processPosition < mDatas.size())
			mDatas.remove(processPosition);
		handler.sendEmptyMessageDelayed(PROCESS_ISSUES, 250);
		changeTopDataInOnekeyProcess(250);
	}
	
	/**
	 * Checks only the first card, which is the most severe one because of the insertion order;
	 * returns null when the list is empty.
	 */
	private VirusEntity.SecurityLevel updateCurrentSecurityLevel() {
		Iterator<ScanItem> iterator = mDatas.iterator();
		VirusEntity.SecurityLevel updateLevel = null;
		if (iterator.hasNext()) {
			ScanItem card = iterator.next();
			if(card.getType().equals("PROTECTION") || card.getType().equals("TROJAN_FILE") || card.getType().equals("TROJAN") || card.getType().equals("USEAGE"))
				updateLevel = VirusEntity.SecurityLevel.DANGER;
			else if(card.getType().equals("PRIVACY") || card.getType().equals("BROWSING") || card.getType().equals("SEARCH") || card.getType().equals("CLIPBOARD"))
				updateLevel = VirusEntity.SecurityLevel.RISK;
			else if(card.getType().equals("GARBAGE"))
				updateLevel = VirusEntity.SecurityLevel.OPTIMIZABLE;
			else
				updateLevel = VirusEntity.SecurityLevel.SAFETY;
		}
		return updateLevel;
	}
	
	/**
	 * Only DANGER and RISK starts update the header count; for example, a DANGER start whose first
	 * remaining card is PROTECTION stores the count of cards left, minus one if a PERMISSION card
	 * is present.
	 */
	private void changeTopDataInOnekeyProcess(int delay) {
		final VirusEntity.SecurityLevel updateLevel = updateCurrentSecurityLevel();
		if(processType == AppEntity.ProcessType.SECURITY_SCAN) {
			mScanManager.updateSecurityLevel(updateLevel);
		}
		if(startLevel == VirusEntity.SecurityLevel.DANGER) {
			if(updateLevel == VirusEntity.SecurityLevel.OPTIMIZABLE) {
				changeTopDataForOptimizable(delay);
			}else if (updateLevel == VirusEntity.SecurityLevel.DANGER) {
				changeTopDataForDanger(true);
			}else if (updateLevel == VirusEntity.SecurityLevel.RISK) {
				changeTopDataForDanger(false);
			}
		}else if(startLevel == VirusEntity.SecurityLevel.RISK) {
			if(updateLevel == VirusEntity.SecurityLevel.OPTIMIZABLE) {
				changeTopDataForOptimizable(delay);
			}else if (updateLevel == VirusEntity.SecurityLevel.RISK) {
				changeTopDataForRisk(delay, false, false);
			}
		}
	}

	/**
	 * Same as the one-key version, but a DANGER start that drops to RISK uses the single-item
	 * count, which subtracts only the PERMISSION placeholder.
	 */
	private void changeTopDataInSingleProcess(int delay) {
		final VirusEntity.SecurityLevel updateLevel = updateCurrentSecurityLevel();
		if(processType == AppEntity.ProcessType.SECURITY_SCAN) {
			mScanManager.updateSecurityLevel(updateLevel);
		}
		if(startLevel == VirusEntity.SecurityLevel.DANGER) {
			if(updateLevel == VirusEntity.SecurityLevel.DANGER) {
				changeTopDataForDanger(true);
			}else if (updateLevel == VirusEntity.SecurityLevel.RISK) {
				changeTopDataForRisk(delay, true, true);
			}else if (updateLevel == VirusEntity.SecurityLevel.OPTIMIZABLE) {
				changeTopDataForOptimizable(delay);
			}else if (updateLevel == VirusEntity.SecurityLevel.SAFETY) {
				changeTopDataForOptimizable(delay);
			}
		}else if(startLevel == VirusEntity.SecurityLevel.RISK) {
			if(updateLevel == VirusEntity.SecurityLevel.RISK) {
				changeTopDataForRisk(delay, false, false);
			}else if (updateLevel == VirusEntity.SecurityLevel.OPTIMIZABLE) {
				changeTopDataForOptimizable(delay);
			}else if (updateLevel == VirusEntity.SecurityLevel.SAFETY) {
				changeTopDataForOptimizable(delay);
			}
		}else if(startLevel == VirusEntity.SecurityLevel.OPTIMIZABLE) {
		}
	}
	
	/**
	 * The problem count is the remaining card count, less one when a PERMISSION placeholder is
	 * present, because DANGER lists have no VIRUS card.
	 */
	private void changeTopDataForDanger(boolean isDanger) {
		int dialogTitle = R.string.result_state_danger;
		String temp = getStrings(dialogTitle);
		if(!isDanger)
			temp = getStrings(R.string.result_state_risk);
		int tempSize = isHaveRiskApp ? mDatas.size() : mDatas.size() - 1;
		addHeadViewDatas(temp, temp, tempSize, false);
	}

	/**
	 * The single-item count subtracts only PERMISSION; the loop count also subtracts the VIRUS
	 * card. For example, PRIVACY, GARBAGE, VIRUS gives 2 in the loop case.
	 */
	private void changeTopDataForRisk(int delay, final boolean isDanger, boolean isSingle) {
		int dialogTitle = R.string.result_state_risk;
		String temp = getStrings(dialogTitle);

		int tempSize = 0;
		if(isSingle) {
			tempSize = isHaveRiskApp ? mDatas.size() : mDatas.size() - 1;
		}else {
			tempSize = isHaveRiskApp ? (mDatas.size() - 1) : mDatas.size() - 2;
		}
		addHeadViewDatas(temp, temp, tempSize, false);
	}

	private void changeTopDataForOptimizable(int delay) {
	}
	
	/**
	 * Android calls this before onResume, so setting isBackFromUninstall here keeps the following
	 * onResume from starting a second step.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		switch (requestCode) {
		// Each of these three request codes acts only if the result code equals that same
		// constant.
		case BROWSING:
			if(resultCode == BROWSING) {
				processSingleProblem("BROWSING");
			}
			break;
		case SEARCH:
			if(resultCode == SEARCH) {
				processSingleProblem("SEARCH");
			}
			break;
		case PRIVACY:
			if(resultCode == PRIVACY) {
				processSingleProblem("PRIVACY");
			}

			// Runs after every PRIVACY result, whatever its result code.
			changePrivacyAppNum();
			break;
		case UNINSTALLAPP:
			isBackFromUninstall = true;
			if(mDatas.size() > processPosition) {
				if(mDatas.get(processPosition)
						.getType().equalsIgnoreCase("TROJAN")) {
					final AppInfo appInfo = (AppInfo) mDatas.get(processPosition)
							.getData();
					// If the package is still launchable after the uninstall screen, the card
					// stays: a single delete resets the position, and the loop moves past the card
					// and goes on.
					if(AppLaunchChecker.isAppLaunchable(this, appInfo.getPackageName())) {
						if(isSingeDelete) {
							processPosition = 0;
						}else {
							processPosition = processPosition + 1;
							oneKeyProcess();
						}
					}else {
						// Otherwise the app is dropped from the scan manager, and after 500 ms the
						// card is removed, either on its own or through the loop.
						mScanManager.removeAppInfo(appInfo);
						handler.postDelayed(new Runnable() {

							@Override
							public void run() {
								if(isSingeDelete) {
									handleSingleTrojan(processPosition);
									processPosition = 0;
								}else {
									startExitAnimation();
								}
							}
						}, 500);
					}
				}
			}
			break;

		default:
			break;
		}
	}
	
	private void changePrivacyAppNum() {
		final int privacyItemPosition = getPrivacyItemPosition();
		if(privacyItemPosition != -1) {
		}
	}
	
	/**
	 * Returns the index of the first PRIVACY card, or -1 if there is none.
	 */
	private int getPrivacyItemPosition() {
		int privacyItemPosition = -1;
		for(int i = 0; i < mDatas.size(); i ++) {
			if(mDatas.get(i).getType().equals("PRIVACY")) {
				privacyItemPosition = i;
				break;
			}
		}
		return privacyItemPosition;
	}
	
	/**
	 * Removal waits 350 ms for privacy, search, browsing and trojan types and 200 ms for the rest.
	 * If only placeholders remain after it, oneKeyProcess clears them and finishes.
	 */
	private void processSingleProblem(final String type) {
		int time = 200;
		if(type.equals("PRIVACY") || type.equals("SEARCH") || type.equals("BROWSING")
				|| type.equals("TROJAN") || type.equals("TROJAN_FILE"))
			time = 350;
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				deleteSingleItem(type);
				EventBus.getDefault().post(new EmptyHolder.Marker());
				if(getFinalSize() == 0) {
					oneKeyProcess();
				}
			}
		}, time);
	}
	
	/**
	 * Counts real problems by skipping PERMISSION and VIRUS cards; for example, GARBAGE, VIRUS,
	 * PERMISSION gives 1. The result is never below 0.
	 */
	private int getFinalSize() {
		int size = mDatas.size();
		for (ScanItem resultItem : mDatas) {
			if(resultItem.getType().equals("PERMISSION") || resultItem.getType().equals("VIRUS"))
				size = size - 1;
		}
		if(size < 0)
			size = 0;
		return size;
	}
	
	/**
	 * Removes matching cards by scanning indexes and updates the header after each removal.
	 */
	private void deleteSingleItem(String type) {
		for(int i=0; i<mDatas.size(); i++) {
			if(mDatas.get(i).getType().equals(type)) {
				mDatas.remove(i);
				changeTopDataInSingleProcess(250);
			}
		}
	}

	/**
	 * The caller must pass a valid index into mDatas; if only placeholders remain, the loop
	 * restarts 250 ms later to clear them and finish.
	 */
	private void handleSingleTrojan(int desPosition) {
		mDatas.remove(desPosition);
		changeTopDataInSingleProcess(250);
		EmptyHolder.Marker marker = new EmptyHolder.Marker();
		EventBus.getDefault().post(marker);
		if(getFinalSize() == 0) {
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
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Created during field initialisation, so it uses the looper of the thread that creates the
	 * activity (the main thread), and every delayed step runs there.
	 */
	private Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case INIT_ANIMATION:
				TranslateAnimation topAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,0f,Animation.RELATIVE_TO_SELF,0f,Animation.RELATIVE_TO_SELF,1.5f,Animation.RELATIVE_TO_SELF,0f);
				TranslateAnimation detailAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,0f,Animation.RELATIVE_TO_SELF,0f,Animation.RELATIVE_TO_SELF,1.4f,Animation.RELATIVE_TO_SELF,0f);
				TranslateAnimation delayAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,0f,Animation.RELATIVE_TO_SELF,0f,Animation.RELATIVE_TO_SELF,1.4f,Animation.RELATIVE_TO_SELF,0f);

				detailAnimation.setDuration(500);
				topAnimation.setDuration(700);
				delayAnimation.setDuration(100);
				
				detailAnimation.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
						
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
						
					}
				});
				
				topAnimation.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
						
					}

					@Override
					public void onAnimationEnd(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {
						
					}
				});
				break;
			case START_PROGRESS:
				startExitAnimation();
				break;
			// Each removal schedules this message, which keeps the one-key loop going until
			// oneKeyProcess finds no card at processPosition.
			case PROCESS_ISSUES:
				if(mDatas.size() >= 0)
					oneKeyProcess();
				break;
			}
			// Returning true marks each message as handled.
			return true;
		}
	});

	/**
	 * Back reports an event and posts the marker, then leaves the default back handling in place.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			EventReporter.reportEvent("Back_Security_Scanresult_Page");
			EmptyHolder.Marker marker = new EmptyHolder.Marker();
			EventBus.getDefault().post(marker);
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Never returns OPTIMIZABLE: trojan entries give DANGER, otherwise risky apps give RISK,
	 * otherwise SAFETY.
	 */
	public VirusEntity.SecurityLevel checkDeepSecurityLevel(){
		VirusEntity.SecurityLevel level = VirusEntity.SecurityLevel.SAFETY;
		if(mScanManager.getTrojanApps().size() > 0){
			level = VirusEntity.SecurityLevel.DANGER;
		}else if(mScanManager.getRiskyApps().size() > 0){
			level = VirusEntity.SecurityLevel.RISK;
		}
		return level;
	}
	
}
