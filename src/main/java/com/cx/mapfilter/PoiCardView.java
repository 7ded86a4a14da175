/*
 * Builds one card for a Cell and a PoiMark. The left column holds an icon and a title tag, the
 * right column holds a photo and a large type icon, and a footer layer covers both. The
 * constructor looks up a CellStyle by cell.name in one of two twelve-entry maps: typeStyles when
 * poiMark.manuallyEdit is 1, defaultStyles otherwise. Only a mode-1 style from typeStyles keeps
 * the photo, which it loads by queuing a HandlerImageTask on the caller's TaskQueue. Every other
 * matched case hides the photo and shows the type icon, and a name missing from the chosen map
 * leaves the views with no text or color set.
 */
package com.cx.mapfilter;

import static com.brimeto.image.AppUtils.scaleByDensity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cx.R;
import com.brimeto.online.shared.Cell;
import com.brimeto.online.shared.PoiMark;
import com.brimeto.image.AppUtils;
import com.brimeto.util.CellStyle;
import com.brimeto.image.HandlerImageTask;
import com.brimeto.image.TaskQueue;

import java.util.HashMap;

@SuppressLint("ViewConstructor")
public final class PoiCardView extends LinearLayout {

	/**
	 * Supplied by the caller; this view only adds tasks to it and never cancels them.
	 */
	private TaskQueue imageLoader;
	private int scale;

	private RelativeLayout rootLayout;
	private IconOverlayLayout footerView;

	private RelativeLayout.LayoutParams bodyParams;
	private RelativeLayout.LayoutParams titleRowParams;
	private RelativeLayout.LayoutParams imageParams;
	private RelativeLayout.LayoutParams tagParams;
	private RelativeLayout.LayoutParams photoParams;
	private RelativeLayout.LayoutParams iconParams;
	private RelativeLayout headerLayout;
	private RelativeLayout mediaLayout;
	private LinearLayout contentColumn;
	private LinearLayout.LayoutParams leftColumnParams;
	private LinearLayout titleRow;
	private LinearLayout bodyRow;
	private LinearLayout.LayoutParams rightColumnParams;
	private LinearLayout.LayoutParams rootParams;

	private TextView titleView;
	private ImageView iconView;
	private PhotoCell photo;
	private ImageView typeIconView;

	private int leftColumnWidthDp = 112;
	private int rightColumnWidthDp = 176;

	private int tagWidthDp = 88;
	private int tagHeightDp = 32;

	private int tagLeftMarginDp = 24;

	private int iconWidthDp = 128;
	private int iconHeightDp = 128;

	private int imageWidthDp = 96;
	private int imageHeightDp = 96;
	private int marginDp = 8;

	private int photoWidthDp = 176;
	private int photoHeightDp = 288;

	/**
	 * Consulted when manuallyEdit is 1, with keys matched to cell.name by String equality.
	 */
	private HashMap<String, CellStyle> typeStyles;
	private PoiMark poiMark;
	private Cell cell;
	/**
	 * Consulted for any other manuallyEdit value; its entries are always drawn the mode-2 way,
	 * whatever getLayoutMode returns.
	 */
	private HashMap<String, CellStyle> defaultStyles;

