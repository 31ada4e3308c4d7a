// Stand-in for the panel's API server (R.string.radioinfo_api), on 127.0.0.1:8765 with base path /api/v1/.
// It also serves the other hosts the app names, under paths of its own: stored files (/files/...), stream
// stats (/radio/<client>/stats), video metadata (/api/media/...), preview page (/api/uid/) and client site
// (/sitio/<client>/). Every reply is computed from the request and the state in Store (seeded from seed.json).
// Also the video embed page (/embed/<id>) that VideoPlay loads.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

import server.Store.Client;
import server.Store.Item;
import server.Store.Media;

public final class ApiServer {

    public static final int PORT = 8765;
    public static final String HOST = "http://127.0.0.1:" + PORT + "/";
    public static final String BASE = HOST + "api/v1/";

    private static ApiServer running;
    /** The state of a stopped server, taken up again by the next start (as a real server keeps its data). */
    private static Store kept;

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Path dir;
    /** Stops this server; the JVM-wide handle names the server that is live. */
    private final AutoCloseable handle;
    Store store;

    private ApiServer(Path dir) throws Exception {
        this.dir = dir;
        store = Store.load(dir);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
        // JVM-wide handle, so a copy of this class in another class loader (a new Robolectric sandbox) can free the port.
        handle = () -> {
            http.stop(0);
            pool.shutdownNow();
        };
        System.getProperties().put("apiserver.stop", handle);
    }

    public static void main(String[] args) throws Exception {
        if (args.length > 0) System.setProperty("apiserver.dir", args[0]);
        start();
        System.out.println("API en " + BASE + " (Ctrl+C para detener)");
        Thread.currentThread().join();
    }

    /** Starts the server once; later calls return the running instance, unless a copy in another class loader has replaced it. */
    public static synchronized ApiServer start() {
        if (running == null || System.getProperties().get("apiserver.stop") != running.handle) {
            try {
                stop();
                running = new ApiServer(findDir());
                if (kept != null) running.store = kept;
                kept = null;
            } catch (Exception e) {
                throw new IllegalStateException("No se pudo iniciar el servidor", e);
            }
        }
        return running;
    }

    /** Stops the server, also one started by a copy of this class in another class loader. */
    public static synchronized void stop() {
        if (running != null) kept = running.store;
        Object h = System.getProperties().remove("apiserver.stop");
        try {
            if (h instanceof AutoCloseable) ((AutoCloseable) h).close();
        } catch (Exception ignored) {
            // already stopped
        }
        running = null;
    }

