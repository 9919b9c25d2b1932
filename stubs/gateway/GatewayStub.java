/*
 * Stands in for the vendor's web gateway that the app posts every request to
 * (WebConstant.WS_BASE_URL + WS_GATEWAY, i.e. <server>/EasyGpsCmd/android/v1_230720/0-gateway.php),
 * and for the SMS gateway that sends the login OTP (the OTP is printed instead).
 * Written from the app's callers: ApiCalls, the models and the screens' onApiResponse.
 * Data lives in memory, seeded from stubs/gateway-data.json.
 */
package gateway;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

public class GatewayStub {

    /** One master table: where its rows live and which request fields it takes. */
    private record Master(String table, String code, String isDef, String list, String noun,
                          String prefix, String required, String... fields) {
    }

    private static final Master DEVICE = new Master("devices", "deviceCd", "deviceIsDef", "deviceList",
            "Device", "D", "deviceModel", "deviceComp", "deviceModel");
    private static final Master SERVER = new Master("servers", "serverCd", "serverIsDef", "serverList",
            "Server", "S", "serverName", "serverName");
    private static final Master COMMAND = new Master("commands", "cmdCd", "cmdIsDef", "cmdList",
            "Command", "C", "cmdText", "cmdText", "deviceCd", "serverCd");

    private static final String[] PROFILE_FIELDS = {"userP1Name", "userP1Mobile", "userEmail", "userAdrs",
            "userCity", "userState", "userCountry", "userPincode", "userSrvcArea", "userSrvcComp",
            "busiName", "busiGstNo", "busiType"};
    private static final String[] USER_TEXT_FIELDS = {"userCd", "userType", "userName", "userMobile",
            "userDeviceId", "userDeviceNm", "userLastLogin", "userPrefs", "userRights", "userRegDtTm",
            "userP1Name", "userP1Mobile", "userEmail", "userAdrs", "userCity", "userState", "userCountry",
            "userPincode", "userSrvcArea", "userSrvcComp", "busiName", "busiType", "busiGstNo"};

    private final HttpServer server;
    private final JsonObject data;
    private final Random random = new Random();

    private GatewayStub(HttpServer server, JsonObject data) {
        this.server = server;
        this.data = data;
    }

