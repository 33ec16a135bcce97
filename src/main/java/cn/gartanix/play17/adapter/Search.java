/*
 * Declares six private string fields with no constructor or accessors.
 */
package cn.gartanix.play17.adapter;

public class Search {
    private String keyWord;
    private String day;
    private String minNum;
    private String maxNum;
    private String time;
    private String location;
}
