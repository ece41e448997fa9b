/*
 * STAND-IN for the GaltaNor store's server, which cannot be had: a JDK-only HTTPS server for what the app's GaltaNorApi
 * declares (https://store.example/api/mobile/v1/..., same on appstore.example and shop.example), the downloader's
 * acquisitions (/apk-downloader/acquisitions) and artifact downloads. Every answer is computed from data/*.json and from
 * what clients posted while it runs: paging, search, byte ranges, acquisitions that get ready over polls, update checks
 * comparing the posted version codes, reviews and accounts kept in memory.
 * Artifacts are tiny real packages made with aapt at start (manifest only, unsigned; cached in $TMPDIR/galtanor-stub);
 * an XAPK is a zip of manifest.json + base.apk + one config split per ABI. Images are generated placeholder PNGs.
 * Its sign-in is a plain stand-in: passwords and bearer tokens in memory; verification/reset codes are not mailed but
 * printed and answered at GET /_stub/mail?email=...; GET /_stub/requests lists the requests served; after
 * GET /_stub/fail?path=/api/mobile/v1/bootstrap&times=1 that many of the path's next requests answer 503 (for tests; times=0 ends it).
 * POST /_stub/self-update {"version_code":..,"min_sdk":..,"signer":..,"sha256":..} sets the release it offers (for tests).
 * Run from the repository root (port 443 needs root):  java stubs/store-server/StoreServer.java [port [address]]
 * TLS key: tls/server.p12 (tls/make-cert.sh). Tests start it with src/test/java/com/galtanor/store/StubServer.kt.
 */
import com.sun.net.httpserver.*;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Function;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.imageio.ImageIO;
import javax.net.ssl.*;

@SuppressWarnings("unchecked")
public class StoreServer {
    static final String SITE = "https://store.example", API = "/api/mobile/v1/";
    static final Path HOME = Path.of("stubs/store-server"), CACHE = Path.of(System.getProperty("java.io.tmpdir"), "galtanor-stub");
    static J store, catalog;
    static final Map<String, J> apps = new LinkedHashMap<>(), accounts = new ConcurrentHashMap<>(),
        acquisitions = new ConcurrentHashMap<>();
    static final Map<Long, Art> arts = new ConcurrentHashMap<>();
    static final Map<String, List<J>> reviews = new ConcurrentHashMap<>();
    static final Map<String, J> reviewed = new ConcurrentHashMap<>();
    static final Map<String, String> tokens = new ConcurrentHashMap<>(), mail = new ConcurrentHashMap<>();
    static final Map<String, Integer> checks = new ConcurrentHashMap<>();
    static final List<String> requests = new CopyOnWriteArrayList<>();
    /** Package and time of each artifact download served (the "24h" collections rank by them). */
    static final List<Map.Entry<String, Long>> served = new CopyOnWriteArrayList<>();
    /** Request path -> how many of its next requests fail with 503 (set by a test at GET /_stub/fail). */
    static final Map<String, AtomicLong> failing = new ConcurrentHashMap<>();
    static final Map<Pattern, Handler> routes = new LinkedHashMap<>();
    static final SecureRandom random = new SecureRandom();
    static final AtomicLong reviewIds = new AtomicLong();
    static Art selfUpdate;

    /** One downloadable file; id = release id * 10 + 1 (APK) or 2 (XAPK). */
    record Art(long id, String pkg, String type, String version, long code, List<String> abis, Path file, String sha256) {
        long size() { return file.toFile().length(); }
    }

    /** A JSON object. */
    static class J extends LinkedHashMap<String, Object> {
        J() {}
        J(Map<String, Object> m) { super(m); }
    }

    interface Handler { Object handle(Req r, Matcher m) throws Exception; }

    /** An error answer: {message, errors?} with its status. */
    static class Fail extends RuntimeException {
        final int code; final Object body;
        Fail(int code, Object body) { this.code = code; this.body = body instanceof String ? map("message", body) : body; }
    }

    public static void main(String[] args) throws Exception {
        store = (J) parse(Files.readString(HOME.resolve("data/store.json")));
        catalog = (J) parse(Files.readString(HOME.resolve("data/catalog.json")));
        for (J a : maps(catalog, "apps")) apps.put(str(a, "package"), a);
        for (J r : maps(catalog, "reviews")) addReview(str(r, "package"), r, null);
        for (J a : maps(store, "accounts")) accounts.put(str(a, "email"), a);
        makeArtifacts();
        routes();
        char[] pass = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(HOME.resolve("tls/server.p12"))) { ks.load(in, pass); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(ks, pass);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 443;
        String address = args.length > 1 ? args[1] : "127.0.0.1";
        HttpsServer server = HttpsServer.create(new InetSocketAddress(address, port), 64);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", StoreServer::serve);
        server.start();
        System.out.println("store stub ready on " + address + ":" + port + " (" + apps.size() + " apps, " + arts.size() + " artifacts)");
    }

    // ---------------------------------------------------------------- routes

    static void route(String method, String path, Handler h) {
        routes.put(Pattern.compile("(?:" + method + ") " + (path.startsWith("/") ? path : API + path)), h);
    }

