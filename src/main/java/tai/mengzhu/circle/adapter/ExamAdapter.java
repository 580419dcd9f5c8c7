/*
 * Shows one multiple-choice question per row, with four options, an answer line and an optional
 * analysis, and keeps score of the user's picks. convert fills the texts through Html.fromHtml.
 * bindChoices then either paints the stored result of an answered question or sets up four click
 * handlers. Each click records the pick on the ExamModel, adjusts the shared correct and wrong
 * totals, tells the ScoreListener and marks the pick through highlightChoice, which also sets
 * currentModel. showAnswer and isSelectedCorrect act on that currentModel, so both need a click to
 * have happened first.
 */
package tai.mengzhu.circle.adapter;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baoan.tikujingxuan.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.net.URL;

import tai.mengzhu.circle.entity.ExamModel;
import tai.mengzhu.circle.util.ExamRepository;
import tai.mengzhu.circle.util.HtmlImageGetter;

@SuppressLint("SetTextI18n")
public class ExamAdapter extends BaseQuickAdapter<ExamModel, BaseViewHolder> {
    private static final String TAG = "ExamAdapter";
    /**
     * Starts null. Within this class only highlightChoice assigns it, and showAnswer and
     * isSelectedCorrect dereference it.
     */
    public  ExamModel currentModel;
    private boolean collectWrong = false;
    /**
     * These fields are overwritten by every convert and by showAnswer, so they refer to the last
     * bound or shown row. The helper methods take their views as parameters instead.
     */
    private TextView choiceA, choiceB, choiceC, choiceD;
    private LinearLayout answerLayout;
    private ScoreListener listener;
    /**
     * Running totals for the adapter's lifetime; nothing here resets them. Each question counts
     * once, by its latest pick: a new click on the same question takes back its earlier count.
     */
    private int correctCount = 0, wrongCount = 0;

    /**
     * Gets the running totals after each click, along with the adapter position of the question
     * just answered.
     */
    public interface ScoreListener {
        void onScore(int correct, int wrong, int position);
    }

