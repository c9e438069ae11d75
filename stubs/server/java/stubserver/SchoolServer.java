/*
 * Stands in for the school's server, which can't be had: a small working replacement that answers
 * the app's calls (base URLs /api/ and /gps/ of res/values/settings.xml) from a seed data file,
 * keeps what the app writes until reset(), and serves the files whose URLs it hands out under
 * /files/. Seed rows are sent as they are, minus their "_" keys (the server's own: student, date,
 * day, exam, answer key ...). In seed strings "{day:N}" is today+N as dd/MM/yyyy ("{day:N:pattern}"
 * in another pattern) and "{year}" the current year, both at load; "{files}" is this server's
 * /files/ URL as the request's Host names it.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every request reaches handle, which is synchronized, as reset is, so requests run one at a time
 * and never see db, uploads, busStep or upload while another request or a reset is changing them.
 * Answers are built from live rows of db, and writes go into that same tree. This is why a change
 * made by one call, such as a read notification or a new leave, shows up in later answers until
 * reset.
 */
public class SchoolServer {

    /**
     * Without HTML escaping, text holding <, >, &, = or ' is written literally, both in answers
     * and in the dump that file() searches. With escaping on, a file name holding one of those
     * characters would no longer match its "{files}" string.
     */
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /**
     * Every date the server writes uses this zero-padded pattern. Parsing goes through date(),
     * which also accepts unpadded days and months.
     */
    private static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    /** A 1x1 PNG, served for every .png file the seed names. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    /**
     * Kept so that stop() can shut the listener down.
     */
    private final HttpServer http;
    /**
     * Kept so that reset() can read the file again; edits to the seed file take effect at the next
     * reset.
     */
    private final Path seedFile;
    /**
     * The parsed seed: each top-level key names a list of row objects that rows() searches by
     * name.
     */
    private JsonObject db;
    /**
     * Bytes stored by the homework upload, keyed by the path they are served under after /files/.
     */
    private final Map<String, byte[]> uploads = new HashMap<>();
    /**
     * One counter for every vehicle, so tracking calls for different vehicles advance the same
     * step.
     */
    private int busStep;
    /** The file part of the multipart request being handled. */
    private byte[] upload;

    /**
     * reset() loads the seed here, before start() registers the handler, so the first request
     * already finds db filled; an unreadable seed file fails the start.
     */
    private SchoolServer(HttpServer http, Path seedFile) throws IOException {
        this.http = http;
        this.seedFile = seedFile;
        reset();
    }

