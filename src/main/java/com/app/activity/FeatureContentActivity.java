/*
 * Loads a feature on a background task and shows its papers one per page. Short lists get a
 * star-style page indicator and long lists get a seek bar. onCreate builds the whole screen in
 * code, reads the feature details from the intent extras and starts FeatureContentLoadTask.
 * setupPapers then fills the pager from feature.papers. Dropping the seek bar thumb moves the
 * pager, and progress keeps that page so onRestart can rebuild the pager there after onStop has
 * released it.
 */
package com.app.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cx.R;
import com.cx.adapter.PaperPagerAdapter;
import com.cx.handler.LoadStatusHandler;
import com.cx.mapfilter.ImagePager;
import com.cx.mapfilter.SliderView;
import com.cx.mapfilter.StarRatingView;
import com.cx.mapfilter.TitleBarWithText;
import com.brimeto.image.AppUtils;
import com.brimeto.image.Config;
import com.brimeto.image.SubtypeHolder;
import com.brimeto.online.shared.Feature;
import com.brimeto.online.shared.Paper;
import com.brimeto.online.shared.PoiLink;

import java.util.List;

/**
 * Shows the papers of a feature in a pager, with a page indicator or a slider.
 */
@SuppressLint("HandlerLeak")
public class FeatureContentActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener 
{
	
	ViewPager viewPager;	
	private TextView statusText;	
	private LinearLayout bottomLayout, sliderLayout, starListLayout;	
	private SliderView seekBarPanel;    
    private ProgressBar progressBar;	
	private SeekBar seekBar;
	SubtypeHolder subtypeHolder;	
	TitleBarWithText toolbar;	
	LoadStatusHandler loader;
	/**
	 * Holds the same list as feature.papers once setupPapers has run and is null before that,
	 * which onRestart checks.
	 */
	private List<Paper> papers;	
	private PaperPagerAdapter adapter;	
	double longitude,latitude;
	private android.support.v4.view.ViewPager.OnPageChangeListener pageListener;
	Feature feature;	
	long featureId, contentId;
	String featureName;
	private int position=0;
	StarRatingView indicator;
	/**
	 * progress is the page last chosen on the seek bar; pageCount is the size of feature.papers,
	 * set in setupPapers.
	 */
	int progress, pageCount;
	
	public FeatureContentActivity() 
	{
		super();
		// The listener is made here with this activity, but it is only attached to the pager in
		// onCreate, once the pager exists.
		pageListener= new FeatureContentPageChangeListener(this);
	}
	
	/**
	 * True when no paper of the feature has a POI link.
	 */
	final boolean hasNoPoiLinks(Feature feature)
	{
		List<Paper> paperList= feature.papers;
		// A null paper list counts as having no links, and so does an empty one, because the loop
		// never runs and true is returned.
		if(paperList!=null)
		{
			int size= paperList.size();
			for(int index=0; index<size; index++)
			{
				List<PoiLink> poiLinks= paperList.get(index).poiLinks;
				// One paper with at least one link is enough to answer false.
				if(poiLinks!=null && poiLinks.size()>0)
					return false;
			}
		}
		return true;
	}
    
    /**
     * Needs feature set and feature.papers non-null, since its size is read first, and pageIndex
     * should lie in 0..pageCount-1. It creates a fresh adapter on each call, which is how
     * onRestart rebuilds the pager after onStop released the old one.
     */
    final void setupPapers(int pageIndex) 
    {   	
		pageCount= feature.papers.size(); 
	 	papers= feature.papers;
		adapter= new PaperPagerAdapter(papers, getApplicationContext());
	 	viewPager.setAdapter(adapter);
	 	adapter.setIndexListener(new PaperLinkClickListener(this));
	 	adapter.setImageListener(new ImageClickListener(this));
		
	 	// With fewer pages than Config.listSpacing the star indicator is shown and given the page
	 	// count and current page; otherwise the seek bar panel is shown. Both start hidden in
	 	// onCreate, so only the chosen one appears.
	 	if(pageCount< Config.listSpacing)
	 	{
	 		starListLayout.setVisibility(View.VISIBLE);
	 		indicator.fillStars(pageCount, pageIndex);
	 	}
	 	else
	 	{
	 		sliderLayout.setVisibility(View.VISIBLE);
	 		this.updateSeekBar(pageIndex);
	 	}	 
	 	
		// Set after the new adapter is attached so the index refers to the new pages.
		viewPager.setCurrentItem(pageIndex);
	 	
	}
	
	final int getPosition()
	{
		return position;
	}
	
