package com.app.activity;

import android.os.Message;

import com.brimeto.image.FlagCallback;

final class ProviderStatusListener implements FlagCallback {

	private LocationToggleListener owner;
	
	ProviderStatusListener(LocationToggleListener owner){this.owner=owner;}
	
	@Override
	public final void onChanged(boolean located) {
		// Only a failed fix is forwarded, as message 5 to the activity handler. A successful one is
		// ignored.
		if(!located){
			Message message = owner.activity.handler.obtainMessage();
			message.what = 5;
			owner.activity.handler.sendMessage(message);
		}
	}

}
