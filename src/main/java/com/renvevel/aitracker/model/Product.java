package com.renvevel.aitracker.model;

import java.io.Serializable;

/**
 * One variant of a product row: the item id of the variant and the row's product columns. The
 * quantity is text, "0" until the user enters one and "" when the field is cleared.
 */
public class Product implements Serializable {

    private String itemId;
    private String productId;
    // col3, the product name
    private String column3;
    // col4, the description
    private String column4;
    // col6, the list image URL
    private String column6;
    // col19, the variant name
    private String column19;
    private String remark;
    private String quantity;
    // No product column carries a rate, so it stays null and the amount shows as 0
    private String rate;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setColumn3(String column3) {
        this.column3 = column3;
    }

    public void setColumn4(String column4) {
        this.column4 = column4;
    }

    public void setColumn6(String column6) {
        this.column6 = column6;
    }

    public void setColumn19(String column19) {
        this.column19 = column19;
    }

    public String getProductName() {
        return column3;
    }

    public String getDescription() {
        return column4;
    }

    public String getThumbnail() {
        return column6;
    }

    public String getColorName() {
        return column19;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getRate() {
        return rate;
    }
}
