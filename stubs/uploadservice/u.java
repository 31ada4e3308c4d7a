// Stand-in for android-upload-service 3.x's UploadStatusDelegate (obfuscated name u).
package uploadservice;

import android.content.Context;

public interface u {
    void a(Context context, n uploadInfo);                                        // onProgress

    void a(Context context, n uploadInfo, l serverResponse, Exception exception); // onError

    void a(Context context, n uploadInfo, l serverResponse);                      // onCompleted

    void b(Context context, n uploadInfo);                                        // onCancelled
}
