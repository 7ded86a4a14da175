/*
 * Builds a scrolling detail card for one place: a photo, a header with the name and rating stars,
 * a description, icon rows for tips, prices, transport, hours, phone, website and address, one
 * tappable button per PoiLink of the paper, a divider and a photo credit line. The constructor
 * creates every view and stacks them in contentLayout in that fixed order, hiding sections it has
 * no data for. updateContent must then be called to fill the description and credit from paper and
 * queue the photo download. Links inside the phone and website text are rebuilt as UrlClickSpans,
 * which report taps to linkListener. release cancels the queued image work and frees the photo
 * bitmap, so it needs updateContent to have run first.
 */
package com.cx.mapfilter;

import com.cx.R;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cx.adapter.LocationLinkListener;
import com.brimeto.image.AppUtils;
import com.brimeto.image.Config;
import com.brimeto.image.HandlerImageTask;
import com.brimeto.image.TaskQueue;
import com.brimeto.online.shared.Paper;
import com.brimeto.online.shared.PoiDetail;
import com.brimeto.online.shared.PoiLink;

import java.util.List;

/**
 * Views and their layout params are kept in fields so that updateContent and release can reach
 * them after the constructor has built the layout.
 */
@SuppressLint("ViewConstructor")
@TargetApi(Build.VERSION_CODES.FROYO)
public final class PoiDetailView extends BoundedScrollView
{
    /**
     * Vertical column that holds every section in order; it is the content this scroll view adds
     * as its child.
     */
    private LinearLayout       contentLayout;
    private RelativeLayout     imageContainer;

    /**
     * Shows the paper's photo; updateContent gives it the URL and release frees its bitmap.
     */
    private PhotoCell          photoView;
    /**
     * Filled by addDetailRows only when hasLink is true; otherwise it stays empty but keeps its
     * bottom padding.
     */
    private LinearLayout       headerLayout;
    /**
     * Gets one DestinationItemView per PoiLink of the paper; it is set to GONE when none were
     * added.
     */
    private LinearLayout		linksLayout;
    private TextView           descView;
    private LinearLayout       creditLayout;
    private ImageView          creditIcon;
    private TextView           creditText;
    /**
     * Receives the divider-plus-row pairs built in the hasDetail block of the constructor.
     */
    private LinearLayout       infoLayout;
    /**
     * Separates the link buttons from the credit; it is hidden together with the credit when there
     * is no paper or no author.
     */
    private ImageView          bottomDivider;

    private FrameLayout.LayoutParams fullLayoutParams;
    private FrameLayout.LayoutParams imageLayoutParams;
    private RelativeLayout.LayoutParams       containerParams;
    private FrameLayout.LayoutParams headerParams;
    private FrameLayout.LayoutParams infoParams;
    private FrameLayout.LayoutParams descParams;
    private FrameLayout.LayoutParams creditParams;
    private FrameLayout.LayoutParams iconParams;
    private FrameLayout.LayoutParams creditTextParams;
    private FrameLayout.LayoutParams linksParams;
    private FrameLayout.LayoutParams dividerParams;

    /**
     * density plus sizes in design units. Every pixel size in this class comes from passing one of
     * these values, with density, to AppUtils.scaleByDensity, so changing a value here changes
     * that measure at every density; imageWidth by imageHeight (592 by 540) sizes the PhotoCell
     * and its container.
     */
    private int                density,iconSize        = 48,iconSizeSmall   = 48,
                               linkHeight          = 64,iconMargin         = 24,nameWidth         = 419,
                               ratingIconSize      = 32,imageWidth         = 592,imageHeight      = 540,
                               textSize            = 16,rowPadding         = 28,linkTopMargin     = 26,
                               textPadding         = 24;
    
