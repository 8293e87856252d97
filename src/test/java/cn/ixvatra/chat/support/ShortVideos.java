package cn.ixvatra.chat.support;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Short videos for the tests: small MP4 files (the boxes a player reads for duration, size and
 * frame rate, and a few bytes of media) and videos published on the server stand-in by its users.
 */
public final class ShortVideos {

    private ShortVideos() {
    }

    /** An MP4 of one video track: durationMs long, width x height, 25 frames a second. */
    public static byte[] mp4(long durationMs, int width, int height) {
        int frames = (int) Math.max(1, durationMs / 40);
        byte[] mvhd = box("mvhd", ByteBuffer.allocate(100)
                .putInt(0).putInt(0).putInt(0).putInt(1000).putInt((int) durationMs)
                .putInt(0x00010000).putShort((short) 0x0100).put(new byte[10]).put(matrix())
                .put(new byte[24]).putInt(2).array());
        byte[] tkhd = box("tkhd", ByteBuffer.allocate(84)
                .putInt(3).putInt(0).putInt(0).putInt(1).putInt(0).putInt((int) durationMs)
                .put(new byte[8]).putShort((short) 0).putShort((short) 0).putShort((short) 0).putShort((short) 0)
                .put(matrix()).putInt(width << 16).putInt(height << 16).array());
        byte[] mdhd = box("mdhd", ByteBuffer.allocate(24)
                .putInt(0).putInt(0).putInt(0).putInt(1000).putInt((int) durationMs).putInt(0).array());
        byte[] hdlr = box("hdlr", ByteBuffer.allocate(25)
                .putInt(0).putInt(0).put("vide".getBytes(StandardCharsets.US_ASCII)).put(new byte[12]).put((byte) 0).array());
        byte[] stts = box("stts", ByteBuffer.allocate(16).putInt(0).putInt(1).putInt(frames).putInt(40).array());
        byte[] trak = box("trak", tkhd, box("mdia", mdhd, hdlr, box("minf", box("stbl", stts))));
        byte[] ftyp = box("ftyp", "isom".getBytes(StandardCharsets.US_ASCII), ByteBuffer.allocate(4).putInt(0x200).array(),
                "isommp41".getBytes(StandardCharsets.US_ASCII));
        byte[] mdat = new byte[2048];
        for (int i = 0; i < mdat.length; i++) {
            mdat[i] = (byte) (i * 31);
        }
        return concat(ftyp, box("moov", mvhd, trak), box("mdat", mdat));
    }

    /** The MP4 written to a file. */
    public static File mp4File(File file, long durationMs, int width, int height) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(mp4(durationMs, width, height));
        }
        return file;
    }

    /**
     * A video the user publishes and the server then lists for everyone: its file goes to the
     * server's file store, /video/publish registers it (transcoding, then in review), and the
     * owner's two looks at the own list move it through both stages. The video's item as the
     * server answers it.
     */
    public static JSONObject published(LoggedInApp app, LoggedInApp.User owner, String name, boolean free)
            throws IOException {
        JSONObject video = uploaded(app, owner, name, free);
        app.ok(owner, "/video/list", "to", owner.uid, "page_num", 1, "page_size", 50);
        app.ok(owner, "/video/list", "to", owner.uid, "page_num", 1, "page_size", 50);
        return app.ok(owner, "/video/info", "vid", video.getString("vid")).getJSONObject("video");
    }

    /** A video the user has uploaded and registered, still transcoding. */
    public static JSONObject uploaded(LoggedInApp app, LoggedInApp.User owner, String name, boolean free)
            throws IOException {
        app.server.files.put(name, mp4(3000, 544, 960));
        return app.ok(owner, "/video/publish", "url", app.server.getAddress() + "/files/" + name,
                "cover", "", "duration", 3000, "free", free).getJSONObject("video");
    }

    /** How many views the server has counted for the video. */
    public static int views(LoggedInApp app, String vid) {
        try {
            return app.ok(app.me, "/video/info", "vid", vid).getJSONObject("video").getIntValue("view");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private static byte[] matrix() {
        return ByteBuffer.allocate(36).putInt(0x00010000).putInt(0).putInt(0)
                .putInt(0).putInt(0x00010000).putInt(0).putInt(0).putInt(0).putInt(0x40000000).array();
    }

    private static byte[] box(String type, byte[]... parts) {
        byte[] body = concat(parts);
        return concat(ByteBuffer.allocate(8).putInt(8 + body.length).put(type.getBytes(StandardCharsets.US_ASCII)).array(), body);
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }
}
