// Stand-in for android-upload-service 3.x's ServerResponse (readable name), over the obfuscated l.
package uploadservice;

public class ServerResponse {
    private final l response;

    ServerResponse(l response) {
        this.response = response;
    }

    @Override
    public String toString() {
        return response.toString();
    }
}
