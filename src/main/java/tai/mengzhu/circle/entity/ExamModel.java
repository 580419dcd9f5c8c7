/*
 * ExamRepository.query builds one of these objects from each row, with the columns in constructor
 * order. After construction, only favorite, practiceTimes, myAnswer, correct and done can change;
 * the question-bank fields are read-only through their getters.
 */
package tai.mengzhu.circle.entity;

/**
 * One exam question. id, the texts, answer and analysis come from the question bank; favorite and
 * practiceTimes are the kept records; myAnswer, correct and done hold the answer given on screen.
 */
public class ExamModel {
    /**
     * The row's primary key; ExamRepository's update finds the row to change by this value.
     */
    private int id;
    private String title;
    private String selectiona;
    private String selectionb;
    private String selectionc;
    private String selectiond;
    private String answer;
    private String analysis;
    /**
     * 1 means marked and 0 means not; ExamRepository.toggleFavorite flips between the two, and
     * getFavorites selects rows with favorite = 1.
     */
    private int favorite;
    /**
     * Written to the database only when ExamRepository.saveRecord is called; a change made only
     * through setPracticeTimes is lost when the list is queried again.
     */
    private int practiceTimes;
    /**
     * myAnswer, correct and done are not constructor parameters, so they start as null, false and
     * false, and no repository method stores them.
     */
    private String myAnswer;
    private boolean correct;
    private boolean done;

    public ExamModel(int id, String title, String selectiona, String selectionb, String selectionc,
                     String selectiond, String answer, String analysis, int favorite, int practiceTimes) {
        this.id = id;
        this.title = title;
        this.selectiona = selectiona;
        this.selectionb = selectionb;
        this.selectionc = selectionc;
        this.selectiond = selectiond;
        this.answer = answer;
        this.analysis = analysis;
        this.favorite = favorite;
        this.practiceTimes = practiceTimes;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSelectiona() {
        return selectiona;
    }

    public String getSelectionb() {
        return selectionb;
    }

    public String getSelectionc() {
        return selectionc;
    }

    public String getSelectiond() {
        return selectiond;
    }

    public String getAnswer() {
        return answer;
    }

    public String getAnalysis() {
        return analysis;
    }

    public int getFavorite() {
        return favorite;
    }

    /**
     * Changes only this object; ExamRepository.toggleFavorite also writes the new value to the
     * favorite column.
     */
    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }

    public int getPracticeTimes() {
        return practiceTimes;
    }

    public void setPracticeTimes(int practiceTimes) {
        this.practiceTimes = practiceTimes;
    }

    public String getMyAnswer() {
        return myAnswer;
    }

    public void setMyAnswer(String myAnswer) {
        this.myAnswer = myAnswer;
    }

    public boolean isCorrect() {
        return correct;
    }

    public void setCorrect(boolean correct) {
        this.correct = correct;
    }

    public boolean isDone() {
        return done;
    }

    public void setDone(boolean done) {
        this.done = done;
    }
}
