package com.callator.mobile.core;

/**
 * Element body text that is already XML, so builders insert it as it is.
 */
public class XmlValue {
    private final String text;

    public XmlValue(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    /**
     * Escapes the five XML special characters, e.g. a<b&c gives a&lt;b&amp;c.
     */
    public static String escape(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
