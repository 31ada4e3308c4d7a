/*
 * Shows a component tile as a full-width row: the title, a background colour, a drawable icon
 * found by name and loaded with Glide, and a click control labelled with item.id. A click stores
 * componentId and the title in PrefsStore and in the private "COMP" preferences, then opens
 * item.link through ComponentLauncher. context is cached in onViewCreated, and getDrawableId reads
 * it, so getDrawableId must not run before onViewCreated.
 */
package admin.mod;

import app.net.PrefsStore;

import admin.TuRadioInfo;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.turadioinfo.paneladmin.R;

import complementos.fuentes.iconos.Textos;

import launcher.ComponentLauncher;

import elnevo.views.ViewArgs;
import elnevo.views.ViewLifecycle;

public class ModComponentesPortada implements ViewLifecycle {

    private Unbinder unbinder;

    private ViewArgs item;

    public ModComponentesPortada(ViewArgs item) {
        this.item = item;
    }

    @BindView(R.id.titulo)
    TextView titulo;

    @BindView(R.id.icono)
    ImageView icono;

    @BindView(R.id.bg)
    RelativeLayout bg;

    @BindView(R.id.click)
    Textos click;

    SharedPreferences prefs;

    Context context;

    @Override
    public int getLayoutResId() {
        return R.layout.aaa_uuu_comp_portada;
    }

    public int getDrawableId(String icon){
        // getIdentifier searches the app package for a drawable with this name and returns 0 when
        // none matches; "ic_radio" yields an R.drawable id only if such a drawable exists.
        return context.getResources().getIdentifier(icon, "drawable", context.getPackageName());
    }

    @Override
    public void onViewCreated(final View itemView) {
        unbinder = ButterKnife.bind(this, itemView);
        final StaggeredGridLayoutManager.LayoutParams layoutparams = (StaggeredGridLayoutManager.LayoutParams) itemView.getLayoutParams();
        layoutparams.setFullSpan(true);

        context = itemView.getContext();

        prefs = itemView.getContext().getSharedPreferences("COMP", Context.MODE_PRIVATE);

        titulo.setText(item.value);

        bg.setBackgroundColor(Color.parseColor(item.color));

        click.setText(item.id);

        // The id is boxed to Integer so that Glide loads it as a resource id.
        Glide.with(context).load(Integer.valueOf(getDrawableId(item.iconName))).into(icono);

        click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PrefsStore.getInstance().savePref( context, item.componentId, "COMPID");

                PrefsStore.getInstance().savePref( context, item.value, "COM_TITULO");

                // componentId is written under both COMPID and COMP_REF.
                PrefsStore.getInstance().savePref( context, item.componentId, "COMP_REF");

                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("COMPONENTE", item.value);
                editor.putString("ID", item.componentId);
                // commit is synchronous, so the preferences are saved before the launch.
                editor.commit();


                // Unlike the installed-component row, this passes the title item.value and 1; the
                // context must be the TuRadioInfo activity for the cast to succeed.
                new ComponentLauncher((TuRadioInfo) context).launch(item.link, item.value, 1);

            }
        });

    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
