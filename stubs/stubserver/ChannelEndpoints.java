package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The news tab's endpoints: channels, the cloud copy of an account's channels, news lists and
 * their pictures.
 */
class ChannelEndpoints {

    static void register(final StubServer server) {
        final JsonObject data = server.data;
        final Map<String, JsonObject> uploads = new HashMap<>();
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
        server.on("/news/list", params -> {
            JsonElement news = data.getAsJsonObject("news").get(params.get("type"));
            return news != null ? news : new JsonArray();
        });
        for (Map.Entry<String, JsonElement> channel : data.getAsJsonObject("news").entrySet()) {
            for (JsonElement news : channel.getValue().getAsJsonArray()) {
                for (JsonElement image : news.getAsJsonObject().getAsJsonArray("miniimg")) {
                    final String picture = image.getAsJsonObject().get("src").getAsString();
                    server.on(picture, params -> ArticleEndpoints.picture(picture.hashCode()));
                }
            }
        }
    }
}
