// Stand-in for ButterKnife's obfuscated copy of Utils (butterknife.a.a_2): findRequiredViewAsType.
package butterknife.a;

import android.view.View;

import butterknife.internal.Utils;

public final class a_2 {
    private a_2() {
    }

    public static <T> T a(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }
}
