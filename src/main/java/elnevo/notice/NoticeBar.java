/*
 * Converts each Notice enum to the MessageBar enum constant with the same name and passes it to
 * MessageBar's setters, so all bar state stays in MessageBar.
 */
package elnevo.notice;

import elnevo.message.MessageBar;
import elnevo.message.MessageDuration;
import elnevo.message.MessageType;

/**
 * The MessageBar under the names ApiRequest2 and PrefRequest use.
 */
public class NoticeBar extends MessageBar {

    public static void setStyle(NoticeStyle style) {
        // valueOf throws IllegalArgumentException if a NoticeStyle constant has no MessageType of
        // the same name.
        setType(MessageType.valueOf(style.name()));
    }

    public static void setStyleColor(NoticeStyle style, int color) {
        setType(MessageType.valueOf(style.name()), color);
    }

    public static void setDuration(NoticeDuration duration) {
        setDuration(MessageDuration.valueOf(duration.name()));
    }
}
