package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Inviting friends. "invite_friends" in data.json lists whom each account invited: an account of
 * "wallet_accounts" and the days since, or only the phone of one who has not logged in yet. A
 * friend's tribute is "tribute_rate" of the coins it earns within "tribute_days" of the invite;
 * the invite page's settings (the hours before the invite reminder among them) and rules come from
 * "invite_config". Wake-ups are recorded.
 */
class InviteEndpoints {

    static void register(StubServer server) {
        JsonObject config = server.data.getAsJsonObject("invite_config");
        Map<String, List<String>> wakes = new HashMap<>();
        server.on("/invite/check", params -> {
            List<JsonObject> friends = friends(server, params.get("accid"));
            StringBuilder rules = new StringBuilder("<html><body><h3>邀请规则</h3>");
            for (JsonElement rule : config.getAsJsonArray("rules")) {
                rules.append("<p>").append(String.format(rule.getAsString(), config.get("reward_money").getAsString(),
                        config.get("tribute_days").getAsInt(), percent(config))).append("</p>");
            }
            rules.append("<p>我的邀请码 ").append(params.get("accid")).append("</p></body></html>");
            Map<String, Object> answer = StubServer.ok("html_base64ed",
                    Base64.getEncoder().encodeToString(rules.toString().getBytes(StandardCharsets.UTF_8)));
            answer.put("show_bottom_act", config.get("show_activity").getAsBoolean() && friends != null);
            answer.put("bottom_act_1_money", config.get("reward_money").getAsString());
            answer.put("invite_timeover", config.get("invite_timeover").getAsString());
            if (friends != null) {
                answer.put("bottom_des", config.get("activity_des").getAsString().replace("{count}", String.valueOf(friends.size())));
                answer.put("bottom_url", System.getProperty("api_host") + "/page/friend_money");
            }
            return answer;
        });
        server.on("/invite/friends", params -> {
            List<JsonObject> friends = friends(server, params.get("accid"));
            if (friends == null) {
                return StubServer.error(1, "unknown account");
            }
            BigDecimal total = BigDecimal.ZERO;
            BigDecimal yesterday = BigDecimal.ZERO;
            for (JsonObject friend : friends) {
                total = total.add(new BigDecimal(friend.remove("total").getAsString()));
                yesterday = yesterday.add(new BigDecimal(friend.get("bonus").getAsString()));
            }
            return StubServer.ok("total_bonus", total.toPlainString(), "yesterday_bonus", yesterday.toPlainString(), "data", friends);
        });
        server.on("/invite/wake", params -> {
            List<String> woken = wakes.computeIfAbsent(params.get("accid"), a -> new ArrayList<>());
            woken.add(params.get("apprentice"));
            return StubServer.ok("times", woken.stream().filter(apprentice -> apprentice.equals(params.get("apprentice"))).count());
        });
        server.on("/page/friend_money", params -> {
            List<JsonObject> friends = friends(server, params.get("accid"));
            StringBuilder page = new StringBuilder("<html><body><h3>好友收入榜</h3><table><tr><th>好友</th><th>昨日进贡</th><th>累计进贡</th></tr>");
            for (JsonObject friend : friends == null ? new ArrayList<JsonObject>() : friends) {
                page.append("<tr><td>").append(friend.has("nick") ? friend.get("nick").getAsString() : friend.get("mobile").getAsString())
                        .append("</td><td>").append(friend.get("bonus").getAsString()).append("</td><td>")
                        .append(friend.get("total").getAsString()).append("</td></tr>");
            }
            return page.append("</table></body></html>").toString();
        });
        server.on("/page/tribute_rules", params -> "<html><body><h3>进贡规则</h3><p>好友登录后" + config.get("tribute_days").getAsInt()
                + "天内，每天看新闻得到的金币，你可额外得到其中的" + percent(config) + "%。</p></body></html>");
    }

    /** The account's friends, those not logged in first, with their state and tributes; null for no account. */
    private static List<JsonObject> friends(StubServer server, String accid) {
        JsonObject accounts = server.data.getAsJsonObject("wallet_accounts");
        if (accid == null || !accounts.has(accid)) {
            return null;
        }
        JsonObject config = server.data.getAsJsonObject("invite_config");
        JsonArray invited = server.data.getAsJsonObject("invite_friends").getAsJsonArray(accid);
        List<JsonObject> friends = new ArrayList<>();
        long today = BonusEndpoints.startOfToday();
        for (JsonElement element : invited == null ? new JsonArray() : invited) {
            JsonObject seed = element.getAsJsonObject();
            JsonObject friend = new JsonObject();
            if (!seed.has("accid")) {
                friend.addProperty("apprentice_type", "0");
                friend.addProperty("mobile", seed.get("mobile").getAsString());
                friend.addProperty("bonus", "0");
                friend.addProperty("total", "0");
                friends.add(0, friend);
                continue;
            }
            JsonObject account = accounts.getAsJsonObject(seed.get("accid").getAsString());
            long since = today - seed.get("days_ago").getAsInt() * BonusEndpoints.DAY;
            long until = Math.min(since + config.get("tribute_days").getAsInt() * BonusEndpoints.DAY, System.currentTimeMillis());
            BigDecimal total = BigDecimal.ZERO;
            BigDecimal yesterday = BigDecimal.ZERO;
            for (JsonElement coin : account.getAsJsonArray("coins")) {
                JsonObject record = coin.getAsJsonObject();
                long time = record.get("cretetime").getAsLong();
                if (record.get("type").getAsInt() != 0 && time >= since && time < until) {
                    BigDecimal tribute = record.get("bonus").getAsBigDecimal().multiply(config.get("tribute_rate").getAsBigDecimal());
                    total = total.add(tribute);
                    yesterday = time >= today - BonusEndpoints.DAY && time < today ? yesterday.add(tribute) : yesterday;
                }
            }
            friend.addProperty("apprentice", seed.get("accid").getAsString());
            friend.addProperty("apprentice_type", until < today - BonusEndpoints.DAY ? "1" : "2");
            if (account.has("nickname")) {
                friend.addProperty("nick", account.get("nickname").getAsString());
            }
            if (account.has("phone")) {
                friend.addProperty("mobile", account.get("phone").getAsString());
            }
            friend.addProperty("bonus", yesterday.setScale(0, RoundingMode.HALF_UP).toPlainString());
            friend.addProperty("total", total.setScale(0, RoundingMode.HALF_UP).toPlainString());
            friends.add(friend);
        }
        return friends;
    }

    private static int percent(JsonObject config) {
        return config.get("tribute_rate").getAsBigDecimal().movePointRight(2).intValue();
    }
}
