/*
 * Relays index clicks from a paper page to the PaperPagerAdapter's indexListener, which is read
 * anew on each click.
 */
package com.cx.adapter;

/**
 * PaperView的下标点击事件传递器
 */
final class PaperPageForwarder implements WorldFeatureIndexListener {
  private PaperPagerAdapter adapter;

  PaperPageForwarder(PaperPagerAdapter adapter) {
    this.adapter = adapter;
  }

	@Override
	public void onIndexSelected(int position) {
		adapter.indexListener.onIndexSelected(position);		
	}
}
