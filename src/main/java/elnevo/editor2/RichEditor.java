/*
 * Builds a vertical editor from blocks held in an inner white LinearLayout: EditText blocks for
 * styled text and RelativeLayout blocks for images, audio and video. The style methods put spans
 * on the selection of currentEditText, which the constructor, the focus listener and the backspace
 * merge keep up to date. Most insert methods add a block at that EditText's index, just above it.
 * setHtml walks markup with a relaxed XmlPullParser and buffers text markup, flushing the buffer
 * into a new EditText whenever a media tag starts. In this way img, audio and video iframe tags
 * become their own blocks, and whatever is left goes into currentEditText. getContent reads the
 * blocks back in order as ContentItem records.
 */
package elnevo.editor2;

import app.net.CachedPageLoader;
import app.net.PrefsStore;

import admin.imagenes.Placeholder;
import admin.player.ExoPlayerActivity;
import admin.youtube.VideoPlay;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.util.Preconditions;
import android.text.Editable;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Xml;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.turadioinfo.paneladmin.R;

import complementos.fuentes.iconos.Textos;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import portada.PortadaFragment;
import elnevo.boton.Boton;
import elnevo.editor2.links.LinkPreviewLoader;
import elnevo.editor2.spans.UrlSpanReplacer;

public class RichEditor extends LinearLayout {
    /**
     * Character offset under the most recent tap in an EditText, computed by the touch listener
     * from the tap position and the text layout.
     */
    int lastClickOffset;
    private View.OnTouchListener touchListener;
    /**
     * The EditText that the style methods, hideKeyboard and the insert methods act on. The
     * constructor sets it to the first EditText; the focus listener and mergeWithPrevious then
     * replace it. The insert methods use its index in container as the insertion point.
     */
    private EditText currentEditText;
    /**
     * Shared animation for container. Methods that add or remove blocks directly set container's
     * transition to null around the change and then put this object back, so those changes are not
     * animated. removeChildView does nothing while this transition is running.
     */
    private LayoutTransition transition;
    /**
     * createEditText reads this value and then increments it, so the constructor's first EditText
     * gets the tag 1 and each later EditText gets the next integer.
     */
    private int idCounter = 1; // tag given to the next EditText
    /**
     * Left and right padding for new EditTexts. dpToPx(0) always yields 0, because 0 times the
     * density plus 0.5 truncates to 0.
     */
    private int editPadding = 0;
    /**
     * Index in container that the last block removed through removeChildView had, recorded before
     * the removal.
     */
    private int removedIndex = 0;
    /**
     * Passed unchanged to every UrlSpanReplacer that replaceLink creates.
     */
    private int styleFlags = 0;
    /**
     * Also passed to UrlSpanReplacer. It starts true, and setHtml sets it to false when it
     * collects its first end tag; nothing in this class sets it back to true.
     */
    private boolean tagsPending = true;

    /**
     * Delegates with no attributes and a default style of 0.
     */
    public RichEditor(Context context) {
        this(context, null);
    }

