// Stand-in for the panel's API server: the markup of its screens (?admin=<section>), built from the state
// with the tags the app renders, plus the client's site and preview pages.
package server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import server.Store.Client;
import server.Store.Item;
import server.Store.Media;

final class Pages {

    static final int PAGE_SIZE = 10;

    static String page(Client c, String admin, String iface, Map<String, String> q) {
        Item mod = ApiServer.find(c, admin);
        boolean isMod = mod != null && c.mods.contains(mod);
        if (q.containsKey("posicion") || iface.equals("ordenar")) {
            List<Item> l = admin.equals("modulos") ? c.mods : isMod ? mod.recs : List.of();
            int pos = ApiServer.parseInt(q.getOrDefault("posicion", "0"));
            StringBuilder b = new StringBuilder();
            for (Item it : l) {
                if (pos <= 0 || it.pos == pos) {
                    b.append("<listado><txt id=\"id\">").append(escape(it.id)).append("</txt><txt id=\"titulo\">").append(escape(it.title))
                            .append("</txt><txt id=\"tipo\">").append(escape(it.type)).append("</txt></listado>\n");
                }
            }
            return b.length() > 0 ? b.toString() : "<p>Sin Registros en esta Posición</p>";
        }
        if (iface.equals("nuevo") && isMod) return newForm(mod);
        if (iface.startsWith("index_")) {
            Item it = ApiServer.find(c, ApiServer.lastPart(iface));
            if (it != null) return edit(c, admin, iface, it);
        }
        int pag = Math.max(1, ApiServer.parseInt(q.getOrDefault("pagina", "1")));
        if (isMod) return list(c, mod, mod.recs, pag);
        switch (admin) {
            case "": return home(c);
            case "modulos": return list(c, null, c.mods, pag);
            case "fondosweb": return backgrounds(c);
            case "plantillas": return templates(c);
            case "android": return android(c);
            case "planes": return plan(c);
            case "facturacion": return payments(c);
            case "soporte": return support(c);
            case "usuario": return user(c);
            case "sitioweb": return siteData(c);
            case "ajustesweb": return siteSettings(c);
            case "comapp": return components(c);
            default:
                return "<h2>{fa-warning} Sección no disponible</h2>\n<p>" + escape(admin) + "</p>\n<ul><li><a link=\"\">{fa-home} INICIO</a></li></ul>\n";
        }
    }

    private static String home(Client c) {
        StringBuilder b = new StringBuilder("<h2>{fa-home} " + escape(c.name) + "</h2>\n");
        b.append("<streaming ip=\"").append(escapeAttr(ApiServer.HOST + "radio/" + c.id)).append("\"></streaming>\n");
        long pct = c.used() * 100 / (c.quotaMb * 1048576L);
        b.append("<p>").append(escape(c.plan)).append(" - espacio usado ").append(pct).append("% - vence ").append(escape(c.until)).append("</p>\n<linea></linea>\n");
        // The app lays a <ul>'s links out in one row, so two links go to a <ul> to fit a phone's width.
        List<String> links = new ArrayList<>();
        for (Item m : sorted(c.mods)) {
            if (m.inst) links.add("<li><a link=\"" + escapeAttr(m.id) + "\">{fa-folder-open} " + escape(m.title) + " (" + m.recs.size() + ")</a></li>");
        }
        links.add("<li><a link=\"modulos\">{fa-th-large} MÓDULOS</a></li>");
        links.add("<li><a link=\"comapp\">{fa-puzzle-piece} COMPONENTES</a></li>");
        for (int i = 0; i < links.size(); i += 2) {
            b.append("<ul>").append(String.join("", links.subList(i, Math.min(i + 2, links.size())))).append("</ul>\n");
        }
        b.append("<horizontal><button link=\"fondosweb\">{fa-picture-o} Fondos</button><button link=\"plantillas\">{fa-columns} Plantillas</button></horizontal>\n")
                .append("<button link=\"android\">{fa-android} App</button>\n");
        b.append("<button link=\"").append(escapeAttr(ApiServer.HOST + "sitio/" + c.id + "/")).append("\">{fa-globe} VER SITIO WEB</button>\n");
        b.append("<button alerta=\"si\" modulo=\"anuncios\">{fa-sort} POSICIONES DE ANUNCIOS</button>\n");
        return b.toString();
    }

