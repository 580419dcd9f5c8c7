/*
 * Draws a numbered answer sheet. setItemCount fills the list with 1 to n. Each cell is then marked
 * answered or not by checking the exam list given at construction or through updateExams. A
 * question counts as answered when its practice count is non-zero, and cell number i+1 stands for
 * exams index i. updateExams swaps that list and redraws every cell.
 */
package tai.mengzhu.circle.adapter;

import android.graphics.Color;
import android.util.Log;
import android.widget.TextView;

import com.baoan.tikujingxuan.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import tai.mengzhu.circle.entity.ExamModel;

public class AnswerSheetAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    private static final String TAG = "AnswerSheetAdapter";


    private List<ExamModel> exams;

    public AnswerSheetAdapter(List<ExamModel> exams) {
        super(R.layout.item_answer_sheet);
        this.exams = exams;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, Integer item) {
        viewHolder.setText(R.id.tv_item, item + "");
        TextView tv = viewHolder.getView(R.id.tv_item);

        // The answered list is rebuilt on every bind, so a cell's mark always follows the current
        // exams list. Example: practice counts [0, 2, 1] give [2, 3], so cells 2 and 3 get
        // icon_yes and cell 1 gets icon_no.
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < exams.size(); i++) {
            if (exams.get(i).getPracticeTimes() != 0) {
                list.add(i + 1);
            }
        }

        Log.d(TAG, "INS:" + list);
        if (list.contains(item)) {
            tv.setBackgroundResource(R.mipmap.icon_yes);
            tv.setTextColor(Color.WHITE);
        } else {
            tv.setBackgroundResource(R.mipmap.icon_no);
            tv.setTextColor(Color.parseColor("#E6E6E6"));
        }
    }

    /**
     * An itemCount of 0 or less leaves the loop empty and gives an empty sheet.
     */
    public void setItemCount(int itemCount) {
        List<Integer> data = new ArrayList<>();
        for (int i = 1; i <= itemCount; i++) {
            data.add(i);
        }
        setNewInstance(data);
    }

    public void updateExams(List<ExamModel> newExams) {
        this.exams = newExams;
        notifyDataSetChanged();
    }
}
