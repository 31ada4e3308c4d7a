// Stand-in for android-upload-service 3.x's MultipartUploadRequest: a multipart/form-data POST of the files and
// parameters over HttpURLConnection (fixed-length streaming) on UploadService's worker pool, with up to maxRetries
// retries on I/O errors. Progress, completed, error and cancelled reach the delegate and the receivers registered
// for this upload id, on the main thread; each progress step is also broadcast as action "ERROR" with extras
// "progreso" (percent) and "tag" (upload id), which TuRadioInfo relays.
// The notification settings are accepted but no notification is shown.
package uploadservice;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class MultipartUploadRequest {
    private static final int PROGRESS = 0, COMPLETED = 1, ERROR = 2, CANCELLED = 3;

    final Context context;
    final String uploadId;
    private final String serverUrl;
    private final List<String[]> files = new ArrayList<>();
    private final List<String[]> parameters = new ArrayList<>();
    private int maxRetries;
    private UploadStatusDelegate delegate;
    private volatile boolean cancelled;
    private volatile HttpURLConnection connection;
    private long sent;

    public MultipartUploadRequest(Context context, String uploadId, String serverUrl) throws MalformedURLException {
        new URL(serverUrl);
        this.context = context;
        this.uploadId = uploadId;
        this.serverUrl = serverUrl;
    }

    public MultipartUploadRequest addFileToUpload(String filePath, String paramName) throws FileNotFoundException {
        if (!new File(filePath).isFile()) throw new FileNotFoundException(filePath);
        files.add(new String[]{filePath, paramName});
        return this;
    }

    public MultipartUploadRequest addParameter(String name, String value) {
        parameters.add(new String[]{name, value == null ? "" : value});
        return this;
    }

    /**
     * The config is ignored here, unlike the library's setNotificationConfig, which shows a status
     * notification with these settings while the upload runs.
     */
    public MultipartUploadRequest setNotificationConfig(UploadNotificationConfig config) {
        return this;
    }

    public MultipartUploadRequest setMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
        return this;
    }

    public MultipartUploadRequest setDelegate(UploadStatusDelegate delegate) {
        this.delegate = delegate;
        return this;
    }

    /** Returns the upload id. */
    public String startUpload() {
        UploadService.start(this);
        return uploadId;
    }

    void cancel() {
        cancelled = true;
        HttpURLConnection conn = connection;
        if (conn != null) conn.disconnect();
    }

    void run() {
        IOException failure = null;
        // A failed attempt is retried at once in this stub, while the library waits before each
        // retry and lengthens the wait on every further failure.
        for (int attempt = 0; attempt <= maxRetries && !cancelled; attempt++) {
            try {
                ServerResponse response = send();
                finish(cancelled ? CANCELLED : response.code / 100 == 2 ? COMPLETED : ERROR, response, null);
                return;
            } catch (IOException e) {
                failure = e;
            }
        }
        finish(cancelled ? CANCELLED : ERROR, null, failure);
    }

    private ServerResponse send() throws IOException {
        String boundary = "-------UploadService" + System.nanoTime();
        StringBuilder fields = new StringBuilder();
        for (String[] parameter : parameters) {
            fields.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"")
                    .append(parameter[0]).append("\"\r\n\r\n").append(parameter[1]).append("\r\n");
        }
        byte[] fieldBytes = fields.toString().getBytes(StandardCharsets.UTF_8);
        byte[] crlf = "\r\n".getBytes(StandardCharsets.UTF_8);
        byte[] tail = ("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8);
        byte[][] fileHeads = new byte[files.size()][];
        long total = fieldBytes.length + tail.length;
        for (int i = 0; i < files.size(); i++) {
            File file = new File(files.get(i)[0]);
            String type = URLConnection.guessContentTypeFromName(file.getName());
            fileHeads[i] = ("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + files.get(i)[1]
                    + "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: "
                    + (type != null ? type : "application/octet-stream") + "\r\n\r\n").getBytes(StandardCharsets.UTF_8);
            total += fileHeads[i].length + file.length() + crlf.length;
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(serverUrl).openConnection();
        connection = conn;
        try {
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setFixedLengthStreamingMode(total);
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            sent = 0;
            try (OutputStream out = conn.getOutputStream()) {
                write(out, fieldBytes, fieldBytes.length, total);
                byte[] buffer = new byte[8192];
                for (int i = 0; i < files.size(); i++) {
                    write(out, fileHeads[i], fileHeads[i].length, total);
                    try (InputStream in = new FileInputStream(files.get(i)[0])) {
                        for (int read; (read = in.read(buffer)) > 0; ) write(out, buffer, read, total);
                    }
                    write(out, crlf, crlf.length, total);
                }
                write(out, tail, tail.length, total);
            }
            int code = conn.getResponseCode();
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream stream = in) {
                    byte[] buffer = new byte[8192];
                    for (int read; (read = stream.read(buffer)) > 0; ) body.write(buffer, 0, read);
                }
            }
            return new ServerResponse(code, body.toString("UTF-8"));
        } finally {
            connection = null;
            conn.disconnect();
        }
    }

    private void write(OutputStream out, byte[] bytes, int length, long total) throws IOException {
        if (cancelled) throw new IOException("Upload cancelled");
        out.write(bytes, 0, length);
        long before = sent * 100 / total;
        sent += length;
        if (sent * 100 / total != before) deliver(PROGRESS, new UploadInfo(uploadId, sent, total), null, null);
    }

    private void finish(int kind, ServerResponse response, Exception exception) {
        UploadService.running.remove(uploadId);
        deliver(kind, new UploadInfo(uploadId, sent, Math.max(sent, 1)), response, exception);
    }

    private void deliver(int kind, UploadInfo info, ServerResponse response, Exception exception) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (kind == PROGRESS) {
                Intent intent = new Intent("ERROR").setPackage(context.getPackageName());
                context.sendBroadcast(intent.putExtra("progreso", String.valueOf(info.getProgressPercent())).putExtra("tag", uploadId));
            }
            if (delegate != null) call(delegate, context, kind, info, response, exception);
            for (SingleUploadBroadcastReceiver receiver : UploadService.receivers) {
                if (uploadId.equals(receiver.uploadId)) call(receiver.delegate, receiver.context, kind, info, response, exception);
            }
        });
    }

    private static void call(UploadStatusDelegate target, Context context, int kind, UploadInfo info,
            ServerResponse response, Exception exception) {
        switch (kind) {
            case PROGRESS: target.onProgress(context, info); break;
            case COMPLETED: target.onCompleted(context, info, response); break;
            case ERROR: target.onError(context, info, response, exception); break;
            default: target.onCancelled(context, info);
        }
    }
}
