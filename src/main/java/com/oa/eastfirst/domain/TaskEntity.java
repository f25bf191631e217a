package com.oa.eastfirst.domain;

/**
 * A task of the task centre: sign, invite, page (its Base64 html) or luckybag.
 */
public class TaskEntity {
    private String title;
    private String description;
    private int bonus;
    private String type;
    private String html;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getBonus() {
        return bonus;
    }

    public String getType() {
        return type;
    }

    public String getHtml() {
        return html;
    }
}
