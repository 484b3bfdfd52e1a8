/*
 * Stand-in for the video CDN behind the playback URLs of the backend stand-in (BackendServer): a live
 * HLS stream made in code, nothing downloaded or shipped. Each 2 s MPEG-TS segment holds one 64x64
 * H.264 Baseline picture coded as I_PCM macroblocks (a solid colour per channel) followed by
 * skipped P pictures, at 10 frames per second.
 */
package com.Prilano.stubs.backend;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

final class HlsStream {

    static final int SEGMENT_MS = 2000;
    private static final int FPS = 10;
    private static final int WINDOW = 3;
    private static final int MBS_WIDE = 4;
    private static final int MBS_HIGH = 4;
    private static final int PMT_PID = 0x1000;
    private static final int VIDEO_PID = 0x100;
    private static final long PTS_OFFSET = 90000L;

    private HlsStream() {
    }

    /** A sliding live playlist: the last WINDOW complete segments before {@code nowMs}. */
    static byte[] livePlaylist(long nowMs) {
        long last = nowMs / SEGMENT_MS - 1;
        long first = last - WINDOW + 1;
        StringBuilder sb = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:")
                .append(SEGMENT_MS / 1000).append("\n#EXT-X-MEDIA-SEQUENCE:").append(first).append('\n');
        for (long seq = first; seq <= last; seq++) {
            sb.append("#EXTINF:").append(SEGMENT_MS / 1000).append(".000,\n").append(seq).append(".ts\n");
        }
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** Segment number {@code seq} of the stream whose picture colour comes from {@code seed}. */
    static byte[] segment(long seq, int seed) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int cc = (int) (seq & 15);
        psiPacket(out, 0, new byte[] {0x00, (byte) 0xB0, 0x0D, 0x00, 0x01, (byte) 0xC1, 0x00, 0x00,
                0x00, 0x01, (byte) (0xE0 | PMT_PID >> 8), (byte) PMT_PID}, cc);
        psiPacket(out, PMT_PID, new byte[] {0x02, (byte) 0xB0, 0x12, 0x00, 0x01, (byte) 0xC1, 0x00, 0x00,
                (byte) (0xE0 | VIDEO_PID >> 8), (byte) VIDEO_PID, (byte) 0xF0, 0x00,
                0x1B, (byte) (0xE0 | VIDEO_PID >> 8), (byte) VIDEO_PID, (byte) 0xF0, 0x00}, cc);
        int y = 40 + Math.abs(seed % 180);
        int cb = 30 + Math.abs((seed / 7) % 190);
        int cr = 30 + Math.abs((seed / 131) % 190);
        // The video continuity counter runs on across segments; every segment has the same packet count.
        int[] counter = {seq == 0 ? 0 : (int) (seq * (segment(0, seed).length / 188 - 2) & 15)};
        int frames = SEGMENT_MS * FPS / 1000;
        for (int f = 0; f < frames; f++) {
            long pts = (PTS_OFFSET + (seq * frames + f) * (90000 / FPS)) & 0x1FFFFFFFFL;
            byte[] au = f == 0 ? idrPicture(y, cb, cr) : pPicture(f);
            pesPackets(out, au, pts, f == 0, counter);
        }
        return out.toByteArray();
    }

    // ---- H.264 ----

