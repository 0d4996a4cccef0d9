package com.meltevel.parkingmanagement.view.drag;

/**
 * Classes which would like to receive callbacks about drag items
 */
public interface ItemTouchAdapter {

    /**
     * Called when an item has been dismissed by a swipe.
     * @param position position of the item.
     */
    void onItemDismiss(int position);

    /**
     * Called when an item has been dragged far enough to trigger a move.
     *
     * @param fromPosition start position
     * @param toPosition target position
     */
    boolean onItemMove(int fromPosition, int toPosition);
}
