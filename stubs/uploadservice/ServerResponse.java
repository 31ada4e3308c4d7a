// Stand-in for android-upload-service 3.x's ServerResponse: the HTTP status code and body.
package uploadservice;

public class ServerResponse {
    final int code;
    private final String body;

    ServerResponse(int code, String body) {
        this.code = code;
        this.body = body;
    }

    public String getBodyAsString() {
        return body;
    }

    @Override
    public String toString() {
        return "ServerResponse{" + code + ", " + body + "}";
    }
}
