/*
 * Holds the mine page's bottom banner carousel as the server configures it: an open flag and a
 * list of entries, each a picture address, an is_ori flag, a need_login value and a url.
 */
package com.cyralin.eastfirst.common.domain.model;

import java.io.Serializable;
import java.util.List;

/**
 * The mine page's banner carousel, as the server configures it: pictures with what they open.
 */
public class MySpeBannerBottom implements Serializable {
    private boolean is_open;
    private List<ListBean> list;

    public boolean isIs_open() {
        return is_open;
    }

    /**
     * Returns a raw List, so each element has to be cast to ListBean.
     */
    public List getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        private String img;
        private boolean is_ori;
        private String need_login;
        private String url;

        public String getImg() {
            return img;
        }

        public boolean isIs_ori() {
            return is_ori;
        }

        public String getNeed_login() {
            return need_login;
        }

        public String getUrl() {
            return url;
        }
    }
}
