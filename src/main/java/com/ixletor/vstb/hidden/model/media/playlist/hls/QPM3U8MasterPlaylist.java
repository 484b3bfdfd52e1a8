/*
 * Builds an HLS master playlist from text, or empty for filling by hand, and keeps two ordered
 * lists: stream infos and media infos. parseLines picks the handler for each line by its prefix.
 * Lines of two kinds are first kept as attribute maps and only applied once every line has been
 * read. Those maps then update matching entries: stream entries are matched by bandwidth and media
 * entries by type, group and URI. All strings the class compares or writes come from decodeString,
 * which reads fixed ranges of one static table built at class load. The getters return
 * unmodifiable copies, and toString writes the lists back out in the order they were added.
 */
package com.ixletor.vstb.hidden.model.media.playlist.hls;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.logging.ILogger;

import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Represents an M3U8 (HLS) master playlist, also known as a variant playlist. It contains {@link QPM3U8StreamInfo}
 * and {@link QPM3U8MediaInfo} references for the variants/alternatives listed in the playlist.
 * 
 * {@link QPM3U8MediaInfo} data is mostly accessed via groups of objects identified with
 * {@link QPM3U8MediaInfo.QPM3U8MediaInfoType} / group ID. Use a method like
 * {@link #getMediaInfoObjects(QPM3U8MediaInfo.QPM3U8MediaInfoType, String)} to access a group of alternatives for a
 * particular group ID / media type. Use a method like
 * {@link #getMediaInfoObject(QPM3U8MediaInfo.QPM3U8MediaInfoType, String, String)} to access a single object.
 */
public class QPM3U8MasterPlaylist extends QPM3U8Playlist {

    /**
     * Multiplied by each character index and XORed into the table value in decodeString; the cast
     * to char keeps only the low 16 bits of the long result.
     */
    private static long decodeKey = -3087793838708097640L;
    /**
     * Filled once by the static block; the ranges read by decodeString run back to back from
     * offset 0 to 518 (the last is offset 515 plus length 3), so the table size must match.
     */
    private static char[] decodeTable;

    // Member Data
    private List<QPM3U8StreamInfo> streamInfos = new ArrayList<QPM3U8StreamInfo>();
    /**
     * Insertion order is kept, and toString writes media infos in this order.
     */
    private List<QPM3U8MediaInfo> mediaInfos = new ArrayList<QPM3U8MediaInfo>();
    private ILogger log = CoreManager.aLog();
    private final URI playlistURI;
    private final String playlistAsString;

    static {
        try {
            // ISO-8859-1 turns each of the 1036 chars into one byte, and asCharBuffer reads those
            // bytes in big-endian pairs (the ByteBuffer default), giving exactly 518 chars.
            char[] arrayOfChar = new char[518];
            byte dataBytes[] = new String(new char[2 * 518]).getBytes("ISO-8859-1");
            ByteBuffer buf = ByteBuffer.wrap(dataBytes);
            CharBuffer cBuf = buf.asCharBuffer();
            cBuf.get(arrayOfChar, 0, 518);
            decodeTable = arrayOfChar;
        } catch (Throwable e) {
            // Lets the checked exception that getBytes declares leave the static initializer
            // unwrapped; the JVM then reports class initialization as failed.
            throw rethrow(e);
        }
    }

    /**
     * Leaves both fields null; the playlist starts empty and is filled through the add methods.
     */
    public QPM3U8MasterPlaylist() {
        playlistURI = null;
        playlistAsString = null;
    }

    /**
     * @param playlistAsString
     *            (String) M3U8 playlist text
     * @param playlistURI
     *            (URI) Optional URI describing the location of the M3U8 playlist
     * @throws ParseException
     *             if the playlist is empty or does not start with the expected header
     */
    public QPM3U8MasterPlaylist(String playlistAsString, URI playlistURI) throws ParseException {
        // Both fields are set before parsing; if parseLines throws, construction fails and no
        // object exists.
        this.playlistURI = playlistURI;
        this.playlistAsString = playlistAsString;
        this.parseLines(playlistAsString);
    }

    /**
     * Looks for the header and stream tags of a master playlist. No attempt is made to determine whether it's a
     * valid tag/playlist.
     */
    public static boolean isValidMasterPlaylist(String s) {
        boolean isMaster = false;
        try {
            // True only when the text contains the header string and at least one of two tag
            // strings; any exception, such as a NullPointerException on null input, leaves the
            // result false.
            isMaster = s.contains(decodeString(7, '\ud5fd', 0).intern())
                    && (s.contains(decodeString(26, '\u0557', 7).intern())
                            || s.contains(decodeString(18, '\0', 33).intern()));
        } catch (Exception e) {
            CoreManager.aLog();
            new StringBuilder().append(decodeString(55, '\ucdd7', 51).intern()).append(e);
        }
        return isMaster;
    }

    /**
     * Add stream info to playlist
     */
    public void addStreamInfo(QPM3U8StreamInfo s) {
        streamInfos.add(s);
    }

    /**
     * Remove stream info from playlist
     */
    public void removeStreamInfo(QPM3U8StreamInfo s) {
        streamInfos.remove(s);
    }

    /**
     * Remove the first stream info with the given bandwidth from playlist
     */
    public void removeStreamInfo(Integer bandwidth) {
        // Only the first match is removed; Integer.equals is false for a null argument, so null
        // removes nothing.
        QPM3U8StreamInfo toRemove = null;
        for (QPM3U8StreamInfo s : streamInfos) {
            if (s.getBandwidth().equals(bandwidth)) {
                toRemove = s;
                break;
            }
        }
        if (toRemove != null) {
            removeStreamInfo(toRemove);
        }
    }

    /**
     * @return List<QPM3U8StreamInfo> (Unmodifiable)
     */
    public List<QPM3U8StreamInfo> getStreamInfoVariants() {
        // Copying before wrapping means later add or remove calls don't show in a list already
        // returned.
        return Collections.unmodifiableList(new ArrayList<QPM3U8StreamInfo>(streamInfos));
    }

    /**
     * Returns the first entry whose getBandwidth equals the argument, or null.
     */
    public QPM3U8StreamInfo getStreamInfo(Integer programID) {
        for (QPM3U8StreamInfo s : streamInfos) {
            if (s.getBandwidth().equals(programID)) {
                return s;
            }
        }

        return null;
    }

    public void addMediaInfo(QPM3U8MediaInfo m) {
        this.mediaInfos.add(m);
    }

    public void removeMediaInfo(QPM3U8MediaInfo m) {
        this.mediaInfos.remove(m);
    }

    /**
     * @return List<QPM3U8MediaInfo> (Unmodifiable)
     */
    public List<QPM3U8MediaInfo> getMediaInfoObjects() {
        return Collections.unmodifiableList(new ArrayList<QPM3U8MediaInfo>(mediaInfos));
    }

    /**
     * @return List<QPM3U8MediaInfo> (Unmodifiable)
     */
    public List<QPM3U8MediaInfo> getMediaInfoObjects(QPM3U8MediaInfo.QPM3U8MediaInfoType type) {
        // A null group ID turns off group filtering.
        return getMediaInfoObjects(type, null);
    }

    /**
     * @return List<QPM3U8MediaInfo> (Unmodifiable)
     */
    public List<QPM3U8MediaInfo> getMediaInfoObjects(QPM3U8MediaInfo.QPM3U8MediaInfoType type, String groupID) {
        // For entries (AUDIO,"a"), (AUDIO,null), (VIDEO,"a"), type AUDIO with group "a" returns
        // the first entry only; with a null group it returns the first two. Types are compared by
        // reference.
        List<QPM3U8MediaInfo> matchingObjects = new ArrayList<QPM3U8MediaInfo>();
        for (QPM3U8MediaInfo m : mediaInfos) {
            if (m.getType() == type) {
                if (groupID != null) {
                    if (m.getGroupId() == null || !groupID.equals(m.getGroupId())) {
                        continue;
                    }
                }

                matchingObjects.add(m);
            }
        }

        return Collections.unmodifiableList(matchingObjects);
    }

    /**
     * @return QPM3U8MediaInfo
     */
    public QPM3U8MediaInfo getMediaInfoObject(QPM3U8MediaInfo.QPM3U8MediaInfoType type, String groupID, String name) {
        // Searches only within the type and group filter and returns the first entry with an equal
        // name, or null.
        for (QPM3U8MediaInfo m : getMediaInfoObjects(type, groupID)) {
            if (m.getName().equals(name)) {
                return m;
            }
        }

        return null;
    }

    @Override
    public String toString() {

        // This value is a system property name; each separator written below is that property's
        // value.
        String newline = decodeString(14, '\ua502', 106).intern();
        StringBuilder sb = new StringBuilder();
        // The header is followed by two separators, leaving a blank line before the media block.
        sb.append(decodeString(7, '\ud5fd', 0).intern()).append(System.getProperty(newline)).append(System.getProperty(newline));

        for (QPM3U8MediaInfo mediaInfo : mediaInfos) {
            sb.append(mediaInfo.toString());
            sb.append(System.getProperty(newline));
        }

        // An extra separator puts a blank line between the media block and the stream block.
        sb.append(System.getProperty(newline));

        for (QPM3U8StreamInfo streamInfo : streamInfos) {
            sb.append(streamInfo.toString());
            sb.append(System.getProperty(newline));
        }

        return sb.toString();
    }

    private void parseLines(String playlistAsString) throws ParseException {
        // String.split drops trailing empty strings, so text made only of separators gives zero
        // lines; empty text gives one empty line, which then fails the header check.
        String[] lines = playlistAsString.split(decodeString(5, '\0', 120).intern());

        if (lines.length > 0) {
            if (lines[0].startsWith(decodeString(7, '\ud5fd', 0).intern())) {
                Map<String, String> attributePairs;
                String streamInfoLine;
                String segmentNameLine;
                // These maps refer to entries that may appear later in the text, so they are
                // applied only after the loop, once every entry exists.
                List<Map<String, String>> deferredStreamEntries = new ArrayList<Map<String, String>>();
                List<Map<String, String>> deferredMediaEntries = new ArrayList<Map<String, String>>();
                for (int i = 1; i < lines.length; ++i) {
                    String s = lines[i];
                    if (s.startsWith(decodeString(18, '\0', 33).intern())) {
                        new StringBuilder().append(decodeString(27, '\ud268', 193).intern()).append(s);
                        streamInfoLine = s;
                        segmentNameLine = null;
                        // If the tag is the last line, it is passed on alone without a second
                        // line.
                        if (i + 1 < lines.length) {
                            segmentNameLine = lines[i + 1];
                        }

                        // the stream info tag is joined with the line that follows it
                        if (segmentNameLine != null) {
                            s = streamInfoLine + System.getProperty(decodeString(14, '\ua502', 106).intern()) + segmentNameLine;
                            // Skips the joined line so it isn't handled again as a line of its
                            // own.
                            i++;
                        }

                        addStreamInfo(new QPM3U8StreamInfo(s));
                    } else if (s.startsWith(decodeString(26, '\u0557', 7).intern())) {
                        new StringBuilder().append(decodeString(34, '\ua464', 220).intern()).append(s);
                        // This tag form is taken as a single line, with nothing joined to it.
                        addStreamInfo(new QPM3U8StreamInfo(s));
                    } else if (s.startsWith(decodeString(13, '\u95ad', 254).intern())) {
                        new StringBuilder().append(decodeString(26, '\0', 267).intern()).append(s);
                        addMediaInfo(new QPM3U8MediaInfo(s));
                    } else if (s.startsWith(decodeString(18, '\0', 293).intern())) {
                        new StringBuilder().append(decodeString(30, '\u7338', 311).intern()).append(s);
                        // The tag prefix is passed to the parser along with the line, and the
                        // resulting key/value map is kept for applyStreamAttributes.
                        attributePairs = QPM3U8UtilityParser.parse(decodeString(18, '\0', 293).intern(), s);
                        deferredStreamEntries.add(attributePairs);
                    } else if (s.startsWith(decodeString(15, '\u8979', 341).intern())) {
                        new StringBuilder().append(decodeString(29, '\ue55a', 356).intern()).append(s);
                        attributePairs = QPM3U8UtilityParser.parse(decodeString(18, '\0', 293).intern(), s);
                        // Kept for applyMediaAttributes.
                        deferredMediaEntries.add(attributePairs);
                    } else {
                        // Lines matching no prefix are skipped.
                        new StringBuilder().append(decodeString(37, '\u9c49', 385).intern()).append(s);
                    }
                }

                decodeString(30, '\0', 422).intern();
                // Stream maps are applied before media maps; the two touch separate lists, so this
                // order does not change the result.
                applyStreamAttributes(deferredStreamEntries);
                decodeString(29, '\u1784', 452).intern();
                applyMediaAttributes(deferredMediaEntries);
            } else {
                // Offset 0 in both exceptions: the failure is always reported at the start of the
                // text.
                throw new ParseException(decodeString(39, '\u5295', 154).intern(), 0);
            }
        } else {
            throw new ParseException(decodeString(29, '\0', 125).intern(), 0);
        }
    }

    /**
     * The name argument is compared against each entry's URI, not its name. A null name matches
     * the first entry with no URI, so for type and group (AUDIO,"a"), a null name returns the
     * first such entry lacking a URI.
     */
    private QPM3U8MediaInfo findMediaInfo(String type, String groupID, String name) {
        for (QPM3U8MediaInfo m : getMediaInfoObjects(QPM3U8MediaInfo.stringToType(type), groupID)) {
            if (name == null) {
                if (m.getURI() == null) {
                    return m;
                }
            } else {
                String uri = m.getURI();
                if (uri != null && uri.equals(name)) {
                    return m;
                }
            }
        }

        return null;
    }

    /**
     * Each absent attribute defaults to 0; a non-numeric value throws NumberFormatException, which
     * leaves the constructor instead of ParseException. An entry with no program ID attribute
     * therefore targets a stream whose bandwidth is 0.
     */
    private void applyStreamAttributes(List<Map<String, String>> entries) {
        for (Map<String, String> entry : entries) {
            int streamProgramID = 0;
            String programIDStr = entry.get(decodeString(9, '\uc0d6', 481).intern());
            if (programIDStr != null) {
                streamProgramID = Integer.parseInt(programIDStr);
            }

            int streamRestrictions = 0;
            String restrictionsStr = entry.get(decodeString(5, '\0', 490).intern());
            if (restrictionsStr != null) {
                streamRestrictions = Integer.parseInt(restrictionsStr);
            }

            int streamTimeLimit = 0;
            String timeLimitStr = entry.get(decodeString(8, '\u3e52', 495).intern());
            if (timeLimitStr != null) {
                streamTimeLimit = Integer.parseInt(timeLimitStr);
            }

            for (QPM3U8StreamInfo s : streamInfos) {
                // Only the first stream with an equal bandwidth is updated; if no stream matches,
                // the entry is dropped without notice.
                if (s.getBandwidth().intValue() == streamProgramID) {
                    s.setBytes(streamRestrictions);
                    s.setDuration(streamTimeLimit);
                    break;
                }
            }
        }
    }

    /**
     * Absent numbers default to 0, as in applyStreamAttributes, and an entry that findMediaInfo
     * cannot match is ignored.
     */
    private void applyMediaAttributes(List<Map<String, String>> entries) {
        for (Map<String, String> entry : entries) {
            String typeStr = entry.get(decodeString(4, '\u9a07', 503).intern());
            String groupIDStr = entry.get(decodeString(8, '\u5184', 507).intern());
            String nameStr = entry.get(decodeString(3, '\0', 515).intern());

            int mediaRestrictions = 0;
            String restrictionsStr = entry.get(decodeString(5, '\0', 490).intern());
            if (restrictionsStr != null) {
                mediaRestrictions = Integer.parseInt(restrictionsStr);
            }

            int mediaTimeLimit = 0;
            String timeLimitStr = entry.get(decodeString(8, '\u3e52', 495).intern());
            if (timeLimitStr != null) {
                mediaTimeLimit = Integer.parseInt(timeLimitStr);
            }

            QPM3U8MediaInfo m = findMediaInfo(typeStr, groupIDStr, nameStr);
            if (m != null) {
                m.setBytes(mediaRestrictions);
                m.setDuration(mediaTimeLimit);
            }
        }
    }

    // Decodes a string of the given length from the static table, starting at the given offset.
    private static String decodeString(int stringLength, char key, int dataOffset) {
        // Character i is table[offset + i] XOR (i * decodeKey) XOR key, cut to 16 bits; at i = 0
        // the middle term is 0, so the first character depends only on the table and the key.
        char[] chars = new char[stringLength];
        for (int i = 0; i < stringLength; i++) {
            chars[i] = (char) (decodeTable[dataOffset + i] ^ i * decodeKey ^ key);
        }

        String s = new String(chars);
        return s;
    }

    /**
     * The cast to the generic T is unchecked and erased, so the original throwable is thrown
     * unchanged; the declared return type lets callers write "throw rethrow(e)" to satisfy flow
     * analysis.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T {
        throw (T) e;
    }
}
