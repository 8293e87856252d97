package cn.ixvatra.chat.bean.anim;

/**
 * The size of a gift animation's frames.
 */
public class ImageConfig {

    public int width;
    public int height;
}
