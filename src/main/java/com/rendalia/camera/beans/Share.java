/*
 * Shares a fixed text message through installed apps. shareMorePlatform lists in a dialog every
 * activity that accepts a plain-text send, and openPlatform picks one by package prefix. Both hand
 * the chosen entry to send2Platform, which launches it. The candidate list is queried again
 * through getInfos on each call, so nothing is cached between uses.
 */
package com.rendalia.camera.beans;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.Toast;

import com.rendalia.camera.R;
import com.rendalia.camera.adapters.ShareIntentListAdapter;
import com.rendalia.camera.internal.ShareListDialog;

import java.util.List;

public class Share {
	public void shareMorePlatform(final Activity activity) {
		final List<ResolveInfo> infos = getInfos(activity);
		if (infos == null || infos.size() == 0) {
			return;
		}

		final ShareListDialog dialog = new ShareListDialog(activity);
		dialog.setOnCloseListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		ShareIntentListAdapter adapter = new ShareIntentListAdapter(activity,infos.toArray());
		adapter.setOnItemClickListener(new ShareIntentListAdapter.ItemClickListener() {
			@Override
			public void onItemClick(ResolveInfo info) {
				send2Platform(info, activity);
				dialog.dismiss();
			}
		});
		dialog.setListAdapter(adapter);
		adapter.notifyDataSetChanged();
		// Android throws a bad-token error when a dialog is shown on a finishing or destroyed
		// activity, so the dialog is shown only while the activity is still alive.
		if (!activity.isFinishing() && !activity.isDestroyed())
			dialog.show();
	}

	private List<ResolveInfo> getInfos(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		PackageManager packageManager = activity.getPackageManager();
		return packageManager.queryIntentActivities(intent, 0);
	}

	/**
	 * The explicit component sends the text straight to the chosen app with no system chooser, and
	 * any launch failure is caught and only printed.
	 */
	private void send2Platform(ResolveInfo info, Activity activity) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, activity.getResources().getString(R.string.share_content)
				+ "https://play.google.com/store/apps/details?id=com.example.photoapp");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		try {
			activity.startActivity(intent);
		} catch (Throwable e) {
			e.printStackTrace();
		}

	}
	public void openPlatform(String packageName,Activity activity){
		if(activity.getPackageManager().getLaunchIntentForPackage(packageName) == null){
			Toast.makeText(activity,"have not install the app",Toast.LENGTH_SHORT).show();
		}else {
			List<ResolveInfo> infos = getInfos(activity);

			for (ResolveInfo info : infos) {
				// Only the resolved package name is lowercased, and the first prefix match wins. A
				// prefix "com.example" also matches "com.example.lite", whichever the package
				// manager lists first.
				if (info.activityInfo.packageName.toLowerCase().startsWith(packageName)) {
					send2Platform(info, activity);
					break;
				}
			}
		}
	}

}