    /**
     * The context "/" receives every path, and handle does the dispatching. A backlog of 0 leaves
     * the queue length to the system default.
     */
    public static SchoolServer start(int port, Path seedFile) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(port), 0);
        SchoolServer server = new SchoolServer(http, seedFile);
        http.createContext("/", server::handle);
        http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        // With no arguments, the server uses port 8088 and a seed path relative to the working
        // directory.
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8088;
        Path seed = Paths.get(args.length > 1 ? args[1] : "stubs/server/seed.json");
        start(port, seed);
        System.out.println("School server stand-in on http://localhost:" + port + "/ with " + seed);
    }

    public void stop() {
        // A delay of 0 closes the listener without waiting for open exchanges to finish.
        http.stop(0);
    }

    /** Reloads the seed: every write since the start or the last reset is dropped. */
    public synchronized void reset() throws IOException {
        String text = new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8);
        // Group 1 is a signed day offset; group 2 is an optional pattern after a second colon,
        // running up to the closing brace. For example, "{day:-2}" becomes the day before
        // yesterday as dd/MM/yyyy, and "{day:1:EEEE}" becomes tomorrow's weekday name.
        Matcher m = Pattern.compile("\\{day:(-?\\d+)(?::([^}]+))?\\}").matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            LocalDate d = LocalDate.now().plusDays(Integer.parseInt(m.group(1)));
            // Custom patterns are formatted in English so that day and month names do not follow
            // the machine's locale.
            m.appendReplacement(sb, (m.group(2) == null ? DMY : DateTimeFormatter.ofPattern(m.group(2), Locale.ENGLISH)).format(d));
        }
        m.appendTail(sb);
        // "{year}" is replaced after the day tokens have been expanded. "{files}" is left alone
        // here because it depends on each request's Host header.
        db = GSON.fromJson(sb.toString().replace("{year}", String.valueOf(LocalDate.now().getYear())), JsonObject.class);
        // Uploads and the bus position go back to their start along with the data.
        uploads.clear();
        busStep = 0;
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            // File downloads are answered before the body is read, so they never touch upload or
            // the JSON endpoints; a name that file() does not know gets an empty 404.
            if (path.startsWith("/files/")) {
                byte[] file = file(path.substring("/files/".length()));
                send(ex, file == null ? 404 : 200, file == null ? new byte[0] : file, contentType(path));
                return;
            }
            // Cleared on every JSON request, so a file sent with an earlier request can never be
            // attached to this one.
            upload = null;
            // Only POST bodies are read. Body parameters are put into q after the query string, so
            // they override query parameters that share a name.
            if ("POST".equals(ex.getRequestMethod())) {
                multipart(ex, q);
            }
            // Removing the five characters of "/api/" leaves an endpoint such as
            // "parentapp/getCount". The only tracking path answered is FTService.jsp; any other
            // path gets null, and with it a 404.
            JsonObject answer = path.startsWith("/api/") ? api(path.substring(5), q)
                    : path.equals("/gps/jsp/FTService.jsp") ? bus(q) : null;
            if (answer == null) {
                send(ex, 404, "{\"status\":false,\"message\":\"Not found\"}".getBytes(StandardCharsets.UTF_8), "application/json");
                return;
            }
            // The Host header is used so that file URLs point back at whatever host and port the
            // client used to reach this server.
            String files = "http://" + ex.getRequestHeaders().getFirst("Host") + "/files/";
            // Stripping works on a copy, so the "_" keys stay in db. The replacement runs on the
            // JSON text, so "{files}" is expanded inside any string value, including the filePath
            // of an upload answer.
            String json = GSON.toJson(strip(answer)).replace("{files}", files);
            send(ex, 200, json.getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, new byte[0], "text/plain");
        }
    }

    private JsonObject api(String endpoint, Map<String, String> q) {
        // Endpoints spell the student parameter differently, so the first name present is used.
        // When none is present, sid is null and rows() applies no student filter, so every
        // student's rows come back.
        String sid = first(q, "studentid", "studentID", "userid", "userID", "userIdStr");
        switch (endpoint) {
            // ---- log in and passwords
            case "login/dostudentlogin1": {
                // The user name is looked up through same(), which ignores case, but pass and
                // appID must match exactly. A missing parameter never equals the stored string, so
                // the login fails.
                JsonObject parent = find("parents", "uname", q.get("uname"));
                if (parent == null || !str(parent, "pass").equals(q.get("pass")) || !str(parent, "appID").equals(q.get("appID"))) {
                    return message(false, "Invalid user name or password");
                }
                // Sends every student whose "_parent" is this user name; the "_parent" key itself
                // is stripped from the answer.
                return ok("status", rows("students", null, "_parent", str(parent, "uname")), "message", "Login successful");
            }
            case "parentapp/forgotpassword1": {
                // Only the mobile number and appID are checked; nothing is sent anywhere.
                JsonObject parent = find("parents", "mobile", q.get("mobno"));
                if (parent == null || !str(parent, "appID").equals(q.get("appID"))) {
                    return message(false, "This mobile number is not registered");
                }
                return message(true, "Your password has been sent to your registered mobile number");
            }
            case "parentapp/changeparentpassword": {
                // The parent is reached through the student's "_parent". The new password is
                // written into db and holds for later logins until reset.
                JsonObject student = find("students", "studentId", sid);
                JsonObject parent = student == null ? null : find("parents", "uname", str(student, "_parent"));
                if (parent == null || !str(parent, "pass").equals(q.get("oldpwd"))) {
                    return message(false, "Old password is incorrect");
                }
                parent.addProperty("pass", q.get("pwd"));
                return message(true, "Password changed");
            }
            // ---- home, notifications
            case "parentapp/getStudentProfile": return ok("profileStatus", rows("students", null, "studentId", sid));
            case "parentapp/getParentMenuList": return ok("status", rows("menu", sid));
            case "parentapp/getNotificationList": return ok("status", rows("notifications", sid));
            // Any notification whose status is not "true", in any case, counts as unread,
            // including one with no status at all. For example, three notifications with one
            // marked "TRUE" give a count of "2", sent as a string inside a one-row array.
            case "parentapp/getCount": {
                if (find("students", "studentId", sid) == null) return message(false, "Unknown student");
                int unread = 0;
                for (JsonElement n : rows("notifications", sid)) {
                    if (!"true".equalsIgnoreCase(str(n.getAsJsonObject(), "status"))) unread++;
                }
                return ok("status", array(row("count", String.valueOf(unread))));
            }
            case "parentapp/readCount": {
                // rows() returns live rows, so writing "true" into the first match lowers the next
                // getCount by one.
                JsonArray found = rows("notifications", sid, "id", q.get("notificationid"));
                if (found.size() == 0) return message(false, "No such notification");
                found.get(0).getAsJsonObject().addProperty("status", "true");
                return message(true, "Read");
            }
            // ---- news, calendar, contact
            case "parentapp/getParentNewsList": return ok("newsStatus", rows("news", sid));
            case "parentapp/getParentAcademicCalendarList": return ok("newsStatus", rows("calendar", sid));
            case "parentapp/getParentContactUs": return ok("status", rows("contact", sid));
            case "student/getCompanyLatitude": return ok("status", rows("location", sid));
            // ---- attendance: today's row of the student, its counts taken from the lists
            case "parentapp/getParentAttendance": {
                // Only a row dated today is answered, so the seed needs a "{day:0}" date for the
                // student. The counts are recomputed and overwritten on every call; for example, a
                // workingdaysCount of "20" with 3 absents gives a presentTillCount of "17".
                JsonArray today = rows("attendance", sid, "date", DMY.format(LocalDate.now()));
                if (today.size() == 0) return ok("status", today);
                JsonObject a = today.get(0).getAsJsonObject();
                int absent = rows("absents", sid).size();
                int working = Integer.parseInt(str(a, "workingdaysCount"));
                a.addProperty("absentCount", String.valueOf(absent));
                a.addProperty("holidayCount", String.valueOf(rows("holidays", sid).size()));
                a.addProperty("presentTillCount", String.valueOf(working - absent));
                return ok("status", today);
            }
            case "studentLeave/getAbsentList": return ok("status", rows("absents", sid));
            case "parentapp/getParentHolidayList": return ok("status", rows("holidays", sid));
            // ---- homework, online classes, timetable
            case "parentapp/getHomeworkList1": return ok("homeworkStatus", rows("homework", sid, "_date", q.get("refdt")));
            case "parentapp/parentInsertHomework": {
                // Requires both a homework row matching the id and subject and a file part in the
                // body. A second upload of the same student, homework and file name replaces the
                // first.
                JsonArray found = rows("homework", sid, "homeworkId", q.get("homeworkid"), "subjectId", q.get("subjectid"));
                if (found.size() == 0 || upload == null) return message(false, "Upload failed");
                String name = "upload/" + sid + "_" + q.get("homeworkid") + "_" + q.get("_filename");
                uploads.put(name, upload);
                JsonObject r = message(true, "Uploaded");
                r.addProperty("filePath", "{files}" + name);
                return r;
            }
            case "parentapp/getonlineScheduleList": return ok("status", rows("onlineClasses", sid, "_date", q.get("refdt")));
            case "parentapp/getParentTimeTableList": return ok("status", rows("timetable", sid, "_day", q.get("day")));
            // ---- leave
            case "parentapp/getLeaveTypeList": return ok("status", rows("leaveTypes", sid));
            case "studentLeave/applyLeavelist": return ok("status", rows("leaves", sid));
            // Checks run in order: valid dates, then order, then leave type; the first failure is
            // the one reported. These answers use the leaveStatus/error_msg shape instead of
            // status/message.
            case "studentLeave/applyleave": {
                LocalDate from = date(q.get("datefrom"));
                LocalDate till = date(q.get("datetill"));
                JsonObject type = find("leaveTypes", "id", q.get("leavetypeid"));
                if (from == null || till == null) return leave(false, "Enter valid dates");
                if (till.isBefore(from)) return leave(false, "Till date must not be before from date");
                if (type == null) return leave(false, "Choose a leave type");
                String[] sessions = {"Forenoon", "Afternoon"};
                // A session value of "1" means Afternoon, and any other value, or none, means
                // Forenoon. Dates are written back zero-padded whatever form they arrived in.
                JsonObject leave = row("_student", sid, "fromDate", DMY.format(from), "tillDate", DMY.format(till),
                        "fromSession", sessions["1".equals(q.get("fromsession")) ? 1 : 0],
                        "toSession", sessions["1".equals(q.get("tosession")) ? 1 : 0],
                        "leaveType", str(type, "name"), "reason", q.get("reasonStr"), "status", "Pending");
                // The new row carries "_student", so only this student's applyLeavelist will list
                // it. The seed must hold a "leaves" list.
                db.getAsJsonArray("leaves").add(leave);
                return leave(true, "");
            }
            // ---- course
            case "parentapp/getSubjectList": return ok("status", rows("subjects", sid));
            case "parentapp/getCourseDetail1": return ok("status", rows("courses", sid, "_subject", q.get("subjectID")));
            // ---- online exam
            case "exam/getExamList": {
                // The question count is recomputed on each call and written into the live test
                // row.
                JsonArray tests = rows("tests", sid);
                for (JsonElement t : tests) {
                    t.getAsJsonObject().addProperty("noOfQuestions", String.valueOf(rows("questions", sid, "_test", str(t.getAsJsonObject(), "testId")).size()));
                }
                return ok("status", tests);
            }
            case "exam/getQuestionList1": return ok("status", rows("questions", sid, "_test", q.get("testID")));
            case "neuroone/insertCandidatedetails": {
                JsonObject test = find("tests", "testId", q.get("examID"));
                if (test == null) return message(false, "No such exam");
                // Registration rows are kept but never read back by any endpoint; only the test's
                // duration is returned.
                db.getAsJsonArray("candidates").add(row("_student", sid, "_test", q.get("examID"), "name", q.get("name"), "mob", q.get("mob")));
                JsonObject r = message(true, "Registered");
                r.addProperty("duration", str(test, "duration"));
                return r;
            }
            case "exam/insertExamSingle": {
                // Keeps one answer per student, test and question; saving again overwrites
                // "_answer" in the existing row.
                JsonArray old = rows("answers", sid, "_test", q.get("examId"), "_question", q.get("questionid"));
                JsonObject answer = old.size() > 0 ? old.get(0).getAsJsonObject() : row();
                if (old.size() == 0) db.getAsJsonArray("answers").add(answer);
                answer.addProperty("_student", sid);
                answer.addProperty("_test", q.get("examId"));
                answer.addProperty("_question", q.get("questionid"));
                answer.addProperty("_answer", q.get("answerID"));
                return message(true, "Answer saved");
            }
            // Each question whose saved answer matches its "_answer" key, case ignored, scores
            // one. The percentage uses integer division: 7 of 9 gives 77, 1 of 2 gives 50, which
            // passes, and no questions at all gives 0%, Fail, "0/0".
            case "exam/submitExam": {
                JsonObject test = find("tests", "testId", q.get("examId"));
                if (test == null) return message(false, "No such exam");
                JsonArray questions = rows("questions", sid, "_test", q.get("examId"));
                int score = 0;
                for (JsonElement e : questions) {
                    JsonObject question = e.getAsJsonObject();
                    JsonArray answer = rows("answers", sid, "_test", q.get("examId"), "_question", str(question, "questionId"));
                    if (answer.size() > 0 && same(str(answer.get(0).getAsJsonObject(), "_answer"), str(question, "_answer"))) score++;
                }
                int percent = questions.size() == 0 ? 0 : score * 100 / questions.size();
                JsonArray old = rows("results", sid, "testId", q.get("examId"));
                // Removes only the first earlier result for this test, so a resubmission replaces
                // that result rather than adding another.
                if (old.size() > 0) db.getAsJsonArray("results").remove(old.get(0));
                db.getAsJsonArray("results").add(row("_student", sid, "testId", q.get("examId"), "testName", str(test, "testName"),
                        "date", DMY.format(LocalDate.now()), "resultStatus", percent >= 50 ? "Pass" : "Fail",
                        "totalMark", score + "/" + questions.size(), "percentage", percent + "%"));
                return message(true, "Exam submitted");
            }
            case "exam/getExamPublishList": return ok("status", rows("results", sid));
            case "exam/getPublishResult": return ok("status", rows("results", sid, "testId", q.get("testID")));
            // ---- observation, about us, gallery
            case "studentobservation/getObservationList": return ok("status", rows("observations", sid));
            case "parentapp/getParentRulesRegulations": return ok("status", rows("rules", sid));
            case "Gallery/getGalleryList": return ok("status", rows("gallery", sid));
            case "Gallery/getGalleryVideoList": return ok("status", rows("videos", sid));
            // ---- feedback
            case "parentapp/getFeedBackType": return ok("status", rows("feedbackTypes", sid));
            case "parentapp/getFeedbackHistory": return ok("status", rows("feedbacks", sid));
            case "parentapp/insertFeedback": {
                JsonObject type = find("feedbackTypes", "id", q.get("feedbacktypeID"));
                if (type == null) return message(false, "Choose a feedback type");
                // A missing or unparsable rdate falls back to today.
                db.getAsJsonArray("feedbacks").add(row("_student", sid, "date", DMY.format(date(q.get("rdate")) == null ? LocalDate.now() : date(q.get("rdate"))),
                        "type", str(type, "name"), "remarks", q.get("remarks"), "status", "Open"));
                return message(true, "Feedback sent");
            }
            // ---- exam result
            case "parentapp/getExamList": return ok("status", rows("exams", sid));
            case "parentapp/postExam1": {
                JsonArray marks = rows("marks", sid, "_exam", q.get("examid"));
                int total = 0;
                // Sums the marks as integers; for example, marks "40" and "35" give a total of
                // "75". A mark that is not an integer ends in a 500.
                for (JsonElement m : marks) total += Integer.parseInt(str(m.getAsJsonObject(), "mark"));
                JsonObject r = ok("status", marks);
                r.addProperty("total", String.valueOf(total));
                return r;
            }
            // null makes handle answer 404.
            default: return null;
        }
    }

    /** Each tracking call moves the bus to the next point of its route. */
    private JsonObject bus(Map<String, String> q) {
        // Route rows are matched only by vehicle number; student ownership is ignored.
        JsonArray route = rows("route", null, "vehicle_no", q.get("vehicle_no"));
        if (route.size() == 0) return ok("status", route);
        // The counter cycles over the points, so a route of three points answers 0, 1, 2, 0 and so
        // on. The point is a deep copy, so the timestamp is never written into the seed row.
        JsonObject point = route.get(busStep++ % route.size()).getAsJsonObject().deepCopy();
        point.addProperty("date_time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss")));
        return ok("status", array(point));
    }

    // ---- data helpers

    /**
     * The rows of a seed list (live, so callers may change them) for the student (rows without
     * "_student" are everybody's) that match the key/value pairs; a null value matches all.
     */
    private JsonArray rows(String list, String student, String... keyValues) {
        // A list the seed lacks gives an empty result rather than an error.
        JsonArray out = new JsonArray();
        if (!db.has(list)) return out;
        next:
        for (JsonElement e : db.getAsJsonArray(list)) {
            JsonObject row = e.getAsJsonObject();
            // A row without "_student" passes for every student, and a null student skips this
            // check.
            if (student != null && row.has("_student") && !same(str(row, "_student"), student)) continue;
            for (int i = 0; i < keyValues.length; i += 2) {
                // keyValues holds key/value pairs; a failing pair jumps to the next row through
                // the label.
                if (keyValues[i + 1] != null && !same(str(row, keyValues[i]), keyValues[i + 1])) continue next;
            }
            out.add(row);
        }
        return out;
    }

    private JsonObject find(String list, String key, String value) {
        // A null value gives null instead of calling rows(), where a null value would match every
        // row. The search covers all students' rows.
        JsonArray found = value == null ? new JsonArray() : rows(list, null, key, value);
        return found.size() == 0 ? null : found.get(0).getAsJsonObject();
    }

    /** Same text (any case), or the same day (dd/MM/yyyy and d/M/yyyy alike). */
    private static boolean same(String a, String b) {
        // The first argument comes from str(), so it is never null; the second must not be null.
        // Text is compared first, and the date comparison is tried only when the texts differ.
        if (a.equalsIgnoreCase(b.trim())) return true;
        LocalDate da = date(a);
        return da != null && da.equals(date(b));
    }

    private static LocalDate date(String s) {
        try {
            // The unpadded pattern also parses zero-padded dates, so both forms give the same day.
            // Anything unparsable, or null, gives null.
            return LocalDate.parse(s.trim(), DateTimeFormatter.ofPattern("d/M/yyyy"));
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String str(JsonObject o, String key) {
        // A missing key or a JSON null reads as "", so callers can compare without null checks. A
        // nested object or array makes getAsString throw.
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static String first(Map<String, String> q, String... names) {
        // containsKey means a parameter that is present but empty still wins over later names.
        for (String n : names) if (q.containsKey(n)) return q.get(n);
        return null;
    }

    // ---- answers

    /** {statusKey: true, "data": data} plus more key/value pairs. */
    private static JsonObject ok(String statusKey, JsonArray data, String... keyValues) {
        // The extra pairs are written first, so the status key and "data" override any pair that
        // shares their name.
        JsonObject r = row(keyValues);
        r.addProperty(statusKey, true);
        r.add("data", data);
        return r;
    }

    private static JsonObject message(boolean status, String message) {
        JsonObject r = row("message", message);
        r.addProperty("status", status);
        return r;
    }

    private static JsonObject row(String... keyValues) {
        JsonObject r = new JsonObject();
        // A null value becomes a JSON null, which str() reads as "".
        for (int i = 0; i < keyValues.length; i += 2) r.addProperty(keyValues[i], keyValues[i + 1]);
        return r;
    }

    private static JsonArray array(JsonObject row) {
        JsonArray a = new JsonArray();
        a.add(row);
        return a;
    }

    private static JsonObject leave(boolean status, String error) {
        JsonObject r = new JsonObject();
        r.addProperty("leaveStatus", status);
        r.addProperty("error_msg", error);
        return r;
    }

    /** A copy without the server's own "_" keys. */
    private static JsonElement strip(JsonElement e) {
        // Rebuilds arrays and objects at every depth, dropping keys that start with "_"; primitive
        // values are shared, not copied.
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(strip(x));
            return a;
        }
        if (!e.isJsonObject()) return e;
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
            if (!x.getKey().startsWith("_")) o.add(x.getKey(), strip(x.getValue()));
        }
        return o;
    }

    // ---- files

    /** An uploaded file, or a placeholder for a file the seed names by its extension. */
    private byte[] file(String name) {
        // Uploads are checked first. Otherwise a name is served only if some string in db is
        // exactly "{files}" plus that name, so any other name gets 404.
        if (uploads.containsKey(name)) return uploads.get(name);
        if (!GSON.toJson(db).contains("{files}" + name + "\"")) return null;
        if (name.endsWith(".png")) return PNG;
        if (name.endsWith(".pdf")) return pdf(name);
        return ("Placeholder file " + name + "\n").getBytes(StandardCharsets.UTF_8);
    }

    private static String contentType(String name) {
        // The type is chosen by extension; any other extension is served as text/plain.
        return name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") ? "image/jpeg"
                : name.endsWith(".pdf") ? "application/pdf" : name.endsWith(".mp4") ? "video/mp4" : "text/plain";
    }

    /** A one-page PDF showing the file's name. */
    private static byte[] pdf(String title) {
        // Parentheses and backslashes are removed because they delimit and escape PDF string
        // literals. The stream's /Length counts characters, which equals bytes under the
        // ISO-8859-1 encoding used below.
        String text = "BT /F1 18 Tf 50 750 Td (" + title.replaceAll("[()\\\\]", "") + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        // The cross-reference table starts with entry 0, the free-list head, which is why the
        // counts say 6 for five objects.
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            // Each entry records the offset of its "N 0 obj" line and is exactly 20 bytes long, as
            // PDF readers expect. The offsets are character counts, which hold as byte offsets
            // because each character is written as one byte.
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        // startxref must give the offset of the "xref" keyword, which comes right after the last
        // object.
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    // ---- HTTP

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        // A pair without "=", or with an empty name, is skipped; a repeated name keeps its last
        // value. URLDecoder turns "+" into a space.
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) q.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return q;
    }

    /**
     * Reads a form body into q, or a multipart/form-data body (as OkHttp writes it): text parts
     * into q, the file part into upload and q's "_filename".
     */
    private void multipart(HttpExchange ex, Map<String, String> q) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            // Form fields are merged over the query-string values.
            q.putAll(query(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
            return;
        }
        if (type == null || !type.contains("boundary=")) return;
        // The delimiter in the body is "--" followed by the boundary, with quotes removed.
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "").trim();
        // ISO-8859-1 maps each byte to exactly one character, so binary file content survives the
        // string handling and comes back unchanged from getBytes below.
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.ISO_8859_1);
        // Splitting also yields the preamble and the closing "--" tail; those have no blank line
        // and are skipped below.
        for (String part : body.split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String headers = part.substring(0, split);
            // Drops the CRLF that comes before the next delimiter.
            String content = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            Matcher filename = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) continue;
            if (filename.find()) {
                // Characters other than letters, digits, dot, underscore and hyphen become "_"
                // ("my photo.jpg" becomes "my_photo.jpg"), so the stored name stays one path
                // segment. If several file parts arrive, only the last is kept.
                q.put("_filename", filename.group(1).replaceAll("[^A-Za-z0-9._-]", "_"));
                upload = content.getBytes(StandardCharsets.ISO_8859_1);
            } else {
                // Text parts are decoded again as UTF-8, because the body was read as ISO-8859-1.
                q.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // The loop stops when read returns -1 at the end of the stream.
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // A length of -1 tells HttpServer there is no body, which an empty response must declare;
        // other bodies are sent with a fixed length.
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
