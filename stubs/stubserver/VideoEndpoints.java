package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.util.Map;

/**
 * The video tab's endpoints: video channels, a channel's videos with their comment counts, the
 * videos related to one, each video's file and picture, and play reports. A video's file is a
 * WAV sound of the video's length (videoalltime, milliseconds) made from its id; its comments
 * join the article comments (ArticleEndpoints), under the last part of its address.
 */
class VideoEndpoints {
    private static final int RATE = 8000;

    static void register(final StubServer server) {
        final JsonObject data = server.data;
        final JsonObject videos = data.getAsJsonObject("videos");
        final JsonObject comments = data.getAsJsonObject("comments");
        for (Map.Entry<String, JsonElement> seeded : data.getAsJsonObject("video_comments").entrySet()) {
            comments.add(seeded.getKey(), seeded.getValue());
        }
        server.on("/video/channels", params -> data.get("video_channels"));
        server.on("/video/list", params -> counted(comments, videos.get(params.get("type")), ""));
        // the other videos of its channel
        server.on("/video/related", params -> StubServer.ok("data", counted(comments, videos.get(params.get("type")),
                ArticleEndpoints.id(params.get("id")))));
        server.on("/stats/play", params -> StubServer.ok());
        for (Map.Entry<String, JsonElement> channel : videos.entrySet()) {
            for (JsonElement element : channel.getValue().getAsJsonArray()) {
                final JsonObject video = element.getAsJsonObject();
                final String picture = video.getAsJsonArray("lbimg").get(0).getAsJsonObject().get("src").getAsString();
                server.on(picture, params -> ArticleEndpoints.picture(picture.hashCode()));
                server.on(video.get("video_link").getAsString(),
                        params -> sound(video.get("videoalltime").getAsInt(), ArticleEndpoints.id(video.get("url").getAsString())));
            }
        }
    }

    /** The channel's videos but the one of the id, each with its comment count. */
    private static JsonArray counted(JsonObject comments, JsonElement channel, String leftOut) {
        JsonArray list = new JsonArray();
        for (JsonElement element : channel == null ? new JsonArray() : channel.getAsJsonArray()) {
            JsonObject video = element.getAsJsonObject().deepCopy();
            String id = ArticleEndpoints.id(video.get("url").getAsString());
            if (!id.equals(leftOut)) {
                video.addProperty("comment_count", comments.has(id) ? comments.getAsJsonArray(id).size() : 0);
                list.add(video);
            }
        }
        return list;
    }

    /** 8 kHz, 8-bit mono PCM: a tone whose pitch comes from the id, for the given milliseconds. */
    private static byte[] sound(int millis, String id) {
        int samples = RATE / 1000 * millis;
        double pitch = 220 + Math.abs(id.hashCode() % 440);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        text(out, "RIFF");
        int32(out, 36 + samples);
        text(out, "WAVEfmt ");
        int32(out, 16);
        int16(out, 1);
        int16(out, 1);
        int32(out, RATE);
        int32(out, RATE);
        int16(out, 1);
        int16(out, 8);
        text(out, "data");
        int32(out, samples);
        for (int i = 0; i < samples; i++) {
            out.write(128 + (int) (60 * Math.sin(2 * Math.PI * pitch * i / RATE)));
        }
        return out.toByteArray();
    }

    private static void text(ByteArrayOutputStream out, String text) {
        for (char c : text.toCharArray()) {
            out.write(c);
        }
    }

    private static void int32(ByteArrayOutputStream out, int value) {
        int16(out, value & 0xffff);
        int16(out, value >>> 16);
    }

    private static void int16(ByteArrayOutputStream out, int value) {
        out.write(value & 0xff);
        out.write((value >>> 8) & 0xff);
    }
}
