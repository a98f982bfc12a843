// Stand-in for the antivirus SDK's scan callback (com.yellow.security, not served by any
// registry); the scan itself is the project's own dotc.suposecurity.other.NewScanManager.
package com.yellow.security.Iface;

import com.yellow.security.entity.info.AppInfo;
import com.yellow.security.entity.info.VirusEntity;

import java.util.Map;

public interface IStageChange {

    enum StageType {
        START_VIRUSES, START_PRIVACY
    }

    void onStageChange(StageType type);

    void onProgressChange(float progress);

    void onPrivacyScanFinished(int problemCount);

    void onVirusScanUpdate();

    void onScanMessage(String message);

    void onVirusScanFinished(Map<String, AppInfo> highDanger, Map<String, AppInfo> lowDanger, long scanned);

    void onSecurityLevelChange(VirusEntity.SecurityLevel oldLevel, VirusEntity.SecurityLevel newLevel);

    void onScanFinished(long duration);
}
