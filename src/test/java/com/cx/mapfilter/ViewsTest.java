/*
 * Robolectric tests of the map filter's views. They check how PaperView, PoiMarkView and AppUtils
 * build sized image URLs from Config.imageUrlPrefix, and that the grid adapters recycle the
 * bitmaps in the views they built when released. The find helper walks a view tree to pick out a
 * view of a given class, so the tests need no view IDs.
 */
package com.cx.mapfilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.brimeto.image.AppUtils;
import com.brimeto.image.Config;
import com.brimeto.image.TaskQueue;
import com.brimeto.online.shared.Filter;
import com.brimeto.online.shared.Paper;
import com.brimeto.online.shared.PoiMark;
import com.cx.adapter.PoiGridAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Returns the view itself if it is of the type. Otherwise it returns the first match in the
	 * children's subtrees, in child order, or null when nothing matches.
	 */
	private static <T extends View> T find(View v, Class<T> type) {
		if (type.isInstance(v))
			return type.cast(v);
		// The instanceof test in the loop condition ends the loop at once for a view that is not a
		// ViewGroup.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			if (find(((ViewGroup) v).getChildAt(i), type) != null)
				return find(((ViewGroup) v).getChildAt(i), type);
		return null;
	}

	@Test
	public void aPictureWhoseFileNameHasNoDotTakesItsSizeAtTheEnd() {
		// Config.imageUrlPrefix is a static shared by every test, so each test that builds a URL
		// sets it first.
		Config.imageUrlPrefix = "http://127.0.0.1:1/images/";
		Paper paper = new Paper();
		// Here the dot is in the folder name, not the file name, so the size goes at the very end:
		// west.lake/photo becomes west.lake/photo_720. By contrast, a/b.jpg becomes a/b_720.jpg,
		// with the size before its extension.
		paper.imageUrl = "west.lake/photo";
		assertEquals("http://127.0.0.1:1/images/west.lake/photo_720",
				find(new PaperView(context, 720, paper), PhotoCell.class).getUrl());
		assertEquals("http://127.0.0.1:1/images/west.lake/photo_400", AppUtils.build400Url(paper.imageUrl));
		assertEquals("http://127.0.0.1:1/images/a/b_720.jpg", AppUtils.build720Url("a/b.jpg"));
	}

	@Test
	public void aMarkInItsOwnColourLoadsItsPhotoInTheTopPanel() {
		Config.imageUrlPrefix = "http://127.0.0.1:1/images/";
		PoiMark mark = new PoiMark();
		mark.image = "a.png";
		// The test expects this mark, with manuallyEdit 1 and its own background colour, to load
		// a.png in its top photo at size 400, giving a_400.png.
		mark.manuallyEdit = 1;
		mark.backgroundColor = "339933";
		assertEquals("http://127.0.0.1:1/images/a_400.png",
				new PoiMarkView(context, 720, mark, new TaskQueue(), 288, 288).getTopPhoto().getUrl());
	}

	@Test
	public void gridsReleaseTheViewsTheyBuiltWhateverTheirPositions() {
		// Two marks make position 1 available, so the views checked are not only those at the
		// first position.
		ArrayList<PoiMark> marks = new ArrayList<PoiMark>(Arrays.asList(new PoiMark(), new PoiMark()));
		for (PoiMark mark : marks)
			mark.image = "a.png";
		CategoryGridView<PoiMark> grid = new CategoryGridView<PoiMark>(context, marks, 720);
		grid.resetImageLoader();
		PoiAdapter<PoiMark> marksAdapter = new PoiAdapter<PoiMark>(grid, context, marks);
		// With a null convertView each adapter builds a new view, which release must still reach
		// afterwards.
		PoiMarkView mark = (PoiMarkView) marksAdapter.getView(1, null, grid.getGridView());
		PoiGridAdapter cardsAdapter = new PoiGridAdapter(context, marks, grid.getGridView(), new Filter(),
				new TaskQueue());
		PoiCard card = (PoiCard) cardsAdapter.getView(1, null, grid.getGridView());
		// Each adapter gets its own 2 x 2 bitmap, so each adapter's release is checked on its own
		// bitmap.
		Bitmap[] bitmaps = { Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888),
				Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888) };
		mark.getBottomPhoto().setBitmap(bitmaps[0]);
		card.getPhoto().setBitmap(bitmaps[1]);

		marksAdapter.release();
		cardsAdapter.release();
		// isRecycled turns true only after recycle, so this passes only if both releases recycled
		// the photos' bitmaps.
		assertTrue(bitmaps[0].isRecycled() && bitmaps[1].isRecycled());
	}
}