    public ExamAdapter() {
        // Every row uses item_exam, which must contain all the option, answer and analysis views
        // looked up in convert.
        super(R.layout.item_exam);

        Html.ImageGetter imageGetter = source -> {
            Log.i(TAG, "source---?>>>" + source);
            Drawable drawable;URL url = null;
            try {
                url = new URL(source);
                Log.i(TAG, "url---?>>>" + url);
                drawable = Drawable.createFromStream(url.openStream(), "");
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            //对Drawable边界设置
            drawable.setBounds(0,0,drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
            Log.i(TAG, "url---?>>>" + url);
            return drawable;
        };
    }

    /**
     * 重置选项状态（未答题状态）
     */
    private void resetChoices(TextView a, TextView b, TextView c, TextView d, LinearLayout answerLayout) {
        // Re-enables the options because a recycled view may come from an answered row, and hides
        // the answer block until a result is shown.
        a.setEnabled(true);
        b.setEnabled(true);
        c.setEnabled(true);
        d.setEnabled(true);
        answerLayout.setVisibility(View.GONE);
    }

    /**
     * 根据作答结果显示样式（已答题状态）
     */
    private void showAnswerState(TextView a, TextView b, TextView c, TextView d, LinearLayout answerLayout, ExamModel model) {
        // Disabling all four stops further picks once a question is shown as answered.
        a.setEnabled(false);
        b.setEnabled(false);
        c.setEnabled(false);
        d.setEnabled(false);
        answerLayout.setVisibility(View.VISIBLE);

        // Maps the stored pick to a view: A or 0 is the first option, B or 1 the second, C the
        // third. Anything else, including null or empty, falls to the fourth.
        TextView myChoice = "A".equalsIgnoreCase(model.getMyAnswer()) || "0".equalsIgnoreCase(model.getMyAnswer()) ? a
                : "B".equalsIgnoreCase(model.getMyAnswer()) || "1".equalsIgnoreCase(model.getMyAnswer()) ? b
                : "C".equalsIgnoreCase(model.getMyAnswer()) ? c : d;

        Log.d(TAG, "isCorrect: " + model.isCorrect());
        if (model.isCorrect()) {
            setChoiceBackground(myChoice, R.mipmap.bg_yes);
        } else {
            // This branch runs each time a wrongly answered row is bound, not once per answer.
            ExamRepository.addWrong(model);
            setChoiceBackground(myChoice, R.mipmap.bg_no);

            // The pick has just been given bg_no; the correct option now gets bg_yes, so both are
            // visible together.
            TextView correctChoice = "A".equalsIgnoreCase(model.getAnswer()) || "0".equalsIgnoreCase(model.getAnswer()) ? a
                    : "B".equalsIgnoreCase(model.getAnswer()) || "1".equalsIgnoreCase(model.getAnswer()) ? b
                    : "C".equalsIgnoreCase(model.getAnswer()) ? c : d;

            setChoiceBackground(correctChoice, R.mipmap.bg_yes);
        }
    }

    /**
     * 绑定选项点击事件
     */
    private void bindChoices(TextView a, TextView b, TextView c, TextView d,
                             LinearLayout answerLayout, ExamModel model) {
        // A question already done at bind time gets no new listeners, only the disabled result
        // view.
        if (model.isDone()) {
            showAnswerState(a, b, c, d, answerLayout, model);
        } else {
            resetChoices(a, b, c, d, answerLayout);

            a.setOnClickListener(v -> {
                if (collectWrong) ExamRepository.saveRecord(model);
                // Example: picking B wrongly makes wrong 1. Picking A correctly afterwards drops
                // wrong back to 0 and raises correct to 1.
                if (model.isDone()) { if (model.isCorrect()) correctCount--; else wrongCount--; }
                model.setDone(true);

                model.setMyAnswer("A");
                // A counts as right whether the answer is stored as the letter, in any case, or as
                // the digit 0. B likewise accepts 1.
                model.setCorrect("A".equalsIgnoreCase(model.getAnswer()) || "0".equals(model.getAnswer()));

                if (model.isCorrect()) correctCount++;
                else wrongCount++;

                if (listener != null) {
                    // getItemPosition finds the model in the data list, so the reported position
                    // follows the model rather than the view.
                    listener.onScore(correctCount, wrongCount, getItemPosition(model));
                }

                // The pick is only shown as selected here. The right and wrong backgrounds and the
                // answer block appear later, through showAnswer or, on a rebind, through
                // showAnswerState.
                highlightChoice(a, b, c, d, a, model);
                selectedAnswer = "A";
            });

            b.setOnClickListener(v -> {
                if (collectWrong) ExamRepository.saveRecord(model);
                if (model.isDone()) { if (model.isCorrect()) correctCount--; else wrongCount--; }
                model.setDone(true);

                model.setMyAnswer("B");
                model.setCorrect("B".equalsIgnoreCase(model.getAnswer()) || "1".equals(model.getAnswer()));

                if (model.isCorrect()) correctCount++;
                else wrongCount++;

                if (listener != null) {
                    listener.onScore(correctCount, wrongCount, getItemPosition(model));
                }

                highlightChoice(a, b, c, d, b, model);
                selectedAnswer = "B";
            });

            c.setOnClickListener(v -> {
                if (collectWrong) ExamRepository.saveRecord(model);
                if (model.isDone()) { if (model.isCorrect()) correctCount--; else wrongCount--; }
                model.setDone(true);

                model.setMyAnswer("C");
                // C and D accept only the letter, with no digit form as A and B have.
                model.setCorrect("C".equalsIgnoreCase(model.getAnswer()));

                if (model.isCorrect()) correctCount++;
                else wrongCount++;

                if (listener != null) {
                    listener.onScore(correctCount, wrongCount, getItemPosition(model));
                }

                highlightChoice(a, b, c, d, c, model);
                selectedAnswer = "C";
            });

            d.setOnClickListener(v -> {
                if (collectWrong) ExamRepository.saveRecord(model);
                if (model.isDone()) { if (model.isCorrect()) correctCount--; else wrongCount--; }
                model.setDone(true);

                model.setMyAnswer("D");
                model.setCorrect("D".equalsIgnoreCase(model.getAnswer()));

                if (model.isCorrect()) correctCount++;
                else wrongCount++;

                if (listener != null) {
                    listener.onScore(correctCount, wrongCount, getItemPosition(model));
                }

                highlightChoice(a, b, c, d, d, model);
                selectedAnswer = "D";
            });
        }
    }

    /**
     * 设置背景样式
     */
    private void setChoiceBackground(TextView tv, int resId) {
        tv.setBackgroundResource(resId);
    }

    /**
     * 高亮选中项，重置其他项
     */
    private void highlightChoice(TextView a, TextView b, TextView c, TextView d,
                                 TextView selected, ExamModel model) {
        // All four go back to bg_nor first, so after a change of pick only one option looks
        // selected.
        a.setBackgroundResource(R.mipmap.bg_nor);
        b.setBackgroundResource(R.mipmap.bg_nor);
        c.setBackgroundResource(R.mipmap.bg_nor);
        d.setBackgroundResource(R.mipmap.bg_nor);
        selected.setBackgroundResource(R.mipmap.bg_sel);
        // Storing the model here is what lets showAnswer and isSelectedCorrect find the question
        // later.
        currentModel = model;
    }

    public void showAnswer() {
        ExamModel data = currentModel;
        // This needs a prior pick, and the row must be attached, because getViewByPosition can
        // only find the views of a row that has a view holder.
        int position = getItemPosition(data);
        choiceA = (TextView) getViewByPosition(position, R.id.tv_choice_a);
        choiceB = (TextView) getViewByPosition(position, R.id.tv_choice_b);
        choiceC = (TextView) getViewByPosition(position, R.id.tv_choice_c);
        choiceD = (TextView) getViewByPosition(position, R.id.tv_choice_d);
        answerLayout = (LinearLayout) getViewByPosition(position, R.id.ll_answer);
        choiceA.setEnabled(false);
        choiceB.setEnabled(false);
        choiceC.setEnabled(false);
        choiceD.setEnabled(false);
        answerLayout.setVisibility(View.VISIBLE);

        TextView myChoice = "A".equalsIgnoreCase(data.getMyAnswer()) || "0".equalsIgnoreCase(data.getMyAnswer()) ? choiceA
                : "B".equalsIgnoreCase(data.getMyAnswer()) || "1".equalsIgnoreCase(data.getMyAnswer()) ? choiceB
                : "C".equalsIgnoreCase(data.getMyAnswer()) ? choiceC : choiceD;

        Log.d(TAG, "isCorrect: " + data.isCorrect());
        // For a wrong pick, the pick gets bg_no and myChoice moves to the correct option, so the
        // single bg_yes call below lands on the answer. For a right pick, bg_yes lands on the pick
        // itself.
        if (!data.isCorrect()) {
            ExamRepository.addWrong(data);
            setChoiceBackground(myChoice, R.mipmap.bg_no);

            myChoice = "A".equalsIgnoreCase(data.getAnswer()) || "0".equalsIgnoreCase(data.getAnswer()) ? choiceA
                    : "B".equalsIgnoreCase(data.getAnswer()) || "1".equalsIgnoreCase(data.getAnswer()) ? choiceB
                    : "C".equalsIgnoreCase(data.getAnswer()) ? choiceC : choiceD;

        }
        setChoiceBackground(myChoice, R.mipmap.bg_yes);
    }

    public String selectedAnswer = "";
    public boolean isSelectedCorrect( ){
        // The click already judged the pick, so an answer of "0" or "1" matches A or B too.
        return currentModel.isCorrect();
    }

    @Override
    protected void convert(BaseViewHolder holder, ExamModel item) {
        TextView tvQuestion = holder.getView(R.id.tv_question);
        choiceA = holder.getView(R.id.tv_choice_a);
        choiceB = holder.getView(R.id.tv_choice_b);
        choiceC = holder.getView(R.id.tv_choice_c);
        choiceD = holder.getView(R.id.tv_choice_d);
        answerLayout = holder.getView(R.id.ll_answer);
        TextView answer = holder.getView(R.id.tv_answer);
        TextView analysisTitle = holder.getView(R.id.tv_title_analysis);
        TextView analysis = holder.getView(R.id.tv_analysis);

        // 设置题目和选项内容
        tvQuestion.setText(Html.fromHtml(item.getTitle(), new HtmlImageGetter(getContext(),tvQuestion), null));
        // Backgrounds are reset on every bind because a recycled view may still show another
        // question's marks. showAnswerState then repaints rows that are already answered.
        setChoiceBackground(choiceA, R.mipmap.bg_nor);
        setChoiceBackground(choiceB, R.mipmap.bg_nor);
        setChoiceBackground(choiceC, R.mipmap.bg_nor);
        setChoiceBackground(choiceD, R.mipmap.bg_nor);
        // Each text gets its own HtmlImageGetter, tied to the view it fills.
        choiceA.setText(Html.fromHtml(item.getSelectiona(), new HtmlImageGetter(getContext(),choiceA), null));
        choiceB.setText(Html.fromHtml(item.getSelectionb(), new HtmlImageGetter(getContext(),choiceB), null));
        choiceC.setText(Html.fromHtml(item.getSelectionc(), new HtmlImageGetter(getContext(),choiceC), null));
        choiceD.setText(Html.fromHtml(item.getSelectiond(), new HtmlImageGetter(getContext(),choiceD), null));

        // 设置答案和解析
        answer.setText("答案：" + item.getAnswer());
        // A null or empty analysis hides both the heading and the body.
        if (TextUtils.isEmpty(item.getAnalysis())) {
            analysisTitle.setVisibility(View.GONE);
            analysis.setVisibility(View.GONE);
        } else {
            analysisTitle.setVisibility(View.VISIBLE);
            analysis.setVisibility(View.VISIBLE);
            analysis.setText(Html.fromHtml(item.getAnalysis(), new HtmlImageGetter(getContext(),analysis), null));
        }



        // 设置状态和绑定点击事件
        bindChoices(choiceA, choiceB, choiceC, choiceD, answerLayout, item);
    }

    /**
     * When true, every click calls ExamRepository.saveRecord before the answer is stored.
     */
    public void setCollectWrong(boolean collectWrong) {
        this.collectWrong = collectWrong;
    }
}
