package com.bigkoo.convenientbanner.listener;

/**
 * Stand-in for ConvenientBanner's OnItemClickListener: position is the data item's index.
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
