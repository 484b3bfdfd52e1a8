/*
 * Checks how QPM3U8StreamInfo and QPM3U8MediaInfo read #EXT-X-STREAM-INF and #EXT-X-MEDIA lines
 * and write them back, and how QPM3U8UtilityParser splits attributes and joins them again. These
 * tests need no Android runtime, so the class has no Robolectric runner.
 */
package com.ixletor.vstb.hidden.model.media.playlist.hls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The variant and rendition lines of an HLS master playlist, as the master playlist hands them over.
 */
public class QPM3U8VariantInfoTest {

    @Test
    public void readsAVariantWithItsResolutionCodecsAndGroups() {
        // A variant is its tag line, then a newline, then the URI of its playlist.
        QPM3U8StreamInfo variant = new QPM3U8StreamInfo(
                "#EXT-X-STREAM-INF:BANDWIDTH=1280000,RESOLUTION=1280x720,CODECS=\"avc1.4d401f,mp4a.40.2\","
                        + "AUDIO=\"aud\",SUBTITLES=\"subs\"\nhttp://example.test/720p.m3u8");

        // The bandwidth comes back as an Integer.
        assertEquals(Integer.valueOf(1280000), variant.getBandwidth());
        String written = variant.toString();
        // BANDWIDTH and RESOLUTION are written back in the order they were read.
        assertTrue(written, written.startsWith("#EXT-X-STREAM-INF:BANDWIDTH=1280000,RESOLUTION=1280x720,"));
        // The comma inside the quoted CODECS value does not split it; the value is written back
        // quoted, followed by the two groups.
        assertTrue(written, written.contains("CODECS=\"avc1.4d401f,mp4a.40.2\",AUDIO=\"aud\",SUBTITLES=\"subs\""));
        // The URI line follows the tag line after a newline.
        assertTrue(written, written.endsWith("\nhttp://example.test/720p.m3u8"));
    }

    @Test
    public void aVariantWithoutBandwidthCountsAsZero() {
        // A missing BANDWIDTH gives 0, not null.
        assertEquals(Integer.valueOf(0), new QPM3U8StreamInfo("#EXT-X-STREAM-INF:RESOLUTION=640x360").getBandwidth());
    }

    @Test
    public void readsAudioAndSubtitleRenditionsOfTheirGroups() {
        // The quoted NAME holds a comma and must still be read as one value.
        QPM3U8MediaInfo audio = new QPM3U8MediaInfo(
                "#EXT-X-MEDIA:TYPE=AUDIO,GROUP-ID=\"aud\",NAME=\"English, stereo\",LANGUAGE=\"en\",URI=\"en/audio.m3u8\"");
        QPM3U8MediaInfo subtitles = new QPM3U8MediaInfo(
                "#EXT-X-MEDIA:TYPE=SUBTITLES,GROUP-ID=\"subs\",NAME=\"Deutsch\",URI=\"de/subs.m3u8\"");
        // Closed captions carry INSTREAM-ID and no URI.
        QPM3U8MediaInfo captions = new QPM3U8MediaInfo(
                "#EXT-X-MEDIA:TYPE=CLOSED-CAPTIONS,GROUP-ID=\"cc\",NAME=\"CC1\",INSTREAM-ID=\"CC1\"");

        assertEquals(QPM3U8MediaInfo.QPM3U8MediaInfoType.AUDIO, audio.getType());
        assertEquals("aud", audio.getGroupId());
        assertEquals("English, stereo", audio.getName());
        assertEquals("en/audio.m3u8", audio.getURI());
        assertEquals(QPM3U8MediaInfo.QPM3U8MediaInfoType.SUBTITLES, subtitles.getType());
        assertEquals("subs", subtitles.getGroupId());
        assertEquals(QPM3U8MediaInfo.QPM3U8MediaInfoType.CLOSED_CAPTIONS, captions.getType());
        // With no URI attribute, getURI returns null.
        assertNull(captions.getURI());
        // A type name outside the known set maps to null rather than an error.
        assertNull(QPM3U8MediaInfo.stringToType("TEXT"));
    }

    @Test
    public void quotedNamesAndGroupsOfDigitsOrCapitalsAreWrittenBackQuoted() {
        // AAC is quoted and NONE is not; the round trip must keep that difference exactly.
        String variant = "#EXT-X-STREAM-INF:BANDWIDTH=800000,AUDIO=\"AAC\",CLOSED-CAPTIONS=NONE\nlow.m3u8";
        // NAME="2" is a quoted all-digit value that must stay quoted, while DEFAULT=YES stays
        // bare.
        String media = "#EXT-X-MEDIA:TYPE=AUDIO,GROUP-ID=\"AAC\",NAME=\"2\",DEFAULT=YES";

        // The written line must match the input character for character.
        assertEquals(variant, new QPM3U8StreamInfo(variant).toString());
        assertEquals(media, new QPM3U8MediaInfo(media).toString());
    }

    @Test
    public void attributesOfALineWithoutTheGivenTagKeepTheirText() {
        // The tag given is STREAM-INF but the line is a MEDIA line; the attribute text is still
        // kept, so TYPE shows up in the result.
        String parsed = QPM3U8UtilityParser.parse("#EXT-X-STREAM-INF:", "#EXT-X-MEDIA:TYPE=AUDIO").toString();

        assertTrue(parsed, parsed.contains("TYPE"));
    }

    @Test
    public void anAttributeWithoutAValueIsWrittenBackByItsName() {
        // With a null tag, an attribute read without "=" is written back as just its name.
        assertEquals("CODECS", QPM3U8UtilityParser.generateString(null, QPM3U8UtilityParser.parse(null, "CODECS")));
    }
}
