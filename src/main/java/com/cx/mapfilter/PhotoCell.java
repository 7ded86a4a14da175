/*
 * Shows one image inside a gray box: first a placeholder, then a bitmap laid out by one of three
 * modes. setBitmap frees any earlier bitmap and resizes the inner ImageView, and in portrait mode
 * it resizes the cell itself, from the scaled box size and the bitmap's aspect ratio. The cell
 * holds the only reference it keeps to its current bitmap, and recycleBitmap frees it. url is only
 * stored here, for image tasks to read.
 */
package com.cx.mapfilter;

import com.cx.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brimeto.image.AppUtils;
import com.brimeto.image.Config;

@SuppressLint("ViewConstructor")
public final class PhotoCell extends LinearLayout{
	
	private ImageView image;
	
	private LinearLayout.LayoutParams imageParams;
	
	private Bitmap bitmap;
	private int mode;
	/**
	 * Any mode value other than MODE_FIT or MODE_PORTRAIT falls into the center-crop branch of
	 * setBitmap.
	 */
	public static int MODE_CROP = 0;
	public static int MODE_FIT = 1;
	public static int MODE_PORTRAIT = 2;
	
	private String url;
	private int boxWidth;
	private int boxHeight;
	
	public PhotoCell(Context context, int mode, int boxWidth, int boxHeight) {
		super(context);
		
		bitmap = null;
		
		this.boxWidth = boxWidth;
		this.boxHeight = boxHeight;
		image = new ImageView(getContext());

		image.setImageResource(R.drawable.placeholder);
		
		this.setBackgroundColor(Color.LTGRAY);

		
		this.setGravity(Gravity.CENTER);
		
		// the placeholder is sized from the box width in both directions
		int width =  AppUtils.scaleByDensity(this.boxWidth, Config.baseFontSize);
		int height = AppUtils.scaleByDensity(this.boxWidth, Config.baseFontSize);

		imageParams =  new LinearLayout.LayoutParams(width*3/4, height*3/4);
		
		this.setClipChildren(true);

		this.mode = mode;
		
		this.addView(image, imageParams);
	}
	
	public String getUrl(){
		return this.url;
	}
	
	/**
	 * Expects a non-null bitmap, because its width and height are read right away. The previous
	 * bitmap is recycled first, so it must not be shown anywhere else.
	 */
	public void setBitmap(Bitmap bitmap){
		
		this.recycleBitmap();
		
		this.bitmap = bitmap;
		
		int width =  AppUtils.scaleByDensity(this.boxWidth, Config.baseFontSize);
		int height = AppUtils.scaleByDensity(this.boxHeight, Config.baseFontSize);

		int bmpWidth = bitmap.getWidth();
		int bmpHeight = bitmap.getHeight();
		
		float scaleX = (float)width / bmpWidth;
		float scaleY = (float)height / bmpHeight;
		
		// The branch uses the larger of the two scale factors, so one side fills the box and the
		// other may extend past it. With a scaled box of 600 by 300 and a 1200 by 400 bitmap,
		// scaleX is 0.5 and scaleY is 0.75, so the else branch sets 900 by 300.
		if (mode == MODE_FIT){
			int scaledHeight = (int) (bmpHeight * scaleX);
			int scaledWidth = (int) (bmpWidth * scaleY);
			
			if (scaleX > scaleY) {
				image.setLayoutParams(new LinearLayout.LayoutParams(width, scaledHeight));
			} else {
				image.setLayoutParams(new LinearLayout.LayoutParams(scaledWidth, height));
			}
			
		} else if (mode == MODE_PORTRAIT) {
			// Integer division happens before the multiply, so a height of 302 gives 3*75 = 225.
			int cutHeight = 3*(height/4);
			int cutWidth = 3* (width/4);
			
			// For a box of 600 by 300 (cutWidth 450, cutHeight 225), a 2:1 bitmap takes the first
			// branch: the image becomes 900 by 450 and the cell becomes 600 by 450, aligned to the
			// top. The cell is given RelativeLayout params, so its parent is expected to be a
			// RelativeLayout.
			float bmpRatio = ((float)bmpWidth/(float)bmpHeight);
			
			if(bmpRatio>(float)4/(float)3){// wider than 4:3
				int scaledWidth = (int) (cutWidth * bmpRatio);
				image.setLayoutParams(new LayoutParams(scaledWidth, cutWidth));
				this.setLayoutParams(new RelativeLayout.LayoutParams(width, cutWidth));
				this.setGravity(Gravity.TOP);
				image.setScaleType(ImageView.ScaleType.FIT_START);
			}	else if(bmpRatio>1){// between 1:1 and 4:3
				image.setLayoutParams(new LayoutParams(width, width));
				this.setLayoutParams(new RelativeLayout.LayoutParams(width, cutWidth));
				this.setGravity(Gravity.TOP);
				image.setScaleType(ImageView.ScaleType.FIT_START);

			}else if (bmpRatio>(float)3/(float)4&&bmpRatio<=1){// between 3:4 and 1:1
				image.setLayoutParams(new LayoutParams(height, height));
				this.setLayoutParams(new RelativeLayout.LayoutParams(cutHeight, height));
				this.setGravity(Gravity.TOP);
				image.setScaleType(ImageView.ScaleType.FIT_START);
				
			}else{// narrower than 3:4
				int scaledHeight = (int) (cutHeight /bmpRatio);
				image.setLayoutParams(new LayoutParams(cutHeight, scaledHeight));
				this.setLayoutParams(new RelativeLayout.LayoutParams(cutHeight, height));
				this.setGravity(Gravity.TOP);
				image.setScaleType(ImageView.ScaleType.FIT_START);
			}

		} else {
			// Center crop fills the whole cell and trims the overflow evenly on both sides.
			image.setLayoutParams(new LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		image.setImageBitmap(bitmap);
		image.setBackgroundColor(Color.TRANSPARENT);
		this.setBackgroundColor(Color.TRANSPARENT);
	}
	
	public void setUrl(String url){
		this.url = url;
	}
	
	/**
	 * The ImageView is cleared before recycle so it never draws a recycled bitmap. Calling this
	 * again, or with no bitmap, does nothing.
	 */
	public void recycleBitmap(){
		if(bitmap != null && !bitmap.isRecycled()){
			image.setImageBitmap(null);
			bitmap.recycle();
			bitmap = null;
		}
	}
	

}
