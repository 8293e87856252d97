package cn.ixvatra.chat.utils.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
    public static String md5(String plainValue) {
        StringBuffer sAuthorization = new StringBuffer();
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");

            // Each char keeps only its low 8 bits. The result matches a UTF-8 MD5 only for ASCII
            // input. A null input is caught and gives "".
            char[] cArray = plainValue.toCharArray();
            byte[] byThePassword = new byte[cArray.length];
            for (int i = 0; i < cArray.length; i++) {
                byThePassword[i] = (byte) cArray[i];
            }

            byte[] temp = md.digest(byThePassword);
            for (int offset = 0; offset < temp.length; offset++) {
                int npos = temp[offset] & 0xFF;
                // Pads each byte to two hex digits, e.g. 0x0A → "0a", so the result is always 32
                // characters.
                if (npos < 16)
                    sAuthorization.append("0");
                sAuthorization.append(Integer.toHexString(npos));

            }
            return sAuthorization.toString();

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 对文件流输出为16进制数  
     *
     * @param file  
     * @return null on failure
     */
    public static String md5File(String file) {
        FileInputStream fileInputStream = null;
        try {
            //把文件转为字节流  
            File f = new File(file);
            // The stream is closed in the finally block on every path.
            fileInputStream = new FileInputStream(f);
            //数据放进MessageDigest 中  
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            //每次放置的长度  
            byte[] buffer = new byte[1024];
            int length = -1;
            while ((length = fileInputStream.read(buffer, 0,
                    1024)) != -1) {
                //读取字节流
                messageDigest.update(buffer, 0, length);
            }
            //messageDigest.digest()是获取摘要的字节数，
            //BigInteger(1, messageDigest.digest()))中1表示按正数处理
            //toString(16)是以十六进制输出字符串，
            BigInteger bigInteger = new BigInteger(1, messageDigest.digest());
            // The leading "1" argument treats the digest as positive, so its highest bit never
            // produces a minus sign. Leading zeros are not padded: the server's checksums
            // (GiftRemoteConfig) come in this same form.
            return bigInteger.toString(16);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

}
