package com.oa.eastfirst.util;

import com.cyralin.eastfirst.common.domain.model.Image;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HtmlUtil {
    private static final Pattern IMG = Pattern.compile("<img[^>]*src=\"([^\"]+)\"[^>]*>");

    /** The page without its pictures, which cannot load without a network. */
    public static String toOfflineHtml(String html) {
        return IMG.matcher(html).replaceAll("");
    }

    /** The page's pictures in their order. */
    public static List<Image> parseImages(String html) {
        List<Image> images = new ArrayList<>();
        Matcher m = IMG.matcher(html == null ? "" : html);
        while (m.find()) {
            Image image = new Image();
            image.setSrc(m.group(1));
            images.add(image);
        }
        return images;
    }
}
