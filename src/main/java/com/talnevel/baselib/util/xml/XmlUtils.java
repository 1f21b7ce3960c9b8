package com.talnevel.baselib.util.xml;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads an XML text into a map of element name → text, for the elements that hold only text
 * (of several with one name the shallowest, then the first, wins: a top-level RSPCOD beats a nested one).
 */
public final class XmlUtils {

    private XmlUtils() {
    }

    /**
     * @return the map, or null when the text is not XML
     */
    public static Map<String, String> parseToMap(String xml) {
        if (xml == null || xml.trim().isEmpty()) {
            return null;
        }
        Map<String, String> map = new HashMap<>();
        Map<String, Integer> depths = new HashMap<>();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            String name = null;
            StringBuilder text = new StringBuilder();
            boolean leaf = false;
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    name = parser.getName();
                    text.setLength(0);
                    leaf = true;
                } else if (event == XmlPullParser.TEXT) {
                    text.append(parser.getText());
                } else if (event == XmlPullParser.END_TAG) {
                    Integer known = depths.get(name);
                    if (leaf && parser.getName().equals(name) && (known == null || known > parser.getDepth())) {
                        map.put(name, text.toString().trim());
                        depths.put(name, parser.getDepth());
                    }
                    leaf = false;
                }
                event = parser.next();
            }
        } catch (Exception e) {
            return null;
        }
        return map;
    }
}
