/*
 * A payment as the game hands it to the reporter: its order ID and its price as a whole number.
 */
package com.game.sdk.entity;

public class LiulianPayInfo {
    private String orderID;
    private int price;

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }
}
