package tai.mengzhu.circle.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.baoan.tikujingxuan.R;

/** Told after a wrong answer: names the right answer and the one given; next question or show it. */
public class AnswerFeedbackDialog {

    public interface FeedbackCallback {
        void onNext();

        void onShowAnswer();
    }

    public static void show(Context context, String rightAnswer, String yourAnswer, FeedbackCallback callback) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_answer_feedback);
        ((TextView) dialog.findViewById(R.id.tv_feedback)).setText(
                "回答错误\n正确答案：" + letter(rightAnswer) + "\n你的答案：" + letter(yourAnswer));
        dialog.findViewById(R.id.btn_feedback_next).setOnClickListener(v -> {
            dialog.dismiss();
            callback.onNext();
        });
        dialog.findViewById(R.id.btn_feedback_answer).setOnClickListener(v -> {
            dialog.dismiss();
            callback.onShowAnswer();
        });
        dialog.show();
    }

    /** Two-choice questions keep their answer as 0 or 1, shown as A or B like the choices. */
    private static String letter(String answer) {
        return "0".equals(answer) ? "A" : "1".equals(answer) ? "B" : answer;
    }
}
