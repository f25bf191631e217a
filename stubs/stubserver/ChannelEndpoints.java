package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The news tab's endpoints: channels, the cloud copy of an account's channels, news lists and the
 * daily sign-in.
 */
class ChannelEndpoints {

    static void register(final StubServer server) {
        final JsonObject data = server.data;
        final Map<String, JsonObject> uploads = new HashMap<>();
        final Map<String, Set<String>> signDays = new HashMap<>();
        server.on("/channel/list", params -> data.get("channels"));
        server.on("/channel/control", params -> data.get("channel_control"));
        server.on("/channel/sync/upload", params -> {
            JsonObject copy = new JsonObject();
            copy.addProperty("ts", System.currentTimeMillis());
            copy.addProperty("info", params.get("info"));
            uploads.put(params.get("ttaccid"), copy);
            return StubServer.ok("ts", copy.get("ts"));
        });
        server.on("/channel/sync/download", params -> {
            JsonObject copy = uploads.get(params.get("ttaccid"));
            return copy != null ? copy : StubServer.ok("ts", 0, "info", "");
        });
        server.on("/stats/channel", params -> StubServer.ok());
        server.on("/stats/event", params -> StubServer.ok());
        server.on("/news/list", params -> {
            JsonElement news = data.getAsJsonObject("news").get(params.get("type"));
            return news != null ? news : new JsonArray();
        });
        server.on("/sign/data", params -> sign(data, signDays, params.get("accid"), false));
        server.on("/sign/do", params -> sign(data, signDays, params.get("accid"), true));
    }

    /** Today's sign-in of a known account; signing again the same day changes nothing. */
    private static Object sign(JsonObject data, Map<String, Set<String>> signDays, String accid, boolean sign) {
        if (!data.getAsJsonObject("sign_days").has(accid)) {
            return StubServer.error(1, "unknown account");
        }
        Set<String> days = signDays.get(accid);
        if (days == null) {
            days = new HashSet<>();
            for (JsonElement day : data.getAsJsonObject("sign_days").getAsJsonArray(accid)) {
                days.add(day.getAsString());
            }
            signDays.put(accid, days);
        }
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        if (sign) {
            days.add(today);
        }
        JsonObject entity = new JsonObject();
        entity.addProperty("today_signed", days.contains(today));
        entity.addProperty("today_get_bonus", days.contains(today) ? data.get("sign_bonus").getAsInt() : 0);
        return StubServer.ok("data", entity);
    }
}
