/*
 * Declares an empty class with no fields or methods.
 */
package cn.gartanix.play17.adapter;

public class DayAdapter {
}
