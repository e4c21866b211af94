package com.bigkoo.alertview;

/**
 * Stand-in for bigkoo AlertView's OnItemClickListener. o is the AlertView; position is -1 for
 * the cancel button, else the button's index among the destructive then the other buttons.
 */
public interface OnItemClickListener {
    void onItemClick(Object o, int position);
}