    /** Reloads the seed, dropping every change. */
    public synchronized void reset() {
        try {
            store = Store.load(dir);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Path findDir() {
        String p = System.getProperty("apiserver.dir");
        for (String d : p != null ? new String[]{p} : new String[]{"stubs/server", "main/stubs/server", "../stubs/server"}) {
            if (Files.exists(Path.of(d, "seed.json"))) return Path.of(d);
        }
        throw new IllegalStateException("seed.json no encontrado (use -Dapiserver.dir=...)");
    }

    // ---------------------------------------------------------------- transport

    record Reply(int code, String type, byte[] data) {
        static Reply json(String s) { return new Reply(200, "application/json; charset=utf-8", s.getBytes(StandardCharsets.UTF_8)); }
        static Reply html(String s) { return new Reply(200, "text/html; charset=utf-8", s.getBytes(StandardCharsets.UTF_8)); }
        static Reply err(int code, String msg) { return new Reply(code, "application/json; charset=utf-8", obj("mensaje", msg, "message", msg, "error", "1").getBytes(StandardCharsets.UTF_8)); }
    }

    private void handle(HttpExchange x) throws IOException {
        Reply r;
        try {
            byte[] body = x.getRequestBody().readAllBytes();
            synchronized (this) {
                r = route(x, body);
            }
        } catch (RuntimeException e) {
            r = Reply.err(500, "Error interno: " + e);
        }
        byte[] data = r.data;
        int code = r.code;
        String range = x.getRequestHeaders().getFirst("Range");
        if (code == 200 && range != null && range.startsWith("bytes=") && x.getRequestURI().getPath().startsWith("/files/")) {
            String[] ab = range.substring(6).split("-", -1);
            int a = ab[0].isEmpty() ? Math.max(0, data.length - Integer.parseInt(ab[1])) : Integer.parseInt(ab[0]);
            int b = ab[0].isEmpty() || ab[1].isEmpty() ? data.length - 1 : Math.min(data.length - 1, Integer.parseInt(ab[1]));
            x.getResponseHeaders().set("Content-Range", "bytes " + a + "-" + b + "/" + data.length);
            data = Arrays.copyOfRange(data, Math.min(a, data.length), Math.max(a, b + 1));
            code = 206;
        }
        x.getResponseHeaders().set("Content-Type", r.type);
        x.getResponseHeaders().set("Accept-Ranges", "bytes");
        boolean head = x.getRequestMethod().equals("HEAD");
        x.sendResponseHeaders(code, head || data.length == 0 ? -1 : data.length);
        try (OutputStream o = x.getResponseBody()) {
            if (!head) o.write(data);
        }
    }

    private Reply route(HttpExchange x, byte[] body) {
        String path = x.getRequestURI().getPath();
        Map<String, String> q = form(x.getRequestURI().getRawQuery());
        String[] p = path.split("/");
        if (path.startsWith("/api/v1")) return api(x, q, body);
        Client c = p.length > 2 ? store.clients.get(p[2]) : null;
        if (path.startsWith("/files/") && c != null && p.length > 3 && c.files.containsKey(p[3])) {
            String n = p[3];
            String type = n.endsWith(".png") ? "image/png" : n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg"
                    : n.endsWith(".wav") ? "audio/wav" : n.endsWith(".mp3") ? "audio/mpeg" : "application/octet-stream";
            return new Reply(200, type, c.files.get(n));
        }
        if (path.startsWith("/radio/") && c != null && path.endsWith("/stats")) {
            Item on = c.mods.stream().flatMap(m -> m.recs.stream()).filter(r -> r.running).findFirst().orElse(null);
            return Reply.json(on == null ? obj("streamstatus", "0", "servergenre", "", "currentlisteners", "0")
                    : obj("streamstatus", "1", "servergenre", "autodj", "currentlisteners", String.valueOf(c.listeners), "songtitle", on.title));
        }
        if (path.startsWith("/api/media/")) {
            String id = q.containsKey("v") ? q.get("v") : q.getOrDefault("id", "");
            if (id.isEmpty()) return Reply.err(404, "Video no encontrado");
            Client any = store.clients.values().iterator().next();
            String thumb = fileUrl(any, any.thumb);
            String media = any.mods.stream().flatMap(m -> m.recs.stream()).flatMap(r -> r.auds.stream()).map(a -> fileUrl(any, a.file)).findFirst().orElse("");
            return Reply.json(obj("title", "Video " + id.replaceAll(".*[/=]", ""), "thumbnail_url", thumb, "video", media));
        }
        if (path.startsWith("/embed/")) {
            String id = path.substring(7);
            Client any = store.clients.values().iterator().next();
            String media = any.mods.stream().flatMap(m -> m.recs.stream()).flatMap(r -> r.auds.stream()).map(a -> fileUrl(any, a.file)).findFirst().orElse("");
            if (id.isEmpty() || media.isEmpty()) return new Reply(404, "text/html; charset=utf-8", "<h1>Video no disponible</h1>".getBytes(StandardCharsets.UTF_8));
            return Reply.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Video " + Pages.escape(id) + "</title></head><body style=\"margin:0;background:#000\">"
                    + "<video controls" + (q.containsKey("autoplay") ? " autoplay" : "") + " style=\"width:100%;height:100%\" src=\"" + Pages.escapeAttr(media) + "\"></video></body></html>\n");
        }
        if (path.startsWith("/api/uid/")) {
            Client pc = store.clients.get(q.getOrDefault("id", ""));
            return pc == null ? new Reply(404, "text/html; charset=utf-8", "<h1>404</h1>".getBytes()) : Reply.html(Pages.site(pc, null, true));
        }
        if (path.startsWith("/sitio/") && c != null) {
            return Reply.html(Pages.site(c, p.length > 4 ? find(c, p[4]) : null, false));
        }
        return new Reply(404, "text/html; charset=utf-8", "<h1>404</h1>".getBytes());
    }

    // ---------------------------------------------------------------- panel API

    private Reply api(HttpExchange x, Map<String, String> q, byte[] body) {
        String ct = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
        boolean post = x.getRequestMethod().equals("POST");
        Map<String, String> f = new LinkedHashMap<>();
        Map<String, Object> parts = ct.startsWith("multipart/form-data") ? multipart(body, ct, f) : null;
        if (parts == null && post) f = form(new String(body, StandardCharsets.UTF_8));
        if (post && "enviar".equals(f.get("app")) && !q.containsKey("admin")) return login(f);
        String tok = x.getRequestHeaders().getFirst("token"), cid = x.getRequestHeaders().getFirst("clienteid");
        if (tok == null) tok = f.get("token");
        if (cid == null) cid = f.get("clienteid");
        Client c = auth(tok, cid);
        String admin = q.getOrDefault("admin", ""), iface = q.getOrDefault("interface", "");
        boolean page = post ? f.containsKey("ajax") || f.containsKey("mostrar_opciones_ID")
                : !admin.equals("disco") && !iface.startsWith("index_imagenes") && !iface.startsWith("index_audios");
        if (c == null) return page ? Reply.html("<login></login>") : Reply.json(obj("token_error", "Token de acceso no válido"));
        if (parts != null) return upload(c, f, parts);
        if (!post) return get(c, admin, iface, q);
        return Reply.json(postAction(c, admin, iface, f));
    }

    private Reply login(Map<String, String> f) {
        for (Store.Account a : store.accounts) {
            if (a.email.equalsIgnoreCase(f.getOrDefault("email", "")) && a.pass.equals(f.get("password"))) {
                if (a.token == null) a.token = UUID.randomUUID().toString().replace("-", "");
                Client c = store.clients.get(a.client);
                return Reply.json("{\"api\":[" + obj("acceso", "true", "token", a.token, "cliente", c.name, "id", c.id,
                        "url", HOST + "sitio/" + c.id + "/", "email", a.email) + "]}");
            }
        }
        return Reply.json("{\"api\":[" + obj("acceso", "false", "token", "", "cliente", "", "id", "", "url", "",
                "email", f.getOrDefault("email", "")) + "]}");
    }

    private Client auth(String tok, String cid) {
        for (Store.Account a : store.accounts) {
            if (a.token != null && a.token.equals(tok) && a.client.equals(cid)) return store.clients.get(cid);
        }
        return null;
    }

    private Reply get(Client c, String admin, String iface, Map<String, String> q) {
        if (admin.equals("disco")) {
            long used = c.used(), quota = c.quotaMb * 1048576L;
            return Reply.json(obj("disco", (used * 100 / quota) + "%", "megas",
                    String.format("<b>%.2f MB</b> de %d MB", used / 1048576.0, c.quotaMb), "nombre", c.name));
        }
        if (iface.startsWith("index_imagenes") || iface.startsWith("index_audios")) {
            Item r = find(c, lastPart(iface));
            boolean img = iface.startsWith("index_imagenes");
            List<Media> l = r == null ? List.of() : img ? r.imgs : r.auds;
            if (l.isEmpty()) return Reply.json("{\"api\":null}");
            List<String> rows = new ArrayList<>();
            for (int i = 0; i < l.size(); i++) {
                Media m = l.get(i);
                rows.add(img ? obj("id", m.id, "num", String.valueOf(i + 1), "key", m.id, "ips", fileUrl(c, m.file))
                        : obj("titulo", m.title, "id", m.id, "ips", fileUrl(c, m.file)));
            }
            return Reply.json("{\"api\":[" + String.join(",", rows) + "]}");
        }
        return Reply.html(Pages.page(c, admin, iface, q));
    }

    // ---------------------------------------------------------------- uploads

    private Reply upload(Client c, Map<String, String> f, Map<String, Object> parts) {
        String admin = f.getOrDefault("admin", ""), ids = f.getOrDefault("ids", "");
        String field = parts.containsKey("subir_audios") ? "subir_audios" : "subir_archivos";
        Object[] file = (Object[]) parts.get(field);
        if (file == null) return Reply.err(400, "Falta el archivo");
        byte[] data = (byte[]) file[1];
        if (c.used() + data.length > c.quotaMb * 1048576L) return Reply.err(413, "Espacio en disco insuficiente");
        String name = c.put((String) file[0], data), url = fileUrl(c, name), msg = "Archivo Cargado";
        if (admin.equals("logo")) c.logo = name;
        else if (ids.equals("subiricono")) c.icon = name;
        else if (admin.equals("editor")) msg = "editor";
        else if (admin.equals("favicon")) { c.favicon = name; msg = "unica"; }
        else if (admin.equals("fondosweb")) c.bgs.add(new String[]{name, "true"});
        else {
            Item r = find(c, admin.contains("/") ? lastPart(admin) : lastPart(ids));
            if (r == null) {
                c.files.remove(name);
                return Reply.err(404, "Registro no encontrado");
            }
            Media m = new Media();
            m.id = c.next();
            m.title = ((String) file[0]).replaceAll("\\.\\w+$", "");
            m.file = name;
            (field.equals("subir_audios") || admin.equals("audio") || admin.equals("autodj") ? r.auds : r.imgs).add(m);
        }
        return Reply.json(obj("archivo", url, "message", msg, "mensaje", "Archivo Cargado"));
    }

    // ---------------------------------------------------------------- POST actions

    private String postAction(Client c, String admin, String iface, Map<String, String> f) {
        if (f.containsKey("ajax")) return Pages.modal(c, admin, iface);
        if (f.containsKey("mostrar_opciones_ID")) return Pages.subOptions(c, f.get("mostrar_opciones_ID"));
        if (f.containsKey("ordenar_registros") || f.containsKey("ordenar_ips")) {
            List<String> ids = new ArrayList<>();
            for (String s : f.getOrDefault("item", "").split(",")) if (!s.isBlank()) ids.add(s.trim());
            boolean ok = reorder(c.mods, ids, i -> i.id);
            for (Item m : c.mods) {
                ok = ok || reorder(m.recs, ids, i -> i.id);
                for (Item r : m.recs) ok = ok || reorder(r.imgs, ids, i -> i.id) || reorder(r.auds, ids, i -> i.id);
            }
            return ok ? obj("mensaje", "Orden guardado") : obj("mensaje", "No hay registros para ordenar", "error", "1");
        }
        if (f.containsKey("anuncios_posiciones")) {
            Item it = find(c, f.getOrDefault("id", ""));
            int pos = parseInt(f.get("posicion"));
            if (it == null || pos < 1 || pos > 7) return obj("mensaje", "Posición no válida", "error", "1");
            it.pos = pos;
            return obj("mensaje", "Posición " + pos + " asignada a " + it.title);
        }
        if (f.containsKey("publicar") || f.containsKey("despublicar")) {
            boolean pub = f.containsKey("publicar");
            Item it = find(c, pub ? f.get("publicar") : f.get("despublicar"));
            if (it == null) return obj("mensaje", "Registro no encontrado", "error", "1");
            it.pub = pub;
            return obj("mensaje", (pub ? "Publicado: " : "Despublicado: ") + it.title);
        }
        if (f.containsKey("textura")) {
            String t = f.get("textura");
            if (admin.equals("plantillas") && c.tpls.stream().anyMatch(s -> s[0].equals(t))) c.tpl = t;
            else if (admin.equals("fondosweb") && c.bgs.stream().anyMatch(s -> s[0].equals(t))) c.bg = t;
            else return obj("mensaje", "Opción no encontrada", "error", "1");
            return obj("mensaje", admin.equals("plantillas") ? "Plantilla cambiada" : "Fondo cambiado", "enlace", admin);
        }
        if (f.containsKey("tipo")) return action(c, admin, f.get("tipo"), f);
        return save(c, admin, iface, f);
    }

    private String action(Client c, String admin, String tipo, Map<String, String> f) {
        String id = f.getOrDefault("id", "");
        Item it = find(c, id);
        switch (tipo) {
            case "eliminar_imagen":
            case "eliminar_audio":
                for (Item m : c.mods) for (Item r : m.recs) for (List<Media> l : List.of(r.imgs, r.auds)) {
                    for (Media md : l) if (md.id.equals(id)) {
                        l.remove(md);
                        c.files.remove(md.file);
                        return obj("mensaje", tipo.equals("eliminar_imagen") ? "Imagen eliminada" : "Audio eliminado");
                    }
                }
                return obj("mensaje", "Archivo no encontrado", "error", "1");
            case "eliminar": {
                String n = f.getOrDefault("archivo", "");
                for (String[] b : c.bgs) if (b[0].equals(n) && b[1].equals("true")) {
                    c.bgs.remove(b);
                    c.files.remove(n);
                    if (n.equals(c.bg)) c.bg = c.bgs.isEmpty() ? null : c.bgs.get(0)[0];
                    return obj("mensaje", "Fondo eliminado");
                }
                return obj("mensaje", "Este fondo no se puede eliminar", "error", "1");
            }
            case "eliminar_registro":
            case "duplicar":
                for (Item m : c.mods) if (m.recs.contains(it)) {
                    if (tipo.equals("eliminar_registro")) {
                        m.recs.remove(it);
                        for (Media md : it.imgs) c.files.remove(md.file);
                        for (Media md : it.auds) c.files.remove(md.file);
                        return obj("mensaje", "Registro eliminado: " + it.title);
                    }
                    Item d = new Item();
                    d.id = c.next(); d.title = it.title + " (copia)"; d.type = it.type; d.content = it.content;
                    d.pos = it.pos; d.date = LocalDate.now().toString();
                    m.recs.add(m.recs.indexOf(it) + 1, d);
                    return obj("mensaje", "Registro duplicado: " + d.title);
                }
                return obj("mensaje", "Registro no encontrado", "error", "1");
            case "instalar":
            case "desinstalar":
                if (it == null || !c.mods.contains(it)) return obj("mensaje", "Componente no encontrado", "error", "1");
                it.inst = tipo.equals("instalar");
                return obj("mensaje", it.title + (it.inst ? " instalado" : " desinstalado"));
            case "iniciar_proceso":
            case "detener_autodj":
                if (it == null || c.mods.contains(it)) return obj("mensaje", "Lista no encontrada", "error", "1");
                if (tipo.equals("iniciar_proceso") && it.auds.isEmpty()) return obj("mensaje", "La lista no tiene audios", "error", "1");
                for (Item m : c.mods) for (Item r : m.recs) r.running = false;
                it.running = tipo.equals("iniciar_proceso");
                return obj("mensaje", (it.running ? "Auto DJ iniciado: " : "Auto DJ detenido: ") + it.title);
            case "procesar":
                if (it == null || it.auds.isEmpty()) return obj("mensaje", "Audio no disponible", "error", "1");
                return obj("audio", fileUrl(c, it.auds.get(0).file));
            case "crear_app":
                c.compileAsked = true;
                c.compiledOn = null;
                return obj("mensaje", "Creando la app Android...", "enlace", "android");
            case "compilar":
                if (!c.compileAsked) return obj("mensaje", "No hay app pendiente", "error", "1");
                c.compileAsked = false;
                c.compiledOn = LocalDate.now().toString();
                return obj("mensaje", "App Creada Correctamente.");
            case "renovar_plan":
                c.until = LocalDate.parse(c.until).plusDays(30).toString();
                c.payments.add(new String[]{LocalDate.now().toString(), c.plan + " (30 días)", "10 USD"});
                return obj("mensaje", "Plan renovado hasta " + c.until, "enlace", "planes");
            default:
                return obj("mensaje", "Acción no disponible: " + tipo, "error", "1");
        }
    }

    /** Form saves (modal forms and inline forms). */
    private String save(Client c, String admin, String iface, Map<String, String> f) {
        String title = f.getOrDefault("titulo", "").trim();
        Item mod = find(c, admin);
        if (iface.equals("nuevo") && mod != null && c.mods.contains(mod)) {
            if (title.isEmpty()) return obj("mensaje", "Escriba un título", "error", "1");
            Item r = new Item();
            r.id = c.next(); r.title = title; r.type = mod.type; r.content = f.getOrDefault("contenido", "");
            r.date = LocalDate.now().toString();
            mod.recs.add(0, r);
            String tipo = mod.type.equals("anuncio") ? "SIMPLE" : "MULTIPLES";
            return Pages.hasImages(mod) ? obj("mensaje", "Registro creado", "enlace", mod.id, "actividad", r.id + "=" + mod.id + "=" + tipo, "id", r.id,
                    "tipo", tipo) : obj("mensaje", "Registro creado", "enlace", mod.id);
        }
        if (iface.startsWith("index_")) {
            Item it = find(c, lastPart(iface));
            if (it == null) return obj("mensaje", "Registro no encontrado", "error", "1");
            if (!title.isEmpty()) it.title = title;
            if (f.containsKey("contenido")) it.content = f.get("contenido");
            return obj("mensaje", "Cambios guardados", "enlace", c.mods.contains(it) ? "modulos" : admin);
        }
        if (admin.equals("soporte")) {
            if (f.getOrDefault("asunto", "").isBlank()) return obj("mensaje", "Escriba el asunto", "error", "1");
            c.tickets.add(new String[]{LocalDate.now().toString(), f.get("asunto"), f.getOrDefault("mensaje", "")});
            // The receipt comes back as markup to show (the form's "html" reply).
            return obj("mensaje", "Mensaje enviado, le responderemos pronto", "html", "<h2>{fa-ticket} Mensaje enviado</h2>\n<p>" + Pages.escape(f.get("asunto"))
                    + "</p>\n<p>Tickets abiertos: " + c.tickets.size() + "</p>\n<button link=\"soporte\">{fa-arrow-left} VOLVER</button>\n");
        }
        if (admin.equals("usuario")) {
            Store.Account a = c.owner;
            if (!f.getOrDefault("usuario_nombre", "").isBlank()) c.name = f.get("usuario_nombre").trim();
            if (f.getOrDefault("correo", "").contains("@")) a.email = f.get("correo").trim();
            if (!f.getOrDefault("clave", "").isEmpty()) a.pass = f.get("clave");
            return obj("mensaje", "Datos de usuario guardados");
        }
        if (admin.isEmpty() || admin.equals("null")) return obj("mensaje", "Formulario sin destino", "error", "1");
        Map<String, String> form = c.forms.computeIfAbsent(admin, k -> new LinkedHashMap<>());
        f.forEach((k, v) -> { if (!k.isEmpty() && !k.equals("token") && !k.equals("clienteid")) form.put(k, v); });
        return obj("mensaje", "Datos guardados correctamente");
    }

    // ---------------------------------------------------------------- helpers

    /** Puts the listed items (by id) back into the slots they held, in the given order. */
    static <T> boolean reorder(List<T> list, List<String> ids, Function<T, String> key) {
        List<Integer> slots = new ArrayList<>();
        List<T> picked = new ArrayList<>();
        for (String id : ids) {
            for (int i = 0; i < list.size(); i++) {
                if (key.apply(list.get(i)).equals(id) && !slots.contains(i)) { slots.add(i); picked.add(list.get(i)); }
            }
        }
        Collections.sort(slots);
        for (int k = 0; k < slots.size(); k++) list.set(slots.get(k), picked.get(k));
        return !picked.isEmpty();
    }

    /** A module by key or a record by id. */
    static Item find(Client c, String id) {
        for (Item m : c.mods) {
            if (m.id.equals(id)) return m;
            for (Item r : m.recs) if (r.id.equals(id)) return r;
        }
        return null;
    }

    static String lastPart(String s) {
        String[] p = s.split("/");
        return p.length == 0 ? "" : p[p.length - 1];
    }

    static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    static String fileUrl(Client c, String name) { return HOST + "files/" + c.id + "/" + name; }

    /** A JSON object of string values from key, value pairs. */
    static String obj(String... kv) {
        StringBuilder b = new StringBuilder("{");
        for (int i = 0; i < kv.length; i += 2) b.append(i > 0 ? "," : "").append(quote(kv[i])).append(':').append(quote(kv[i + 1]));
        return b.append('}').toString();
    }

    static String quote(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char ch : s.toCharArray()) {
            if (ch == '"' || ch == '\\') b.append('\\').append(ch);
            else if (ch < 0x20) b.append(String.format("\\u%04x", (int) ch));
            else b.append(ch);
        }
        return b.append('"').toString();
    }

    static Map<String, String> form(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null) return m;
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int e = kv.indexOf('=');
            m.put(dec(e < 0 ? kv : kv.substring(0, e)), e < 0 ? "" : dec(kv.substring(e + 1)));
        }
        return m;
    }

    private static String dec(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    /** Parses multipart/form-data: text fields go into f, files are returned as name -> {filename, bytes}. */
    private static Map<String, Object> multipart(byte[] body, String ct, Map<String, String> f) {
        Map<String, Object> files = new LinkedHashMap<>();
        String bnd = "--" + ct.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote(bnd))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h), val = part.substring(h + 4);
            if (val.endsWith("\r\n")) val = val.substring(0, val.length() - 2);
            String name = head.replaceAll("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
            byte[] data = val.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=\"")) {
                files.put(name, new Object[]{new String(head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1")
                        .getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8), data});
            } else {
                f.put(name, new String(data, StandardCharsets.UTF_8));
            }
        }
        return files;
    }
}
