// Stand-in for android-upload-service 3.x's UploadInfo (obfuscated name n): one upload's id and progress.
package uploadservice;

public class n {
    final String uploadId;
    final long uploadedBytes;
    final long totalBytes;

    n(String uploadId, long uploadedBytes, long totalBytes) {
        this.uploadId = uploadId;
        this.uploadedBytes = uploadedBytes;
        this.totalBytes = totalBytes;
    }

    /** getProgressPercent. */
    public int i() {
        return totalBytes > 0 ? (int) (uploadedBytes * 100 / totalBytes) : 0;
    }

    @Override
    public String toString() {
        return "UploadInfo{" + uploadId + ", " + uploadedBytes + "/" + totalBytes + " bytes, " + i() + "%}";
    }
}
