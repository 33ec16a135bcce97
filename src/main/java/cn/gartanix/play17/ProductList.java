/*
 * Carries the five text fields of one search hit from the parsed JSON to the adapter that draws
 * its row. The constructor sets every value once, and afterwards the values are only read.
 */
package cn.gartanix.play17;

/**
 * Immutable holder for one venue of the search result. tags is comma-separated.
 */
public class ProductList {
    private String title;
    private String desc;
    private String price;
    private String thumb;
    private String tags;
    /**
     * The argument order is title, desc, price, thumb, tags, which the call in ProductListActivity
     * follows. The price stays text, so a value such as 1280 is shown as given.
     */
    public ProductList(String title, String desc, String price, String thumb, String tags) {
        this.title = title;
        this.desc = desc;
        this.price = price;
        this.thumb = thumb;
        this.tags = tags;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getPrice() {
        return price;
    }

    public String getThumb() {
        return thumb;
    }

    public String getTags() {
        return tags;
    }
}
