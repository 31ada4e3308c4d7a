// Stand-in for android-upload-service 3.x's UploadNotificationStatusConfig: message, icon resource and icon
// colour (an ARGB int) for one upload status.
package uploadservice;

public class UploadNotificationStatusConfig {
    public String message;
    public int iconResourceID;
    public int iconColorResourceID;
}
