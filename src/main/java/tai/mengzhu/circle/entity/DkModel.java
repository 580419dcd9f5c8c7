package tai.mengzhu.circle.entity;

/**
 * One check-in row: its title, the number of days checked in, the last check-in day as
 * yyyy/MM/dd, and the stamp code (1 to 4) shown for today.
 */
public class DkModel {
    public String title;
    public int num;
    public String time;
    public int icon;

    public DkModel(String title, int num, String time, int icon) {
        this.title = title;
        this.num = num;
        this.time = time;
        this.icon = icon;
    }
}
