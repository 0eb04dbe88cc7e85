package com.solvivo.module_pgc.utils;

import com.solvivo.lib_apidata.entities.ImageItem;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fills the article's images into its HTML: the i-th image tag gets the i-th cover (its address
 * where the tag has none), a width and height in the cover's proportions, and a tap that opens the
 * gallery at that image through the page's bridge ({@code javascriptInterface.openImage}).
 */
public class HtmlImageUtils {
    private static final Pattern IMG = Pattern.compile("<img\\b([^>]*?)/?>", Pattern.CASE_INSENSITIVE);

    public static String fillImages(String html, List<ImageItem> covers, List<String> heights, List<String> widths,
                                    List<Integer> isGif) {
        Matcher matcher = IMG.matcher(html);
        StringBuffer out = new StringBuffer();
        int index = 0;
        while (matcher.find()) {
            String attrs = matcher.group(1);
            if (index < covers.size()) {
                if (!attrs.toLowerCase().contains("src=")) {
                    attrs += " src=\"" + covers.get(index).getUrl() + "\"";
                }
                int w = parse(widths.get(index));
                int h = parse(heights.get(index));
                String height = w > 0 && h > 0 ? "height:calc(100vw * " + h + " / " + w + ");" : "";
                attrs += " style=\"width:100%;" + height + "\" data-gif=\"" + isGif.get(index) + "\""
                        + " onclick=\"window.javascriptInterface.openImage('" + index + "','')\"";
            }
            matcher.appendReplacement(out, Matcher.quoteReplacement("<img" + attrs + "/>"));
            index++;
        }
        matcher.appendTail(out);
        return out.toString();
    }

    private static int parse(String number) {
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
