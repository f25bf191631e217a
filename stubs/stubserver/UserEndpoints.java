package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The mine tab's endpoints. Logging in with QQ, WeChat or Weibo finds the account of
 * "wallet_accounts" that holds that platform's user id ("qq_id", "wechat_id", "weibo_id"), or
 * makes one. The invite-code check and entering a code ("invite_code" the red bag, the inviter's
 * reward from "invite_config") add to "invite_friends" and the change records. "mine_config" holds
 * the page's banners and entries (paths made addresses of this server) with the app-recommend and
 * discover pages, "user_messages" the system messages (for one account, or for all), "red_bags"
 * each account's red bags; an opened bag's money goes to the change. Feedback is kept in
 * "feedback".
 */
class UserEndpoints {

    static void register(StubServer server) {
        JsonObject data = server.data;
        JsonObject config = data.getAsJsonObject("mine_config");
        Set<String> opened = new HashSet<>();
        server.on("/login/third", params -> {
            String field = params.get("platform") + "_id";
            if (!field.matches("(qq|wechat|weibo)_id") || params.get("openid").isEmpty()) {
                return StubServer.error(1, "unknown platform");
            }
            JsonObject accounts = data.getAsJsonObject("wallet_accounts");
            String accid = null;
            int last = 0;
            for (Map.Entry<String, JsonElement> entry : accounts.entrySet()) {
                JsonObject account = entry.getValue().getAsJsonObject();
                if (account.has(field) && account.get(field).getAsString().equals(params.get("openid"))) {
                    accid = entry.getKey();
                }
                last = Math.max(last, Integer.parseInt(entry.getKey()));
            }
            if (accid == null) {
                accid = String.valueOf(last + 1);
                JsonObject account = new JsonObject();
                account.addProperty(field, params.get("openid"));
                account.addProperty("token", "t" + accid);
                account.addProperty("nickname", config.getAsJsonObject("nicknames").get(params.get("platform")).getAsString()
                        + params.get("openid").substring(params.get("openid").length() - 4));
                account.add("coins", new JsonArray());
                account.add("changes", new JsonArray());
                accounts.add(accid, account);
            }
            return BonusEndpoints.login(accid, accounts.getAsJsonObject(accid));
        });
        server.on("/user/invite_check", params -> {
            JsonArray friends = data.getAsJsonObject("invite_friends").getAsJsonArray(params.get("accid"));
            return StubServer.ok("apprentice_num", friends == null ? 0 : friends.size(),
                    "geter_money", data.getAsJsonObject("invite_code").get("geter_money").getAsString(),
                    "sender_money", data.getAsJsonObject("invite_config").get("reward_money").getAsString(),
                    "status", inviter(data, params.get("accid")) == null);
        });
        server.on("/user/invite_code", params -> {
            JsonObject accounts = data.getAsJsonObject("wallet_accounts");
            String accid = params.get("accid");
            String code = params.get("code");
            if (!accounts.has(accid) || inviter(data, accid) != null) {
                return StubServer.error(1, "已经填写过邀请码");
            }
            if (code.equals(accid) || !accounts.has(code)) {
                return StubServer.error(2, "邀请码不正确");
            }
            JsonObject friend = new JsonObject();
            friend.addProperty("accid", accid);
            friend.addProperty("days_ago", 0);
            JsonObject invited = data.getAsJsonObject("invite_friends");
            if (!invited.has(code)) {
                invited.add(code, new JsonArray());
            }
            invited.getAsJsonArray(code).add(friend);
            String money = data.getAsJsonObject("invite_code").get("geter_money").getAsString();
            BonusEndpoints.addRecord(server, accid, "changes", money, "邀请码红包");
            BonusEndpoints.addRecord(server, code, "changes", data.getAsJsonObject("invite_config").get("reward_money").getAsString(), "邀请奖励");
            return StubServer.ok("money", money);
        });
        server.on("/user/config", params -> withHost(config.deepCopy(), System.getProperty("api_host")));
        server.on("/user/messages", params -> {
            JsonArray messages = new JsonArray();
            for (JsonElement element : data.getAsJsonArray("user_messages")) {
                JsonObject seed = element.getAsJsonObject();
                if (!seed.has("accid") || seed.get("accid").getAsString().equals(params.get("accid"))) {
                    JsonObject message = seed.deepCopy();
                    message.addProperty("time", System.currentTimeMillis() - message.remove("days_ago").getAsInt() * BonusEndpoints.DAY);
                    messages.add(message);
                }
            }
            return StubServer.ok("data", messages);
        });
        server.on("/user/redbag", params -> {
            JsonObject bag = redBag(data, opened, params.get("accid"), null);
            return bag == null ? StubServer.error(1, "no red bag")
                    : StubServer.ok("id", bag.get("id").getAsString(), "title", bag.get("title").getAsString(), "money", bag.get("money").getAsString());
        });
        server.on("/user/redbag/open", params -> {
            JsonObject bag = redBag(data, opened, params.get("accid"), params.get("id"));
            if (bag == null) {
                return StubServer.error(1, "no red bag");
            }
            opened.add(bag.get("id").getAsString());
            BonusEndpoints.addRecord(server, params.get("accid"), "changes", bag.get("money").getAsString(), "红包");
            return StubServer.ok("money", bag.get("money").getAsString());
        });
        JsonObject activity = config.getAsJsonObject("activity");
        server.on("/page/activity", params -> "<html><body><h3>" + activity.get("name").getAsString() + "</h3><p>"
                + activity.get("des").getAsString() + "</p></body></html>");
        server.on("/user/activity", params -> {
            JsonObject info = new Gson().fromJson(new String(Base64.getDecoder().decode(params.get("info")), StandardCharsets.UTF_8), JsonObject.class);
            String accid = info.has("accid") ? info.get("accid").getAsString() : "";
            return "<html><body><h3>" + activity.get("name").getAsString() + "</h3><p>" + activity.get("des").getAsString()
                    + "</p><p>" + (accid.isEmpty() ? "登录后参加" : "账号 " + accid + " 已参加") + "</p></body></html>";
        });
        String appsPage = page("应用推荐", config.getAsJsonArray("apps"));
        server.on("/page/apps", params -> appsPage);
        String foundPage = page("发现", config.getAsJsonArray("found_items"));
        server.on("/page/found", params -> foundPage);
        server.on("/user/feedback", params -> {
            if (params.getOrDefault("content", "").trim().isEmpty()) {
                return StubServer.error(1, "empty feedback");
            }
            JsonObject feedback = new JsonObject();
            feedback.addProperty("accid", params.get("accid"));
            feedback.addProperty("content", params.get("content"));
            if (!data.has("feedback")) {
                data.add("feedback", new JsonArray());
            }
            data.getAsJsonArray("feedback").add(feedback);
            return StubServer.ok();
        });
        for (String picture : config.toString().split("\"")) {
            if (picture.startsWith("/img/mine_")) {
                server.on(picture, params -> ArticleEndpoints.picture(picture.hashCode()));
            }
        }
    }

