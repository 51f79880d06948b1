// Part of the replacement server that stands in for the app's own server (which cannot be
// reached here) in tests and the start command.
package com.telrovex.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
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
    private final List<JsonObject> templates = new ArrayList<>();
    private final List<JsonObject> users = new ArrayList<>();
    private final Map<String, String> sessions = new HashMap<>();
    private long nextTemplateId;

    Api(Path dir) throws IOException {
        series = read(dir, "series.json").getAsJsonArray();
        posters = read(dir, "posters.json").getAsJsonObject();
        classifications = read(dir, "classifications.json").getAsJsonObject();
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

    private JsonArray bySeries(JsonObject perSeries, Map<String, String> p) {
        JsonElement found = perSeries.get(required(p, "series"));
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
        int pageNo = Math.max(1, toInt(param(p, "page_no")));
        int pageSize = toInt(param(p, "page_size"));
        if (pageSize < 1) {
            pageSize = 20;
        }
        long from = Math.min(found.size(), (long) (pageNo - 1) * pageSize);
        long to = Math.min(found.size(), from + pageSize);
        return new Reply(toArray(found.subList((int) from, (int) to).stream()), found.size());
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
        String phone = param(p, "phone");
        String password = param(p, "password");
        JsonObject user = users.stream()
                .filter(u -> phone.equals(str(u, "phone")) && password.equals(str(u, "password")))
                .findFirst()
                .orElseThrow(() -> new ApiError("3", "Wrong phone number or password"));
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

    private Stream<JsonObject> find(Predicate<JsonObject> test) {
        return templates.stream().filter(test);
    }

    /** Public templates when pub is set, else the private templates of the given user. */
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
        try {
            return Long.parseLong(str(t, "template_id"));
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
