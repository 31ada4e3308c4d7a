// Stand-in for android-upload-service 3.x's UploadInfo (readable name), over the obfuscated n.
package uploadservice;

public class UploadInfo {
    private final n info;

    UploadInfo(n info) {
        this.info = info;
    }

    @Override
    public String toString() {
        return info.toString();
    }
}