    static void routes() {
        String app = "apps/([A-Za-z0-9._]+)";
        route("GET", "bootstrap", (r, m) -> data(bootstrap()));
        route("GET", "search", (r, m) -> data(cards(search(r.q("q", "")))));
        route("GET", "apps", (r, m) -> page(cards(browse(r.q("kind", null))), r, null));
        route("GET", "collections/([^/]+)", (r, m) -> page(cards(collection(m.group(1))), r, null));
        route("GET", app, (r, m) -> data(detail(app(m.group(1)))));
        route("GET", app + "/versions", (r, m) -> data(versions(app(m.group(1)))));
        route("GET", app + "/reviews", (r, m) -> reviewPage(app(m.group(1)), r));
        route("POST", app + "/reviews", (r, m) -> data(postReview(app(m.group(1)), r)));
        route("GET|POST", app + "/artifacts/(\\d+)/download", (r, m) -> download(r, m.group(1), Long.parseLong(m.group(2))));
        route("POST", "auth/login", (r, m) -> login(r.json()));
        route("POST", "auth/register", (r, m) -> register(r.json()));
        route("POST", "auth/verify", (r, m) -> verify(r));
        route("POST", "auth/resend", (r, m) -> sendCode(str(r.user(), "email")));
        route("POST", "auth/forgot", (r, m) -> forgot(r.json()));
        route("POST", "auth/reset", (r, m) -> reset(r.json()));
        route("GET", "auth/me", (r, m) -> data(profile(r.user())));
        route("POST", "auth/logout", (r, m) -> map("message", tokens.remove(r.token(), str(r.user(), "email")) ? "Logged out." : ""));
        route("POST", "contact", (r, m) -> contact(r.json()));
        route("POST", "updates", (r, m) -> data(updates(r.json())));
        route("POST", "updates/acquire", (r, m) -> updateAcquire(r.json()));
        route("GET", "self-update", (r, m) -> data(selfUpdateInfo()));
        route("GET", "self-update/files/([0-9a-f]{64})", (r, m) -> m.group(1).equals(selfUpdate.sha256) ? sendFile(r, selfUpdate) : fail(404, "No such file."));
        route("POST", "/apk-downloader/acquisitions", (r, m) -> acquire(r));
        route("GET", "/apk-downloader/acquisitions/([0-9a-f]+)", (r, m) -> poll(m.group(1)));
        route("GET", "/media/([a-z]+)/([A-Za-z0-9._/-]+)\\.png", (r, m) -> r.send(200, "image/png", png(m.group(1), m.group(2)), 0, -1));
        route("GET", "/_stub/requests", (r, m) -> r.send(200, "text/plain", String.join("\n", requests)));
        route("GET", "/_stub/mail", (r, m) -> data(map("email", r.q("email", ""), "code", mail.get(r.q("email", "")))));
        // Test control: the release offered from now on is data/store.json's self_update with the posted fields over it
        // (version_code, min_sdk, signer, and sha256 to advertise a checksum other than the file's); {} restores it.
        route("POST", "/_stub/self-update", (r, m) -> {
            J s = new J((J) ((J) parse(Files.readString(HOME.resolve("data/store.json")))).get("self_update"));
            s.putAll(r.json());
            store.put("self_update", s);
            makeSelfUpdate();
            return data(selfUpdateInfo());
        });
        route("GET", "/_stub/fail", (r, m) -> data(map("path", r.q("path", ""), "times", failing.merge(r.q("path", ""), new AtomicLong(r.qi("times", 1)), (a, b) -> b))));
    }

    static void serve(HttpExchange x) {
        Req r = new Req(x);
        try {
            String key = x.getRequestMethod() + " " + x.getRequestURI().getPath();
            if (!key.contains("/_stub/")) requests.add(x.getRequestMethod() + " " + x.getRequestURI() + " " + x.getRequestHeaders().getFirst("Host"));
            if (failing.getOrDefault(x.getRequestURI().getPath(), new AtomicLong()).getAndDecrement() > 0) throw new Fail(503, "Unavailable for a while (GET /_stub/fail).");
            Map.Entry<Pattern, Handler> route = routes.entrySet().stream().filter(e -> e.getKey().matcher(key).matches()).findFirst()
                .orElseThrow(() -> new Fail(404, "Not found."));
            Matcher m = route.getKey().matcher(key);
            m.matches();
            Object body = route.getValue().handle(r, m);
            if (body != null) r.send(200, "application/json", json(body));
        } catch (Fail f) {
            r.send(f.code, "application/json", json(f.body));
        } catch (Exception e) {
            e.printStackTrace();
            boolean bad = e instanceof IllegalArgumentException || e instanceof IndexOutOfBoundsException || e instanceof ClassCastException;
            r.send(bad ? 400 : 500, "application/json", json(map("message", "Bad request: " + e)));
        } finally {
            x.close();
        }
    }

    /** One request: query, body (JSON or form), bearer account, and the way to answer it. */
    record Req(HttpExchange x, Map<String, List<String>> query, String[] buf) {
        Req(HttpExchange x) { this(x, form(x.getRequestURI().getRawQuery()), new String[1]); }
        String q(String k, String def) { List<String> v = query.get(k); return v == null || v.get(0).isEmpty() ? def : v.get(0); }
        int qi(String k, long def) { return Integer.parseInt(q(k, String.valueOf(def))); }
        String body() throws IOException {
            if (buf[0] == null) buf[0] = new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            return buf[0];
        }
        J json() throws IOException { return body().isBlank() ? new J() : (J) parse(body()); }
        String token() { String h = x.getRequestHeaders().getFirst("Authorization"); return h != null && h.startsWith("Bearer ") ? h.substring(7).trim() : ""; }
        J user() {
            String email = tokens.get(token());
            if (email == null) throw new Fail(401, "Unauthenticated.");
            return accounts.get(email);
        }
        Object send(int code, String type, String text) { return send(code, type + "; charset=utf-8", text.getBytes(StandardCharsets.UTF_8), 0, -1); }
        Object send(int code, String type, byte[] b, int from, int len) {
            try {
                int n = len < 0 ? b.length : len;
                x.getResponseHeaders().set("Content-Type", type);
                x.sendResponseHeaders(code, n == 0 ? -1 : n);
                x.getResponseBody().write(b, from, n);
            } catch (IOException e) {
                System.out.println("client went away: " + e);
            }
            return null;
        }
    }

