/*
 * Shows one image full screen. The URL from the "imageUrl" extra is rewritten by
 * AppUtils.build720Url and fetched through a TaskQueue, and LargerImageBitmapCallback receives the
 * result. A click on the surrounding container goes to LargerImageCloseListener.
 */
package com.app.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cx.R;
import com.brimeto.image.AppUtils;
import com.brimeto.image.CallbackImageTaskCopy;
import com.brimeto.image.TaskQueue;

@SuppressLint("HandlerLeak")
public class LargerImageActivity extends BaseActivity {
	
	ImageView imageView;
	private String imageUrl;
	private RelativeLayout imageContainer;
	private TaskQueue imageLoader;
	
    @SuppressLint("HandlerLeak")
	Handler handler = new LargerImageHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// The fullscreen flag is set before the content view is installed, so the layout is first
    	// measured without the status bar.
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    	
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        imageLoader = new TaskQueue();
		// Expects the launching intent to carry extras; if getExtras returns null, this line
		// throws a NullPointerException.
		imageUrl = extras.getString("imageUrl");
		imageUrl = AppUtils.build720Url(imageUrl);
		setContentView(R.layout.picture_view);
		imageContainer = (RelativeLayout) findViewById(R.id.largerImageContainer);
		imageView = (ImageView) findViewById(R.id.largerImage);
		imageContainer.setOnClickListener(new LargerImageCloseListener(this));
		imageLoader.cancelAll();
		imageLoader.enqueue(new CallbackImageTaskCopy(this, imageUrl, new LargerImageBitmapCallback(this)));
		imageView.setAdjustViewBounds(true);
		// screenHeight is inherited from BaseActivity. With adjustViewBounds on, the height cap
		// also limits the width, so the image keeps its aspect ratio.
		imageView.setMaxHeight(screenHeight);
    }

}
