/*
 * A stand-in for the app's PHP backend, which can't be had here: a small HTTP server on the JDK's
 * com.sun.net.httpserver that answers the app's 20 endpoints under /app/controller/ from the
 * in-memory Store. For tests only (a test source root), never part of the app.
 *
 * Backend.start() starts it once per JVM on a free loopback port, sets the system property
 * "mycourse.baseUrl" (read by the app's ApiClient) and returns that URL. Every answer is HTTP 200
 * with {"status":1000,"msg":..,"count":n,"data":..}, or status 1001 with an Arabic message the
 * app shows. Unknown paths get HTTP 404, a known path with the wrong method 405.
 */
package com.jaldeno.mycourse.backend;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

import com.jaldeno.mycourse.backend.Store.Course;
import com.jaldeno.mycourse.backend.Store.Institute;
import com.jaldeno.mycourse.backend.Store.Student;

public final class Backend {

    static final String CONTROLLER = "/app/controller/", UPLOADS = "/app/uploads/";
    static final int OK = 1000, REFUSED = 1001;

    private static String origin, baseUrl;
    private static Store store;

    private Backend() {
    }

    /** Starts the server once per JVM and returns the base URL, e.g. http://127.0.0.1:PORT/app/controller/. */
    public static synchronized String start() {
        if (baseUrl != null) return baseUrl;
        try {
            store = Store.load();
            HttpServer[] server = new HttpServer[1];
            IOException[] failed = new IOException[1];
            // Created and started on a daemon thread: the server's dispatcher inherits that, so the JVM can exit.
            Thread starter = new Thread(() -> {
                try {
                    server[0] = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
                    server[0].createContext("/", Backend::exchange);
                    server[0].setExecutor(Executors.newCachedThreadPool(r -> {
                        Thread t = new Thread(r, "backend-stand-in");
                        t.setDaemon(true);
                        return t;
                    }));
                    server[0].start();
                } catch (IOException e) {
                    failed[0] = e;
                }
            }, "backend-stand-in-start");
            starter.setDaemon(true);
            starter.start();
            starter.join();
            if (failed[0] != null) throw failed[0];
            origin = "http://127.0.0.1:" + server[0].getAddress().getPort();
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("the backend stand-in did not start", e);
        }
        baseUrl = origin + CONTROLLER;
        System.setProperty("mycourse.baseUrl", baseUrl);
        return baseUrl;
    }

    /** The in-memory data, to check what the calls changed (starts the server if needed). */
    public static Store store() {
        start();
        return store;
    }

    // ---- HTTP plumbing ----

    /** A refusal: answered as status 1001 with this (Arabic) message. */
    static final class Refusal extends RuntimeException {
        private static final long serialVersionUID = 1L;

        Refusal(String msg) { super(msg, null, false, false); }
    }

    interface Route { Map<String, Object> answer(Request r) throws IOException; }

    private static final Map<String, String> METHODS = new HashMap<>();
    private static final Map<String, Route> ROUTES = new HashMap<>();

    private static void on(String method, String name, Route route) {
        METHODS.put(name + ".php", method);
        ROUTES.put(name + ".php", route);
    }

    static final class Request {
        final Map<String, String> query = new HashMap<>();
        final byte[] body;
        final String contentType;