    private static byte[] idrPicture(int y, int cb, int cr) {
        ByteArrayOutputStream au = new ByteArrayOutputStream();
        nal(au, 0x09, new byte[] {0x10});
        Bits sps = new Bits();
        sps.u(8, 66);                // profile_idc: Baseline
        sps.u(8, 0xC0);              // constraint_set0/1
        sps.u(8, 30);                // level_idc
        sps.ue(0);                   // seq_parameter_set_id
        sps.ue(0);                   // log2_max_frame_num_minus4
        sps.ue(2);                   // pic_order_cnt_type
        sps.ue(1);                   // max_num_ref_frames
        sps.u(1, 0);                 // gaps_in_frame_num_value_allowed_flag
        sps.ue(MBS_WIDE - 1);
        sps.ue(MBS_HIGH - 1);
        sps.u(1, 1);                 // frame_mbs_only_flag
        sps.u(1, 1);                 // direct_8x8_inference_flag
        sps.u(1, 0);                 // frame_cropping_flag
        sps.u(1, 0);                 // vui_parameters_present_flag
        sps.trailing();
        nal(au, 0x67, sps.bytes());
        Bits pps = new Bits();
        pps.ue(0);                   // pic_parameter_set_id
        pps.ue(0);                   // seq_parameter_set_id
        pps.u(1, 0);                 // entropy_coding_mode_flag: CAVLC
        pps.u(1, 0);                 // bottom_field_pic_order_in_frame_present_flag
        pps.ue(0);                   // num_slice_groups_minus1
        pps.ue(0);                   // num_ref_idx_l0_default_active_minus1
        pps.ue(0);                   // num_ref_idx_l1_default_active_minus1
        pps.u(1, 0);                 // weighted_pred_flag
        pps.u(2, 0);                 // weighted_bipred_idc
        pps.se(0);                   // pic_init_qp_minus26
        pps.se(0);                   // pic_init_qs_minus26
        pps.se(0);                   // chroma_qp_index_offset
        pps.u(1, 0);                 // deblocking_filter_control_present_flag
        pps.u(1, 0);                 // constrained_intra_pred_flag
        pps.u(1, 0);                 // redundant_pic_cnt_present_flag
        pps.trailing();
        nal(au, 0x68, pps.bytes());
        Bits slice = new Bits();
        slice.ue(0);                 // first_mb_in_slice
        slice.ue(7);                 // slice_type: I
        slice.ue(0);                 // pic_parameter_set_id
        slice.u(4, 0);               // frame_num
        slice.ue(0);                 // idr_pic_id (IDR pictures are never adjacent)
        slice.u(1, 0);               // no_output_of_prior_pics_flag
        slice.u(1, 0);               // long_term_reference_flag
        slice.se(0);                 // slice_qp_delta
        for (int mb = 0; mb < MBS_WIDE * MBS_HIGH; mb++) {
            slice.ue(25);            // mb_type: I_PCM
            slice.alignZero();
            for (int i = 0; i < 256; i++) {
                slice.u(8, y);
            }
            for (int i = 0; i < 64; i++) {
                slice.u(8, cb);
            }
            for (int i = 0; i < 64; i++) {
                slice.u(8, cr);
            }
        }
        slice.trailing();
        nal(au, 0x65, slice.bytes());
        return au.toByteArray();
    }

    private static byte[] pPicture(int frameNum) {
        ByteArrayOutputStream au = new ByteArrayOutputStream();
        nal(au, 0x09, new byte[] {0x30});
        Bits slice = new Bits();
        slice.ue(0);                 // first_mb_in_slice
        slice.ue(5);                 // slice_type: P
        slice.ue(0);                 // pic_parameter_set_id
        slice.u(4, frameNum & 15);
        slice.u(1, 0);               // num_ref_idx_active_override_flag
        slice.u(1, 0);               // ref_pic_list_modification_flag_l0
        slice.u(1, 0);               // adaptive_ref_pic_marking_mode_flag
        slice.se(0);                 // slice_qp_delta
        slice.ue(MBS_WIDE * MBS_HIGH); // mb_skip_run: the whole picture
        slice.trailing();
        nal(au, 0x41, slice.bytes());
        return au.toByteArray();
    }

    /** Writes a NAL unit with a start code, inserting emulation prevention bytes. */
    private static void nal(ByteArrayOutputStream out, int header, byte[] rbsp) {
        out.write(0);
        out.write(0);
        out.write(0);
        out.write(1);
        out.write(header);
        int zeros = 0;
        for (byte b : rbsp) {
            int v = b & 0xFF;
            if (zeros >= 2 && v <= 3) {
                out.write(3);
                zeros = 0;
            }
            out.write(v);
            zeros = v == 0 ? zeros + 1 : 0;
        }
    }

    private static final class Bits {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();
        private int current;
        private int count;

