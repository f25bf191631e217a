/*
 * Holds the server's channel changes in three lists: col_up holds channels to add, with their
 * position and whether they can be removed; col_down holds channels to delete; col_rank holds the
 * hot ranking.
 */
package com.cyralin.eastfirst.business.channel.data.model;

import com.cyralin.eastfirst.common.domain.model.TitleInfo;

import java.util.List;

/**
 * The channels the server controls: added, deleted and the hot ranking.
 */
public class GetServerControlChannelResponse {
    private List<ServerAddChannelInfo> col_up;
    private List<TitleInfo> col_down;
    private List<TitleInfo> col_rank;

    public List<ServerAddChannelInfo> getCol_up() {
        return col_up;
    }

    public List<TitleInfo> getCol_down() {
        return col_down;
    }

    public List<TitleInfo> getCol_rank() {
        return col_rank;
    }
}
