/*
 * Part of the stand-ins for the Aliyun short-video SDK and the Aliyun VOD player (vendor AARs that
 * no registry serves); not a class of those SDKs. Reads what the stand-ins report about a local
 * media file: duration, video size, rotation and frame rate. It asks the platform's
 * MediaMetadataRetriever first and, when that knows nothing of the file (as under Robolectric,
 * unless a test registered its metadata), reads the header boxes of an MP4/3GP/MOV file itself.
 * Anything it can't read stays 0.
 */
package com.aliyun.common.media;

import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

public final class MediaProbe {

    public long durationMs;
    public int width;
    public int height;
    /** Clockwise degrees: 0, 90, 180 or 270. */
    public int rotation;
    public int frameRate;

    private MediaProbe() {
    }

    public static MediaProbe of(String path) {
        MediaProbe probe = new MediaProbe();
        if (path != null && new File(path).isFile() && !probe.readRetriever(path)) {
            probe.readMp4(new File(path));
        }
        return probe;
    }

    private boolean readRetriever(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (duration == null) {
                return false;
            }
            durationMs = Long.parseLong(duration);
            width = number(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            height = number(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            rotation = number(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            String fps = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_CAPTURE_FRAMERATE);
            int frames = number(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT));
            if (fps != null) {
                frameRate = Math.round(Float.parseFloat(fps));
            } else if (frames > 0 && durationMs > 0) {
                frameRate = Math.round(frames * 1000f / durationMs);
            }
            return true;
        } catch (RuntimeException e) {
            return false;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing left to free
            }
        }
    }

    private static int number(String value) {
        try {
            return value == null ? 0 : Math.round(Float.parseFloat(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- ISO base media file (MP4, 3GP, MOV): moov/mvhd for the duration, the video trak's tkhd
    // for size and rotation, its mdhd and stts for the frame rate.

    private static final int MOOV = 0x6d6f6f76, MVHD = 0x6d766864, TRAK = 0x7472616b, TKHD = 0x746b6864,
            MDIA = 0x6d646961, MDHD = 0x6d646864, HDLR = 0x68646c72, MINF = 0x6d696e66, STBL = 0x7374626c,
            STTS = 0x73747473, VIDE = 0x76696465;

    /** What one trak says, kept until the trak is known to be the video track. */
    private static final class Track {
        boolean video;
        int width, height, rotation;
        long timescale, samples, ticks;
    }

    private void readMp4(File file) {
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            long pos = 0;
            long end = in.length();
            while (pos + 8 <= end) {
                in.seek(pos);
                long size = in.readInt() & 0xffffffffL;
                int type = in.readInt();
                int header = 8;
                if (size == 1) {
                    size = in.readLong();
                    header = 16;
                } else if (size == 0) {
                    size = end - pos;
                }
                if (size < header || pos + size > end) {
                    return;
                }
                if (type == MOOV) {
                    if (size > 64L << 20) {
                        return;
                    }
                    byte[] box = new byte[(int) (size - header)];
                    in.readFully(box);
                    walk(ByteBuffer.wrap(box), 0, box.length, null);
                    return;
                }
                pos += size;
            }
        } catch (IOException | RuntimeException e) {
            // not a file of this kind, or a broken one: what was read so far stands
        }
    }

    private void walk(ByteBuffer b, int from, int to, Track track) {
        int pos = from;
        while (pos + 8 <= to) {
            long size = b.getInt(pos) & 0xffffffffL;
            int type = b.getInt(pos + 4);
            if (size < 8 || pos + size > to) {
                return;
            }
            int body = pos + 8;
            int end = (int) (pos + size);
            if (type == TRAK) {
                Track t = new Track();
                walk(b, body, end, t);
                if (t.video && width == 0) {
                    width = t.width;
                    height = t.height;
                    rotation = t.rotation;
                    if (t.ticks > 0) {
                        frameRate = Math.round(t.samples * t.timescale / (float) t.ticks);
                    }
                }
            } else if (type == MDIA || type == MINF || type == STBL) {
                walk(b, body, end, track);
            } else if (type == MVHD) {
                boolean v1 = b.get(body) == 1;
                long timescale = b.getInt(body + (v1 ? 20 : 12)) & 0xffffffffL;
                long duration = v1 ? b.getLong(body + 24) : b.getInt(body + 16) & 0xffffffffL;
                if (timescale > 0) {
                    durationMs = duration * 1000 / timescale;
                }
            } else if (track != null && type == TKHD) {
                int fields = body + (b.get(body) == 1 ? 36 : 24);
                // matrix {a, b, u, c, d, v, x, y, w}: a rotation by r has a = cos r, b = sin r
                int cos = b.getInt(fields + 16);
                int sin = b.getInt(fields + 20);
                track.rotation = (int) ((Math.round(Math.toDegrees(Math.atan2(sin, cos))) + 360) % 360);
                track.width = b.getInt(fields + 52) >>> 16;
                track.height = b.getInt(fields + 56) >>> 16;
            } else if (track != null && type == MDHD) {
                track.timescale = b.getInt(body + (b.get(body) == 1 ? 20 : 12)) & 0xffffffffL;
            } else if (track != null && type == HDLR) {
                track.video = b.getInt(body + 8) == VIDE;
            } else if (track != null && type == STTS) {
                int entries = b.getInt(body + 4);
                for (int i = 0; i < entries && body + 16 + i * 8 <= end; i++) {
                    long count = b.getInt(body + 8 + i * 8) & 0xffffffffL;
                    long delta = b.getInt(body + 12 + i * 8) & 0xffffffffL;
                    track.samples += count;
                    track.ticks += count * delta;
                }
            }
            pos = end;
        }
    }
}
