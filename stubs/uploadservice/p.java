// Stand-in for android-upload-service 3.x's UploadNotificationConfig (obfuscated name p): the notification
// settings of an upload (the stand-in shows no notification).
package uploadservice;

public class p {
    String channelId;
    boolean ringToneEnabled;
    String title;
    boolean clearOnAction;
    private final q progress = new q(), completed = new q(), error = new q(), cancelled = new q();

    /** setNotificationChannelId. */
    public p a(String channelId) {
        this.channelId = channelId;
        return this;
    }

    /** setRingToneEnabled. */
    public p a(Boolean enabled) {
        ringToneEnabled = enabled;
        return this;
    }

    /** setTitleForAllStatuses. */
    public p b(String title) {
        this.title = title;
        return this;
    }

    /** setClearOnActionForAllStatuses. */
    public p a(boolean clearOnAction) {
        this.clearOnAction = clearOnAction;
        return this;
    }

    public q b() {
        return progress;
    }

    public q c() {
        return completed;
    }

    public q d() {
        return error;
    }

    public q e() {
        return cancelled;
    }
}
