/*
 * Describes one package option with id, title, price, coin and first-time coin amount, and
 * implements IPickerViewData so a pickerview wheel can list it directly.
 */
package com.ixrilia.hs.ui.notice.pay.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.bigkoo.pickerview.model.IPickerViewData;
import com.ixrilia.hs.base.BaseModel2;

public class FastPackageConfig extends BaseModel2 implements IPickerViewData{

    private int id;
    private String title;
    private int price;
    private int coin;
    /**
     * Fastjson maps this to the JSON key first_coin.
     */
    @JSONField(name = "first_coin")
    private int firstCoin;

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public int getFirstCoin() {
        return firstCoin;
    }

    public void setFirstCoin(int firstCoin) {
        this.firstCoin = firstCoin;
    }

    public int getId() {
        return id;
    }

    /**
     * The picker identifies each option by the same id that getId returns.
     */
    @Override
    public int getPickerViewId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * The picker shows the title as the option's label, so the same field serves both the picker
     * and getTitle.
     */
    @Override
    public String getPickerViewText() {
        return title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }
}
