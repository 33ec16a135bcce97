/*
 * Holds one theme entry as five strings that are set in the constructor and exposed only through
 * getters, so an instance never changes after it is built.
 */
package cn.gartanix.play17;

public class Theme {
    private String id;
    private String face;
    private String title;
    private String descript;
    private String time;
    /**
     * No argument is checked, so any field may be null.
     */
    public Theme(String id, String face, String title, String descript, String time) {
        this.id = id;
        this.face = face;
        this.title = title;
        this.descript = descript;
        this.time = time;
    }

    public String getId() {
        return id;
    }

    public String getFace() {
        return face;
    }

    public String getTitle() {
        return title;
    }

    public String getDescript() {
        return descript;
    }

    public String getTime() {
        return time;
    }
}
