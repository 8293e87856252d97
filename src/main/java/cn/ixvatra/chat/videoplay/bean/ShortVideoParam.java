/*
 * Request parameters for a paged short video list, with page_size defaulting to 10.
 */
package cn.ixvatra.chat.videoplay.bean;

public class ShortVideoParam {
      public long to;
      public long page_num;
      public int page_size = 10;
}
