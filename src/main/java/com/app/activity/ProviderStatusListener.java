package com.app.activity;

import android.os.Message;

import com.brimeto.image.FlagCallback;

final class ProviderStatusListener implements FlagCallback {

	private LocationToggleListener owner;
	
	ProviderStatusListener(LocationToggleListener owner){this.owner=owner;}
	
	@Override
	public final void onChanged(boolean newMapStatus) {
		// Only a false status is forwarded, as message 5 to the activity handler. A true status is
		// ignored.
		if(!newMapStatus){
			Message message = owner.activity.handler.obtainMessage();
			message.what = 5;
			owner.activity.handler.sendMessage(message);
		}
	}

}
