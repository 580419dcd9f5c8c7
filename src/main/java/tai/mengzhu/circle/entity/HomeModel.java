package tai.mengzhu.circle.entity;

/** One home-screen row: an exam subject with how many of its questions were answered. */
public class HomeModel {
    public String type;
    public int doneCount;
    public int totalCount;

    public HomeModel(String type, int doneCount, int totalCount) {
        this.type = type;
        this.doneCount = doneCount;
        this.totalCount = totalCount;
    }
}
