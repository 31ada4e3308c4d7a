// Stand-in for android-upload-service 3.x's UploadService (repackaged as uploadservice). Uploads run on a worker
// pool of this class, not through startService; it keeps the running uploads (for stopUpload) and the
// registered receivers (SingleUploadBroadcastReceiver). It is a Service only because the manifest declares it.
package uploadservice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UploadService extends Service {
    /** Set by the Application. */
    public static String NAMESPACE = "net.gotev";

    static final Map<String, MultipartUploadRequest> running = new ConcurrentHashMap<>();
    static final Set<SingleUploadBroadcastReceiver> receivers = new CopyOnWriteArraySet<>();
    static final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "upload");
        thread.setDaemon(true);
        return thread;
    });

    /** Cancels the upload with this id; its delegate and receivers are then told it was cancelled. */
    public static void stopUpload(String uploadId) {
        MultipartUploadRequest request = running.get(uploadId);
        if (request != null) request.cancel();
    }

    static void start(MultipartUploadRequest request) {
        running.put(request.uploadId, request);
        pool.execute(request::run);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