	public final void updateSeekBar(int pageIndex)
	{
		// Max is pageCount-1 so bar positions map one to one onto page indices: with 12 papers the
		// bar runs 0..11.
		seekBar.setMax(pageCount-1);
		seekBar.setProgress(pageIndex);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		Bundle extras= this.getIntent().getExtras();
		// Read as a long first; if the caller stored the id as an int, getLong returns the default
		// 0 and the int lookup further down takes over.
		featureId= extras.getLong("featureId", 0);
		
		LinearLayout.LayoutParams screenParams= new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT );	
		LinearLayout linearLayout= new LinearLayout(this);
		linearLayout.setOrientation( LinearLayout.VERTICAL );
		
		// The title bar and bottom indicator each get 88 units scaled by screen width; the pager
		// gets the height AppUtils.computeUsableHeight derives from screen height and that bar
		// height.
		LinearLayout.LayoutParams topParams= 
				new LinearLayout.LayoutParams( AppUtils.getScreenWidth(this), AppUtils.scaleByDensity(88, AppUtils.getScreenWidth(this)) );
	     
		LinearLayout.LayoutParams imageParams= 
				new LinearLayout.LayoutParams( AppUtils.getScreenWidth(this), AppUtils.computeUsableHeight(AppUtils.getScreenHeight(this), AppUtils.scaleByDensity(88, AppUtils.getScreenWidth(this)), this) );
	    
		LinearLayout.LayoutParams bottomParams= 
				new LinearLayout.LayoutParams( AppUtils.getScreenWidth(this), AppUtils.scaleByDensity(88, AppUtils.getScreenWidth(this)) );
		
	    ImagePager imagePager= new ImagePager(this, this, screenWidth);
	    viewPager= imagePager.getPager();
	    statusText= imagePager.getEmptyText();
	    progressBar= imagePager.getLoadingBar();	    
	    imagePager.setGravity(Gravity.CENTER);
	    indicator= new StarRatingView(getApplicationContext(), screenWidth);
	    indicator.setRatingListener(new FeatureContentStarListener(this));
		bottomLayout= indicator.getStarList();		
		// starListLayout and bottomLayout are the same view. sliderLayout is the slider panel.
		starListLayout=bottomLayout;
		starListLayout.setVisibility(View.GONE);
		seekBarPanel= indicator.getStarBar();		
		seekBar= seekBarPanel.getSlider();
		// The activity handles the seek bar's events itself, and only onStopTrackingTouch acts on
		// them.
		seekBar.setOnSeekBarChangeListener(this);
		sliderLayout= seekBarPanel;
		sliderLayout.setVisibility(View.GONE);

		
		toolbar= new TitleBarWithText(getApplicationContext() , screenWidth, this);
	    toolbar.setRightIcon(R.drawable.nav_right_map_icon);
	    toolbar.getRightButton().setOnClickListener(new FeatureMapClickListener(this));
	    
	    // The order of addView sets the vertical order: title bar, pager, indicator.
	    linearLayout.addView(toolbar, topParams);
	    linearLayout.addView(imagePager, imageParams);
	    linearLayout.addView(indicator, bottomParams);
	    setContentView(linearLayout, screenParams);	
	    
	    viewPager.setOnPageChangeListener(pageListener);
		
	    if(featureId==0)
	    {
	    	featureId= extras.getInt("featureId", 0);
	    }
	    subtypeHolder=	 (SubtypeHolder) extras.getSerializable("sub");	    
	    latitude= extras.getDouble("lat");
	    longitude= extras.getDouble("lon");	    
	    contentId= extras.getLong("contentId", 0);	
	    featureName= extras.getString("name");
	    toolbar.setTitle(featureName);
	    loader= new LoadStatusHandler(progressBar, statusText, new FeatureContentRefreshListener(this));
	    
	    // The feature is loaded on a plain background thread so onCreate returns at once;
	    // setupPapers reads feature, so it can only run after this task has produced one.
	    FeatureContentLoadTask task= new FeatureContentLoadTask(this);
	    Thread worker= new Thread(task);
	    worker.start();
	}	
	
	@Override
	protected void onPause() 
	{
		super.onPause();
	
	}
	
	@Override
	protected void onRestart()
	{   
		super.onRestart();
		// Rebuilds the pager released in onStop, on the page last picked on the seek bar; if
		// loading had not produced any papers yet, there is nothing to rebuild.
		if(papers!=null && papers.size()>0)
	        this.setupPapers(progress);
		
	}	
	
	@Override
	protected void onStop() 
	{
		super.onStop();
		if(adapter!=null)
		{	
			// Frees the adapter's resources, then drops the pager's page views; onRestart makes a
			// new adapter instead of reusing this one.
			adapter.releaseAll();
		}
		viewPager.removeAllViews();
		
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromTouch) 
	{
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) 
	{
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) 
	{
		
		// Acts only when the finger lifts, so dragging does not flip pages on every step, and the
		// page is kept in progress for onRestart.
		this.progress= seekBar.getProgress();
		if(viewPager!=null)
			viewPager.setCurrentItem(progress);
		
	}	
	
	
}