    static Map<String, List<String>> form(String raw) {
        Map<String, List<String>> out = new LinkedHashMap<>();
        for (String kv : raw == null ? new String[0] : raw.split("&")) {
            String[] p = kv.split("=", 2);
            if (!kv.isEmpty()) out.computeIfAbsent(decode(p[0]), k -> new ArrayList<>()).add(p.length > 1 ? decode(p[1]) : "");
        }
        return out;
    }

    static String decode(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    // ---------------------------------------------------------------- catalog

    static J data(Object data) { return map("data", data); }

    static J app(String pkg) {
        return apps.containsKey(pkg) ? apps.get(pkg) : fail(404, "No app " + pkg + ".");
    }

    static J latest(J app) { return maps(app, "versions").get(0); }

    static boolean is(J m, String flag) { return Boolean.TRUE.equals(m.get(flag)); }

    /** Rating and count: the app's base numbers plus the reviews stored here. */
    static double rating(J a) {
        List<J> rs = reviews.getOrDefault(str(a, "package"), List.of());
        double sum = dbl(a, "rating") * num(a, "ratings") + rs.stream().mapToLong(x -> num(x, "rating")).sum();
        return Math.round(sum / Math.max(1, ratingCount(a)) * 10) / 10.0;
    }

    static long ratingCount(J a) { return num(a, "ratings") + reviews.getOrDefault(str(a, "package"), List.of()).size(); }

    static String count(long n) { return n >= 1_000_000 ? n / 1_000_000 + "M+" : n >= 1_000 ? n / 1_000 + "K+" : String.valueOf(n); }

    static String icon(J a) { return SITE + "/media/icon/" + str(a, "package") + ".png"; }

    static List<J> cards(List<J> list) {
        return list.stream().map(a -> map("package", a.get("package"), "name", a.get("name"), "developer", a.get("developer"), "icon", icon(a),
            "category", a.get("category"), "rating", rating(a), "review_count", String.valueOf(ratingCount(a)),
            "downloads", count(num(a, "downloads")), "version", latest(a).get("version"), "short_description", a.get("short"))).toList();
    }

    /** Apps of a kind ("app"/"game") or category; all when null. Most downloaded first. */
    static List<J> browse(String kind) {
        return apps.values().stream().filter(a -> kind == null || kind.equals(a.get("kind")) || kind.equals(a.get("category")))
            .sorted(Comparator.comparingLong(a -> -num(a, "downloads"))).collect(Collectors.toList());
    }

    /** A collection of store.json (listed apps, or ranked by rank; "24h": by downloads served here in the last day) or a category of the catalog. */
    static List<J> collection(String key) {
        J c = maps(store, "collections").stream().filter(x -> key.equals(x.get("key"))).findFirst()
            .orElseGet(() -> browse(key).isEmpty() ? fail(404, "No collection " + key + ".") : new J());
        if (c.containsKey("apps")) return ((List<String>) c.get("apps")).stream().map(StoreServer::app).toList();
        List<J> out = browse(c.containsKey("rank") ? (String) c.get("kind") : key);
        if ("rating".equals(c.get("rank"))) out.sort(Comparator.comparingDouble(a -> -rating(a)));
        if ("updated".equals(c.get("rank"))) out.sort(Comparator.comparing(a -> str(latest((J) a), "date")).reversed());
        if ("24h".equals(c.get("rank"))) {
            Map<Object, Long> n = served.stream().filter(e -> e.getValue() > System.currentTimeMillis() - 86_400_000L)
                .collect(Collectors.groupingBy(Map.Entry::getKey, Collectors.counting()));
            out.removeIf(a -> !n.containsKey(a.get("package")));
            out.sort(Comparator.comparingLong(a -> -n.get(a.get("package"))));
        }
        return out;
    }

    /** Every word must occur in the name, developer, package, category, tags or short text; name hits first. */
    static List<J> search(String q) {
        List<String> words = List.of(q.toLowerCase(Locale.ROOT).trim().split("\\s+"));
        if (words.get(0).isEmpty()) return List.of();
        Function<J, String> text = a -> (a.get("name") + " " + a.get("developer") + " " + a.get("package") + " "
            + a.get("category") + " " + a.get("tags") + " " + a.get("short")).toLowerCase(Locale.ROOT);
        return apps.values().stream().filter(a -> words.stream().allMatch(text.apply(a)::contains))
            .sorted(Comparator.comparing((J a) -> !str(a, "name").toLowerCase(Locale.ROOT).contains(words.get(0)))
                .thenComparingLong(a -> -num(a, "downloads"))).toList();
    }

    /** Laravel-style page: ?page= (from 1), ?per_page= (default store.per_page). */
    static J page(List<?> items, Req r, J extra) {
        int per = Math.max(1, Math.min(100, r.qi("per_page", num(store, "per_page")))), page = Math.max(1, r.qi("page", 1)), total = items.size();
        J meta = map("current_page", page, "last_page", Math.max(1, (total + per - 1) / per), "per_page", per, "total", total);
        if (extra != null) meta.putAll(extra);
        return map("data", items.subList(Math.min(total, (page - 1) * per), Math.min(total, page * per)), "meta", meta);
    }

    static J bootstrap() {
        J collections = new J();
        for (J c : maps(store, "collections"))
            collections.put(str(c, "key"), cards(collection(str(c, "key")).stream().limit(num(store, "per_page")).toList()));
        J slider = new J((J) store.get("slider"));
        slider.put("slides", maps(slider, "slides").stream().map(s -> {
            J o = new J(s);
            o.put("image_url", SITE + "/media/slide/" + s.get("id") + ".png");
            return o;
        }).toList());
        J out = map("collections", collections, "slider", slider);
        for (String k : List.of("default_theme", "themes", "languages", "public_email", "website_url", "about")) out.put(k, store.get(k));
        return out;
    }

    static J detail(J a) {
        String pkg = str(a, "package");
        J v = latest(a), byType = new J();
        List<J> artifacts = artifacts(a, v);
        for (J x : artifacts) byType.put(str(x, "type"), x);
        List<Object> shots = new ArrayList<>();
        for (int i = 1; i <= num(a, "screenshots"); i++)
            shots.add(map("image", SITE + "/media/shot/" + pkg + "/" + i + ".png", "caption", a.get("name") + " " + i, "label", "Screen " + i));
        return map("package", pkg, "name", a.get("name"), "developer", a.get("developer"), "icon", icon(a), "category", a.get("category"),
            "rating", rating(a), "review_count_raw", ratingCount(a), "downloads", count(num(a, "downloads")), "views", count(num(a, "views")),
            "size", artifacts.get(0).get("size"), "version", v.get("version"), "version_code", str(v, "code"), "updated", v.get("date"),
            "short_description", a.get("short"), "description", a.getOrDefault("description", List.of(a.get("short"))),
            "whats_new", List.of(str(v, "notes").split("\n")), "screenshots", shots, "highlights", a.getOrDefault("highlights", List.of()),
            "architectures", abis(v), "architecture", String.join(", ", abis(v)), "verified", is(a, "verified"),
            "requires", "Android 7.0+", "content_rating", "Everyone", "signature", signer(pkg),
            "permissions", a.getOrDefault("permissions", List.of()), "tags", a.getOrDefault("tags", List.of()), "kind", a.get("kind"),
            "google_play_url", is(a, "play") ? "https://play.google.com/store/apps/details?id=" + pkg : null, "package_downloads", byType);
    }

    static List<String> abis(J version) { return (List<String>) version.getOrDefault("abis", store.get("default_abis")); }

    static List<String> formats(J v) { return (List<String>) v.getOrDefault("formats", List.of("APK")); }

    /** The certificate digest the stand-in says a package is signed with (the aapt packages are unsigned). */
    static String signer(String pkg) { return sha256(("signer:" + pkg).getBytes(StandardCharsets.UTF_8)); }

    static List<J> versions(J a) {
        return maps(a, "versions").stream().map(v -> map("id", v.get("id"), "version", v.get("version"), "version_code", str(v, "code"),
            "date", v.get("date"), "release_notes", v.get("notes"), "architectures", abis(v), "artifacts", artifacts(a, v),
            "can_acquire", !is(a, "external"), "formats", formats(v))).toList();
    }

    static List<J> artifacts(J a, J v) {
        return formats(v).stream().map(f -> artifactJson(arts.get(artId(v, f)), is(a, "external"))).toList();
    }

    static long artId(J v, String format) { return num(v, "id") * 10 + ("XAPK".equals(format) ? 2 : 1); }

    static String downloadUrl(Art x) { return SITE + API + "apps/" + x.pkg + "/artifacts/" + x.id + "/download"; }

    static String sizeLabel(long n) { return String.format(Locale.ROOT, "%.1f KB", n / 1024.0); }

    static J artifactJson(Art x, boolean external) {
        return map("id", x.id, "type", x.type, "name", x.pkg + "-" + x.version + "." + x.type.toLowerCase(Locale.ROOT),
            "size", sizeLabel(x.size()), "size_bytes", x.size(), "architectures", x.abis, "download_url", downloadUrl(x),
            "integrity", integrity(x, !external), "can_companion", !external, "checksum_sha256", x.sha256,
            "security_scan", map("status", "clean", "flagged", 0, "malicious", 0, "suspicious", 0, "total", 64, "analyzed", 64,
                "sha256", x.sha256, "report_url", "https://www.virustotal.com/gui/file/" + x.sha256, "completed_at", "2026-12-01T00:00:00Z"));
    }

    static J integrity(Art x, boolean verified) {
        return map("identity_verified", verified, "signature_status", verified ? "original" : "unknown",
            "certificate_sha256", List.of(signer(x.pkg)), "source_certificate_sha256", List.of(signer(x.pkg)));
    }

    // ---------------------------------------------------------------- reviews, accounts, contact

    /** Stores a review; an account's second review of an app replaces its first. */
    static synchronized J addReview(String pkg, J r, Object account) {
        J review = map("id", reviewIds.incrementAndGet(), "rating", num(r, "rating"), "body", r.get("body"),
            "author", r.get("author"), "created_at", r.getOrDefault("created_at", java.time.Instant.now().toString()));
        List<J> l = reviews.computeIfAbsent(pkg, k -> new CopyOnWriteArrayList<>());
        l.add(review);
        if (account != null) l.remove(reviewed.put(pkg + "/" + account, review));
        return review;
    }

    static J reviewPage(J a, Req r) {
        List<J> l = reviews.getOrDefault(str(a, "package"), List.of()).stream()
            .sorted(Comparator.comparing(x -> str((J) x, "created_at")).reversed()).toList();
        return page(l, r, map("rating", rating(a), "review_count", ratingCount(a)));
    }

    static J postReview(J a, Req r) throws IOException {
        J user = r.user(), body = r.json();
        long rating = body.get("rating") instanceof Number ? num(body, "rating") : 0;
        if (rating < 1 || rating > 5) throw invalid("rating", "The rating must be between 1 and 5.");
        return addReview(str(a, "package"), map("rating", rating, "body", body.get("body"), "author", user.get("name")), user.get("id"));
    }

    static <T> T fail(int code, Object body) { throw new Fail(code, body); }

    static Fail invalid(String field, String message) { return new Fail(422, map("message", message, "errors", map(field, List.of(message)))); }

    static String need(J body, String field) {
        String v = body.get(field) == null ? "" : String.valueOf(body.get(field)).trim();
        if (v.isEmpty()) throw invalid(field, "The " + field + " field is required.");
        return v;
    }

    static J profile(J a) {
        return map("id", a.get("id"), "name", a.get("name"), "email", a.get("email"), "email_verified", is(a, "verified"));
    }

    static J signIn(J account) {
        String token = new java.math.BigInteger(130, random).toString(32);
        tokens.put(token, str(account, "email"));
        return map("token", token, "data", profile(account));
    }

    static J login(J body) {
        J a = accounts.get(need(body, "email").toLowerCase(Locale.ROOT));
        if (a == null || !need(body, "password").equals(a.get("password"))) throw invalid("email", "These credentials do not match our records.");
        return signIn(a);
    }

    /** Checks a new password against its confirmation. */
    static String password(J body) {
        String password = need(body, "password");
        if (password.length() < 8) throw invalid("password", "The password must be at least 8 characters.");
        if (!password.equals(body.get("password_confirmation"))) throw invalid("password", "The password confirmation does not match.");
        return password;
    }

    static synchronized J register(J body) {
        String email = need(body, "email").toLowerCase(Locale.ROOT), name = need(body, "name"), password = password(body);
        if (accounts.containsKey(email)) throw invalid("email", "The email has already been taken.");
        J a = map("id", accounts.size() + 1L, "name", name, "email", email, "password", password, "verified", false);
        accounts.put(email, a);
        sendCode(email);
        return signIn(a);
    }

    static J sendCode(String email) {
        mail.put(email, String.format("%06d", random.nextInt(1_000_000)));
        System.out.println("stub mail to " + email + ": code " + mail.get(email));
        return map("message", "Code sent.");
    }

    static J verify(Req r) throws IOException {
        J user = r.user();
        if (!mail.remove(str(user, "email"), need(r.json(), "otp"))) throw invalid("otp", "The code is invalid.");
        user.put("verified", true);
        return data(profile(user));
    }

    static J forgot(J body) {
        String email = need(body, "email").toLowerCase(Locale.ROOT);
        if (accounts.containsKey(email)) sendCode(email);
        return map("message", "If the address is known, a code was sent.");
    }

    /** New password with the mailed code; the account's tokens end. */
    static J reset(J body) {
        String email = need(body, "email").toLowerCase(Locale.ROOT), password = password(body);
        if (!accounts.containsKey(email) || !mail.remove(email, need(body, "otp"))) throw invalid("otp", "The code is invalid.");
        accounts.get(email).put("password", password);
        tokens.values().removeIf(email::equals);
        return map("message", "Password reset.");
    }

    static J contact(J body) {
        for (String f : List.of("email", "name", "subject", "body")) need(body, f);
        if (!need(body, "email").contains("@")) throw invalid("email", "The email must be a valid email address.");
        return map("message", "Thanks, " + body.get("name") + ".");
    }

    // ---------------------------------------------------------------- updates, acquisitions, downloads

    static long code(Object v) {
        try { return Long.parseLong(String.valueOf(v).trim()); } catch (NumberFormatException e) { return -1; }
    }

    static J version(J a, long id) {
        return maps(a, "versions").stream().filter(v -> num(v, "id") == id).findFirst()
            .orElseThrow(() -> new Fail(404, "No version " + id + " of " + a.get("package") + "."));
    }

    /** Per posted app: the newest release with an ABI of the device, compared with the posted version code. */
    static List<J> updates(J body) {
        List<String> deviceAbis = (List<String>) ((J) body.getOrDefault("device", new J())).getOrDefault("abis", List.of());
        List<J> out = new ArrayList<>();
        for (J i : maps(body, "apps")) {
            String pkg = str(i, "package");
            J a = apps.get(pkg), r = map("package", pkg, "installed_version_code", i.get("version_code") == null ? null : str(i, "version_code"),
                "latest_version", null, "latest_version_code", null, "update_available", false, "status", "unknown", "source_status", "excluded",
                "can_download", false, "version_id", null, "artifact", null, "retry_after", null);
            out.add(r);
            if (a == null || is(i, "system_app") || is(i, "play_managed")) continue;
            if (checks.merge(pkg, 1, Integer::sum) <= num(a, "pending_checks")) {
                r.putAll(map("source_status", "checking", "retry_after", 15));
                continue;
            }
            J v = maps(a, "versions").stream().filter(x -> deviceAbis.isEmpty() || abis(x).stream().anyMatch(deviceAbis::contains))
                .max(Comparator.comparingLong(x -> num(x, "code"))).orElse(null);
            r.putAll(map("source_status", "checked", "status", "incompatible"));
            if (v == null) continue;
            boolean newer = num(v, "code") > code(i.get("version_code"));
            r.putAll(map("latest_version", v.get("version"), "latest_version_code", str(v, "code"), "update_available", newer,
                "status", newer ? "update_available" : "up_to_date", "can_download", newer && !is(a, "external"), "version_id", v.get("id"),
                "artifact", newer ? artifactJson(arts.get(artId(v, "APK")), is(a, "external")) : null));
        }
        return out;
    }

    /** POST updates/acquire: the release as an APK for the first of the device's ABIs it has. */
    static J updateAcquire(J body) {
        J a = app(str(body, "package")), v = version(a, num(body, "version_id"));
        List<String> deviceAbis = (List<String>) ((J) body.getOrDefault("device", new J())).getOrDefault("abis", List.of());
        if (num(v, "code") <= code(body.get("installed_version_code"))) throw new Fail(409, "The installed version is current.");
        return acquisition(a, v, "APK", deviceAbis.stream().filter(abis(v)::contains).findFirst().orElse(null));
    }

    /** POST /apk-downloader/acquisitions (form package, format, version_id, abi, ...). */
    static J acquire(Req r) throws IOException {
        Map<String, List<String>> f = form(r.body());
        Function<String, String> field = k -> f.getOrDefault(k, List.of("")).get(0);
        J a = app(field.apply("package"));
        return acquisition(a, version(a, Long.parseLong(field.apply("version_id"))),
            field.apply("format").toUpperCase(Locale.ROOT).replace("APKS", "XAPK"), field.apply("abi").isEmpty() ? null : field.apply("abi"));
    }

    static J acquisition(J a, J v, String format, String abi) {
        Art art = arts.get(artId(v, format));
        boolean ok = art != null && !is(a, "external") && (abi == null || abis(v).contains(abi));
        J acq = map("id", Long.toHexString(random.nextLong() >>> 1), "package", a.get("package"), "format", format, "polls", 0L,
            "abi", abi, "art", ok ? art.id : null, "message", ok ? "" : "This release has no " + format + " for " + (abi == null ? "this device" : abi) + ".");
        acquisitions.put(str(acq, "id"), acq);
        return acquisitionJson(acq);
    }

    /** Each poll moves the preparation on; after store.acquisition_polls polls it is ready. */
    static J poll(String id) {
        J acq = acquisitions.containsKey(id) ? acquisitions.get(id) : fail(404, "No acquisition " + id + ".");
        synchronized (acq) { acq.put("polls", num(acq, "polls") + 1); }
        return acquisitionJson(acq);
    }

    static J acquisitionJson(J acq) {
        Art art = acq.get("art") == null ? null : arts.get(num(acq, "art"));
        int progress = art == null ? 0 : (int) Math.min(100, num(acq, "polls") * 100 / Math.max(1, num(store, "acquisition_polls")));
        String status = art == null ? "unavailable" : progress >= 100 ? "ready" : "preparing";
        long total = art == null ? 0 : art.size();
        J artifact = !"ready".equals(status) ? null : map("id", art.id, "delivery_id", acq.get("id"), "format", art.type,
            "version", art.version, "version_code", String.valueOf(art.code), "architectures", art.abis, "size_bytes", total,
            "size_label", sizeLabel(total), "download_url", downloadUrl(art), "download_method", "GET", "source", "storage",
            "integrity", integrity(art, true), "checksum_sha256", art.sha256);
        return map("id", acq.get("id"), "status", status, "pipeline_status", status, "package", acq.get("package"), "format", acq.get("format"),
            "progress", progress, "message", acq.get("message"), "status_url", SITE + "/apk-downloader/acquisitions/" + acq.get("id"),
            "retry_after", "preparing".equals(status) ? 1 : null, "delivery_abi", acq.get("abi"),
            "transfer", art == null ? null : map("downloaded_bytes", total * progress / 100, "total_bytes", total, "percent", progress, "stage", status),
            "artifact", artifact, "artifacts", artifact == null ? List.of() : List.of(artifact), "quick_artifacts", List.of());
    }

    /** An artifact's bytes; an external app's answer is an HTML page (the app must send the user to its maker). */
    static Object download(Req r, String pkg, long id) throws IOException {
        Art x = arts.get(id);
        if (x == null || !x.pkg.equals(pkg)) throw new Fail(404, "No artifact " + id + " of " + pkg + ".");
        if (is(app(pkg), "external")) return r.send(200, "text/html", "<!doctype html><p>Get " + pkg + " from its maker's site.</p>");
        served.add(Map.entry(pkg, System.currentTimeMillis()));
        return sendFile(r, x);
    }

    /** Whole file (200) or one byte range (206 + Content-Range); 416 when the range lies outside it. */
    static Object sendFile(Req r, Art x) throws IOException {
        byte[] b = Files.readAllBytes(x.file);
        String type = x.type.equals("APK") ? "application/vnd.android.package-archive" : "application/octet-stream";
        Headers h = r.x().getResponseHeaders();
        h.set("Accept-Ranges", "bytes");
        String range = r.x().getRequestHeaders().getFirst("Range");
        Matcher m = Pattern.compile("bytes=(\\d*)-(\\d*)").matcher(range == null ? "" : range.trim());
        if (!m.matches() || m.group(1).isEmpty() && m.group(2).isEmpty()) return r.send(200, type, b, 0, -1);
        long len = b.length, from = m.group(1).isEmpty() ? Math.max(0, len - Long.parseLong(m.group(2))) : Long.parseLong(m.group(1));
        long to = m.group(1).isEmpty() || m.group(2).isEmpty() ? len - 1 : Math.min(len - 1, Long.parseLong(m.group(2)));
        h.set("Content-Range", from >= len || from > to ? "bytes */" + len : "bytes " + from + "-" + to + "/" + len);
        // A range such as bytes=9-3 gets 416 here, whereas HTTP has a server ignore a Range whose
        // end comes before its start and send the whole file with 200.
        return from >= len || from > to ? r.send(416, type, b, 0, 0) : r.send(206, type, b, (int) from, (int) (to - from + 1));
    }

    static J selfUpdateInfo() {
        J s = (J) store.get("self_update");
        return map("status", s.get("status"), "release", !"ready".equals(s.get("status")) ? null : map("package", "com.galtanor.store",
            "version_code", s.get("version_code"), "version", s.get("version"), "sha256", selfUpdate.sha256, "size_bytes", selfUpdate.size(),
            "min_sdk", s.get("min_sdk"), "download_url", SITE + API + "self-update/files/" + selfUpdate.sha256,
            "certificates", List.of(sha256(HexFormat.of().parseHex(str(s, "signer")))), "changelog", s.get("changelog")));
    }

    // ---------------------------------------------------------------- artifacts and images

    /** Makes (or reuses) every release's APK/XAPK and the self-update APK with aapt, four at a time. */
    static void makeArtifacts() throws Exception {
        ExecutorService pool = Executors.newFixedThreadPool(4);
        List<Callable<Object>> jobs = new ArrayList<>();
        for (J a : apps.values()) for (J v : maps(a, "versions")) jobs.add(() -> {
            Path base = apk(str(a, "package"), num(v, "code"), str(v, "version"), null, 0);
            for (String f : formats(v)) {
                Path file = f.equals("XAPK") ? xapk(a, v, base) : base;
                arts.put(artId(v, f), new Art(artId(v, f), str(a, "package"), f, str(v, "version"), num(v, "code"), abis(v), file, sha256(Files.readAllBytes(file))));
            }
            return null;
        });
        jobs.add(StoreServer::makeSelfUpdate);
        for (Future<Object> j : pool.invokeAll(jobs)) j.get();
        pool.shutdown();
    }

    /** The self-update APK of data's self_update release; its advertised sha256 is the file's unless the release names one. */
    static Art makeSelfUpdate() throws Exception {
        J s = (J) store.get("self_update");
        Path file = apk("com.galtanor.store", num(s, "version_code"), str(s, "version"), null, 1536);
        String sha = s.containsKey("sha256") ? str(s, "sha256") : sha256(Files.readAllBytes(file));
        return selfUpdate = new Art(0, "com.galtanor.store", "APK", str(s, "version"), num(s, "version_code"), List.of(), file, sha);
    }

    /** A manifest-only APK (a config split when abi != null), padded with pad incompressible asset bytes. */
    static Path apk(String pkg, long code, String name, String abi, int pad) throws Exception {
        String split = abi == null ? null : "config." + abi.replace('-', '_');
        String manifest = "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"" + pkg + "\""
            + (split == null ? "" : " split=\"" + split + "\"") + " android:versionCode=\"" + code + "\" android:versionName=\"" + name + "\">"
            + "<uses-sdk android:minSdkVersion=\"24\" android:targetSdkVersion=\"29\"/><application android:hasCode=\"false\"/></manifest>";
        Path out = CACHE.resolve(pkg + "-" + code + "-" + Integer.toHexString((manifest + pad).hashCode()) + ".apk");
        if (Files.isRegularFile(out)) return out;
        Path work = Files.createTempDirectory("stub-apk");
        Files.writeString(work.resolve("AndroidManifest.xml"), manifest);
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-M", work + "/AndroidManifest.xml",
            "-I", "/usr/share/android-framework-res/framework-res.apk", "-F", work + "/out.apk"));
        if (pad > 0) {
            byte[] junk = new byte[pad];
            new Random(code).nextBytes(junk);
            Files.write(Files.createDirectories(work.resolve("assets")).resolve("release.bin"), junk);
            cmd.addAll(List.of("-0", "bin", "-A", work + "/assets"));
        }
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String log = new String(p.getInputStream().readAllBytes());
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed for " + pkg + ": " + log);
        Files.createDirectories(CACHE);
        return Files.move(work.resolve("out.apk"), out, StandardCopyOption.REPLACE_EXISTING);
    }

    /** XAPK: manifest.json + base.apk + one config split per ABI of the release. */
    static Path xapk(J a, J v, Path base) throws Exception {
        Path out = Path.of(base.toString().replaceAll("\\.apk$", "-" + Integer.toHexString(abis(v).hashCode()) + ".xapk"));
        if (Files.isRegularFile(out)) return out;
        List<Object> splits = new ArrayList<>(List.of(map("file", "base.apk", "id", "base")));
        Map<String, Path> files = new LinkedHashMap<>(Map.of("base.apk", base));
        for (String abi : abis(v)) {
            String id = "config." + abi.replace('-', '_');
            files.put(id + ".apk", apk(str(a, "package"), num(v, "code"), str(v, "version"), abi, 0));
            splits.add(map("file", id + ".apk", "id", id));
        }
        String manifest = json(map("xapk_version", 2, "package_name", a.get("package"), "name", a.get("name"), "version_code", str(v, "code"),
            "version_name", v.get("version"), "min_sdk_version", "24", "target_sdk_version", "29", "split_apks", splits));
        Path tmp = Files.createTempFile(CACHE, "xapk", ".tmp");
        try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(tmp))) {
            zip.putNextEntry(new ZipEntry("manifest.json"));
            zip.write(manifest.getBytes(StandardCharsets.UTF_8));
            for (Map.Entry<String, Path> e : files.entrySet()) {
                zip.putNextEntry(new ZipEntry(e.getKey()));
                zip.write(Files.readAllBytes(e.getValue()));
            }
        }
        return Files.move(tmp, out, StandardCopyOption.REPLACE_EXISTING);
    }

    static final Map<String, byte[]> pngs = new ConcurrentHashMap<>();

    /** A placeholder PNG coloured after its name: icons 96x96, screenshots 108x192, slides 320x160. */
    static byte[] png(String kind, String name) {
        return pngs.computeIfAbsent(kind + "/" + name, k -> {
            int w = kind.equals("icon") ? 96 : kind.equals("shot") ? 108 : 320, h = kind.equals("icon") ? 96 : kind.equals("shot") ? 192 : 160;
            BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            int rgb = java.awt.Color.HSBtoRGB((k.hashCode() & 0xffff) / 65535f, 0.5f, 0.8f);
            for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) img.setRGB(x, y, y < h / 4 ? rgb : rgb & 0xf0f0f0);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try { ImageIO.write(img, "png", out); } catch (IOException e) { throw new UncheckedIOException(e); }
            return out.toByteArray();
        });
    }

    // ---------------------------------------------------------------- small helpers, JSON

    static J map(Object... kv) {
        J m = new J();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static List<J> maps(J m, String k) { return (List<J>) m.getOrDefault(k, List.of()); }
    static String str(J m, String k) { return m.get(k) == null ? "" : String.valueOf(m.get(k)); }
    static long num(J m, String k) { return m.get(k) instanceof Number n ? n.longValue() : m.get(k) == null ? 0 : Long.parseLong(str(m, k)); }
    static double dbl(J m, String k) { return m.get(k) instanceof Number n ? n.doubleValue() : 0; }

    static String sha256(byte[] b) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(b));
        } catch (NoSuchAlgorithmException e) { throw new IllegalStateException(e); }
    }

    static String json(Object o) {
        if (o instanceof Map<?, ?> m) return m.entrySet().stream().map(e -> json(e.getKey()) + ":" + json(e.getValue())).collect(Collectors.joining(",", "{", "}"));
        if (o instanceof Collection<?> l) return l.stream().map(StoreServer::json).collect(Collectors.joining(",", "[", "]"));
        // A NaN or infinite double would go out as NaN or Infinity, which JSON has no form for.
        if (!(o instanceof String s)) return String.valueOf(o);
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) b.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        return b.append('"').toString();
    }

    static Object parse(String s) {
        int[] at = {0};
        Object v = value(s, at);
        if (skip(s, at) != s.length()) throw new IllegalArgumentException("JSON: trailing text at " + at[0]);
        return v;
    }

    static int skip(String s, int[] at) {
        while (at[0] < s.length() && Character.isWhitespace(s.charAt(at[0]))) at[0]++;
        return at[0];
    }

    static Object value(String s, int[] at) {
        char c = s.charAt(skip(s, at)), end = c == '{' ? '}' : ']';
        if (c == '{' || c == '[') {
            J m = new J();
            List<Object> l = new ArrayList<>();
            at[0]++;
            if (s.charAt(skip(s, at)) != end) do {
                if (c == '[') l.add(value(s, at));
                else {
                    skip(s, at);
                    String k = string(s, at);
                    if (s.charAt(skip(s, at)) != ':') throw new IllegalArgumentException("JSON: ':' expected at " + at[0]);
                    at[0]++;
                    m.put(k, value(s, at));
                }
            } while (s.charAt(skip(s, at)) == ',' && ++at[0] > 0);
            if (s.charAt(at[0]++) != end) throw new IllegalArgumentException("JSON: '" + end + "' expected at " + at[0]);
            return c == '{' ? m : l;
        }
        if (c == '"') return string(s, at);
        for (String w : List.of("true", "false", "null")) if (s.startsWith(w, at[0])) { at[0] += w.length(); return w.equals("null") ? null : w.equals("true"); }
        // Leading zeros such as 012 pass here, though JSON forbids them.
        Matcher n = Pattern.compile("-?\\d+(\\.\\d+)?([eE][-+]?\\d+)?").matcher(s).region(at[0], s.length());
        if (!n.lookingAt()) throw new IllegalArgumentException("JSON: unexpected '" + c + "' at " + at[0]);
        at[0] = n.end();
        return n.group(1) == null && n.group(2) == null ? (Object) Long.parseLong(n.group()) : (Object) Double.parseDouble(n.group());
    }

    static String string(String s, int[] at) {
        if (s.charAt(at[0]++) != '"') throw new IllegalArgumentException("JSON: string expected at " + at[0]);
        StringBuilder b = new StringBuilder();
        for (char c; (c = s.charAt(at[0]++)) != '"'; ) {
            if (c != '\\') b.append(c);
            else if ((c = s.charAt(at[0]++)) == 'u') { b.append((char) Integer.parseInt(s.substring(at[0], at[0] + 4), 16)); at[0] += 4; }
            else b.append(switch (c) { case 'n' -> '\n'; case 't' -> '\t'; case 'r' -> '\r'; case 'b' -> '\b'; case 'f' -> '\f'; default -> c; });
        }
        return b.toString();
    }
}
