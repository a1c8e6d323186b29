package com.ixrilia.hs.ui.lottery.lottery_rule;

/**
 * One lottery rule: string resource ids of its title and its description.
 */
public class LotteryRuleModel {
    private int title;
    private int description;

    public int getTitle() {
        return title;
    }

    public void setTitle(int title) {
        this.title = title;
    }

    public int getDescription() {
        return description;
    }

    public void setDescription(int description) {
        this.description = description;
    }
}