    /**
     * Source of the photo, description, credit and link buttons, and may be null; this field and
     * the two listeners are package-private, and UrlClickSpan reads linkListener directly.
     */
    Paper                      paper;
    LocationLinkListener       linkListener;
    /**
     * Stored by setImageListener and not read anywhere in this class.
     */
    ImageClickCallback         imageListener;
    /**
     * Stays null until updateContent runs; each updateContent call creates a new queue.
     */
    private TaskQueue          imageLoader;

   
    /**
     * poiDetail must be non-null when hasLink or hasDetail is true, and poiLink must be non-null when hasLink
     * is true. paper may be null; then the photo and links are hidden here and the description and
     * credit in updateContent.
     */
    public PoiDetailView(Context context, int density, Paper paper, PoiDetail poiDetail, PoiLink poiLink, boolean hasLink, boolean hasDetail)
    {
        super(context);
        this.density = density;
        this.paper = paper;

        setVerticalFadingEdgeEnabled(true);
        
        this.contentLayout = new LinearLayout(getContext());
        this.imageContainer = new RelativeLayout(getContext());
        this.infoLayout		= new LinearLayout(getContext());
        // PORTRAIT mode at the 592 by 540 design size, which is the same size used for the
        // container's layout params below.
        this.photoView = new PhotoCell(getContext(), PhotoCell.MODE_PORTRAIT, this.imageWidth, this.imageHeight);
        this.headerLayout = new LinearLayout(getContext());
        this.linksLayout = new LinearLayout(getContext());
        this.descView = new TextView(getContext());
        this.creditLayout = new LinearLayout(getContext());
        this.creditIcon = new ImageView(getContext());
        this.creditText = new TextView(getContext());
        this.linksLayout= new LinearLayout(getContext());
        new DestinationItemView(getContext(), this.density);
        this.bottomDivider = new ImageView(getContext());

        this.fullLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // The container gets this fixed size, and the photo fills the container through the
        // MATCH_PARENT containerParams.
        this.imageLayoutParams = new FrameLayout.LayoutParams(AppUtils.scaleByDensity(this.imageWidth, this.density),
                                                              AppUtils.scaleByDensity(this.imageHeight, this.density));
        this.containerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        this.headerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        this.infoParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        this.descParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        this.creditParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // The credit icon is iconSize by iconSizeSmall, 48 by 48 units.
        this.iconParams = new FrameLayout.LayoutParams(AppUtils.scaleByDensity(this.iconSize, this.density),
                                                       AppUtils.scaleByDensity(this.iconSizeSmall, this.density));
        this.creditTextParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // The credit text sits iconMargin from the icon and also has textPadding on its left (set
        // below), so the gap totals 24 + 24 = 48 units.
        this.creditTextParams.leftMargin = AppUtils.scaleByDensity(this.iconMargin, this.density);

        // The margin goes below the credit row, which is the last section of the column.
        this.creditParams.bottomMargin = AppUtils.scaleByDensity(this.iconMargin, this.density);
        this.linksParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // The divider height comes from AppUtils.scaleByHeight with Config.baseMargin rather than
        // from density.
        this.dividerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, AppUtils.scaleByHeight(2, Config.baseMargin));

        this.imageContainer.setGravity(Gravity.CENTER);
        // containerParams is MATCH_PARENT in both directions, so the photo takes the container's
        // fixed size, less the bottom padding set further down.
        this.imageContainer.addView(this.photoView, this.containerParams);
        this.imageContainer.setOnClickListener(new PoiDetailImageClickListener(this));

        this.creditLayout.setOrientation(LinearLayout.HORIZONTAL);
        // The credit icon and text share one centre line.
        this.creditLayout.setGravity(Gravity.CENTER_VERTICAL);
        this.creditIcon.setImageResource(R.drawable.icon_photo_s);
        this.creditText.setGravity(Gravity.CENTER_VERTICAL);
        this.creditLayout.addView(this.creditIcon, this.iconParams);
        this.creditLayout.addView(this.creditText, this.creditTextParams);

