package com.melverio.turbo.race;

/**
 * A single slot in a {@link GiftPanel}, holding a reference to its owning panel.
 */
public final class GiftSlot {

    final GiftPanel owner;
    public int index;
    public int row;
    public int column;

    /**
     * column always starts at 0; only index and row come from the caller.
     */
    public GiftSlot(GiftPanel owner, int index, int row) {
        this.owner = owner;
        this.index = index;
        this.row = row;
        this.column = 0;
    }
}
