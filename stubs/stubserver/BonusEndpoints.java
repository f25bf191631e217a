package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * The wallet's endpoints. Each account of "wallet_accounts" in data.json has a session token and
 * its coin and change records ([amount, type (0 = out), what for, days ago]); every answer is
 * computed from these records, which a withdraw adds to. A request whose sign is not the
 * account's token is answered stat 101; /account/refresh hands the app the account's token.
 */
class BonusEndpoints {
    static final long DAY = 24 * 3600 * 1000L;

    static void register(StubServer server) {
        JsonObject accounts = server.data.getAsJsonObject("wallet_accounts").deepCopy();
        long today = startOfToday();
        for (Map.Entry<String, JsonElement> account : accounts.entrySet()) {
            for (String kind : new String[]{"coins", "changes"}) {
                JsonArray records = account.getValue().getAsJsonObject().getAsJsonArray(kind);
                for (int i = 0; i < records.size(); i++) {
                    JsonArray seed = records.get(i).getAsJsonArray();
                    long time = today - seed.get(3).getAsInt() * DAY + DAY / 2 - i * 60000L;
                    records.set(i, record(kind, seed.get(0).getAsString(), seed.get(1).getAsInt(), seed.get(2).getAsString(), time));
                }
            }
        }
        server.data.add("wallet_accounts", accounts);
        server.on("/bonus/money", params -> withAccount(accounts, params, account -> {
            BigDecimal yesterday = BigDecimal.ZERO;
            BigDecimal income = BigDecimal.ZERO;
            for (JsonElement coin : account.getAsJsonArray("coins")) {
                long time = coin.getAsJsonObject().get("cretetime").getAsLong();
                if (time >= today - DAY && time < today && coin.getAsJsonObject().get("type").getAsInt() != 0) {
                    yesterday = yesterday.add(coin.getAsJsonObject().get("bonus").getAsBigDecimal());
                }
            }
            for (JsonElement change : account.getAsJsonArray("changes")) {
                if (change.getAsJsonObject().get("type").getAsInt() != 0) {
                    income = income.add(change.getAsJsonObject().get("money").getAsBigDecimal());
                }
            }
            return StubServer.ok("bonus", sum(account, "coins", "bonus").toPlainString(),
                    "money", sum(account, "changes", "money").setScale(2).toPlainString(),
                    "yesterdaybonus", yesterday.toPlainString(), "historytotalmoney", income.setScale(2).toPlainString());
        }));
        server.on("/bonus/change", params -> withAccount(accounts, params, account -> page(account.getAsJsonArray("changes"), params)));
        server.on("/bonus/integral", params -> withAccount(accounts, params, account -> page(account.getAsJsonArray("coins"), params)));
        server.on("/bonus/announcement", params -> StubServer.ok("wallet_announcement", server.data.get("wallet_announcement")));
        server.on("/bonus/withdraw", params -> withAccount(accounts, params, account -> {
            String change = sum(account, "changes", "money").setScale(2).toPlainString();
            if (!params.containsKey("money")) {
                return "<html><body><h3>零钱提现</h3><p>可提现零钱 " + change + " 元</p>"
                        + "<form method=\"post\"><input type=\"hidden\" name=\"accid\" value=\"" + params.get("accid") + "\">"
                        + "<input type=\"hidden\" name=\"sign\" value=\"" + params.get("sign") + "\">"
                        + "<input type=\"hidden\" name=\"page\" value=\"1\"><input name=\"money\">"
                        + "<button type=\"submit\">提现</button></form></body></html>";
            }
            BigDecimal amount = new BigDecimal(params.get("money"));
            if (amount.signum() <= 0 || amount.compareTo(sum(account, "changes", "money")) > 0) {
                return params.containsKey("page") ? "<html><body><p>提现金额不正确</p></body></html>" : answer(2);
            }
            account.getAsJsonArray("changes").add(record("changes", amount.setScale(2).toPlainString(), 0, "提现", System.currentTimeMillis()));
            change = sum(account, "changes", "money").setScale(2).toPlainString();
            return params.containsKey("page") ? "<html><body><p>提现成功，零钱余额 " + change + " 元</p></body></html>"
                    : StubServer.ok("money", change);
        }));
        server.on("/login/phone", params -> {
            for (Map.Entry<String, JsonElement> entry : accounts.entrySet()) {
                JsonObject account = entry.getValue().getAsJsonObject();
                if (account.has("phone") && account.get("phone").getAsString().equals(params.get("phone"))
                        && account.get("password").getAsString().equals(params.get("password"))) {
                    return login(entry.getKey(), account);
                }
            }
            return answer(1);
        });
        server.on("/page/make_money", params -> {
            StringBuilder page = new StringBuilder("<html><body><h3>如何赚钱</h3>");
            for (JsonElement element : server.data.getAsJsonArray("tasks")) {
                JsonObject task = element.getAsJsonObject();
                page.append("<p><b>").append(task.get("title").getAsString()).append("</b> ")
                        .append(task.get("description").getAsString()).append(" +").append(task.get("bonus").getAsInt()).append("</p>");
            }
            return page.append("</body></html>").toString();
        });
        server.on("/account/refresh", params -> {
            JsonObject account = accounts.getAsJsonObject(String.valueOf(params.get("accid")));
            if (account == null) {
                return answer(1);
            }
            return StubServer.ok("token", account.get("token").getAsString());
        });
        server.on("/stats/event", params -> StubServer.ok());
    }

