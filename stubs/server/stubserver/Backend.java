/*
 * The stand-in back end's state and jobs (see StubServer). It loads data.json (users with their
 * access tokens, organisations, a course with chapters, resources and tags, a teaching class, attendances,
 * places for geocoding, notices, QR codes and the current app version) and files/ (the resource files
 * and the APK), and keeps what the app sends: read marks, opens, learning time, health data, personal
 * info, share links, uploads, sign-ins and login confirmations. Every reply is computed from these.
 * Reply shapes follow the app's beans: library Protocol (successFlg, errMsg, errCode) and
 * com.fenrevel.app.protocol.mode.response.*.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

public class Backend {

    public static class Request {
        public String method, path, token, contentType, base;
        public Map<String, String> query = new HashMap<>();
        public byte[] body = new byte[0];
        JsonObject user;

        String q(String name) {
            String v = query.get(name);
            return v == null || v.isEmpty() ? null : v;
        }
    }

    public static class Reply {
        public final int status;
        public final String type;
        public final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Reply json(int status, JsonElement body) {
            return new Reply(status, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    interface Route {
        Reply handle(Request rq) throws Exception;
    }

    /** The fixed resource type tags of the app's filter (ResourceSearcherFragment / ResourceTreeFragment). */
    private static final Map<Integer, String> TYPE_TAGS = Map.of(2, "Animation", 3, "Image", 4, "Video",
            5, "Document", 6, "Practice", 7, "VR", 8, "Audio");
    /** Paths answered without an accessToken: the upgrade host, the Google-style geocoder, files and share pages. */
    private static final Set<String> OPEN = Set.of("/cloud/md/app/upgrade.json", "/maps/api/geocode/json", "/s");

    private final Path dataFile, filesDir;
    /** The H5 pages the organisation's server hands out (manifest XB_HOST): the app's bundled plain pages. */
    private final Path h5Dir = java.nio.file.Paths.get(System.getProperty("stubserver.h5", "src/main/assets/dist")).toAbsolutePath();
    private final JsonObject data;
    private final long loadedAt = System.currentTimeMillis();
    private final Map<String, Route> routes = new HashMap<>();

    // what the app has sent
    public final Map<String, Set<String>> readResources = new HashMap<>();          // user -> resIds
    public final Map<String, Integer> viewCounts = new HashMap<>();                 // resId -> opens
    public final Map<String, Map<String, Long>> learnSeconds = new HashMap<>();     // user -> resId -> seconds
    public final Map<String, Map<String, Long>> previewSeconds = new HashMap<>();   // taskId -> resId -> seconds
    public final Map<String, Map<String, Map<Long, JsonObject>>> health = new HashMap<>(); // user -> kind -> time -> record
    public final Map<String, JsonObject> personalInfo = new HashMap<>();            // user -> info
    public final Map<String, JsonObject> qrCodes = new LinkedHashMap<>();           // key -> code (shares too)
    public final Map<String, Map<String, JsonObject>> checkIns = new HashMap<>();   // attendanceId -> user -> sign-in
    public final Map<String, byte[]> uploads = new HashMap<>();                     // objectKey -> bytes
    private final Set<String> uploadKeys = new java.util.HashSet<>();               // handed out by fsType

    public Backend(Path dataFile) throws IOException {
        this.dataFile = dataFile;
        this.filesDir = dataFile.toAbsolutePath().getParent().resolve("files");
        data = JsonParser.parseString(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement r : data.getAsJsonArray("resources")) {
            JsonObject res = r.getAsJsonObject();
            viewCounts.put(str(res, "resId"), res.has("viewCnt") ? res.get("viewCnt").getAsInt() : 0);
        }
        for (JsonElement u : data.getAsJsonArray("users")) {
            JsonObject user = u.getAsJsonObject();
            if (user.has("personalInfo")) personalInfo.put(str(user, "userName"), user.getAsJsonObject("personalInfo"));
        }
        for (JsonElement c : data.getAsJsonArray("qrCodes")) qrCodes.put(str(c.getAsJsonObject(), "key"), c.getAsJsonObject());

        routes.put("/md/course/detail.json", this::courseTree);
        routes.put("/md/course/markedRead.json", this::markedRead);
        routes.put("/md/learnHis/recordOpenRes.json", this::recordOpenRes);
        routes.put("/md/teachingTag/kpTagList.json", this::kpTagList);
        routes.put("/md/courseware/shareRes.json", this::shareRes);
        routes.put("/md/attendence/detailForStudent.json", this::attendanceDetail);
        routes.put("/md/attendence/checkInWithGPS.json", this::checkIn);
        routes.put("/maps/api/geocode/json", this::geocode);
        for (String p : new String[]{"bloodPressure.json", "bloodPressures", "sleep.json", "steps.json", "stepsArr", "heartRate.json", "heartRates"})
            routes.put("/md/healthData/sync/" + p, this::healthSync);
        routes.put("/md/healthData/getPersonalInfo.json", this::getPersonalInfo);
        routes.put("/md/healthData/sync/personalInfo.json", this::postPersonalInfo);
        routes.put("/cloud/md/switchOrg/recentOrgs.json", this::recentOrgs);
        routes.put("/cloud/md/app/upgrade.json", this::upgrade);
        routes.put("/cloud/md/notice/hasUnreadMessages.json", this::hasUnreadMessages);
        routes.put("/v1/teaching_classes.json", this::teachingClasses);
        routes.put("/md/file/fsType.json", this::fsType);
        routes.put("/md/file/uploadImage.json", this::uploadImage);
        routes.put("/md/learnHis/timeRecord.json", this::timeRecord);
        routes.put("/md/previewGuide/stu/recordPreview.do", this::recordPreview);
        routes.put("/md/qr/qrInfo.json", this::qrInfo);
        routes.put("/md/qr/confirmLogin.json", this::confirmLogin);
        routes.put("/s", this::sharePage);
        new OlderApi(this, data, routes);
    }

    public Path dataFile() {
        return dataFile;
    }

    synchronized Reply serve(Request rq) throws Exception {
        boolean put = rq.path.startsWith("/files/") && rq.method.equals("PUT");
        if (rq.path.startsWith("/files/") && !put) return file(filesDir, rq.path.substring("/files/".length()));
        if (rq.path.equals("/h5") || rq.path.equals("/h5/")) return file(h5Dir, "index.html");
        if (rq.path.startsWith("/h5/")) return file(h5Dir, rq.path.substring("/h5/".length()));
        Route route = put ? this::putFile : routes.get(rq.path);
        if (route == null) return Reply.json(404, fail("no such path: " + rq.path));
        if (!OPEN.contains(rq.path)) {
            rq.user = rq.token == null ? null : find("users", "accessToken", rq.token);
            if (rq.user == null) {
                JsonObject body = fail("accessToken missing or not valid");
                body.addProperty("errCode", 401);
                return Reply.json(401, body);
            }
        }
        return route.handle(rq);
    }

    // ---- course tree, read marks, opens, knowledge tags --------------------------------------

    private Reply courseTree(Request rq) {
        JsonObject course = find("courses", "courseId", rq.q("courseId"));
        if (course == null) return ok(fail("course not found: " + rq.q("courseId")));
        if (!isMember(rq.user, course)) return ok(fail("you are not in a class of this course"));
        Predicate<JsonObject> filter = res -> matches(res, rq);
        boolean filtering = rq.q("tagId") != null || rq.q("kpTagId") != null || rq.q("keyword") != null
                || "true".equals(rq.q("isMarked")) || "true".equals(rq.q("hasNote"));
        JsonObject rp = ok();
        rp.addProperty("courseName", str(course, "courseName"));
        rp.add("course", courseJson(course, rq.base));
        rp.add("tagConfList", course.get("tags"));
        rp.addProperty("allowResShare", course.get("allowResShare").getAsBoolean());
        rp.add("nodeList", chapters(course.getAsJsonArray("chapters"), 1, filter, filtering, rq));
        rp.add("crList", resources(course.getAsJsonArray("crList"), filter, rq));
        return ok(rp);
    }

    private JsonArray chapters(JsonArray chapters, int level, Predicate<JsonObject> filter, boolean filtering, Request rq) {
        JsonArray out = new JsonArray();
        if (chapters == null) return out;
        int order = 0;
        for (JsonElement c : chapters) {
            JsonObject chapter = c.getAsJsonObject();
            JsonArray resources = resources(chapter.getAsJsonArray("resources"), filter, rq);
            JsonArray children = chapters(chapter.getAsJsonArray("childNodes"), level + 1, filter, filtering, rq);
            if (filtering && resources.size() == 0 && children.size() == 0) continue;
            boolean unread = false;
            for (JsonElement r : resources) unread |= r.getAsJsonObject().get("unreadInd").getAsBoolean();
            for (JsonElement n : children) unread |= n.getAsJsonObject().get("unreadInd").getAsBoolean();
            JsonObject node = new JsonObject();
            node.add("resNodeId", chapter.get("resNodeId"));
            node.add("resNodeName", chapter.get("resNodeName"));
            node.addProperty("resNodeType", chapter.has("resNodeType") ? str(chapter, "resNodeType") : level == 1 ? "CHAPTER" : "SECTION");
            node.addProperty("questionNo", chapter.has("questionNo") ? chapter.get("questionNo").getAsInt() : 0);
            node.addProperty("passed", flag(chapter, "passed", false));
            node.addProperty("orderNo", ++order);
            node.addProperty("unreadInd", unread);
            node.add("resources", resources);
            node.add("childNodes", children);
            out.add(node);
        }
        return out;
    }

    private JsonArray resources(JsonArray ids, Predicate<JsonObject> filter, Request rq) {
        JsonArray out = new JsonArray();
        if (ids == null) return out;
        for (JsonElement id : ids) {
            JsonObject res = find("resources", "resId", id.getAsString());
            if (res != null && filter.test(res)) out.add(resourceJson(res, rq));
        }
        return out;
    }

    private boolean matches(JsonObject res, Request rq) {
        String tagId = rq.q("tagId"), kpTagId = rq.q("kpTagId"), keyword = rq.q("keyword");
        if (tagId != null && !(tagId.equals(str(res, "typeTag")) || contains(res.getAsJsonArray("tags"), tagId))) return false;
        if (kpTagId != null && !contains(res.getAsJsonArray("kpTags"), kpTagId)) return false;
        if (keyword != null && !str(res, "resName").toLowerCase().contains(keyword.toLowerCase())) return false;
        if ("true".equals(rq.q("isMarked")) && !flag(res, "marked", false)) return false;
        return !"true".equals(rq.q("hasNote")) || flag(res, "hasNote", false);
    }

    private JsonObject resourceJson(JsonObject res, Request rq) {
        String resId = str(res, "resId"), file = str(res, "file"), name = str(res, "resName");
        String url = rq.base + "files/" + URLEncoder.encode(file, StandardCharsets.UTF_8).replace("+", "%20");
        String suffix = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        JsonObject course = courseOf(resId);
        JsonObject o = new JsonObject();
        o.addProperty("resId", resId);
        o.addProperty("resName", name);
        o.addProperty("resType", suffix.toUpperCase());
        o.addProperty("resSize", fileSize(file));
        o.addProperty("downloadUrl", url);
        if (suffix.equals("pdf")) o.addProperty("resPdfUrl", url);
        o.addProperty("version", res.has("version") ? res.get("version").getAsInt() : 1);
        o.addProperty("unreadInd", !readBy(str(rq.user, "userName")).contains(resId));
        o.addProperty("isMarked", flag(res, "marked", false));
        o.addProperty("allowDownloadInd", flag(res, "allowDownload", true));
        o.addProperty("viewCnt", viewCounts.get(resId));
        // the Office view's address is a path on this server
        o.addProperty("office365View", flag(res, "office365View", false));
        if (res.has("office365ViewUrl")) o.addProperty("office365ViewUrl", rq.base + str(res, "office365ViewUrl"));
        JsonArray tags = new JsonArray();
        int typeTag = res.get("typeTag").getAsInt();
        tags.add(tag(typeTag, TYPE_TAGS.get(typeTag)));
        for (JsonElement t : arr(res, "tags")) tags.add(named(course.getAsJsonArray("tags"), t.getAsString()));
        o.add("tagList", tags);
        List<String> kpIds = new ArrayList<>(), kpNames = new ArrayList<>();
        for (JsonElement t : arr(res, "kpTags")) {
            kpIds.add(t.getAsString());
            kpNames.add(str(named(course.getAsJsonArray("kpTags"), t.getAsString()), "tagName"));
        }
        o.addProperty("keyPoint", String.join(",", kpIds));
        o.addProperty("keyPointName", String.join(",", kpNames));
        if (typeTag == 4) {
            JsonObject play = new JsonObject();
            play.addProperty("main", url);
            play.addProperty("high", url);
            o.add("playUrlMap", play);
            o.addProperty("transCodingStatus", "SUCCESS");
        }
        return o;
    }

    /** Call<String> on the app side: answers true when this call marked the resource read, false when it already was. */
    private Reply markedRead(Request rq) {
        String resId = rq.q("resId");
        if (find("resources", "resId", resId) == null) return Reply.json(404, fail("resource not found: " + resId));
        return ok(new Gson().toJsonTree(readBy(str(rq.user, "userName")).add(resId)));
    }

    private Reply recordOpenRes(Request rq) {
        String resId = rq.q("resId");
        JsonObject course = find("courses", "courseId", rq.q("courseId"));
        if (find("resources", "resId", resId) == null || course == null || courseOf(resId) != course)
            return ok(fail("resource " + resId + " is not in course " + rq.q("courseId")));
        viewCounts.merge(resId, 1, Integer::sum);
        return ok(ok());
    }

    private Reply kpTagList(Request rq) {
        JsonObject course = find("courses", "courseId", rq.q("courseId"));
        if (course == null) return ok(fail("course not found: " + rq.q("courseId")));
        JsonObject rp = ok();
        rp.add("items", course.get("kpTags"));
        return ok(rp);
    }

    // ---- learning time ---------------------------------------------------------------------

    /** Without timeSpent it is the start of viewing; otherwise timeSpent is added to the user's time on the resource. */
    private Reply timeRecord(Request rq) {
        String resId = rq.q("resId");
        if (find("resources", "resId", resId) == null) return ok(fail("resource not found: " + resId));
        long spent = rq.q("timeSpent") == null ? 0 : Long.parseLong(rq.q("timeSpent"));
        learnSeconds.computeIfAbsent(str(rq.user, "userName"), k -> new HashMap<>()).merge(resId, spent, Long::sum);
        return ok(ok());
    }

    private Reply recordPreview(Request rq) {
        String resId = rq.q("resId"), taskId = rq.q("taskId");
        if (taskId == null || find("resources", "resId", resId) == null) return ok(fail("taskId and a known resId are required"));
        long spent = rq.q("studySecond") == null ? 0 : Long.parseLong(rq.q("studySecond"));
        previewSeconds.computeIfAbsent(taskId, k -> new HashMap<>()).merge(resId, spent, Long::sum);
        return ok(ok());
    }

    // ---- sharing and QR codes --------------------------------------------------------------

    private Reply shareRes(Request rq) {
        String ids = rq.q("resIds"), days = rq.q("expireDays");
        // no expireDays: the link never expires (the app's "forever")
        if (ids == null || days != null && Integer.parseInt(days) < 1) return ok(fail("resIds, and expireDays >= 1 when given, are required"));
        JsonArray resIds = new JsonArray();
        List<String> names = new ArrayList<>();
        for (String id : ids.split(",")) {
            JsonObject res = find("resources", "resId", id.trim());
            if (res == null) return ok(fail("resource not found: " + id));
            if (!courseOf(id.trim()).get("allowResShare").getAsBoolean()) return ok(fail("sharing is off for " + str(res, "resName")));
            resIds.add(id.trim());
            names.add(str(res, "resName"));
        }
        String key = "SR_" + UUID.randomUUID().toString().replace("-", "");
        JsonObject share = new JsonObject();
        share.addProperty("key", key);
        share.addProperty("type", "SHARE_RES");
        share.add("resIds", resIds);
        share.addProperty("sharedBy", str(rq.user, "userName"));
        share.addProperty("expiresAt", days == null ? Long.MAX_VALUE : System.currentTimeMillis() + Integer.parseInt(days) * 86_400_000L);
        qrCodes.put(key, share);
        String link = rq.base + "s?key=" + key;
        JsonObject links = new JsonObject();
        links.addProperty("linkAddress", link);
        links.addProperty("resName", String.join(", ", names));
        JsonObject rp = ok();
        rp.addProperty("resShareLink", link);
        rp.add("resShareLinks", links);
        rp.addProperty("description", str(rq.user, "realName") + " shared " + names.size() + " resource(s): "
                + String.join(", ", names) + (days == null ? "; the link does not expire." : "; the link is valid for " + days + " day(s)."));
        return ok(rp);
    }

    /** The page a share link opens: the shared files while the link is valid. */
    private Reply sharePage(Request rq) {
        JsonObject share = qrCodes.get(rq.query.get("key"));
        if (share == null || !"SHARE_RES".equals(str(share, "type"))) return new Reply(404, "text/plain", "No such share".getBytes());
        if (share.get("expiresAt").getAsLong() < System.currentTimeMillis())
            return new Reply(410, "text/plain", "This share link has expired".getBytes());
        StringBuilder html = new StringBuilder("<html><body><h3>Shared resources</h3><ul>");
        for (JsonElement id : share.getAsJsonArray("resIds")) {
            JsonObject res = resourceJson(find("resources", "resId", id.getAsString()), rq);
            html.append("<li><a href=\"").append(str(res, "downloadUrl")).append("\">").append(str(res, "resName")).append("</a></li>");
        }
        return new Reply(200, "text/html; charset=utf-8", html.append("</ul></body></html>").toString().getBytes(StandardCharsets.UTF_8));
    }

    /** ScanApiClient: what a scanned code (key=XX_ + 32 characters) stands for. */
    private Reply qrInfo(Request rq) {
        JsonObject code = qrCodes.get(rq.q("key"));
        if (code == null) return ok(fail("unknown QR code"));
        JsonObject rp = ok();
        String type = str(code, "type");
        rp.addProperty("type", type);
        switch (type) {
            case "LOGIN":
                if (code.has("confirmedBy")) return ok(fail("this login code has been used"));
                rp.addProperty("url", rq.base + "md/qr/confirmLogin.json?key=" + rq.q("key"));
                break;
            case "JOIN_TCLZ":
                JsonObject clz = find("teachingClasses", "tclzId", str(code, "tclzId"));
                JsonObject course = find("courses", "courseId", str(clz, "courseId"));
                rp.addProperty("name", str(clz, "name"));
                rp.addProperty("creator", str(find("users", "userName", str(clz, "teacher")), "realName"));
                rp.addProperty("topOrgName", str(find("orgs", "orgCode", str(course, "orgCode")), "orgName"));
                rp.addProperty("orgCode", str(course, "orgCode"));
                rp.addProperty("inviteQr", rq.q("key"));
                break;
            case "SHARE_RES":
                if (code.get("expiresAt").getAsLong() < System.currentTimeMillis()) return ok(fail("this share link has expired"));
                JsonObject res = resourceJson(find("resources", "resId", code.getAsJsonArray("resIds").get(0).getAsString()), rq);
                rp.addProperty("courseResName", str(res, "resName"));
                rp.addProperty("downloadUrl", str(res, "downloadUrl"));
                if (res.has("resPdfUrl")) rp.addProperty("resPdfUrl", str(res, "resPdfUrl"));
                if (res.has("playUrlMap")) rp.add("playUrlMap", res.get("playUrlMap"));
                rp.addProperty("creator", str(find("users", "userName", str(code, "sharedBy")), "realName"));
                break;
        }
        return ok(rp);
    }

    /** The phone confirms a PC login code for its own user. */
    private Reply confirmLogin(Request rq) {
        JsonObject code = qrCodes.get(rq.q("key"));
        if (code == null || !"LOGIN".equals(str(code, "type"))) return ok(fail("unknown login code"));
        if (code.has("confirmedBy")) return ok(fail("this login code has been used"));
        if (!str(rq.user, "userName").equals(rq.q("userName"))) return ok(fail("the user does not match the signed-in user"));
        code.addProperty("confirmedBy", rq.q("userName"));
        return ok(ok());
    }

    // ---- attendance and geocoding ----------------------------------------------------------

    private JsonObject attendance(String id) {
        JsonObject a = find("attendances", "attendanceId", id);
        if (a == null) return null;
        JsonObject o = a.deepCopy();
        o.addProperty("expiryTsStamp", loadedAt / 1000 + a.get("openSeconds").getAsLong());
        o.add("teachingClz", classJson(find("teachingClasses", "tclzId", str(a, "tclzId")), null));
        return o;
    }

    private Reply attendanceDetail(Request rq) {
        JsonObject att = attendance(rq.q("attendanceId"));
        if (att == null) return ok(fail("attendance not found: " + rq.q("attendanceId")));
        JsonObject rp = ok();
        rp.add("attendance", att);
        rp.addProperty("currentLongTime", System.currentTimeMillis());
        return ok(rp);
    }

    /** rltCode CHECKIN_OK, CHECKINED (signed already), CHECKIN_END (closed) or OUT_OF_RANGE. */
    private Reply checkIn(Request rq) {
        JsonObject body = JsonParser.parseString(new String(rq.body, StandardCharsets.UTF_8)).getAsJsonObject();
        String id = body.has("attendence") ? str(body.getAsJsonObject("attendence"), "attendenceId") : null;
        JsonObject att = attendance(id);
        if (att == null) return ok(fail("attendance not found: " + id));
        JsonObject clz = find("teachingClasses", "tclzId", str(att, "tclzId"));
        String user = str(rq.user, "userName");
        if (!contains(clz.getAsJsonArray("students"), user)) return ok(fail("you are not in " + str(clz, "name")));
        Map<String, JsonObject> signed = checkIns.computeIfAbsent(id, k -> new LinkedHashMap<>());
        JsonObject rp = ok();
        double metres = distance(att.get("lat").getAsDouble(), att.get("lng").getAsDouble(), body.get("lat").getAsDouble(), body.get("lng").getAsDouble());
        if (att.get("expiryTsStamp").getAsLong() * 1000 < System.currentTimeMillis()) {
            rp.addProperty("rltCode", "CHECKIN_END");
        } else if (signed.containsKey(user)) {
            rp.addProperty("rltCode", "CHECKINED");
        } else if (metres > att.get("effectiveRadius").getAsDouble()) {
            rp = fail(String.format("you are %.0f m from the sign-in point; the limit is %s m", metres, str(att, "effectiveRadius")));
            rp.addProperty("rltCode", "OUT_OF_RANGE");
        } else {
            body.addProperty("time", System.currentTimeMillis());
            signed.put(user, body);
            rp.addProperty("rltCode", "CHECKIN_OK");
        }
        return ok(rp);
    }

    /** Google-style reverse geocoding over data.json's places: the nearest one within 500 m. */
    private Reply geocode(Request rq) {
        // Google's Geocoding API requires a key parameter and returns several results, each with
        // address_components, geometry, place_id and types; this stub checks for no key and
        // returns at most one result, which carries only formatted_address.
        JsonObject rp = new JsonObject();
        JsonArray results = new JsonArray();
        String[] latlng = rq.query.getOrDefault("latlng", "").split(",");
        if (latlng.length != 2) {
            rp.addProperty("status", "INVALID_REQUEST");
        } else {
            // Google answers from its own map data, but here only the places listed in data.json
            // count, and only within 500 m of the point. With no place that close, the status is
            // ZERO_RESULTS and results stays empty.
            double lat = Double.parseDouble(latlng[0].trim()), lng = Double.parseDouble(latlng[1].trim()), best = 500;
            JsonObject nearest = null;
            for (JsonElement p : data.getAsJsonArray("places")) {
                JsonObject place = p.getAsJsonObject();
                double d = distance(lat, lng, place.get("lat").getAsDouble(), place.get("lng").getAsDouble());
                if (d <= best) {
                    best = d;
                    nearest = place;
                }
            }
            if (nearest != null) {
                JsonObject address = new JsonObject();
                address.addProperty("formatted_address", str(nearest, "name"));
                results.add(address);
            }
            rp.addProperty("status", nearest == null ? "ZERO_RESULTS" : "OK");
        }
        rp.add("results", results);
        return ok(rp);
    }

    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6_371_000 * Math.asin(Math.sqrt(a));
    }

    // ---- health data and personal info -----------------------------------------------------

    /** Single records or arrays; kept per user and kind, one per start time (a record sent again replaces the old one). */
    private Reply healthSync(Request rq) {
        String name = rq.path.substring(rq.path.lastIndexOf('/') + 1);
        String kind = name.startsWith("blood") ? "blood" : name.startsWith("sleep") ? "sleep" : name.startsWith("heart") ? "heart" : "sport";
        String timeField = Map.of("blood", "rLongtime", "sleep", "startLongTime", "heart", "rLongTime", "sport", "beginLongTime").get(kind);
        JsonElement body = JsonParser.parseString(new String(rq.body, StandardCharsets.UTF_8));
        JsonArray records = body.isJsonArray() ? body.getAsJsonArray() : new JsonArray();
        if (body.isJsonObject()) records.add(body);
        Map<Long, JsonObject> kept = health.computeIfAbsent(str(rq.user, "userName"), k -> new HashMap<>())
                .computeIfAbsent(kind, k -> new java.util.TreeMap<>());
        for (JsonElement r : records) {
            JsonObject record = r.getAsJsonObject();
            if (!record.has(timeField)) return ok(fail(kind + " record without " + timeField));
            kept.put(record.get(timeField).getAsLong(), record);
        }
        return ok(ok());
    }

    private Reply getPersonalInfo(Request rq) {
        JsonObject rp = ok();
        rp.add("personalInfo", personalInfo.getOrDefault(str(rq.user, "userName"), new JsonObject()));
        return ok(rp);
    }

    private Reply postPersonalInfo(Request rq) {
        JsonObject body = JsonParser.parseString(new String(rq.body, StandardCharsets.UTF_8)).getAsJsonObject();
        if ((body.has("height") && body.get("height").getAsInt() < 0) || (body.has("weight") && body.get("weight").getAsInt() < 0))
            return ok(fail("height and weight must not be negative"));
        JsonObject info = personalInfo.computeIfAbsent(str(rq.user, "userName"), k -> new JsonObject());
        for (Map.Entry<String, JsonElement> e : body.entrySet()) info.add(e.getKey(), e.getValue());
        return ok(ok());
    }

    // ---- organisations, classes, messages, upgrade -----------------------------------------

    private Reply recentOrgs(Request rq) {
        JsonArray items = new JsonArray();
        for (JsonElement code : arr(rq.user, "orgCodes")) {
            JsonObject org = find("orgs", "orgCode", code.getAsString()).deepCopy();
            org.addProperty("ip", rq.base);
            org.addProperty("webUrl", rq.base);
            items.add(org);
        }
        JsonObject rp = ok();
        rp.add("items", items);
        return ok(rp);
    }

    private Reply teachingClasses(Request rq) {
        String user = rq.q("userName") != null ? rq.q("userName") : str(rq.user, "userName");
        if (find("users", "userName", user) == null) return ok(fail("user not found: " + user));
        JsonArray items = new JsonArray();
        for (JsonElement c : data.getAsJsonArray("teachingClasses")) {
            JsonObject clz = c.getAsJsonObject();
            if (user.equals(str(clz, "teacher")) || contains(clz.getAsJsonArray("students"), user)) items.add(classJson(clz, rq.base));
        }
        JsonObject rp = ok();
        rp.add("items", items);
        return ok(rp);
    }

    private Reply hasUnreadMessages(Request rq) {
        String user = str(rq.user, "userName");
        int unread = 0;
        for (JsonElement n : data.getAsJsonArray("notices")) {
            JsonObject notice = n.getAsJsonObject();
            JsonObject clz = find("teachingClasses", "tclzId", str(notice, "tclzId"));
            if (contains(clz.getAsJsonArray("students"), user) && !contains(notice.getAsJsonArray("readBy"), user)) unread++;
        }
        JsonObject rp = ok();
        rp.addProperty("hasUnreadMessages", unread > 0);
        rp.addProperty("unreadCount", unread);
        return ok(rp);
    }

    /** Upgrade when the version sent is older than ours; forced when it is older than minVersion. */
    private Reply upgrade(Request rq) throws Exception {
        JsonObject v = data.getAsJsonObject("appVersion");
        String sent = rq.q("appVersion");
        if (!str(v, "osType").equalsIgnoreCase(String.valueOf(rq.q("osType"))) || !str(v, "packageName").equals(rq.q("packageName")))
            return ok(fail("no releases for " + rq.q("osType") + " " + rq.q("packageName")));
        if (sent == null || !sent.matches("\\d+(\\.\\d+)*")) return ok(fail("appVersion must look like 1.2.3"));
        JsonObject info = new JsonObject();
        info.addProperty("upgrade", compareVersions(sent, str(v, "version")) < 0);
        info.addProperty("forceUpgrade", compareVersions(sent, str(v, "minVersion")) < 0);
        info.addProperty("newVersion", str(v, "version"));
        info.addProperty("upgradeContent", str(v, "notes"));
        info.addProperty("upgradeUrl", rq.base + "files/" + str(v, "apk"));
        byte[] apk = Files.readAllBytes(filesDir.resolve(str(v, "apk")));
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(apk)) md5.append(String.format("%02x", b));
        info.addProperty("checksum", md5.toString());
        JsonObject rp = ok();
        rp.add("appUpgrade", info);
        return ok(rp);
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) return d;
        }
        return 0;
    }

    // ---- files -----------------------------------------------------------------------------

    /** Where to put a file: this server keeps uploads itself (fsType LOCAL); the file is PUT to fsUrl and read back there. */
    private Reply fsType(Request rq) {
        String name = rq.q("fileName");
        if (name == null) return ok(fail("fileName is required"));
        String key = (rq.q("moduleName") == null ? "file" : rq.q("moduleName")) + "/" + UUID.randomUUID().toString().replace("-", "") + "-" + name;
        JsonObject rp = ok();
        uploadKeys.add(key);
        rp.addProperty("fsType", "LOCAL");
        rp.addProperty("objectKey", key);
        rp.addProperty("fsUrl", rq.base + "files/" + URLEncoder.encode(key, StandardCharsets.UTF_8).replace("%2F", "/").replace("+", "%20"));
        return ok(rp);
    }

    private Reply putFile(Request rq) {
        String key = rq.path.substring("/files/".length());
        if (!uploadKeys.contains(key)) return Reply.json(403, fail("no upload was asked for " + key));
        if (rq.body.length == 0) return ok(fail("empty file"));
        uploads.put(key, rq.body);
        return ok(ok());
    }

    /** The older version's picture upload: the first file part of a multipart body (or the raw body), then served under /files/. */
    private Reply uploadImage(Request rq) {
        byte[] bytes = rq.body;
        String name = null;
        if (rq.contentType != null && rq.contentType.startsWith("multipart/")) {
            String raw = new String(rq.body, StandardCharsets.ISO_8859_1);
            String boundary = "--" + rq.contentType.substring(rq.contentType.indexOf("boundary=") + 9).replace("\"", "");
            for (String part : raw.split(java.util.regex.Pattern.quote(boundary))) {
                int head = part.indexOf("\r\n\r\n"), fn = part.indexOf("filename=\"");
                if (head < 0 || fn < 0 || fn > head) continue;
                if (name == null) name = part.substring(fn + 10, part.indexOf('"', fn + 10));
                bytes = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                break;
            }
        }
        if (bytes.length == 0) return ok(fail("empty file"));
        String key = (rq.q("dirName") == null ? "image" : rq.q("dirName")) + "/" + UUID.randomUUID().toString().replace("-", "") + "-" + (name == null ? "file" : name);
        uploads.put(key, bytes);
        JsonObject rp = ok();
        rp.addProperty("objectKey", key);
        rp.addProperty("relFileUrl", "/files/" + key);
        rp.addProperty("absFileUrl", rq.base + "files/" + key);
        return ok(rp);
    }

    private Reply file(Path dir, String name) throws IOException {
        if (dir == filesDir && uploads.containsKey(name)) return new Reply(200, "application/octet-stream", uploads.get(name));
        Path path = dir.resolve(name).normalize();
        if (!path.startsWith(dir) || !Files.isRegularFile(path)) return Reply.json(404, fail("no such file: " + name));
        String type = Files.probeContentType(path);
        return new Reply(200, type == null ? "application/octet-stream" : type, Files.readAllBytes(path));
    }

    private long fileSize(String name) {
        try {
            return Files.size(filesDir.resolve(name));
        } catch (IOException e) {
            return 0;
        }
    }

    // ---- helpers ---------------------------------------------------------------------------

    private JsonObject courseJson(JsonObject course, String base) {
        JsonObject o = new JsonObject();
        o.add("courseId", course.get("courseId"));
        o.add("courseName", course.get("courseName"));
        o.add("introductionTxt", course.get("introductionTxt"));
        if (base != null && course.has("cover")) o.addProperty("coverImgUrl", base + "files/" + str(course, "cover"));
        JsonObject teacher = find("users", "userName", str(course, "chiefTeacher"));
        JsonObject chief = new JsonObject();
        chief.add("userName", teacher.get("userName"));
        chief.add("realName", teacher.get("realName"));
        o.add("chiefTeacher", chief);
        o.add("topOrg", find("orgs", "orgCode", str(course, "orgCode")));
        return o;
    }

    private JsonObject classJson(JsonObject clz, String base) {
        JsonObject o = new JsonObject();
        o.add("tclzId", clz.get("tclzId"));
        o.add("name", clz.get("name"));
        o.add("course", courseJson(find("courses", "courseId", str(clz, "courseId")), base));
        return o;
    }

    private boolean isMember(JsonObject user, JsonObject course) {
        String name = str(user, "userName");
        if (name.equals(str(course, "chiefTeacher"))) return true;
        for (JsonElement c : data.getAsJsonArray("teachingClasses")) {
            JsonObject clz = c.getAsJsonObject();
            if (str(clz, "courseId").equals(str(course, "courseId"))
                    && (name.equals(str(clz, "teacher")) || contains(clz.getAsJsonArray("students"), name))) return true;
        }
        return false;
    }

    private JsonObject courseOf(String resId) {
        for (JsonElement c : data.getAsJsonArray("courses")) {
            JsonObject course = c.getAsJsonObject();
            if (contains(course.getAsJsonArray("crList"), resId) || inChapters(course.getAsJsonArray("chapters"), resId)) return course;
        }
        return null;
    }

    private boolean inChapters(JsonArray chapters, String resId) {
        if (chapters == null) return false;
        for (JsonElement c : chapters) {
            JsonObject chapter = c.getAsJsonObject();
            if (contains(chapter.getAsJsonArray("resources"), resId) || inChapters(chapter.getAsJsonArray("childNodes"), resId)) return true;
        }
        return false;
    }

    private Set<String> readBy(String user) {
        return readResources.computeIfAbsent(user, k -> new LinkedHashSet<>());
    }

    private JsonObject find(String array, String field, String value) {
        if (value == null) return null;
        for (JsonElement e : data.getAsJsonArray(array)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && value.equals(o.get(field).getAsString())) return o;
        }
        return null;
    }

    private static JsonObject named(JsonArray tags, String tagId) {
        for (JsonElement t : tags) if (tagId.equals(str(t.getAsJsonObject(), "tagId"))) return t.getAsJsonObject();
        return tag(Integer.parseInt(tagId), null);
    }

    private static JsonObject tag(int id, String name) {
        JsonObject o = new JsonObject();
        o.addProperty("tagId", id);
        o.addProperty("tagName", name);
        return o;
    }

    private static boolean contains(JsonArray array, String value) {
        if (array != null) for (JsonElement e : array) if (e.getAsString().equals(value)) return true;
        return false;
    }

    private static JsonArray arr(JsonObject o, String name) {
        return o.has(name) ? o.getAsJsonArray(name) : new JsonArray();
    }

    private static boolean flag(JsonObject o, String name, boolean otherwise) {
        return o.has(name) ? o.get(name).getAsBoolean() : otherwise;
    }

    private static String str(JsonObject o, String name) {
        return o != null && o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }

    static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("successFlg", true);
        return o;
    }

    static JsonObject fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("successFlg", false);
        o.addProperty("errMsg", message);
        return o;
    }

    private static Reply ok(JsonElement body) {
        return Reply.json(200, body);
    }
}
