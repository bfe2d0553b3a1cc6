package com.melverio.turbo.race;

/**
 * A crown waiting in a {@link CrownBanner}'s queue, holding a reference to its owning banner.
 */
public final class CrownSlot {

    final CrownBanner owner;
    public int index;
    public int row;
    public int column;

    /**
     * column always starts at 0; only index and row come from the caller.
     */
    public CrownSlot(CrownBanner owner, int index, int row) {
        this.owner = owner;
        this.index = index;
        this.row = row;
        this.column = 0;
    }
}
