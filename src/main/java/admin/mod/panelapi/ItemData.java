package admin.mod.panelapi;

/**
 * What a portada row shows. A row reads a position under its own name, so positions 2, 3, 4 and 8
 * have two names each. "null" marks a value that was not given.
 */
public class ItemData {

    public String value = "null";
    public String id = "null";
    public String title = "null";
    public String status = "null";
    public String state = "null";
    public String imageUrl = "null";
    public String audioUrl = "null";
    public String name = "null";
    public String action = "null";
    public String extra = "null";
    public String podcastId = "null";
    public String date = "null";
    public String removable = "null";
    public String video = "null";
    public String audio = "null";
    public String place = "null";

    /** An element's HTML, or a JSON array of options. */
    public ItemData(String value) {
        this.value = value;
    }

    public ItemData(String id, String title, String state, String audioUrl, String action, String extra,
                    String podcastId, String date, String video, String audio, String place) {
        this.id = id;
        this.title = this.status = title;
        this.state = this.imageUrl = state;
        this.audioUrl = this.name = audioUrl;
        this.action = action;
        this.extra = extra;
        this.podcastId = podcastId;
        this.date = this.removable = date;
        this.video = video;
        this.audio = audio;
        this.place = place;
    }
}
