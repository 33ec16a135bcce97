/*
 * Holds one calendar day's year, month, day, price and inventory as strings, and fixes at
 * construction a flag that is true only when the inventory parses to a positive integer.
 */
package cn.gartanix.play17.Model;

public class CalendartModel {
    private String day;
    private String price;
    private String inv;
    private String year;
    private String month;
    private Boolean statue;
    public CalendartModel(String year,String month,String day,String price,String inv){
        this.year = year;
        this.month = month;
        this.day = day;
        this.price = price;
        this.inv = inv;
        // parseInt throws NumberFormatException when inv is not a whole number; for example "3"
        // sets statue true, while "0" or "-1" set it false.
        if(Integer.parseInt(inv) > 0){
            this.statue = true;
        }else{
            this.statue = false;
        }
    }

    public Boolean getStatue() {
        return statue;
    }

    public String getDay() {
        return day;
    }
    public String getPrice() {
        return price;
    }

    public String getInv() {
        return inv;
    }

    public String getYear() {
        return year;
    }

    public String getMonth() {
        return month;
    }
}
