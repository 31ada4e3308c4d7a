// Stand-in for android-upload-service 3.x's UploadNotificationConfig: the notification settings of an upload
// (the stand-in shows no notification).
package uploadservice;

public class UploadNotificationConfig {
    String channelId;
    Boolean ringToneEnabled;
    String title;
    boolean clearOnAction;
    private final UploadNotificationStatusConfig progress = new UploadNotificationStatusConfig(),
            completed = new UploadNotificationStatusConfig(), error = new UploadNotificationStatusConfig(),
            cancelled = new UploadNotificationStatusConfig();

    public UploadNotificationConfig setNotificationChannelId(String channelId) {
        this.channelId = channelId;
        return this;
    }

    public UploadNotificationConfig setRingToneEnabled(Boolean enabled) {
        ringToneEnabled = enabled;
        return this;
    }

    /**
     * Here the title and the clear-on-action flag stay on this object; the library instead copies
     * them into each of the four status configs.
     */
    public UploadNotificationConfig setTitleForAllStatuses(String title) {
        this.title = title;
        return this;
    }

    public UploadNotificationConfig setClearOnActionForAllStatuses(boolean clearOnAction) {
        this.clearOnAction = clearOnAction;
        return this;
    }

    public UploadNotificationStatusConfig getProgress() {
        return progress;
    }

    public UploadNotificationStatusConfig getCompleted() {
        return completed;
    }

    public UploadNotificationStatusConfig getError() {
        return error;
    }

    public UploadNotificationStatusConfig getCancelled() {
        return cancelled;
    }
}
