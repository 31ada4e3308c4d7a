/*
 * Turns a list of parsed jsoup elements into Android child views of a BaseElementView, one child
 * per element, choosing the view class from the element's tag through the TagMatcher predicates.
 * buildViews walks the elements in the order given and appends each new view to the parent, so the
 * child order follows the element order. dpToPx converts a dimension to pixels using the display's
 * horizontal dots per inch.
 */
package elnevo.radioinfoapi.element;

import android.content.Context;
import android.view.View;

import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import elnevo.radioinfoapi.AppItemView;
import elnevo.radioinfoapi.BaseElementView;
import elnevo.radioinfoapi.ButtonListView;
import elnevo.radioinfoapi.CategoryItemView;
import elnevo.radioinfoapi.EmptyElementView;
import elnevo.radioinfoapi.HtmlTextView;
import elnevo.radioinfoapi.IframeView;
import elnevo.radioinfoapi.ImageElementView;
import elnevo.radioinfoapi.LinksView;
import elnevo.radioinfoapi.LoadingView;
import elnevo.radioinfoapi.LoginView;
import elnevo.radioinfoapi.RichContentView;
import elnevo.radioinfoapi.SelectView;
import elnevo.radioinfoapi.StreamStatusView;
import elnevo.radioinfoapi.StyledTextView;
import elnevo.radioinfoapi.SubSelectView;
import elnevo.radioinfoapi.TextBlockView;
import elnevo.radioinfoapi.TimePickerView;
import elnevo.radioinfoapi.elements.AudioPlayerView;
import elnevo.radioinfoapi.elements.CompileAppView;
import elnevo.radioinfoapi.elements.FormInputView;
import elnevo.radioinfoapi.elements.ImageElement;
import elnevo.radioinfoapi.elements.ImageSelectView;
import elnevo.radioinfoapi.elements.ImageView2;
import elnevo.radioinfoapi.elements.LimitedTextElement;
import elnevo.radioinfoapi.elements.OptionsFooterView;
import elnevo.radioinfoapi.elements.SecondaryTextElement;
import elnevo.radioinfoapi.elements.SeparatorView;
import elnevo.radioinfoapi.elements.TextButtonView;
import elnevo.radioinfoapi.elements.TextElement;

import static elnevo.radioinfoapi.element.TagMatcher.*;

/**
 * Has no fields; both methods are static and keep nothing between calls.
 */
public class ViewBuilder {


    /**
     * Scales by xdpi / 160 and rounds to the nearest int; for example, with xdpi 320 and
     * layoutDimens 12 the factor is 2.0 and the result is 24, while with xdpi 240 and 5 the
     * product is 7.5, which rounds to 8. Because it reads measured xdpi, two devices with the same
     * nominal density can give different results.
     */
    public static int dpToPx(Context context, int layoutDimens) {
        return Math.round(
                layoutDimens * (context.getResources().getDisplayMetrics().xdpi / 160f)
        );
    }

    /**
     * Each element yields exactly one child, built with the parent's Context and the element
     * itself; nothing here clears the parent first, and an empty Elements list adds no views.
     */
    public static void buildViews(BaseElementView view, Elements elements) {

        // The first test that matches picks the view class, and since at most one can match,
        // reordering the chain changes no result. Both section and article map to HtmlTextView,
        // while select and selectdos go to SelectView and SubSelectView.
        for (Element element : elements) {

            // Picks the child view type from the element's tag; unmatched tags become a TextElement.
            View childView = isBlockquote(element) ?  new EmptyElementView(view.getContext(),element) :
                    isImagenListado(element)      ? new ImageSelectView    (view.getContext(), element) :
                    isUploadBoton(element)        ? new LimitedTextElement (view.getContext(), element) :
                    isIconoUpload(element)        ? new ImageElement       (view.getContext(), element) :
                    isLogoUpload(element)         ? new ImageView2         (view.getContext(), element) :
                    isLinea(element)              ? new SeparatorView      (view.getContext(), element) :
                    isAudioPlay(element)          ? new AudioPlayerView    (view.getContext(), element) :
                    isUploadAudio(element)        ? new SecondaryTextElement (view.getContext(), element) :
                    isEditor(element)             ? new RichContentView    (view.getContext(), element) :
                    isStreaming(element)          ? new StreamStatusView   (view.getContext(), element) :
                    isLogin(element)              ? new LoginView          (view.getContext(), element) :
                    isHorizontal(element)         ? new ButtonListView     (view.getContext(), element) :
                    isListado(element)            ? new AppItemView        (view.getContext(), element) :
                    isContenedor(element)         ? new StyledTextView     (view.getContext(), element) :
                    isUl(element)                 ? new LinksView          (view.getContext(), element) :
                    isSection(element)            ? new HtmlTextView       (view.getContext(), element) :
                    isLi(element)                 ? new CategoryItemView   (view.getContext(), element) :
                    isArticle(element)            ? new HtmlTextView       (view.getContext(), element) :
                    isContenedorBotonTxt(element) ? new TextButtonView     (view.getContext(), element) :
                    isProgreso(element)           ? new LoadingView        (view.getContext(), element) :
                    isHs(element)                 ? new TimePickerView     (view.getContext(), element) :
                    isSelectDos(element)          ? new SubSelectView      (view.getContext(), element) :
                    isSelect(element)             ? new SelectView         (view.getContext(), element) :
                    isButton(element)             ? new OptionsFooterView  (view.getContext(), element) :
                    isInCompilar(element)         ? new CompileAppView     (view.getContext(), element) :
                    isIframe(element)             ? new IframeView         (view.getContext(), element) :
                    isP(element)                  ? new TextBlockView      (view.getContext(), element) :
                    isImg(element)                ? new ImageElementView   (view.getContext(), element) :
                    isInput(element)              ? new FormInputView      (view.getContext(), element) :
                    new TextElement(view.getContext(), element);

            // The child is added only after its constructor returns, so an exception while
            // building one element's view stops the loop with the earlier children already added.
            view.addView(childView);
        }
    }
}
