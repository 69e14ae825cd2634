/*
 * A small working replacement for the SDK's backend (VeltefenApi.DOMAIN), which can't be had here.
 * It serves every path VeltefenApi posts to on 127.0.0.1, speaks the SDK's encryption, keeps its
 * users, devices, real-name records, balances, invite codes, tasks and the events it is sent, and
 * computes each answer from the request and that state. The apps it serves are in backend.json.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Backend {

    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECK = "10X98765432";

    private final Gson gson = new Gson();
    private final List<JsonObject> apps = new ArrayList<>();
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Account> devices = new HashMap<>();
    private final List<JsonObject> requests = new ArrayList<>();
    private HttpServer server;
    private String base;

    static class Account {
        String accountId;
        String username;
        String password;
        String inviteCode;
        String nick;
        String userImage = "";
        String wxOpenId = "";
        String idNumber;
        String invitedBy;
        BigDecimal balance = BigDecimal.ZERO;
        int integral;
        int adViews;
        final Set<String> signDays = new LinkedHashSet<>();
        final Set<String> claimed = new LinkedHashSet<>();
        final Map<String, Integer> tryStatus = new HashMap<>();
        final List<Account> invitees = new ArrayList<>();
    }

    public Backend(String configFile) throws IOException {
        Reader reader = new InputStreamReader(Files.newInputStream(Paths.get(configFile)), StandardCharsets.UTF_8);
        for (JsonElement app : gson.fromJson(reader, JsonObject.class).getAsJsonArray("apps")) {
            apps.add(app.getAsJsonObject());
        }
        reader.close();
    }

    /**
     * Starts on 127.0.0.1 at the port (0 for any free one) and returns the URL to give the SDK.
     */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/v2", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/v2";
        return base;
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The decrypted bodies of the requests received on a path, oldest first.
     */
    public synchronized List<JsonObject> received(String path) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject request : requests) {
            if (path.equals(request.get("path").getAsString())) {
                out.add(request);
            }
        }
        return out;
    }

    public synchronized int requestCount() {
        return requests.size();
    }

    private synchronized void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/v2".length());
        if (path.startsWith("/download/")) {
            respond(exchange, 200, ("stand-in package " + path.substring("/download/".length())).getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject body;
        try {
            body = gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
        } catch (RuntimeException e) {
            body = null;
        }
        JsonObject app = null;
        JsonObject request = null;
        for (int i = 0; body != null && body.has("text") && i < apps.size() && request == null; i++) {
            String plain = Crypto.decrypt(body.get("text").getAsString(), apps.get(i).get("appKey").getAsString());
            if (plain != null) {
                request = gson.fromJson(plain, JsonObject.class);
                app = apps.get(i);
            }
        }
        if (request == null || !app.get("appId").getAsString().equals(str(request, "appId"))) {
            respond(exchange, 403, "{\"code\":403,\"msg\":\"unknown app\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        request.addProperty("path", path);
        requests.add(request);
        JsonElement payload;
        try {
            payload = answer(path, request, app, device(request));
        } catch (RuntimeException e) {
            respond(exchange, 500, new byte[0]);
            return;
        }
        if (payload == NOT_FOUND) {
            respond(exchange, 404, new byte[0]);
            return;
        }
        JsonObject wrapper = new JsonObject();
        wrapper.addProperty("code", 0);
        wrapper.addProperty("msg", "成功");
        try {
            if (payload != null) {
                wrapper.addProperty("object", Crypto.encrypt(payload.toString(), app.get("appKey").getAsString()));
            }
        } catch (Exception e) {
            throw new IOException(e);
        }
        respond(exchange, 200, wrapper.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static final JsonObject NOT_FOUND = new JsonObject();

    private JsonElement answer(String path, JsonObject r, JsonObject app, Account device) {
        switch (path) {
            case "/app-init":
                return appInit(app);
            case "/key-behavior-event":
                return new JsonObject();
            case "/ad-event":
                if ("AD_SHOW_END".equals(str(r, "adEventType"))) {
                    for (JsonElement slot : app.getAsJsonArray("slots")) {
                        if ("REWARD".equals(str(slot.getAsJsonObject(), "adStyle"))
                                && str(slot.getAsJsonObject(), "gameSlotId").equals(str(r, "pangolinSlotId"))) {
                            device.adViews++;
                        }
                    }
                }
                return null;
            case "/auth/register":
                return register(r, device);
            case "/auth/login":
                return login(r);
            case "/real-info/check":
                return checkReal(account(r, device));
            case "/real-info/enter":
                return enterReal(r, account(r, device));
            case "/real-info/delete":
                device.idNumber = null;
                return null;
            case "/app-recommend":
                return recommend(r, app, device);
            case "/app-recommend/case-one":
                return caseOne(app, device);
            case "/app-recommend/click":
                return tryClick(r, app, device);
            case "/app-recommend/finish":
                return tryFinish(r, app, device);
            case "/app-user/info":
                return userInfo(device);
            case "/app-user/enter-invite-code":
                return enterInviteCode(r, device);
            case "/app-user/wx-binding":
                device.wxOpenId = str(r, "wxOpenId");
                device.nick = str(r, "nickName");
                device.userImage = str(r, "userImage");
                return result(0, "绑定成功");
            case "/app-user/invite-task":
                return inviteTask(app, device);
            case "/app-user/task-list":
                return userTask(app, device);
            case "/app-user/task-sign":
                device.signDays.add(today());
                return userTask(app, device);
            case "/app-user/task-finish":
                return finishTask(str(r, "taskId"), app, device);
            case "/capital/transfer-setting":
                JsonObject post = new JsonObject();
                post.addProperty("signDays", device.signDays.size());
                post.add("transferSettingList", app.get("transferSettings"));
                return post;
            case "/capital/transfer":
                return transfer(r, app, device);
            case "/capital/reward-cash":
                return rewardCash(r, app, device);
            default:
                return NOT_FOUND;
        }
    }

    private JsonObject appInit(JsonObject app) {
        JsonObject init = new JsonObject();
        for (String key : new String[]{"versionCode", "keyBehaviorDuration", "gtAppId", "channel", "tracKey",
                "platformAppId", "platformAppKey", "loadAdInterval", "slots"}) {
            init.add(key, app.get(key));
        }
        init.addProperty("updateUrl", base + str(app, "updateUrl"));
        return init;
    }

    private JsonObject register(JsonObject r, Account device) {
        String username = str(r, "username");
        for (Account a : accounts.values()) {
            if (username.equals(a.username)) {
                return loginResult(1, "用户名已存在", null);
            }
        }
        Account account = newAccount();
        account.username = username;
        account.nick = username;
        account.password = str(r, "password");
        devices.put(str(r, "veltefenDeviceId"), account);
        return loginResult(0, "注册成功", account.accountId);
    }

    private JsonObject login(JsonObject r) {
        for (Account a : accounts.values()) {
            if (str(r, "username").equals(a.username)) {
                if (!a.password.equals(str(r, "password"))) {
                    return loginResult(2, "密码错误", null);
                }
                devices.put(str(r, "veltefenDeviceId"), a);
                return loginResult(0, "登录成功", a.accountId);
            }
        }
        return loginResult(1, "账号不存在", null);
    }

    private JsonObject checkReal(Account account) {
        JsonObject check = new JsonObject();
        check.addProperty("status", account == null || account.idNumber == null ? 1 : 0);
        check.addProperty("age", account == null || account.idNumber == null ? 0 : age(account.idNumber));
        return check;
    }

    private JsonObject enterReal(JsonObject r, Account account) {
        String number = str(r, "numberId");
        if (account == null) {
            return loginResult(1, "账号不存在", null);
        }
        if (!validIdNumber(number)) {
            return loginResult(2, "身份证号码不正确", null);
        }
        account.idNumber = number;
        return loginResult(0, "认证成功", account.accountId);
    }

    /**
     * An 18-character mainland ID number: a real birth date not in the future and the right check
     * character.
     */
    static boolean validIdNumber(String number) {
        if (number == null || !number.matches("\\d{17}[\\dX]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (number.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        try {
            return ID_CHECK.charAt(sum % 11) == number.charAt(17) && !birth(number).isAfter(LocalDate.now());
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static LocalDate birth(String number) {
        return LocalDate.parse(number.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
    }

    private static int age(String number) {
        return Period.between(birth(number), LocalDate.now()).getYears();
    }

    private JsonArray recommends(JsonObject app, Account account, String type, int limit, boolean banner, boolean reward) {
        JsonArray list = new JsonArray();
        for (JsonElement e : app.getAsJsonArray("recommends")) {
            JsonObject rec = e.getAsJsonObject();
            if ((type != null && !type.equals(str(rec, "type"))) || (banner && str(rec, "banner").isEmpty())
                    || (reward && str(rec, "bonusDesc").isEmpty()) || list.size() >= limit) {
                continue;
            }
            JsonObject bean = new JsonObject();
            for (String key : new String[]{"recommendId", "appName", "appDesc", "appLogo", "bonusDesc", "packetName"}) {
                bean.add(key, rec.get(key));
            }
            bean.addProperty("downloadUrl", base + str(rec, "downloadUrl"));
            Integer status = account.tryStatus.get(str(rec, "recommendId"));
            bean.addProperty("status", status == null ? 0 : status);
            JsonArray banners = new JsonArray();
            for (String path : str(rec, "banner").split(",")) {
                if (!path.isEmpty()) {
                    JsonObject url = new JsonObject();
                    url.addProperty("url", base + path);
                    banners.add(url);
                }
            }
            bean.add("bannerList", banners);
            list.add(bean);
        }
        return list;
    }

    private JsonObject recommend(JsonObject r, JsonObject app, Account device) {
        JsonObject out = new JsonObject();
        out.add("data", recommends(app, device, str(r, "type"), r.get("limit").getAsInt(), false, false));
        return out;
    }

    private JsonObject caseOne(JsonObject app, Account device) {
        JsonObject data = new JsonObject();
        data.add("bannerList", recommends(app, device, null, Integer.MAX_VALUE, true, false));
        data.add("rewardList", recommends(app, device, null, Integer.MAX_VALUE, false, true));
        JsonObject out = new JsonObject();
        out.add("data", data);
        return out;
    }

    private JsonObject findRecommend(JsonObject app, String recommendId) {
        for (JsonElement e : app.getAsJsonArray("recommends")) {
            if (str(e.getAsJsonObject(), "recommendId").equals(recommendId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject tryClick(JsonObject r, JsonObject app, Account device) {
        String id = str(r, "recommendId");
        if (findRecommend(app, id) == null) {
            return result(1, "推荐不存在");
        }
        if (!device.tryStatus.containsKey(id)) {
            device.tryStatus.put(id, 2);
        }
        return result(0, "已记录");
    }

    private JsonObject tryFinish(JsonObject r, JsonObject app, Account device) {
        String id = str(r, "recommendId");
        JsonObject rec = findRecommend(app, id);
        Integer status = device.tryStatus.get(id);
        if (rec == null || status == null) {
            return result(2, "请先试玩");
        }
        if (status == 10) {
            return result(1, "奖励已领取");
        }
        device.tryStatus.put(id, 10);
        return credit(device, str(rec, "cash"), "0");
    }

    private JsonObject userInfo(Account device) {
        JsonObject info = new JsonObject();
        info.addProperty("nick", device.nick);
        info.addProperty("userImage", device.userImage);
        info.addProperty("balance", device.balance.setScale(2).toPlainString());
        info.addProperty("inviteCode", device.inviteCode);
        info.addProperty("wxOpenId", device.wxOpenId);
        return info;
    }

    private JsonObject enterInviteCode(JsonObject r, Account device) {
        Account inviter = null;
        for (Account a : accounts.values()) {
            if (a.inviteCode.equals(str(r, "inviteCode"))) {
                inviter = a;
            }
        }
        if (inviter == null) {
            return result(1, "邀请码不存在");
        }
        if (inviter == device) {
            return result(2, "不能填写自己的邀请码");
        }
        if (device.invitedBy != null) {
            return result(3, "已填写过邀请码");
        }
        device.invitedBy = inviter.accountId;
        inviter.invitees.add(device);
        return result(0, "提交成功");
    }

    private JsonObject inviteTask(JsonObject app, Account device) {
        JsonObject config = app.getAsJsonObject("inviteTask");
        JsonObject share = new JsonObject();
        share.addProperty("inviteCode", device.inviteCode);
        share.addProperty("appUrl", base + str(app, "appUrl"));
        share.addProperty("inviteTitle", str(app, "inviteTitle"));
        share.addProperty("inviteDesc", str(app, "inviteDesc"));
        share.addProperty("batch", 1);
        JsonArray users = new JsonArray();
        for (Account invitee : device.invitees) {
            JsonObject row = new JsonObject();
            row.addProperty("taskId", "invite:" + invitee.accountId);
            row.addProperty("desc", "已邀请 " + invitee.nick);
            row.addProperty("userImage", invitee.userImage);
            row.addProperty("progressScale", 100);
            row.addProperty("status", device.claimed.contains("invite:" + invitee.accountId) ? 10 : 1);
            users.add(row);
        }
        share.add("inviteUser", users);
        share.add("inviteTaskProgress", progress(str(config, "taskId"), str(config, "desc"),
                device.invitees.size() * 100 / config.get("target").getAsInt(), device));
        return share;
    }

    private JsonObject progress(String taskId, String desc, int scale, Account account) {
        JsonObject task = new JsonObject();
        task.addProperty("taskId", taskId);
        task.addProperty("desc", desc);
        task.addProperty("progressScale", Math.min(100, scale));
        task.addProperty("status", account.claimed.contains(claimKey(taskId)) ? 10 : scale >= 100 ? 1 : 0);
        return task;
    }

    /**
     * The sign-in task can be claimed once a day, the others once.
     */
    private static String claimKey(String taskId) {
        return "t_sign".equals(taskId) ? taskId + "@" + today() : taskId;
    }

    private int count(String type, Account account) {
        switch (type) {
            case "sign":
                return account.signDays.contains(today()) ? 1 : 0;
            case "ad":
                return account.adViews;
            case "invite":
                return account.invitees.size();
            default:
                return account.tryStatus.size();
        }
    }

    private JsonObject userTask(JsonObject app, Account device) {
        JsonArray list = new JsonArray();
        JsonObject sign = null;
        int claimed = 0;
        for (JsonElement e : app.getAsJsonArray("tasks")) {
            JsonObject config = e.getAsJsonObject();
            JsonObject task = progress(str(config, "taskId"), str(config, "desc"),
                    count(str(config, "type"), device) * 100 / config.get("target").getAsInt(), device);
            task.add("title", config.get("title"));
            task.add("rewardType", config.get("rewardType"));
            list.add(task);
            claimed += task.get("status").getAsInt() == 10 ? 1 : 0;
            if ("sign".equals(str(config, "type"))) {
                sign = task;
            }
        }
        JsonObject bonus = app.getAsJsonObject("bonus");
        JsonObject out = new JsonObject();
        out.add("taskList", list);
        out.add("bonusProgress", progress(str(bonus, "taskId"), str(bonus, "desc"), claimed * 100 / list.size(), device));
        out.add("signTask", sign);
        return out;
    }

    private JsonObject finishTask(String taskId, JsonObject app, Account device) {
        JsonObject task = null;
        String cash = "0";
        String integral = "0";
        JsonObject invite = app.getAsJsonObject("inviteTask");
        if (taskId != null && taskId.startsWith("invite:")) {
            for (JsonElement e : inviteTask(app, device).getAsJsonArray("inviteUser")) {
                if (taskId.equals(str(e.getAsJsonObject(), "taskId"))) {
                    task = e.getAsJsonObject();
                    cash = str(invite, "inviteCash");
                }
            }
        } else if (str(invite, "taskId").equals(taskId)) {
            task = inviteTask(app, device).getAsJsonObject("inviteTaskProgress");
            cash = str(invite, "cash");
        } else {
            JsonObject tasks = userTask(app, device);
            if (str(app.getAsJsonObject("bonus"), "taskId").equals(taskId)) {
                task = tasks.getAsJsonObject("bonusProgress");
                cash = str(app.getAsJsonObject("bonus"), "cash");
            }
            for (int i = 0; i < tasks.getAsJsonArray("taskList").size(); i++) {
                if (str(tasks.getAsJsonArray("taskList").get(i).getAsJsonObject(), "taskId").equals(taskId)) {
                    task = tasks.getAsJsonArray("taskList").get(i).getAsJsonObject();
                    cash = str(app.getAsJsonArray("tasks").get(i).getAsJsonObject(), "cash");
                    integral = str(app.getAsJsonArray("tasks").get(i).getAsJsonObject(), "integral");
                }
            }
        }
        if (task == null) {
            return result(3, "任务不存在");
        }
        int status = task.get("status").getAsInt();
        if (status != 1) {
            return result(status == 10 ? 1 : 2, status == 10 ? "奖励已领取" : "任务还未完成");
        }
        device.claimed.add(claimKey(taskId));
        return credit(device, cash, integral);
    }

    private JsonObject credit(Account account, String cash, String integral) {
        account.balance = account.balance.add(new BigDecimal(cash));
        account.integral += Integer.parseInt(integral);
        JsonObject reward = new JsonObject();
        reward.addProperty("cash", cash);
        if (Integer.parseInt(integral) != 0) {
            reward.addProperty("integral", integral);
        }
        JsonObject out = result(0, "领取成功");
        out.add("reward", reward);
        return out;
    }

    private JsonObject rewardCash(JsonObject r, JsonObject app, Account device) {
        JsonObject table = app.getAsJsonObject("redPacketCash");
        String type = String.valueOf(r.get("rewardType").getAsInt());
        if (!table.has(type)) {
            return result(1, "奖励类型不存在");
        }
        int level = str(r, "level").matches("\\d+") ? Math.max(1, Integer.parseInt(str(r, "level"))) : 1;
        return credit(device, new BigDecimal(str(table, type)).multiply(BigDecimal.valueOf(level)).toPlainString(), "0");
    }

    private JsonObject transfer(JsonObject r, JsonObject app, Account device) {
        JsonObject option = null;
        for (JsonElement e : app.getAsJsonArray("transferSettings")) {
            if (str(e.getAsJsonObject(), "id").equals(str(r, "id"))) {
                option = e.getAsJsonObject();
            }
        }
        if (option == null) {
            return result(1, "提现选项不存在");
        }
        if (device.wxOpenId.isEmpty() || !device.wxOpenId.equals(str(r, "wxOpenId"))) {
            return result(2, "请先绑定微信");
        }
        BigDecimal amount = new BigDecimal(str(option, "amount"));
        if (amount.compareTo(device.balance) > 0) {
            return result(3, "余额不足");
        }
        device.balance = device.balance.subtract(amount);
        return result(0, "提现成功，已转入微信零钱");
    }

    private Account newAccount() {
        Account account = new Account();
        account.accountId = String.valueOf(100001 + accounts.size());
        account.inviteCode = "VF" + (1001 + accounts.size());
        account.nick = "游客" + account.accountId;
        accounts.put(account.accountId, account);
        return account;
    }

    /**
     * The account the device is on; a device that never logged in plays as a guest account.
     */
    private Account device(JsonObject r) {
        String deviceId = str(r, "veltefenDeviceId");
        Account account = devices.get(deviceId);
        if (account == null) {
            account = newAccount();
            devices.put(deviceId, account);
        }
        return account;
    }

    private Account account(JsonObject r, Account device) {
        return str(r, "accountId").isEmpty() ? device : accounts.get(str(r, "accountId"));
    }

    private static JsonObject result(int code, String msg) {
        JsonObject out = new JsonObject();
        out.addProperty("code", code);
        out.addProperty("msg", msg);
        return out;
    }

    private static JsonObject loginResult(int code, String msg, String accountId) {
        JsonObject out = result(code, msg);
        out.addProperty("accountId", accountId);
        return out;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static String today() {
        return LocalDate.now().toString();
    }

    private static void respond(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