    public static GatewayStub start(Path dataFile) throws IOException {
        String text = new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8);
        JsonObject data = new JsonParser().parse(text).getAsJsonObject();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        GatewayStub stub = new GatewayStub(server, data);
        server.createContext("/", stub::exchange);
        server.start();
        return stub;
    }

    public String baseServer() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The live data the handlers use; change it under synchronized (stub) if requests may be running. */
    public JsonObject data() {
        return data;
    }

    private void exchange(HttpExchange ex) throws IOException {
        int status = 200;
        JsonObject reply;
        if (!ex.getRequestURI().getPath().endsWith("0-gateway.php")) {
            status = 404;
            reply = reply(0, "No such page");
        } else if (!"POST".equals(ex.getRequestMethod())) {
            status = 405;
            reply = reply(0, "Use POST");
        } else {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            try {
                reply = handle(body);
            } catch (RuntimeException e) {
                e.printStackTrace();
                status = 500;
                reply = reply(0, "Server error: " + e);
            }
        }
        byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private synchronized JsonObject handle(String body) {
        JsonElement root = new JsonParser().parse(body);
        if (!root.isJsonObject()) return reply(0, "Bad request");
        JsonObject req = root.getAsJsonObject();
        // Retrofit's Gson converter writes an org.json.JSONObject as {"nameValuePairs":{...}}
        if (req.has("nameValuePairs") && req.get("nameValuePairs").isJsonObject()) {
            req = req.getAsJsonObject("nameValuePairs");
        }
        String act = str(req, "actType");
        switch (act) {
            case "LOGIN_CHECK_USER": return loginCheckUser(req);
            case "SMS_SEND_OTP": return smsSendOtp(req);
            case "LOGIN_AS_USER": return loginAsUser(req);
            case "APP_START_DATA": return appStartData(req);
            case "APP_ALL_MISC": return appAllMisc(req);
            case "PROFILE_GET_DATA": return profile(req, false);
            case "PROFILE_UPDATE": return profile(req, true);
            case "DEVICE_GET_LIST": case "DEVICE_INSERT": case "DEVICE_UPDATE": case "DEVICE_DELETE":
                return master(req, DEVICE, act.substring("DEVICE_".length()));
            case "SERVER_GET_LIST": case "SERVER_INSERT": case "SERVER_UPDATE": case "SERVER_DELETE":
                return master(req, SERVER, act.substring("SERVER_".length()));
            case "CMD_GET_LIST": case "CMD_INSERT": case "CMD_UPDATE": case "CMD_DELETE":
                return master(req, COMMAND, act.substring("CMD_".length()));
            case "CMDLOG_INSERT": return cmdLogInsert(req);
            case "CMDLOG_GET_LIST": return cmdLogList(req);
            default: return reply(0, "Unknown actType: " + act);
        }
    }

    // ---- login and start ----

    private JsonObject loginCheckUser(JsonObject req) {
        String mobile = str(req, "userMobile");
        if (!mobile.matches("\\d{10}")) return reply(0, "Invalid mobile number");
        JsonObject user = userByMobile(mobile);
        JsonObject reply = reply(1, user != null ? "Welcome back" : "New user, please register");
        reply.add("userData", user != null ? arrayOf(user.deepCopy()) : new JsonArray());
        return reply;
    }

    private JsonObject smsSendOtp(JsonObject req) {
        String mobile = str(req, "userMobile");
        if (!mobile.matches("\\d{10}")) return reply(0, "Invalid mobile number");
        String otp = String.format("%06d", random.nextInt(1_000_000));
        System.out.println("SMS to +91 " + mobile + ": your login OTP is " + otp);
        JsonObject reply = reply(1, "OTP sent to " + mobile);
        reply.addProperty("loginOtp", otp);
        return reply;
    }

    private JsonObject loginAsUser(JsonObject req) {
        String mobile = str(req, "userMobile");
        if (!mobile.matches("\\d{10}")) return reply(0, "Invalid mobile number");
        String now = now();
        JsonObject user = userByMobile(mobile);
        if (user == null) {
            user = new JsonObject();
            for (String f : USER_TEXT_FIELDS) user.addProperty(f, "");
            for (String f : data.getAsJsonObject("newUser").keySet()) {
                user.add(f, data.getAsJsonObject("newUser").get(f).deepCopy());
            }
            user.addProperty("userCd", nextCode("users", "userCd", "U"));
            user.addProperty("userMobile", mobile);
            user.addProperty("userP1Mobile", mobile);
            user.addProperty("userRegDtTm", now);
            table("users").add(user);
        }
        // the login form shows userP1Name and sends it back as userName
        user.addProperty("userName", str(req, "userName"));
        user.addProperty("userP1Name", str(req, "userName"));
        for (String f : new String[]{"userType", "busiName", "userCity", "userPincode", "userState",
                "userCountry", "userDeviceId", "userDeviceNm"}) {
            user.addProperty(f, str(req, f));
        }
        user.addProperty("userLastLogin", now);
        JsonObject reply = reply(1, "Login successful");
        reply.add("clntData", arrayOf(data.getAsJsonObject("client").deepCopy()));
        reply.add("userData", arrayOf(user.deepCopy()));
        return reply;
    }

    private JsonObject appStartData(JsonObject req) {
        JsonObject user = knownUser(req);
        if (user == null) return reply(0, "User not found");
        String userCd = str(user, "userCd");
        JsonObject reply = reply(1, "Data loaded");
        reply.add("clntData", arrayOf(data.getAsJsonObject("client").deepCopy()));
        reply.add("userData", arrayOf(user.deepCopy()));
        reply.add("deviceList", listOf(DEVICE, userCd, true));
        reply.add("cmdList", listOf(COMMAND, userCd, true));
        return reply;
    }

    private JsonObject appAllMisc(JsonObject req) {
        JsonObject user = knownUser(req);
        JsonObject misc = new JsonObject();
        boolean active = user != null && intOf(user, "userIsActive", 0) == 1;
        misc.addProperty("userInfoSuc", active ? 1 : 0);
        misc.addProperty("userInfoMsg", user == null ? "User not found" : active ? "User active" : "User blocked");

        boolean sameDevice = user != null && str(user, "userDeviceId").equals(str(req, "userDeviceId"));
        misc.addProperty("checkDeviceSuc", sameDevice ? 1 : 0);
        misc.addProperty("checkDeviceMsg", sameDevice ? "Device verified" : "Device not verified");

        JsonObject version = data.getAsJsonObject("appVersion");
        int newest = intOf(version, "verCd", 0);
        int update = 0;
        if (intOf(req, "infoAppVerCd", 0) < newest) {
            update = bool(version, "critical", false) ? 2 : 1;
        }
        misc.addProperty("checkUpdateSuc", update);
        misc.addProperty("checkUpdateMsg", update == 0 ? "App is up to date"
                : "Version " + newest + " is available" + (update == 2 ? " (critical update)" : ""));

        JsonObject reply = reply(1, "Checked");
        reply.add("appMisc", misc);
        return reply;
    }

    private JsonObject profile(JsonObject req, boolean update) {
        JsonObject user = knownUser(req);
        if (user == null) {
            JsonObject reply = reply(0, "User not found");
            reply.add("userData", new JsonArray());
            return reply;
        }
        if (update) {
            for (String f : PROFILE_FIELDS) {
                if (req.has(f)) user.addProperty(f, str(req, f));
            }
        }
        JsonObject reply = reply(1, update ? "Profile updated" : "Profile loaded");
        reply.add("userData", arrayOf(user.deepCopy()));
        return reply;
    }

    // ---- masters: devices, servers, commands ----

    private JsonObject master(JsonObject req, Master m, String op) {
        String userCd = str(req, "userCd");
        boolean showDef = bool(req, "isShowDef", true);
        JsonObject reply;
        if (userByCd(userCd) == null) {
            reply = reply(0, "User not found");
        } else if (op.equals("GET_LIST")) {
            reply = reply(1, m.noun() + " list");
        } else if (op.equals("INSERT")) {
            reply = insert(req, m, userCd);
        } else {
            reply = change(req, m, userCd, op.equals("DELETE"));
        }
        // the app caches the list of every reply, then fetches it again after a change
        reply.add(m.list(), listOf(m, userCd, showDef));
        return reply;
    }

    private JsonObject insert(JsonObject req, Master m, String userCd) {
        if (str(req, m.required()).trim().isEmpty()) return reply(0, "Enter " + m.required());
        JsonObject row = new JsonObject();
        row.addProperty(m.code(), nextCode(m.table(), m.code(), m.prefix()));
        for (String f : m.fields()) row.addProperty(f, str(req, f).trim());
        if (m == COMMAND) {
            String problem = checkLinks(row, userCd);
            if (problem != null) return reply(0, problem);
        }
        row.addProperty(m.isDef(), false);
        row.addProperty("userCd", userCd);
        table(m.table()).add(row);
        return reply(1, m.noun() + " added");
    }

    private JsonObject change(JsonObject req, Master m, String userCd, boolean delete) {
        JsonObject row = find(m.table(), m.code(), str(req, m.code()));
        boolean isDef = row != null && bool(row, m.isDef(), false);
        if (row == null || (!isDef && !str(row, "userCd").equals(userCd))) {
            return reply(0, m.noun() + " not found");
        }
        if (isDef) {
            return reply(0, "Default " + m.noun().toLowerCase() + " can't be " + (delete ? "deleted" : "changed"));
        }
        if (delete) {
            table(m.table()).remove(row);
            if (m == DEVICE) removeCommandsOf(str(row, "deviceCd"));
            if (m == SERVER) clearServerOf(str(row, "serverCd"));
            return reply(1, m.noun() + " deleted");
        }
        if (str(req, m.required()).trim().isEmpty()) return reply(0, "Enter " + m.required());
        JsonObject changed = row.deepCopy();
        for (String f : m.fields()) {
            changed.addProperty(f, str(req, f).trim());
        }
        if (m == COMMAND) {
            String problem = checkLinks(changed, userCd);
            if (problem != null) return reply(0, problem);
        }
        for (String f : m.fields()) row.add(f, changed.get(f));
        return reply(1, m.noun() + " updated");
    }

    /** A command needs a device, and may have a server; both must be the user's or default ones. */
    private String checkLinks(JsonObject cmd, String userCd) {
        if (!usable(find("devices", "deviceCd", str(cmd, "deviceCd")), "deviceIsDef", userCd)) {
            return "Select a device";
        }
        String serverCd = str(cmd, "serverCd");
        if (!serverCd.isEmpty() && !usable(find("servers", "serverCd", serverCd), "serverIsDef", userCd)) {
            return "Server not found";
        }
        return null;
    }

    private boolean usable(JsonObject row, String isDef, String userCd) {
        return row != null && (bool(row, isDef, false) || str(row, "userCd").equals(userCd));
    }

    private void removeCommandsOf(String deviceCd) {
        JsonArray commands = table("commands");
        for (int i = commands.size() - 1; i >= 0; i--) {
            if (str(commands.get(i).getAsJsonObject(), "deviceCd").equals(deviceCd)) commands.remove(i);
        }
    }

    private void clearServerOf(String serverCd) {
        for (JsonElement e : table("commands")) {
            if (str(e.getAsJsonObject(), "serverCd").equals(serverCd)) e.getAsJsonObject().addProperty("serverCd", "");
        }
    }

    /** The user's rows, and the default ones when showDef; commands carry their device and server names. */
    private JsonArray listOf(Master m, String userCd, boolean showDef) {
        JsonArray list = new JsonArray();
        for (JsonElement e : table(m.table())) {
            JsonObject row = e.getAsJsonObject();
            boolean isDef = bool(row, m.isDef(), false);
            if (isDef ? !showDef : !str(row, "userCd").equals(userCd)) continue;
            JsonObject out = row.deepCopy();
            out.remove("userCd");
            out.addProperty(m.isDef(), isDef);
            if (m == COMMAND) {
                JsonObject device = find("devices", "deviceCd", str(row, "deviceCd"));
                out.addProperty("deviceComp", device != null ? str(device, "deviceComp") : "");
                out.addProperty("deviceModel", device != null ? str(device, "deviceModel") : "");
                out.addProperty("serverCd", str(row, "serverCd"));
                out.add("serverName", serverName(str(row, "serverCd")));
            } else {
                for (String f : m.fields()) out.addProperty(f, str(row, f));
            }
            list.add(out);
        }
        return list;
    }

    // ---- command log ----

    private JsonObject cmdLogInsert(JsonObject req) {
        String userCd = str(req, "userCd");
        if (userByCd(userCd) == null) return reply(0, "User not found");
        JsonObject log = new JsonObject();
        log.addProperty("logCd", nextCode("logs", "logCd", "L"));
        log.addProperty("userCd", userCd);
        log.addProperty("deviceCd", str(req, "deviceCd"));
        log.addProperty("deviceName", deviceName(str(req, "deviceCd")));
        log.addProperty("serverCd", str(req, "serverCd"));
        log.add("serverName", serverName(str(req, "serverCd")));
        for (String f : new String[]{"cmdCd", "logFromMobile", "logFromCarrier", "logSmsTo", "logSmsText"}) {
            log.addProperty(f, str(req, f));
        }
        String sentAt = str(req, "logSmsDtTm");
        log.addProperty("logSmsDtTm", sentAt.isEmpty() ? now() : sentAt);
        table("logs").add(log);
        return reply(1, "Command logged");
    }

    private JsonObject cmdLogList(JsonObject req) {
        String userCd = str(req, "userCd");
        if (userByCd(userCd) == null) {
            JsonObject reply = reply(0, "User not found");
            reply.add("logList", new JsonArray());
            return reply;
        }
        String device = str(req, "filterDevice");
        String key = str(req, "searchKey").trim().toLowerCase();
        List<JsonObject> rows = new ArrayList<>();
        JsonArray logs = table("logs");
        for (int i = logs.size() - 1; i >= 0; i--) {
            JsonObject log = logs.get(i).getAsJsonObject();
            if (!str(log, "userCd").equals(userCd)) continue;
            if (!device.isEmpty() && !str(log, "deviceCd").equals(device)) continue;
            if (!key.isEmpty() && !(str(log, "logSmsText").toLowerCase().contains(key)
                    || str(log, "logSmsTo").toLowerCase().contains(key)
                    || str(log, "deviceName").toLowerCase().contains(key))) continue;
            rows.add(log);
        }
        rows.sort(Comparator.comparing((JsonObject log) -> str(log, "logSmsDtTm")).reversed());
        int offset = Math.max(0, intOf(req, "offset", 0));
        int limit = intOf(req, "limit", 20);
        JsonArray page = new JsonArray();
        for (int i = offset; i < rows.size() && i < offset + limit; i++) {
            JsonObject out = rows.get(i).deepCopy();
            out.remove("userCd");
            for (String f : new String[]{"deviceName", "logSmsText", "logSmsTo"}) out.addProperty(f, str(out, f));
            page.add(out);
        }
        JsonObject reply = reply(1, page.size() + " of " + rows.size() + " records");
        reply.add("logList", page);
        return reply;
    }

    // ---- lookups ----

    private JsonObject knownUser(JsonObject req) {
        JsonObject user = userByCd(str(req, "userCd"));
        String mobile = str(req, "userMobile");
        if (user != null && !mobile.isEmpty() && !mobile.equals(str(user, "userMobile"))) return null;
        return user;
    }

    private JsonObject userByCd(String userCd) {
        return userCd.isEmpty() ? null : find("users", "userCd", userCd);
    }

    private JsonObject userByMobile(String mobile) {
        return find("users", "userMobile", mobile);
    }

    private String deviceName(String deviceCd) {
        JsonObject device = find("devices", "deviceCd", deviceCd);
        return device == null ? "" : (str(device, "deviceComp") + " " + str(device, "deviceModel")).trim();
    }

    private JsonElement serverName(String serverCd) {
        JsonObject server = find("servers", "serverCd", serverCd);
        return server == null ? JsonNull.INSTANCE : server.get("serverName");
    }

    private JsonObject find(String table, String key, String value) {
        if (value.isEmpty()) return null;
        for (JsonElement e : table(table)) {
            if (str(e.getAsJsonObject(), key).equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonArray table(String name) {
        if (!data.has(name)) data.add(name, new JsonArray());
        return data.getAsJsonArray(name);
    }

    /** Codes are the prefix and one more than the highest number in use, e.g. U1, U2. */
    private String nextCode(String table, String key, String prefix) {
        int max = 0;
        for (JsonElement e : table(table)) {
            String code = str(e.getAsJsonObject(), key);
            if (code.startsWith(prefix) && code.substring(prefix.length()).matches("\\d+")) {
                max = Math.max(max, Integer.parseInt(code.substring(prefix.length())));
            }
        }
        return prefix + (max + 1);
    }

    // ---- JSON helpers ----

    private static JsonObject reply(int suc, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("suc", suc);
        reply.addProperty("msg", msg);
        return reply;
    }

    private static JsonArray arrayOf(JsonElement e) {
        JsonArray array = new JsonArray();
        array.add(e);
        return array;
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"));
    }

    /** Text of a field, "" when missing or null; numbers and booleans as their text. */
    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int intOf(JsonObject o, String key, int def) {
        try {
            return (int) Double.parseDouble(str(o, key).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static boolean bool(JsonObject o, String key, boolean def) {
        String s = str(o, key).trim();
        if (s.isEmpty()) return def;
        return s.equalsIgnoreCase("true") || s.equals("1");
    }
}
