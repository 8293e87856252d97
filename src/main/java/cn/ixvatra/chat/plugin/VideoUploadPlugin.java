/*
 * Plugin for video upload: initPlugin first loads the native libraries and then sets up the upload
 * HTTP client singleton. The mapping binds the upload API, the publish view and the crop presenter
 * types to their implementation classes.
 */
package cn.ixvatra.chat.plugin;

import android.content.Context;

import cn.ixvatra.chat.callback.PublishView;
import cn.ixvatra.chat.crop.VideoCropPresenter;
import cn.ixvatra.chat.impl.VideoTranscoder;
import cn.ixvatra.chat.impl.VideoUploadApi;
import cn.ixvatra.chat.impl.VodVideoUploader;

import com.aliyun.common.httpfinal.QupaiHttpFinal;

import java.util.HashMap;
import java.util.Map;

import org.evvovo.common.plugin.IPlugin;

/**
 * 支持：
 * 1.AliyunVideoUpload
 */
public class VideoUploadPlugin implements IPlugin {

    @Override
    public void initPlugin(Context context) {
        loadLibrarys();
        QupaiHttpFinal.getInstance().initOkHttpFinal();
    }

    @Override
    public Map<Class<?>, Class<?>> loadPluginMapping() {
        Map<Class< ? >, Class< ? >> mapping = new HashMap<>();
        mapping.put(VideoUploadApi.class, VodVideoUploader.class);
        mapping.put(PublishView.class, VideoTranscoder.class);
        // The value is fully qualified because its simple name clashes with the imported
        // VideoCropPresenter from the crop package, which is used as the key.
        mapping.put(VideoCropPresenter.class, cn.ixvatra.chat.impl.VideoCropPresenter.class);

        return mapping;
    }

    private void loadLibrarys() {
        System.loadLibrary("openh264");
        System.loadLibrary("encoder");
        System.loadLibrary("QuCore-ThirdParty");
        System.loadLibrary("QuCore");
    }
}
