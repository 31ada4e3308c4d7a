package admin.data.api.model;

/**
 * One row of a server list: a record, an audio or an image.
 */
public class ApiItem {

    private String id;
    private String name;
    private String status;
    private String file;
    private String imageUrl = "null";
    private String admin = "null";

    /** A record (status, name, status) or an audio (id, title, file); the position is not kept. */
    public ApiItem(String idOrStatus, String name, int position, String file) {
        this.id = idOrStatus;
        this.status = idOrStatus;
        this.name = name;
        this.file = file;
    }

    /** An uploaded image; the position and key are not kept. */
    public ApiItem(String imageUrl, String id, int position, String admin, String key) {
        this(id, "null", position, "null");
        this.status = "null";
        this.imageUrl = imageUrl;
        this.admin = admin;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    public String getFile() {
        return file;
    }

    public String getImage() {
        return imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getAdmin() {
        return admin;
    }
}