    /** Grid page of records (or of modules when mod is null), PAGE_SIZE per page. */
    private static String list(Client c, Item mod, List<Item> all, int pag) {
        String key = mod == null ? "modulos" : mod.id;
        StringBuilder b = new StringBuilder();
        if (pag == 1) {
            b.append("<acciones array=\"").append(escapeAttr("[" + ApiServer.obj("nombre", "ORDENAR REGISTROS", "enlace", key + "&interface=ordenar", "tipo", "ordenar")
                    + "," + ApiServer.obj("nombre", "ORDENAR POR POSICIÓN", "enlace", key, "tipo", "posiciones")
                    + (mod == null ? "" : "," + ApiServer.obj("nombre", "NUEVO REGISTRO", "enlace", key + "&interface=nuevo", "tipo", "nuevo"))
                    + "]")).append("\"></acciones>\n");
            if (all.isEmpty()) b.append("<textos>Sin registros. Use NUEVO REGISTRO.</textos>\n");
        }
        for (int i = (pag - 1) * PAGE_SIZE; i < Math.min(all.size(), pag * PAGE_SIZE); i++) {
            Item it = all.get(i);
            List<String> o = new ArrayList<>();
            o.add(ApiServer.obj("tipo", "editar", "nombre", mod == null ? "CONFIGURAR" : "EDITAR"));
            o.add(ApiServer.obj("tipo", "acciones", "nombre", "PUBLICAR"));
            o.add(ApiServer.obj("tipo", "posicion", "nombre", "POSICIÓN " + it.pos, "id", String.valueOf(it.pos)));
            if (it.type.equals("podcast")) o.add(ApiServer.obj("tipo", "audio", "nombre", "AUDIO"));
            if (it.type.equals("noticia")) o.add(ApiServer.obj("tipo", "video", "nombre", "VIDEO"));
            if (mod == null) {
                o.add(ApiServer.obj("tipo", "desinstalar", "nombre", "DESINSTALAR", "ref", it.title));
            } else {
                if (hasImages(mod)) o.add(ApiServer.obj("tipo", "imagen", "nombre", "IMÁGENES", "id", it.type.equals("anuncio") ? "SIMPLE" : "MULTIPLES"));
                else o.add(ApiServer.obj("tipo", "cargar", "nombre", "AUDIOS"));
                if (it.type.equals("lista")) o.add(it.running ? ApiServer.obj("tipo", "detener", "nombre", "DETENER AUTO DJ", "id", it.id, "enlace", key)
                        : ApiServer.obj("tipo", "iniciar_proceso", "nombre", "INICIAR AUTO DJ", "id", it.id, "enlace", key));
                o.add(ApiServer.obj("tipo", "duplicar", "nombre", "DUPLICAR", "enlace", "id=" + it.id, "ref", it.title));
                o.add(ApiServer.obj("tipo", "eliminar", "nombre", "ELIMINAR"));
            }
            String count = mod == null ? it.recs.size() + " registros" : hasImages(mod) ? it.imgs.size() + " imágenes" : it.auds.size() + " audios";
            b.append("<article id=\"").append(escapeAttr(it.id)).append("\" modulo=\"").append(escapeAttr(key)).append("\"><span id=\"titulo\">").append(escape(it.title))
                    .append("</span><span id=\"fecha\">").append(escape(mod == null ? count : it.date)).append("</span><span id=\"vistas\">POSICIÓN ")
                    .append(it.pos).append(mod == null ? "" : " - " + count).append("</span><button estado=\"")
                    .append(it.running ? "play" : it.pub ? "si" : "no").append("\" array=\"").append(escapeAttr("[" + String.join(",", o) + "]")).append('"');
            if (it.type.equals("podcast") && !it.auds.isEmpty()) b.append(" procesar=\"tipo=procesar&amp;id=").append(escapeAttr(it.id)).append('"');
            b.append("></button></article>\n");
        }
        return b.toString();
    }