    /**
     * Required constructor for inflating from XML
     *
     * @param context
     * @param attrs
     */
    public RichEditor(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Sets up the layout transition, the listeners for keys, focus, touches, editing and deleting, and adds a first
     * EditText to start off with.
     */
    public RichEditor(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The inflater must be set before createEditText runs further down, because createEditText
        // inflates each EditText with it.
        inflater = LayoutInflater.from(context);
        // Writes the shared static context, so the dialogs, loaders and Glide calls of every
        // editor instance use the Context of the editor built most recently.
        appContext = context;
        container = new LinearLayout(context);
        container.setOrientation(VERTICAL);
        container.setBackgroundColor(Color.WHITE);
        // setupTransitions attaches the transition to container, so container has to exist before
        // this call.
        setupTransitions();
        // container is the only direct child; every block goes inside it rather than into this
        // layout.
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Attached to every EditText by createEditText. A backspace press hands the EditText to
        // mergeWithPrevious, which acts only when the cursor is at position 0.
        keyListener = new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the down event counts, so a single key press triggers one merge rather than
                // two.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                        EditText thisView = (EditText) v;
                        mergeWithPrevious(thisView);
                    }
                }
                // Returning false lets the EditText still handle the key itself, so backspace
                // keeps deleting characters when the cursor is not at the start.
                return false;
            }
        };

        // Attached to the edit button of audio blocks. It opens a dialog prefilled with the
        // address stored as the tag of the block's mensaje view; on accept it writes the trimmed
        // text back to that tag and to the visible url text.
        editClickListener = new OnClickListener() {

            @Override
            public void onClick(View view) {

                final AlertDialog dialog = new AlertDialog.Builder(appContext).create();

                LayoutInflater inflater = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflate and set the layout for the dialog
                View dialogLayout = inflater.inflate(R.layout.dialog_link, null);
                final EditText edit = (EditText) dialogLayout.findViewById(R.id.edit);
                final EditText titu = (EditText) dialogLayout.findViewById(R.id.titu);
                Button btnAceptar = (Button) dialogLayout.findViewById(R.id.ok);
                Button btnCancelar = (Button) dialogLayout.findViewById(R.id.cancel);

                dialog.setTitle("EDITAR ENLACE");
                dialog.setView(dialogLayout);
                dialog.show();

                // The clicked button must be a direct child of the block's RelativeLayout;
                // otherwise the cast fails.
                final RelativeLayout row = (RelativeLayout) view.getParent();

                // String concatenation turns a missing tag into the text "null", which then
                // appears in the dialog field.
                String edits = ((RelativeLayout) view.getParent()).findViewById(R.id.mensaje).getTag() + "";
                edit.setText(edits + "");

                btnAceptar.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        String print_name = edit.getText().toString().trim();

                        ((TextView) row
                                .findViewById(R.id.url)).setText(print_name
                                + "");

                        // getContent reads this tag as the block's caption. The url TextView's
                        // click handler reads the displayed text, so after an edit both point to
                        // the new address.
                        row.findViewById(R.id.mensaje)
                                .setTag(print_name);

                        dialog.dismiss();

                    }
                });

                btnCancelar.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });


            }
        };
        // Attached to an EditText when it gains focus. On a finger lift it turns the tap into a
        // character offset; when a link starting with "http" covers that offset, it loads a
        // preview and replaces the link text with the fetched title.
        touchListener = new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {

                    case MotionEvent.ACTION_UP:

                        // The touched EditText, which takes focus only after this listener, so
                        // the field may still point at another one.
                        EditText currentEditText = (EditText) v;
                        int x = (int) event.getX();
                        int y = (int) event.getY();

                        // Tap coordinates are relative to the view, so padding is taken off and
                        // scroll added to reach text coordinates. Example: x = 120 with 16 px of
                        // left padding and no scroll gives 104.
                        x -= currentEditText.getTotalPaddingLeft();
                        y -= currentEditText.getTotalPaddingTop();

                        x += currentEditText.getScrollX();
                        y += currentEditText.getScrollY();

                        Layout layout = currentEditText.getLayout();
                        // The vertical position picks the line, and the horizontal position picks
                        // the character offset within that line.
                        int line = layout.getLineForVertical(y);
                        int off = layout.getOffsetForHorizontal(line, x);

                        Log.e("////////kkkkk EN ", "");

                        String content = Html.toHtml(currentEditText.getEditableText());
                        Spannable spannable = currentEditText.getText();

                        for (int i = 0; i < 2; i++) {

                        }

                        // A zero-width query returns every link span whose range contains or
                        // touches the offset.
                        URLSpan[] spansU = spannable.getSpans(off, off, URLSpan.class);

                        if (spansU.length != 0) { // ESTABLECEMOS URL DE ENLACE
                            String URL = spansU[0].getURL();
                            // Only the first span's address is checked; "http" also covers "https"
                            // addresses. Every span found is loaded with that address and with its
                            // own text as the label.
                            if (URL.startsWith("http")) {

                                if (spansU != null) {
                                    for (URLSpan span : spansU) {
                                        // The text between the offsets at tap time becomes the
                                        // preview's label input.
                                        final int start2 = spannable.getSpanStart(span);

                                        final int end3 = spannable.getSpanEnd(span);
                                        // A separate loader runs for each span, and each result is
                                        // applied through replaceLink when it arrives.
                                        LinkPreviewLoader loader = new LinkPreviewLoader(appContext);

                                        // Reemplaza el enlace cuando llega la vista previa
                                        loader.load(URL, spannable.subSequence(start2, end3) + "", new LinkPreviewLoader.LinkPreviewListener() {
                                            @Override
                                            public void onPreviewLoaded(String linkUrl, String linkTitle) {

                                                // The link is replaced in the touched EditText, where
                                                // it is now: the text or the focus may have changed
                                                // since the tap.
                                                replaceLink(currentEditText, linkUrl, "" + linkTitle, spannable.getSpanStart(span), spannable.getSpanEnd(span));

                                            }


                                        });


                                    }

                                }
                            }

                        }

                        getWordAtCursor(currentEditText);
                        // Recorded after the link handling, so it always holds the offset of the
                        // last tap, whether or not a link was found.
                        lastClickOffset = off;
                        currentEditText.getSelectionStart();
                        currentEditText.getSelectionEnd();

                        Log.e("////////FFFHHH EN ", content.indexOf(String.valueOf(content.subSequence(off, currentEditText.getEditableText().length()))) + "");
                }

                // Returning false leaves the normal touch handling in place, so the cursor still
                // moves and the EditText still takes focus.
                return false;

            }
        };
        // Attached to the close button of media blocks. It asks for confirmation, and on confirm
        // removes the block that holds the button.
        deleteClickListener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The close button must be a direct child of the block's RelativeLayout, because
                // that parent is the view that gets removed.
                final RelativeLayout view = (RelativeLayout) v.getParent();
                final AlertDialog dialog = new AlertDialog.Builder(appContext).create();

                LayoutInflater inflater = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflate and set the layout for the dialog
                View dialogLayout = inflater.inflate(R.layout.alerta_acciones, null);
                Button cancelar = (Button) dialogLayout.findViewById(R.id.Btncancelar);
                Boton eliminar = (Boton) dialogLayout.findViewById(R.id.Btneliminar);
                Textos datos = (Textos) dialogLayout.findViewById(R.id.datos);
                TextView mensaje = (TextView) dialogLayout.findViewById(R.id.mensaje);
                RelativeLayout superior = (RelativeLayout) dialogLayout.findViewById(R.id.superior);
                Textos cerrar = (Textos) dialogLayout.findViewById(R.id.cerrar);
                datos.setText("ELIMINAR ELEMENTO");
                // A non-cancelable dialog ignores the back key and outside touches, so only the
                // handlers wired below dismiss it.
                dialog.setCancelable(false);
                dialog.setView(dialogLayout);
                dialog.show();

                // Removal goes through removeChildView, so a confirm tapped while a transition is
                // running dismisses the dialog but leaves the block in place.
                eliminar.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        removeChildView(view);
                        dialog.dismiss();

                    }
                });
                cerrar.setOnClickListener(new OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

            }
        };
        /**
         * Tracks the focused EditText and shows the editor toolbar only while an EditText has focus.
         */
        focusListener = new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // The touch listener is attached on focus and stays on the EditText. The toolbar
                    // shows only while some EditText has focus.
                    currentEditText = (EditText) v;
                    getWordAtCursor(currentEditText);
                    currentEditText.setOnTouchListener(touchListener);

                    // PortadaFragment.editorToolbar is a static field of another class and must
                    // already be set by the time any EditText gains or loses focus.
                    PortadaFragment.editorToolbar.setVisibility(View.VISIBLE);
                } else {
                    PortadaFragment.editorToolbar.setVisibility(View.GONE);
                }


            }
        };

        // Every listener field above is assigned before this point, because createEditText
        // attaches the current values of keyListener and focusListener.
        LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        editPadding = dpToPx(0);
        // The first EditText has no hint and zero top padding, and it fills the container's width
        // and height.
        EditText editText = createEditText("", dpToPx(0));
        container.addView(editText, params);
        // Set directly, so the style and insert methods have a target before any EditText has
        // taken focus.
        currentEditText = editText;
    }

    /**
     * Removes leading and trailing line breaks in place, so the spans on the remaining text keep
     * their positions relative to it.
     */
    @SuppressLint("RestrictedApi")
    private static SpannableStringBuilder trimNewlines(SpannableStringBuilder text) {
        // checkNotNull throws a NullPointerException for a null builder before any work is done.
        Preconditions.checkNotNull(text);

        String trim = text.toString();
        int start = 0;
        int end = 0;
        while (trim.length() > 0 && trim.startsWith("\n")) {
            trim = trim.substring(1);
            ++start;
        }

        while (trim.length() > 0 && trim.endsWith("\n")) {
            trim = trim.substring(0, trim.length() - 1);
            ++end;
        }

        // The leading run is deleted first, and the trailing range is then measured on the
        // shortened text. Example: "\n\nHola\n" gives start 2 and end 1, then "Hola\n", then
        // "Hola". For "\n\n", the first loop empties the copy, so end stays 0 and the result is
        // empty.
        text.delete(0, start).delete(text.length() - end, text.length());
        return text;
    }

    /**
     * Set in the constructor and used by createEditText and by the insert methods to build blocks.
     */
    private LayoutInflater inflater;
    private View.OnKeyListener keyListener;
    private View.OnClickListener deleteClickListener;
    private View.OnClickListener editClickListener;
    private View.OnFocusChangeListener focusListener;


    private LinearLayout container;
    /**
     * Static, so it is shared by all instances; the constructor overwrites it each time an editor
     * is built.
     */
    private static Context appContext;

    /**
     * Utility method to create a new EditText with a hint and some padding. Sets the OnKeyListener and OnFocusChangeListener.
     *
     * @param hint
     * @return
     */
    private EditText createEditText(String hint, int paddingTop) {

        // Each call inflates a new view that is not attached yet; the caller decides where it goes
        // in container.
        EditText editText = (EditText) inflater.inflate(R.layout.edit_item1, null);
        editText.setOnKeyListener(keyListener);
        editText.setTag(Integer.valueOf(idCounter++));
        editText.setPadding(editPadding, paddingTop, editPadding, 0);
        editText.setHint(hint);
        // The focus listener is what later makes this EditText the currentEditText and attaches
        // the touch listener to it.
        editText.setOnFocusChangeListener(focusListener);
        return editText;
    }

    /**
     * Called on backspace with the cursor at the start of an EditText. If the previous view is a media block, asks
     * whether to delete it; if it is an EditText, appends this EditText's text to it and removes this one.
     *
     * @param thisEditText
     */
    private void mergeWithPrevious(EditText thisEditText) {

        // A selection that starts at 0 also counts, even if it extends further.
        if (thisEditText.getSelectionStart() == 0) {

            int location = container.indexOfChild(thisEditText);


            // For the first block the index is -1, and getChildAt returns null for an index out of
            // range, so nothing happens.
            final View previousView = container.getChildAt(location - 1);

            if (previousView != null) {

                // Any RelativeLayout counts as a media block here, and it is deleted only after
                // confirmation in a dialog.
                if (previousView instanceof RelativeLayout) {

                    final AlertDialog dialog = new AlertDialog.Builder(appContext).create();


                    LayoutInflater inflater = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // Inflate and set the layout for the dialog
                    View dialogLayout = inflater.inflate(R.layout.alerta_acciones, null);
                    Button cancelar = (Button) dialogLayout.findViewById(R.id.Btncancelar);
                    Button eliminar = (Button) dialogLayout.findViewById(R.id.Btneliminar);
                    TextView datos = (TextView) dialogLayout.findViewById(R.id.datos);
                    TextView mensaje = (TextView) dialogLayout.findViewById(R.id.mensaje);
                    datos.setText("ELIMINAR ELEMENTO");
                    // As in the delete listener, the dialog ignores the back key, and only the
                    // eliminar and cancelar handlers close it.
                    dialog.setCancelable(false);
                    dialog.setView(dialogLayout);
                    dialog.show();

                    eliminar.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // Removal goes through removeChildView, so it is skipped while a
                            // transition is running.
                            removeChildView(previousView);

                            dialog.dismiss();

                        }
                    });
                    cancelar.setOnClickListener(new OnClickListener() {
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });


                } else if (previousView instanceof EditText) {

                    EditText previousEditText = (EditText) previousView;
                    // The transition is turned off only for this removal, so the EditText
                    // disappears at once before its text is moved into the previous one.
                    container.setLayoutTransition(null);
                    container.removeView(thisEditText);
                    container.setLayoutTransition(transition);
                    // The texts are joined with their styles, and the cursor goes to the join.
                    previousEditText.setText(TextUtils.concat(previousEditText.getText(), thisEditText.getText()));
                    previousEditText.requestFocus();
                    // The removed EditText still holds its text, so its length can be subtracted.
                    // Example: "Hola" joined with "mundo" is 9 long, minus 5 leaves the cursor at
                    // 4, right at the join.
                    previousEditText.setSelection(previousEditText.length() - thisEditText.length());


                    // Set explicitly as well, so the style and insert methods point at the merged
                    // EditText.
                    currentEditText = previousEditText;
                }

            }
        }
    }

    /**
     * Initialize the transition for removing / adding EditText's.
     */
    private void setupTransitions() {
        transition = new LayoutTransition();
        container.setLayoutTransition(transition);

        transition.addTransitionListener(new LayoutTransition.TransitionListener() {

            @Override
            public void startTransition(LayoutTransition transition, ViewGroup container, View view,
                                        int transitionType) {

            }

            @Override
            public void endTransition(LayoutTransition transition, ViewGroup container, View view,
                                      int transitionType) {
                transition.isRunning();
            }
        });

        // setDuration without a type applies 300 ms to every kind of change animation in this
        // transition.
        transition.setDuration(300);
    }

    /**
     * Returns the 11-character video id from a YouTube address, or null for a null or blank input
     * or when there is no match. readAttributes uses it to recognise YouTube sources, and
     * insertVideo and its click handler use it to build the video request.
     */
    public static String extractYoutubeId(String url) {


        if (url == null || (url.trim().length() <= 0))
            return null;
        Pattern pattern = Pattern.compile("(?:youtube(?:-nocookie)?\\.com\\/(?:[^\\/\\n\\s]+\\/\\S+\\/|(?:v|e(?:mbed)?)\\/|\\S*?[?&]v=)|youtu\\.be\\/)([a-zA-Z0-9_-]{11})", Pattern.CASE_INSENSITIVE);

        Matcher matcher = pattern.matcher(url);
        if (matcher.find()) {
            return matcher.group(1);
        }

        return null;
    }


    /**
     * Converts dp to pixels, rounding to the nearest pixel for positive values. Example: with a
     * density of 1.5, 5 dp gives 7.5 + 0.5 = 8.0, which truncates to 8.
     */
    public int dpToPx(final float dp) {
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }


    /**
     * Collects the current start tag's attributes into a map. When the src attribute is a Facebook
     * address containing "video", or holds a YouTube id, it also inserts a video block. That makes
     * this method a source of side effects on container.
     */
    private Map<String, String> readAttributes(XmlPullParser parser) throws Exception {

        StringBuilder sb3 = new StringBuilder();
        String URLS = "null";

        int cantidad = parser.getAttributeCount();
        // XmlPullParser reports -1 when the current event is not a start tag, so calling this
        // anywhere else throws.
        if (cantidad == -1) {
            throw new Exception("Required entity attributes missing");
        }
        Log.d("frameeeeeeeee////eeeee", "Attributes for [" + parser.getName() + "]");
        Map<String, String> atributos = new HashMap<String, String>(cantidad);
        for (int i = 0; i < cantidad; i++) {
            Log.d("JJJJ", "\t[" + parser.getAttributeName(i) + "]=[" + parser.getAttributeValue(i) + "]");
            // Pairs are appended with no separator between them, for example src="x"width="5".
            // insertVideo later wraps this string in an iframe tag stored on the block.
            sb3.append(parser.getAttributeName(i) + "=\"" + parser.getAttributeValue(i) + "\"");


            if (parser.getAttributeName(i).equals("src")) {
                URLS = parser.getAttributeValue(i);
            }
            atributos.put(parser.getAttributeName(i), parser.getAttributeValue(i));
        }

        // With no src attribute, URLS keeps the text "null", which matches neither check, so no
        // block is inserted.
        if (URLS.contains("facebook")) {

            Log.d("////// ES facebookkkk", "Start tag: " + sb3.toString());

            if (URLS.contains("video")) {

                insertVideo(URLS, sb3.toString());

            }

        } else if (extractYoutubeId(URLS) != null) {
            // A YouTube iframe becomes a video block the same way; its click opens VideoPlay.
            insertVideo(URLS, sb3.toString());
        }
        Log.d("////// ES finallll", "Start tag: " + sb3.toString());
        return atributos;
    }


    /**
     * While the transition runs, the call does nothing, so a removal requested in the middle of an
     * animation is simply dropped.
     */
    private void removeChildView(View viewa) {

        if (!transition.isRunning()) {

            // The index is taken before removing, because indexOfChild returns -1 once the view
            // has left the container.
            removedIndex = container.indexOfChild(viewa);
            container.removeView(viewa);
        }

    }

    /**
     * Builds the attribute text that setHtml writes back into a rebuilt start tag. style values
     * are cut into declarations and rewritten in a form Html.fromHtml reads, and a color attribute
     * is turned into a style. It throws when it is called outside a start tag, and also when a
     * number inside rgb(...) cannot be parsed.
     */
    private String convertStyleAttributes(XmlPullParser parser) throws Exception {

        StringBuilder sb3 = new StringBuilder();

        if (sb3.length() > 0) {
            sb3.setLength(0); // Borra el contenido del buffer
            sb3.trimToSize(); // Libera el espacio no utilizado
        }


        int cantidad = parser.getAttributeCount();

        if (cantidad == -1) {
            throw new Exception("Required entity attributes missing");
        }
        Map<String, String> atributos = new HashMap<String, String>(cantidad);
        for (int i = 0; i < cantidad; i++) {
            Log.d("ssss", "\t[" + parser.getAttributeName(i) + "]=[" + parser.getAttributeValue(i) + "]");
            // Only style declarations are converted; any other attribute (a link's href) keeps its value.
            if (!parser.getAttributeName(i).equals("style") && !parser.getAttributeName(i).equals("color")) {
                // Other attributes are copied as they are, with a space on each side. Example:
                // dir="ltr" from Html.toHtml output becomes " dir="ltr" ".
                sb3.append(" " + parser.getAttributeName(i) + "=\"" + parser.getAttributeValue(i) + "\" ");
                continue;
            }

            // A plain color attribute is written as a style attribute, so its declarations read as
            // css. The value is quoted, as its declarations are parted by spaces.
            if (parser.getAttributeName(i).equals("color")) {
                sb3.append(" style=\"");
            } else {
                sb3.append(" " + parser.getAttributeName(i) + "=\"");

            }
            // String.split drops trailing empty pieces, so "color:red;" yields only "color:red".
            String[] elemnt = parser.getAttributeValue(i).split(";");

            int resoluciones = elemnt.length;
            for (int j = 0; j < resoluciones; j++) {
                Log.e("//////////ELEMENTOSSS", "/////End EEE: " + elemnt[j]);
                // Html reads a css property only after a space or at the start of the value.
                sb3.append(" ");

                if (elemnt[j].contains("rgb")) {

                    // The numbers between the parentheses are parsed. A value Integer.parseInt
                    // cannot read, such as an alpha of 0.5, throws, and setHtml's catch then
                    // leaves out that whole start tag.
                    String[] rgb = elemnt[j].substring(elemnt[j].indexOf('(') + 1, elemnt[j].indexOf(')')).split(",");

                    int[] rgba = new int[rgb.length];
                    for (int i2 = 0; i2 < rgb.length; i2++) {
                        rgba[i2] = Integer.parseInt(rgb[i2].trim());
                    }

                    // Only the first three numbers are used. Example: "color: rgb(105, 105, 105)"
                    // becomes "color:#696969;", since 105 is 0x69.
                    String rgbaF = String.format("#%02x%02x%02x", rgba[0], rgba[1], rgba[2]);
                    Log.e("color finall////", "/////End ssss: " + rgbaF);
                    // Any declaration whose text contains "background" becomes background-color;
                    // every other rgb declaration becomes color.
                    if (elemnt[j].contains("background")) {
                        sb3.append("background-color:" + rgbaF + ";");
                    } else {
                        sb3.append("color:" + rgbaF.trim() + ";");

                    }
                } else {
                    // For a color attribute, each piece appends the whole original value, so a
                    // value with no semicolon gives a single "color:value;".
                    if (parser.getAttributeName(i).equals("color")) {
                        sb3.append("color:" + parser.getAttributeValue(i) + ";");

                    } else if (!elemnt[j].contains("initial")) {

                        // font-size declarations are logged only and never written out;
                        // declarations containing "initial" are skipped in the same way.
                        if (elemnt[j].contains("font-size")) {

                            String horas = elemnt[j];
                            String sinH = horas.split(":")[1].replaceAll("em", "");
                            Log.e("//////////PXXXXXX", "/////End EEE: " + sinH);

                        } else {
                            // Spaces are removed inside each declaration. Example: " font-weight:
                            // bold" becomes "font-weight:bold;". A quote (a font name) is escaped
                            // so that it does not end the quoted value.
                            sb3.append(TextUtils.htmlEncode(elemnt[j].trim().replace(" ", "")) + ";");
                        }
                    }
                }
            }
            sb3.append("\"");

        }
        return sb3.toString();

    }

    /**
     * Scans the runs of word characters in order and returns the first run whose start and end
     * bracket the cursor, or "" when none does. Java's \w matches only ASCII letters, digits and
     * underscore, so accented letters break words apart.
     */
    public String getWordAtCursor(EditText editText) {
        int cursorPosition = editText.getSelectionStart();

        // Utilizamos una expresión regular para buscar la palabra que contiene al cursor
        Pattern pattern = Pattern.compile("\\w+");
        Matcher matcher = pattern.matcher(editText.getText());
        String palabra = "";
        while (matcher.find()) {
            int startIndex = matcher.start();
            int endIndex = matcher.end();
            // Both ends are inclusive, so a cursor right after a word still picks it. Example: in
            // "hola mundo", cursor 4 gives "hola" and cursor 5 gives "mundo"; in "canción", cursor
            // 7 gives "n".
            if (startIndex <= cursorPosition && cursorPosition <= endIndex) {
                palabra = editText.getText().subSequence(startIndex, endIndex).toString();
                Log.v("SSSS", "afterTextChanged " + palabra);
                break;
            }
        }
        return palabra;
    }

    /**
     * Public API
     */


    public void hideKeyboard() {
        // Uses currentEditText's window token, so currentEditText must be attached to a window for
        // the keyboard to be hidden.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(currentEditText.getWindowToken(), 0);
    }

    /**
     * Ajusta el tamaño de la fuente para la selección de texto actual en el EditText actual.
     *
     * @param fontSize Tamaño de fuente en dp.
     */
    public void setFontSize(final int fontSize) {
        // The size is in dp because the span is built with dip set to true. Inclusive edges let
        // text typed at either end take the size. With no selection the span has zero length and
        // grows as text is typed at the cursor.
        Spannable spannable = currentEditText.getText();

        // Obtener el inicio y fin de la selección de texto actual.
        int start = currentEditText.getSelectionStart();
        int end = currentEditText.getSelectionEnd();

        // Aplicar el tamaño de fuente a la selección de texto.
        spannable.setSpan(new AbsoluteSizeSpan(fontSize, true), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    }

    /**
     * Turns an HTML fragment into a new EditText block placed just above currentEditText. setHtml
     * calls it to flush the text it has collected before a media block.
     */
    public void insertHtml(String html) {
        EditText editText = createEditText("", getResources().getDimensionPixelSize(R.dimen.edit_padding_top));
        int index = container.indexOfChild(currentEditText);

        // Images in the fragment are resolved through HtmlImageGetter.
        Spanned spanned = Html.fromHtml(html, null, new HtmlImageGetter(appContext));
        SpannableStringBuilder ssb =
                new SpannableStringBuilder(spanned);

        // Paragraph markup leaves line breaks at the edges of the parsed text; trimming them keeps
        // the block from starting or ending with blank lines.
        ssb = trimNewlines(ssb);

        editText.setText(ssb);
        // The new EditText does not take focus, so repeated calls all insert at the index of the
        // same currentEditText. Example: with current at index 2, block A goes to 2 and block B to
        // 3, so they stay in order above it.
        container.addView(editText, index);

    }

    /**
     * Adds a video block above currentEditText for a Facebook or YouTube address passed as html,
     * with tag holding the iframe's attribute text. A request for JSON fills in the block's title
     * and thumbnail, and once a title arrives a tap on the block opens the matching player.
     */
    public void insertVideo(String html, String tag) {

        int index = container.indexOfChild(currentEditText);
        String URL = "";
        final String VIDEO_URL = html;
        final RelativeLayout imgLayout = (RelativeLayout) inflater.inflate(R.layout.edit_video, null);
        final ImageView imageView = (ImageView) imgLayout.findViewById(R.id.edit_imageView_iframe);
        final Textos title = (Textos) imgLayout.findViewById(R.id.titulo);

        View close =  imgLayout.findViewById(R.id.image_close);
        // The close button gets the block's own tag and opens the delete dialog.
        close.setTag(imgLayout.getTag());
        close.setOnClickListener(deleteClickListener);

        // This rebuilt iframe markup is what getContent later returns as the block's tag.
        title.setTag("<iframe " + tag + "\"></iframe></div>");

        // The transition stays off from here until the block is added below, so the new block
        // appears without animation.
        container.setLayoutTransition(null);


        // Facebook addresses are sent whole; any other address is reduced to its YouTube id, which
        // becomes the text "null" when no id matches.
        if (html.contains("facebook")) {


            URL = appContext.getString(R.string.media_api) + "get/?a=fvid&id=" + VIDEO_URL;


        } else {

            URL = appContext.getString(R.string.media_api) + "yvideo/?v=" + extractYoutubeId(VIDEO_URL);

        }
        Log.e("END", "URLLLLL" + VIDEO_URL);

        CachedPageLoader loader = new CachedPageLoader(appContext);

        // The views used inside the callbacks are final locals, so the callbacks fill them in
        // whenever they run, even after the block has been added.
        loader.loadPage(URL, new CachedPageLoader.PageCallback() {
            @Override
            public void onSuccess(String jsonString) {
                final JSONObject object;

                try {
                    object = new JSONObject(jsonString);
                    // Without a title field, the block shows an error text and gets no click
                    // handler.
                    if (!object.has("title")) {
                        title.setText("Error al Cargar");

                    } else {
                        String Title = VIDEO_URL.contains("facebook") ? "{fa-facebook-square} " : "{fa-youtube-play} ";
                        imgLayout.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {


                                Intent intent;
                                // Both branches store a value with "VIDEOID" before starting the
                                // activity: the "video" field from the JSON for Facebook, the
                                // extracted id otherwise.
                                if (VIDEO_URL.contains("facebook")) {
                                    try {
                                        PrefsStore.getInstance().savePref(v.getContext(), object.getString("video"), "VIDEOID");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    intent = new Intent(v.getRootView().getContext(), ExoPlayerActivity.class);
                                } else {
                                    PrefsStore.getInstance().savePref(v.getContext(), extractYoutubeId(VIDEO_URL), "VIDEOID");
                                    intent = new Intent(v.getRootView().getContext(), VideoPlay.class);
                                }
                                v.getContext().startActivity(intent);

                            }
                        });
                        title.setText(Title + object.getString("title"));
                        // getString throws if thumbnail_url is missing; the catch below only logs
                        // it, and the title and click handler set above stay in place.
                        String thumb = object.getString("thumbnail_url");

                        Glide.with(appContext).load(thumb).asBitmap().into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                imageView.setImageBitmap(resource);
                            }
                        });

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String error) {

                title.setText("Error al Cargar");
            }
        });


        // The block goes in at the index taken before the request started, which is just above
        // currentEditText if the container has not changed in between.
        container.addView(imgLayout, index);
        container.setLayoutTransition(transition);
    }

    /**
     * Replaces the text in [sta, en) with ur and puts a UrlSpanReplacer for url over the new text.
     * The touch listener calls it with the span's current bounds when a link preview arrives.
     */
    public void replaceLink(EditText editText, String url, String ur, int sta, int en) {

        Editable selection = editText.getText();
        Spannable spannable;
        if (editText.getEditableText() instanceof SpannableStringBuilder) {
            spannable = (SpannableStringBuilder) editText.getEditableText();
        } else {
            spannable = new SpannableStringBuilder(editText.getEditableText());
        }

        // Only link spans overlapping [sta, en) let the loop body run; with none found, the text
        // is left unchanged.
        URLSpan[] spans = selection.getSpans(sta, en, URLSpan.class);

        if (spans != null) {
            for (URLSpan span : spans) {

                editText.getSelectionStart();

                Log.e("END", "inicio" + sta + "--sañisa " + en + "kkk" + ur.length());
                // Sustituye el texto del enlace y le aplica el nuevo span
                selection.removeSpan(sta);
                selection.replace(sta, en, "");
                selection.insert(sta, ur);

                UrlSpanReplacer replacer = new UrlSpanReplacer(url, styleFlags, tagsPending);
                // The new span covers exactly the inserted label. Example: a link "aquí" at 10 to
                // 14 replaced by "Noticia" yields a span from 10 to 17.
                selection.setSpan(replacer, sta, sta + ur.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

        }
    }

    /**
     * Delegates to toggleStyle, which acts on the selection of currentEditText.
     */
    public void setUnderline(boolean underline) {
        toggleStyle(underline);
    }

    /**
     * true underlines the selection. false removes every underline span touching the selection,
     * except that a span ending right where the selection starts is put back. A removed span
     * disappears whole, including any part outside the selection.
     */
    protected void toggleStyle(boolean toggle) {
        Spannable spannable = currentEditText.getText();

        // Obtener el inicio y el final de la selección
        int selectionStart = currentEditText.getSelectionStart();
        int selectionEnd = currentEditText.getSelectionEnd();

        Log.v("ssss", "Selection start: " + selectionStart + ", Selection end: " + selectionEnd);

        if (toggle) {
            // Exclusive edges keep text typed at either end from being underlined. Android rejects
            // a zero-length exclusive span, so this needs a non-empty selection.
            spannable.setSpan(new UnderlineSpan(), selectionStart, selectionEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            for (UnderlineSpan ss : spannable.getSpans(selectionStart, selectionEnd, UnderlineSpan.class)) {
                int spanStart = spannable.getSpanStart(ss);
                int spanEnd = spannable.getSpanEnd(ss);

                Log.v("ssss", "Span start: " + spanStart + ", Span end: " + spanEnd);

                spannable.removeSpan(ss);

                // getSpans also returns spans that only touch the selection's start. Example: an
                // underline over 0 to 5 with the selection at 5 to 9 is removed and then set again
                // over 0 to 5.
                if (spanEnd == selectionStart) {
                    spannable.setSpan(ss, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
    }


    /*
     * Collects the content of each child view (html text, image url, caption and tag) into a list
     */
    public List<ContentItem> getContent() {
        // Produces one ContentItem per child of container, in display order. Fields that do not
        // apply to a block stay null.
        List<ContentItem> contentList = new ArrayList<ContentItem>();
        int children = container.getChildCount();
        ContentItem ei;
        for (int i = 0; i < children; i++) {
            View v = container.getChildAt(i);
            ei = new ContentItem();


            // Only direct EditText children count as text blocks; each one's styled text is
            // converted to HTML.
            if (v instanceof EditText) {

                createEditText("", getResources().getDimensionPixelSize(R.dimen.edit_padding_top));
                container.indexOfChild(currentEditText);
                ei.text = Html.toHtml(((EditText) v).getText());


            } else if (v instanceof RelativeLayout) {

                ImageView imageView = (ImageView) v.findViewById(R.id.edit_imageView);
                if (imageView != null) {
                    // The image tag is set only after Glide has loaded the image, so for a block
                    // still loading or failed, String.valueOf gives "null".
                    ei.mediaUrl = String.valueOf(imageView.getTag());
                }

                TextView imageView1 = (TextView) v.findViewById(R.id.datos);
                if (imageView1 != null) {
                    ei.tag = String.valueOf(imageView1.getTag());

                }
                // Checked after datos, so a block holding both views reports titulo's tag.
                Textos imageView3 = (Textos) v.findViewById(R.id.titulo);
                if (imageView3 != null) {
                    ei.tag = String.valueOf(imageView3.getTag());

                }

                TextView imageView2 = (TextView) v.findViewById(R.id.mensaje);
                if (imageView2 != null) {

                    // In audio blocks this holds the address set on insert or changed through the
                    // edit dialog.
                    ei.caption = String.valueOf(imageView2.getTag());
                }

            }

            // Every child adds an item, including children that match neither branch, whose fields
            // all stay null.
            contentList.add(ei);


        }
        return contentList;
    }

    /**
     * Adds an audio block above currentEditText. The block shows the address, plays it when
     * tapped, and has edit and delete buttons.
     */
    public void insertAudio(final String URLFinal) {
        int index = container.indexOfChild(currentEditText);
        final RelativeLayout imgLayout;
        imgLayout = (RelativeLayout) inflater.inflate(R.layout.audios, null);
        LinearLayout.LayoutParams parasm = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        // Stored where getContent reads the caption and where the edit dialog looks for the
        // current address.
        imgLayout.findViewById(R.id.mensaje).setTag(URLFinal);


        final TextView URL = (TextView) imgLayout.findViewById(R.id.url);
        URL.setText(URLFinal);
        // A tap reads the text shown at that moment, so an address changed in the edit dialog is
        // the one that plays.
        URL.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                PrefsStore.getInstance().savePref(v.getContext(), URL.getText().toString().trim(), "VIDEOID");
                Intent intent = new Intent(v.getRootView().getContext(), ExoPlayerActivity.class);
                v.getContext().startActivity(intent);

            }
        });


        View close =  imgLayout.findViewById(R.id.image_close);
        close.setTag(imgLayout.getTag());
        // The close and edit buttons use the shared listeners, which find the block through their
        // parent view.
        close.setOnClickListener(deleteClickListener);
        View editar =  imgLayout.findViewById(R.id.editar);
        editar.setTag(imgLayout.getTag());
        editar.setOnClickListener(editClickListener);

        // Added without animation, at the index taken at the start of this method.
        container.setLayoutTransition(null);
        container.addView(imgLayout, index);
        container.setLayoutTransition(transition);
        editPadding = dpToPx(0);

    }

    /**
     * Delegates to applyStyle with the bold style value.
     */
    public void setBold(boolean toggle) {
        applyStyle(toggle, Typeface.BOLD);
    }

    /**
     * Aplica o quita el estilo especificado en la selección actual
     *
     * @param value Cambia el estilo
     */
    protected void applyStyle(boolean value, int property) {
        // true spans the selection with the given StyleSpan style; false removes spans of exactly
        // that style that overlap the selection, except one ending right at the selection start,
        // which is put back.
        Spannable str = currentEditText.getText();
        int selectionStart = currentEditText.getSelectionStart();
        int selectionEnd = currentEditText.getSelectionEnd();

        Log.v("ssss", "Selection start: " + selectionStart + ", Selection end: " + selectionEnd);

        if (value) {
            // Inclusive edges let text typed at either end of the selection take the style, and
            // they allow a zero-length span at a bare cursor.
            str.setSpan(new StyleSpan(property), selectionStart, selectionEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        } else {
            for (StyleSpan ss : str.getSpans(selectionStart, selectionEnd, StyleSpan.class)) {
                // Only an exact match is removed, so a span set with BOLD_ITALIC is left alone by
                // both setBold(false) and setItalic(false).
                if (ss.getStyle() == property) {
                    int s = str.getSpanStart(ss);
                    int e = str.getSpanEnd(ss);

                    Log.v("ssss", "Span start: " + s + ", Span end: " + e);

                    str.removeSpan(ss);

                    if (e == selectionStart) {
                        str.setSpan(ss, s, e, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        }
    }

    /**
     * Inserts an image
     */
    public void insertImage(String url) {

        currentEditText.getText();


        // Obtener la posición del cursor.
        int cursorPosition = currentEditText.getSelectionStart();

        // Parsing a lone img tag yields an image span that records the src, without loading any
        // drawable.
        Spanned imagen = Html.fromHtml("<img src=\"" + url + "\">", new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                return null;
            }
        }, null);

        // Inserted at the cursor, so the text before and after the cursor ends up on either side
        // of the image.
        currentEditText.getText().insert(cursorPosition, imagen);
        // The HTML is captured now, so anything typed during the 200 ms delay is overwritten when
        // setHtml finishes. Example: "AB" with the cursor at 1 becomes a text block "A", an image
        // block, and "B" left in currentEditText.
        final String html = Html.toHtml(currentEditText.getText());
        currentEditText.requestFocus();

        // Rebuild the editor content from the html after a short delay.
        container.postDelayed(new Runnable() {
            @Override
            public void run() {
                setHtml(html);
            }
        }, 200); // Delay by 200ms.

        // Runs right away, before the delayed rebuild.
        hideKeyboard();

    }

    /**
     * Delegates to applyStyle with the italic style value.
     */
    public void setItalic(boolean toggle) {
        applyStyle(toggle, Typeface.ITALIC);
    }

    /**
     * Adds an image block above currentEditText and loads URL into it with Glide, using
     * placeholder and error drawables.
     */
    public void insertImageView(final String URL) {
        int index = container.indexOfChild(currentEditText);
        String imgUrl = URL;
        final RelativeLayout imgLayout = (RelativeLayout) inflater.inflate(R.layout.edit_imageview, null);
        final ImageView imageView = (ImageView) imgLayout.findViewById(R.id.edit_imageView);
        View close =  imgLayout.findViewById(R.id.image_close);
        close.setTag(imgLayout.getTag());
        close.setOnClickListener(deleteClickListener);

        Glide.with(appContext)
                .load(imgUrl).placeholder(R.drawable.defa)
                .error(R.drawable.ierror).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {


                // The tag is set only on a successful load; getContent reads this tag as the
                // block's mediaUrl.
                imageView.setTag(URL);

                // Returning false in both callbacks lets Glide still put the result or the error
                // drawable into the view.
                return false;
            }

            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                return false;
            }

        })
                .into(imageView);

        container.setLayoutTransition(null);
        container.addView(imgLayout, index);
        container.setLayoutTransition(transition);
    }

    /**
     * Parses contenido as relaxed XML and rebuilds it as blocks above currentEditText, then
     * replaces that EditText's text with the markup left over. Blocks already in container stay.
     * On a parse exception, any blocks added so far remain and currentEditText keeps its text.
     */
    public void setHtml(String contenido) {

        StringBuilder sb3 = new StringBuilder();

        if (sb3.length() > 0) {
            sb3.setLength(0); // Borra el contenido del buffer
            sb3.trimToSize(); // Libera el espacio no utilizado
        }


        new ArrayList<>();

        new Placeholder();


        try {
            XmlPullParserFactory pullParserFactory;
            pullParserFactory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = pullParserFactory.newPullParser();
            parser.setInput(new StringReader(contenido));
            // Relaxed mode lets the parser accept HTML that is not well-formed XML.
            parser.setFeature(Xml.FEATURE_RELAXED, true);
            parser.setFeature("http://xmlpull.org/v1/doc/features.html#relaxed", true);
            // Html.toHtml writes "&nbsp;" for a run of spaces; xml knows no such entity.
            parser.defineEntityReplacementText("nbsp", "\u00a0");
            int eventType = parser.getEventType();
            String texto = "";
            // A start tag named in this list flushes the buffer and is handled as media; all other
            // tags are rebuilt into the buffer.
            String[] myStringArray = new String[]{"scriptg", "img", "iframe", "audio", "styleg","aaaasss"};
            ArrayList<String> myList = new ArrayList<String>(Arrays.asList(myStringArray));
            // Stays false until the first start tag, so text and end tags before any start tag are
            // not collected.
            boolean searchMedia = false;
            while (eventType != XmlPullParser.END_DOCUMENT) {

                if (eventType == XmlPullParser.START_DOCUMENT) {
                    Log.d("XmlDemo", "Start document");
                } else if (eventType == XmlPullParser.START_TAG) {


                    Log.d("XmlDemo", "Start tag: " + parser.getName());
                    texto = parser.getName();

                    if (myList.contains(texto)) {

                        // Only collected text makes a block; end tags and spaces left after an
                        // earlier media tag go on with the next text.
                        if (Html.fromHtml(sb3.toString()).toString().trim().length() > 0) {
                            insertHtml(sb3.toString());
                            sb3.setLength(0); // Borra el contenido del buffer
                            sb3.trimToSize(); // Libera el espacio no utilizado

                        }

                        // Read before the branches; img is skipped and no block is added when
                        // there is no src, while audio passes it on as it is.
                        String URL = parser.getAttributeValue(null, "src");

                        if (texto.equals("img")) {
                            if (URL != null) {
                                insertImageView(URL);
                            }
                        } else if (texto.equals("iframe")) {

                            try {
                                // Called for its side effect: a Facebook video or YouTube source
                                // inserts the video block here.
                                Map<String, String> frame = readAttributes(parser);
                                Log.d("/// INICIAR IFRAME ///", "Start tag: " + frame);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (URL != null && !  URL.contains("youtube")) {

                                if ( URL.contains("facebook")) {

                                    String dot = parser.getAttributeValue(null, "height");
                                    URL.contains("video");

                                }

                            }

                        } else if (texto.equals("audio")) {
                            insertAudio(URL);

                        }
                        // Text and end tags after a media tag are still collected, so the rest of
                        // its paragraph goes into the next block.
                        searchMedia = true;
                    } else {
                        try {
                            boolean after = tagsPending;

                            String style = parser.getAttributeValue("", "style");

                            // The tag is rebuilt with converted attributes. Example: a p tag with
                            // dir="ltr" is written as "<p  dir="ltr" >". If convertStyleAttributes
                            // throws, the whole start tag is left out of the buffer, but its text
                            // and end tag are still collected.
                            sb3.append("<" + parser.getName() + " " + convertStyleAttributes(parser) + ">");
                        } catch (Exception e) {
                            e.printStackTrace();

                        }

                        if (texto.equals("aee")) {

                            String name = parser.getAttributeValue(null, "href");
                            Log.d("//////////", "Text: " + texto + "-" + name);
                            sb3.append("<a href=\"" + name + "\">");

                        } else if (texto.equals("blockquofte")) {
                            String text = parser.getName();
                            sb3.append(text);
                        }
                        searchMedia = true;
                    }

                } else if (eventType == XmlPullParser.END_TAG) {
                    Log.d("XmlDemo", texto + "End tag: " + parser.getName());
                    if (searchMedia) {
                        boolean after = tagsPending;
                        sb3.append("</" + parser.getName() + ">");

                        // Cleared at the first collected end tag, so every later UrlSpanReplacer
                        // receives false.
                        tagsPending = false;

                        if (parser.getName().equals("blockfquote")) {

                            String text = parser.getName();
                            sb3.append(text);

                        }
                    }


                } else if (eventType == XmlPullParser.TEXT) {
                    // Text is collected only after the first start tag; media tags also set
                    // searchMedia, so the text that follows them is kept.
                    if (searchMedia) {
                        Log.d("aaaaaaaaaaaa", "Text: " + texto + "-" + parser.getText());
                        String text = parser.getText();
                        // The parser has decoded entities; they are escaped again so that a typed
                        // "<" or "&" stays text in the markup.
                        sb3.append(TextUtils.htmlEncode(text));

                    }

                }
                try {
                    // On an IOException the event type is left unchanged and the loop goes on.
                    eventType = parser.next();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
            Log.d("XmlDemo", "End document");


            // cadena que vamos a analizar
            String cadena = "rgb(105, 105, 105)";

            try {

                // usamos substring() para guardar los numeros entre el paréntesis de apertura y cierre
                String[] rgb = cadena.substring(cadena.indexOf('(') + 1, cadena.indexOf(')')).split(",");

                // utilizando el Array que acabamos de crear
                // obtendremos el valor numerico correspondiente a rgb

                int[] rgba = new int[rgb.length];

                for (int i = 0; i < rgb.length; i++)
                    rgba[i] = Integer.parseInt(rgb[i].trim());

                Log.e("//// colorrr", "Text: " + Color.rgb(rgba[0], rgba[1], rgba[2]) + "");

            } catch (Exception e) {

            }

            Log.d("//// fiuakll", "Text: " + sb3.toString() + "");

            // Whatever remains after the last media tag becomes the text of currentEditText,
            // replacing what it held.
            currentEditText.setText(Html.fromHtml(sb3.toString()));

        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }

    }


    /**
     * One block of editor content as read by getContent: text is the HTML of a text block;
     * mediaUrl, caption and tag come from the tags of an image, mensaje, datos or titulo view. As
     * an inner class, each instance is tied to a RichEditor instance.
     */
    public class ContentItem {

        public String text;
        public String mediaUrl;
        public String caption;
        public String tag;

    }



}
