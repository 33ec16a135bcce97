/*
 * Holds one order's id, product title, time, price, thumbnail name and status text as strings set
 * once; OrderListAdapter shows them in a list row.
 */
package cn.gartanix.play17.Model;

public class OrderListModel {
    private String orderProductName;
    private String price;
    private String statue;
    private String time;
    private String id;
    private String thumb;

    public String getThumb() {
        return thumb;
    }

    /**
     * Arguments come in the order id, title, time, price, thumb, status, which differs from the
     * field order.
     */
    public OrderListModel(String id,String title,String time,String price,String thumb,String statue){
        this.id = id;
        this.orderProductName = title;
        this.time = time;
        this.price = price;
        this.thumb = thumb;
        this.statue = statue;
    }

    public String getId() {
        return id;
    }

    public String getStatue() {
        return statue;
    }

    public String getOrderProductName() {
        return orderProductName;
    }

    public String getTime() {
        return time;
    }

    public String getPrice() {
        return price;
    }
}
