/*
 * Screen that fills the shared SearchHistoryActivity list with the browsing records the last scan
 * found, and routes its ignore and clear actions to NewScanManager.
 */
package dotc.suposecurity.activity;

import com.rendalia.camera.internal.BrowserRecord;
import com.rendalia.camera.internal.SearchRecord;

import dotc.suposecurity.other.NewScanManager;

import li.huang.suposecurity.R;
/**
 * Lists the browser history the scan found and lets the user ignore or clear all of it at once;
 * each page shows as a row of its title.
 */
public class BrowsingHistoryActivity extends SearchHistoryActivity {

    private final int BROWSING = 33;

    {
        // The instance initializer fills the base class's fields during construction, before
        // onCreate can read them.
        records = "Browsingrecords";
        titleId = R.string.browsing_history;
        iconId = R.drawable.result_icon_browsing;
        resultCode = BROWSING;
    }

    @Override
    protected void initData() {
        for (BrowserRecord record : NewScanManager.getInstance(this).getBrowsingRecords()) {
            // Each browser record becomes a SearchRecord of title and date, the row type the base
            // list displays.
            searchInfos.add(new SearchRecord(record.getTitle(), record.getDate()));
        }
    }

    @Override
    protected void ignoreRecords() {
        NewScanManager.getInstance(this).ignoreBrowsingRecords();
    }

    @Override
    protected void cleanRecords() {
        NewScanManager.getInstance(this).cleanBrowsingRecords();
    }
}
