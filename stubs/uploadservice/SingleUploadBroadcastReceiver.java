// Stand-in for android-upload-service 3.x's SingleUploadBroadcastReceiver: while registered, it hands the
// events of the upload with its id to its delegate, on the main thread.
package uploadservice;

import android.content.Context;

public class SingleUploadBroadcastReceiver {
    final UploadStatusDelegate delegate;
    volatile String uploadId;
    volatile Context context;

    public SingleUploadBroadcastReceiver(UploadStatusDelegate delegate) {
        this.delegate = delegate;
    }

    public void setUploadID(String uploadId) {
        this.uploadId = uploadId;
    }

    public void register(Context context) {
        this.context = context;
        UploadService.receivers.add(this);
    }

    public void unregister(Context context) {
        UploadService.receivers.remove(this);
    }
}
