package com.oa.eastfirst.loader;

import android.content.Context;

import com.cyralin.common.utils.cache.FileCacheUtil;
import com.cyralin.eastfirst.config.ServerConstants;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.oa.eastfirst.domain.TopNewsInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * The article's page: its title, source, text and the news it lists, in the day (1) or night (0)
 * colours.
 */
public class ContentLoader {

    /**
     * The page of a cached article. An article listing other news puts their ids in newsIdList
     * while that list is not cached yet; once it is, the page links them (JS openNews).
     */
    public String buildHtml(Context context, int theme, String cacheKey, List<String> newsIdList) {
        String json = (String) FileCacheUtil.readObject(CacheLoader.dir(context), cacheKey);
        if (json == null) {
            return "";
        }
        JsonObject article = new Gson().fromJson(json, JsonObject.class);
        StringBuilder links = new StringBuilder();
        newsIdList.clear();
        if (article.has("newsids")) {
            List<String> ids = new ArrayList<>();
            for (JsonElement id : article.getAsJsonArray("newsids")) {
                ids.add(id.getAsString());
            }
            String name = ListLoader.listName(ids);
            List<TopNewsInfo> list = (List<TopNewsInfo>) FileCacheUtil.readObject(CacheLoader.dir(context), name);
            if (list == null) {
                newsIdList.addAll(ids);
            } else {
                for (int i = 0; i < list.size(); i++) {
                    links.append("<li><a href=\"javascript:window.NewsDetail.openNews('").append(name).append("','")
                            .append(i).append("')\">").append(list.get(i).getTopic()).append("</a></li>");
                }
            }
        }
        return build(theme, article, links);
    }

    /** The page of an article saved for offline reading; empty when the file cannot be read. */
    public String buildHtmlFromFile(Context context, int theme, File file) {
        try (Scanner in = new Scanner(file, "UTF-8")) {
            return build(theme, new Gson().fromJson(in.useDelimiter("\\A").next(), JsonObject.class), "");
        } catch (Exception e) {
            return "";
        }
    }

    private static String build(int theme, JsonObject article, CharSequence links) {
        String content = article.get("content").getAsString().replace("src=\"/", "src=\"" + ServerConstants.DOMAIN + "/");
        return "<html><head><meta charset=\"utf-8\"><style>body{background:"
                + (theme == 0 ? "#151515;color:#777777" : "#f8f8f8;color:#000000") + "}img{max-width:100%}</style></head><body>"
                + "<h2>" + article.get("title").getAsString() + "</h2><p>" + article.get("source").getAsString() + " "
                + article.get("date").getAsString() + "</p>" + content
                + (links.length() > 0 ? "<ul>" + links + "</ul>" : "") + "</body></html>";
    }
}
