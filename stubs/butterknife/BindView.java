// Stand-in for ButterKnife's @BindView. The app's hand-written *_ViewBinding classes do the binding, so the
// annotation is only a marker; it is also used without an id, hence the default.
package butterknife;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface BindView {
    int value() default -1;
}
