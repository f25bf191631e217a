package com.cyralin.eastfirst.common.domain.model;

/**
 * One row of a wallet detail list: a header (item type 0, its title) or a record (1 coins,
 * 2 change) with its time, signed amount and description.
 */
public class BonusDetailInfo {
    private final String title;
    private final long createTime;
    private final String amount;
    private final String desc;
    private final int itemType;

    /** The two flags (1, -1 from every caller) are read by no list. */
    public BonusDetailInfo(String title, long createTime, int flag, int position, String amount, String desc,
                           int itemType) {
        this.title = title;
        this.createTime = createTime;
        this.amount = amount;
        this.desc = desc;
        this.itemType = itemType;
    }

    public String getTitle() {
        return title;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getAmount() {
        return amount;
    }

    public String getDesc() {
        return desc;
    }

    public int getItemType() {
        return itemType;
    }
}
