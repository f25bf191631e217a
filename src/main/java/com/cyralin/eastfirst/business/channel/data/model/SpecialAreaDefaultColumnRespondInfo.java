/*
 * Wraps the default_list of channels from a server answer; the list is only read here.
 */
package com.cyralin.eastfirst.business.channel.data.model;

import com.cyralin.eastfirst.common.domain.model.TitleInfo;

import java.util.List;

public class SpecialAreaDefaultColumnRespondInfo {
    private List<TitleInfo> default_list;

    public List<TitleInfo> getDefault_list() {
        return default_list;
    }
}