    /** Edit page of a record or module (index_editar / index_audio / index_video). */
    private static String edit(Client c, String admin, String iface, Item it) {
        boolean isMod = c.mods.contains(it);
        String icon = iface.startsWith("index_audio") ? "{fa-music} " : iface.startsWith("index_video") ? "{fa-film} " : "{fa-pencil} ";
        StringBuilder b = new StringBuilder("<h2>" + icon + escape(it.title) + "</h2>\n");
        b.append("<p>").append(it.pub ? "Publicado" : "No publicado").append(" - posición ").append(it.pos).append("</p>\n");
        b.append("<input type=\"hidden\" id=\"modulo\" value=\"").append(escapeAttr(admin + "&interface=" + iface)).append("\">\n");
        b.append("<input type=\"text\" name=\"titulo\" value=\"").append(escapeAttr(it.title)).append("\" placeholder=\"Título\">\n");
        if (!isMod) b.append("<editor id=\"contenido\">").append(it.content).append("</editor>\n");
        for (Media m : it.imgs) b.append("<img src=\"").append(escapeAttr(ApiServer.fileUrl(c, m.file))).append("\">\n");
        for (Media m : it.auds) b.append("<textos>{fa-music} ").append(escape(m.title)).append("</textos>\n<audioplay src=\"").append(escapeAttr(ApiServer.fileUrl(c, m.file))).append("\"></audioplay>\n");
        if (!isMod && it.type.equals("podcast")) b.append("<upload_audio limite=\"1\" comp=\"audio\">{fa-music} SUBIR AUDIO</upload_audio>\n");
        if (!isMod && (it.type.equals("noticia") || it.type.equals("anuncio"))) {
            b.append("<upload_boton limite=\"3\" comp=\"").append(escapeAttr(admin + "/" + it.id)).append("\">{fa-image} SUBIR IMÁGENES</upload_boton>\n");
        }
        b.append("<input type=\"submit\" value=\"GUARDAR\">\n");
        if (isMod) b.append("<ul><li><a link=\"").append(escapeAttr(it.id)).append("\">{fa-folder-open} VER REGISTROS</a></li></ul>\n");
        if (isMod && hasImages(it)) b.append("<button modal=\"").append(escapeAttr(it.id + "&interface=nuevo")).append("\">{fa-plus} NUEVO REGISTRO CON IMÁGENES</button>\n");
        return b.append("<button link=\"").append(escapeAttr(isMod ? "modulos" : admin)).append("\">{fa-arrow-left} VOLVER</button>\n").toString();
    }

    private static String newForm(Item mod) {
        return "<h2>{fa-plus} Nuevo registro: " + escape(mod.title) + "</h2>\n<input type=\"hidden\" id=\"modulo\" value=\"" + escapeAttr(mod.id + "&interface=nuevo")
                + "\">\n<input type=\"text\" name=\"titulo\" value=\"\" placeholder=\"Título\">\n"
                + (mod.type.equals("lista") ? "" : "<editor id=\"contenido\"></editor>\n") + "<input type=\"submit\" value=\"CREAR\">\n";
    }

    private static String backgrounds(Client c) {
        StringBuilder b = new StringBuilder("<upload_boton limite=\"3\" comp=\"fondosweb\">{fa-upload} SUBIR FONDOS</upload_boton>\n");
        for (String[] bg : c.bgs) {
            b.append("<galerias><img src=\"").append(escapeAttr(ApiServer.fileUrl(c, bg[0]))).append("\" data=\"").append(escapeAttr(bg[0])).append("\"><button>")
                    .append(bg[0].equals(c.bg) ? "ACTUAL" : "USAR").append("</button><del>").append(bg[1].equals("true") ? escape(bg[0]) : "null").append("</del></galerias>\n");
        }
        return b.toString();
    }

    private static String templates(Client c) {
        StringBuilder b = new StringBuilder();
        for (String[] tp : c.tpls) {
            b.append("<plantillas><img src=\"").append(escapeAttr(ApiServer.fileUrl(c, tp[1]))).append("\" data=\"").append(escapeAttr(tp[0])).append("\"><button>")
                    .append(tp[0].equals(c.tpl) ? "ACTUAL" : "USAR").append("</button></plantillas>\n");
        }
        return b.toString();
    }

