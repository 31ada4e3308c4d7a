/*
 * Edits one page element's HTML in a rich editor and turns the editor's content back into HTML.
 * build creates the editor, stores it both in the shared static field and in this view's own
 * field, loads it with the element's inner HTML, and adds it only when an element is present.
 * getNombre reads only this view's own editor, so it needs build to have run first, or that field
 * is still null.
 */
package elnevo.radioinfoapi;

import android.content.Context;
import android.util.Log;
import android.widget.LinearLayout;

import com.turadioinfo.paneladmin.R;

import java.util.List;

import elnevo.editor2.RichEditor;
import org.jsoup.nodes.Element;

public class RichContentView extends BaseElementView {
    private static final String TAG = "r";

    /**
     * Static, so the page's toolbar reaches the editor; the last view built replaces it. getNombre
     * reads the view's own editor.
     */
    public static RichEditor editor;
    /** Set by build, so it takes no initializer: one would run after build and overwrite it. */
    private RichEditor ownEditor;

    public RichContentView( Context ctx, Element element ) {
        super( ctx, element );
    }

    public String getElementId() {
        return getElement().attr("id") ;
    }

    /**
     * Walks the editor's items in order and appends each one by its first non-null field, checked
     * as text, tag, caption, then mediaUrl; an item with all four null adds nothing. Example:
     * items [text "<p>Hi</p>", mediaUrl "a.jpg"] give "<p>Hi</p><img src="a.jpg"/>".
     */
    public String getNombre() {
        List<RichEditor.ContentItem> contentList = ownEditor.getContent();
        StringBuilder html = new StringBuilder();

        if (html.length() > 0) {
            html.setLength(0);
            html.trimToSize();
        }


        for (RichEditor.ContentItem item : contentList) {
            // Text
            if (item.text != null) {
                Log.d("RichEditor", " inputStr="+item.text);
                html.append(item.text);
            }
            // iframe
            else if (item.tag != null) {
                Log.d("RichEditor", " iframe="+item.tag);
                html.append(item.tag);
            }
            // Audio
            else if (item.caption != null) {
                Log.d("RichEditor", " audio="+item.caption);
                // The caption value is put as is between single quotes as the audio source.
                html.append("<audio autoplay preload=\"auto\" controls  src='"+item.caption +"'>");
                html.append("</audio>");
            }
            // Image
            else if (item.mediaUrl != null) {
                Log.d("RichEditor", " imgePath="+item.mediaUrl);
                html.append("<img src=\""+ item.mediaUrl +"\"/>");
            }
        }

        return html.toString();

    }

    @Override
    public void build() {
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.VERTICAL);

        editor = new RichEditor( getContext() );
        ownEditor = editor;
        editor.setBackgroundResource(R.drawable.boton_cancelaree);

        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        lparams.topMargin = 2;
        lparams.bottomMargin = 2;
        lparams.leftMargin = 8;
        lparams.rightMargin = 8;

        // One pixel size from a dimension resource is used as the padding on all four sides.
        final int paddingPx = getContext().getResources().getDimensionPixelSize(R.dimen.editor_padding);

        editor.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        editor.setLayoutParams(layoutParams);

        getElement().attr("id");

        if ( getElement() != null ){
            // jsoup's html() gives the element's inner HTML, so the element's own tag is not
            // loaded into the editor.
            editor.setHtml( getElement().html() );
            addView(editor , lparams  );
        }
    }

}