        void u(int bits, long value) {
            for (int i = bits - 1; i >= 0; i--) {
                current = current << 1 | (int) (value >> i & 1);
                if (++count == 8) {
                    out.write(current);
                    current = 0;
                    count = 0;
                }
            }
        }

        void ue(int value) {
            int x = value + 1;
            int length = 32 - Integer.numberOfLeadingZeros(x);
            u(length - 1, 0);
            u(length, x);
        }

        void se(int value) {
            ue(value <= 0 ? -2 * value : 2 * value - 1);
        }

        void alignZero() {
            while (count != 0) {
                u(1, 0);
            }
        }

        void trailing() {
            u(1, 1);
            alignZero();
        }

        byte[] bytes() {
            return out.toByteArray();
        }
    }

    // ---- MPEG-TS ----

    private static void psiPacket(ByteArrayOutputStream out, int pid, byte[] section, int cc) {
        byte[] packet = new byte[188];
        java.util.Arrays.fill(packet, (byte) 0xFF);
        packet[0] = 0x47;
        packet[1] = (byte) (0x40 | pid >> 8);
        packet[2] = (byte) pid;
        packet[3] = (byte) (0x10 | cc);
        packet[4] = 0;
        System.arraycopy(section, 0, packet, 5, section.length);
        int crc = crc32(section);
        for (int i = 0; i < 4; i++) {
            packet[5 + section.length + i] = (byte) (crc >>> (24 - 8 * i));
        }
        out.write(packet, 0, packet.length);
    }

    private static int crc32(byte[] data) {
        int crc = 0xFFFFFFFF;
        for (byte b : data) {
            crc ^= (b & 0xFF) << 24;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 0x80000000) != 0 ? crc << 1 ^ 0x04C11DB7 : crc << 1;
            }
        }
        return crc;
    }

    private static void pesPackets(ByteArrayOutputStream out, byte[] au, long pts, boolean key, int[] counter) {
        ByteArrayOutputStream pes = new ByteArrayOutputStream();
        int length = 8 + au.length;
        pes.write(0);
        pes.write(0);
        pes.write(1);
        pes.write(0xE0);
        pes.write(length > 0xFFFF ? 0 : length >> 8);
        pes.write(length > 0xFFFF ? 0 : length & 0xFF);
        pes.write(0x80);
        pes.write(0x80);             // PTS only
        pes.write(5);
        pes.write((int) (0x21 | (pts >> 29 & 0x0E)));
        pes.write((int) (pts >> 22 & 0xFF));
        pes.write((int) ((pts >> 14 & 0xFE) | 1));
        pes.write((int) (pts >> 7 & 0xFF));
        pes.write((int) ((pts << 1 & 0xFE) | 1));
        pes.write(au, 0, au.length);
        byte[] payload = pes.toByteArray();
        long pcr = pts - 4500;
        int offset = 0;
        boolean first = true;
        while (offset < payload.length) {
            int base = first ? 8 : 0;
            int chunk = Math.min(payload.length - offset, 184 - base);
            int adaptation = 184 - chunk;
            out.write(0x47);
            out.write((first ? 0x40 : 0) | VIDEO_PID >> 8);
            out.write(VIDEO_PID & 0xFF);
            out.write((adaptation > 0 ? 0x30 : 0x10) | (counter[0]++ & 15));
            if (adaptation > 0) {
                out.write(adaptation - 1);
                int written = 0;
                if (adaptation > 1) {
                    out.write((first ? 0x10 : 0) | (first && key ? 0x40 : 0));
                    written = 1;
                    if (first) {
                        out.write((int) (pcr >> 25 & 0xFF));
                        out.write((int) (pcr >> 17 & 0xFF));
                        out.write((int) (pcr >> 9 & 0xFF));
                        out.write((int) (pcr >> 1 & 0xFF));
                        out.write((int) ((pcr & 1) << 7 | 0x7E));
                        out.write(0);
                        written += 6;
                    }
                }
                for (; written < adaptation - 1; written++) {
                    out.write(0xFF);
                }
            }
            out.write(payload, offset, chunk);
            offset += chunk;
            first = false;
        }
    }
}
