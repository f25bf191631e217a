package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The ranks tab's endpoints: the mall page, the subscribable accounts and subscribing to them (by
 * account, else by device), and the news and user rankings.
 */
class RanksEndpoints {

    static void register(final StubServer server) {
        final JsonObject data = server.data;
        final Map<String, Set<String>> subscribers = new HashMap<>();
        server.on("/mall", params -> {
            StringBuilder page = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>金币商城</title></head><body><ul>");
            for (JsonElement goods : data.getAsJsonArray("mall_goods")) {
                JsonObject item = goods.getAsJsonObject();
                page.append("<li>").append(item.get("name").getAsString()).append(" ")
                        .append(item.get("coins").getAsInt()).append("金币</li>");
            }
            return page.append("</ul></body></html>").toString();
        });
        server.on("/subscribe/catalog", params -> {
            JsonArray catalog = data.getAsJsonArray("east_marks").deepCopy();
            for (JsonElement category : catalog) {
                for (JsonElement account : category.getAsJsonObject().getAsJsonArray("data")) {
                    state(account.getAsJsonObject(), subscribers, user(params));
                }
            }
            return catalog;
        });
        server.on("/subscribe/add", params -> subscribe(data, subscribers, params, true));
        server.on("/subscribe/cancel", params -> subscribe(data, subscribers, params, false));
        server.on("/rank/news", params -> {
            Map<String, JsonObject> news = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> channel : data.getAsJsonObject("news").entrySet()) {
                for (JsonElement item : channel.getValue().getAsJsonArray()) {
                    JsonObject entity = item.getAsJsonObject();
                    JsonElement reads = data.getAsJsonObject("news_reads").get(entity.get("url").getAsString());
                    news.put(entity.get("url").getAsString(), rank(entity.get("topic"), reads == null ? 0 : reads.getAsInt()));
                }
            }
            return sorted(new ArrayList<>(news.values()));
        });
        server.on("/rank/user", params -> {
            List<JsonObject> users = new ArrayList<>();
            for (JsonElement user : data.getAsJsonArray("rank_users")) {
                users.add(rank(user.getAsJsonObject().get("name"), user.getAsJsonObject().get("coins").getAsInt()));
            }
            return sorted(users);
        });
    }

    /** The one who subscribes: the account when logged in, else the device. */
    private static String user(Map<String, String> params) {
        String accid = params.get("accid");
        return accid == null || accid.isEmpty() ? "ime:" + params.get("ime") : accid;
    }

    /** Sets the account's isdy for the user and its count of subscribers. */
    private static JsonObject state(JsonObject account, Map<String, Set<String>> subscribers, String user) {
        Set<String> users = subscribers.get(account.get("id").getAsString());
        account.addProperty("isdy", users != null && users.contains(user) ? 1 : 0);
        account.addProperty("dycount", account.get("dycount").getAsInt() + (users == null ? 0 : users.size()));
        return account;
    }

    private static Object subscribe(JsonObject data, Map<String, Set<String>> subscribers, Map<String, String> params, boolean add) {
        for (JsonElement category : data.getAsJsonArray("east_marks")) {
            for (JsonElement account : category.getAsJsonObject().getAsJsonArray("data")) {
                String id = account.getAsJsonObject().get("id").getAsString();
                if (id.equals(params.get("id"))) {
                    Set<String> users = subscribers.computeIfAbsent(id, k -> new HashSet<>());
                    if (add) {
                        users.add(user(params));
                    } else {
                        users.remove(user(params));
                    }
                    JsonObject now = state(account.getAsJsonObject().deepCopy(), subscribers, user(params));
                    return StubServer.ok("isdy", now.get("isdy"), "dycount", now.get("dycount"));
                }
            }
        }
        return StubServer.error(1, "unknown account");
    }

    private static JsonObject rank(JsonElement title, int count) {
        JsonObject rank = new JsonObject();
        rank.add("title", title);
        rank.addProperty("count", count);
        return rank;
    }

    /** The most first, ten at most. */
    private static JsonArray sorted(List<JsonObject> ranks) {
        ranks.sort((a, b) -> b.get("count").getAsInt() - a.get("count").getAsInt());
        JsonArray answer = new JsonArray();
        for (JsonObject rank : ranks.subList(0, Math.min(10, ranks.size()))) {
            answer.add(rank);
        }
        return answer;
    }
}
