// Stand-in for android-upload-service 3.x's SingleUploadBroadcastReceiver (obfuscated name t): while registered,
// it hands the events of the upload with its id to its delegate, on the main thread.
package uploadservice;

import android.content.Context;

public class t {
    final u delegate;
    volatile String uploadId;
    volatile Context context;

    public t(u delegate) {
        this.delegate = delegate;
    }

    /** setUploadID. */
    public void a(String uploadId) {
        this.uploadId = uploadId;
    }

    /** register. */
    public void a(Context context) {
        this.context = context;
        UploadService.receivers.add(this);
    }

    /** unregister. */
    public void b(Context context) {
        UploadService.receivers.remove(this);
    }
}
