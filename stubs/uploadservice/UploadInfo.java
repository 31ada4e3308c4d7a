// Stand-in for android-upload-service 3.x's UploadInfo: one upload's id and progress.
package uploadservice;

/**
 * Holds only the id and byte counts, unlike the library's UploadInfo, which also reports timing,
 * upload rate, retries and files left.
 */
public class UploadInfo {
    final String uploadId;
    final long uploadedBytes;
    final long totalBytes;

    UploadInfo(String uploadId, long uploadedBytes, long totalBytes) {
        this.uploadId = uploadId;
        this.uploadedBytes = uploadedBytes;
        this.totalBytes = totalBytes;
    }

    public int getProgressPercent() {
        return totalBytes > 0 ? (int) (uploadedBytes * 100 / totalBytes) : 0;
    }

    @Override
    public String toString() {
        return "UploadInfo{" + uploadId + ", " + uploadedBytes + "/" + totalBytes + " bytes, " + getProgressPercent() + "%}";
    }
}
