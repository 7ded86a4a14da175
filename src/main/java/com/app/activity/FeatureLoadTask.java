/*
 * Runs only the network-dependent work when the network is available. It loads world features into
 * FeatureActivity.features, syncs the cached DesktopInfo and the stored POI types with the server,
 * and copies the image prefixes from the server DesktopInfo into Config. It then posts a Message
 * to activity.loader: 1 if features loaded, -1 if not, and 4 without network.
 */
package com.app.activity;

import android.os.Message;
import android.util.Log;

import com.brimeto.celltype.ServerApi;
import com.brimeto.image.AppUtils;
import com.brimeto.image.Config;
import com.brimeto.online.shared.DesktopInfo;
import com.brimeto.online.shared.PoiType;

import java.util.List;

final class FeatureLoadTask implements Runnable {
	private FeatureActivity activity;

	FeatureLoadTask(FeatureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		boolean network = AppUtils.isNetworkAvailable(activity
				.getApplicationContext());
		if (network) {
			ServerApi serverApi = new ServerApi();
			activity.features = serverApi.getWorldFeatures(0L);
			Log.e(activity.TAG, "mWorldFeatureDataList"
					+ activity.features);
			// The stored POI types are read first so that the else branch below can tell whether
			// the repository is empty.
			List<PoiType> poiTypes = activity.typeRepository.getPoiTypes();
			Log.e(activity.TAG, "listPoitype"
					+ poiTypes.size());
			DesktopInfo serverDeskInfo = ServerApi.getDesktopInfo(0L);
			Log.e(activity.TAG,
					"serverDeskInfo" + serverDeskInfo);
			DesktopInfo sqliteDeskInfo = activity.cacheHelper.query();
			Log.e(activity.TAG,
					"sqliteDeskInfo" + sqliteDeskInfo);
			// Reload the POI types when the cached type definitions are missing or outdated; without
			// server info the cache is kept.
			if ((serverDeskInfo != null && (sqliteDeskInfo == null || !(serverDeskInfo.typeDefineVersion == sqliteDeskInfo.typeDefineVersion)))) {
				// The cache is cleared before the insert, so it holds only the latest server
				// DesktopInfo. POI types are replaced the same way, and only a non-empty fetched
				// list is written back.
				activity.cacheHelper.deleteAll();
				activity.cacheHelper.insert(serverDeskInfo);
				activity.typeRepository.deleteAllPoiTypes();
				poiTypes = serverApi.getPoiTypes();
				if (poiTypes != null && poiTypes.size() > 0)
					activity.typeRepository.insertPoiTypes(poiTypes);

			} else {
				// When the versions match or there is no server info, types are refetched only if
				// the repository is empty.
				if (poiTypes == null || poiTypes.size() <= 0) {
					activity.typeRepository.deleteAllPoiTypes();
					poiTypes = serverApi.getPoiTypes();
					if (poiTypes != null && poiTypes.size() > 0)
						activity.typeRepository.insertPoiTypes(poiTypes);
				}
			}
			// The prefixes change only when server info arrived; otherwise Config keeps its
			// earlier values.
			if (serverDeskInfo != null) {
				Config.imageUrlPrefix = serverDeskInfo.downloadContentImageServer;
				Config.cacheKeyPrefix = serverDeskInfo.onlineRetinaMapImageServer;
			}

		}

		// The result code depends only on features, not on the type sync.
		Message message = activity.loader.obtainMessage();
		if (network) {
			if (activity.features != null) {
				message.what = 1;
			} else {
				message.what = -1;
			}
		} else {
			message.what = 4;
		}
		activity.loader.sendMessage(message);
	}
}