    private static String android(Client c) {
        StringBuilder b = new StringBuilder("<h2>{fa-android} App Android</h2>\n<iconoupload src=\"" + escapeAttr(ApiServer.fileUrl(c, c.icon)) + "\">Icono de la app</iconoupload>\n");
        if (c.compileAsked) return b.append("<p>Compilando la app...</p>\n<progreso></progreso>\n<incompilar></incompilar>\n").toString();
        if (c.compiledOn != null) b.append("<textos>{fa-check} App creada el ").append(c.compiledOn).append("</textos>\n");
        return b.append("<button data=\"tipo=crear_app&amp;mensaje=").append(c.compiledOn == null ? "CREAR" : "ACTUALIZAR")
                .append(" LA APP ANDROID\" modulo=\"android\">{fa-android} ").append(c.compiledOn == null ? "CREAR APP" : "ACTUALIZAR APP").append("</button>\n").toString();
    }

    private static String plan(Client c) {
        long used = c.used();
        return "<h2>{fa-star} " + escape(c.plan) + "</h2>\n<p>Espacio: " + String.format("%.2f", used / 1048576.0) + " MB de " + c.quotaMb + " MB ("
                + used * 100 / (c.quotaMb * 1048576L) + "%)</p>\n<p>Vence: " + escape(c.until) + "</p>\n"
                + "<button data=\"tipo=renovar_plan&amp;mensaje=RENOVAR PLAN 30 DÍAS\" modulo=\"planes\">{fa-refresh} RENOVAR PLAN</button>\n"
                + "<button link=\"facturacion\">{fa-credit-card} PAGOS</button>\n";
    }

    private static String payments(Client c) {
        StringBuilder b = new StringBuilder("<h2>{fa-credit-card} Pagos</h2>\n");
        for (String[] p : c.payments) b.append("<p>").append(escape(p[0])).append(" - ").append(escape(p[1])).append(" - ").append(escape(p[2])).append("</p>\n");
        return b.toString();
    }

    private static String support(Client c) {
        StringBuilder b = new StringBuilder("<h2>{fa-life-ring} Soporte</h2>\n<input type=\"hidden\" id=\"modulo\" value=\"soporte\">\n")
                .append("<input type=\"text\" name=\"asunto\" value=\"\" placeholder=\"Asunto\">\n")
                .append("<input type=\"text\" name=\"mensaje\" value=\"\" placeholder=\"Mensaje\">\n<input type=\"submit\" value=\"ENVIAR\">\n<linea></linea>\n");
        for (String[] tk : c.tickets) b.append("<textos>{fa-ticket} ").append(escape(tk[0])).append(" - ").append(escape(tk[1])).append(": ").append(escape(tk[2])).append("</textos>\n");
        return b.toString();
    }

    private static String user(Client c) {
        return "<h2>{fa-user} Usuario</h2>\n<input type=\"hidden\" id=\"modulo\" value=\"usuario\">\n"
                + input("usuario_nombre", c.name, "Nombre") + input("correo", c.owner.email, "Correo") + input("clave", "", "Nueva contraseña")
                + "<input type=\"submit\" value=\"GUARDAR\">\n";
    }

    private static String siteData(Client c) {
        Map<String, String> f = c.forms.getOrDefault("sitioweb", Map.of());
        StringBuilder b = new StringBuilder("<logoupload src=\"" + escapeAttr(ApiServer.fileUrl(c, c.logo)) + "\">Logo de la radio</logoupload>\n");
        b.append("<input type=\"hidden\" id=\"modulo\" value=\"sitioweb\">\n").append(input("nombre_radio", f.get("nombre_radio"), "Nombre de la radio"))
                .append(input("slogan", f.get("slogan"), "Slogan")).append(input("telefono", f.get("telefono"), "Teléfono"))
                .append("<input type=\"text\" id=\"color\" name=\"color\" value=\"").append(escapeAttr(f.getOrDefault("color", "#336699"))).append("\">\n")
                .append("<hs id=\"hora_inicio\" name=\"Inicio de transmisión\" value=\"").append(escapeAttr(f.getOrDefault("hora_inicio", "08:00"))).append("\"></hs>\n");
        for (String d : new String[]{"Lunes", "Martes", "Miércoles", "Jueves", "Viernes", "Sábado", "Domingo"}) {
            b.append("<input type=\"checkbox\" name=\"dias\" id=\"").append(d).append("\" value=\"").append(d).append('"')
                    .append(f.getOrDefault("dias", "").contains("\"" + d + "\"") ? " checked" : "").append(">\n");
        }
        b.append("<select name=\"categoria\" ajax=\"sitioweb\"><option value=\"\">Categoría</option>");
        for (String k : c.cats.keySet()) {
            b.append("<option value=\"").append(escapeAttr(k)).append('"').append(k.equals(f.get("categoria")) ? " selected" : "").append('>').append(escape(k)).append("</option>");
        }
        b.append("</select>\n").append(choice("idioma", "sitioweb", f.getOrDefault("idioma", "es"), "es", "Español", "en", "English", "pt", "Português"));
        return b.append("<input type=\"submit\" value=\"GUARDAR\">\n").toString();
    }

