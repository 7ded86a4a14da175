/*
 * Adapts grid item selection to the owning section's IndexCallback, passing the selected position
 * through unchanged.
 */
package com.cx.mapfilter;

final class DestinationSectionListener implements ItemSelectionListener {
    private DestinationSection section;

    DestinationSectionListener(DestinationSection section) {
        this.section = section;
    }

    @Override
    public final void onItemSelected(int position) {
        this.section.indexListener.onIndexSelected(position);
    }
}
