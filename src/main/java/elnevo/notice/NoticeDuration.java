package elnevo.notice;

/**
 * NoticeBar's name for MessageDuration.
 */
public enum NoticeDuration {
    LONG, INFINITE
}
