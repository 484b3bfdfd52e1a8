package com.ixletor.vstb.hidden.model.media.playlist.hls;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * One variant stream of a master playlist: the stream-info tag line with its attributes (BANDWIDTH, RESOLUTION,
 * CODECS, AUDIO, SUBTITLES, ...) and, on the following line, the URI of the variant's playlist.
 */
public class QPM3U8StreamInfo {

    private final String tag;
    private final Map<String, String> attributes;
    private final Set<String> quoted = new HashSet<String>();
    private final String uri;
    private int bytes;
    private int duration;

    /**
     * @param line the tag line, optionally followed by a line break and the variant's URI
     */
    public QPM3U8StreamInfo(String line) {
        String[] parts = line.split("\r?\n", 2);
        int colon = parts[0].indexOf(':');
        this.tag = colon >= 0 ? parts[0].substring(0, colon + 1) : parts[0];
        this.attributes = parseAttributes(colon >= 0 ? parts[0].substring(colon + 1) : "", quoted);
        this.uri = parts.length > 1 ? parts[1].trim() : null;
    }

    /** The BANDWIDTH attribute, 0 when absent. */
    public Integer getBandwidth() {
        String value = attributes.get(QPM3U8Definitions.QP_PLAYLIST_PARSER_TAG_BANDWIDTH);
        return value != null ? Integer.valueOf(value.trim()) : Integer.valueOf(0);
    }

    public void setBytes(int bytes) {
        this.bytes = bytes;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(tag).append(formatAttributes(attributes, quoted));
        if (uri != null) {
            sb.append('\n').append(uri);
        }
        return sb.toString();
    }

    /**
     * Reads an HLS attribute list (NAME=value pairs separated by commas; quoted values may hold commas). Quotes
     * are removed from the values, and the names of the quoted ones are added to quoted.
     */
    static Map<String, String> parseAttributes(String list, Set<String> quoted) {
        Map<String, String> map = new LinkedHashMap<String, String>();
        int i = 0;
        int n = list.length();
        while (i < n) {
            int eq = list.indexOf('=', i);
            if (eq < 0) {
                break;
            }
            String name = list.substring(i, eq).trim();
            int j = eq + 1;
            String value;
            if (j < n && list.charAt(j) == '"') {
                int close = list.indexOf('"', j + 1);
                if (close < 0) {
                    close = n;
                }
                value = list.substring(j + 1, close);
                j = list.indexOf(',', close);
                quoted.add(name);
            } else {
                int comma = list.indexOf(',', j);
                value = list.substring(j, comma < 0 ? n : comma).trim();
                j = comma;
            }
            map.put(name, value);
            i = j < 0 ? n : j + 1;
        }
        return map;
    }

    /** Writes an attribute list back; the values whose names are in quoted are quoted, as they were read. */
    static String formatAttributes(Map<String, String> attributes, Set<String> quoted) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : attributes.entrySet()) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            String value = entry.getValue();
            sb.append(entry.getKey()).append('=');
            sb.append(quoted.contains(entry.getKey()) ? '"' + value + '"' : value);
        }
        return sb.toString();
    }
}