    /** A page of named entries, each with its description. */
    private static String page(String title, JsonArray entries) {
        StringBuilder page = new StringBuilder("<html><body><h3>" + title + "</h3>");
        for (JsonElement entry : entries) {
            page.append("<p><b>").append(entry.getAsJsonObject().get("name").getAsString()).append("</b> ")
                    .append(entry.getAsJsonObject().get("des").getAsString()).append("</p>");
        }
        return page.append("</body></html>").toString();
    }

    /** The account that invited this one, or null. */
    private static String inviter(JsonObject data, String accid) {
        for (Map.Entry<String, JsonElement> entry : data.getAsJsonObject("invite_friends").entrySet()) {
            for (JsonElement element : entry.getValue().getAsJsonArray()) {
                JsonObject friend = element.getAsJsonObject();
                if (friend.has("accid") && friend.get("accid").getAsString().equals(accid)) {
                    return entry.getKey();
                }
            }
        }
        return null;
    }

    /** The account's first unopened red bag, or the one of that id while unopened. */
    private static JsonObject redBag(JsonObject data, Set<String> opened, String accid, String id) {
        JsonArray bags = data.getAsJsonObject("red_bags").getAsJsonArray(String.valueOf(accid));
        for (JsonElement element : bags == null ? new JsonArray() : bags) {
            JsonObject bag = element.getAsJsonObject();
            if (!opened.contains(bag.get("id").getAsString()) && (id == null || id.equals(bag.get("id").getAsString()))) {
                return bag;
            }
        }
        return null;
    }

    /** The config with each path ("/...") made an address of this server. */
    private static JsonElement withHost(JsonElement element, String host) {
        if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                entry.setValue(withHost(entry.getValue(), host));
            }
        } else if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                array.set(i, withHost(array.get(i), host));
            }
        } else if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString() && element.getAsString().startsWith("/")) {
            return new JsonPrimitive(host + element.getAsString());
        }
        return element;
    }
}
