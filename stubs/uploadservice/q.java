// Stand-in for android-upload-service 3.x's UploadNotificationStatusConfig (obfuscated; the app never names it):
// message, icon resource and icon colour (an ARGB int) for one upload status.
package uploadservice;

public class q {
    public String b;
    public int d;
    public int f;
}
