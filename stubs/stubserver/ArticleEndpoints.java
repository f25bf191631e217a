package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * The article screen's endpoints: articles and their pictures, related and hot news, comments
 * (pages, posting, replies, likes), favourites, the article's ads and the screen's reports. An
 * article is known by the last part of its address ("/article/10001" is "10001").
 */
class ArticleEndpoints {
    private static final int PAGE = 5;

    static void register(final StubServer server) {
        final JsonObject data = server.data;
        final JsonObject articles = data.getAsJsonObject("articles");
        final JsonObject comments = data.getAsJsonObject("comments");
        final Map<String, Integer> reads = new HashMap<>();
        final Map<String, Set<String>> favorites = new HashMap<>();
        // a news whose article the server holds is read in the app, not as a web page
        for (Map.Entry<String, JsonElement> channel : data.getAsJsonObject("news").entrySet()) {
            for (JsonElement news : channel.getValue().getAsJsonArray()) {
                if (articles.has(id(news.getAsJsonObject().get("url").getAsString()))) {
                    news.getAsJsonObject().addProperty("preload", 1);
                }
            }
        }
        server.on("/article/detail", params -> {
            JsonObject article = articles.getAsJsonObject(id(params.get("id")));
            return article == null ? StubServer.error(1, "no such article") : StubServer.ok("data", article);
        });
        server.on("/article/list", params -> StubServer.ok("data", news(data, list(params.get("ids").split(",")))));
        server.on("/article/related", params -> StubServer.ok("data", news(data, related(articles, id(params.get("id"))))));
        server.on("/article/hot", params -> {
            // the most read news but this article and its related ones
            String id = id(params.get("id"));
            List<String> left = new ArrayList<>();
            for (JsonElement news : allNews(data)) {
                String other = id(news.getAsJsonObject().get("url").getAsString());
                if (!other.equals(id) && !related(articles, id).contains(other)) {
                    left.add(other);
                }
            }
            left.sort((a, b) -> reads.getOrDefault(b, 0) - reads.getOrDefault(a, 0));
            return StubServer.ok("data", news(data, left.subList(0, Math.min(3, left.size()))));
        });
        server.on("/article/read", params -> StubServer.ok("reads", reads.merge(id(params.get("id")), 1, Integer::sum)));
        server.on("/comment/list", params -> {
            String id = id(params.get("newsid"));
            JsonArray all = comments.has(id) ? comments.getAsJsonArray(id) : new JsonArray();
            // a page starts after the comment of its start key
            int start = 0;
            for (int i = 0; i < all.size(); i++) {
                if (all.get(i).getAsJsonObject().get("rowkey").getAsString().equals(params.get("startkey"))) {
                    start = i + 1;
                }
            }
            JsonArray page = new JsonArray();
            for (int i = start; i < all.size() && page.size() < PAGE; i++) {
                page.add(all.get(i));
            }
            JsonObject review = new JsonObject();
            review.addProperty("totalrev", all.size());
            JsonObject article = articles.getAsJsonObject(id);
            review.addProperty("isban", article != null && article.has("isban") ? article.get("isban").getAsInt() : 0);
            review.addProperty("endkey", start + page.size() < all.size()
                    ? page.get(page.size() - 1).getAsJsonObject().get("rowkey").getAsString() : "");
            review.add("data", page);
            return StubServer.ok("data", review);
        });
        server.on("/comment/post", params -> {
            JsonObject account = data.getAsJsonObject("wallet_accounts").getAsJsonObject(params.get("accid"));
            if (account == null || !account.has("nickname")) {
                return StubServer.error(2, "not logged in");
            }
            if (params.get("content").trim().isEmpty()) {
                return StubServer.error(3, "empty comment");
            }
            String id = id(params.get("newsid"));
            if (!comments.has(id)) {
                comments.add(id, new JsonArray());
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("rowkey", "c" + System.nanoTime());
            comment.addProperty("username", account.get("nickname").getAsString());
            comment.addProperty("content", params.get("content"));
            comment.addProperty("date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            comment.addProperty("ding", 0);
            comment.addProperty("rev", 0);
            JsonObject replied = find(comments.getAsJsonArray(id), params.get("torowkey"));
            if (replied != null) {
                // a reply counts on the comment it answers
                replied.addProperty("rev", replied.get("rev").getAsInt() + 1);
                comment.addProperty("torowkey", params.get("torowkey"));
            } else {
                JsonArray list = new JsonArray();
                list.add(comment);
                list.addAll(comments.getAsJsonArray(id));
                comments.add(id, list);
            }
            return StubServer.ok("data", comment);
        });
        server.on("/comment/like", params -> {
            String id = id(params.get("newsid"));
            JsonObject comment = comments.has(id) ? find(comments.getAsJsonArray(id), params.get("rowkey")) : null;
            if (comment == null) {
                return StubServer.error(4, "no such comment");
            }
            comment.addProperty("ding", comment.get("ding").getAsInt() + 1);
            return StubServer.ok("data", comment.get("ding"));
        });
        server.on("/favorite/add", params -> StubServer.ok("count", favorite(favorites, params, true)));
        server.on("/favorite/remove", params -> StubServer.ok("count", favorite(favorites, params, false)));
        server.on("/ad/detail", params -> StubServer.ok("data", data.get("detail_ads")));
        for (String report : new String[]{"/ad/click", "/stats/view", "/stats/readtime", "/stats/share", "/task/report"}) {
            server.on(report, params -> StubServer.ok());
        }
        Matcher pictures = Pattern.compile("src=\"(/img/[^\"]+)\"").matcher(articles.toString().replace("\\\"", "\""));
        while (pictures.find()) {
            final String path = pictures.group(1);
            server.on(path, params -> picture(path.hashCode()));
        }
    }

    /** The last part of an article's address. */
    static String id(String url) {
        return url.substring(url.lastIndexOf('/') + 1);
    }

    private static List<String> list(String... ids) {
        List<String> list = new ArrayList<>();
        for (String id : ids) {
            list.add(id);
        }
        return list;
    }

    private static List<String> related(JsonObject articles, String id) {
        List<String> ids = new ArrayList<>();
        JsonObject article = articles.getAsJsonObject(id);
        if (article != null && article.has("related")) {
            for (JsonElement related : article.getAsJsonArray("related")) {
                ids.add(related.getAsString());
            }
        }
        return ids;
    }

    private static JsonArray allNews(JsonObject data) {
        JsonArray all = new JsonArray();
        for (Map.Entry<String, JsonElement> channel : data.getAsJsonObject("news").entrySet()) {
            all.addAll(channel.getValue().getAsJsonArray());
        }
        return all;
    }

    /** The news of the ids, in their order. */
    private static JsonArray news(JsonObject data, List<String> ids) {
        JsonArray found = new JsonArray();
        for (String id : ids) {
            for (JsonElement news : allNews(data)) {
                if (id(news.getAsJsonObject().get("url").getAsString()).equals(id)) {
                    found.add(news);
                    break;
                }
            }
        }
        return found;
    }

    private static JsonObject find(JsonArray comments, String rowkey) {
        for (JsonElement comment : comments) {
            if (comment.getAsJsonObject().get("rowkey").getAsString().equals(rowkey)) {
                return comment.getAsJsonObject();
            }
        }
        return null;
    }

    /** The favourites of the account, or of the device when logged out, after the change. */
    private static int favorite(Map<String, Set<String>> favorites, Map<String, String> params, boolean add) {
        String owner = params.get("accid").isEmpty() ? "device:" + params.get("ime") : params.get("accid");
        Set<String> ids = favorites.computeIfAbsent(owner, o -> new HashSet<>());
        if (add) {
            ids.add(id(params.get("id")));
        } else {
            ids.remove(id(params.get("id")));
        }
        return ids.size();
    }

    /** A plain picture in a colour of its own. */
    static byte[] picture(int seed) {
        BufferedImage image = new BufferedImage(64, 40, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 40; y++) {
                image.setRGB(x, y, new Color(seed & 0xffffff).getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
