// Stand-in for android-upload-service 3.x's SingleUploadBroadcastReceiver (readable name), on the obfuscated t:
// while registered, it hands the events of the upload with its id to an UploadStatusDelegate.
package uploadservice;

import android.content.Context;

public class SingleUploadBroadcastReceiver extends t {
    public SingleUploadBroadcastReceiver(final UploadStatusDelegate delegate) {
        super(new u() {
            @Override
            public void a(Context context, n uploadInfo) {
                delegate.onProgress(context, new UploadInfo(uploadInfo));
            }

            @Override
            public void a(Context context, n uploadInfo, l serverResponse, Exception exception) {
                delegate.onError(context, new UploadInfo(uploadInfo),
                        serverResponse == null ? null : new ServerResponse(serverResponse), exception);
            }

            @Override
            public void a(Context context, n uploadInfo, l serverResponse) {
                delegate.onCompleted(context, new UploadInfo(uploadInfo), new ServerResponse(serverResponse));
            }

            @Override
            public void b(Context context, n uploadInfo) {
                delegate.onCancelled(context, new UploadInfo(uploadInfo));
            }
        });
    }

    public void setUploadID(String uploadId) {
        a(uploadId);
    }

    public void register(Context context) {
        a(context);
    }

    public void unregister(Context context) {
        b(context);
    }
}
