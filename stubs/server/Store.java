// Stand-in for the panel's API server: the state it keeps (accounts, clients, modules, records,
// stored files), loaded from seed.json and files/ beside this file, plus a minimal JSON reader.
package server;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Store {

    static final class Account { String email, pass, token, client; }

    static final class Media { String id, title, file; }

    /** A module (id = its key, records in recs) or a record of a module (numeric id). */
    static final class Item {
        String id, title, type, content = "", date = "";
        boolean pub, inst = true, running;
        int pos = 1;
        final List<Item> recs = new ArrayList<>();
        final List<Media> imgs = new ArrayList<>(), auds = new ArrayList<>();
    }

    static final class Client {
        String id, name, plan, until, logo, icon, favicon, thumb, bg, tpl, compiledOn;
        Account owner;
        int quotaMb, listeners, seq = 100;
        boolean compileAsked;
        final List<Item> mods = new ArrayList<>();
        final List<String[]> bgs = new ArrayList<>(), tpls = new ArrayList<>(), payments = new ArrayList<>(), tickets = new ArrayList<>();
        final Map<String, Map<String, String>> forms = new LinkedHashMap<>();
        final Map<String, Object> cats = new LinkedHashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();

        String next() { return String.valueOf(++seq); }

        /** Stores bytes under a new unique name and returns it. */
        String put(String name, byte[] data) {
            String n = next() + "_" + name.replaceAll("[^A-Za-z0-9._-]", "_");
            files.put(n, data);
            return n;
        }

        long used() { return files.values().stream().mapToLong(b -> b.length).sum(); }
    }

    final List<Account> accounts = new ArrayList<>();
    final Map<String, Client> clients = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    static Store load(Path dir) throws Exception {
        Map<String, Object> seed = (Map<String, Object>) new Json(Files.readString(dir.resolve("seed.json"))).value();
        Store s = new Store();
        for (Object o : (List<Object>) seed.get("cuentas")) {
            Map<String, Object> m = (Map<String, Object>) o;
            Account a = new Account();
            a.email = (String) m.get("email"); a.pass = (String) m.get("clave"); a.client = (String) m.get("cliente");
            s.accounts.add(a);
        }
        for (Object o : (List<Object>) seed.get("clientes")) {
            Map<String, Object> m = (Map<String, Object>) o;
            Client c = new Client();
            Path f = dir.resolve("files");
            c.id = str(m, "id"); c.name = str(m, "nombre"); c.plan = str(m, "plan"); c.until = str(m, "vence");
            c.quotaMb = num(m, "cuota_mb"); c.listeners = num(m, "oyentes");
            c.logo = keep(c, f, str(m, "logo"));
            c.icon = keep(c, f, str(m, "icono"));
            c.favicon = keep(c, f, str(m, "favicon"));
            c.thumb = keep(c, f, str(m, "miniatura"));
            for (Object b : (List<Object>) m.get("fondos")) {
                Map<String, Object> bm = (Map<String, Object>) b;
                String n = keep(c, f, str(bm, "archivo"));
                c.bgs.add(new String[]{n, String.valueOf(bm.get("borrable"))});
                if (str(bm, "archivo").equals(m.get("fondo"))) c.bg = n;
            }
            for (Object t : (List<Object>) m.get("plantillas")) {
                Map<String, Object> tm = (Map<String, Object>) t;
                c.tpls.add(new String[]{str(tm, "nombre"), keep(c, f, str(tm, "archivo"))});
            }
            c.tpl = str(m, "plantilla");
            c.cats.putAll((Map<String, Object>) m.get("categorias"));
            ((Map<String, Object>) m.get("formularios")).forEach((k, v) -> {
                Map<String, String> form = new LinkedHashMap<>();
                ((Map<String, Object>) v).forEach((fk, fv) -> form.put(fk, String.valueOf(fv)));
                c.forms.put(k, form);
            });
            for (Object p : (List<Object>) m.get("pagos")) {
                Map<String, Object> pm = (Map<String, Object>) p;
                c.payments.add(new String[]{str(pm, "fecha"), str(pm, "detalle"), str(pm, "monto")});
            }
            for (Object mo : (List<Object>) m.get("modulos")) {
                Item mod = item((Map<String, Object>) mo, str((Map<String, Object>) mo, "id"));
                for (Object r : (List<Object>) ((Map<String, Object>) mo).get("registros")) {
                    Map<String, Object> rm = (Map<String, Object>) r;
                    Item rec = item(rm, c.next());
                    rec.type = mod.type;
                    rec.running = Boolean.TRUE.equals(rm.get("activo"));
                    for (String k : new String[]{"imagenes", "audios"}) {
                        for (Object fn : (List<Object>) rm.getOrDefault(k, List.of())) {
                            Media md = new Media();
                            md.id = c.next();
                            md.title = ((String) fn).replaceAll("\\.\\w+$", "");
                            md.file = keep(c, f, (String) fn);
                            (k.equals("audios") ? rec.auds : rec.imgs).add(md);
                        }
                    }
                    mod.recs.add(rec);
                }
                c.mods.add(mod);
            }
            s.clients.put(c.id, c);
        }
        for (Account a : s.accounts) s.clients.get(a.client).owner = a;
        return s;
    }

    private static String keep(Client c, Path f, String name) throws java.io.IOException {
        return c.put(name, Files.readAllBytes(f.resolve(name)));
    }

    private static Item item(Map<String, Object> m, String id) {
        Item it = new Item();
        it.id = id; it.title = str(m, "titulo"); it.type = str(m, "tipo");
        it.content = m.containsKey("contenido") ? str(m, "contenido") : "";
        it.date = m.containsKey("fecha") ? str(m, "fecha") : "";
        it.pub = Boolean.TRUE.equals(m.get("pub"));
        it.pos = num(m, "pos");
        return it;
    }

    private static String str(Map<String, Object> m, String k) { return (String) m.get(k); }

    private static int num(Map<String, Object> m, String k) { return ((Number) m.get(k)).intValue(); }

    /** Reads JSON text into Map / List / String / Double / Boolean / null. */
    static final class Json {
        private final String s;
        private int i;

        Json(String s) { this.s = s; }

        Object value() {
            ws();
            char ch = s.charAt(i);
            if (ch == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                i++;
                while (ws() != '}') {
                    String k = (String) value();
                    ws(); i++; // ':'
                    m.put(k, value());
                    if (ws() == ',') i++;
                }
                i++;
                return m;
            }
            if (ch == '[') {
                List<Object> l = new ArrayList<>();
                i++;
                while (ws() != ']') {
                    l.add(value());
                    if (ws() == ',') i++;
                }
                i++;
                return l;
            }
            if (ch == '"') {
                StringBuilder b = new StringBuilder();
                for (i++; s.charAt(i) != '"'; i++) {
                    char c = s.charAt(i);
                    if (c == '\\') {
                        c = s.charAt(++i);
                        if (c == 'u') { c = (char) Integer.parseInt(s.substring(i + 1, i + 5), 16); i += 4; }
                        else if (c == 'n') c = '\n';
                        else if (c == 't') c = '\t';
                    }
                    b.append(c);
                }
                i++;
                return b.toString();
            }
            int st = i;
            while (i < s.length() && ",}] \n\r\t".indexOf(s.charAt(i)) < 0) i++;
            String w = s.substring(st, i);
            return w.equals("true") ? Boolean.TRUE : w.equals("false") ? Boolean.FALSE : w.equals("null") ? null : (Object) Double.valueOf(w);
        }

        private char ws() {
            while (Character.isWhitespace(s.charAt(i))) i++;
            return s.charAt(i);
        }
    }
}