        Request(HttpExchange ex) throws IOException {
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq < 0) query.put(decode(pair), "");
                else query.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            }
            body = readAll(ex.getRequestBody());
            contentType = ex.getRequestHeaders().getFirst("Content-Type");
        }

        String text(String name) { return query.get(name); }

        long number(String name) {
            try {
                return Long.parseLong(query.get(name).trim());
            } catch (RuntimeException e) {
                throw new Refusal("طلب غير صالح: " + name);
            }
        }

        int id(String name) { return (int) number(name); }

        boolean flag(String name) {
            String v = query.get(name);
            if ("true".equals(v) || "1".equals(v)) return true;
            if ("false".equals(v) || "0".equals(v)) return false;
            throw new Refusal("طلب غير صالح: " + name);
        }

        <T> T json(Class<T> type) {
            try {
                return Store.JSON.readValue(body, type);
            } catch (IOException | RuntimeException e) {
                throw new Refusal("طلب غير صالح");
            }
        }
    }

    private static void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith(UPLOADS) && "GET".equals(ex.getRequestMethod())) {
                byte[] image = store.upload(path.substring(UPLOADS.length()));
                if (image == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, "image/jpeg", image);
                return;
            }
            String name = path.startsWith(CONTROLLER) ? path.substring(CONTROLLER.length()) : "";
            Route route = ROUTES.get(name);
            if (route == null) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (!METHODS.get(name).equals(ex.getRequestMethod())) {
                send(ex, 405, "text/plain", "method not allowed".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, Object> answer;
            try {
                Request request = new Request(ex);
                synchronized (store) {
                    answer = route.answer(request);
                }
            } catch (Refusal no) {
                answer = envelope(REFUSED, no.getMessage(), 0, null);
            }
            send(ex, 200, "application/json; charset=utf-8", Store.JSON.writeValueAsBytes(answer));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static Map<String, Object> envelope(int status, String msg, int count, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        m.put("msg", msg);
        m.put("count", count);
        m.put("data", data);
        return m;
    }

    static Map<String, Object> ok(Object data) {
        int count = data instanceof List ? ((List<?>) data).size() : data == null ? 0 : 1;
        return envelope(OK, "تمت العملية بنجاح", count, data);
    }

    // ---- what the app reads ----

    static Map<String, Object> course(Course c) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", c.id());
        m.put("name", c.name());
        m.put("description", c.description());
        m.put("presenter", c.presenter());
        m.put("imgUrl", c.imgUrl());
        m.put("startDate", c.startDate());
        m.put("startTime", c.startTime());
        m.put("endTime", c.endTime());
        m.put("likes", c.likes());
        m.put("watches", c.watches());
        m.put("stability", c.pinned());
        m.put("institute", c.institute()); // with its governorate and that one's directorates
        m.put("mainDepartment", c.department());
        return m;
    }

    static List<Map<String, Object>> courses(Predicate<Course> which, Comparator<Course> order) {
        List<Course> picked = new ArrayList<>();
        for (Course c : store.courses) if (which.test(c)) picked.add(c);
        if (order != null) picked.sort(order);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Course c : picked) out.add(course(c));
        return out;
    }

    /** The app's Student. */
    static Map<String, Object> student(Student s) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", s.id());
        m.put("name", s.name());
        m.put("mobile", s.mobile());
        m.put("imgUrl", s.imgUrl());
        m.put("latitude", s.latitude());
        m.put("longitude", s.longitude());
        m.put("governorate", store.governorate(s.governorateId()));
        return m;
    }

    static Student knownStudent(Request r) {
        Student s = store.student(r.id("studentId"));
        if (s == null) throw new Refusal("الطالب غير موجود، سجّل الدخول أولاً");
        return s;
    }

    static Course knownCourse(Request r) {
        Course c = store.course(r.id("courseId"));
        if (c == null) throw new Refusal("الدورة غير موجودة");
        return c;
    }

    static boolean holds(String text, String part) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(part.toLowerCase(Locale.ROOT));
    }

    /** Great-circle distance in km. */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    // ---- the endpoints ----

    static {
        on("GET", "getGovernorateList", r -> ok(store.governorates));
        on("GET", "getDepartments", r -> ok(store.departments));
        on("GET", "getAllInstitutes", r -> ok(store.institutes));

        on("GET", "getAllCourses", r -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("pinned", courses(Course::pinned, null));
            data.put("others", courses(c -> !c.pinned(), null));
            return envelope(OK, "تمت العملية بنجاح", store.courses.size(), data);
        });

        on("GET", "getCloserCourses", r -> {
            long now = System.currentTimeMillis();
            return ok(courses(c -> c.startTime() > now, Comparator.comparingLong(Course::startTime)));
        });

        on("GET", "getNearbyCourses", r -> {
            Student s = knownStudent(r);
            return ok(courses(c -> true, Comparator.comparingDouble((Course c) ->
                    km(s.latitude(), s.longitude(), c.institute().latitude(), c.institute().longitude()))));
        });

        on("GET", "getCoursesByInstitute", r -> {
            Institute i = store.institute(r.id("instituteId"));
            if (i == null) throw new Refusal("المعهد غير موجود");
            return ok(courses(c -> c.institute() == i, null));
        });

        on("GET", "searchCourse", r -> {
            String q = r.text("query") == null ? "" : r.text("query").trim();
            return ok(courses(c -> holds(c.name(), q) || holds(c.department().name(), q)
                    || holds(c.institute().name(), q), null));
        });

        on("GET", "filterCourse", r -> {
            String field = r.text("field") == null ? "" : r.text("field").trim();
            String time = r.text("time") == null ? "allDay" : r.text("time");
            int gov = r.id("governorateId"), dir = r.id("directorateId");
            return ok(courses(c -> (holds(c.name(), field) || holds(c.department().name(), field))
                    && (!time.equals("morning") || c.morning()) // before noon
                    && (!time.equals("evening") || !c.morning()) // from noon; "allDay": any time
                    && (gov == 0 || c.institute().governorateId() == gov)
                    && (dir == 0 || c.institute().directorateId() == dir), null));
        });

        on("GET", "getStudentNotifications", r -> {
            Student s = knownStudent(r);
            long date = r.number("date");
            return ok(courses(c -> c.addedAt() > date && s.coursesInterested().contains(c.department().name()),
                    Comparator.comparingLong(Course::addedAt).reversed()));
        });

        on("GET", "proposeCourse", r -> {
            Student s = knownStudent(r);
            String content = r.text("content") == null ? "" : r.text("content").trim();
            if (content.isEmpty()) throw new Refusal("اكتب اقتراحك أولاً");
            store.propose(s.id(), content);
            return ok(null);
        });

        on("POST", "login", r -> {
            Map<?, ?> body = r.json(Map.class);
            Student s = store.studentByMobile(String.valueOf(body.get("mobile")));
            if (s == null || s.password() == null || !s.password().equalsIgnoreCase(String.valueOf(body.get("password"))))
                throw new Refusal("رقم الجوال أو كلمة المرور غير صحيحة");
            return envelope(OK, "تم تسجيل الدخول", 1, student(s));
        });

        on("POST", "register", r -> {
            Student s = r.json(Student.class);
            if (s.name() == null || s.name().trim().isEmpty() || s.mobile() == null || s.mobile().trim().isEmpty())
                throw new Refusal("الاسم ورقم الجوال مطلوبان");
            Student sameMobile = store.studentByMobile(s.mobile());
            if (sameMobile != null && sameMobile.id() != s.id())
                throw new Refusal("رقم الجوال مستخدم من قبل، سجّل الدخول به أو استخدم رقماً آخر");
            if (s.id() != 0 && store.student(s.id()) == null) throw new Refusal("الطالب غير موجود");
            if (s.id() == 0 && (s.password() == null || s.password().isEmpty()))
                throw new Refusal("كلمة المرور مطلوبة");
            return envelope(OK, "تم حفظ بياناتك", 1, student(store.save(s)));
        });

        on("POST", "uploadProfileImage", r -> {
            byte[] image = fileFromMultipart(r);
            if (image == null || image.length == 0) throw new Refusal("لم تُرسل صورة");
            String name = UUID.randomUUID().toString().replace("-", "") + ".jpg";
            store.putUpload(name, image);
            return envelope(OK, origin + UPLOADS + name, 0, null);
        });

        on("POST", "getStudentSavable", r -> {
            Student s = knownStudent(r);
            ObjectNode savable = Store.JSON.valueToTree(s);
            savable.putNull("password");
            return ok(savable);
        });

        on("GET", "checkStudentCourseStatus", r -> {
            Course c = knownCourse(r);
            int studentId = r.id("studentId"); // a guest (or unknown) student has neither
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("like", c.likedBy(studentId));
            m.put("attend", c.attendedBy(studentId));
            return ok(m);
        });

        on("GET", "likeToCourse", r -> {
            Course c = knownCourse(r);
            c.like(knownStudent(r).id(), r.flag("like"));
            return ok(null);
        });

        on("GET", "attendToCourse", r -> {
            Course c = knownCourse(r);
            c.attend(knownStudent(r).id(), r.flag("attend"));
            return ok(null);
        });

        on("GET", "getLikedStudentsForCourse", r -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (int id : knownCourse(r).likers()) out.add(student(store.student(id)));
            return ok(out);
        });

        on("GET", "watchCourse", r -> {
            knownCourse(r).watch();
            return ok(null);
        });
    }

    /** The bytes of the first multipart part that has a filename, or null. */
    static byte[] fileFromMultipart(Request r) {
        String type = r.contentType == null ? "" : r.contentType;
        int at = type.toLowerCase(Locale.ROOT).indexOf("boundary=");
        if (!type.toLowerCase(Locale.ROOT).startsWith("multipart/form-data") || at < 0) return null;
        String boundary = type.substring(at + 9).split(";")[0].trim().replace("\"", "");
        byte[] body = r.body;
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        // The first delimiter may open the body without the leading CRLF.
        int pos = indexOf(body, Arrays.copyOfRange(delimiter, 2, delimiter.length), 0);
        while (pos >= 0) {
            int start = pos + delimiter.length - 2;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') return null; // closing delimiter
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = headersEnd < 0 ? -1 : indexOf(body, delimiter, headersEnd + 4);
            if (next < 0) return null;
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8).toLowerCase(Locale.ROOT);
            if (headers.contains("filename=")) return Arrays.copyOfRange(body, headersEnd + 4, next);
            pos = next + 2;
        }
        return null;
    }

    static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IOException | IllegalArgumentException e) {
            throw new Refusal("طلب غير صالح");
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