    /**
     * Coins or change ("coins", "changes") the account earns elsewhere: the sign-in, the lucky bag,
     * an invite code, a red bag.
     */
    static void addRecord(StubServer server, String accid, String kind, String amount, String info) {
        JsonObject account = server.data.getAsJsonObject("wallet_accounts").getAsJsonObject(accid);
        account.getAsJsonArray(kind).add(record(kind, amount, 1, info, System.currentTimeMillis()));
    }

    /** The answer to a login: the account, its token, nickname and coins. */
    static JsonObject login(String accid, JsonObject account) {
        JsonObject login = new JsonObject();
        login.addProperty("accid", accid);
        login.addProperty("token", account.get("token").getAsString());
        login.addProperty("nickname", account.get("nickname").getAsString());
        login.addProperty("bonus", sum(account, "coins", "bonus").intValue());
        return login;
    }

    private static JsonObject record(String kind, String amount, int type, String info, long time) {
        JsonObject record = new JsonObject();
        record.addProperty(kind.equals("coins") ? "bonus" : "money", amount);
        record.addProperty("type", type);
        record.addProperty("info2", info);
        record.addProperty("cretetime", time);
        return record;
    }

    private static Object withAccount(JsonObject accounts, Map<String, String> params, Function<JsonObject, Object> answer) {
        JsonObject account = accounts.getAsJsonObject(String.valueOf(params.get("accid")));
        if (account == null) {
            return answer(1);
        }
        if (!account.get("token").getAsString().equals(params.get("sign"))) {
            return answer(101);
        }
        return answer.apply(account);
    }

    private static Map<String, Object> answer(int stat) {
        Map<String, Object> answer = StubServer.ok();
        answer.put("stat", stat);
        return answer;
    }

    /** Incoming records less outgoing ones. */
    private static BigDecimal sum(JsonObject account, String kind, String field) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonElement element : account.getAsJsonArray(kind)) {
            BigDecimal amount = element.getAsJsonObject().get(field).getAsBigDecimal();
            sum = element.getAsJsonObject().get("type").getAsInt() == 0 ? sum.subtract(amount) : sum.add(amount);
        }
        return sum;
    }

    /** The records of the days startdate to enddate (yyyyMMdd), newest first, one page of them. */
    private static Map<String, Object> page(JsonArray records, Map<String, String> params) {
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : records) {
            String date = day.format(element.getAsJsonObject().get("cretetime").getAsLong());
            if (date.compareTo(params.get("startdate")) >= 0 && date.compareTo(params.get("enddate")) <= 0) {
                found.add(element.getAsJsonObject());
            }
        }
        found.sort((a, b) -> Long.compare(b.get("cretetime").getAsLong(), a.get("cretetime").getAsLong()));
        int size = Integer.parseInt(params.get("pagesize"));
        int from = Math.min(found.size(), (Integer.parseInt(params.get("pageindex")) - 1) * size);
        return StubServer.ok("data", found.subList(from, Math.min(found.size(), from + size)));
    }

    static long startOfToday() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
