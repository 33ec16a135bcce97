/*
 * Bean for the publish form. The screen fills one field per pick or typed entry, then reads the
 * fields back to check them and send them. Every field is a String, including the count and the
 * day. The record that the tests read back from the server uses these same names as keys.
 */
package cn.gartanix.play17.adapter;

/**
 * Fields of the publish form. The selector fields stay null until they are picked.
 */
public class Publish {
    /**
     * Holds the picked type label as shown. In the test, the third choice gives 轰趴馆. This is the
     * first field checked on submit.
     */
    private String publish_product_type;
    /**
     * Holds the day exactly as the day selector displays it, and that text is what gets stored.
     */
    private String publish_day;
    /**
     * Holds the chosen length of use, whose prompt asks for a duration. In the test it is 二天.
     */
    private String publish_time;
    /**
     * This field is picked only after all the prompts in the test are satisfied; it is not one of
     * the fields checked before the phone.
     */
    private String publish_location;
    /**
     * Kept as text. A count made only of spaces is treated as missing, as the test shows.
     */
    private String num;
    /**
     * Stored trimmed: a name typed with surrounding spaces is saved without them.
     */
    private String name;
    private String phone;
    /**
     * Optional; the test publishes successfully without it.
     */
    private String note;

    public String getPublish_product_type() {
        return publish_product_type;
    }

    public void setPublish_product_type(String publish_product_type) {
        this.publish_product_type = publish_product_type;
    }

    public String getPublish_day() {
        return publish_day;
    }

    public void setPublish_day(String publish_day) {
        this.publish_day = publish_day;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public String getPublish_location() {
        return publish_location;
    }

    public void setPublish_location(String publish_location) {
        this.publish_location = publish_location;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
