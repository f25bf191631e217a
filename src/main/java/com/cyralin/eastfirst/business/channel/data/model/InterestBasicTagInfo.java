/*
 * A tag's name only; the class has no setter.
 */
package com.cyralin.eastfirst.business.channel.data.model;

/**
 * One interest tag.
 */
public class InterestBasicTagInfo {
    private String name;

    public String getName() {
        return name;
    }
}
