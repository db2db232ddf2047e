package com.talbera.logisticscore.domain;

/**
 * Which pause items (all / reach fee / goods fee) the pause popup offers. The codes are the
 * server's can_pause_type values and follow the pause item codes: 0 all items, 1 reach fee,
 * 2 goods fee, 3 only "all".
 */
public enum PauseDisplayMode {
    ALL_VISIBLE(0), REACH_FEE_VISIBLE(1), GOODS_FEE_VISIBLE(2), ONLY_ALL_VISIBLE(3);

    private int code;

    PauseDisplayMode(int code) {
        this.code = code;
    }

    /**
     * Null for an unknown code; the popup then hides the pause item row.
     */
    public static PauseDisplayMode getByCode(int code) {
        for (PauseDisplayMode mode : values()) {
            if (mode.code == code) {
                return mode;
            }
        }
        return null;
    }
}
