package elnevo.notice;

/**
 * NoticeBar's name for MessageType.
 */
public enum NoticeStyle {
    ERROR, CUSTOM
}
