/*
 * The older client's paths (com.cytebex.protocol.api.Api, Retrofit 1) on the stand-in back end:
 * user detail, the organisation's settings, creating and editing a course, a video's qualities and
 * joining a class by its invitation; and what the older screens read in two replies that Backend
 * serves to both versions (a video's transcoding in the course tree; the invitation's URL and a
 * shared course in a scanned code). Every reply is computed from Backend's data and what the app
 * sends; what it posts stays in that data and is read back. The paths go through Backend.serve, so
 * they need an accessToken like the others (HTTP 401 without one).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import stubserver.Backend.Reply;
import stubserver.Backend.Request;

class OlderApi {
    private final Backend backend;
    private final JsonObject data;

    OlderApi(Backend backend, JsonObject data, Map<String, Backend.Route> routes) {
        this.backend = backend;
        this.data = data;
        routes.put("/md/user/detail.json", this::userDetail);
        routes.put("/md/org/config.json", this::orgConfig);
        routes.put("/md/course/create.json", this::createCourse);
        routes.put("/md/course/edit.json", this::editCourse);
        routes.put("/md/video/playInfo.json", this::playInfo);
        routes.put("/md/teachingClass/scanAdd.json", this::joinClass);
        Backend.Route tree = routes.get("/md/course/detail.json"), qrInfo = routes.get("/md/qr/qrInfo.json");
        routes.put("/md/course/detail.json", rq -> withTranscoding(tree.handle(rq)));
        routes.put("/md/qr/qrInfo.json", rq -> scanned(rq, qrInfo.handle(rq), routes.get("/md/course/detail.json")));
    }

    /** RPLogin of the signed-in user (the app stores it whole, its access token included). */
    private Reply userDetail(Request rq) {
        if (!str(rq.user, "userName").equals(rq.q("userName"))) return ok(Backend.fail("the user does not match the signed-in user"));
        JsonObject rp = Backend.ok();
        for (String field : new String[]{"userName", "realName", "gender", "userType", "accessToken", "tel", "email"})
            if (rq.user.has(field)) rp.add(field, rq.user.get(field));
        JsonObject org = org(rq.user), top = new JsonObject();
        top.add("orgCode", org.get("orgCode"));
        top.add("orgName", org.get("orgName"));
        rp.add("topOrg", top);
        return ok(rp);
    }

    /** The settings (orgConfigs) of the user's first organisation. */
    private Reply orgConfig(Request rq) {
        JsonObject org = org(rq.user), configs = data.getAsJsonObject("orgConfigs");
        if (!configs.has(str(org, "orgCode"))) return ok(Backend.fail("no settings for " + str(org, "orgName")));
        JsonObject rp = Backend.ok();
        rp.add("orgConfig", configs.get(str(org, "orgCode")));
        return ok(rp);
    }

    private Reply createCourse(Request rq) {
        if (!"TEACHER".equals(str(rq.user, "userType"))) return ok(Backend.fail("only teachers create courses"));
        long id = 0;
        for (JsonElement c : data.getAsJsonArray("courses")) id = Math.max(id, c.getAsJsonObject().get("courseId").getAsLong());
        JsonObject course = new JsonObject();
        course.addProperty("courseId", id + 1);
        course.addProperty("orgCode", str(org(rq.user), "orgCode"));
        course.addProperty("chiefTeacher", str(rq.user, "userName"));
        course.addProperty("allowResShare", false);
        for (String list : new String[]{"tags", "kpTags", "chapters", "crList"}) course.add(list, new JsonArray());
        String wrong = describe(course, rq);
        if (wrong != null) return ok(Backend.fail(wrong));
        data.getAsJsonArray("courses").add(course);
        JsonObject rp = Backend.ok();
        rp.addProperty("courseId", id + 1);
        return ok(rp);
    }

    private Reply editCourse(Request rq) {
        JsonObject course = find("courses", "courseId", rq.q("courseId"));
        if (course == null) return ok(Backend.fail("course not found: " + rq.q("courseId")));
        if (!str(rq.user, "userName").equals(str(course, "chiefTeacher"))) return ok(Backend.fail("only the course's chief teacher edits it"));
        String wrong = describe(course, rq);
        return ok(wrong == null ? Backend.ok() : Backend.fail(wrong));
    }

    /** Name (required), introduction and cover: a file on this server (an upload); "" takes the cover away, none keeps it. */
    private String describe(JsonObject course, Request rq) {
        String files = rq.base + "files/", cover = rq.query.get("coverImgUrl");
        if (rq.q("courseName") == null) return "courseName is required";
        if (cover != null && !cover.isEmpty() && !cover.startsWith(files)) return "the cover must be uploaded here first: " + cover;
        course.addProperty("courseName", rq.q("courseName"));
        if (rq.query.containsKey("introductionTxt")) course.addProperty("introductionTxt", rq.query.get("introductionTxt"));
        if ("".equals(cover)) course.remove("cover");
        else if (cover != null) course.addProperty("cover", cover.substring(files.length()));
        return null;
    }

    /** A video's qualities ("main", "high"): the same file here, told apart by a quality parameter. */
    private Reply playInfo(Request rq) {
        JsonObject res = find("resources", "resId", rq.q("resId"));
        if (res == null || res.get("typeTag").getAsInt() != 4) return ok(Backend.fail("not a video: " + rq.q("resId")));
        String file = str(res, "file");
        String url = rq.base + "files/" + URLEncoder.encode(file, StandardCharsets.UTF_8).replace("+", "%20");
        JsonArray items = new JsonArray();
        for (String quality : new String[]{"main", "high"}) {
            JsonObject item = new JsonObject();
            item.addProperty("resolution", quality);
            item.addProperty("videoUrl", url + "?quality=" + quality);
            item.addProperty("fileSuffix", file.substring(file.lastIndexOf('.') + 1));
            item.add("videoId", res.get("resId"));
            items.add(item);
        }
        JsonObject rp = Backend.ok();
        rp.add("items", items);
        return ok(rp);
    }

    /** The invitation's URL (GET with &userName=): the signed-in user joins the class once. */
    private Reply joinClass(Request rq) {
        JsonObject code = backend.qrCodes.get(rq.q("qr"));
        String user = str(rq.user, "userName");
        if (code == null || !"JOIN_TCLZ".equals(str(code, "type"))) return ok(Backend.fail("unknown class invitation"));
        if (!user.equals(rq.q("userName"))) return ok(Backend.fail("the user does not match the signed-in user"));
        JsonObject clz = find("teachingClasses", "tclzId", str(code, "tclzId"));
        JsonArray students = clz.getAsJsonArray("students");
        if (user.equals(str(clz, "teacher")) || students.contains(rq.user.get("userName"))) return ok(Backend.fail("you are already in " + str(clz, "name")));
        students.add(user);
        return ok(Backend.ok());
    }

    /** Transcoded videos (those with qualities to play) carry videoOutlineDesign, which the older tree reads. */
    private Reply withTranscoding(Reply reply) {
        JsonElement body = JsonParser.parseString(new String(reply.body, StandardCharsets.UTF_8));
        addTranscoding(body);
        return Reply.json(reply.status, body);
    }

    private void addTranscoding(JsonElement e) {
        if (e.isJsonArray()) for (JsonElement child : e.getAsJsonArray()) addTranscoding(child);
        if (!e.isJsonObject()) return;
        JsonObject o = e.getAsJsonObject();
        if (o.has("playUrlMap") && o.has("resId")) {
            JsonObject outline = new JsonObject();
            outline.add("videoId", o.get("resId"));
            outline.add("covertStatus", o.get("transCodingStatus"));
            o.add("videoOutlineDesign", outline);
        }
        for (Map.Entry<String, JsonElement> child : o.entrySet()) addTranscoding(child.getValue());
    }

    /** A class invitation carries the URL that joins it; a shared course carries the course with its tree, as its chief teacher sees it. */
    private Reply scanned(Request rq, Reply reply, Backend.Route tree) throws Exception {
        JsonObject rp = JsonParser.parseString(new String(reply.body, StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject code = backend.qrCodes.get(rq.q("key"));
        if (!rp.get("successFlg").getAsBoolean()) return reply;
        if ("JOIN_TCLZ".equals(str(code, "type"))) rp.addProperty("inviteQr", rq.base + "md/teachingClass/scanAdd.json?qr=" + rq.q("key"));
        if ("SHARE_COURSE".equals(str(code, "type"))) {
            JsonObject course = find("courses", "courseId", str(code, "courseId"));
            Request asTeacher = new Request();
            asTeacher.base = rq.base;
            asTeacher.query.put("courseId", str(code, "courseId"));
            asTeacher.user = find("users", "userName", str(course, "chiefTeacher"));
            JsonObject detail = JsonParser.parseString(new String(tree.handle(asTeacher).body, StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject shared = detail.getAsJsonObject("course");
            shared.add("crList", detail.get("crList"));
            shared.add("resNodeList", detail.get("nodeList"));
            rp.add("course", shared);
            rp.add("courseShareEnabled", detail.get("allowResShare"));
        }
        return ok(rp);
    }

    private JsonObject org(JsonObject user) {
        return find("orgs", "orgCode", user.getAsJsonArray("orgCodes").get(0).getAsString());
    }

    private JsonObject find(String array, String field, String value) {
        for (JsonElement e : data.getAsJsonArray(array)) {
            JsonObject o = e.getAsJsonObject();
            if (value != null && o.has(field) && value.equals(o.get(field).getAsString())) return o;
        }
        return null;
    }

    private static String str(JsonObject o, String name) {
        return o != null && o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }

    private static Reply ok(JsonElement body) {
        return Reply.json(200, body);
    }
}
