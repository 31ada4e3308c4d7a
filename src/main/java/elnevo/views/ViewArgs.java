package elnevo.views;

import android.support.v4.app.Fragment;

/**
 * What a component row shows; each row reads the fields it needs.
 */
public class ViewArgs {

    public String text;
    public String value;
    public String data;
    public String json;
    public String state;
    public String id;
    public String iconName;
    public String color;
    public String componentId;
    /** The screen the row opens. */
    public Fragment link;
}
