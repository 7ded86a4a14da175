/*
 * Builds one scrollable feature card: a photo with an icon overlay stacked on top of it, followed
 * by a title and a two-line description. The constructor lays everything out and points the photo
 * at the 720 variant of the feature image. loadImage then queues the download, and release cancels
 * it and frees the bitmap, so release needs loadImage to have run. A tap on the photo or on the
 * overlay reports the id given to the constructor to the feature listener.
 */
package com.cx.mapfilter;

import com.cx.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cx.adapter.WorldFeatureIndexListener;
import com.brimeto.image.AppUtils;
import com.brimeto.image.Config;
import com.brimeto.image.HandlerImageTask;
import com.brimeto.image.TaskQueue;
import com.brimeto.online.shared.WorldFeature;


@SuppressLint("ViewConstructor")
public final class WorldFeatureView extends ScrollView implements View.OnClickListener
{
  private LinearLayout contentLayout;
  private RelativeLayout imageContainer;
  private IconOverlayLayout overlayView;
  private PhotoCell imageView;
  private TextView titleView;
  private TextView descView;
  private FrameLayout.LayoutParams imageLayoutParams;
  private FrameLayout.LayoutParams imageParams;
  private RelativeLayout.LayoutParams containerParams;
  private FrameLayout.LayoutParams titleParams;
  private FrameLayout.LayoutParams descParams;
  private int density;
  private WorldFeature feature;
  private WorldFeatureIndexListener featureListener;
  /**
   * The index reported on a tap; the photo and the overlay both carry it as their view id.
   */
  private int featureId;
  /**
   * Stays null until loadImage runs.
   */
  private TaskQueue imageLoader;

  public WorldFeatureView(WorldFeature feature, Context context, int density, int id)
  {
      super(context);
      // The card (photo and overlay) is 576 by 752 units inside a 592 by 756 box; the container's
      // padding of 8 on the left and 4 on top gives 576 + 8 = 584 wide and 752 + 4 = 756 tall.
      int cardWidth = 576;
      int cardHeight = 752;
      int imageWidth = 592;
      int imageHeight = 756;

      int titleTopPadding = 10;
      int zeroPadding = 0;
      int sideMargin = 16;

      int rightMargin = 16;
      int descTextSize = 16;
      int titleTextSize = 18;
      int descHeightSmall = 58;
      // The text boxes are 560 units wide with 16-unit side margins, and 560 + 16 + 16 = 592
      // matches the width of the image box.
      int textWidth = 560;
      int descHeight = 68;
    setVerticalScrollBarEnabled(false);
    this.density = density;
    this.feature = feature;
    this.featureId = id;
    setBackgroundResource(R.drawable.dim_bg);
    this.contentLayout = new LinearLayout(getContext());
    this.imageContainer = new RelativeLayout(getContext());
    this.overlayView = new IconOverlayLayout(getContext());
    this.imageView = new PhotoCell(getContext(), PhotoCell.MODE_FIT, cardWidth, cardHeight);
    String url = feature.featureImage;
    // Load the 720 variant of the feature image from the image host.
    if(url != null){
    	// Splits at the last dot anywhere in the string: "img/a.jpg" gives base "img/a" and
    	// extension ".jpg", so the URL becomes Config.imageUrlPrefix + "img/a_720.jpg". A URL
    	// without a dot makes lastIndexOf return -1, and substring then throws.
    	String extension = url.substring(url.lastIndexOf("."), url.length());
    	String baseName = url.substring(0, url.lastIndexOf("."));
    	url = Config.imageUrlPrefix + baseName + "_720" + extension;
    }
    // A null featureImage reaches setUrl as null.
    this.imageView.setUrl(url);
    // The photo and the overlay share this click handler and the same id, so a tap on either one
    // reports featureId.
    this.imageView.setOnClickListener(this);
    this.imageView.setId(this.featureId);
    this.overlayView.setId(this.featureId);
    this.overlayView.setOnClickListener(this);
    this.titleView = new TextView(getContext());
    this.descView = new TextView(getContext());
    this.imageParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    this.imageLayoutParams = new FrameLayout.LayoutParams(AppUtils.scaleByDensity(imageWidth, density), AppUtils.scaleByDensity(imageHeight, density));
    this.containerParams = new RelativeLayout.LayoutParams(AppUtils.scaleByDensity(cardWidth, density), AppUtils.scaleByDensity(cardHeight, density));
    // The title height uses descHeightSmall (58 units), so the title box is shorter than the
    // 68-unit description box.
    this.titleParams = new FrameLayout.LayoutParams(AppUtils.scaleByDensity(textWidth, density), AppUtils.scaleByDensity(descHeightSmall, density));
    this.titleParams.leftMargin = AppUtils.scaleByDensity(sideMargin, density);
    this.titleParams.rightMargin = AppUtils.scaleByDensity(rightMargin, density);
    this.descParams = new FrameLayout.LayoutParams(AppUtils.scaleByDensity(textWidth, density), AppUtils.scaleByDensity(descHeight, density));
    this.descParams.leftMargin = AppUtils.scaleByDensity(sideMargin, density);
    this.descParams.rightMargin = AppUtils.scaleByDensity(rightMargin, density);
    this.imageContainer.addView(this.imageView, this.containerParams);
    // Added after the photo with the same params, so the overlay is drawn on top of it at the same
    // size.
    this.imageContainer.addView(this.overlayView, this.containerParams);
    this.contentLayout.setOrientation(LinearLayout.VERTICAL);
    this.contentLayout.setGravity(Gravity.CENTER);
    this.contentLayout.addView(this.imageContainer, this.imageLayoutParams);
    this.contentLayout.addView(this.titleView, this.titleParams);
    this.contentLayout.addView(this.descView, this.descParams);
    this.imageContainer.setPadding(AppUtils.scaleByDensity(8, density), AppUtils.scaleByDensity(4, density), 0, 0);
    this.titleView.setPadding(0, AppUtils.scaleByDensity(titleTopPadding, density), 0, 0);
    this.descView.setPadding(0, AppUtils.scaleByDensity(0, density), 0, 0);
    this.titleView.setGravity(Gravity.TOP);
    this.descView.setGravity(Gravity.TOP);
    // imageParams makes the content column fill the scroll view.
    addView(this.contentLayout, this.imageParams);
    this.titleView.setText(feature.featureName);
    this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
    this.descView.setText(feature.shortDesc);
    // The description is exactly two lines tall; longer text is cut with an ellipsis at the end.
    this.descView.setLines(2);
    this.titleView.setTextColor(Config.defaultTextColor);
    this.descView.setEllipsize(TextUtils.TruncateAt.END);
    this.descView.setTextSize(TypedValue.COMPLEX_UNIT_SP, descTextSize);
    this.descView.setTextColor(Config.defaultTextColor);
  }
  public final void loadImage()
  {
    // Each call makes a new queue, and release cancels only the most recent one.
    this.imageLoader = new TaskQueue();
    this.imageLoader.enqueue(new HandlerImageTask(getContext(), imageView));
  }

  public final void setFeatureListener(WorldFeatureIndexListener listener)
  {
    this.featureListener = listener;
  }

  public final void release()
  {
    // Needs loadImage to have run first, because imageLoader is only set there.
    this.imageLoader.cancelAll();
    this.imageView.recycleBitmap();
  }

  @Override
  public final void onClick(View view)
  {
        // The id is featureId whichever of the two views was tapped; setFeatureListener must be
        // called before any tap.
        featureListener.onIndexSelected(view.getId());
  }

	
}
