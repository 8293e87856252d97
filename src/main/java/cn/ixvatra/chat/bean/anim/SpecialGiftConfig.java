/*
 * Plain holder for a special gift effect's starting setup: an int type plus an image config and an
 * animation config. Its fields are public, so the getters and setters are not the only way to
 * change them.
 */
package cn.ixvatra.chat.bean.anim;

/**
 * <p>
 * 礼物特效初始配置
 */

public class SpecialGiftConfig {

    public int type; //礼物类型

    public ImageConfig imageConfig;

    public AnimConfig animConfig;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ImageConfig getImageConfig() {
        return imageConfig;
    }

    public void setImageConfig(ImageConfig imageConfig) {
        this.imageConfig = imageConfig;
    }

    public AnimConfig getAnimConfig() {
        return animConfig;
    }

    public void setAnimConfig(AnimConfig animConfig) {
        this.animConfig = animConfig;
    }
}