    private static String siteSettings(Client c) {
        String tp = c.tpls.stream().filter(s -> s[0].equals(c.tpl)).map(s -> s[1]).findFirst().orElse(c.logo);
        Map<String, String> f = c.forms.getOrDefault("ajustesweb", Map.of());
        return "<h2>{fa-cogs} Ajustes web</h2>\n<imagen_listado titulo=\"Plantilla: " + escapeAttr(c.tpl) + "\" img=\"" + escapeAttr(ApiServer.fileUrl(c, tp)) + "\" id=\"plantillas\"></imagen_listado>\n"
                + "<ul><li><a link=\"plantillas\">{fa-columns} PLANTILLAS</a></li><li><a link=\"fondosweb\">{fa-picture-o} FONDOS</a></li></ul>\n"
                + "<p>Redes: facebook/" + escape(f.getOrDefault("facebook", "")) + " - instagram/" + escape(f.getOrDefault("instagram", "")) + " - principal: "
                + escape(f.getOrDefault("red_principal", "facebook")) + " a las " + escape(f.getOrDefault("hora_redes", "18:00")) + "</p>\n"
                + "<button modal=\"ajustesweb\">{fa-share-alt} REDES SOCIALES</button>\n<p>Favicon del sitio</p>\n"
                + "<upload mod=\"favicon\" id=\"subirfavicon\" ar=\"" + escapeAttr(ApiServer.fileUrl(c, c.favicon)) + "\"></upload>\n"
                + "<li opciones=\"si\" modulo=\"anuncios&amp;interface=nuevo\">Nuevo anuncio del sitio<input type=\"text\" name=\"titulo\" value=\"\" placeholder=\"Título\"></li>\n";
    }

    private static String components(Client c) {
        StringBuilder b = new StringBuilder("<h2>{fa-puzzle-piece} Componentes</h2>\n");
        for (Item m : c.mods) {
            String tipo = m.inst ? "desinstalar" : "instalar";
            b.append("<textos data=\"tipo=").append(tipo).append("&amp;id=").append(escapeAttr(m.id)).append("&amp;archivo=").append(escapeAttr(m.id))
                    .append("&amp;mensaje=").append(escapeAttr((m.inst ? "DESINSTALAR " : "INSTALAR ") + m.title)).append("\" modulo=\"comapp\">")
                    .append(m.inst ? "{fa-check} " : "{fa-plus} ").append(escape(m.title)).append(m.inst ? " - instalado" : " - no instalado").append("</textos>\n");
        }
        return b.toString();
    }

    /** Markup for the modal editor: direct children are the form fields. */
    static String modal(Client c, String admin, String iface) {
        Item mod = ApiServer.find(c, admin);
        if (iface.equals("nuevo") && mod != null && c.mods.contains(mod)) return input("titulo", "", "Título");
        if (admin.equals("plantillas")) {
            StringBuilder b = new StringBuilder("<select name=\"textura\">");
            for (String[] tp : c.tpls) b.append("<option value=\"").append(escapeAttr(tp[0])).append('"').append(tp[0].equals(c.tpl) ? " selected" : "").append('>').append(escape(tp[0])).append("</option>");
            return b.append("</select>\n").toString();
        }
        Map<String, String> f = c.forms.getOrDefault(admin, Map.of());
        if (admin.equals("ajustesweb")) return input("facebook", f.get("facebook"), "Facebook") + input("instagram", f.get("instagram"), "Instagram")
                + "<hs id=\"hora_redes\" name=\"Hora de publicación\" value=\"" + escapeAttr(f.getOrDefault("hora_redes", "18:00")) + "\"></hs>\n"
                + choice("red_principal", null, f.getOrDefault("red_principal", "facebook"), "facebook", "Facebook", "instagram", "Instagram");
        return "<p>Sin formulario para " + escape(admin) + "</p>\n";
    }

