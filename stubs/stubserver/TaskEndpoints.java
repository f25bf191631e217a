package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The task centre's endpoints: an account's sign-in days ("sign_days", days ago), signing in once
 * a day for the coins of the day's place in the round ("sign_bonus"), the weekly lucky bag (once a
 * week, after "signs_needed" signs that week) and the task list. Coins go to the wallet.
 */
class TaskEndpoints {
    private static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy-MM-dd");

    static void register(final StubServer server) {
        final JsonObject data = server.data;
        final Map<String, Set<String>> signDays = new HashMap<>();
        final Set<String> bagsTaken = new HashSet<>();
        for (Map.Entry<String, JsonElement> account : data.getAsJsonObject("sign_days").entrySet()) {
            Set<String> days = new HashSet<>();
            for (JsonElement ago : account.getValue().getAsJsonArray()) {
                days.add(day(-ago.getAsInt()));
            }
            signDays.put(account.getKey(), days);
        }
        server.on("/sign/data", params -> sign(server, signDays, bagsTaken, params.get("accid"), false));
        server.on("/sign/do", params -> sign(server, signDays, bagsTaken, params.get("accid"), true));
        server.on("/luckybag/take", params -> {
            Set<String> days = signDays.get(params.get("accid"));
            if (days == null || bagsTaken.contains(params.get("accid") + week()) || signsThisWeek(calendar(days, day(0))) < needed(data)) {
                return StubServer.error(1, "no bag to take");
            }
            bagsTaken.add(params.get("accid") + week());
            int bonus = data.getAsJsonObject("lucky_bag").get("bonus").getAsInt();
            BonusEndpoints.addRecord(server, params.get("accid"), "coins", String.valueOf(bonus), "福袋");
            return StubServer.ok("bonus", bonus);
        });
        server.on("/task/list", params -> data.get("tasks"));
    }

    /**
     * Today's sign data of a known account, or of a device logged out (no account: no day signed);
     * signing again the same day changes nothing.
     */
    private static Object sign(StubServer server, Map<String, Set<String>> signDays, Set<String> bagsTaken, String accid, boolean sign) {
        Set<String> days = accid.isEmpty() && !sign ? new HashSet<String>() : signDays.get(accid);
        if (days == null) {
            return StubServer.error(1, "unknown account");
        }
        JsonArray bonuses = server.data.getAsJsonArray("sign_bonus");
        String today = day(0);
        boolean signedNow = sign && days.add(today);
        boolean signed = days.contains(today);
        int streak = streak(days);
        int todayPlace = signed ? (streak - 1) % bonuses.size() : streak % bonuses.size();
        if (signedNow) {
            BonusEndpoints.addRecord(server, accid, "coins", String.valueOf(bonuses.get(todayPlace).getAsInt()), "签到");
        }
        JsonArray week = calendar(days, today);
        JsonObject bag = new JsonObject();
        boolean unlocked = signsThisWeek(week) >= needed(server.data);
        boolean taken = bagsTaken.contains(accid + week());
        bag.addProperty("status", unlocked);
        bag.addProperty("today_can_take", unlocked && !taken ? 1 : 0);
        bag.addProperty("today_taked", taken ? 1 : 0);
        JsonObject entity = new JsonObject();
        entity.addProperty("today", today);
        entity.addProperty("today_signed", signed);
        entity.addProperty("last_sign_day", streak);
        entity.addProperty("round_num", bonuses.size());
        entity.addProperty("today_get_bonus", bonuses.get(todayPlace).getAsInt());
        entity.addProperty("tomorrow_get_bonus", bonuses.get((todayPlace + 1) % bonuses.size()).getAsInt());
        entity.add("data", week);
        entity.add("weekpresent", bag);
        return StubServer.ok("data", entity);
    }

    /** Days signed in a row, up to today, or up to yesterday when today is not signed yet. */
    private static int streak(Set<String> days) {
        int start = days.contains(day(0)) ? 0 : -1;
        int streak = 0;
        while (days.contains(day(start - streak))) {
            streak++;
        }
        return streak;
    }

    /** This week's days, Monday to Sunday: each one's date, whether it is signed, whether it is today. */
    private static JsonArray calendar(Set<String> days, String today) {
        JsonArray week = new JsonArray();
        Calendar monday = monday();
        for (int i = 0; i < 7; i++, monday.add(Calendar.DAY_OF_MONTH, 1)) {
            JsonObject cell = new JsonObject();
            cell.addProperty("date", new SimpleDateFormat("MM-dd").format(monday.getTime()));
            cell.addProperty("signed", days.contains(DAY.format(monday.getTime())));
            cell.addProperty("today", DAY.format(monday.getTime()).equals(today));
            week.add(cell);
        }
        return week;
    }

    private static int signsThisWeek(JsonArray week) {
        int signs = 0;
        for (JsonElement cell : week) {
            signs += cell.getAsJsonObject().get("signed").getAsBoolean() ? 1 : 0;
        }
        return signs;
    }

    private static int needed(JsonObject data) {
        return data.getAsJsonObject("lucky_bag").get("signs_needed").getAsInt();
    }

    private static String week() {
        return DAY.format(monday().getTime());
    }

    private static Calendar monday() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -((calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        return calendar;
    }

    private static String day(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return DAY.format(calendar.getTime());
    }
}
