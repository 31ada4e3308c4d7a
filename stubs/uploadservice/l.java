// Stand-in for android-upload-service 3.x's ServerResponse (obfuscated name l): the HTTP status code and body.
package uploadservice;

public class l {
    final int code;
    private final String body;

    l(int code, String body) {
        this.code = code;
        this.body = body;
    }

    /** getBodyAsString. */
    public String b() {
        return body;
    }

    @Override
    public String toString() {
        return "ServerResponse{" + code + ", " + body + "}";
    }
}
