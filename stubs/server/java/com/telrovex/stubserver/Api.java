// Part of the replacement server that stands in for the app's own server (which cannot be
// reached here) in tests and the start command. Its sign-in (user.login) is a plain stand-in:
// any non-empty user name signs in, as a new user if the name is unknown; no password is checked.
package com.telrovex.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/** The API methods, working on the data loaded from the working folder. */
final class Api {

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** A template's default fields: a new private template before the uploaded fields, or a seed template. */
    private static final String NEW_TEMPLATE = """
            {"template_id":"","template_name":"","series":"","classification_id":"","is_public":0,"user_id":"",
             "consumableIdentification":0,"content":"[]","width":"","height":"","preview_image":"",
             "background_image":"","print_direction":"0","paper_type":"1","print_concentration":"6",
             "print_speed":"3","cableLabel":0,"tailDirection":"1","tailLength":"0","mirrorLabelType":0,
             "offset_x":0.0,"offset_y":0.0,"alignment":0,"blankArea":0,"fixedLength":0,"templateVersion":"1",
             "tExcelName":"","tExcelContent":"","tExcelState":0,"adaptationModel":""}""";

    private static final List<String> TEXT_FIELDS = List.of("series", "content", "template_name",
            "background_image", "width", "height", "preview_image", "print_direction", "paper_type",
            "tailDirection", "tailLength", "print_concentration", "print_speed", "templateVersion",
            "tExcelContent", "tExcelName");
    private static final List<String> INT_FIELDS = List.of("cableLabel", "mirrorLabelType", "tExcelState");
    private static final List<String> FLOAT_FIELDS = List.of("offset_x", "offset_y");

    /** The fields of the answers; the data files hold more (class, owner, languages, type). */
    private static final List<String> LOGO_FIELDS = List.of("logo_id", "logo_name", "logo_image");
    private static final List<String> EXCEL_FIELDS = List.of("excel_id", "excel_name");
    private static final List<String> FONT_FIELDS = List.of("fontface_id", "fontface_name", "fontface_url",
            "front_picture_url", "after_picture_url");
    private static final List<String> VIDEO_FIELDS = List.of("video_id", "title", "video_url", "pic_url");
    private static final List<String> LANGUAGES = List.of("en", "zh-Hans", "ko", "ar", "ru");

    /** An error answer: a non-"0" code with a readable description. */
    private static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String code;

