// Stand-in for android-upload-service 3.x's UploadNotificationStatusConfig: message, icon resource and icon
// colour (an ARGB int) for one upload status. Most callers set them under the short names b, d and f.
package uploadservice;

public class UploadNotificationStatusConfig {
    public String message;
    public int iconResourceID;
    public int iconColorResourceID;

    /** message. */
    public String b;
    /** iconResourceID. */
    public int d;
    /** iconColorResourceID. */
    public int f;
}
