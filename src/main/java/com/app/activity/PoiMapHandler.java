package com.app.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.brimeto.image.AppUtils;
import com.cx.R;

final class PoiMapHandler extends Handler {
	PoiMapHandler(FeaturePoiMapActivity activity) {
		this.activity = activity;
	}
	private FeaturePoiMapActivity activity;
	
	@Override
	public final void handleMessage(Message message) {
		// Only codes -1, 1, 2 and 5 do anything: -1 and 1 hide the progress bar, and any other code
		// is ignored.
		switch (message.what) {
		case -1:
			activity.progressBar.setVisibility(View.GONE);
			activity.dispatch("从服务器获取数据失败");
			break;
		case 1:
			activity.progressBar.setVisibility(View.GONE);
			break;
		// 2 comes from the loader thread: the spinner is shown on this thread.
		case 2:
			activity.showLoading();
			break;
		case 5:
			activity.disableMapLocation();
			activity.locationButton.setImageResource(R.drawable.button_welcome_location);	
			activity.gpsEnabled = false;
			AppUtils.running = false;
			Toast.makeText(activity.getApplicationContext(), "定位失败，请重新定位。",
					Toast.LENGTH_LONG).show();
			break;
		default:
			break;
		}		
	}
}