        ApiError(String code, String desc) {
            super(desc);
            this.code = code;
        }
    }

    /** The data of an answer and its total count. */
    private record Reply(JsonElement data, int total) {
    }

    private final JsonArray series;
    private final JsonObject posters;
    private final JsonObject classifications;
    private final JsonArray logoClassifications;
    private final JsonObject videos;
    private final List<JsonObject> fonts = new ArrayList<>();
    private final List<JsonObject> logos = new ArrayList<>();
    private final List<JsonObject> excels = new ArrayList<>();
    private final List<JsonObject> templates = new ArrayList<>();
    private final List<JsonObject> users = new ArrayList<>();
    private final Map<String, String> sessions = new HashMap<>();
    private long nextTemplateId;
    private long nextLogoId;
    private int nextExcelId = 1;

    Api(Path dir) throws IOException {
        series = read(dir, "series.json").getAsJsonArray();
        posters = read(dir, "posters.json").getAsJsonObject();
        classifications = read(dir, "classifications.json").getAsJsonObject();
        logoClassifications = read(dir, "logo_classifications.json").getAsJsonArray();
        videos = read(dir, "videos.json").getAsJsonObject();
        read(dir, "fonts.json").getAsJsonArray().forEach(f -> fonts.add(f.getAsJsonObject()));
        for (JsonElement seed : read(dir, "logos.json").getAsJsonArray()) {
            JsonObject logo = seed.getAsJsonObject();
            logo.addProperty("is_public", 1);
            logo.addProperty("user_id", "");
            logos.add(logo);
        }
        for (JsonElement seed : read(dir, "templates.json").getAsJsonArray()) {
            JsonObject template = JsonParser.parseString(NEW_TEMPLATE).getAsJsonObject();
            seed.getAsJsonObject().entrySet().forEach(e -> template.add(e.getKey(), e.getValue()));
            if (template.get("content").isJsonArray()) {
                template.addProperty("content", template.get("content").toString());
            }
            templates.add(template);
        }
        read(dir, "users.json").getAsJsonArray().forEach(u -> users.add(u.getAsJsonObject()));
        nextTemplateId = templates.stream().mapToLong(Api::idNumber).max().orElse(0) + 1;
        nextLogoId = logos.stream().mapToLong(l -> idNumber(l, "logo_id")).max().orElse(0) + 1;
    }

    /** Runs one API call and answers the JSON text of the reply. */
    synchronized String call(Map<String, String> p) {
        String method = param(p, "method");
        try {
            Reply reply = switch (method) {
                case "machine.info.get" -> list(series);
                case "poster.get" -> list(bySeries(posters, p));
                case "template.classification.get" -> list(bySeries(classifications, p));
                case "templateTube.get" -> getTemplates(p);
                case "templateTube.upload" -> uploadTemplate(p);
                case "user.login" -> login(p);
                case "user.info.update" -> updateUser(p);
                case "logo.classification.get" -> list(logoClassifications);
                case "logo.get" -> getLogos(p);
                case "logo.upload" -> uploadLogo(p);
                case "logo.delete" -> deleteLogo(p);
                case "excel.get" -> getExcel(p);
                case "fontface.get" -> getFonts(p);
                case "font.name.get" -> getFontsByName(p);
                case "video.get" -> getVideos(p);
                default -> throw new ApiError("1", "Unknown method: " + method);
            };
            return answer("0", "ok", reply.data(), reply.total());
        } catch (ApiError e) {
            return answer(e.code, e.getMessage(), JsonNull.INSTANCE, 0);
        }
    }

    /** Builds the JSON text of an answer. */
    static String answer(String code, String desc, JsonElement data, int total) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("desc", desc);
        o.add("data", data);
        o.addProperty("total", total);
        return GSON.toJson(o);
    }

    /** Stores the rows of an uploaded spreadsheet for its user and answers the JSON text of the reply. */
    synchronized String addExcel(String sessionId, String userId, String name, List<List<String>> rows) {
        JsonArray data = GSON.toJsonTree(rows).getAsJsonArray();
        JsonObject excel = new JsonObject();
        excel.addProperty("excel_id", nextExcelId++);
        excel.addProperty("excel_name", name);
        excel.addProperty("user_id", excelUser(sessionId, userId));
        excel.add("rows", data);
        excels.add(excel);
        return answer("0", "ok", data, data.size());
    }

    private JsonArray bySeries(JsonObject perSeries, Map<String, String> p) {
        return byKey(perSeries, required(p, "series"));
    }

    private static JsonArray byKey(JsonObject perKey, String key) {
        JsonElement found = perKey.get(key);
        return found == null ? new JsonArray() : found.getAsJsonArray();
    }

    private Reply getTemplates(Map<String, String> p) {
        String user = sessions.get(param(p, "session_id"));
        boolean pub = !"0".equals(param(p, "is_public"));
        String id = param(p, "template_id");
        if (!id.isEmpty()) {
            return list(find(t -> visible(t, pub, user) && id.equals(str(t, "template_id"))));
        }
        String consumable = param(p, "consumableIdentification");
        if (!consumable.isEmpty()) {
            int wanted = toInt(consumable);
            return list(find(t -> visible(t, true, null)
                    && t.get("consumableIdentification").getAsInt() == wanted));
        }
        if (!pub && user == null) {
            throw new ApiError("2", "Please log in");
        }
        String seriesId = param(p, "series");
        String classification = param(p, "classification_id");
        String name = param(p, "template_name").toLowerCase(Locale.ROOT);
        Comparator<JsonObject> byId = Comparator.comparingLong(Api::idNumber);
        List<JsonObject> found = templates.stream()
                .filter(t -> visible(t, pub, user))
                .filter(t -> seriesId.isEmpty() || seriesId.equals(str(t, "series")))
                .filter(t -> classification.isEmpty() || classification.equals(str(t, "classification_id")))
                .filter(t -> str(t, "template_name").toLowerCase(Locale.ROOT).contains(name))
                .sorted(pub ? byId : byId.reversed())
                .collect(Collectors.toList());
        return page(found, p);
    }

    private Reply uploadTemplate(Map<String, String> p) {
        String user = requireUser(p);
        String id = param(p, "template_id");
        JsonObject template = find(t -> visible(t, false, user) && id.equals(str(t, "template_id")))
                .findFirst().orElse(null);
        if (template == null) {
            template = JsonParser.parseString(NEW_TEMPLATE).getAsJsonObject();
            template.addProperty("template_id", String.valueOf(nextTemplateId++));
            template.addProperty("user_id", user);
            templates.add(template);
        }
        for (String field : TEXT_FIELDS) {
            if (p.containsKey(field)) {
                template.addProperty(field, p.get(field));
            }
        }
        for (String field : INT_FIELDS) {
            if (p.containsKey(field)) {
                template.addProperty(field, toInt(p.get(field)));
            }
        }
        for (String field : FLOAT_FIELDS) {
            if (p.containsKey(field)) {
                template.addProperty(field, toDouble(p.get(field)));
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("template_id", str(template, "template_id"));
        return list(data);
    }

    private Reply login(Map<String, String> p) {
        String name = required(p, "phone");
        JsonObject user = users.stream().filter(u -> name.equals(str(u, "user_name"))).findFirst().orElse(null);
        if (user == null) {
            user = new JsonObject();
            user.addProperty("user_id", "u" + (users.size() + 1));
            user.addProperty("user_name", name);
            user.addProperty("nick_name", name);
            user.addProperty("head_img_url", "");
            users.add(user);
        }
        String sessionId = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sessionId, str(user, "user_id"));
        JsonObject data = new JsonObject();
        data.addProperty("session_id", sessionId);
        for (String field : List.of("user_id", "user_name", "nick_name", "head_img_url")) {
            data.addProperty(field, str(user, field));
        }
        return list(data);
    }

    private Reply updateUser(Map<String, String> p) {
        String userId = requireUser(p);
        String nickName = required(p, "nick_name");
        users.stream().filter(u -> userId.equals(str(u, "user_id")))
                .forEach(u -> u.addProperty("nick_name", nickName));
        return list(JsonNull.INSTANCE);
    }

    /** Public logos (of one child class when classification_id is given), or the session user's own. */
    private Reply getLogos(Map<String, String> p) {
        String user = sessions.get(param(p, "session_id"));
        boolean pub = !"0".equals(param(p, "is_public"));
        if (!pub && user == null) {
            throw new ApiError("2", "Please log in");
        }
        String classification = pub ? param(p, "classification_id") : "";
        Comparator<JsonObject> byId = Comparator.comparingLong(l -> idNumber(l, "logo_id"));
        List<JsonObject> found = logos.stream()
                .filter(l -> visible(l, pub, user))
                .filter(l -> classification.isEmpty() || classification.equals(str(l, "classification_id")))
                .sorted(pub ? byId : byId.reversed())
                .map(l -> pick(l, LOGO_FIELDS))
                .collect(Collectors.toList());
        return page(found, p);
    }

    private Reply uploadLogo(Map<String, String> p) {
        String user = requireUser(p);
        String image = required(p, "logo_image");
        JsonObject logo = new JsonObject();
        logo.addProperty("logo_id", String.valueOf(nextLogoId++));
        logo.addProperty("logo_name", param(p, "logo_name"));
        logo.addProperty("logo_image", image);
        logo.addProperty("classification_id", "");
        logo.addProperty("is_public", 0);
        logo.addProperty("user_id", user);
        logos.add(logo);
        JsonObject data = new JsonObject();
        data.addProperty("logo_id", str(logo, "logo_id"));
        return list(data);
    }

    private Reply deleteLogo(Map<String, String> p) {
        String user = requireUser(p);
        String id = required(p, "logo_id");
        if (!logos.removeIf(l -> visible(l, false, user) && id.equals(str(l, "logo_id")))) {
            throw new ApiError("1", "No such logo");
        }
        return list(JsonNull.INSTANCE);
    }

    /** type 2 lists the user's spreadsheets, 0 answers one's rows, 1 deletes one (by excelId). */
    private Reply getExcel(Map<String, String> p) {
        String user = excelUser(param(p, "session_id"), param(p, "userId"));
        String type = required(p, "type");
        return switch (type) {
            case "2" -> list(excels.stream()
                    .filter(e -> user.equals(str(e, "user_id")))
                    .sorted(Comparator.comparingInt((JsonObject e) -> e.get("excel_id").getAsInt()).reversed())
                    .map(e -> pick(e, EXCEL_FIELDS)));
            case "0" -> list(findExcel(p, user).get("rows"));
            case "1" -> {
                excels.remove(findExcel(p, user));
                yield list(JsonNull.INSTANCE);
            }
            default -> throw new ApiError("1", "Unknown type: " + type);
        };
    }

    private JsonObject findExcel(Map<String, String> p, String user) {
        int id = toInt(required(p, "excelId"));
        return excels.stream()
                .filter(e -> user.equals(str(e, "user_id")) && e.get("excel_id").getAsInt() == id)
                .findFirst()
                .orElseThrow(() -> new ApiError("1", "No such file"));
    }

    /** The owner of spreadsheets: the session's user, else the given user id, else "guest". */
    private String excelUser(String sessionId, String userId) {
        String user = sessions.get(sessionId);
        if (user != null) {
            return user;
        }
        return userId == null || userId.isBlank() ? "guest" : userId.trim();
    }

    /** The fonts of languageCode, else of the request's language; English for any other value. */
    private Reply getFonts(Map<String, String> p) {
        String code = param(p, "languageCode").isEmpty() ? param(p, "language") : param(p, "languageCode");
        JsonPrimitive language = new JsonPrimitive(LANGUAGES.contains(code) ? code : "en");
        return list(fonts.stream()
                .filter(f -> f.getAsJsonArray("languages").contains(language))
                .map(f -> pick(f, FONT_FIELDS)));
    }

    /** The fonts named in the comma-joined tNames, of any language. */
    private Reply getFontsByName(Map<String, String> p) {
        List<String> names = Arrays.stream(param(p, "tNames").split(","))
                .map(String::trim)
                .collect(Collectors.toList());
        return list(fonts.stream()
                .filter(f -> names.contains(str(f, "fontface_name")))
                .map(f -> pick(f, FONT_FIELDS)));
    }

    /** The media of one model (machine_id is the model index), of type v_type when given. */
    private Reply getVideos(Map<String, String> p) {
        JsonArray found = byKey(videos, required(p, "machine_id"));
        String type = param(p, "v_type");
        List<JsonObject> items = new ArrayList<>();
        found.forEach(v -> items.add(v.getAsJsonObject()));
        return list(items.stream()
                .filter(v -> type.isEmpty() || type.equals(str(v, "v_type")))
                .map(v -> pick(v, VIDEO_FIELDS)));
    }

    private Stream<JsonObject> find(Predicate<JsonObject> test) {
        return templates.stream().filter(test);
    }

    /** Public items (templates, logos) when pub is set, else the private items of the given user. */
    private static boolean visible(JsonObject t, boolean pub, String user) {
        boolean isPublic = t.get("is_public").getAsInt() == 1;
        return pub ? isPublic : !isPublic && str(t, "user_id").equals(user);
    }

    private String requireUser(Map<String, String> p) {
        String user = sessions.get(param(p, "session_id"));
        if (user == null) {
            throw new ApiError("2", "Please log in");
        }
        return user;
    }

    /** One page of the found items by page_no (from 1) and page_size (20 if missing); total is the whole count. */
    private static Reply page(List<JsonObject> found, Map<String, String> p) {
        int pageNo = Math.max(1, toInt(param(p, "page_no")));
        int pageSize = toInt(param(p, "page_size"));
        if (pageSize < 1) {
            pageSize = 20;
        }
        long from = Math.min(found.size(), (long) (pageNo - 1) * pageSize);
        long to = Math.min(found.size(), from + pageSize);
        return new Reply(toArray(found.subList((int) from, (int) to).stream()), found.size());
    }

    private static Reply list(Stream<JsonObject> items) {
        return list(toArray(items));
    }

    /** A reply whose total is the size of the data when it is an array, else 0. */
    private static Reply list(JsonElement data) {
        return new Reply(data, data.isJsonArray() ? data.getAsJsonArray().size() : 0);
    }

    private static JsonArray toArray(Stream<JsonObject> items) {
        JsonArray array = new JsonArray();
        items.forEach(array::add);
        return array;
    }

    /** A copy of the object with only the given fields. */
    private static JsonObject pick(JsonObject o, List<String> fields) {
        JsonObject picked = new JsonObject();
        fields.forEach(field -> picked.add(field, o.get(field)));
        return picked;
    }

    private static JsonElement read(Path dir, String name) throws IOException {
        return JsonParser.parseString(Files.readString(dir.resolve(name), StandardCharsets.UTF_8));
    }

    private static String param(Map<String, String> p, String name) {
        return p.getOrDefault(name, "").trim();
    }

    private static String required(Map<String, String> p, String name) {
        String value = param(p, name);
        if (value.isEmpty()) {
            throw new ApiError("1", "Missing parameter: " + name);
        }
        return value;
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static long idNumber(JsonObject t) {
        return idNumber(t, "template_id");
    }

    private static long idNumber(JsonObject o, String field) {
        try {
            return Long.parseLong(str(o, field));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int toInt(String s) {
        return (int) toDouble(s);
    }

    private static double toDouble(String s) {
        try {
            double value = s == null || s.isBlank() ? 0 : Double.parseDouble(s.trim());
            return Double.isFinite(value) ? value : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
