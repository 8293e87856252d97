/*
 * Supplies a download's remote path and its file name under saveDir.
 */
package cn.ixvatra.chat.module.download;

/**
 * 下载类
 */

public interface Downloadable {

    String getTargetPath();

    String getLocalName();

}
