/*
 * Holds the logged-in user's name, head photo and server id as one LitePal row, so the private
 * fields become its columns. The tests read it back with DataSupport.findFirst.
 */
package cn.gartanix.play17.Model;

import org.litepal.crud.DataSupport;

/**
 * Local profile of the logged-in user, stored by LitePal.
 */
public class UserModel extends DataSupport {
    /**
     * When the server sends an empty name, the saved value is the phone, as the profile test
     * shows.
     */
    private String name;
    private String head_photo;
    /**
     * Filled from the server's sysid field and kept as text.
     */
    private String uid;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHead_photo() {
        return head_photo;
    }

    public void setHead_photo(String head_photo) {
        this.head_photo = head_photo;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
