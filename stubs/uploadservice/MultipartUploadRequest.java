// Stand-in for android-upload-service 3.x's MultipartUploadRequest (readable name), on the obfuscated request h.
package uploadservice;

import android.content.Context;

import java.io.FileNotFoundException;
import java.net.MalformedURLException;

public class MultipartUploadRequest extends h {
    public MultipartUploadRequest(Context context, String uploadId, String serverUrl) throws MalformedURLException {
        super(context, uploadId, serverUrl);
    }

    public MultipartUploadRequest addFileToUpload(String path, String parameterName) throws FileNotFoundException {
        b(path, parameterName);
        return this;
    }

    public MultipartUploadRequest addParameter(String name, String value) {
        a(name, value);
        return this;
    }

    /** The stand-in shows no notification. */
    public MultipartUploadRequest setNotificationConfig(UploadNotificationConfig config) {
        return this;
    }

    public MultipartUploadRequest setMaxRetries(int maxRetries) {
        a(maxRetries);
        return this;
    }

    public String startUpload() {
        return b();
    }
}
