package cn.ixvatra.chat.task;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import cn.ixvatra.chat.module.config.ConfigPresenter;
import cn.ixvatra.chat.support.LoggedInApp;
import cn.ixvatra.chat.support.ServerTest;
import cn.ixvatra.chat.utils.common.FileUtils;
import cn.ixvatra.chat.utils.common.Md5Utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Under the real MainApplication: the start's gift config (as the splash screen loads it)
 * downloads the gift animation packs into the app's files and unzips them; on the next start a
 * pack whose file fails its md5 is fetched and unzipped again, and a sound one is kept.
 */
public class GiftPackTest extends ServerTest {

    @Before
    public void setUp() throws Exception {
        app = LoggedInApp.signIn(server, "google-gifts");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void thePacksAreDownloadedAndUnzippedAndOneFailingItsMd5IsFetchedAgain() throws Exception {
        JSONArray packs = app.ok(app.me, "/cgi-bin/get_gift_conf").getJSONArray("giftConfig");
        JSONObject broken = packs.getJSONObject(0);
        JSONObject sound = packs.getJSONObject(1);
        File files = new File(FileUtils.getExternalFilesPath(RuntimeEnvironment.getApplication()));
        new ConfigPresenter().loadGiftConfig();
        for (Object pack : packs) {
            app.await(() -> unzipped(files, (JSONObject) pack), "the pack " + pack);
        }

        File brokenZip = new File(files, broken.getString("localName"));
        Files.write(brokenZip.toPath(), new byte[]{1, 2, 3});
        deleteTree(new File(files, broken.getString("type")));
        File soundZip = new File(files, sound.getString("localName"));
        soundZip.setLastModified(1000_000L);
        new ConfigPresenter().loadGiftConfig();

        app.await(() -> unzipped(files, broken), "the broken pack fetched again");
        assertEquals(broken.getString("checksum"), Md5Utils.md5File(brokenZip.getPath()));
        assertEquals(1000_000L, soundZip.lastModified());
    }

    /** The pack's file is there with its md5, and its config and all the frames it names are unzipped. */
    private static boolean unzipped(File files, JSONObject pack) {
        File zip = new File(files, pack.getString("localName"));
        String type = pack.getString("type");
        File config = new File(files, type + "/config.json");
        String[] frames = new File(files, type + "/" + type).list();
        if (!zip.exists() || !pack.getString("checksum").equals(Md5Utils.md5File(zip.getPath()))
                || !config.exists() || frames == null) {
            return false;
        }
        try {
            JSONObject anim = JSON.parseObject(Files.readString(config.toPath())).getJSONObject("animConfig");
            return frames.length == anim.getIntValue("end") - anim.getIntValue("from") + 1;
        } catch (IOException | RuntimeException stillWriting) {
            return false;
        }
    }

    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }
}
