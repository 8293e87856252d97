/*
 * Background task that keeps gift animation resources on external storage in step with a gift
 * config. It uses the config passed in, or the copy stored in preferences when the given one has
 * no content, and saves a given config for later runs. Every listed resource file is checked by
 * MD5 against its checksum. Matching files are unzipped when their frame folder looks incomplete,
 * and the rest are handed to DownloadManager as one batch saved into the same directory.
 */
package cn.ixvatra.chat.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import cn.ixvatra.chat.bean.anim.AnimConfig;
import cn.ixvatra.chat.bean.anim.SpecialGiftConfig;
import cn.ixvatra.chat.bean.resp.gift.GiftConfigResp;
import cn.ixvatra.chat.bean.resp.gift.GiftRemoteConfig;
import cn.ixvatra.chat.main.MainApplication;
import cn.ixvatra.chat.module.download.DownloadManager;
import cn.ixvatra.chat.module.download.FileSaveListener;
import cn.ixvatra.chat.utils.common.CacheUtils;
import cn.ixvatra.chat.utils.common.FileUtils;
import cn.ixvatra.chat.utils.common.JsonUtils;
import cn.ixvatra.chat.utils.common.LogUtils;
import cn.ixvatra.chat.utils.common.Md5Utils;
import cn.ixvatra.chat.utils.common.PrefsUtils;

import com.evvovo.archive.ZipUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GiftConfigTask extends AsyncTask<GiftConfigResp, Integer, Void> {

    private final String TAG = "GiftConfigTask";

    private final String configSpKey = "SP_GIFT_CONFIG";

    private String configPathFormat = "%s/config.json";

    private String unzipDirFormat = "%s/%d/%d";

    /**
     * The app's external files directory, resolved once in the constructor; every path below is
     * built from it.
     */
    private String cacheDir;

    public GiftConfigTask() {
        cacheDir = FileUtils.getExternalFilesPath(MainApplication.getContext());
    }

    @Override
    protected Void doInBackground(GiftConfigResp... configResps) {
        // Only the first argument is used; any further configs passed to execute are ignored.
        if (configResps == null || configResps.length == 0)
            return null;

        GiftConfigResp localConfig = resolveConfig(configResps[0]);
        if (localConfig == null || !localConfig.hasConfig()) {
            LogUtils.logDebugObject(TAG, "Get config failed");
            return null;
        }

        // Only files that fail the checksum reach the download list; valid ones are unzipped
        // inside checkGiftFiles, before the downloads start.
        List<GiftRemoteConfig> giftConfigs = checkGiftFiles(localConfig.getGiftConfig());

        DownloadManager
                .create()
                .setSaveDir(cacheDir)
                .setTasks(giftConfigs)
                .setListener(new FileSaveListener())
                .start();
        return null;
    }

    /**
     * 检测礼物动画资源文件
     */
    private List<GiftRemoteConfig> checkGiftFiles(List<GiftRemoteConfig> giftConfigs) {
        List<GiftRemoteConfig> downLoadConfigs = new ArrayList<>();
        for (GiftRemoteConfig config : giftConfigs) {
            String filePath = String.format("%s/%s", cacheDir, config.getLocalName());
            if (!isFileValid(filePath, config)) {
                LogUtils.logDebugObject(TAG, "File verification is not passed : " + config.getLocalName());
                downLoadConfigs.add(config);
            } else {
                unzipGiftAnim(filePath, config.getType());
            }
        }
        return downLoadConfigs;
    }

    /**
     * 更新正确的礼物配置
     */
    private GiftConfigResp resolveConfig(GiftConfigResp configResp) {
        GiftConfigResp localResp;
        // An incoming config without content never overwrites the stored one, so the last saved
        // config is used instead.
        if (configResp == null || !configResp.hasConfig()) {
            LogUtils.logDebugObject(TAG, "Get local config");
            localResp = loadLocalConfig();

        } else {
            LogUtils.logDebugObject(TAG, "Update local config");
            localResp = configResp;
            saveLocalConfig(configResp);
        }
        return localResp;
    }

    public GiftConfigResp loadLocalConfig() {
        String json = PrefsUtils.getString(configSpKey);
        return JsonUtils.fromJson(json, GiftConfigResp.class);
    }

    public void saveLocalConfig(GiftConfigResp resp) {
        PrefsUtils.put(configSpKey, (Object) JsonUtils.toJson(resp));
    }

    /**
     * A null config counts as invalid. Otherwise the file's MD5 must equal the config checksum
     * exactly, and TextUtils.equals also treats two nulls as equal.
     */
    public boolean isFileValid(String filePath, GiftRemoteConfig config) {
        if (config == null)
            return false;

        String srcMD5 = Md5Utils.md5File(filePath);
        return TextUtils.equals(config.getChecksum(), srcMD5);
    }

    /**
     * 进行 zip 解压
     */
    private void unzipGiftAnim(String zipPath, int type) {
        String zipDir = cacheDir + File.separator + type;
        String config = FileUtils.readFileToString(String.format(configPathFormat, zipDir));
        SpecialGiftConfig specialGiftConfig = JsonUtils.fromJson(config, SpecialGiftConfig.class);

        // 判断帧和文件数量
        if (specialGiftConfig != null) {
            AnimConfig animConfig = specialGiftConfig.getAnimConfig();
            // The frame count includes both ends: from 0 and end 59 give 60 frames. Without an
            // anim config the count is 0.
            int configFrames = animConfig != null ? (animConfig.getEnd() - animConfig.getFrom() + 1) : 0;
            // Frames are looked for in cacheDir/type/type, for example cacheDir/3/3 for type 3.
            // The set counts as complete only when its file count equals the frame count.
            String unzipDir = String.format(unzipDirFormat, cacheDir, type, type);
            String[] files = new File(unzipDir).list();
            if (files != null && configFrames == files.length) {
                LogUtils.logDebugObject(TAG, "Zip exist: " + type);
                return;
            }
        }

        try {
            // The old type folder is removed before extraction so old frames do not mix with new
            // ones. The zip is extracted into cacheDir itself, so its own entry paths decide where
            // the type folder ends up. Failures are only printed.
            CacheUtils.delete(zipDir);
            LogUtils.logDebugObject(TAG, "UnZip File: " + zipPath);
            ZipUtils.unzip(new File(zipPath), cacheDir);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
