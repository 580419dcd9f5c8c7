/*
 * Shows one subject's exam questions as a horizontal pager, with a progress bar, a favorite
 * toggle, answer submission and a bottom-sheet answer grid. init reads the intent extras, sets
 * totalCount through loadTotalCount, and then fills ExamAdapter from ExamRepository in
 * loadQuestions according to the subject string. Every move between questions goes through the
 * currentPosition LiveData: buttons, swipes, sheet taps and correct submissions all use it. Its
 * observer, onPositionChanged, keeps currentIndex, the progress text and the favorite icon in
 * step. When a move goes past the loaded items, more questions are read on a background thread and
 * appended on the UI thread before the move is made.
 */
package tai.mengzhu.circle.activty

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.baoan.tikujingxuan.R
import kotlinx.android.synthetic.main.activity_exam.*
import kotlinx.android.synthetic.main.dialog_answer_sheet.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.internals.AnkoInternals
import tai.mengzhu.circle.ad.BaseActivity
import tai.mengzhu.circle.adapter.AnswerSheetAdapter
import tai.mengzhu.circle.adapter.ExamAdapter
import tai.mengzhu.circle.entity.ExamModel
import tai.mengzhu.circle.util.ExamRepository
import tai.mengzhu.circle.util.QuestionsChangedEvent
import tai.mengzhu.circle.view.AnswerFeedbackDialog
import kotlin.concurrent.thread

@SuppressLint("SetTextI18n")
class ExamActivity : BaseActivity() {

    companion object {
        /**
         * Passes the subject as "sub" and the mode as "Type", which init reads back; a null
         * context starts nothing.
         */
        fun start(context: Context?, type: Int, sub: String) {
            context?.let {
                AnkoInternals.internalStartActivity(it, ExamActivity::class.java, arrayOf(
                        "Type" to type,
                        "sub" to sub
                ))
            }
        }

        /**
         * Sends only "sub", so init keeps the default type of 4.
         */
        fun startBySubject(context: Context?, sub: String) {
            context?.let {
                AnkoInternals.internalStartActivity(it, ExamActivity::class.java, arrayOf(
                        "sub" to sub
                ))
            }
        }
    }


    private lateinit var mAdapter: ExamAdapter
    private lateinit var mLayoutManager: LinearLayoutManager
    /**
     * Count shown as the denominator of the progress text; it can exceed the number of loaded
     * items, and paging compares against it rather than against the adapter size.
     */
    private var totalCount: Int = 0
    private var currentIndex: Int = 0
    private var answerDialog: Dialog? = null
    private var subject: String? = null
    private var questions: List<ExamModel>? = null
    private var flag: Int = 0
    /**
     * Mode flag: 4 pages by level or subType, 1 and 2 page by flag in onSheetItemSelected, 7 and 8
     * skip setupControls in init, and 8 also removes a question when its favorite is toggled.
     */
    private var type: Int = 4
    private var level: Int = 1
    /**
     * Index from the "pos" extra; -1 means none, otherwise the answer sheet jumps straight to this
     * index instead of opening the dialog.
     */
    private var startPos: Int = -1
    /**
     * Starts with an empty list so onSubmitAnswer can call updateExams before the sheet dialog
     * exists; showAnswerSheet replaces it when the dialog is built.
     */
    private var sheetAdapter = AnswerSheetAdapter(ArrayList<ExamModel>())
    /**
     * Single source of the shown index; LiveData keeps the latest value, so a value set before the
     * observer is registered in init is still delivered once the activity is active.
     */
    private val currentPosition: MutableLiveData<Int> = MutableLiveData()
    private var subType=""
    override fun getLayoutId(): Int =
        R.layout.activity_exam

    /**
     * Each read builds a new listener; init reads it once.
     */
    private val scrollListener: ScrollListener
        get() = ScrollListener()