        this.creditText.setPadding(AppUtils.scaleByDensity(this.textPadding, density), 0, 0, 0);
        this.creditText.setTextColor(Config.defaultTextColor);

        if (paper == null) {
            // The container then takes no space and gets no taps, so the image click listener
            // never runs without a paper.
            imageContainer.setVisibility(View.GONE);
        }

        // Runs even for a null paper; populateLinks then adds nothing, and linksLayout is hidden
        // further down.
        populateLinks(paper);
        if (hasLink == true) {
            // Puts the English name and rating stars into headerLayout; poiLink and poiDetail are
            // dereferenced there, so both must be non-null here.
            addDetailRows(poiLink, poiDetail);
        }
        
        // Each field of poiDetail that is non-null and non-empty gets a divider and then an
        // icon-plus-text row. The order is fixed: tips, prices, transportation, hours, phone,
        // website, address. Empty fields add nothing, so with every field empty infoLayout stays
        // empty.
        if (hasDetail == true) {
        	
            // One column of divider-and-row pairs, with icon and text vertically centred in each
            // row.
            this.infoLayout.setGravity(Gravity.CENTER_VERTICAL);
            this.infoLayout.setOrientation(LinearLayout.VERTICAL);
            
            // rowParams, imageLayoutParams and textLayoutParams are shared by every row below, so
            // changing one changes all rows. This local imageLayoutParams hides the field of the
            // same name, which still sizes the photo.
            FrameLayout.LayoutParams rowParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // The 48 by 48 row icons go through scaleByWidth, while the credit icon uses
            // scaleByDensity.
            FrameLayout.LayoutParams imageLayoutParams = new FrameLayout.LayoutParams(AppUtils.scaleByWidth(48, density), AppUtils.scaleByWidth(48, density));
            FrameLayout.LayoutParams textLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // Each row gets this 24-unit top margin, plus rowPadding above and below from its own
            // padding.
            rowParams.topMargin = AppUtils.scaleByDensity(24, density);
            
            // Each block creates its row and TextView even when its field is empty; in that case
            // they are simply never added to infoLayout.
            final LinearLayout tipsRow = new LinearLayout(getContext());
            tipsRow.setGravity(Gravity.CENTER_VERTICAL);
            final TextView eventTips = new TextView(getContext());
            tipsRow.setPadding(0,AppUtils.scaleByDensity(rowPadding, density),0,AppUtils.scaleByDensity(rowPadding, density));
            eventTips.setTextColor(Config.defaultTextColor);
            // Empty means null or equal to the empty string, so a field made only of spaces still
            // gets a row.
            if(poiDetail.tips != null && !poiDetail.tips.equals("")){
            	final ImageView horiLine = new ImageView(getContext());
            	// Each row needs its own divider view, because a view can have only one parent.
            	FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, AppUtils.scaleByHeight(2, Config.baseMargin));
            	horiLine.setBackgroundResource(R.drawable.hori_divider);
            	eventTips.setText(poiDetail.tips);
            	eventTips.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.textSize);
            	final ImageView tipsIcon = new ImageView(getContext());
            	tipsIcon.setImageResource(R.drawable.icon_recommend);
            	// Sets leftMargin on the shared textLayoutParams, so the margin applies to every
            	// row that uses it, including rows added earlier.
            	textLayoutParams.leftMargin = AppUtils.scaleByDensity(24, density);
                tipsRow.setOrientation(LinearLayout.HORIZONTAL);
                tipsRow.addView(tipsIcon, imageLayoutParams);
                tipsRow.addView(eventTips, textLayoutParams);
                eventTips.setPadding(AppUtils.scaleByDensity(this.textPadding, density), 0, 0, 0);
                // The divider is added before its row, so every row, including the first in
                // infoLayout, has a line above it.
                infoLayout.addView(horiLine,params);
                infoLayout.addView(tipsRow, rowParams);
            }
            
            
            
            // Same pattern as tips; here the divider is built after the row, but it is still added
            // to infoLayout before it.
            final LinearLayout pricesRow = new LinearLayout(getContext());
            final TextView eventPrices = new TextView(getContext());
            pricesRow.setPadding(0,AppUtils.scaleByDensity(rowPadding, density),0,AppUtils.scaleByDensity(rowPadding, density));
            pricesRow.setGravity(Gravity.CENTER_VERTICAL);
            eventPrices.setTextColor(Config.defaultTextColor);
            if(poiDetail.prices != null && !poiDetail.prices.equals("")){
            	eventPrices.setText(poiDetail.prices);
            	eventPrices.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.textSize);
            	final ImageView pricesIcon = new ImageView(getContext());
            	pricesIcon.setImageResource(R.drawable.icon_price);
            	textLayoutParams.leftMargin =  AppUtils.scaleByDensity(24, density);
            	pricesRow.setOrientation(LinearLayout.HORIZONTAL);
            	pricesRow.addView(pricesIcon, imageLayoutParams);
            	pricesRow.addView(eventPrices, textLayoutParams);
            	final ImageView horiLine = new ImageView(getContext());
            	FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, AppUtils.scaleByHeight(2, Config.baseMargin));
            	horiLine.setBackgroundResource(R.drawable.hori_divider);
                eventPrices.setPadding(AppUtils.scaleByDensity(this.textPadding, density), 0, 0, 0);
                infoLayout.addView(horiLine,params);
                infoLayout.addView(pricesRow, rowParams);
            }
            
            
            final LinearLayout transRow = new LinearLayout(getContext());
            final TextView eventTrans = new TextView(getContext());
            transRow.setGravity(Gravity.CENTER_VERTICAL);
            transRow.setPadding(0,AppUtils.scaleByDensity(rowPadding, density),0,AppUtils.scaleByDensity(rowPadding, density));
            eventTrans.setTextColor(Config.defaultTextColor);
            // Transportation text is shown as plain text, with no link handling.
            if(poiDetail.transportation != null && !poiDetail.transportation.equals("")){
            	eventTrans.setText(poiDetail.transportation);
            	eventTrans.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.textSize);
            	final ImageView transIcon = new ImageView(getContext());
            	transIcon.setImageResource(R.drawable.icon_bus);
            	textLayoutParams.leftMargin = AppUtils.scaleByDensity(24, density);
                transRow.setOrientation(LinearLayout.HORIZONTAL);
                transRow.addView(transIcon, imageLayoutParams);
                transRow.addView(eventTrans, textLayoutParams);
                eventTrans.setPadding(AppUtils.scaleByDensity(this.textPadding, density), 0, 0, 0);
                final ImageView horiLine = new ImageView(getContext());
            	FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, AppUtils.scaleByHeight(2, Config.baseMargin));
            	horiLine.setBackgroundResource(R.drawable.hori_divider);
            	infoLayout.addView(horiLine,params);
                infoLayout.addView(transRow,rowParams);
            }
            
            final LinearLayout hoursRow = new LinearLayout(getContext());
            final TextView eventHours = new TextView(getContext());
            hoursRow.setGravity(Gravity.CENTER_VERTICAL);
            hoursRow.setPadding(0,AppUtils.scaleByDensity(rowPadding, density),0,AppUtils.scaleByDensity(rowPadding, density));
            eventHours.setTextColor(Config.defaultTextColor);
            // Hours follow the same plain-text pattern as transportation.
            if(poiDetail.hours != null && !poiDetail.hours.equals("")){
            	eventHours.setText(poiDetail.hours);
            	eventHours.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.textSize);
            	final ImageView hoursIcon = new ImageView(getContext());
            	hoursIcon.setImageResource(R.drawable.icon_time);
            	textLayoutParams.leftMargin =  AppUtils.scaleByDensity(24, density);
            	hoursRow.setOrientation(LinearLayout.HORIZONTAL);
            	hoursRow.addView(hoursIcon, imageLayoutParams);
            	hoursRow.addView(eventHours, textLayoutParams);
                eventHours.setPadding(AppUtils.scaleByDensity(this.textPadding, density), 0, 0, 0);
                final ImageView horiLine = new ImageView(getContext());
            	FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, AppUtils.scaleByHeight(2, Config.baseMargin));
            	horiLine.setBackgroundResource(R.drawable.hori_divider);
            	infoLayout.addView(horiLine,params);
                infoLayout.addView(hoursRow,rowParams);
            }
            
            
            
            
            // The phone, website and address blocks do not set textLayoutParams.leftMargin
            // themselves; because the params are shared, their text gets the 24-unit margin only
            // when at least one of tips, prices, transportation or hours was added.
            final LinearLayout phoneRow = new LinearLayout(getContext());
            phoneRow.setGravity(Gravity.CENTER_VERTICAL);
            final TextView eventPhone = new TextView(getContext());
            phoneRow.setPadding(0,AppUtils.scaleByDensity(rowPadding, density),0,AppUtils.scaleByDensity(rowPadding, density));
            eventPhone.setTextColor(Config.defaultTextColor);
            if(poiDetail.phone != null && !poiDetail.phone.equals("")){
            	// With an auto-link mask set, setText runs Linkify over the new text, so phone
            	// numbers get URL spans that linkifyUrls then turns into UrlClickSpans.
            	eventPhone.setAutoLinkMask(Linkify.PHONE_NUMBERS);
            	// Html.fromHtml turns HTML markup in the field into styled text instead of showing
            	// the tags.
            	eventPhone.setText(Html.fromHtml(poiDetail.phone));
            	linkifyUrls(eventPhone.getText(), eventPhone);
            	// LinkMovementMethod is what lets the ClickableSpans in this TextView receive
            	// taps.
            	eventPhone.setMovementMethod(LinkMovementMethod.getInstance());
            	eventPhone.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.textSize);
            	final ImageView phoneIcon = new ImageView(getContext());
            	phoneIcon.setImageResource(R.drawable.icon_address);
                phoneRow.setOrientation(LinearLayout.HORIZONTAL);
                phoneRow.addView(phoneIcon, imageLayoutParams);
                phoneRow.addView(eventPhone, textLayoutParams);
                eventPhone.setPadding(AppUtils.scaleByDensity(this.textPadding, density), 0, 0, 0);
                final ImageView horiLine = new ImageView(getContext());
            	FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, AppUtils.scaleByHeight(2, Config.baseMargin));
            	horiLine.setBackgroundResource(R.drawable.hori_divider);
            	infoLayout.addView(horiLine,params);
                infoLayout.addView(phoneRow, rowParams);
            }
            
            
            final LinearLayout webSiteRow = new LinearLayout(getContext());
            final TextView eventWebsite = new TextView(getContext());
            webSiteRow.setGravity(Gravity.CENTER_VERTICAL);
            webSiteRow.setPadding(0,AppUtils.scaleByDensity(rowPadding, density),0,AppUtils.scaleByDensity(rowPadding, density));
            if(poiDetail.website != null && !poiDetail.website.equals("")){
            	// Linkify.ALL matches web URLs, e-mail addresses, phone numbers and map addresses,
            	// so each of these becomes a link here.
            	eventWebsite.setAutoLinkMask(Linkify.ALL);
            	eventWebsite.setText(Html.fromHtml(poiDetail.website));
            	eventWebsite.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.textSize);
            	eventWebsite.setMovementMethod(LinkMovementMethod.getInstance());
            	linkifyUrls(eventWebsite.getText(), eventWebsite);
            	final ImageView websiteIcon = new ImageView(getContext());
            	websiteIcon.setImageResource(R.drawable.icon_webpage);
            	
            	webSiteRow.setOrientation(LinearLayout.HORIZONTAL);
                webSiteRow.addView(websiteIcon, imageLayoutParams);
                webSiteRow.addView(eventWebsite, textLayoutParams);
                eventWebsite.setPadding(AppUtils.scaleByDensity(this.textPadding, density), 0, 0, 0);
                final ImageView horiLine = new ImageView(getContext());
            	FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, AppUtils.scaleByHeight(2, Config.baseMargin));
            	horiLine.setBackgroundResource(R.drawable.hori_divider);
            	infoLayout.addView(horiLine,params);
            	infoLayout.addView(webSiteRow, rowParams);
            }
          
            final LinearLayout addressRow = new LinearLayout(getContext());
            final TextView eventAddress = new TextView(getContext());
            addressRow.setGravity(Gravity.CENTER_VERTICAL);
            addressRow.setPadding(0,AppUtils.scaleByDensity(rowPadding, density),0,AppUtils.scaleByDensity(rowPadding, density));
            eventAddress.setTextColor(Config.defaultTextColor);
            // The address is plain text: it gets no HTML parsing and no link handling, unlike the
            // phone and website rows.
            if(poiDetail.address != null && !poiDetail.address.equals("")){
            	eventAddress.setText(poiDetail.address);
            	eventAddress.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.textSize);
            	final ImageView addressIcon = new ImageView(getContext());
            	addressIcon.setImageResource(R.drawable.icon_location);
            	addressRow.setOrientation(LinearLayout.HORIZONTAL);
                addressRow.addView(addressIcon, imageLayoutParams);
                addressRow.addView(eventAddress, textLayoutParams);
                eventAddress.setPadding(AppUtils.scaleByDensity(this.textPadding, density), 0, 0, 0);
                final ImageView horiLine = new ImageView(getContext());
            	FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, AppUtils.scaleByHeight(2, Config.baseMargin));
            	horiLine.setBackgroundResource(R.drawable.hori_divider);
            	
            	infoLayout.addView(horiLine,params);
                infoLayout.addView(addressRow, rowParams);
                
            }
        }

        // Section order from top to bottom: photo, header, description, detail rows, link buttons,
        // divider, credit.
        this.contentLayout.setOrientation(LinearLayout.VERTICAL);
        // This is the field imageLayoutParams (the 592 by 540 photo size); the 48-unit local of
        // the same name was scoped to the hasDetail block.
        this.contentLayout.addView(this.imageContainer, this.imageLayoutParams);
        this.contentLayout.addView(this.headerLayout, this.headerParams);
        this.contentLayout.addView(this.descView, this.descParams);
        this.contentLayout.addView(this.infoLayout, this.infoParams);
        this.contentLayout.addView(this.linksLayout, this.linksParams);
        this.contentLayout.addView(this.bottomDivider, this.dividerParams);
        this.contentLayout.addView(this.creditLayout, this.creditParams);
        // The bottom divider is drawn with the same hori_divider image as the dividers between
        // detail rows.
        this.bottomDivider.setBackgroundResource(R.drawable.hori_divider);

        // No children means paper was null or its poiLinks was null or empty; the section is then
        // GONE, so it takes no space and gets no padding.
        if (this.linksLayout.getChildCount() == 0) {
            this.linksLayout.setVisibility(View.GONE);
        } else {
            this.linksLayout.setPadding(0, AppUtils.scaleByDensity(this.rowPadding, density), 0,
                                        AppUtils.scaleByDensity(this.rowPadding, density));
        }
        // This padding sits inside the fixed-size container, so it reduces the area the
        // MATCH_PARENT photo can fill.
        this.imageContainer.setPadding(0, 0, 0, AppUtils.scaleByDensity(this.rowPadding, density));
        // The header gets this padding even when it is empty, so a card without hasLink still has
        // a rowPadding gap here.
        this.headerLayout.setPadding(0, 0, 0, AppUtils.scaleByDensity(this.rowPadding, density));
        this.creditLayout.setPadding(0, AppUtils.scaleByDensity(this.rowPadding, density), 0,
                                     AppUtils.scaleByDensity(this.rowPadding, density));
        // contentLayout fills this view and scrolls as a single block.
        addView(this.contentLayout, fullLayoutParams);
        
      
    }

    /**
     * Adds one button per entry of paper.poiLinks, in list order, labelled with its nameChs; a
     * null paper, or a null or empty list, adds nothing.
     */
    private void populateLinks(Paper paper)
    {
        if (paper != null) {
            this.linksLayout.setOrientation(LinearLayout.VERTICAL);
           
            List<PoiLink> links = paper.poiLinks;
            if ((links != null) && (links.size() != 0)) {
                int i = 0;
                for (int end = links.size(); i < end; i++)
                {
                    PoiLink link = links.get(i);
                    DestinationItemView linkView = new DestinationItemView(getContext(), density);
                    // Each button is linkHeight (64 units) tall, as wide as its label needs, and
                    // has linkTopMargin above it.
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, AppUtils.scaleByDensity(linkHeight, density));
                    
                    linkView.setBackgroundResource(R.drawable.lighttab_bg_tablet);
                    linkView.setLabel(link.nameChs);
                    // The view id is the link's index in paper.poiLinks, so the third link gets id
                    // 2.
                    linkView.setId(i);
                    layoutParams.topMargin = AppUtils.scaleByDensity(linkTopMargin, density);
                    // Each button gets its own listener object, built with this view.
                    linkView.setOnClickListener(new PoiDetailLinkClickListener(this));
                    this.linksLayout.addView(linkView, layoutParams);
                }
                
            }
        }
    }

    /**
     * Fills headerLayout with a bold, single-line English name cut with an ellipsis when it is
     * wider than nameWidth, followed by one star icon per rating point, right-aligned in a
     * 160-unit box.
     */
    @SuppressLint("InlinedApi")
    private void addDetailRows(PoiLink poiLink, PoiDetail poiDetail)
    {
        this.headerLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        this.headerLayout.setOrientation(LinearLayout.HORIZONTAL);
        
        TextView nameView = new TextView(getContext());
        FrameLayout.LayoutParams nameParams = new FrameLayout.LayoutParams(AppUtils.scaleByDensity(nameWidth, density), FrameLayout.LayoutParams.WRAP_CONTENT);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.textSize);
        nameView.setText(poiLink.nameEng);
        nameView.setTextColor(Config.defaultTextColor);
        nameView.setSingleLine(true);
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        nameView.setTypeface(Typeface.DEFAULT_BOLD);		
        LinearLayout starLayout = new LinearLayout(getContext());
        starLayout.setOrientation(LinearLayout.HORIZONTAL);
        FrameLayout.LayoutParams starLayoutParams = new FrameLayout.LayoutParams(AppUtils.scaleByDensity(160, density), FrameLayout.LayoutParams.WRAP_CONTENT);
       
        starLayout.setGravity(Gravity.RIGHT);
        // A rating of 3 gives three 32-unit stars; five stars fill the 160-unit starLayout exactly
        // (5 × 32 = 160), and a rating of zero or less gives none.
        for (int i = 0; i < poiDetail.rating ; i++) {
        	ImageView star = new ImageView(getContext());
	        FrameLayout.LayoutParams starParams = new FrameLayout.LayoutParams(AppUtils.scaleByDensity(ratingIconSize, density), AppUtils.scaleByDensity(ratingIconSize, density));
	        star.setImageResource(R.drawable.icon_star);
	        starLayout.addView(star, starParams);
        }
        // The 419-unit name box plus the 160-unit star box give a 579-unit header row.
        headerLayout.addView(nameView, nameParams);
        headerLayout.addView(starLayout, starLayoutParams);         
    }
    
    // Replaces the URL spans of the text with spans that report clicks to the link listener.
    private void linkifyUrls(CharSequence htmlText, TextView textView) {        
        // Only Spannable text is rewritten; any other text is left on the TextView unchanged.
        if(htmlText instanceof Spannable)
        {
	        int end = htmlText.length();
	        // Spans are read from textView.getText(), not from htmlText, so the two must be the
	        // same text, as they are in both calls in the constructor.
	        Spannable spannable = (Spannable) textView.getText();
	        URLSpan [] urls = spannable.getSpans(0, end, URLSpan.class);
	        // The copy keeps the characters, but clearSpans drops every span, including styling
	        // from Html.fromHtml; only the UrlClickSpan replacements are added back. Offsets read
	        // from spannable stay valid because the characters are the same: a URLSpan over 5..20 becomes
	        // a UrlClickSpan over 5..20.
	        SpannableStringBuilder style = new SpannableStringBuilder(htmlText);
	        style.clearSpans();
	               
	        for(URLSpan url : urls){
	            // Each replacement keeps only the URL string of the old span, and a tap on it goes
	            // to this view's linkListener.
	            UrlClickSpan clickable = new UrlClickSpan(this, url.getURL());
	            style.setSpan(clickable, spannable.getSpanStart(url), spannable.getSpanEnd(url), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	        }
	        // setText installs the rebuilt text, so the TextView now shows UrlClickSpans where it
	        // had URLSpans.
	        textView.setText(style);
        }
    }
    /**
     * Fills the sections that depend on paper and queues the photo download; call it after the
     * constructor and before release.
     */
    public final void updateContent()
    {
        // release cancels work only on the queue made by the most recent call.
        this.imageLoader = new TaskQueue();

        if (this.paper == null) {
            this.descView.setVisibility(View.GONE);
            this.creditLayout.setVisibility(View.GONE);
            this.bottomDivider.setVisibility(View.GONE);
        } else {
            String url = this.paper.imageUrl;
            if (url != null) {
                // The URL goes through AppUtils.build720Url before it reaches the photo; a null
                // imageUrl leaves the photo without a URL and queues nothing.
                url = AppUtils.build720Url(url);
                this.photoView.setUrl(url);
                // The task is built around photoView, which by now holds the URL to load.
                this.imageLoader.enqueue(new HandlerImageTask(getContext(), this.photoView));
            }
            // A null desc hides the view; any non-null value, even an empty one, keeps it visible
            // with rowPadding below.
            if (this.paper.desc == null) {
                this.descView.setVisibility(View.GONE);
            }else{
                this.descView.setPadding(0, 0, 0, AppUtils.scaleByDensity(this.rowPadding, density));
            }
            
            // setText also runs for a null desc, which TextView shows as empty text.
            this.descView.setText(this.paper.desc);
            this.descView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            this.descView.setTextColor(Config.defaultTextColor);

            this.creditText.setText(this.paper.imageAuthor);

            // The credit and its divider are hidden together, so the divider never shows above a
            // missing credit.
            if (this.paper.imageAuthor == null || this.paper.imageAuthor.equals("")) {
                this.bottomDivider.setVisibility(View.GONE);
                this.creditLayout.setVisibility(View.GONE);
            }


            this.descView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            this.descView.setTextColor(Config.defaultTextColor);
        }
    }

    /**
     * This listener receives link taps from UrlClickSpan, so set it before the phone or website
     * text can be tapped.
     */
    public final void setLinkListener(LocationLinkListener listener)
    {
        this.linkListener = listener;
    }

    public final void setImageListener(ImageClickCallback listener)
    {
        this.imageListener = listener;
    }

    /**
     * Needs updateContent to have run first, because imageLoader is only created there.
     */
    public final void release()
    {
        this.imageLoader.cancelAll();

        this.photoView.recycleBitmap();
    }
    
}
