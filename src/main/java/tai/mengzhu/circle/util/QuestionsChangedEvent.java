package tai.mengzhu.circle.util;

/** EventBus event: a question was answered, so progress shown elsewhere is out of date. */
public class QuestionsChangedEvent {
}
