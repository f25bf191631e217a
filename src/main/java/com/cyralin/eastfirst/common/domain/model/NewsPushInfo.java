/*
 * Holds a pushed news item's title and address, both fixed at construction because the class has
 * no setters.
 */
package com.cyralin.eastfirst.common.domain.model;

/**
 * A pushed news: its title and address.
 */
public class NewsPushInfo {
    private String title;
    private String url;

    public NewsPushInfo(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
