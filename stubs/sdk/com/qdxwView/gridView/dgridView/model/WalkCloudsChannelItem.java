// Stand-in for the qdxwView channel grid (not served): one channel of the channel editor.
package com.qdxwView.gridView.dgridView.model;

import java.io.Serializable;

public class WalkCloudsChannelItem implements Serializable {

    private final String name;
    private int orderId;

    public WalkCloudsChannelItem(String name, int orderId) {
        this.name = name;
        this.orderId = orderId;
    }

    public String getName() {
        return name;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }
}