    private inner class ScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Runs only when scrolling settles, after the snap helper has centred a page, so
                // the fully visible item is the shown question.
                val pos = mLayoutManager.findFirstCompletelyVisibleItemPosition()
                if (pos == RecyclerView.NO_POSITION) {
                    return
                }
                currentPosition.setValue(pos)
            }
        }
    }

    override fun init() {
        topbar.addLeftBackImageButton().setOnClickListener { finish() }
        startPos = intent.getIntExtra("pos", -1)
        val paramOffset = intent.getIntExtra("paramOffset", -1)
        type = intent.getIntExtra("Type", type)
        flag = intent.getIntExtra("paramFlag", flag)
        subject = intent.getStringExtra("sub")
        // getStringExtra can return null, and toString on a null String? gives the text "null";
        // the paging code therefore tests for both empty and "null".
        subType=(intent.getStringExtra("subType") as String?).toString()
        subject?.let {
            if (!TextUtils.isEmpty(it))
                topbar.setTitle(it)
        }
        level = intent.getIntExtra("level", 1)

        // Runs first because the progress text, setupControls and the paging bounds all read
        // totalCount.
        loadTotalCount()
        mLayoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        mAdapter = ExamAdapter()
        btn_next.setOnClickListener { onNextButtonClick(it) }
        submit_button.setOnClickListener { onSubmitAnswer(it) }
        question_list.layoutManager = mLayoutManager

        (question_list.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        question_list.adapter = mAdapter

        question_list.addOnScrollListener(scrollListener)
        // Makes each swipe settle on exactly one question, which the scroll listener relies on.
        PagerSnapHelper().attachToRecyclerView(question_list)

        loadQuestions()
        currentPosition.observe(this, { pos ->
            onPositionChanged(pos)
        })
        // For types 7 and 8 the first position and the favorite and sheet listeners are not set
        // here.
        if (type != 7 && type != 8) {
            setupControls()
        }
    }

    /**
     * Each practice subject takes a fixed 100-question slice of getAllQuestions, matching the
     * totalCount of 100 set in loadTotalCount; the favorites subject loads all favorites and calls
     * setupControls itself. Any other subject adds nothing here.
     */
    private fun loadQuestions() {
        when (subject) {
            "收藏" -> {
                questions = ExamRepository.getFavorites()
                questions?.let { mAdapter.addData(it) }

                setupControls()
            }
            "顺序练习" -> {
                // subList is end-exclusive, so this is indices 0 to 99, and the later slices
                // follow in blocks of 100, such as 200 to 299.
                questions = ExamRepository.getAllQuestions().subList(0, 100)
                mAdapter.setCollectWrong(true)
                questions?.let { mAdapter.addData(it) }
            }
            "随机练习" -> {
                questions = ExamRepository.getRandomQuestions()
                mAdapter.setCollectWrong(true)
                questions?.let { mAdapter.addData(it) }
            }
            "实战模拟" -> {
                questions  = ExamRepository.getAllQuestions().subList(100, 200)
                mAdapter.setCollectWrong(true)
                questions?.let { mAdapter.addData(it) }
            }
            "章节练习" -> {
                questions  = ExamRepository.getAllQuestions().subList(200, 300)
                mAdapter.setCollectWrong(true)
                questions?.let { mAdapter.addData(it) }
            }
            "模拟考试" -> {
                questions = ExamRepository.getAllQuestions().subList(300, 400)
                mAdapter.setCollectWrong(true)
                questions?.let { mAdapter.addData(it) }
            }
            "每日一练" -> {
                questions = ExamRepository.getAllQuestions().subList(400, 500)
                mAdapter.setCollectWrong(true)
                questions?.let { mAdapter.addData(it) }
            }
            "考前刷题" -> {
                questions = ExamRepository.getAllQuestions().subList(500, 600)
                mAdapter.setCollectWrong(true)
                questions?.let { mAdapter.addData(it) }
            }
            "考前演练" -> {
                questions = ExamRepository.getAllQuestions().subList(600, 700)
                mAdapter.setCollectWrong(true)
                questions?.let { mAdapter.addData(it) }
            }
            else ->{

            }
        }

        tv_next.setOnClickListener { onNextClick(it) }
        tv_pre.setOnClickListener { onPrevClick(it) }
    }

    fun onNextClick(view: View){
        goNext()
    }
    fun onPrevClick(view: View) {
        // Stops at the first question and shows a tip instead of going below 0.
        if (currentIndex > 0) {
            currentIndex--
            currentPosition.setValue(currentIndex)
        } else {
            showNormalTip(topbar, "已经是第一题")
        }
    }

    /**
     * Shared by the next link, the next button, correct answers and the feedback dialog; it moves
     * one question forward, loading more for type 4 when the loaded list is exhausted.
     */
    private fun goNext() {
        if (currentIndex < totalCount - 1) {
            // Hides the next button and shows the analysis area again, undoing what onShowAnswer
            // in onSubmitAnswer set.
            btn_next.visibility = View.GONE
            analyzeLayout.visibility = View.VISIBLE

            // Within the loaded questions the move is synchronous and needs no repository access.
            if (currentIndex < questions!!.size - 1) {
                currentIndex++
                currentPosition.setValue(currentIndex)
                return
            }

            if (type == 4) {
                val currentMaxPos = mAdapter.itemCount
                if (currentIndex < totalCount - 1) {
                    this@ExamActivity.showLoading("")
                    thread {
                        // Rounds the remaining count up to a multiple of 20. With totalCount 250
                        // and 100 loaded: count = 151, diff = 11, moreCount = 160, read from
                        // offset 100.
                        val count = totalCount + 1 - currentMaxPos
                        val diff = count % 20
                        val moreCount = if (diff != 0) count + (20 - diff) else count
                        val newQuestions = ArrayList<ExamModel>()
                        if (subType.isNotEmpty()&&subType!="null"){
                            newQuestions.addAll(ExamRepository.getQuestionsBySubType(subType,level,moreCount, currentMaxPos))
                        }else{
                            newQuestions.addAll(ExamRepository.getQuestions(level, moreCount, currentMaxPos))
                        }

                        runOnUiThread {
                            hideLoading()
                            if (!newQuestions.isEmpty()) {
                                mAdapter.addData(newQuestions)
                                // questions now points at the adapter's list, so later index
                                // lookups in onSubmitAnswer see the appended items.
                                this@ExamActivity.questions = mAdapter.data
                            }
                            // If the load returned nothing, the index stays put and no move is
                            // made.
                            if (currentIndex < mAdapter.itemCount - 1) {
                                currentIndex++
                                question_list.smoothScrollToPosition(currentIndex)
                                currentPosition.setValue(currentIndex)
                            }
                        }
                    }
                    return
                }
            }
        }
        showNormalTip(topbar, "已经是最后一题")
    }
fun onNextButtonClick(view: View){
    goNext()
}
    /**
     * Ignores the tap until an option is chosen; selectedAnswer is cleared on every position
     * change.
     */
    fun onSubmitAnswer(view: View) {
        val selectedAnswer = mAdapter.selectedAnswer
        if (TextUtils.isEmpty(selectedAnswer)) {
            Toast.makeText(this, "请选择你的答案", Toast.LENGTH_SHORT).show()
            return
        }
        // The index comes from the adapter's current model, not from currentIndex.
        val currentPos = mAdapter.getItemPosition(mAdapter.currentModel)
        // Only the first answer to a question sets practiceTimes to 1 and saves a record; later
        // answers save nothing here.
        val isFirstPractice = questions?.get(currentPos)?.let { it.practiceTimes == 0 } ?: false
        if (isFirstPractice) {
            questions?.get(currentPos)?.practiceTimes = 1
            ExamRepository.saveRecord(questions?.get(currentPos))
        }

        // The sheet and other EventBus subscribers are refreshed whether or not the answer is
        // correct.
        sheetAdapter.updateExams(questions)
        EventBus.getDefault().post(QuestionsChangedEvent())
        if (mAdapter.isSelectedCorrect) {
            // A correct answer moves on by itself unless this is the last of totalCount.
            if (currentIndex < totalCount - 1) {
                goNext()
            } else {
                showSuccessTip(topbar, "回答正确")
            }
        } else {
            // A wrong answer opens the feedback dialog; choosing to see the answer reveals it and
            // swaps the analysis area for the next button.
            AnswerFeedbackDialog.show(context, mAdapter.currentModel.answer, selectedAnswer, object : AnswerFeedbackDialog.FeedbackCallback {
                override fun onNext() {
                    goNext()
                }

                override fun onShowAnswer() {
                    mAdapter.showAnswer()
                    analyzeLayout.visibility = View.GONE
                    btn_next.visibility = View.VISIBLE
                }
            })
        }
    }

    /**
     * Positions outside the loaded range are ignored, so the progress and icon never point at a
     * missing item.
     */
    private fun onPositionChanged(pos: Int) {
        val maxPos = mAdapter.itemCount
        if (pos >= 0 && pos < maxPos) {
            // A swipe moves the position too, so next and previous go on from the question shown.
            currentIndex = pos
            // Clearing the model and answer makes the submit check start empty on every new
            // question.
            mAdapter.currentModel = null
            mAdapter.selectedAnswer = ""
            // Shown 1-based, for example position 0 of 100 reads "1/100".
            progress_tv.text = "" + (pos + 1) + "/" + totalCount
            exam_progress_bar.max = totalCount
            exam_progress_bar.progress = pos + 1
            // Also scrolls when the move came from a button, since those only change the LiveData
            // value.
            question_list.smoothScrollToPosition(pos)
            updateFavoriteIcon(mAdapter.getItem(pos).favorite == 1)
            // Reaching one of the last two loaded items while fewer than totalCount are loaded
            // runs loadQuestions again.
            if ((pos == maxPos - 1 || pos == maxPos - 2) && maxPos < totalCount) {
                loadQuestions()
            }
        }
    }

    private fun updateFavoriteIcon(isFavorite: Boolean) {
        val drawable = ContextCompat.getDrawable(this, if (isFavorite) R.mipmap.ic_collection_sel else R.mipmap.ic_collection_nor)
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first.
        drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        favorite_iv.setCompoundDrawables(drawable, null, null, null)
    }

    /**
     * The practice subjects are fixed at 100 and other subjects leave totalCount at 0.
     */
    private fun loadTotalCount() {
        when (subject) {
            "收藏" -> {
                totalCount = ExamRepository.getFavoriteCount()

            }
            "错题" ->{
                totalCount =ExamRepository.getWrongCount()
            }
            "顺序练习","随机练习","实战模拟","章节练习","模拟考试","每日一练","考前刷题","考前演练"->{
                totalCount = 100
            }
            else ->{

            }
        }
        // "0/0" marks an empty list, and onAnswerSheetClick checks for that text.
        progress_tv.text = if (totalCount > 0) "1/" + totalCount else "0/0"
    }

    private fun setupControls() {
        // With no questions only the empty view is shown, and the favorite and sheet buttons get
        // no listeners.
        if (totalCount > 0) {
            // Setting 0 makes the observer fill in the progress and favorite icon for the first
            // question.
            currentPosition.setValue(0)
            favorite_iv.setOnClickListener { onCollectClick(it) }
            sheet_iv.setOnClickListener { onAnswerSheetClick(it) }
            if (startPos != -1) {
                showAnswerSheet()
            }
        } else {
            tv_empty.visibility = View.VISIBLE
        }
    }

    private fun onCollectClick(view: View) {
        // Acts on the shown position, or 0 if none was set yet.
        val pos = currentPosition.value ?: 0
        val model = mAdapter.getItem(pos)
        ExamRepository.toggleFavorite(model)
        updateFavoriteIcon(model.favorite == 1)

        // In mode 8, clearing a favorite removes the question; the dialog is dropped so the next
        // opening rebuilds it with the shorter list.
        if (type == 8) {
            mAdapter.removeAt(pos)
            answerDialog = null
            totalCount--
            favorite_iv.isEnabled = totalCount > 0
            if (!favorite_iv.isEnabled) {
                tv_empty.visibility = View.VISIBLE
                progress_tv.isEnabled = false
                progress_tv.text = "0/0"
            }

            // Stays on the same index unless the last item was removed. With 3 items and pos 2,
            // itemCount becomes 2, so position 1 is shown.
            currentPosition.setValue(if (pos >= mAdapter.itemCount) pos - 1 else pos)
        } else {
            // Rebinds the item so its view reflects the new favorite state.
            mAdapter.setData(pos, model)
        }
    }

    private fun onAnswerSheetClick(view: View) {
        // The "0/0" text stands for an empty list, in which case no sheet is shown.
        if (progress_tv.text.toString() != "0/0") {
            showAnswerSheet()
        }
    }

    private fun showAnswerSheet() {
        // With a start position the sheet jumps there and the dialog is not built.
        if (startPos != -1) {
            currentIndex = startPos
            question_list.smoothScrollToPosition(currentIndex)
            currentPosition.setValue(currentIndex)
        } else {


            // The dialog is built once and reused; onCollectClick clears it to force a rebuild.
            if (answerDialog == null) {
                answerDialog = Dialog(context, R.style.bottom_dialog_full)
                answerDialog!!.setContentView(R.layout.dialog_answer_sheet)
                sheetAdapter = AnswerSheetAdapter(questions)
                sheetAdapter.setOnItemClickListener({ _,  view,position ->
                    onSheetItemSelected(view, position)

                })
                answerDialog!!.answer_sheet.layoutManager = androidx.recyclerview.widget.GridLayoutManager(this, 6)
                answerDialog!!.answer_sheet.adapter = sheetAdapter
                // The grid gets totalCount cells, so unloaded questions can be picked and are
                // loaded in onSheetItemSelected.
                sheetAdapter.setItemCount(totalCount)
                answerDialog!!.img_close.setOnClickListener { dismissSheet(it) }
                val window = answerDialog!!.window
                window?.setGravity(Gravity.BOTTOM)
                window?.setWindowAnimations(R.style.bottom_dialog_animation)

                window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }
        // Only shows a dialog that is not already showing.
        if (answerDialog != null && !answerDialog!!.isShowing) {
            answerDialog!!.show()
        }
    }

    private fun onSheetItemSelected(view: View, position: Int) {
        // The sheet closes first, even when the tapped cell is the question already shown.
        if (answerDialog != null && answerDialog!!.isShowing) {
            answerDialog!!.cancel()
        }
        val shownPosition = currentPosition.value ?: 0
        if (shownPosition == position) {
            return
        }
        val currentMaxPos = mAdapter.itemCount
        if (position < currentMaxPos) {
            currentIndex = position
            question_list.smoothScrollToPosition(currentIndex)
            currentPosition.setValue(currentIndex)
        } else {
            this@ExamActivity.showLoading("")
            thread {
                // Loads exactly up to the tapped cell. With 40 loaded and position 45: count = 6,
                // read from offset 40.
                val count = position + 1 - currentMaxPos
                val newQuestions = ArrayList<ExamModel>()
                // Types other than 1, 2 and 4 load nothing, which leads to the error tip below.
                when (type) {
                    1 -> {
                        newQuestions.addAll(ExamRepository.getQuestionsByFlag(level, 1, count, currentMaxPos))
                    }
                    2 -> {
                        newQuestions.addAll(ExamRepository.getQuestionsByFlag(level, 0, count, currentMaxPos))
                    }
                    4 -> {
                        if (subType.isNotEmpty()&&subType!="null"){
                            newQuestions.addAll(ExamRepository.getQuestionsBySubType(subType,level,count, currentMaxPos))
                        }else{
                            newQuestions.addAll(ExamRepository.getQuestions(level, count, currentMaxPos))
                        }

                    }
                }
                runOnUiThread {
                    hideLoading()
                    if (!newQuestions.isEmpty()) {
                        mAdapter.addData(newQuestions)
                        this@ExamActivity.questions = mAdapter.data
                    }
                    // Jumps only if the load reached the tapped index; otherwise it reports that
                    // the jump failed and stays in place.
                    if (position < mAdapter.itemCount) {
                        currentIndex = position
                        question_list.smoothScrollToPosition(currentIndex)
                        currentPosition.setValue(position)
                    } else {
                        showErrorTip(topbar, "跳转失败")
                    }
                }
            }
        }
    }

    private fun dismissSheet(view: View) {
        answerDialog?.dismiss()
    }

    override fun onStop() {
        super.onStop()
    }

}