	public PoiCardView(Context context, int scale, Cell cell,
			TaskQueue imageLoader, PoiMark poiMark) {
		super(context);

		this.poiMark = poiMark;
		this.cell = cell;
		this.typeStyles = new HashMap<String, CellStyle>();

		// Every name here is also a key in defaultStyles; a name found in neither map, or a null
		// name, makes get return null and skips the styling below.
		this.typeStyles.put("娱乐", new CellStyle(R.drawable.type_5_bkg,
				0xff8844CC, 1));
		this.typeStyles.put("住宿", new CellStyle(R.drawable.type_2_bkg,
				0xff339933, 1));
		this.typeStyles.put("景点", new CellStyle(R.drawable.type_8_bkg,
				0xff4488CC, 1));
		this.typeStyles.put("收藏", new CellStyle(
				R.drawable.companys_collect, 0xffCC4444, 2));
		this.typeStyles.put("美食", new CellStyle(
				R.drawable.companys_fentsicon, 0xffCC8844, 1));
		this.typeStyles.put("攻略", new CellStyle(
				R.drawable.companys_strategy, 0xffCC8844, 2));
		this.typeStyles.put("概览", new CellStyle(
				R.drawable.companys_cover, 0xff339933, 1));
		this.typeStyles.put("地图", new CellStyle(
				R.drawable.companys_map, 0xff4488CC, 2));
		this.typeStyles.put("附近", new CellStyle(
				R.drawable.companys_nearby, 0xffCC8844, 2));
		this.typeStyles.put("购物", new CellStyle(R.drawable.type_19_bkg,
				0xffCC4444, 1));
		this.typeStyles.put("交通", new CellStyle(R.drawable.type_14_bkg,
				0xff888888, 1));
		this.typeStyles.put("线路", new CellStyle(
				R.drawable.companys_route, 0xffCC8844, 1));

		this.defaultStyles = new HashMap<String, CellStyle>();
		// Uses the same twelve names and the same color for each name as typeStyles; only some
		// drawables differ.
		this.defaultStyles.put("娱乐", new CellStyle(R.drawable.type_6_bkg,
				0xff8844CC, 1));
		this.defaultStyles.put("住宿", new CellStyle(R.drawable.type_3_bkg,
				0xff339933, 1));
		this.defaultStyles.put("景点", new CellStyle(R.drawable.type_9_bkg,
				0xff4488CC, 1));
		this.defaultStyles.put("收藏", new CellStyle(
				R.drawable.companys_collect, 0xffCC4444, 2));
		this.defaultStyles.put("美食", new CellStyle(
				2130837687, 0xffCC8844, 1));
		this.defaultStyles.put("攻略", new CellStyle(
				R.drawable.companys_strategy, 0xffCC8844, 2));
		this.defaultStyles.put("概览", new CellStyle(
				2130837690, 0xff339933, 1));
		this.defaultStyles.put("地图", new CellStyle(
				R.drawable.companys_map, 0xff4488CC, 2));
		this.defaultStyles.put("附近", new CellStyle(
				R.drawable.companys_nearby, 0xffCC8844, 2));
		this.defaultStyles.put("购物", new CellStyle(R.drawable.type_20_bkg,
				0xffCC4444, 1));
		this.defaultStyles.put("交通", new CellStyle(R.drawable.type_15_bkg,
				0xff888888, 1));
		this.defaultStyles.put("线路", new CellStyle(
				R.drawable.companys_route, 0xffCC8844, 1));

		// The horizontal orientation affects only rootLayout, the single child added below.
		setOrientation(HORIZONTAL);
		this.scale = scale;
		this.imageLoader = imageLoader;

		titleRow = new LinearLayout(getContext());
		bodyRow = new LinearLayout(getContext());

		mediaLayout = new RelativeLayout(getContext());
		headerLayout = new RelativeLayout(getContext());

		iconView = new ImageView(getContext());
		titleView = new TextView(getContext());
		titleView.setTextColor(Color.WHITE);
		photo = new PhotoCell(getContext(), 0, photoWidthDp, photoHeightDp);
		typeIconView = new ImageView(getContext());

		rootLayout = new RelativeLayout(getContext());
		footerView = new IconOverlayLayout(getContext());
		// contentColumn keeps LinearLayout's default horizontal orientation, so titleRow and
		// bodyRow sit side by side, 112 and 176 dp wide, 288 dp in all before scaling.
		contentColumn = new LinearLayout(getContext());
		leftColumnParams = new LinearLayout.LayoutParams(scaleByDensity(
				leftColumnWidthDp, scale), LinearLayout.LayoutParams.MATCH_PARENT);
		rightColumnParams = new LinearLayout.LayoutParams(scaleByDensity(
				rightColumnWidthDp, scale), LinearLayout.LayoutParams.MATCH_PARENT);

		bodyParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

		titleRowParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		imageParams = new RelativeLayout.LayoutParams(scaleByDensity(
				imageWidthDp, scale), scaleByDensity(imageHeightDp, scale));

		// An 8 dp margin on each side of the 96 dp icon gives 8 + 96 + 8 = 112 dp, the width of
		// the left column.
		imageParams.leftMargin = scaleByDensity(marginDp, scale);
		imageParams.topMargin = scaleByDensity(marginDp, scale);
		imageParams.rightMargin = scaleByDensity(marginDp, scale);
		imageParams.bottomMargin = scaleByDensity(marginDp, scale);

		tagParams = new RelativeLayout.LayoutParams(scaleByDensity(tagWidthDp,
				scale), scaleByDensity(tagHeightDp, scale));
		// The tag sits at the header's bottom edge, raised 24 dp and indented 24 dp; being 88 dp
		// wide, it ends at 24 + 88 = 112 dp, flush with the left column's right edge.
		tagParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		tagParams.bottomMargin = scaleByDensity(24, scale);
		tagParams.leftMargin = scaleByDensity(tagLeftMarginDp, scale);

		// 176 wide before scaling, the same as the right column, so the photo fills that column's
		// width.
		photoParams = new RelativeLayout.LayoutParams(scaleByDensity(photoWidthDp,
				scale), scaleByDensity(photoHeightDp, scale));
		iconParams = new RelativeLayout.LayoutParams(scaleByDensity(
				iconWidthDp, scale), scaleByDensity(iconHeightDp, scale));
		// The 128 x 128 type icon is centered vertically over the photo area.
		iconParams.addRule(RelativeLayout.CENTER_VERTICAL);

		rootParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

		headerLayout.addView(iconView, imageParams);
		headerLayout.addView(titleView, tagParams);
		titleRow.addView(headerLayout, titleRowParams);

		mediaLayout.addView(photo, photoParams);
		mediaLayout.addView(typeIconView, iconParams);
		bodyRow.addView(mediaLayout, bodyParams);

		contentColumn.addView(titleRow, leftColumnParams);
		contentColumn.addView(bodyRow, rightColumnParams);
		// footerView is added after contentColumn to the same RelativeLayout, with MATCH_PARENT
		// and no rules, so it is drawn on top and covers the whole card.
		rootLayout.addView(contentColumn, rootParams);
		rootLayout.addView(footerView, rootParams);
		addView(rootLayout, rootParams);

		String cellImageUrl = cell.imageUrl;
		CellStyle style;
		// Any value other than 1 takes the default branch below.
		if (poiMark.manuallyEdit == 1) {
			// A null style, from a name not in the map, skips both the URL and all styling below,
			// leaving the photo visible with no URL.
			style = typeStyles.get(cell.name);

			// A URL is set only for a non-empty image URL on a mode-1 style, the only case that
			// keeps the photo visible.
			if ((cellImageUrl != null)
					&& (!cellImageUrl.equals(""))
					&& (style != null)
					&& (style.getLayoutMode() == 1))
				photo.setUrl(AppUtils.build400Url(cellImageUrl));

			if (style != null) {
				// Mode 1 shows the cell photo, mode 2 a large type icon instead.
				if (style.getLayoutMode() == 1) {
					this.iconView.setBackgroundResource(style.getIconResource());
					this.titleView.setText(cell.name);
					this.headerLayout.setBackgroundColor(style.getColor());
					// A task is queued for every mode-1 style, while the URL above was set only
					// when non-empty, so an empty URL still queues a task for the photo.
					this.imageLoader
							.enqueue(new HandlerImageTask(getContext(), photo));
					// In mode 1 the color goes on headerLayout alone; mode 2 and the default
					// branch color the whole card instead.
					this.typeIconView.setVisibility(View.GONE);
				} else if (style.getLayoutMode() == 2) {
					this.iconView.setVisibility(View.GONE);
					this.titleView.setText(cell.name);
					this.setBackgroundColor(style.getColor());
					this.photo.setVisibility(View.GONE);
					this.typeIconView.setImageResource(style.getIconResource());
				}
			}
		} else {
			// The layout mode is never read on this branch, so every matched name gets the
			// photo-hidden, type-icon layout.
			style = this.defaultStyles.get(cell.name);
			if (style != null) {
				this.iconView.setVisibility(View.GONE);
				this.titleView.setText(cell.name);
				this.setBackgroundColor(style.getColor());

				this.photo.setVisibility(View.GONE);
				this.typeIconView.setImageResource(style.getIconResource());
			}
		}
	}

	/**
	 * Clears only the footer overlay's background; no other color is set on it anywhere in this
	 * class.
	 */
	public final void resetFooterBackground() {
		footerView.setBackgroundColor(Color.TRANSPARENT);
	}

	/**
	 * Returns the photo cell even when it has been hidden with GONE.
	 */
	public final PhotoCell getPhoto() {
		return photo;
	}
}