    /** Dependent options for a category value. */
    static String subOptions(Client c, String value) {
        Object subs = c.cats.get(value);
        if (!(subs instanceof List)) return "<p>Sin opciones</p>";
        String saved = c.forms.getOrDefault("sitioweb", Map.of()).getOrDefault("subcategoria", "");
        StringBuilder b = new StringBuilder("<selectdos name=\"subcategoria\">");
        for (Object s : (List<?>) subs) b.append("<option value=\"").append(escapeAttr(s.toString())).append('"').append(s.equals(saved) ? " selected" : "").append('>').append(escape(s.toString())).append("</option>");
        return b.append("</selectdos>").toString();
    }

    /** The client's public site (or its preview): published records of installed, published modules. */
    static String site(Client c, Item rec, boolean preview) {
        Map<String, String> f = c.forms.getOrDefault("sitioweb", Map.of());
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>").append(escape(c.name))
                .append("</title></head><body style=\"background:url('").append(c.bg == null ? "" : escapeAttr(ApiServer.fileUrl(c, c.bg))).append("')\" class=\"")
                .append(escapeAttr(c.tpl)).append("\">\n<img src=\"").append(escapeAttr(ApiServer.fileUrl(c, c.logo))).append("\"><h1>").append(escape(c.name)).append("</h1><p>")
                .append(escape(f.getOrDefault("slogan", ""))).append("</p>\n").append(preview ? "<p>Vista previa - plantilla " + escape(c.tpl) + "</p>\n" : "");
        if (rec != null && rec.pub) {
            b.append("<h2>").append(escape(rec.title)).append("</h2>").append(rec.content);
            for (Media m : rec.imgs) b.append("<img src=\"").append(escapeAttr(ApiServer.fileUrl(c, m.file))).append("\">");
            for (Media m : rec.auds) b.append("<audio controls src=\"").append(escapeAttr(ApiServer.fileUrl(c, m.file))).append("\"></audio>");
            b.append("<p><a href=\"").append(ApiServer.HOST).append("sitio/").append(c.id).append("/\">Inicio</a></p>");
        } else {
            for (Item m : sorted(c.mods)) {
                if (!m.inst || !m.pub) continue;
                b.append("<h2>").append(escape(m.title)).append("</h2><ul>");
                for (Item r : m.recs) {
                    if (r.pub) b.append("<li><a href=\"").append(ApiServer.HOST).append("sitio/").append(c.id).append("/r/").append(r.id).append("\">").append(escape(r.title)).append("</a></li>");
                }
                b.append("</ul>\n");
            }
        }
        return b.append("</body></html>\n").toString();
    }

    static boolean hasImages(Item mod) { return mod.type.equals("noticia") || mod.type.equals("anuncio"); }

    private static List<Item> sorted(List<Item> l) {
        List<Item> s = new ArrayList<>(l);
        s.sort(Comparator.comparingInt(i -> i.pos));
        return s;
    }

    /** A selectdos of value, label pairs with the saved value selected; with ajax, choosing asks for dependent options. */
    private static String choice(String name, String ajax, String saved, String... options) {
        StringBuilder b = new StringBuilder("<selectdos name=\"" + name + "\"" + (ajax == null ? "" : " ajax=\"" + ajax + "\"") + ">");
        for (int i = 0; i < options.length; i += 2) {
            b.append("<option value=\"").append(escapeAttr(options[i])).append('"').append(options[i].equals(saved) ? " selected" : "").append('>').append(escape(options[i + 1])).append("</option>");
        }
        return b.append("</selectdos>\n").toString();
    }

    private static String input(String name, String value, String hint) {
        return "<input type=\"text\" name=\"" + name + "\" value=\"" + escapeAttr(value == null ? "" : value) + "\" placeholder=\"" + escapeAttr(hint) + "\">\n";
    }

    /** Attribute value escape. */
    static String escapeAttr(String s) { return escape(s).replace("\"", "&quot;"); }

    /** Text escape. */
    static String escape(String s) { return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"); }
}
