package org.evvovo.live.faceunity;

import java.security.MessageDigest;

/**
 * Holds the two static helpers that rebuild a fixed byte table. Nothing is cached, so every call
 * to buildByteTable repeats the whole search.
 */
public class HashTableBuilder {

    /**
     * Returns the first four bytes of the SHA-1 digest of the input as a big-endian int, or 0 if hashing fails.
     */
    public static int digestToInt(byte[] bArr) {
        try {
            // The digest always covers the whole array it is given. In buildByteTable that is all
            // 1122 bytes, including the positions not yet filled, which are still zero. A new
            // MessageDigest is created on each call, so no state carries over between calls.
            byte[] digest = MessageDigest.getInstance("SHA1").digest(bArr);
            // Packs digest bytes 0 to 3 big-endian into an int. The "& 255" stops negative bytes
            // from sign-extending across the higher bits. The bit ranges never overlap, so "+"
            // acts like "|". For example, a digest starting 0x12 0x34 0x56 0x78 gives 0x12345678.
            // A first byte of 0x80 or more gives a negative int, which is why many of the expected
            // values below are negative.
            return (digest[3] & 255) + ((digest[2] & 255) << 8) + ((digest[1] & 255) << 16) + ((digest[0] & 255) << 24);
        } catch (Exception e) {
            // On any failure the result is 0. In buildByteTable a check can then only pass if its
            // expected value is 0. Every other position falls through to the last candidate its
            // loop tries.
            return 0;
        }
    }

    /**
     * Fills the table one position at a time: each byte is tried over a fixed range and kept at the
     * first value for which the hash of the whole table so far matches the expected value.
     */
    public static byte[] buildByteTable() {
        // The length is part of every hash below, because each check digests the full array. Any
        // other length makes the checks miss from position 0 onward. Positions not yet reached are
        // zero during each check, and the expected values depend on that.
        byte[] bytes = new byte[1122];
        // Each position is searched in turn. The hash at position i covers bytes 0..i as already
        // chosen, plus zeros after them. The loops therefore have to run in index order, and each
        // depends on every earlier one. If no candidate matches, the byte keeps the last value
        // tried (here -20, one below the exclusive bound). Every later check then misses as well,
        // because the bytes it was computed over have changed.
        for (int candidate = -38; candidate < -19; candidate++) {
            // Every candidate range lies within -128..127, so the cast never wraps.
            bytes[0] = (byte) candidate;
            // Only 32 bits of the digest are compared. A wrong candidate could in principle match
            // by chance, and the first candidate that matches is the one kept.
            if (digestToInt(bytes) == -3134450) {
                break;
            }
        }
        for (int candidate = -119; candidate < -106; candidate++) {
            bytes[1] = (byte) candidate;
            if (digestToInt(bytes) == -428389767) {
                break;
            }
        }
        for (int candidate = 83; candidate < 107; candidate++) {
            bytes[2] = (byte) candidate;
            if (digestToInt(bytes) == 1944480527) {
                break;
            }
        }
        for (int candidate = 81; candidate < 93; candidate++) {
            bytes[3] = (byte) candidate;
            if (digestToInt(bytes) == -2012688084) {
                break;
            }
        }
        for (int candidate = 64; candidate < 80; candidate++) {
            bytes[4] = (byte) candidate;
            if (digestToInt(bytes) == -1996416471) {
                break;
            }
        }
        for (int candidate = 69; candidate < 88; candidate++) {
            bytes[5] = (byte) candidate;
            if (digestToInt(bytes) == -670127784) {
                break;
            }
        }
        for (int candidate = 87; candidate < 103; candidate++) {
            bytes[6] = (byte) candidate;
            if (digestToInt(bytes) == -725567381) {
                break;
            }
        }
        for (int candidate = 77; candidate < 89; candidate++) {
            bytes[7] = (byte) candidate;
            if (digestToInt(bytes) == -502000721) {
                break;
            }
        }
        for (int candidate = 28; candidate < 41; candidate++) {
            bytes[8] = (byte) candidate;
            if (digestToInt(bytes) == 1839928175) {
                break;
            }
        }
        for (int candidate = -12; candidate < 13; candidate++) {
            bytes[9] = (byte) candidate;
            if (digestToInt(bytes) == 1349843338) {
                break;
            }
        }
        for (int candidate = -19; candidate < -12; candidate++) {
            bytes[10] = (byte) candidate;
            if (digestToInt(bytes) == -113198161) {
                break;
            }
        }
        for (int candidate = -105; candidate < -94; candidate++) {
            bytes[11] = (byte) candidate;
            if (digestToInt(bytes) == -1823659265) {
                break;
            }
        }
        for (int candidate = -110; candidate < -88; candidate++) {
            bytes[12] = (byte) candidate;
            if (digestToInt(bytes) == 2053564053) {
                break;
            }
        }
        for (int candidate = -2; candidate < 16; candidate++) {
            bytes[13] = (byte) candidate;
            if (digestToInt(bytes) == -654585344) {
                break;
            }
        }
        for (int candidate = 60; candidate < 76; candidate++) {
            bytes[14] = (byte) candidate;
            if (digestToInt(bytes) == 1117450562) {
                break;
            }
        }
        for (int candidate = 26; candidate < 38; candidate++) {
            bytes[15] = (byte) candidate;
            if (digestToInt(bytes) == 561057432) {
                break;
            }
        }
        for (int candidate = -74; candidate < -58; candidate++) {
            bytes[16] = (byte) candidate;
            if (digestToInt(bytes) == 1756781826) {
                break;
            }
        }
        for (int candidate = 34; candidate < 55; candidate++) {
            bytes[17] = (byte) candidate;
            if (digestToInt(bytes) == 1032813816) {
                break;
            }
        }
        // The bound 128 is exclusive, so 127 is the largest candidate tried, and the cast to byte
        // keeps it unchanged.
        for (int candidate = 121; candidate < 128; candidate++) {
            bytes[18] = (byte) candidate;
            if (digestToInt(bytes) == -709327748) {
                break;
            }
        }
        for (int candidate = -85; candidate < -68; candidate++) {
            bytes[19] = (byte) candidate;
            if (digestToInt(bytes) == -1160013778) {
                break;
            }
        }
        for (int candidate = 56; candidate < 78; candidate++) {
            bytes[20] = (byte) candidate;
            if (digestToInt(bytes) == 2078067149) {
                break;
            }
        }
        for (int candidate = -90; candidate < -78; candidate++) {
            bytes[21] = (byte) candidate;
            if (digestToInt(bytes) == 1310446081) {
                break;
            }
        }
        for (int candidate = -23; candidate < 3; candidate++) {
            bytes[22] = (byte) candidate;
            if (digestToInt(bytes) == -169126954) {
                break;
            }
        }
        // The range holds a single value, so bytes[23] becomes 9 whether or not the check matches.
        // The check decides only whether the loop breaks early.
        for (int candidate = 9; candidate < 10; candidate++) {
            bytes[23] = (byte) candidate;
            if (digestToInt(bytes) == -932055373) {
                break;
            }
        }
        for (int candidate = -105; candidate < -84; candidate++) {
            bytes[24] = (byte) candidate;
            if (digestToInt(bytes) == 1582414943) {
                break;
            }
        }
        for (int candidate = 59; candidate < 86; candidate++) {
            bytes[25] = (byte) candidate;
            if (digestToInt(bytes) == 1292356101) {
                break;
            }
        }
        for (int candidate = 75; candidate < 91; candidate++) {
            bytes[26] = (byte) candidate;
            if (digestToInt(bytes) == 1264210885) {
                break;
            }
        }
        for (int candidate = -55; candidate < -34; candidate++) {
            bytes[27] = (byte) candidate;
            if (digestToInt(bytes) == 816966712) {
                break;
            }
        }
        for (int candidate = 29; candidate < 57; candidate++) {
            bytes[28] = (byte) candidate;
            if (digestToInt(bytes) == -254333200) {
                break;
            }
        }
        for (int candidate = -105; candidate < -76; candidate++) {
            bytes[29] = (byte) candidate;
            if (digestToInt(bytes) == 515779572) {
                break;
            }
        }
        for (int candidate = -52; candidate < -45; candidate++) {
            bytes[30] = (byte) candidate;
            if (digestToInt(bytes) == -593813319) {
                break;
            }
        }
        for (int candidate = 125; candidate < 128; candidate++) {
            bytes[31] = (byte) candidate;
            if (digestToInt(bytes) == 1108364311) {
                break;
            }
        }
        for (int candidate = -24; candidate < -5; candidate++) {
            bytes[32] = (byte) candidate;
            if (digestToInt(bytes) == -1641602467) {
                break;
            }
        }
        for (int candidate = -76; candidate < -59; candidate++) {
            bytes[33] = (byte) candidate;
            if (digestToInt(bytes) == 1841730007) {
                break;
            }
        }
        for (int candidate = 65; candidate < 86; candidate++) {
            bytes[34] = (byte) candidate;
            if (digestToInt(bytes) == -1393660394) {
                break;
            }
        }
        for (int candidate = 7; candidate < 24; candidate++) {
            bytes[35] = (byte) candidate;
            if (digestToInt(bytes) == -1722415095) {
                break;
            }
        }
        for (int candidate = -128; candidate < -119; candidate++) {
            bytes[36] = (byte) candidate;
            if (digestToInt(bytes) == -1952517063) {
                break;
            }
        }
        for (int candidate = 88; candidate < 104; candidate++) {
            bytes[37] = (byte) candidate;
            if (digestToInt(bytes) == -1648082212) {
                break;
            }
        }
        for (int candidate = -28; candidate < -20; candidate++) {
            bytes[38] = (byte) candidate;
            if (digestToInt(bytes) == 1131536343) {
                break;
            }
        }
        for (int candidate = -12; candidate < 7; candidate++) {
            bytes[39] = (byte) candidate;
            if (digestToInt(bytes) == 353029291) {
                break;
            }
        }
        for (int candidate = 6; candidate < 20; candidate++) {
            bytes[40] = (byte) candidate;
            if (digestToInt(bytes) == 1828329951) {
                break;
            }
        }
        for (int candidate = -117; candidate < -95; candidate++) {
            bytes[41] = (byte) candidate;
            if (digestToInt(bytes) == -2106609892) {
                break;
            }
        }
        for (int candidate = 54; candidate < 72; candidate++) {
            bytes[42] = (byte) candidate;
            if (digestToInt(bytes) == 1809416852) {
                break;
            }
        }
        for (int candidate = -66; candidate < -47; candidate++) {
            bytes[43] = (byte) candidate;
            if (digestToInt(bytes) == -108241705) {
                break;
            }
        }
        for (int candidate = 1; candidate < 12; candidate++) {
            bytes[44] = (byte) candidate;
            if (digestToInt(bytes) == 1700991638) {
                break;
            }
        }
        for (int candidate = -8; candidate < 8; candidate++) {
            bytes[45] = (byte) candidate;
            if (digestToInt(bytes) == 1857457701) {
                break;
            }
        }
        for (int candidate = 40; candidate < 53; candidate++) {
            bytes[46] = (byte) candidate;
            if (digestToInt(bytes) == 1812642826) {
                break;
            }
        }
        for (int candidate = 10; candidate < 25; candidate++) {
            bytes[47] = (byte) candidate;
            if (digestToInt(bytes) == -113188148) {
                break;
            }
        }
        for (int candidate = -35; candidate < -30; candidate++) {
            bytes[48] = (byte) candidate;
            if (digestToInt(bytes) == -2108942070) {
                break;
            }
        }
        for (int candidate = -35; candidate < -19; candidate++) {
            bytes[49] = (byte) candidate;
            if (digestToInt(bytes) == 2015368953) {
                break;
            }
        }
        for (int candidate = 102; candidate < 123; candidate++) {
            bytes[50] = (byte) candidate;
            if (digestToInt(bytes) == -2073926300) {
                break;
            }
        }
        for (int candidate = -49; candidate < -29; candidate++) {
            bytes[51] = (byte) candidate;
            if (digestToInt(bytes) == 1556749622) {
                break;
            }
        }
        for (int candidate = -110; candidate < -93; candidate++) {
            bytes[52] = (byte) candidate;
            if (digestToInt(bytes) == 954616981) {
                break;
            }
        }
        for (int candidate = 46; candidate < 63; candidate++) {
            bytes[53] = (byte) candidate;
            if (digestToInt(bytes) == 1969692393) {
                break;
            }
        }
        for (int candidate = 90; candidate < 118; candidate++) {
            bytes[54] = (byte) candidate;
            if (digestToInt(bytes) == -219337897) {
                break;
            }
        }
        for (int candidate = 96; candidate < 109; candidate++) {
            bytes[55] = (byte) candidate;
            if (digestToInt(bytes) == -1583522583) {
                break;
            }
        }
        for (int candidate = -64; candidate < -51; candidate++) {
            bytes[56] = (byte) candidate;
            if (digestToInt(bytes) == -716061231) {
                break;
            }
        }
        for (int candidate = -5; candidate < 11; candidate++) {
            bytes[57] = (byte) candidate;
            if (digestToInt(bytes) == 788631368) {
                break;
            }
        }
        for (int candidate = 5; candidate < 20; candidate++) {
            bytes[58] = (byte) candidate;
            if (digestToInt(bytes) == 992495157) {
                break;
            }
        }
        for (int candidate = 19; candidate < 26; candidate++) {
            bytes[59] = (byte) candidate;
            if (digestToInt(bytes) == -779452163) {
                break;
            }
        }
        for (int candidate = 107; candidate < 117; candidate++) {
            bytes[60] = (byte) candidate;
            if (digestToInt(bytes) == -214364001) {
                break;
            }
        }
        for (int candidate = -3; candidate < 18; candidate++) {
            bytes[61] = (byte) candidate;
            if (digestToInt(bytes) == 1150767465) {
                break;
            }
        }
        for (int candidate = 79; candidate < 94; candidate++) {
            bytes[62] = (byte) candidate;
            if (digestToInt(bytes) == 1569764053) {
                break;
            }
        }
        for (int candidate = -25; candidate < -12; candidate++) {
            bytes[63] = (byte) candidate;
            if (digestToInt(bytes) == -212765006) {
                break;
            }
        }
        for (int candidate = -51; candidate < -23; candidate++) {
            bytes[64] = (byte) candidate;
            if (digestToInt(bytes) == -2042416848) {
                break;
            }
        }
        for (int candidate = -125; candidate < -102; candidate++) {
            bytes[65] = (byte) candidate;
            if (digestToInt(bytes) == 1393384795) {
                break;
            }
        }
        for (int candidate = 9; candidate < 16; candidate++) {
            bytes[66] = (byte) candidate;
            if (digestToInt(bytes) == 1139250057) {
                break;
            }
        }
        for (int candidate = 12; candidate < 21; candidate++) {
            bytes[67] = (byte) candidate;
            if (digestToInt(bytes) == -798979425) {
                break;
            }
        }
        for (int candidate = -116; candidate < -87; candidate++) {
            bytes[68] = (byte) candidate;
            if (digestToInt(bytes) == -656296888) {
                break;
            }
        }
        for (int candidate = -1; candidate < 11; candidate++) {
            bytes[69] = (byte) candidate;
            if (digestToInt(bytes) == -23719974) {
                break;
            }
        }
        for (int candidate = -54; candidate < -47; candidate++) {
            bytes[70] = (byte) candidate;
            if (digestToInt(bytes) == -623484241) {
                break;
            }
        }
        for (int candidate = 21; candidate < 44; candidate++) {
            bytes[71] = (byte) candidate;
            if (digestToInt(bytes) == -2365735) {
                break;
            }
        }
        for (int candidate = 109; candidate < 128; candidate++) {
            bytes[72] = (byte) candidate;
            if (digestToInt(bytes) == -273835573) {
                break;
            }
        }
        for (int candidate = 92; candidate < 101; candidate++) {
            bytes[73] = (byte) candidate;
            if (digestToInt(bytes) == -1018673252) {
                break;
            }
        }
        for (int candidate = 20; candidate < 39; candidate++) {
            bytes[74] = (byte) candidate;
            if (digestToInt(bytes) == 1032594264) {
                break;
            }
        }
        for (int candidate = -25; candidate < -13; candidate++) {
            bytes[75] = (byte) candidate;
            if (digestToInt(bytes) == -444506320) {
                break;
            }
        }
        for (int candidate = -61; candidate < -45; candidate++) {
            bytes[76] = (byte) candidate;
            if (digestToInt(bytes) == 355889511) {
                break;
            }
        }
        for (int candidate = -118; candidate < -99; candidate++) {
            bytes[77] = (byte) candidate;
            if (digestToInt(bytes) == 927580595) {
                break;
            }
        }
        for (int candidate = -83; candidate < -69; candidate++) {
            bytes[78] = (byte) candidate;
            if (digestToInt(bytes) == -1150649867) {
                break;
            }
        }
        for (int candidate = -25; candidate < -18; candidate++) {
            bytes[79] = (byte) candidate;
            if (digestToInt(bytes) == -1259502255) {
                break;
            }
        }
        for (int candidate = -58; candidate < -44; candidate++) {
            bytes[80] = (byte) candidate;
            if (digestToInt(bytes) == -604887165) {
                break;
            }
        }
        for (int candidate = 87; candidate < 98; candidate++) {
            bytes[81] = (byte) candidate;
            if (digestToInt(bytes) == -263436484) {
                break;
            }
        }
        for (int candidate = 102; candidate < 118; candidate++) {
            bytes[82] = (byte) candidate;
            if (digestToInt(bytes) == 1149616945) {
                break;
            }
        }
        for (int candidate = -128; candidate < -112; candidate++) {
            bytes[83] = (byte) candidate;
            if (digestToInt(bytes) == 65831973) {
                break;
            }
        }
        for (int candidate = 10; candidate < 27; candidate++) {
            bytes[84] = (byte) candidate;
            if (digestToInt(bytes) == -1258125119) {
                break;
            }
        }
        for (int candidate = -89; candidate < -66; candidate++) {
            bytes[85] = (byte) candidate;
            if (digestToInt(bytes) == -802738191) {
                break;
            }
        }
        for (int candidate = 34; candidate < 56; candidate++) {
            bytes[86] = (byte) candidate;
            if (digestToInt(bytes) == 1818666482) {
                break;
            }
        }
        for (int candidate = -80; candidate < -72; candidate++) {
            bytes[87] = (byte) candidate;
            if (digestToInt(bytes) == 647561828) {
                break;
            }
        }
        for (int candidate = 93; candidate < 111; candidate++) {
            bytes[88] = (byte) candidate;
            if (digestToInt(bytes) == 900083354) {
                break;
            }
        }
        for (int candidate = -102; candidate < -90; candidate++) {
            bytes[89] = (byte) candidate;
            if (digestToInt(bytes) == 1983317400) {
                break;
            }
        }
        for (int candidate = 11; candidate < 41; candidate++) {
            bytes[90] = (byte) candidate;
            if (digestToInt(bytes) == 588013964) {
                break;
            }
        }
        for (int candidate = 25; candidate < 30; candidate++) {
            bytes[91] = (byte) candidate;
            if (digestToInt(bytes) == 258564557) {
                break;
            }
        }
        for (int candidate = -105; candidate < -93; candidate++) {
            bytes[92] = (byte) candidate;
            if (digestToInt(bytes) == -1850903599) {
                break;
            }
        }
        for (int candidate = -97; candidate < -80; candidate++) {
            bytes[93] = (byte) candidate;
            if (digestToInt(bytes) == 1760985222) {
                break;
            }
        }
        for (int candidate = -114; candidate < -103; candidate++) {
            bytes[94] = (byte) candidate;
            if (digestToInt(bytes) == -1438485249) {
                break;
            }
        }
        for (int candidate = 29; candidate < 36; candidate++) {
            bytes[95] = (byte) candidate;
            if (digestToInt(bytes) == 120171945) {
                break;
            }
        }
        for (int candidate = 99; candidate < 103; candidate++) {
            bytes[96] = (byte) candidate;
            if (digestToInt(bytes) == 1189160901) {
                break;
            }
        }
        for (int candidate = -37; candidate < -11; candidate++) {
            bytes[97] = (byte) candidate;
            if (digestToInt(bytes) == 498221216) {
                break;
            }
        }
        for (int candidate = 57; candidate < 73; candidate++) {
            bytes[98] = (byte) candidate;
            if (digestToInt(bytes) == -499459824) {
                break;
            }
        }
        for (int candidate = -50; candidate < -42; candidate++) {
            bytes[99] = (byte) candidate;
            if (digestToInt(bytes) == -1220550175) {
                break;
            }
        }
        for (int candidate = -3; candidate < 14; candidate++) {
            bytes[100] = (byte) candidate;
            if (digestToInt(bytes) == -1038304366) {
                break;
            }
        }
        for (int candidate = 116; candidate < 128; candidate++) {
            bytes[101] = (byte) candidate;
            if (digestToInt(bytes) == 1916645238) {
                break;
            }
        }
        for (int candidate = -94; candidate < -79; candidate++) {
            bytes[102] = (byte) candidate;
            if (digestToInt(bytes) == 1487172747) {
                break;
            }
        }
        for (int candidate = 46; candidate < 72; candidate++) {
            bytes[103] = (byte) candidate;
            if (digestToInt(bytes) == 1520215516) {
                break;
            }
        }
        for (int candidate = -60; candidate < -36; candidate++) {
            bytes[104] = (byte) candidate;
            if (digestToInt(bytes) == 2027230179) {
                break;
            }
        }
        for (int candidate = 43; candidate < 67; candidate++) {
            bytes[105] = (byte) candidate;
            if (digestToInt(bytes) == -427727774) {
                break;
            }
        }
        for (int candidate = -43; candidate < -27; candidate++) {
            bytes[106] = (byte) candidate;
            if (digestToInt(bytes) == -2019563252) {
                break;
            }
        }
        for (int candidate = 7; candidate < 21; candidate++) {
            bytes[107] = (byte) candidate;
            if (digestToInt(bytes) == -1932454176) {
                break;
            }
        }
        for (int candidate = -50; candidate < -37; candidate++) {
            bytes[108] = (byte) candidate;
            if (digestToInt(bytes) == -751935725) {
                break;
            }
        }
        for (int candidate = -34; candidate < -20; candidate++) {
            bytes[109] = (byte) candidate;
            if (digestToInt(bytes) == 1285356144) {
                break;
            }
        }
        for (int candidate = -124; candidate < -119; candidate++) {
            bytes[110] = (byte) candidate;
            if (digestToInt(bytes) == 1696428331) {
                break;
            }
        }
        for (int candidate = -127; candidate < -108; candidate++) {
            bytes[111] = (byte) candidate;
            if (digestToInt(bytes) == -1951724843) {
                break;
            }
        }
        for (int candidate = 94; candidate < 120; candidate++) {
            bytes[112] = (byte) candidate;
            if (digestToInt(bytes) == -482975562) {
                break;
            }
        }
        for (int candidate = -23; candidate < -2; candidate++) {
            bytes[113] = (byte) candidate;
            if (digestToInt(bytes) == 1015780264) {
                break;
            }
        }
        for (int candidate = -74; candidate < -58; candidate++) {
            bytes[114] = (byte) candidate;
            if (digestToInt(bytes) == -128683588) {
                break;
            }
        }
        for (int candidate = 43; candidate < 69; candidate++) {
            bytes[115] = (byte) candidate;
            if (digestToInt(bytes) == 152352384) {
                break;
            }
        }
        for (int candidate = 45; candidate < 57; candidate++) {
            bytes[116] = (byte) candidate;
            if (digestToInt(bytes) == -1939357576) {
                break;
            }
        }
        for (int candidate = -86; candidate < -75; candidate++) {
            bytes[117] = (byte) candidate;
            if (digestToInt(bytes) == -653008479) {
                break;
            }
        }
        for (int candidate = -80; candidate < -71; candidate++) {
            bytes[118] = (byte) candidate;
            if (digestToInt(bytes) == 1953836825) {
                break;
            }
        }
        for (int candidate = 40; candidate < 64; candidate++) {
            bytes[119] = (byte) candidate;
            if (digestToInt(bytes) == 730195035) {
                break;
            }
        }
        for (int candidate = -28; candidate < -18; candidate++) {
            bytes[120] = (byte) candidate;
            if (digestToInt(bytes) == -861858593) {
                break;
            }
        }
        for (int candidate = -128; candidate < -122; candidate++) {
            bytes[121] = (byte) candidate;
            if (digestToInt(bytes) == -1645974381) {
                break;
            }
        }
        for (int candidate = -112; candidate < -94; candidate++) {
            bytes[122] = (byte) candidate;
            if (digestToInt(bytes) == -2046870811) {
                break;
            }
        }
        for (int candidate = 5; candidate < 35; candidate++) {
            bytes[123] = (byte) candidate;
            if (digestToInt(bytes) == 1354293436) {
                break;
            }
        }
        for (int candidate = 75; candidate < 97; candidate++) {
            bytes[124] = (byte) candidate;
            if (digestToInt(bytes) == 1185254858) {
                break;
            }
        }
        for (int candidate = 84; candidate < 95; candidate++) {
            bytes[125] = (byte) candidate;
            if (digestToInt(bytes) == 259076546) {
                break;
            }
        }
        for (int candidate = -80; candidate < -66; candidate++) {
            bytes[126] = (byte) candidate;
            if (digestToInt(bytes) == -258907381) {
                break;
            }
        }
        for (int candidate = -121; candidate < -118; candidate++) {
            bytes[127] = (byte) candidate;
            if (digestToInt(bytes) == -494979444) {
                break;
            }
        }
        for (int candidate = 111; candidate < 124; candidate++) {
            bytes[128] = (byte) candidate;
            if (digestToInt(bytes) == 1820609824) {
                break;
            }
        }
        for (int candidate = -104; candidate < -77; candidate++) {
            bytes[129] = (byte) candidate;
            if (digestToInt(bytes) == -2008455483) {
                break;
            }
        }
        for (int candidate = -40; candidate < -28; candidate++) {
            bytes[130] = (byte) candidate;
            if (digestToInt(bytes) == 2103047023) {
                break;
            }
        }
        for (int candidate = -36; candidate < -21; candidate++) {
            bytes[131] = (byte) candidate;
            if (digestToInt(bytes) == 193973980) {
                break;
            }
        }
        for (int candidate = -67; candidate < -58; candidate++) {
            bytes[132] = (byte) candidate;
            if (digestToInt(bytes) == -56745557) {
                break;
            }
        }
        for (int candidate = -59; candidate < -45; candidate++) {
            bytes[133] = (byte) candidate;
            if (digestToInt(bytes) == 1766465653) {
                break;
            }
        }
        for (int candidate = 107; candidate < 120; candidate++) {
            bytes[134] = (byte) candidate;
            if (digestToInt(bytes) == -1362665003) {
                break;
            }
        }
        for (int candidate = -51; candidate < -26; candidate++) {
            bytes[135] = (byte) candidate;
            if (digestToInt(bytes) == 1880153746) {
                break;
            }
        }
        for (int candidate = 89; candidate < 110; candidate++) {
            bytes[136] = (byte) candidate;
            if (digestToInt(bytes) == -1729036405) {
                break;
            }
        }
        for (int candidate = -111; candidate < -108; candidate++) {
            bytes[137] = (byte) candidate;
            if (digestToInt(bytes) == -712727378) {
                break;
            }
        }
        for (int candidate = -107; candidate < -89; candidate++) {
            bytes[138] = (byte) candidate;
            if (digestToInt(bytes) == -1486223054) {
                break;
            }
        }
        for (int candidate = -50; candidate < -37; candidate++) {
            bytes[139] = (byte) candidate;
            if (digestToInt(bytes) == 1848402796) {
                break;
            }
        }
        for (int candidate = -31; candidate < -9; candidate++) {
            bytes[140] = (byte) candidate;
            if (digestToInt(bytes) == 397309744) {
                break;
            }
        }
        for (int candidate = -43; candidate < -41; candidate++) {
            bytes[141] = (byte) candidate;
            if (digestToInt(bytes) == -180583091) {
                break;
            }
        }
        for (int candidate = 60; candidate < 68; candidate++) {
            bytes[142] = (byte) candidate;
            if (digestToInt(bytes) == 721518653) {
                break;
            }
        }
        for (int candidate = 91; candidate < 112; candidate++) {
            bytes[143] = (byte) candidate;
            if (digestToInt(bytes) == 1312157700) {
                break;
            }
        }
        for (int candidate = 49; candidate < 55; candidate++) {
            bytes[144] = (byte) candidate;
            if (digestToInt(bytes) == -996025026) {
                break;
            }
        }
        for (int candidate = 90; candidate < 101; candidate++) {
            bytes[145] = (byte) candidate;
            if (digestToInt(bytes) == 112778728) {
                break;
            }
        }
        for (int candidate = -27; candidate < -17; candidate++) {
            bytes[146] = (byte) candidate;
            if (digestToInt(bytes) == 1866839800) {
                break;
            }
        }
        for (int candidate = -39; candidate < -15; candidate++) {
            bytes[147] = (byte) candidate;
            if (digestToInt(bytes) == -696318191) {
                break;
            }
        }
        for (int candidate = -80; candidate < -67; candidate++) {
            bytes[148] = (byte) candidate;
            if (digestToInt(bytes) == 1616735181) {
                break;
            }
        }
        for (int candidate = -128; candidate < -120; candidate++) {
            bytes[149] = (byte) candidate;
            if (digestToInt(bytes) == -578429210) {
                break;
            }
        }
        for (int candidate = 81; candidate < 98; candidate++) {
            bytes[150] = (byte) candidate;
            if (digestToInt(bytes) == 1024661569) {
                break;
            }
        }
        for (int candidate = 69; candidate < 78; candidate++) {
            bytes[151] = (byte) candidate;
            if (digestToInt(bytes) == -1661915549) {
                break;
            }
        }
        for (int candidate = -99; candidate < -72; candidate++) {
            bytes[152] = (byte) candidate;
            if (digestToInt(bytes) == 1989121599) {
                break;
            }
        }
        for (int candidate = 94; candidate < 108; candidate++) {
            bytes[153] = (byte) candidate;
            if (digestToInt(bytes) == 1708051898) {
                break;
            }
        }
        for (int candidate = -112; candidate < -87; candidate++) {
            bytes[154] = (byte) candidate;
            if (digestToInt(bytes) == 1398947135) {
                break;
            }
        }
        for (int candidate = -30; candidate < -7; candidate++) {
            bytes[155] = (byte) candidate;
            if (digestToInt(bytes) == 235664709) {
                break;
            }
        }
        for (int candidate = -48; candidate < -31; candidate++) {
            bytes[156] = (byte) candidate;
            if (digestToInt(bytes) == -1665781325) {
                break;
            }
        }
        for (int candidate = 58; candidate < 86; candidate++) {
            bytes[157] = (byte) candidate;
            if (digestToInt(bytes) == -187296704) {
                break;
            }
        }
        for (int candidate = 16; candidate < 30; candidate++) {
            bytes[158] = (byte) candidate;
            if (digestToInt(bytes) == 597573901) {
                break;
            }
        }
        for (int candidate = -49; candidate < -35; candidate++) {
            bytes[159] = (byte) candidate;
            if (digestToInt(bytes) == 1411572198) {
                break;
            }
        }
        for (int candidate = 27; candidate < 38; candidate++) {
            bytes[160] = (byte) candidate;
            if (digestToInt(bytes) == 1579065822) {
                break;
            }
        }
        for (int candidate = 6; candidate < 17; candidate++) {
            bytes[161] = (byte) candidate;
            if (digestToInt(bytes) == -773883717) {
                break;
            }
        }
        for (int candidate = -48; candidate < -22; candidate++) {
            bytes[162] = (byte) candidate;
            if (digestToInt(bytes) == 1929816455) {
                break;
            }
        }
        for (int candidate = 33; candidate < 49; candidate++) {
            bytes[163] = (byte) candidate;
            if (digestToInt(bytes) == -1377364486) {
                break;
            }
        }
        for (int candidate = 15; candidate < 35; candidate++) {
            bytes[164] = (byte) candidate;
            if (digestToInt(bytes) == 661018113) {
                break;
            }
        }
        for (int candidate = -48; candidate < -29; candidate++) {
            bytes[165] = (byte) candidate;
            if (digestToInt(bytes) == -75429777) {
                break;
            }
        }
        for (int candidate = -42; candidate < -25; candidate++) {
            bytes[166] = (byte) candidate;
            if (digestToInt(bytes) == 1422625018) {
                break;
            }
        }
        for (int candidate = -24; candidate < 1; candidate++) {
            bytes[167] = (byte) candidate;
            if (digestToInt(bytes) == -1451531420) {
                break;
            }
        }
        for (int candidate = -94; candidate < -78; candidate++) {
            bytes[168] = (byte) candidate;
            if (digestToInt(bytes) == -1106164109) {
                break;
            }
        }
        for (int candidate = 119; candidate < 128; candidate++) {
            bytes[169] = (byte) candidate;
            if (digestToInt(bytes) == 764214567) {
                break;
            }
        }
        for (int candidate = 74; candidate < 98; candidate++) {
            bytes[170] = (byte) candidate;
            if (digestToInt(bytes) == 1073506572) {
                break;
            }
        }
        for (int candidate = -76; candidate < -61; candidate++) {
            bytes[171] = (byte) candidate;
            if (digestToInt(bytes) == 37954167) {
                break;
            }
        }
        for (int candidate = 114; candidate < 128; candidate++) {
            bytes[172] = (byte) candidate;
            if (digestToInt(bytes) == 1462929019) {
                break;
            }
        }
        for (int candidate = 6; candidate < 27; candidate++) {
            bytes[173] = (byte) candidate;
            if (digestToInt(bytes) == -1542992900) {
                break;
            }
        }
        for (int candidate = 53; candidate < 69; candidate++) {
            bytes[174] = (byte) candidate;
            if (digestToInt(bytes) == 505230157) {
                break;
            }
        }
        for (int candidate = -62; candidate < -51; candidate++) {
            bytes[175] = (byte) candidate;
            if (digestToInt(bytes) == -592062220) {
                break;
            }
        }
        for (int candidate = 103; candidate < 127; candidate++) {
            bytes[176] = (byte) candidate;
            if (digestToInt(bytes) == 2111874610) {
                break;
            }
        }
        for (int candidate = -60; candidate < -54; candidate++) {
            bytes[177] = (byte) candidate;
            if (digestToInt(bytes) == -1915556947) {
                break;
            }
        }
        for (int candidate = 41; candidate < 71; candidate++) {
            bytes[178] = (byte) candidate;
            if (digestToInt(bytes) == -1277472810) {
                break;
            }
        }
        for (int candidate = -38; candidate < -25; candidate++) {
            bytes[179] = (byte) candidate;
            if (digestToInt(bytes) == -628405078) {
                break;
            }
        }
        for (int candidate = -1; candidate < 22; candidate++) {
            bytes[180] = (byte) candidate;
            if (digestToInt(bytes) == 1687989315) {
                break;
            }
        }
        for (int candidate = -39; candidate < -35; candidate++) {
            bytes[181] = (byte) candidate;
            if (digestToInt(bytes) == -159391300) {
                break;
            }
        }
        for (int candidate = 94; candidate < 108; candidate++) {
            bytes[182] = (byte) candidate;
            if (digestToInt(bytes) == 1177444554) {
                break;
            }
        }
        for (int candidate = -50; candidate < -33; candidate++) {
            bytes[183] = (byte) candidate;
            if (digestToInt(bytes) == -1690022030) {
                break;
            }
        }
        for (int candidate = 108; candidate < 116; candidate++) {
            bytes[184] = (byte) candidate;
            if (digestToInt(bytes) == 69774878) {
                break;
            }
        }
        for (int candidate = 73; candidate < 87; candidate++) {
            bytes[185] = (byte) candidate;
            if (digestToInt(bytes) == -1623882547) {
                break;
            }
        }
        for (int candidate = -93; candidate < -74; candidate++) {
            bytes[186] = (byte) candidate;
            if (digestToInt(bytes) == 2050633855) {
                break;
            }
        }
        for (int candidate = -112; candidate < -100; candidate++) {
            bytes[187] = (byte) candidate;
            if (digestToInt(bytes) == -356181554) {
                break;
            }
        }
        for (int candidate = -29; candidate < -19; candidate++) {
            bytes[188] = (byte) candidate;
            if (digestToInt(bytes) == 1298945395) {
                break;
            }
        }
        for (int candidate = 109; candidate < 113; candidate++) {
            bytes[189] = (byte) candidate;
            if (digestToInt(bytes) == 391641842) {
                break;
            }
        }
        for (int candidate = 120; candidate < 127; candidate++) {
            bytes[190] = (byte) candidate;
            if (digestToInt(bytes) == -1110279465) {
                break;
            }
        }
        for (int candidate = -58; candidate < -45; candidate++) {
            bytes[191] = (byte) candidate;
            if (digestToInt(bytes) == -1727869970) {
                break;
            }
        }
        for (int candidate = 69; candidate < 84; candidate++) {
            bytes[192] = (byte) candidate;
            if (digestToInt(bytes) == -1747277552) {
                break;
            }
        }
        for (int candidate = 78; candidate < 94; candidate++) {
            bytes[193] = (byte) candidate;
            if (digestToInt(bytes) == -44451319) {
                break;
            }
        }
        for (int candidate = -49; candidate < -40; candidate++) {
            bytes[194] = (byte) candidate;
            if (digestToInt(bytes) == -1174792819) {
                break;
            }
        }
        for (int candidate = 75; candidate < 88; candidate++) {
            bytes[195] = (byte) candidate;
            if (digestToInt(bytes) == 1539637150) {
                break;
            }
        }
        for (int candidate = -2; candidate < 14; candidate++) {
            bytes[196] = (byte) candidate;
            if (digestToInt(bytes) == -1590683118) {
                break;
            }
        }
        for (int candidate = 38; candidate < 56; candidate++) {
            bytes[197] = (byte) candidate;
            if (digestToInt(bytes) == -1925337453) {
                break;
            }
        }
        for (int candidate = -128; candidate < -108; candidate++) {
            bytes[198] = (byte) candidate;
            if (digestToInt(bytes) == -1259622026) {
                break;
            }
        }
        for (int candidate = 60; candidate < 79; candidate++) {
            bytes[199] = (byte) candidate;
            if (digestToInt(bytes) == -506754707) {
                break;
            }
        }
        for (int candidate = -56; candidate < -29; candidate++) {
            bytes[200] = (byte) candidate;
            if (digestToInt(bytes) == 1785609548) {
                break;
            }
        }
        for (int candidate = -55; candidate < -44; candidate++) {
            bytes[201] = (byte) candidate;
            if (digestToInt(bytes) == 1042163132) {
                break;
            }
        }
        for (int candidate = -52; candidate < -26; candidate++) {
            bytes[202] = (byte) candidate;
            if (digestToInt(bytes) == 747986592) {
                break;
            }
        }
        for (int candidate = 99; candidate < 112; candidate++) {
            bytes[203] = (byte) candidate;
            if (digestToInt(bytes) == -1477157435) {
                break;
            }
        }
        for (int candidate = 41; candidate < 54; candidate++) {
            bytes[204] = (byte) candidate;
            if (digestToInt(bytes) == -658564447) {
                break;
            }
        }
        for (int candidate = 16; candidate < 25; candidate++) {
            bytes[205] = (byte) candidate;
            if (digestToInt(bytes) == -413600193) {
                break;
            }
        }
        for (int candidate = 118; candidate < 128; candidate++) {
            bytes[206] = (byte) candidate;
            if (digestToInt(bytes) == 1866808254) {
                break;
            }
        }
        for (int candidate = 17; candidate < 31; candidate++) {
            bytes[207] = (byte) candidate;
            if (digestToInt(bytes) == 272589940) {
                break;
            }
        }
        for (int candidate = -100; candidate < -82; candidate++) {
            bytes[208] = (byte) candidate;
            if (digestToInt(bytes) == -2004672614) {
                break;
            }
        }
        for (int candidate = 44; candidate < 49; candidate++) {
            bytes[209] = (byte) candidate;
            if (digestToInt(bytes) == 444012656) {
                break;
            }
        }
        for (int candidate = 104; candidate < 116; candidate++) {
            bytes[210] = (byte) candidate;
            if (digestToInt(bytes) == 1975336533) {
                break;
            }
        }
        for (int candidate = 31; candidate < 51; candidate++) {
            bytes[211] = (byte) candidate;
            if (digestToInt(bytes) == -1535348784) {
                break;
            }
        }
        for (int candidate = -52; candidate < -34; candidate++) {
            bytes[212] = (byte) candidate;
            if (digestToInt(bytes) == -1263080184) {
                break;
            }
        }
        for (int candidate = -54; candidate < -42; candidate++) {
            bytes[213] = (byte) candidate;
            if (digestToInt(bytes) == -2115247108) {
                break;
            }
        }
        for (int candidate = -59; candidate < -36; candidate++) {
            bytes[214] = (byte) candidate;
            if (digestToInt(bytes) == 166561792) {
                break;
            }
        }
        for (int candidate = 59; candidate < 73; candidate++) {
            bytes[215] = (byte) candidate;
            if (digestToInt(bytes) == 1177533831) {
                break;
            }
        }
        for (int candidate = 98; candidate < 105; candidate++) {
            bytes[216] = (byte) candidate;
            if (digestToInt(bytes) == 1108822624) {
                break;
            }
        }
        for (int candidate = 114; candidate < 128; candidate++) {
            bytes[217] = (byte) candidate;
            if (digestToInt(bytes) == 147189762) {
                break;
            }
        }
        for (int candidate = -104; candidate < -82; candidate++) {
            bytes[218] = (byte) candidate;
            if (digestToInt(bytes) == -1598151959) {
                break;
            }
        }
        for (int candidate = -29; candidate < -10; candidate++) {
            bytes[219] = (byte) candidate;
            if (digestToInt(bytes) == -2009207438) {
                break;
            }
        }
        for (int candidate = -79; candidate < -60; candidate++) {
            bytes[220] = (byte) candidate;
            if (digestToInt(bytes) == 672175837) {
                break;
            }
        }
        for (int candidate = 23; candidate < 45; candidate++) {
            bytes[221] = (byte) candidate;
            if (digestToInt(bytes) == 198291568) {
                break;
            }
        }
        for (int candidate = 75; candidate < 92; candidate++) {
            bytes[222] = (byte) candidate;
            if (digestToInt(bytes) == 1260725042) {
                break;
            }
        }
        for (int candidate = -55; candidate < -38; candidate++) {
            bytes[223] = (byte) candidate;
            if (digestToInt(bytes) == -428672995) {
                break;
            }
        }
        for (int candidate = -61; candidate < -38; candidate++) {
            bytes[224] = (byte) candidate;
            if (digestToInt(bytes) == -702724936) {
                break;
            }
        }
        for (int candidate = -84; candidate < -68; candidate++) {
            bytes[225] = (byte) candidate;
            if (digestToInt(bytes) == 2087782869) {
                break;
            }
        }
        for (int candidate = -14; candidate < 6; candidate++) {
            bytes[226] = (byte) candidate;
            if (digestToInt(bytes) == 870331828) {
                break;
            }
        }
        for (int candidate = 44; candidate < 51; candidate++) {
            bytes[227] = (byte) candidate;
            if (digestToInt(bytes) == -1993670025) {
                break;
            }
        }
        for (int candidate = 86; candidate < 111; candidate++) {
            bytes[228] = (byte) candidate;
            if (digestToInt(bytes) == 511943576) {
                break;
            }
        }
        for (int candidate = -19; candidate < 3; candidate++) {
            bytes[229] = (byte) candidate;
            if (digestToInt(bytes) == 1256011604) {
                break;
            }
        }
        for (int candidate = 28; candidate < 51; candidate++) {
            bytes[230] = (byte) candidate;
            if (digestToInt(bytes) == 2128901893) {
                break;
            }
        }
        for (int candidate = -28; candidate < -13; candidate++) {
            bytes[231] = (byte) candidate;
            if (digestToInt(bytes) == -120664435) {
                break;
            }
        }
        for (int candidate = -14; candidate < 0; candidate++) {
            bytes[232] = (byte) candidate;
            if (digestToInt(bytes) == 2080917500) {
                break;
            }
        }
        for (int candidate = 12; candidate < 20; candidate++) {
            bytes[233] = (byte) candidate;
            if (digestToInt(bytes) == -1701192108) {
                break;
            }
        }
        for (int candidate = 20; candidate < 32; candidate++) {
            bytes[234] = (byte) candidate;
            if (digestToInt(bytes) == -1858344553) {
                break;
            }
        }
        for (int candidate = -16; candidate < 9; candidate++) {
            bytes[235] = (byte) candidate;
            if (digestToInt(bytes) == 1171761466) {
                break;
            }
        }
        for (int candidate = -128; candidate < -102; candidate++) {
            bytes[236] = (byte) candidate;
            if (digestToInt(bytes) == -345212723) {
                break;
            }
        }
        for (int candidate = -109; candidate < -96; candidate++) {
            bytes[237] = (byte) candidate;
            if (digestToInt(bytes) == 2055796928) {
                break;
            }
        }
        for (int candidate = -62; candidate < -46; candidate++) {
            bytes[238] = (byte) candidate;
            if (digestToInt(bytes) == -1931923536) {
                break;
            }
        }
        for (int candidate = -79; candidate < -50; candidate++) {
            bytes[239] = (byte) candidate;
            if (digestToInt(bytes) == 728712789) {
                break;
            }
        }
        for (int candidate = -15; candidate < -9; candidate++) {
            bytes[240] = (byte) candidate;
            if (digestToInt(bytes) == -1485912451) {
                break;
            }
        }
        for (int candidate = 49; candidate < 64; candidate++) {
            bytes[241] = (byte) candidate;
            if (digestToInt(bytes) == 961405054) {
                break;
            }
        }
        for (int candidate = -87; candidate < -66; candidate++) {
            bytes[242] = (byte) candidate;
            if (digestToInt(bytes) == 476103813) {
                break;
            }
        }
        for (int candidate = -100; candidate < -75; candidate++) {
            bytes[243] = (byte) candidate;
            if (digestToInt(bytes) == 1142857100) {
                break;
            }
        }
        // The expected value repeats the one for bytes[243]. The array already has that hash while
        // bytes[244] is 0, so the first candidate matches and bytes[244] stays 0.
        for (int candidate = 0; candidate < 3; candidate++) {
            bytes[244] = (byte) candidate;
            // The check matches exactly when the array is unchanged from the previous position,
            // which here is at candidate 0.
            if (digestToInt(bytes) == 1142857100) {
                break;
            }
        }
        for (int candidate = 11; candidate < 26; candidate++) {
            bytes[245] = (byte) candidate;
            if (digestToInt(bytes) == 1552075273) {
                break;
            }
        }
        for (int candidate = -86; candidate < -76; candidate++) {
            bytes[246] = (byte) candidate;
            if (digestToInt(bytes) == -111326021) {
                break;
            }
        }
        for (int candidate = 115; candidate < 118; candidate++) {
            bytes[247] = (byte) candidate;
            if (digestToInt(bytes) == 2085718560) {
                break;
            }
        }
        for (int candidate = 85; candidate < 107; candidate++) {
            bytes[248] = (byte) candidate;
            if (digestToInt(bytes) == 1662928201) {
                break;
            }
        }
        for (int candidate = -66; candidate < -53; candidate++) {
            bytes[249] = (byte) candidate;
            if (digestToInt(bytes) == 1104615713) {
                break;
            }
        }
        for (int candidate = -55; candidate < -31; candidate++) {
            bytes[250] = (byte) candidate;
            if (digestToInt(bytes) == 1495652088) {
                break;
            }
        }
        for (int candidate = 112; candidate < 120; candidate++) {
            bytes[251] = (byte) candidate;
            if (digestToInt(bytes) == -633155120) {
                break;
            }
        }
        for (int candidate = -35; candidate < -20; candidate++) {
            bytes[252] = (byte) candidate;
            if (digestToInt(bytes) == -401776413) {
                break;
            }
        }
        for (int candidate = 58; candidate < 78; candidate++) {
            bytes[253] = (byte) candidate;
            if (digestToInt(bytes) == -1279539631) {
                break;
            }
        }
        for (int candidate = -59; candidate < -45; candidate++) {
            bytes[254] = (byte) candidate;
            if (digestToInt(bytes) == 150639157) {
                break;
            }
        }
        for (int candidate = 15; candidate < 40; candidate++) {
            bytes[255] = (byte) candidate;
            if (digestToInt(bytes) == 226324062) {
                break;
            }
        }
        for (int candidate = -26; candidate < -3; candidate++) {
            bytes[256] = (byte) candidate;
            if (digestToInt(bytes) == 1883234144) {
                break;
            }
        }
        for (int candidate = 34; candidate < 49; candidate++) {
            bytes[257] = (byte) candidate;
            if (digestToInt(bytes) == 1021109666) {
                break;
            }
        }
        for (int candidate = -66; candidate < -45; candidate++) {
            bytes[258] = (byte) candidate;
            if (digestToInt(bytes) == -2016054509) {
                break;
            }
        }
        for (int candidate = -22; candidate < 3; candidate++) {
            bytes[259] = (byte) candidate;
            if (digestToInt(bytes) == -1555687260) {
                break;
            }
        }
        for (int candidate = -7; candidate < 1; candidate++) {
            bytes[260] = (byte) candidate;
            if (digestToInt(bytes) == -1249889019) {
                break;
            }
        }
        for (int candidate = 23; candidate < 43; candidate++) {
            bytes[261] = (byte) candidate;
            if (digestToInt(bytes) == -851375952) {
                break;
            }
        }
        for (int candidate = 79; candidate < 85; candidate++) {
            bytes[262] = (byte) candidate;
            if (digestToInt(bytes) == 1874021507) {
                break;
            }
        }
        for (int candidate = -122; candidate < -94; candidate++) {
            bytes[263] = (byte) candidate;
            if (digestToInt(bytes) == -894314750) {
                break;
            }
        }
        for (int candidate = 23; candidate < 32; candidate++) {
            bytes[264] = (byte) candidate;
            if (digestToInt(bytes) == 1340294046) {
                break;
            }
        }
        for (int candidate = 8; candidate < 26; candidate++) {
            bytes[265] = (byte) candidate;
            if (digestToInt(bytes) == -399648321) {
                break;
            }
        }
        for (int candidate = -30; candidate < -3; candidate++) {
            bytes[266] = (byte) candidate;
            if (digestToInt(bytes) == 1814823037) {
                break;
            }
        }
        for (int candidate = 4; candidate < 20; candidate++) {
            bytes[267] = (byte) candidate;
            if (digestToInt(bytes) == 1134723391) {
                break;
            }
        }
        for (int candidate = -128; candidate < -113; candidate++) {
            bytes[268] = (byte) candidate;
            if (digestToInt(bytes) == 1240495211) {
                break;
            }
        }
        for (int candidate = -7; candidate < 7; candidate++) {
            bytes[269] = (byte) candidate;
            if (digestToInt(bytes) == -1060134218) {
                break;
            }
        }
        for (int candidate = -20; candidate < -10; candidate++) {
            bytes[270] = (byte) candidate;
            if (digestToInt(bytes) == -1318908866) {
                break;
            }
        }
        for (int candidate = 102; candidate < 118; candidate++) {
            bytes[271] = (byte) candidate;
            if (digestToInt(bytes) == -942118956) {
                break;
            }
        }
        for (int candidate = -127; candidate < -111; candidate++) {
            bytes[272] = (byte) candidate;
            if (digestToInt(bytes) == -2123598367) {
                break;
            }
        }
        for (int candidate = 82; candidate < 103; candidate++) {
            bytes[273] = (byte) candidate;
            if (digestToInt(bytes) == 1102823353) {
                break;
            }
        }
        for (int candidate = 31; candidate < 53; candidate++) {
            bytes[274] = (byte) candidate;
            if (digestToInt(bytes) == 326448423) {
                break;
            }
        }
        for (int candidate = 89; candidate < 112; candidate++) {
            bytes[275] = (byte) candidate;
            if (digestToInt(bytes) == -1999450829) {
                break;
            }
        }
        for (int candidate = 19; candidate < 32; candidate++) {
            bytes[276] = (byte) candidate;
            if (digestToInt(bytes) == 1299198945) {
                break;
            }
        }
        for (int candidate = -18; candidate < -6; candidate++) {
            bytes[277] = (byte) candidate;
            if (digestToInt(bytes) == -1804998081) {
                break;
            }
        }
        for (int candidate = -80; candidate < -73; candidate++) {
            bytes[278] = (byte) candidate;
            if (digestToInt(bytes) == -91189838) {
                break;
            }
        }
        for (int candidate = -64; candidate < -46; candidate++) {
            bytes[279] = (byte) candidate;
            if (digestToInt(bytes) == -1678585069) {
                break;
            }
        }
        for (int candidate = -40; candidate < -27; candidate++) {
            bytes[280] = (byte) candidate;
            if (digestToInt(bytes) == -726737084) {
                break;
            }
        }
        for (int candidate = 97; candidate < 116; candidate++) {
            bytes[281] = (byte) candidate;
            if (digestToInt(bytes) == 222002730) {
                break;
            }
        }
        for (int candidate = -61; candidate < -39; candidate++) {
            bytes[282] = (byte) candidate;
            if (digestToInt(bytes) == 1135608049) {
                break;
            }
        }
        for (int candidate = 84; candidate < 95; candidate++) {
            bytes[283] = (byte) candidate;
            if (digestToInt(bytes) == -1401625252) {
                break;
            }
        }
        for (int candidate = -76; candidate < -52; candidate++) {
            bytes[284] = (byte) candidate;
            if (digestToInt(bytes) == 2031933827) {
                break;
            }
        }
        for (int candidate = -5; candidate < 19; candidate++) {
            bytes[285] = (byte) candidate;
            if (digestToInt(bytes) == 773186641) {
                break;
            }
        }
        for (int candidate = 106; candidate < 128; candidate++) {
            bytes[286] = (byte) candidate;
            if (digestToInt(bytes) == 207762011) {
                break;
            }
        }
        for (int candidate = -104; candidate < -85; candidate++) {
            bytes[287] = (byte) candidate;
            if (digestToInt(bytes) == 938287667) {
                break;
            }
        }
        for (int candidate = 39; candidate < 45; candidate++) {
            bytes[288] = (byte) candidate;
            if (digestToInt(bytes) == 216117137) {
                break;
            }
        }
        for (int candidate = -84; candidate < -64; candidate++) {
            bytes[289] = (byte) candidate;
            if (digestToInt(bytes) == 2097228523) {
                break;
            }
        }
        for (int candidate = -52; candidate < -43; candidate++) {
            bytes[290] = (byte) candidate;
            if (digestToInt(bytes) == 998207687) {
                break;
            }
        }
        for (int candidate = 118; candidate < 128; candidate++) {
            bytes[291] = (byte) candidate;
            if (digestToInt(bytes) == -1544560757) {
                break;
            }
        }
        for (int candidate = -116; candidate < -103; candidate++) {
            bytes[292] = (byte) candidate;
            if (digestToInt(bytes) == 583012029) {
                break;
            }
        }
        for (int candidate = -84; candidate < -58; candidate++) {
            bytes[293] = (byte) candidate;
            if (digestToInt(bytes) == 122300546) {
                break;
            }
        }
        for (int candidate = 112; candidate < 127; candidate++) {
            bytes[294] = (byte) candidate;
            if (digestToInt(bytes) == -62961398) {
                break;
            }
        }
        for (int candidate = 50; candidate < 73; candidate++) {
            bytes[295] = (byte) candidate;
            if (digestToInt(bytes) == 486001238) {
                break;
            }
        }
        for (int candidate = -126; candidate < -119; candidate++) {
            bytes[296] = (byte) candidate;
            if (digestToInt(bytes) == -404521196) {
                break;
            }
        }
        for (int candidate = -24; candidate < 0; candidate++) {
            bytes[297] = (byte) candidate;
            if (digestToInt(bytes) == -1842883081) {
                break;
            }
        }
        for (int candidate = 85; candidate < 91; candidate++) {
            bytes[298] = (byte) candidate;
            if (digestToInt(bytes) == -1656993437) {
                break;
            }
        }
        for (int candidate = -112; candidate < -90; candidate++) {
            bytes[299] = (byte) candidate;
            if (digestToInt(bytes) == 36901348) {
                break;
            }
        }
        for (int candidate = 75; candidate < 95; candidate++) {
            bytes[300] = (byte) candidate;
            if (digestToInt(bytes) == 360756097) {
                break;
            }
        }
        for (int candidate = 117; candidate < 127; candidate++) {
            bytes[301] = (byte) candidate;
            if (digestToInt(bytes) == -1005914793) {
                break;
            }
        }
        for (int candidate = -80; candidate < -63; candidate++) {
            bytes[302] = (byte) candidate;
            if (digestToInt(bytes) == -1354073491) {
                break;
            }
        }
        for (int candidate = -83; candidate < -68; candidate++) {
            bytes[303] = (byte) candidate;
            if (digestToInt(bytes) == -1743701277) {
                break;
            }
        }
        for (int candidate = 119; candidate < 128; candidate++) {
            bytes[304] = (byte) candidate;
            if (digestToInt(bytes) == -133565952) {
                break;
            }
        }
        for (int candidate = 15; candidate < 18; candidate++) {
            bytes[305] = (byte) candidate;
            if (digestToInt(bytes) == -1224656174) {
                break;
            }
        }
        for (int candidate = -16; candidate < -1; candidate++) {
            bytes[306] = (byte) candidate;
            if (digestToInt(bytes) == -2118525963) {
                break;
            }
        }
        for (int candidate = 5; candidate < 29; candidate++) {
            bytes[307] = (byte) candidate;
            if (digestToInt(bytes) == -109035062) {
                break;
            }
        }
        for (int candidate = 66; candidate < 83; candidate++) {
            bytes[308] = (byte) candidate;
            if (digestToInt(bytes) == 1506619214) {
                break;
            }
        }
        for (int candidate = -71; candidate < -54; candidate++) {
            bytes[309] = (byte) candidate;
            if (digestToInt(bytes) == 2121286606) {
                break;
            }
        }
        for (int candidate = 36; candidate < 54; candidate++) {
            bytes[310] = (byte) candidate;
            if (digestToInt(bytes) == 1043011392) {
                break;
            }
        }
        for (int candidate = -52; candidate < -31; candidate++) {
            bytes[311] = (byte) candidate;
            if (digestToInt(bytes) == -1849042889) {
                break;
            }
        }
        for (int candidate = -32; candidate < -7; candidate++) {
            bytes[312] = (byte) candidate;
            if (digestToInt(bytes) == -584964903) {
                break;
            }
        }
        for (int candidate = 95; candidate < 120; candidate++) {
            bytes[313] = (byte) candidate;
            if (digestToInt(bytes) == 899598928) {
                break;
            }
        }
        for (int candidate = 61; candidate < 73; candidate++) {
            bytes[314] = (byte) candidate;
            if (digestToInt(bytes) == -1507249707) {
                break;
            }
        }
        for (int candidate = 34; candidate < 49; candidate++) {
            bytes[315] = (byte) candidate;
            if (digestToInt(bytes) == -1963009827) {
                break;
            }
        }
        for (int candidate = 117; candidate < 128; candidate++) {
            bytes[316] = (byte) candidate;
            if (digestToInt(bytes) == -434255021) {
                break;
            }
        }
        for (int candidate = -57; candidate < -37; candidate++) {
            bytes[317] = (byte) candidate;
            if (digestToInt(bytes) == 2138448025) {
                break;
            }
        }
        for (int candidate = -87; candidate < -85; candidate++) {
            bytes[318] = (byte) candidate;
            if (digestToInt(bytes) == -1500395950) {
                break;
            }
        }
        for (int candidate = -85; candidate < -77; candidate++) {
            bytes[319] = (byte) candidate;
            if (digestToInt(bytes) == 513191663) {
                break;
            }
        }
        for (int candidate = -55; candidate < -42; candidate++) {
            bytes[320] = (byte) candidate;
            if (digestToInt(bytes) == -1089376002) {
                break;
            }
        }
        for (int candidate = 4; candidate < 22; candidate++) {
            bytes[321] = (byte) candidate;
            if (digestToInt(bytes) == 437629066) {
                break;
            }
        }
        for (int candidate = -86; candidate < -70; candidate++) {
            bytes[322] = (byte) candidate;
            if (digestToInt(bytes) == -1716970278) {
                break;
            }
        }
        for (int candidate = 72; candidate < 88; candidate++) {
            bytes[323] = (byte) candidate;
            if (digestToInt(bytes) == 597962990) {
                break;
            }
        }
        for (int candidate = -39; candidate < -25; candidate++) {
            bytes[324] = (byte) candidate;
            if (digestToInt(bytes) == -839206420) {
                break;
            }
        }
        for (int candidate = -8; candidate < 2; candidate++) {
            bytes[325] = (byte) candidate;
            if (digestToInt(bytes) == 1954259215) {
                break;
            }
        }
        for (int candidate = 49; candidate < 67; candidate++) {
            bytes[326] = (byte) candidate;
            if (digestToInt(bytes) == 1283794026) {
                break;
            }
        }
        for (int candidate = -22; candidate < -6; candidate++) {
            bytes[327] = (byte) candidate;
            if (digestToInt(bytes) == 1813825193) {
                break;
            }
        }
        for (int candidate = 106; candidate < 122; candidate++) {
            bytes[328] = (byte) candidate;
            if (digestToInt(bytes) == 1099978253) {
                break;
            }
        }
        for (int candidate = -108; candidate < -95; candidate++) {
            bytes[329] = (byte) candidate;
            if (digestToInt(bytes) == -1173069920) {
                break;
            }
        }
        for (int candidate = 76; candidate < 95; candidate++) {
            bytes[330] = (byte) candidate;
            if (digestToInt(bytes) == 1692360649) {
                break;
            }
        }
        for (int candidate = 48; candidate < 63; candidate++) {
            bytes[331] = (byte) candidate;
            if (digestToInt(bytes) == -917303575) {
                break;
            }
        }
        for (int candidate = -84; candidate < -62; candidate++) {
            bytes[332] = (byte) candidate;
            if (digestToInt(bytes) == -662938768) {
                break;
            }
        }
        for (int candidate = -70; candidate < -55; candidate++) {
            bytes[333] = (byte) candidate;
            if (digestToInt(bytes) == 195400604) {
                break;
            }
        }
        for (int candidate = 111; candidate < 128; candidate++) {
            bytes[334] = (byte) candidate;
            if (digestToInt(bytes) == 249025880) {
                break;
            }
        }
        for (int candidate = -106; candidate < -77; candidate++) {
            bytes[335] = (byte) candidate;
            if (digestToInt(bytes) == -618122639) {
                break;
            }
        }
        for (int candidate = -63; candidate < -48; candidate++) {
            bytes[336] = (byte) candidate;
            if (digestToInt(bytes) == 420404171) {
                break;
            }
        }
        for (int candidate = -73; candidate < -51; candidate++) {
            bytes[337] = (byte) candidate;
            if (digestToInt(bytes) == 613595879) {
                break;
            }
        }
        for (int candidate = 79; candidate < 103; candidate++) {
            bytes[338] = (byte) candidate;
            if (digestToInt(bytes) == -1315456978) {
                break;
            }
        }
        for (int candidate = -46; candidate < -27; candidate++) {
            bytes[339] = (byte) candidate;
            if (digestToInt(bytes) == 820807359) {
                break;
            }
        }
        for (int candidate = 86; candidate < 102; candidate++) {
            bytes[340] = (byte) candidate;
            if (digestToInt(bytes) == -135759621) {
                break;
            }
        }
        for (int candidate = -75; candidate < -63; candidate++) {
            bytes[341] = (byte) candidate;
            if (digestToInt(bytes) == 1539026107) {
                break;
            }
        }
        for (int candidate = -111; candidate < -94; candidate++) {
            bytes[342] = (byte) candidate;
            if (digestToInt(bytes) == -788062900) {
                break;
            }
        }
        for (int candidate = -86; candidate < -70; candidate++) {
            bytes[343] = (byte) candidate;
            if (digestToInt(bytes) == 628142902) {
                break;
            }
        }
        for (int candidate = 94; candidate < 108; candidate++) {
            bytes[344] = (byte) candidate;
            if (digestToInt(bytes) == -2010293455) {
                break;
            }
        }
        for (int candidate = 28; candidate < 46; candidate++) {
            bytes[345] = (byte) candidate;
            if (digestToInt(bytes) == -351348118) {
                break;
            }
        }
        for (int candidate = -110; candidate < -83; candidate++) {
            bytes[346] = (byte) candidate;
            if (digestToInt(bytes) == 151398710) {
                break;
            }
        }
        for (int candidate = 98; candidate < 116; candidate++) {
            bytes[347] = (byte) candidate;
            if (digestToInt(bytes) == -1614283349) {
                break;
            }
        }
        for (int candidate = -18; candidate < -5; candidate++) {
            bytes[348] = (byte) candidate;
            if (digestToInt(bytes) == -641666722) {
                break;
            }
        }
        for (int candidate = 93; candidate < 111; candidate++) {
            bytes[349] = (byte) candidate;
            if (digestToInt(bytes) == -708943296) {
                break;
            }
        }
        for (int candidate = -52; candidate < -28; candidate++) {
            bytes[350] = (byte) candidate;
            if (digestToInt(bytes) == -1286262550) {
                break;
            }
        }
        for (int candidate = -96; candidate < -70; candidate++) {
            bytes[351] = (byte) candidate;
            if (digestToInt(bytes) == -100467409) {
                break;
            }
        }
        for (int candidate = 89; candidate < 104; candidate++) {
            bytes[352] = (byte) candidate;
            if (digestToInt(bytes) == -1791140439) {
                break;
            }
        }
        for (int candidate = 101; candidate < 119; candidate++) {
            bytes[353] = (byte) candidate;
            if (digestToInt(bytes) == -1140797971) {
                break;
            }
        }
        for (int candidate = 89; candidate < 99; candidate++) {
            bytes[354] = (byte) candidate;
            if (digestToInt(bytes) == 46019315) {
                break;
            }
        }
        for (int candidate = -113; candidate < -98; candidate++) {
            bytes[355] = (byte) candidate;
            if (digestToInt(bytes) == 1849320704) {
                break;
            }
        }
        for (int candidate = 121; candidate < 128; candidate++) {
            bytes[356] = (byte) candidate;
            if (digestToInt(bytes) == 2091617515) {
                break;
            }
        }
        for (int candidate = -58; candidate < -29; candidate++) {
            bytes[357] = (byte) candidate;
            if (digestToInt(bytes) == 1419630072) {
                break;
            }
        }
        for (int candidate = -33; candidate < -5; candidate++) {
            bytes[358] = (byte) candidate;
            if (digestToInt(bytes) == 1140606357) {
                break;
            }
        }
        for (int candidate = 69; candidate < 75; candidate++) {
            bytes[359] = (byte) candidate;
            if (digestToInt(bytes) == -1828419790) {
                break;
            }
        }
        for (int candidate = -24; candidate < -3; candidate++) {
            bytes[360] = (byte) candidate;
            if (digestToInt(bytes) == -1873416629) {
                break;
            }
        }
        for (int candidate = -61; candidate < -45; candidate++) {
            bytes[361] = (byte) candidate;
            if (digestToInt(bytes) == 2139342698) {
                break;
            }
        }
        for (int candidate = -97; candidate < -79; candidate++) {
            bytes[362] = (byte) candidate;
            if (digestToInt(bytes) == 661224546) {
                break;
            }
        }
        for (int candidate = -121; candidate < -97; candidate++) {
            bytes[363] = (byte) candidate;
            if (digestToInt(bytes) == -1464859438) {
                break;
            }
        }
        for (int candidate = -128; candidate < -111; candidate++) {
            bytes[364] = (byte) candidate;
            if (digestToInt(bytes) == -1665314224) {
                break;
            }
        }
        for (int candidate = 81; candidate < 94; candidate++) {
            bytes[365] = (byte) candidate;
            if (digestToInt(bytes) == -420449597) {
                break;
            }
        }
        for (int candidate = 85; candidate < 104; candidate++) {
            bytes[366] = (byte) candidate;
            if (digestToInt(bytes) == 1164846281) {
                break;
            }
        }
        for (int candidate = -99; candidate < -93; candidate++) {
            bytes[367] = (byte) candidate;
            if (digestToInt(bytes) == -319738584) {
                break;
            }
        }
        for (int candidate = -11; candidate < 1; candidate++) {
            bytes[368] = (byte) candidate;
            if (digestToInt(bytes) == 910216697) {
                break;
            }
        }
        for (int candidate = 86; candidate < 104; candidate++) {
            bytes[369] = (byte) candidate;
            if (digestToInt(bytes) == 1940662688) {
                break;
            }
        }
        for (int candidate = -84; candidate < -63; candidate++) {
            bytes[370] = (byte) candidate;
            if (digestToInt(bytes) == 195234609) {
                break;
            }
        }
        for (int candidate = -49; candidate < -24; candidate++) {
            bytes[371] = (byte) candidate;
            if (digestToInt(bytes) == 1527315187) {
                break;
            }
        }
        for (int candidate = 55; candidate < 79; candidate++) {
            bytes[372] = (byte) candidate;
            if (digestToInt(bytes) == -565586649) {
                break;
            }
        }
        for (int candidate = 40; candidate < 52; candidate++) {
            bytes[373] = (byte) candidate;
            if (digestToInt(bytes) == -447254565) {
                break;
            }
        }
        for (int candidate = 101; candidate < 123; candidate++) {
            bytes[374] = (byte) candidate;
            if (digestToInt(bytes) == 393678094) {
                break;
            }
        }
        for (int candidate = -40; candidate < -22; candidate++) {
            bytes[375] = (byte) candidate;
            if (digestToInt(bytes) == 213787879) {
                break;
            }
        }
        for (int candidate = 39; candidate < 55; candidate++) {
            bytes[376] = (byte) candidate;
            if (digestToInt(bytes) == 1194704358) {
                break;
            }
        }
        for (int candidate = -121; candidate < -101; candidate++) {
            bytes[377] = (byte) candidate;
            if (digestToInt(bytes) == 1860479251) {
                break;
            }
        }
        for (int candidate = -56; candidate < -46; candidate++) {
            bytes[378] = (byte) candidate;
            if (digestToInt(bytes) == -2041651063) {
                break;
            }
        }
        for (int candidate = -110; candidate < -94; candidate++) {
            bytes[379] = (byte) candidate;
            if (digestToInt(bytes) == 786106491) {
                break;
            }
        }
        for (int candidate = 54; candidate < 70; candidate++) {
            bytes[380] = (byte) candidate;
            if (digestToInt(bytes) == -1155667436) {
                break;
            }
        }
        for (int candidate = -56; candidate < -30; candidate++) {
            bytes[381] = (byte) candidate;
            if (digestToInt(bytes) == 706697452) {
                break;
            }
        }
        for (int candidate = -109; candidate < -91; candidate++) {
            bytes[382] = (byte) candidate;
            if (digestToInt(bytes) == 902335129) {
                break;
            }
        }
        for (int candidate = -128; candidate < -120; candidate++) {
            bytes[383] = (byte) candidate;
            if (digestToInt(bytes) == -63936587) {
                break;
            }
        }
        for (int candidate = -10; candidate < 6; candidate++) {
            bytes[384] = (byte) candidate;
            if (digestToInt(bytes) == -113735200) {
                break;
            }
        }
        for (int candidate = 37; candidate < 42; candidate++) {
            bytes[385] = (byte) candidate;
            if (digestToInt(bytes) == -1011915198) {
                break;
            }
        }
        for (int candidate = 95; candidate < 111; candidate++) {
            bytes[386] = (byte) candidate;
            if (digestToInt(bytes) == -664228667) {
                break;
            }
        }
        for (int candidate = 110; candidate < 128; candidate++) {
            bytes[387] = (byte) candidate;
            if (digestToInt(bytes) == -863927773) {
                break;
            }
        }
        for (int candidate = 39; candidate < 53; candidate++) {
            bytes[388] = (byte) candidate;
            if (digestToInt(bytes) == 1319609326) {
                break;
            }
        }
        for (int candidate = 120; candidate < 123; candidate++) {
            bytes[389] = (byte) candidate;
            if (digestToInt(bytes) == -56018062) {
                break;
            }
        }
        for (int candidate = 17; candidate < 29; candidate++) {
            bytes[390] = (byte) candidate;
            if (digestToInt(bytes) == 1552991679) {
                break;
            }
        }
        for (int candidate = 96; candidate < 125; candidate++) {
            bytes[391] = (byte) candidate;
            if (digestToInt(bytes) == -313934935) {
                break;
            }
        }
        for (int candidate = 23; candidate < 47; candidate++) {
            bytes[392] = (byte) candidate;
            if (digestToInt(bytes) == 612744747) {
                break;
            }
        }
        for (int candidate = -24; candidate < -5; candidate++) {
            bytes[393] = (byte) candidate;
            if (digestToInt(bytes) == -266509414) {
                break;
            }
        }
        for (int candidate = -26; candidate < -18; candidate++) {
            bytes[394] = (byte) candidate;
            if (digestToInt(bytes) == -544786426) {
                break;
            }
        }
        for (int candidate = -112; candidate < -99; candidate++) {
            bytes[395] = (byte) candidate;
            if (digestToInt(bytes) == -162034961) {
                break;
            }
        }
        for (int candidate = -125; candidate < -103; candidate++) {
            bytes[396] = (byte) candidate;
            if (digestToInt(bytes) == 541730856) {
                break;
            }
        }
        for (int candidate = 73; candidate < 88; candidate++) {
            bytes[397] = (byte) candidate;
            if (digestToInt(bytes) == -315265548) {
                break;
            }
        }
        for (int candidate = -126; candidate < -108; candidate++) {
            bytes[398] = (byte) candidate;
            if (digestToInt(bytes) == 882497545) {
                break;
            }
        }
        for (int candidate = 42; candidate < 60; candidate++) {
            bytes[399] = (byte) candidate;
            if (digestToInt(bytes) == 363884173) {
                break;
            }
        }
        for (int candidate = -41; candidate < -32; candidate++) {
            bytes[400] = (byte) candidate;
            if (digestToInt(bytes) == 685820884) {
                break;
            }
        }
        for (int candidate = 116; candidate < 128; candidate++) {
            bytes[401] = (byte) candidate;
            if (digestToInt(bytes) == -1990558459) {
                break;
            }
        }
        for (int candidate = -42; candidate < -27; candidate++) {
            bytes[402] = (byte) candidate;
            if (digestToInt(bytes) == 12011917) {
                break;
            }
        }
        for (int candidate = 91; candidate < 94; candidate++) {
            bytes[403] = (byte) candidate;
            if (digestToInt(bytes) == -71386635) {
                break;
            }
        }
        // The expected value repeats the one for bytes[403]. The array only hashes to it while
        // bytes[404] is 0. Candidates -12..-1 are tried and missed first, so bytes[404] ends as 0,
        // barring a 32-bit collision.
        for (int candidate = -12; candidate < 6; candidate++) {
            bytes[404] = (byte) candidate;
            if (digestToInt(bytes) == -71386635) {
                break;
            }
        }
        // The only candidate is 0, which matches the unchanged hash of bytes[405]. The position
        // stays 0.
        for (int candidate = 0; candidate < 1; candidate++) {
            bytes[405] = (byte) candidate;
            if (digestToInt(bytes) == -71386635) {
                break;
            }
        }
        for (int candidate = 103; candidate < 116; candidate++) {
            bytes[406] = (byte) candidate;
            if (digestToInt(bytes) == -1688879643) {
                break;
            }
        }
        for (int candidate = 92; candidate < 103; candidate++) {
            bytes[407] = (byte) candidate;
            if (digestToInt(bytes) == 1264110808) {
                break;
            }
        }
        for (int candidate = -7; candidate < 2; candidate++) {
            bytes[408] = (byte) candidate;
            if (digestToInt(bytes) == 726026879) {
                break;
            }
        }
        for (int candidate = 99; candidate < 109; candidate++) {
            bytes[409] = (byte) candidate;
            if (digestToInt(bytes) == -1946267200) {
                break;
            }
        }
        for (int candidate = 83; candidate < 93; candidate++) {
            bytes[410] = (byte) candidate;
            if (digestToInt(bytes) == -550803132) {
                break;
            }
        }
        for (int candidate = -32; candidate < -12; candidate++) {
            bytes[411] = (byte) candidate;
            if (digestToInt(bytes) == -824448440) {
                break;
            }
        }
        for (int candidate = -31; candidate < -14; candidate++) {
            bytes[412] = (byte) candidate;
            if (digestToInt(bytes) == 1071578927) {
                break;
            }
        }
        for (int candidate = -18; candidate < 10; candidate++) {
            bytes[413] = (byte) candidate;
            if (digestToInt(bytes) == 1905811785) {
                break;
            }
        }
        for (int candidate = 76; candidate < 96; candidate++) {
            bytes[414] = (byte) candidate;
            if (digestToInt(bytes) == 477351278) {
                break;
            }
        }
        for (int candidate = 111; candidate < 114; candidate++) {
            bytes[415] = (byte) candidate;
            if (digestToInt(bytes) == -1518330554) {
                break;
            }
        }
        for (int candidate = 4; candidate < 16; candidate++) {
            bytes[416] = (byte) candidate;
            if (digestToInt(bytes) == 480269703) {
                break;
            }
        }
        for (int candidate = -113; candidate < -98; candidate++) {
            bytes[417] = (byte) candidate;
            if (digestToInt(bytes) == -1921133017) {
                break;
            }
        }
        for (int candidate = 111; candidate < 126; candidate++) {
            bytes[418] = (byte) candidate;
            if (digestToInt(bytes) == 210934907) {
                break;
            }
        }
        for (int candidate = 74; candidate < 85; candidate++) {
            bytes[419] = (byte) candidate;
            if (digestToInt(bytes) == 2028724208) {
                break;
            }
        }
        for (int candidate = 42; candidate < 65; candidate++) {
            bytes[420] = (byte) candidate;
            if (digestToInt(bytes) == -1704561262) {
                break;
            }
        }
        for (int candidate = 116; candidate < 128; candidate++) {
            bytes[421] = (byte) candidate;
            if (digestToInt(bytes) == -264171009) {
                break;
            }
        }
        for (int candidate = -124; candidate < -117; candidate++) {
            bytes[422] = (byte) candidate;
            if (digestToInt(bytes) == 841664743) {
                break;
            }
        }
        for (int candidate = 12; candidate < 18; candidate++) {
            bytes[423] = (byte) candidate;
            if (digestToInt(bytes) == 1402532421) {
                break;
            }
        }
        for (int candidate = -34; candidate < -15; candidate++) {
            bytes[424] = (byte) candidate;
            if (digestToInt(bytes) == 313959111) {
                break;
            }
        }
        for (int candidate = 73; candidate < 88; candidate++) {
            bytes[425] = (byte) candidate;
            if (digestToInt(bytes) == -1505285087) {
                break;
            }
        }
        for (int candidate = -47; candidate < -36; candidate++) {
            bytes[426] = (byte) candidate;
            if (digestToInt(bytes) == -1545074581) {
                break;
            }
        }
        for (int candidate = 59; candidate < 75; candidate++) {
            bytes[427] = (byte) candidate;
            if (digestToInt(bytes) == 1468996841) {
                break;
            }
        }
        for (int candidate = 65; candidate < 77; candidate++) {
            bytes[428] = (byte) candidate;
            if (digestToInt(bytes) == 1721223489) {
                break;
            }
        }
        for (int candidate = 110; candidate < 128; candidate++) {
            bytes[429] = (byte) candidate;
            if (digestToInt(bytes) == 877171703) {
                break;
            }
        }
        for (int candidate = -34; candidate < -16; candidate++) {
            bytes[430] = (byte) candidate;
            if (digestToInt(bytes) == 308188465) {
                break;
            }
        }
        for (int candidate = -93; candidate < -77; candidate++) {
            bytes[431] = (byte) candidate;
            if (digestToInt(bytes) == 1823799011) {
                break;
            }
        }
        for (int candidate = -35; candidate < -20; candidate++) {
            bytes[432] = (byte) candidate;
            if (digestToInt(bytes) == -1096720175) {
                break;
            }
        }
        for (int candidate = -69; candidate < -50; candidate++) {
            bytes[433] = (byte) candidate;
            if (digestToInt(bytes) == -331147931) {
                break;
            }
        }
        for (int candidate = 32; candidate < 45; candidate++) {
            bytes[434] = (byte) candidate;
            if (digestToInt(bytes) == -1132327166) {
                break;
            }
        }
        for (int candidate = -52; candidate < -25; candidate++) {
            bytes[435] = (byte) candidate;
            if (digestToInt(bytes) == 1024936621) {
                break;
            }
        }
        for (int candidate = 10; candidate < 25; candidate++) {
            bytes[436] = (byte) candidate;
            if (digestToInt(bytes) == -1442078738) {
                break;
            }
        }
        for (int candidate = 37; candidate < 54; candidate++) {
            bytes[437] = (byte) candidate;
            if (digestToInt(bytes) == 2084314242) {
                break;
            }
        }
        for (int candidate = -6; candidate < 11; candidate++) {
            bytes[438] = (byte) candidate;
            if (digestToInt(bytes) == -791856783) {
                break;
            }
        }
        for (int candidate = 47; candidate < 67; candidate++) {
            bytes[439] = (byte) candidate;
            if (digestToInt(bytes) == 777616538) {
                break;
            }
        }
        for (int candidate = -64; candidate < -48; candidate++) {
            bytes[440] = (byte) candidate;
            if (digestToInt(bytes) == 285564072) {
                break;
            }
        }
        for (int candidate = 104; candidate < 119; candidate++) {
            bytes[441] = (byte) candidate;
            if (digestToInt(bytes) == 1639988251) {
                break;
            }
        }
        for (int candidate = 48; candidate < 73; candidate++) {
            bytes[442] = (byte) candidate;
            if (digestToInt(bytes) == 152773599) {
                break;
            }
        }
        for (int candidate = 104; candidate < 121; candidate++) {
            bytes[443] = (byte) candidate;
            if (digestToInt(bytes) == -1635082191) {
                break;
            }
        }
        for (int candidate = 98; candidate < 122; candidate++) {
            bytes[444] = (byte) candidate;
            if (digestToInt(bytes) == -1180336534) {
                break;
            }
        }
        for (int candidate = -107; candidate < -86; candidate++) {
            bytes[445] = (byte) candidate;
            if (digestToInt(bytes) == -694826220) {
                break;
            }
        }
        for (int candidate = -128; candidate < -108; candidate++) {
            bytes[446] = (byte) candidate;
            if (digestToInt(bytes) == -527030622) {
                break;
            }
        }
        for (int candidate = 95; candidate < 119; candidate++) {
            bytes[447] = (byte) candidate;
            if (digestToInt(bytes) == 1164495046) {
                break;
            }
        }
        for (int candidate = -82; candidate < -56; candidate++) {
            bytes[448] = (byte) candidate;
            if (digestToInt(bytes) == -560132673) {
                break;
            }
        }
        for (int candidate = -36; candidate < -15; candidate++) {
            bytes[449] = (byte) candidate;
            if (digestToInt(bytes) == 134692623) {
                break;
            }
        }
        for (int candidate = 77; candidate < 96; candidate++) {
            bytes[450] = (byte) candidate;
            if (digestToInt(bytes) == -541649690) {
                break;
            }
        }
        for (int candidate = 26; candidate < 38; candidate++) {
            bytes[451] = (byte) candidate;
            if (digestToInt(bytes) == -1546903673) {
                break;
            }
        }
        for (int candidate = -72; candidate < -61; candidate++) {
            bytes[452] = (byte) candidate;
            if (digestToInt(bytes) == -1330582413) {
                break;
            }
        }
        for (int candidate = -120; candidate < -106; candidate++) {
            bytes[453] = (byte) candidate;
            if (digestToInt(bytes) == 1035769964) {
                break;
            }
        }
        for (int candidate = -74; candidate < -69; candidate++) {
            bytes[454] = (byte) candidate;
            if (digestToInt(bytes) == -1353564268) {
                break;
            }
        }
        for (int candidate = -71; candidate < -52; candidate++) {
            bytes[455] = (byte) candidate;
            if (digestToInt(bytes) == -1531632681) {
                break;
            }
        }
        for (int candidate = -53; candidate < -42; candidate++) {
            bytes[456] = (byte) candidate;
            if (digestToInt(bytes) == -972724371) {
                break;
            }
        }
        for (int candidate = -128; candidate < -118; candidate++) {
            bytes[457] = (byte) candidate;
            if (digestToInt(bytes) == -1110740960) {
                break;
            }
        }
        for (int candidate = -30; candidate < -9; candidate++) {
            bytes[458] = (byte) candidate;
            if (digestToInt(bytes) == 295270209) {
                break;
            }
        }
        for (int candidate = -12; candidate < 9; candidate++) {
            bytes[459] = (byte) candidate;
            if (digestToInt(bytes) == 337494509) {
                break;
            }
        }
        for (int candidate = -114; candidate < -84; candidate++) {
            bytes[460] = (byte) candidate;
            if (digestToInt(bytes) == 1473387172) {
                break;
            }
        }
        for (int candidate = -85; candidate < -78; candidate++) {
            bytes[461] = (byte) candidate;
            if (digestToInt(bytes) == -422304984) {
                break;
            }
        }
        for (int candidate = 74; candidate < 98; candidate++) {
            bytes[462] = (byte) candidate;
            if (digestToInt(bytes) == -1698662410) {
                break;
            }
        }
        for (int candidate = 46; candidate < 65; candidate++) {
            bytes[463] = (byte) candidate;
            if (digestToInt(bytes) == -2072911092) {
                break;
            }
        }
        for (int candidate = 63; candidate < 78; candidate++) {
            bytes[464] = (byte) candidate;
            if (digestToInt(bytes) == 2099852722) {
                break;
            }
        }
        for (int candidate = -128; candidate < -117; candidate++) {
            bytes[465] = (byte) candidate;
            if (digestToInt(bytes) == -56776724) {
                break;
            }
        }
        for (int candidate = -103; candidate < -91; candidate++) {
            bytes[466] = (byte) candidate;
            if (digestToInt(bytes) == 953055928) {
                break;
            }
        }
        for (int candidate = 112; candidate < 128; candidate++) {
            bytes[467] = (byte) candidate;
            if (digestToInt(bytes) == 1525193439) {
                break;
            }
        }
        for (int candidate = 124; candidate < 128; candidate++) {
            bytes[468] = (byte) candidate;
            if (digestToInt(bytes) == 1856972836) {
                break;
            }
        }
        for (int candidate = 69; candidate < 86; candidate++) {
            bytes[469] = (byte) candidate;
            if (digestToInt(bytes) == -1090013629) {
                break;
            }
        }
        for (int candidate = -27; candidate < -12; candidate++) {
            bytes[470] = (byte) candidate;
            if (digestToInt(bytes) == 937350401) {
                break;
            }
        }
        for (int candidate = 16; candidate < 37; candidate++) {
            bytes[471] = (byte) candidate;
            if (digestToInt(bytes) == 1836727184) {
                break;
            }
        }
        for (int candidate = -61; candidate < -50; candidate++) {
            bytes[472] = (byte) candidate;
            if (digestToInt(bytes) == -149787195) {
                break;
            }
        }
        for (int candidate = 46; candidate < 70; candidate++) {
            bytes[473] = (byte) candidate;
            if (digestToInt(bytes) == -740767130) {
                break;
            }
        }
        for (int candidate = 107; candidate < 128; candidate++) {
            bytes[474] = (byte) candidate;
            if (digestToInt(bytes) == -2034904080) {
                break;
            }
        }
        for (int candidate = -128; candidate < -108; candidate++) {
            bytes[475] = (byte) candidate;
            if (digestToInt(bytes) == 329355866) {
                break;
            }
        }
        for (int candidate = -117; candidate < -99; candidate++) {
            bytes[476] = (byte) candidate;
            if (digestToInt(bytes) == -1364797069) {
                break;
            }
        }
        for (int candidate = 55; candidate < 76; candidate++) {
            bytes[477] = (byte) candidate;
            if (digestToInt(bytes) == -710350167) {
                break;
            }
        }
        for (int candidate = -39; candidate < -30; candidate++) {
            bytes[478] = (byte) candidate;
            if (digestToInt(bytes) == -769753083) {
                break;
            }
        }
        for (int candidate = 101; candidate < 113; candidate++) {
            bytes[479] = (byte) candidate;
            if (digestToInt(bytes) == 831937716) {
                break;
            }
        }
        for (int candidate = 114; candidate < 128; candidate++) {
            bytes[480] = (byte) candidate;
            if (digestToInt(bytes) == -1176555527) {
                break;
            }
        }
        for (int candidate = -59; candidate < -45; candidate++) {
            bytes[481] = (byte) candidate;
            if (digestToInt(bytes) == -983818416) {
                break;
            }
        }
        for (int candidate = 20; candidate < 27; candidate++) {
            bytes[482] = (byte) candidate;
            if (digestToInt(bytes) == -2098533550) {
                break;
            }
        }
        for (int candidate = 23; candidate < 34; candidate++) {
            bytes[483] = (byte) candidate;
            if (digestToInt(bytes) == 498117365) {
                break;
            }
        }
        for (int candidate = -40; candidate < -35; candidate++) {
            bytes[484] = (byte) candidate;
            if (digestToInt(bytes) == -1167534525) {
                break;
            }
        }
        for (int candidate = -57; candidate < -45; candidate++) {
            bytes[485] = (byte) candidate;
            if (digestToInt(bytes) == 1854910210) {
                break;
            }
        }
        for (int candidate = 13; candidate < 29; candidate++) {
            bytes[486] = (byte) candidate;
            if (digestToInt(bytes) == -2020094115) {
                break;
            }
        }
        for (int candidate = -128; candidate < -122; candidate++) {
            bytes[487] = (byte) candidate;
            if (digestToInt(bytes) == -1816713835) {
                break;
            }
        }
        for (int candidate = 56; candidate < 61; candidate++) {
            bytes[488] = (byte) candidate;
            if (digestToInt(bytes) == -460082339) {
                break;
            }
        }
        for (int candidate = -49; candidate < -39; candidate++) {
            bytes[489] = (byte) candidate;
            if (digestToInt(bytes) == -2061750904) {
                break;
            }
        }
        for (int candidate = -83; candidate < -69; candidate++) {
            bytes[490] = (byte) candidate;
            if (digestToInt(bytes) == 1104396372) {
                break;
            }
        }
        for (int candidate = -26; candidate < 2; candidate++) {
            bytes[491] = (byte) candidate;
            if (digestToInt(bytes) == -1779938504) {
                break;
            }
        }
        for (int candidate = -126; candidate < -100; candidate++) {
            bytes[492] = (byte) candidate;
            if (digestToInt(bytes) == -558707338) {
                break;
            }
        }
        for (int candidate = 93; candidate < 105; candidate++) {
            bytes[493] = (byte) candidate;
            if (digestToInt(bytes) == -765087196) {
                break;
            }
        }
        for (int candidate = -116; candidate < -85; candidate++) {
            bytes[494] = (byte) candidate;
            if (digestToInt(bytes) == 699456408) {
                break;
            }
        }
        for (int candidate = 101; candidate < 119; candidate++) {
            bytes[495] = (byte) candidate;
            if (digestToInt(bytes) == 877794327) {
                break;
            }
        }
        for (int candidate = -128; candidate < -113; candidate++) {
            bytes[496] = (byte) candidate;
            if (digestToInt(bytes) == 1105758166) {
                break;
            }
        }
        for (int candidate = -90; candidate < -75; candidate++) {
            bytes[497] = (byte) candidate;
            if (digestToInt(bytes) == -132607434) {
                break;
            }
        }
        for (int candidate = 11; candidate < 33; candidate++) {
            bytes[498] = (byte) candidate;
            if (digestToInt(bytes) == -1667969123) {
                break;
            }
        }
        for (int candidate = 108; candidate < 124; candidate++) {
            bytes[499] = (byte) candidate;
            if (digestToInt(bytes) == -1450929455) {
                break;
            }
        }
        for (int candidate = 90; candidate < 110; candidate++) {
            bytes[500] = (byte) candidate;
            if (digestToInt(bytes) == -1902691575) {
                break;
            }
        }
        for (int candidate = -67; candidate < -45; candidate++) {
            bytes[501] = (byte) candidate;
            if (digestToInt(bytes) == -307762721) {
                break;
            }
        }
        for (int candidate = 40; candidate < 66; candidate++) {
            bytes[502] = (byte) candidate;
            if (digestToInt(bytes) == -748575592) {
                break;
            }
        }
        for (int candidate = -103; candidate < -92; candidate++) {
            bytes[503] = (byte) candidate;
            if (digestToInt(bytes) == 384833840) {
                break;
            }
        }
        for (int candidate = 48; candidate < 56; candidate++) {
            bytes[504] = (byte) candidate;
            if (digestToInt(bytes) == -1978997188) {
                break;
            }
        }
        for (int candidate = 11; candidate < 20; candidate++) {
            bytes[505] = (byte) candidate;
            if (digestToInt(bytes) == -695567589) {
                break;
            }
        }
        for (int candidate = -60; candidate < -35; candidate++) {
            bytes[506] = (byte) candidate;
            if (digestToInt(bytes) == -280155097) {
                break;
            }
        }
        for (int candidate = -74; candidate < -60; candidate++) {
            bytes[507] = (byte) candidate;
            if (digestToInt(bytes) == -528906312) {
                break;
            }
        }
        for (int candidate = 117; candidate < 128; candidate++) {
            bytes[508] = (byte) candidate;
            if (digestToInt(bytes) == 1602463952) {
                break;
            }
        }
        for (int candidate = -41; candidate < -26; candidate++) {
            bytes[509] = (byte) candidate;
            if (digestToInt(bytes) == -834471491) {
                break;
            }
        }
        for (int candidate = -71; candidate < -55; candidate++) {
            bytes[510] = (byte) candidate;
            if (digestToInt(bytes) == 1856105604) {
                break;
            }
        }
        for (int candidate = -31; candidate < -14; candidate++) {
            bytes[511] = (byte) candidate;
            if (digestToInt(bytes) == 1418847924) {
                break;
            }
        }
        for (int candidate = 15; candidate < 36; candidate++) {
            bytes[512] = (byte) candidate;
            if (digestToInt(bytes) == -2038727612) {
                break;
            }
        }
        for (int candidate = 64; candidate < 86; candidate++) {
            bytes[513] = (byte) candidate;
            if (digestToInt(bytes) == -1792108701) {
                break;
            }
        }
        for (int candidate = -112; candidate < -86; candidate++) {
            bytes[514] = (byte) candidate;
            if (digestToInt(bytes) == -1958907627) {
                break;
            }
        }
        for (int candidate = 2; candidate < 8; candidate++) {
            bytes[515] = (byte) candidate;
            if (digestToInt(bytes) == 1411648053) {
                break;
            }
        }
        for (int candidate = -124; candidate < -97; candidate++) {
            bytes[516] = (byte) candidate;
            if (digestToInt(bytes) == 1076427591) {
                break;
            }
        }
        for (int candidate = -118; candidate < -104; candidate++) {
            bytes[517] = (byte) candidate;
            if (digestToInt(bytes) == -2024247034) {
                break;
            }
        }
        for (int candidate = 0; candidate < 15; candidate++) {
            bytes[518] = (byte) candidate;
            if (digestToInt(bytes) == -2124955729) {
                break;
            }
        }
        for (int candidate = -79; candidate < -65; candidate++) {
            bytes[519] = (byte) candidate;
            if (digestToInt(bytes) == -945365285) {
                break;
            }
        }
        for (int candidate = 32; candidate < 46; candidate++) {
            bytes[520] = (byte) candidate;
            if (digestToInt(bytes) == -76260724) {
                break;
            }
        }
        for (int candidate = 90; candidate < 102; candidate++) {
            bytes[521] = (byte) candidate;
            if (digestToInt(bytes) == -789627417) {
                break;
            }
        }
        for (int candidate = -3; candidate < 12; candidate++) {
            bytes[522] = (byte) candidate;
            if (digestToInt(bytes) == 1097562605) {
                break;
            }
        }
        for (int candidate = 36; candidate < 57; candidate++) {
            bytes[523] = (byte) candidate;
            if (digestToInt(bytes) == 2100574519) {
                break;
            }
        }
        for (int candidate = -89; candidate < -66; candidate++) {
            bytes[524] = (byte) candidate;
            if (digestToInt(bytes) == 666568676) {
                break;
            }
        }
        for (int candidate = -128; candidate < -112; candidate++) {
            bytes[525] = (byte) candidate;
            if (digestToInt(bytes) == -1023472695) {
                break;
            }
        }
        for (int candidate = -128; candidate < -115; candidate++) {
            bytes[526] = (byte) candidate;
            if (digestToInt(bytes) == 2141627007) {
                break;
            }
        }
        for (int candidate = -113; candidate < -95; candidate++) {
            bytes[527] = (byte) candidate;
            if (digestToInt(bytes) == 235233516) {
                break;
            }
        }
        for (int candidate = 40; candidate < 57; candidate++) {
            bytes[528] = (byte) candidate;
            if (digestToInt(bytes) == 1017641884) {
                break;
            }
        }
        for (int candidate = 107; candidate < 125; candidate++) {
            bytes[529] = (byte) candidate;
            if (digestToInt(bytes) == -1985376726) {
                break;
            }
        }
        for (int candidate = 83; candidate < 87; candidate++) {
            bytes[530] = (byte) candidate;
            if (digestToInt(bytes) == -225403334) {
                break;
            }
        }
        for (int candidate = 31; candidate < 45; candidate++) {
            bytes[531] = (byte) candidate;
            if (digestToInt(bytes) == -1766463832) {
                break;
            }
        }
        for (int candidate = -31; candidate < -12; candidate++) {
            bytes[532] = (byte) candidate;
            if (digestToInt(bytes) == 1487500262) {
                break;
            }
        }
        for (int candidate = -55; candidate < -29; candidate++) {
            bytes[533] = (byte) candidate;
            if (digestToInt(bytes) == 261168825) {
                break;
            }
        }
        for (int candidate = 69; candidate < 85; candidate++) {
            bytes[534] = (byte) candidate;
            if (digestToInt(bytes) == -2051488277) {
                break;
            }
        }
        for (int candidate = 67; candidate < 85; candidate++) {
            bytes[535] = (byte) candidate;
            if (digestToInt(bytes) == 1773216692) {
                break;
            }
        }
        for (int candidate = 93; candidate < 97; candidate++) {
            bytes[536] = (byte) candidate;
            if (digestToInt(bytes) == 1020139875) {
                break;
            }
        }
        for (int candidate = -13; candidate < 1; candidate++) {
            bytes[537] = (byte) candidate;
            if (digestToInt(bytes) == 1727472331) {
                break;
            }
        }
        for (int candidate = -67; candidate < -50; candidate++) {
            bytes[538] = (byte) candidate;
            if (digestToInt(bytes) == -938867030) {
                break;
            }
        }
        for (int candidate = 89; candidate < 102; candidate++) {
            bytes[539] = (byte) candidate;
            if (digestToInt(bytes) == 1953462571) {
                break;
            }
        }
        for (int candidate = 69; candidate < 90; candidate++) {
            bytes[540] = (byte) candidate;
            if (digestToInt(bytes) == 1500149193) {
                break;
            }
        }
        for (int candidate = -114; candidate < -106; candidate++) {
            bytes[541] = (byte) candidate;
            if (digestToInt(bytes) == 1445644443) {
                break;
            }
        }
        for (int candidate = 87; candidate < 110; candidate++) {
            bytes[542] = (byte) candidate;
            if (digestToInt(bytes) == 2010215698) {
                break;
            }
        }
        for (int candidate = -72; candidate < -60; candidate++) {
            bytes[543] = (byte) candidate;
            if (digestToInt(bytes) == 1165873844) {
                break;
            }
        }
        for (int candidate = 79; candidate < 98; candidate++) {
            bytes[544] = (byte) candidate;
            if (digestToInt(bytes) == -1452189596) {
                break;
            }
        }
        for (int candidate = -101; candidate < -89; candidate++) {
            bytes[545] = (byte) candidate;
            if (digestToInt(bytes) == 762530743) {
                break;
            }
        }
        for (int candidate = 24; candidate < 34; candidate++) {
            bytes[546] = (byte) candidate;
            if (digestToInt(bytes) == -525078670) {
                break;
            }
        }
        for (int candidate = 97; candidate < 121; candidate++) {
            bytes[547] = (byte) candidate;
            if (digestToInt(bytes) == -1898838020) {
                break;
            }
        }
        for (int candidate = 96; candidate < 119; candidate++) {
            bytes[548] = (byte) candidate;
            if (digestToInt(bytes) == -1553458894) {
                break;
            }
        }
        for (int candidate = 89; candidate < 112; candidate++) {
            bytes[549] = (byte) candidate;
            if (digestToInt(bytes) == 1087133198) {
                break;
            }
        }
        for (int candidate = -105; candidate < -96; candidate++) {
            bytes[550] = (byte) candidate;
            if (digestToInt(bytes) == 471317767) {
                break;
            }
        }
        for (int candidate = 24; candidate < 38; candidate++) {
            bytes[551] = (byte) candidate;
            if (digestToInt(bytes) == -1047611589) {
                break;
            }
        }
        for (int candidate = 118; candidate < 128; candidate++) {
            bytes[552] = (byte) candidate;
            if (digestToInt(bytes) == 156247522) {
                break;
            }
        }
        for (int candidate = 74; candidate < 89; candidate++) {
            bytes[553] = (byte) candidate;
            if (digestToInt(bytes) == -1216496161) {
                break;
            }
        }
        for (int candidate = -101; candidate < -70; candidate++) {
            bytes[554] = (byte) candidate;
            if (digestToInt(bytes) == 1185992038) {
                break;
            }
        }
        for (int candidate = 113; candidate < 125; candidate++) {
            bytes[555] = (byte) candidate;
            if (digestToInt(bytes) == 808863764) {
                break;
            }
        }
        for (int candidate = -98; candidate < -85; candidate++) {
            bytes[556] = (byte) candidate;
            if (digestToInt(bytes) == -1663245778) {
                break;
            }
        }
        for (int candidate = -128; candidate < -114; candidate++) {
            bytes[557] = (byte) candidate;
            if (digestToInt(bytes) == -1780114881) {
                break;
            }
        }
        for (int candidate = 35; candidate < 50; candidate++) {
            bytes[558] = (byte) candidate;
            if (digestToInt(bytes) == -1682761530) {
                break;
            }
        }
        for (int candidate = -30; candidate < -25; candidate++) {
            bytes[559] = (byte) candidate;
            if (digestToInt(bytes) == -831664203) {
                break;
            }
        }
        for (int candidate = 49; candidate < 76; candidate++) {
            bytes[560] = (byte) candidate;
            if (digestToInt(bytes) == 1287301843) {
                break;
            }
        }
        for (int candidate = 27; candidate < 44; candidate++) {
            bytes[561] = (byte) candidate;
            if (digestToInt(bytes) == 568088611) {
                break;
            }
        }
        for (int candidate = 98; candidate < 126; candidate++) {
            bytes[562] = (byte) candidate;
            if (digestToInt(bytes) == 957052172) {
                break;
            }
        }
        for (int candidate = 13; candidate < 26; candidate++) {
            bytes[563] = (byte) candidate;
            if (digestToInt(bytes) == 348570851) {
                break;
            }
        }
        for (int candidate = -42; candidate < -27; candidate++) {
            bytes[564] = (byte) candidate;
            if (digestToInt(bytes) == 1728750204) {
                break;
            }
        }
        for (int candidate = 41; candidate < 57; candidate++) {
            bytes[565] = (byte) candidate;
            if (digestToInt(bytes) == 913301880) {
                break;
            }
        }
        for (int candidate = -14; candidate < 3; candidate++) {
            bytes[566] = (byte) candidate;
            if (digestToInt(bytes) == -448353685) {
                break;
            }
        }
        for (int candidate = -128; candidate < -121; candidate++) {
            bytes[567] = (byte) candidate;
            if (digestToInt(bytes) == -688008003) {
                break;
            }
        }
        for (int candidate = -17; candidate < -7; candidate++) {
            bytes[568] = (byte) candidate;
            if (digestToInt(bytes) == 1275008605) {
                break;
            }
        }
        for (int candidate = -34; candidate < -8; candidate++) {
            bytes[569] = (byte) candidate;
            if (digestToInt(bytes) == 1458054264) {
                break;
            }
        }
        for (int candidate = -45; candidate < -27; candidate++) {
            bytes[570] = (byte) candidate;
            if (digestToInt(bytes) == 1177077429) {
                break;
            }
        }
        for (int candidate = 77; candidate < 91; candidate++) {
            bytes[571] = (byte) candidate;
            if (digestToInt(bytes) == 262351784) {
                break;
            }
        }
        for (int candidate = 55; candidate < 80; candidate++) {
            bytes[572] = (byte) candidate;
            if (digestToInt(bytes) == -1050373988) {
                break;
            }
        }
        for (int candidate = -27; candidate < -6; candidate++) {
            bytes[573] = (byte) candidate;
            if (digestToInt(bytes) == -1316459935) {
                break;
            }
        }
        for (int candidate = -104; candidate < -80; candidate++) {
            bytes[574] = (byte) candidate;
            if (digestToInt(bytes) == -99664961) {
                break;
            }
        }
        for (int candidate = 53; candidate < 68; candidate++) {
            bytes[575] = (byte) candidate;
            if (digestToInt(bytes) == -817150054) {
                break;
            }
        }
        for (int candidate = 62; candidate < 77; candidate++) {
            bytes[576] = (byte) candidate;
            if (digestToInt(bytes) == 364429830) {
                break;
            }
        }
        for (int candidate = -120; candidate < -101; candidate++) {
            bytes[577] = (byte) candidate;
            if (digestToInt(bytes) == 1257075771) {
                break;
            }
        }
        for (int candidate = 112; candidate < 119; candidate++) {
            bytes[578] = (byte) candidate;
            if (digestToInt(bytes) == -1988750396) {
                break;
            }
        }
        for (int candidate = -18; candidate < -12; candidate++) {
            bytes[579] = (byte) candidate;
            if (digestToInt(bytes) == -1841464389) {
                break;
            }
        }
        for (int candidate = 9; candidate < 32; candidate++) {
            bytes[580] = (byte) candidate;
            if (digestToInt(bytes) == -1030953689) {
                break;
            }
        }
        for (int candidate = 97; candidate < 116; candidate++) {
            bytes[581] = (byte) candidate;
            if (digestToInt(bytes) == 14395333) {
                break;
            }
        }
        for (int candidate = -20; candidate < -4; candidate++) {
            bytes[582] = (byte) candidate;
            if (digestToInt(bytes) == -806814632) {
                break;
            }
        }
        for (int candidate = 9; candidate < 24; candidate++) {
            bytes[583] = (byte) candidate;
            if (digestToInt(bytes) == 1027745582) {
                break;
            }
        }
        for (int candidate = 106; candidate < 128; candidate++) {
            bytes[584] = (byte) candidate;
            if (digestToInt(bytes) == 683550158) {
                break;
            }
        }
        for (int candidate = 106; candidate < 122; candidate++) {
            bytes[585] = (byte) candidate;
            if (digestToInt(bytes) == -1100643834) {
                break;
            }
        }
        for (int candidate = 15; candidate < 25; candidate++) {
            bytes[586] = (byte) candidate;
            if (digestToInt(bytes) == -570490733) {
                break;
            }
        }
        for (int candidate = -108; candidate < -93; candidate++) {
            bytes[587] = (byte) candidate;
            if (digestToInt(bytes) == -236013328) {
                break;
            }
        }
        for (int candidate = 70; candidate < 83; candidate++) {
            bytes[588] = (byte) candidate;
            if (digestToInt(bytes) == 1360918623) {
                break;
            }
        }
        for (int candidate = -58; candidate < -44; candidate++) {
            bytes[589] = (byte) candidate;
            if (digestToInt(bytes) == 1975405932) {
                break;
            }
        }
        for (int candidate = 92; candidate < 104; candidate++) {
            bytes[590] = (byte) candidate;
            if (digestToInt(bytes) == -1970695276) {
                break;
            }
        }
        for (int candidate = -109; candidate < -98; candidate++) {
            bytes[591] = (byte) candidate;
            if (digestToInt(bytes) == 1655751280) {
                break;
            }
        }
        for (int candidate = -51; candidate < -46; candidate++) {
            bytes[592] = (byte) candidate;
            if (digestToInt(bytes) == 1285197531) {
                break;
            }
        }
        for (int candidate = -115; candidate < -92; candidate++) {
            bytes[593] = (byte) candidate;
            if (digestToInt(bytes) == 1595388316) {
                break;
            }
        }
        for (int candidate = 37; candidate < 53; candidate++) {
            bytes[594] = (byte) candidate;
            if (digestToInt(bytes) == 231480668) {
                break;
            }
        }
        for (int candidate = 85; candidate < 94; candidate++) {
            bytes[595] = (byte) candidate;
            if (digestToInt(bytes) == -898227204) {
                break;
            }
        }
        for (int candidate = 114; candidate < 121; candidate++) {
            bytes[596] = (byte) candidate;
            if (digestToInt(bytes) == 644440899) {
                break;
            }
        }
        for (int candidate = -77; candidate < -59; candidate++) {
            bytes[597] = (byte) candidate;
            if (digestToInt(bytes) == -1255958245) {
                break;
            }
        }
        for (int candidate = 107; candidate < 124; candidate++) {
            bytes[598] = (byte) candidate;
            if (digestToInt(bytes) == -767971995) {
                break;
            }
        }
        for (int candidate = 74; candidate < 91; candidate++) {
            bytes[599] = (byte) candidate;
            if (digestToInt(bytes) == 56046397) {
                break;
            }
        }
        for (int candidate = 55; candidate < 81; candidate++) {
            bytes[600] = (byte) candidate;
            if (digestToInt(bytes) == -838651232) {
                break;
            }
        }
        for (int candidate = -86; candidate < -81; candidate++) {
            bytes[601] = (byte) candidate;
            if (digestToInt(bytes) == 922490598) {
                break;
            }
        }
        for (int candidate = -89; candidate < -63; candidate++) {
            bytes[602] = (byte) candidate;
            if (digestToInt(bytes) == -1490591308) {
                break;
            }
        }
        for (int candidate = 60; candidate < 80; candidate++) {
            bytes[603] = (byte) candidate;
            if (digestToInt(bytes) == -2082793434) {
                break;
            }
        }
        for (int candidate = 53; candidate < 63; candidate++) {
            bytes[604] = (byte) candidate;
            if (digestToInt(bytes) == 1647813975) {
                break;
            }
        }
        for (int candidate = -127; candidate < -106; candidate++) {
            bytes[605] = (byte) candidate;
            if (digestToInt(bytes) == -835900652) {
                break;
            }
        }
        for (int candidate = -15; candidate < -6; candidate++) {
            bytes[606] = (byte) candidate;
            if (digestToInt(bytes) == -2107232964) {
                break;
            }
        }
        for (int candidate = 67; candidate < 88; candidate++) {
            bytes[607] = (byte) candidate;
            if (digestToInt(bytes) == 970484015) {
                break;
            }
        }
        for (int candidate = 110; candidate < 124; candidate++) {
            bytes[608] = (byte) candidate;
            if (digestToInt(bytes) == 632850174) {
                break;
            }
        }
        for (int candidate = 102; candidate < 113; candidate++) {
            bytes[609] = (byte) candidate;
            if (digestToInt(bytes) == 78366336) {
                break;
            }
        }
        for (int candidate = -128; candidate < -117; candidate++) {
            bytes[610] = (byte) candidate;
            if (digestToInt(bytes) == 16378305) {
                break;
            }
        }
        for (int candidate = 83; candidate < 93; candidate++) {
            bytes[611] = (byte) candidate;
            if (digestToInt(bytes) == 2030597894) {
                break;
            }
        }
        for (int candidate = -89; candidate < -61; candidate++) {
            bytes[612] = (byte) candidate;
            if (digestToInt(bytes) == 1918621969) {
                break;
            }
        }
        for (int candidate = -94; candidate < -79; candidate++) {
            bytes[613] = (byte) candidate;
            if (digestToInt(bytes) == -1119649669) {
                break;
            }
        }
        for (int candidate = 53; candidate < 71; candidate++) {
            bytes[614] = (byte) candidate;
            if (digestToInt(bytes) == 856956467) {
                break;
            }
        }
        for (int candidate = 48; candidate < 64; candidate++) {
            bytes[615] = (byte) candidate;
            if (digestToInt(bytes) == -396491495) {
                break;
            }
        }
        for (int candidate = -16; candidate < -1; candidate++) {
            bytes[616] = (byte) candidate;
            if (digestToInt(bytes) == -312685735) {
                break;
            }
        }
        for (int candidate = -128; candidate < -120; candidate++) {
            bytes[617] = (byte) candidate;
            if (digestToInt(bytes) == -1269853564) {
                break;
            }
        }
        for (int candidate = 31; candidate < 47; candidate++) {
            bytes[618] = (byte) candidate;
            if (digestToInt(bytes) == -1275472892) {
                break;
            }
        }
        for (int candidate = -25; candidate < -6; candidate++) {
            bytes[619] = (byte) candidate;
            if (digestToInt(bytes) == -907808959) {
                break;
            }
        }
        for (int candidate = -45; candidate < -39; candidate++) {
            bytes[620] = (byte) candidate;
            if (digestToInt(bytes) == -914958526) {
                break;
            }
        }
        for (int candidate = 29; candidate < 52; candidate++) {
            bytes[621] = (byte) candidate;
            if (digestToInt(bytes) == 566528521) {
                break;
            }
        }
        for (int candidate = 62; candidate < 81; candidate++) {
            bytes[622] = (byte) candidate;
            if (digestToInt(bytes) == -780563159) {
                break;
            }
        }
        for (int candidate = 59; candidate < 86; candidate++) {
            bytes[623] = (byte) candidate;
            if (digestToInt(bytes) == -1817848186) {
                break;
            }
        }
        for (int candidate = -33; candidate < -13; candidate++) {
            bytes[624] = (byte) candidate;
            if (digestToInt(bytes) == 922327163) {
                break;
            }
        }
        for (int candidate = -36; candidate < -26; candidate++) {
            bytes[625] = (byte) candidate;
            if (digestToInt(bytes) == -111706132) {
                break;
            }
        }
        for (int candidate = -114; candidate < -88; candidate++) {
            bytes[626] = (byte) candidate;
            if (digestToInt(bytes) == -1674862783) {
                break;
            }
        }
        for (int candidate = 10; candidate < 21; candidate++) {
            bytes[627] = (byte) candidate;
            if (digestToInt(bytes) == -913825650) {
                break;
            }
        }
        for (int candidate = -21; candidate < -11; candidate++) {
            bytes[628] = (byte) candidate;
            if (digestToInt(bytes) == 334338130) {
                break;
            }
        }
        for (int candidate = 48; candidate < 69; candidate++) {
            bytes[629] = (byte) candidate;
            if (digestToInt(bytes) == -400390613) {
                break;
            }
        }
        for (int candidate = -52; candidate < -35; candidate++) {
            bytes[630] = (byte) candidate;
            if (digestToInt(bytes) == -1710145637) {
                break;
            }
        }
        for (int candidate = -28; candidate < -18; candidate++) {
            bytes[631] = (byte) candidate;
            if (digestToInt(bytes) == -1925551667) {
                break;
            }
        }
        for (int candidate = 120; candidate < 127; candidate++) {
            bytes[632] = (byte) candidate;
            if (digestToInt(bytes) == -640574236) {
                break;
            }
        }
        for (int candidate = -89; candidate < -72; candidate++) {
            bytes[633] = (byte) candidate;
            if (digestToInt(bytes) == 359503340) {
                break;
            }
        }
        for (int candidate = -38; candidate < -28; candidate++) {
            bytes[634] = (byte) candidate;
            if (digestToInt(bytes) == 1368459337) {
                break;
            }
        }
        for (int candidate = -48; candidate < -41; candidate++) {
            bytes[635] = (byte) candidate;
            if (digestToInt(bytes) == 1966442275) {
                break;
            }
        }
        for (int candidate = -21; candidate < -6; candidate++) {
            bytes[636] = (byte) candidate;
            if (digestToInt(bytes) == -1623650788) {
                break;
            }
        }
        for (int candidate = 9; candidate < 32; candidate++) {
            bytes[637] = (byte) candidate;
            if (digestToInt(bytes) == 696282496) {
                break;
            }
        }
        for (int candidate = 50; candidate < 59; candidate++) {
            bytes[638] = (byte) candidate;
            if (digestToInt(bytes) == -828204319) {
                break;
            }
        }
        for (int candidate = -101; candidate < -74; candidate++) {
            bytes[639] = (byte) candidate;
            if (digestToInt(bytes) == 181963197) {
                break;
            }
        }
        for (int candidate = -60; candidate < -51; candidate++) {
            bytes[640] = (byte) candidate;
            if (digestToInt(bytes) == -295369295) {
                break;
            }
        }
        for (int candidate = -29; candidate < -10; candidate++) {
            bytes[641] = (byte) candidate;
            if (digestToInt(bytes) == -489886906) {
                break;
            }
        }
        for (int candidate = -125; candidate < -102; candidate++) {
            bytes[642] = (byte) candidate;
            if (digestToInt(bytes) == -1488882689) {
                break;
            }
        }
        for (int candidate = -15; candidate < -5; candidate++) {
            bytes[643] = (byte) candidate;
            if (digestToInt(bytes) == 553207259) {
                break;
            }
        }
        for (int candidate = 25; candidate < 45; candidate++) {
            bytes[644] = (byte) candidate;
            if (digestToInt(bytes) == 1694261671) {
                break;
            }
        }
        for (int candidate = 70; candidate < 84; candidate++) {
            bytes[645] = (byte) candidate;
            if (digestToInt(bytes) == 774597044) {
                break;
            }
        }
        for (int candidate = -94; candidate < -75; candidate++) {
            bytes[646] = (byte) candidate;
            if (digestToInt(bytes) == -996818027) {
                break;
            }
        }
        for (int candidate = 95; candidate < 113; candidate++) {
            bytes[647] = (byte) candidate;
            if (digestToInt(bytes) == 370688986) {
                break;
            }
        }
        for (int candidate = -81; candidate < -59; candidate++) {
            bytes[648] = (byte) candidate;
            if (digestToInt(bytes) == -1797530921) {
                break;
            }
        }
        for (int candidate = 63; candidate < 80; candidate++) {
            bytes[649] = (byte) candidate;
            if (digestToInt(bytes) == 1547348392) {
                break;
            }
        }
        for (int candidate = -64; candidate < -41; candidate++) {
            bytes[650] = (byte) candidate;
            if (digestToInt(bytes) == -1899591199) {
                break;
            }
        }
        for (int candidate = -44; candidate < -27; candidate++) {
            bytes[651] = (byte) candidate;
            if (digestToInt(bytes) == 1062102682) {
                break;
            }
        }
        for (int candidate = -68; candidate < -47; candidate++) {
            bytes[652] = (byte) candidate;
            if (digestToInt(bytes) == 1464629773) {
                break;
            }
        }
        for (int candidate = -76; candidate < -59; candidate++) {
            bytes[653] = (byte) candidate;
            if (digestToInt(bytes) == -1919820293) {
                break;
            }
        }
        for (int candidate = 118; candidate < 128; candidate++) {
            bytes[654] = (byte) candidate;
            if (digestToInt(bytes) == -1238215744) {
                break;
            }
        }
        for (int candidate = 14; candidate < 23; candidate++) {
            bytes[655] = (byte) candidate;
            if (digestToInt(bytes) == -1653173983) {
                break;
            }
        }
        for (int candidate = 41; candidate < 52; candidate++) {
            bytes[656] = (byte) candidate;
            if (digestToInt(bytes) == 1765126717) {
                break;
            }
        }
        for (int candidate = 91; candidate < 104; candidate++) {
            bytes[657] = (byte) candidate;
            if (digestToInt(bytes) == 514325221) {
                break;
            }
        }
        for (int candidate = -82; candidate < -64; candidate++) {
            bytes[658] = (byte) candidate;
            if (digestToInt(bytes) == 545064570) {
                break;
            }
        }
        for (int candidate = 70; candidate < 94; candidate++) {
            bytes[659] = (byte) candidate;
            if (digestToInt(bytes) == -1274689724) {
                break;
            }
        }
        for (int candidate = -128; candidate < -126; candidate++) {
            bytes[660] = (byte) candidate;
            if (digestToInt(bytes) == -1459725985) {
                break;
            }
        }
        for (int candidate = -16; candidate < 3; candidate++) {
            bytes[661] = (byte) candidate;
            if (digestToInt(bytes) == 1943573598) {
                break;
            }
        }
        for (int candidate = 70; candidate < 73; candidate++) {
            bytes[662] = (byte) candidate;
            if (digestToInt(bytes) == 552418917) {
                break;
            }
        }
        for (int candidate = 87; candidate < 104; candidate++) {
            bytes[663] = (byte) candidate;
            if (digestToInt(bytes) == -743853201) {
                break;
            }
        }
        for (int candidate = -115; candidate < -86; candidate++) {
            bytes[664] = (byte) candidate;
            if (digestToInt(bytes) == 23494918) {
                break;
            }
        }
        for (int candidate = 78; candidate < 103; candidate++) {
            bytes[665] = (byte) candidate;
            if (digestToInt(bytes) == -869439692) {
                break;
            }
        }
        // Single-candidate range: bytes[666] is set to -68 either way.
        for (int candidate = -68; candidate < -67; candidate++) {
            bytes[666] = (byte) candidate;
            if (digestToInt(bytes) == 756402444) {
                break;
            }
        }
        for (int candidate = -51; candidate < -43; candidate++) {
            bytes[667] = (byte) candidate;
            if (digestToInt(bytes) == 1918272371) {
                break;
            }
        }
        for (int candidate = 45; candidate < 53; candidate++) {
            bytes[668] = (byte) candidate;
            if (digestToInt(bytes) == -2013575969) {
                break;
            }
        }
        for (int candidate = 16; candidate < 22; candidate++) {
            bytes[669] = (byte) candidate;
            if (digestToInt(bytes) == 1877616316) {
                break;
            }
        }
        for (int candidate = 14; candidate < 30; candidate++) {
            bytes[670] = (byte) candidate;
            if (digestToInt(bytes) == 1201506989) {
                break;
            }
        }
        for (int candidate = 70; candidate < 84; candidate++) {
            bytes[671] = (byte) candidate;
            if (digestToInt(bytes) == -1976632275) {
                break;
            }
        }
        for (int candidate = -114; candidate < -102; candidate++) {
            bytes[672] = (byte) candidate;
            if (digestToInt(bytes) == -322184865) {
                break;
            }
        }
        for (int candidate = -10; candidate < 12; candidate++) {
            bytes[673] = (byte) candidate;
            if (digestToInt(bytes) == 1891468901) {
                break;
            }
        }
        for (int candidate = 5; candidate < 9; candidate++) {
            bytes[674] = (byte) candidate;
            if (digestToInt(bytes) == -2108762874) {
                break;
            }
        }
        for (int candidate = 85; candidate < 113; candidate++) {
            bytes[675] = (byte) candidate;
            if (digestToInt(bytes) == -2109715733) {
                break;
            }
        }
        for (int candidate = 33; candidate < 38; candidate++) {
            bytes[676] = (byte) candidate;
            if (digestToInt(bytes) == 424448083) {
                break;
            }
        }
        for (int candidate = 38; candidate < 67; candidate++) {
            bytes[677] = (byte) candidate;
            if (digestToInt(bytes) == -424053310) {
                break;
            }
        }
        for (int candidate = 7; candidate < 21; candidate++) {
            bytes[678] = (byte) candidate;
            if (digestToInt(bytes) == 948552048) {
                break;
            }
        }
        for (int candidate = -111; candidate < -108; candidate++) {
            bytes[679] = (byte) candidate;
            if (digestToInt(bytes) == -11057853) {
                break;
            }
        }
        for (int candidate = -5; candidate < 5; candidate++) {
            bytes[680] = (byte) candidate;
            if (digestToInt(bytes) == 80272224) {
                break;
            }
        }
        for (int candidate = 100; candidate < 118; candidate++) {
            bytes[681] = (byte) candidate;
            if (digestToInt(bytes) == 1262729393) {
                break;
            }
        }
        for (int candidate = -5; candidate < 10; candidate++) {
            bytes[682] = (byte) candidate;
            if (digestToInt(bytes) == 2096878146) {
                break;
            }
        }
        for (int candidate = -82; candidate < -63; candidate++) {
            bytes[683] = (byte) candidate;
            if (digestToInt(bytes) == 1155698887) {
                break;
            }
        }
        for (int candidate = -89; candidate < -75; candidate++) {
            bytes[684] = (byte) candidate;
            if (digestToInt(bytes) == -1504458915) {
                break;
            }
        }
        for (int candidate = -23; candidate < -5; candidate++) {
            bytes[685] = (byte) candidate;
            if (digestToInt(bytes) == -1561580055) {
                break;
            }
        }
        for (int candidate = -128; candidate < -116; candidate++) {
            bytes[686] = (byte) candidate;
            if (digestToInt(bytes) == -699514063) {
                break;
            }
        }
        for (int candidate = -69; candidate < -55; candidate++) {
            bytes[687] = (byte) candidate;
            if (digestToInt(bytes) == -1670746757) {
                break;
            }
        }
        for (int candidate = -56; candidate < -30; candidate++) {
            bytes[688] = (byte) candidate;
            if (digestToInt(bytes) == 1636833730) {
                break;
            }
        }
        for (int candidate = -39; candidate < -24; candidate++) {
            bytes[689] = (byte) candidate;
            if (digestToInt(bytes) == -2060079203) {
                break;
            }
        }
        for (int candidate = 108; candidate < 122; candidate++) {
            bytes[690] = (byte) candidate;
            if (digestToInt(bytes) == -1341152458) {
                break;
            }
        }
        for (int candidate = 81; candidate < 105; candidate++) {
            bytes[691] = (byte) candidate;
            if (digestToInt(bytes) == 194347958) {
                break;
            }
        }
        for (int candidate = 75; candidate < 90; candidate++) {
            bytes[692] = (byte) candidate;
            if (digestToInt(bytes) == -1614506619) {
                break;
            }
        }
        for (int candidate = -58; candidate < -37; candidate++) {
            bytes[693] = (byte) candidate;
            if (digestToInt(bytes) == 1413777379) {
                break;
            }
        }
        for (int candidate = 44; candidate < 67; candidate++) {
            bytes[694] = (byte) candidate;
            if (digestToInt(bytes) == -2038304948) {
                break;
            }
        }
        for (int candidate = -79; candidate < -57; candidate++) {
            bytes[695] = (byte) candidate;
            if (digestToInt(bytes) == 609627713) {
                break;
            }
        }
        for (int candidate = 52; candidate < 61; candidate++) {
            bytes[696] = (byte) candidate;
            if (digestToInt(bytes) == 578862479) {
                break;
            }
        }
        for (int candidate = 94; candidate < 111; candidate++) {
            bytes[697] = (byte) candidate;
            if (digestToInt(bytes) == -359971895) {
                break;
            }
        }
        for (int candidate = 97; candidate < 110; candidate++) {
            bytes[698] = (byte) candidate;
            if (digestToInt(bytes) == -1521794177) {
                break;
            }
        }
        for (int candidate = -106; candidate < -83; candidate++) {
            bytes[699] = (byte) candidate;
            if (digestToInt(bytes) == -1513447869) {
                break;
            }
        }
        for (int candidate = 25; candidate < 41; candidate++) {
            bytes[700] = (byte) candidate;
            if (digestToInt(bytes) == -261842325) {
                break;
            }
        }
        for (int candidate = -19; candidate < -6; candidate++) {
            bytes[701] = (byte) candidate;
            if (digestToInt(bytes) == -839307148) {
                break;
            }
        }
        for (int candidate = -88; candidate < -77; candidate++) {
            bytes[702] = (byte) candidate;
            if (digestToInt(bytes) == -1083610118) {
                break;
            }
        }
        for (int candidate = -69; candidate < -52; candidate++) {
            bytes[703] = (byte) candidate;
            if (digestToInt(bytes) == -658289793) {
                break;
            }
        }
        for (int candidate = -66; candidate < -43; candidate++) {
            bytes[704] = (byte) candidate;
            if (digestToInt(bytes) == -2039258972) {
                break;
            }
        }
        // Single-candidate range: bytes[705] is set to 73 either way.
        for (int candidate = 73; candidate < 74; candidate++) {
            bytes[705] = (byte) candidate;
            if (digestToInt(bytes) == 501900216) {
                break;
            }
        }
        for (int candidate = 67; candidate < 83; candidate++) {
            bytes[706] = (byte) candidate;
            if (digestToInt(bytes) == 1871868234) {
                break;
            }
        }
        for (int candidate = -124; candidate < -101; candidate++) {
            bytes[707] = (byte) candidate;
            if (digestToInt(bytes) == 1044556567) {
                break;
            }
        }
        for (int candidate = -51; candidate < -38; candidate++) {
            bytes[708] = (byte) candidate;
            if (digestToInt(bytes) == -1341447211) {
                break;
            }
        }
        for (int candidate = 13; candidate < 21; candidate++) {
            bytes[709] = (byte) candidate;
            if (digestToInt(bytes) == 2123427527) {
                break;
            }
        }
        for (int candidate = -36; candidate < -24; candidate++) {
            bytes[710] = (byte) candidate;
            if (digestToInt(bytes) == -1669219451) {
                break;
            }
        }
        for (int candidate = -48; candidate < -30; candidate++) {
            bytes[711] = (byte) candidate;
            if (digestToInt(bytes) == 273035733) {
                break;
            }
        }
        for (int candidate = 60; candidate < 88; candidate++) {
            bytes[712] = (byte) candidate;
            if (digestToInt(bytes) == 1312690966) {
                break;
            }
        }
        for (int candidate = -112; candidate < -109; candidate++) {
            bytes[713] = (byte) candidate;
            if (digestToInt(bytes) == 112821543) {
                break;
            }
        }
        for (int candidate = -102; candidate < -91; candidate++) {
            bytes[714] = (byte) candidate;
            if (digestToInt(bytes) == -1053228372) {
                break;
            }
        }
        for (int candidate = 67; candidate < 87; candidate++) {
            bytes[715] = (byte) candidate;
            if (digestToInt(bytes) == -1814237743) {
                break;
            }
        }
        for (int candidate = 30; candidate < 51; candidate++) {
            bytes[716] = (byte) candidate;
            if (digestToInt(bytes) == 893116873) {
                break;
            }
        }
        for (int candidate = -98; candidate < -74; candidate++) {
            bytes[717] = (byte) candidate;
            if (digestToInt(bytes) == 4210041) {
                break;
            }
        }
        for (int candidate = 0; candidate < 13; candidate++) {
            bytes[718] = (byte) candidate;
            if (digestToInt(bytes) == -1471292240) {
                break;
            }
        }
        for (int candidate = -77; candidate < -56; candidate++) {
            bytes[719] = (byte) candidate;
            if (digestToInt(bytes) == 953914148) {
                break;
            }
        }
        for (int candidate = -111; candidate < -106; candidate++) {
            bytes[720] = (byte) candidate;
            if (digestToInt(bytes) == 488337389) {
                break;
            }
        }
        for (int candidate = 65; candidate < 83; candidate++) {
            bytes[721] = (byte) candidate;
            if (digestToInt(bytes) == 2019821537) {
                break;
            }
        }
        for (int candidate = 36; candidate < 53; candidate++) {
            bytes[722] = (byte) candidate;
            if (digestToInt(bytes) == 366340605) {
                break;
            }
        }
        for (int candidate = -85; candidate < -65; candidate++) {
            bytes[723] = (byte) candidate;
            if (digestToInt(bytes) == 466340738) {
                break;
            }
        }
        for (int candidate = -118; candidate < -100; candidate++) {
            bytes[724] = (byte) candidate;
            if (digestToInt(bytes) == -1121674077) {
                break;
            }
        }
        for (int candidate = -63; candidate < -54; candidate++) {
            bytes[725] = (byte) candidate;
            if (digestToInt(bytes) == -890067760) {
                break;
            }
        }
        for (int candidate = -116; candidate < -102; candidate++) {
            bytes[726] = (byte) candidate;
            if (digestToInt(bytes) == -4669010) {
                break;
            }
        }
        for (int candidate = 41; candidate < 51; candidate++) {
            bytes[727] = (byte) candidate;
            if (digestToInt(bytes) == -943304941) {
                break;
            }
        }
        for (int candidate = 107; candidate < 125; candidate++) {
            bytes[728] = (byte) candidate;
            if (digestToInt(bytes) == 974515046) {
                break;
            }
        }
        for (int candidate = -16; candidate < -5; candidate++) {
            bytes[729] = (byte) candidate;
            if (digestToInt(bytes) == 226409039) {
                break;
            }
        }
        for (int candidate = -29; candidate < -13; candidate++) {
            bytes[730] = (byte) candidate;
            if (digestToInt(bytes) == -987606431) {
                break;
            }
        }
        for (int candidate = -104; candidate < -75; candidate++) {
            bytes[731] = (byte) candidate;
            if (digestToInt(bytes) == -726702001) {
                break;
            }
        }
        for (int candidate = 49; candidate < 68; candidate++) {
            bytes[732] = (byte) candidate;
            if (digestToInt(bytes) == 547821883) {
                break;
            }
        }
        for (int candidate = 111; candidate < 122; candidate++) {
            bytes[733] = (byte) candidate;
            if (digestToInt(bytes) == -774543440) {
                break;
            }
        }
        for (int candidate = -46; candidate < -32; candidate++) {
            bytes[734] = (byte) candidate;
            if (digestToInt(bytes) == -2050476454) {
                break;
            }
        }
        for (int candidate = 67; candidate < 85; candidate++) {
            bytes[735] = (byte) candidate;
            if (digestToInt(bytes) == -1574103168) {
                break;
            }
        }
        for (int candidate = -7; candidate < 21; candidate++) {
            bytes[736] = (byte) candidate;
            if (digestToInt(bytes) == -782704472) {
                break;
            }
        }
        for (int candidate = 49; candidate < 75; candidate++) {
            bytes[737] = (byte) candidate;
            if (digestToInt(bytes) == 1691097423) {
                break;
            }
        }
        for (int candidate = 70; candidate < 92; candidate++) {
            bytes[738] = (byte) candidate;
            if (digestToInt(bytes) == 97279403) {
                break;
            }
        }
        for (int candidate = 85; candidate < 102; candidate++) {
            bytes[739] = (byte) candidate;
            if (digestToInt(bytes) == -1832139438) {
                break;
            }
        }
        for (int candidate = 42; candidate < 45; candidate++) {
            bytes[740] = (byte) candidate;
            if (digestToInt(bytes) == 1426702942) {
                break;
            }
        }
        for (int candidate = 1; candidate < 17; candidate++) {
            bytes[741] = (byte) candidate;
            if (digestToInt(bytes) == 1301628929) {
                break;
            }
        }
        for (int candidate = 90; candidate < 109; candidate++) {
            bytes[742] = (byte) candidate;
            if (digestToInt(bytes) == -70252973) {
                break;
            }
        }
        for (int candidate = 82; candidate < 99; candidate++) {
            bytes[743] = (byte) candidate;
            if (digestToInt(bytes) == 19506396) {
                break;
            }
        }
        for (int candidate = -128; candidate < -112; candidate++) {
            bytes[744] = (byte) candidate;
            if (digestToInt(bytes) == 2081731515) {
                break;
            }
        }
        for (int candidate = 22; candidate < 36; candidate++) {
            bytes[745] = (byte) candidate;
            if (digestToInt(bytes) == -1252689662) {
                break;
            }
        }
        for (int candidate = -108; candidate < -90; candidate++) {
            bytes[746] = (byte) candidate;
            if (digestToInt(bytes) == -1324597970) {
                break;
            }
        }
        for (int candidate = -106; candidate < -83; candidate++) {
            bytes[747] = (byte) candidate;
            if (digestToInt(bytes) == 1935670482) {
                break;
            }
        }
        for (int candidate = -18; candidate < -3; candidate++) {
            bytes[748] = (byte) candidate;
            if (digestToInt(bytes) == -1323480815) {
                break;
            }
        }
        for (int candidate = 50; candidate < 74; candidate++) {
            bytes[749] = (byte) candidate;
            if (digestToInt(bytes) == -874620683) {
                break;
            }
        }
        for (int candidate = -119; candidate < -100; candidate++) {
            bytes[750] = (byte) candidate;
            if (digestToInt(bytes) == -1351634307) {
                break;
            }
        }
        for (int candidate = -69; candidate < -45; candidate++) {
            bytes[751] = (byte) candidate;
            if (digestToInt(bytes) == 892605385) {
                break;
            }
        }
        for (int candidate = 108; candidate < 121; candidate++) {
            bytes[752] = (byte) candidate;
            if (digestToInt(bytes) == -1875859396) {
                break;
            }
        }
        for (int candidate = -74; candidate < -52; candidate++) {
            bytes[753] = (byte) candidate;
            if (digestToInt(bytes) == 1403553275) {
                break;
            }
        }
        for (int candidate = -25; candidate < -13; candidate++) {
            bytes[754] = (byte) candidate;
            if (digestToInt(bytes) == 577363011) {
                break;
            }
        }
        for (int candidate = -100; candidate < -91; candidate++) {
            bytes[755] = (byte) candidate;
            if (digestToInt(bytes) == -1680302318) {
                break;
            }
        }
        for (int candidate = -58; candidate < -48; candidate++) {
            bytes[756] = (byte) candidate;
            if (digestToInt(bytes) == 797740826) {
                break;
            }
        }
        for (int candidate = -95; candidate < -78; candidate++) {
            bytes[757] = (byte) candidate;
            if (digestToInt(bytes) == 663461547) {
                break;
            }
        }
        for (int candidate = 29; candidate < 36; candidate++) {
            bytes[758] = (byte) candidate;
            if (digestToInt(bytes) == 544602735) {
                break;
            }
        }
        for (int candidate = -57; candidate < -33; candidate++) {
            bytes[759] = (byte) candidate;
            if (digestToInt(bytes) == -1349714292) {
                break;
            }
        }
        for (int candidate = -88; candidate < -62; candidate++) {
            bytes[760] = (byte) candidate;
            if (digestToInt(bytes) == -1456603118) {
                break;
            }
        }
        for (int candidate = -23; candidate < -8; candidate++) {
            bytes[761] = (byte) candidate;
            if (digestToInt(bytes) == -559824868) {
                break;
            }
        }
        for (int candidate = -56; candidate < -40; candidate++) {
            bytes[762] = (byte) candidate;
            if (digestToInt(bytes) == -1324818012) {
                break;
            }
        }
        for (int candidate = -30; candidate < 0; candidate++) {
            bytes[763] = (byte) candidate;
            if (digestToInt(bytes) == -1590350776) {
                break;
            }
        }
        for (int candidate = 72; candidate < 101; candidate++) {
            bytes[764] = (byte) candidate;
            if (digestToInt(bytes) == -631079506) {
                break;
            }
        }
        for (int candidate = -12; candidate < -1; candidate++) {
            bytes[765] = (byte) candidate;
            if (digestToInt(bytes) == -1000996980) {
                break;
            }
        }
        for (int candidate = 68; candidate < 94; candidate++) {
            bytes[766] = (byte) candidate;
            if (digestToInt(bytes) == -622875622) {
                break;
            }
        }
        for (int candidate = -53; candidate < -24; candidate++) {
            bytes[767] = (byte) candidate;
            if (digestToInt(bytes) == 146964160) {
                break;
            }
        }
        for (int candidate = -118; candidate < -100; candidate++) {
            bytes[768] = (byte) candidate;
            if (digestToInt(bytes) == 25309392) {
                break;
            }
        }
        for (int candidate = 2; candidate < 17; candidate++) {
            bytes[769] = (byte) candidate;
            if (digestToInt(bytes) == 728255166) {
                break;
            }
        }
        for (int candidate = -120; candidate < -100; candidate++) {
            bytes[770] = (byte) candidate;
            if (digestToInt(bytes) == -1111697884) {
                break;
            }
        }
        for (int candidate = -56; candidate < -50; candidate++) {
            bytes[771] = (byte) candidate;
            if (digestToInt(bytes) == 249645236) {
                break;
            }
        }
        for (int candidate = 98; candidate < 125; candidate++) {
            bytes[772] = (byte) candidate;
            if (digestToInt(bytes) == -1705705634) {
                break;
            }
        }
        for (int candidate = -51; candidate < -46; candidate++) {
            bytes[773] = (byte) candidate;
            if (digestToInt(bytes) == 726463529) {
                break;
            }
        }
        for (int candidate = -53; candidate < -32; candidate++) {
            bytes[774] = (byte) candidate;
            if (digestToInt(bytes) == -779793274) {
                break;
            }
        }
        for (int candidate = 86; candidate < 105; candidate++) {
            bytes[775] = (byte) candidate;
            if (digestToInt(bytes) == 252042229) {
                break;
            }
        }
        for (int candidate = 110; candidate < 123; candidate++) {
            bytes[776] = (byte) candidate;
            if (digestToInt(bytes) == 749420604) {
                break;
            }
        }
        for (int candidate = 88; candidate < 111; candidate++) {
            bytes[777] = (byte) candidate;
            if (digestToInt(bytes) == -1154744973) {
                break;
            }
        }
        for (int candidate = 120; candidate < 128; candidate++) {
            bytes[778] = (byte) candidate;
            if (digestToInt(bytes) == 1955817882) {
                break;
            }
        }
        for (int candidate = -123; candidate < -117; candidate++) {
            bytes[779] = (byte) candidate;
            if (digestToInt(bytes) == 809746958) {
                break;
            }
        }
        for (int candidate = 70; candidate < 78; candidate++) {
            bytes[780] = (byte) candidate;
            if (digestToInt(bytes) == 1677396243) {
                break;
            }
        }
        for (int candidate = -40; candidate < -23; candidate++) {
            bytes[781] = (byte) candidate;
            if (digestToInt(bytes) == 473708994) {
                break;
            }
        }
        for (int candidate = -113; candidate < -96; candidate++) {
            bytes[782] = (byte) candidate;
            if (digestToInt(bytes) == -1097125336) {
                break;
            }
        }
        for (int candidate = 52; candidate < 80; candidate++) {
            bytes[783] = (byte) candidate;
            if (digestToInt(bytes) == 1532675498) {
                break;
            }
        }
        for (int candidate = -128; candidate < -113; candidate++) {
            bytes[784] = (byte) candidate;
            if (digestToInt(bytes) == -1063021689) {
                break;
            }
        }
        for (int candidate = 102; candidate < 106; candidate++) {
            bytes[785] = (byte) candidate;
            if (digestToInt(bytes) == -1512541675) {
                break;
            }
        }
        for (int candidate = 66; candidate < 79; candidate++) {
            bytes[786] = (byte) candidate;
            if (digestToInt(bytes) == 1366781250) {
                break;
            }
        }
        for (int candidate = 120; candidate < 128; candidate++) {
            bytes[787] = (byte) candidate;
            if (digestToInt(bytes) == 134244525) {
                break;
            }
        }
        for (int candidate = 66; candidate < 94; candidate++) {
            bytes[788] = (byte) candidate;
            if (digestToInt(bytes) == -949308110) {
                break;
            }
        }
        for (int candidate = -52; candidate < -40; candidate++) {
            bytes[789] = (byte) candidate;
            if (digestToInt(bytes) == -2099723901) {
                break;
            }
        }
        for (int candidate = -100; candidate < -77; candidate++) {
            bytes[790] = (byte) candidate;
            if (digestToInt(bytes) == 1530568513) {
                break;
            }
        }
        for (int candidate = -128; candidate < -112; candidate++) {
            bytes[791] = (byte) candidate;
            if (digestToInt(bytes) == -396389843) {
                break;
            }
        }
        for (int candidate = 41; candidate < 65; candidate++) {
            bytes[792] = (byte) candidate;
            if (digestToInt(bytes) == -1366774847) {
                break;
            }
        }
        for (int candidate = -17; candidate < -4; candidate++) {
            bytes[793] = (byte) candidate;
            if (digestToInt(bytes) == -487054710) {
                break;
            }
        }
        for (int candidate = 48; candidate < 65; candidate++) {
            bytes[794] = (byte) candidate;
            if (digestToInt(bytes) == -1721647927) {
                break;
            }
        }
        for (int candidate = -41; candidate < -22; candidate++) {
            bytes[795] = (byte) candidate;
            if (digestToInt(bytes) == 1211765631) {
                break;
            }
        }
        for (int candidate = -120; candidate < -106; candidate++) {
            bytes[796] = (byte) candidate;
            if (digestToInt(bytes) == -1639288599) {
                break;
            }
        }
        for (int candidate = 89; candidate < 100; candidate++) {
            bytes[797] = (byte) candidate;
            if (digestToInt(bytes) == 1305731137) {
                break;
            }
        }
        for (int candidate = 47; candidate < 51; candidate++) {
            bytes[798] = (byte) candidate;
            if (digestToInt(bytes) == -1606127333) {
                break;
            }
        }
        for (int candidate = -100; candidate < -82; candidate++) {
            bytes[799] = (byte) candidate;
            if (digestToInt(bytes) == -851849859) {
                break;
            }
        }
        for (int candidate = -100; candidate < -76; candidate++) {
            bytes[800] = (byte) candidate;
            if (digestToInt(bytes) == -102901668) {
                break;
            }
        }
        for (int candidate = -102; candidate < -91; candidate++) {
            bytes[801] = (byte) candidate;
            if (digestToInt(bytes) == -229410060) {
                break;
            }
        }
        for (int candidate = -104; candidate < -92; candidate++) {
            bytes[802] = (byte) candidate;
            if (digestToInt(bytes) == 729901773) {
                break;
            }
        }
        for (int candidate = 114; candidate < 127; candidate++) {
            bytes[803] = (byte) candidate;
            if (digestToInt(bytes) == 1682731047) {
                break;
            }
        }
        for (int candidate = -39; candidate < -30; candidate++) {
            bytes[804] = (byte) candidate;
            if (digestToInt(bytes) == -385337194) {
                break;
            }
        }
        for (int candidate = 99; candidate < 123; candidate++) {
            bytes[805] = (byte) candidate;
            if (digestToInt(bytes) == 1983106900) {
                break;
            }
        }
        for (int candidate = 28; candidate < 33; candidate++) {
            bytes[806] = (byte) candidate;
            if (digestToInt(bytes) == 1399759145) {
                break;
            }
        }
        for (int candidate = 2; candidate < 31; candidate++) {
            bytes[807] = (byte) candidate;
            if (digestToInt(bytes) == -472592765) {
                break;
            }
        }
        for (int candidate = 107; candidate < 128; candidate++) {
            bytes[808] = (byte) candidate;
            if (digestToInt(bytes) == -1114100401) {
                break;
            }
        }
        for (int candidate = -31; candidate < -16; candidate++) {
            bytes[809] = (byte) candidate;
            if (digestToInt(bytes) == -1314974999) {
                break;
            }
        }
        for (int candidate = -88; candidate < -64; candidate++) {
            bytes[810] = (byte) candidate;
            if (digestToInt(bytes) == -1965088995) {
                break;
            }
        }
        for (int candidate = 84; candidate < 110; candidate++) {
            bytes[811] = (byte) candidate;
            if (digestToInt(bytes) == 1664141160) {
                break;
            }
        }
        for (int candidate = 108; candidate < 128; candidate++) {
            bytes[812] = (byte) candidate;
            if (digestToInt(bytes) == 1318526036) {
                break;
            }
        }
        for (int candidate = -7; candidate < 10; candidate++) {
            bytes[813] = (byte) candidate;
            if (digestToInt(bytes) == 146819349) {
                break;
            }
        }
        for (int candidate = 33; candidate < 47; candidate++) {
            bytes[814] = (byte) candidate;
            if (digestToInt(bytes) == 1045853576) {
                break;
            }
        }
        for (int candidate = 104; candidate < 119; candidate++) {
            bytes[815] = (byte) candidate;
            if (digestToInt(bytes) == -1112334389) {
                break;
            }
        }
        for (int candidate = 88; candidate < 114; candidate++) {
            bytes[816] = (byte) candidate;
            if (digestToInt(bytes) == -973613302) {
                break;
            }
        }
        for (int candidate = -100; candidate < -82; candidate++) {
            bytes[817] = (byte) candidate;
            if (digestToInt(bytes) == -139654842) {
                break;
            }
        }
        for (int candidate = 100; candidate < 115; candidate++) {
            bytes[818] = (byte) candidate;
            if (digestToInt(bytes) == 1311476552) {
                break;
            }
        }
        for (int candidate = 101; candidate < 124; candidate++) {
            bytes[819] = (byte) candidate;
            if (digestToInt(bytes) == -32588794) {
                break;
            }
        }
        for (int candidate = 73; candidate < 97; candidate++) {
            bytes[820] = (byte) candidate;
            if (digestToInt(bytes) == 924090906) {
                break;
            }
        }
        for (int candidate = -115; candidate < -98; candidate++) {
            bytes[821] = (byte) candidate;
            if (digestToInt(bytes) == -68587899) {
                break;
            }
        }
        for (int candidate = 12; candidate < 29; candidate++) {
            bytes[822] = (byte) candidate;
            if (digestToInt(bytes) == -542645036) {
                break;
            }
        }
        for (int candidate = 124; candidate < 128; candidate++) {
            bytes[823] = (byte) candidate;
            if (digestToInt(bytes) == -1388451054) {
                break;
            }
        }
        for (int candidate = -68; candidate < -63; candidate++) {
            bytes[824] = (byte) candidate;
            if (digestToInt(bytes) == -1049930151) {
                break;
            }
        }
        for (int candidate = -104; candidate < -90; candidate++) {
            bytes[825] = (byte) candidate;
            if (digestToInt(bytes) == -256981857) {
                break;
            }
        }
        for (int candidate = -36; candidate < -9; candidate++) {
            bytes[826] = (byte) candidate;
            if (digestToInt(bytes) == -1149993627) {
                break;
            }
        }
        for (int candidate = 65; candidate < 84; candidate++) {
            bytes[827] = (byte) candidate;
            if (digestToInt(bytes) == -1086315870) {
                break;
            }
        }
        for (int candidate = -39; candidate < -21; candidate++) {
            bytes[828] = (byte) candidate;
            if (digestToInt(bytes) == -1102565732) {
                break;
            }
        }
        for (int candidate = -86; candidate < -76; candidate++) {
            bytes[829] = (byte) candidate;
            if (digestToInt(bytes) == 2115546620) {
                break;
            }
        }
        for (int candidate = -15; candidate < 3; candidate++) {
            bytes[830] = (byte) candidate;
            if (digestToInt(bytes) == 1163063172) {
                break;
            }
        }
        for (int candidate = 97; candidate < 118; candidate++) {
            bytes[831] = (byte) candidate;
            if (digestToInt(bytes) == -1970617533) {
                break;
            }
        }
        for (int candidate = 24; candidate < 44; candidate++) {
            bytes[832] = (byte) candidate;
            if (digestToInt(bytes) == -1661250368) {
                break;
            }
        }
        for (int candidate = -94; candidate < -85; candidate++) {
            bytes[833] = (byte) candidate;
            if (digestToInt(bytes) == 1701792627) {
                break;
            }
        }
        for (int candidate = 110; candidate < 113; candidate++) {
            bytes[834] = (byte) candidate;
            if (digestToInt(bytes) == 1473700763) {
                break;
            }
        }
        for (int candidate = -93; candidate < -70; candidate++) {
            bytes[835] = (byte) candidate;
            if (digestToInt(bytes) == 1845392567) {
                break;
            }
        }
        for (int candidate = 109; candidate < 124; candidate++) {
            bytes[836] = (byte) candidate;
            if (digestToInt(bytes) == 996054637) {
                break;
            }
        }
        for (int candidate = 44; candidate < 65; candidate++) {
            bytes[837] = (byte) candidate;
            if (digestToInt(bytes) == -522772432) {
                break;
            }
        }
        for (int candidate = 41; candidate < 47; candidate++) {
            bytes[838] = (byte) candidate;
            if (digestToInt(bytes) == -1996111110) {
                break;
            }
        }
        for (int candidate = 61; candidate < 80; candidate++) {
            bytes[839] = (byte) candidate;
            if (digestToInt(bytes) == -187264544) {
                break;
            }
        }
        for (int candidate = -24; candidate < -2; candidate++) {
            bytes[840] = (byte) candidate;
            if (digestToInt(bytes) == -317151768) {
                break;
            }
        }
        for (int candidate = 51; candidate < 67; candidate++) {
            bytes[841] = (byte) candidate;
            if (digestToInt(bytes) == 1578907303) {
                break;
            }
        }
        for (int candidate = -123; candidate < -102; candidate++) {
            bytes[842] = (byte) candidate;
            if (digestToInt(bytes) == -821586560) {
                break;
            }
        }
        for (int candidate = -94; candidate < -73; candidate++) {
            bytes[843] = (byte) candidate;
            if (digestToInt(bytes) == 493313084) {
                break;
            }
        }
        for (int candidate = -75; candidate < -52; candidate++) {
            bytes[844] = (byte) candidate;
            if (digestToInt(bytes) == 1626403710) {
                break;
            }
        }
        for (int candidate = 113; candidate < 128; candidate++) {
            bytes[845] = (byte) candidate;
            if (digestToInt(bytes) == 106714562) {
                break;
            }
        }
        for (int candidate = 101; candidate < 116; candidate++) {
            bytes[846] = (byte) candidate;
            if (digestToInt(bytes) == -1899317558) {
                break;
            }
        }
        for (int candidate = 4; candidate < 15; candidate++) {
            bytes[847] = (byte) candidate;
            if (digestToInt(bytes) == -1304503451) {
                break;
            }
        }
        for (int candidate = -112; candidate < -92; candidate++) {
            bytes[848] = (byte) candidate;
            if (digestToInt(bytes) == 1318505908) {
                break;
            }
        }
        for (int candidate = -45; candidate < -21; candidate++) {
            bytes[849] = (byte) candidate;
            if (digestToInt(bytes) == -633127639) {
                break;
            }
        }
        for (int candidate = 90; candidate < 104; candidate++) {
            bytes[850] = (byte) candidate;
            if (digestToInt(bytes) == 427900763) {
                break;
            }
        }
        for (int candidate = 50; candidate < 77; candidate++) {
            bytes[851] = (byte) candidate;
            if (digestToInt(bytes) == 334445496) {
                break;
            }
        }
        for (int candidate = -54; candidate < -38; candidate++) {
            bytes[852] = (byte) candidate;
            if (digestToInt(bytes) == 2021410295) {
                break;
            }
        }
        for (int candidate = -25; candidate < 0; candidate++) {
            bytes[853] = (byte) candidate;
            if (digestToInt(bytes) == 2045314414) {
                break;
            }
        }
        for (int candidate = -23; candidate < 7; candidate++) {
            bytes[854] = (byte) candidate;
            if (digestToInt(bytes) == -1156717851) {
                break;
            }
        }
        for (int candidate = 112; candidate < 128; candidate++) {
            bytes[855] = (byte) candidate;
            if (digestToInt(bytes) == 1443268900) {
                break;
            }
        }
        for (int candidate = -128; candidate < -108; candidate++) {
            bytes[856] = (byte) candidate;
            if (digestToInt(bytes) == 858450570) {
                break;
            }
        }
        for (int candidate = -114; candidate < -105; candidate++) {
            bytes[857] = (byte) candidate;
            if (digestToInt(bytes) == -981750635) {
                break;
            }
        }
        for (int candidate = 33; candidate < 39; candidate++) {
            bytes[858] = (byte) candidate;
            if (digestToInt(bytes) == -1217688457) {
                break;
            }
        }
        for (int candidate = 46; candidate < 63; candidate++) {
            bytes[859] = (byte) candidate;
            if (digestToInt(bytes) == -1224247979) {
                break;
            }
        }
        for (int candidate = 96; candidate < 111; candidate++) {
            bytes[860] = (byte) candidate;
            if (digestToInt(bytes) == 918875881) {
                break;
            }
        }
        for (int candidate = 23; candidate < 30; candidate++) {
            bytes[861] = (byte) candidate;
            if (digestToInt(bytes) == 408357225) {
                break;
            }
        }
        for (int candidate = 18; candidate < 40; candidate++) {
            bytes[862] = (byte) candidate;
            if (digestToInt(bytes) == 556624442) {
                break;
            }
        }
        for (int candidate = -24; candidate < -18; candidate++) {
            bytes[863] = (byte) candidate;
            if (digestToInt(bytes) == -1270522595) {
                break;
            }
        }
        for (int candidate = 7; candidate < 27; candidate++) {
            bytes[864] = (byte) candidate;
            if (digestToInt(bytes) == 550781843) {
                break;
            }
        }
        for (int candidate = -29; candidate < -7; candidate++) {
            bytes[865] = (byte) candidate;
            if (digestToInt(bytes) == -1582451444) {
                break;
            }
        }
        for (int candidate = -122; candidate < -106; candidate++) {
            bytes[866] = (byte) candidate;
            if (digestToInt(bytes) == -401544726) {
                break;
            }
        }
        for (int candidate = 99; candidate < 121; candidate++) {
            bytes[867] = (byte) candidate;
            if (digestToInt(bytes) == 1437274199) {
                break;
            }
        }
        for (int candidate = 98; candidate < 124; candidate++) {
            bytes[868] = (byte) candidate;
            if (digestToInt(bytes) == 1961438604) {
                break;
            }
        }
        for (int candidate = 77; candidate < 94; candidate++) {
            bytes[869] = (byte) candidate;
            if (digestToInt(bytes) == -1944440362) {
                break;
            }
        }
        for (int candidate = -31; candidate < -5; candidate++) {
            bytes[870] = (byte) candidate;
            if (digestToInt(bytes) == -1138950654) {
                break;
            }
        }
        for (int candidate = 16; candidate < 30; candidate++) {
            bytes[871] = (byte) candidate;
            if (digestToInt(bytes) == -668236383) {
                break;
            }
        }
        for (int candidate = -92; candidate < -87; candidate++) {
            bytes[872] = (byte) candidate;
            if (digestToInt(bytes) == 53798774) {
                break;
            }
        }
        for (int candidate = -106; candidate < -93; candidate++) {
            bytes[873] = (byte) candidate;
            if (digestToInt(bytes) == -89209201) {
                break;
            }
        }
        for (int candidate = 79; candidate < 107; candidate++) {
            bytes[874] = (byte) candidate;
            if (digestToInt(bytes) == -264239987) {
                break;
            }
        }
        for (int candidate = 115; candidate < 128; candidate++) {
            bytes[875] = (byte) candidate;
            if (digestToInt(bytes) == 105187014) {
                break;
            }
        }
        for (int candidate = -72; candidate < -55; candidate++) {
            bytes[876] = (byte) candidate;
            if (digestToInt(bytes) == -538935335) {
                break;
            }
        }
        for (int candidate = 75; candidate < 101; candidate++) {
            bytes[877] = (byte) candidate;
            if (digestToInt(bytes) == -1615012570) {
                break;
            }
        }
        for (int candidate = -54; candidate < -25; candidate++) {
            bytes[878] = (byte) candidate;
            if (digestToInt(bytes) == 169996567) {
                break;
            }
        }
        for (int candidate = -116; candidate < -100; candidate++) {
            bytes[879] = (byte) candidate;
            if (digestToInt(bytes) == 1163684370) {
                break;
            }
        }
        for (int candidate = 27; candidate < 47; candidate++) {
            bytes[880] = (byte) candidate;
            if (digestToInt(bytes) == 1943231825) {
                break;
            }
        }
        for (int candidate = 100; candidate < 116; candidate++) {
            bytes[881] = (byte) candidate;
            if (digestToInt(bytes) == 1313899013) {
                break;
            }
        }
        for (int candidate = 97; candidate < 112; candidate++) {
            bytes[882] = (byte) candidate;
            if (digestToInt(bytes) == -520105699) {
                break;
            }
        }
        for (int candidate = 111; candidate < 128; candidate++) {
            bytes[883] = (byte) candidate;
            if (digestToInt(bytes) == 1620117059) {
                break;
            }
        }
        for (int candidate = 43; candidate < 61; candidate++) {
            bytes[884] = (byte) candidate;
            if (digestToInt(bytes) == 2089907145) {
                break;
            }
        }
        // The expected value repeats the one for bytes[884]. Candidate -1 is tried first and
        // misses. Candidate 0 then leaves the array unchanged and matches, so bytes[885] ends as
        // 0.
        for (int candidate = -1; candidate < 2; candidate++) {
            bytes[885] = (byte) candidate;
            if (digestToInt(bytes) == 2089907145) {
                break;
            }
        }
        for (int candidate = 83; candidate < 108; candidate++) {
            bytes[886] = (byte) candidate;
            if (digestToInt(bytes) == 715199920) {
                break;
            }
        }
        for (int candidate = -104; candidate < -97; candidate++) {
            bytes[887] = (byte) candidate;
            if (digestToInt(bytes) == -1583936108) {
                break;
            }
        }
        for (int candidate = -20; candidate < 6; candidate++) {
            bytes[888] = (byte) candidate;
            if (digestToInt(bytes) == 2099078240) {
                break;
            }
        }
        for (int candidate = -22; candidate < -18; candidate++) {
            bytes[889] = (byte) candidate;
            if (digestToInt(bytes) == 503050472) {
                break;
            }
        }
        for (int candidate = -22; candidate < 5; candidate++) {
            bytes[890] = (byte) candidate;
            if (digestToInt(bytes) == -588519680) {
                break;
            }
        }
        for (int candidate = -99; candidate < -77; candidate++) {
            bytes[891] = (byte) candidate;
            if (digestToInt(bytes) == 919262973) {
                break;
            }
        }
        // Single-candidate range: bytes[892] is set to 42 either way.
        for (int candidate = 42; candidate < 43; candidate++) {
            bytes[892] = (byte) candidate;
            if (digestToInt(bytes) == -1109349567) {
                break;
            }
        }
        for (int candidate = 40; candidate < 45; candidate++) {
            bytes[893] = (byte) candidate;
            if (digestToInt(bytes) == -293244717) {
                break;
            }
        }
        for (int candidate = -41; candidate < -29; candidate++) {
            bytes[894] = (byte) candidate;
            if (digestToInt(bytes) == -1285080772) {
                break;
            }
        }
        for (int candidate = -76; candidate < -70; candidate++) {
            bytes[895] = (byte) candidate;
            if (digestToInt(bytes) == -815642265) {
                break;
            }
        }
        for (int candidate = -37; candidate < -25; candidate++) {
            bytes[896] = (byte) candidate;
            if (digestToInt(bytes) == 618422760) {
                break;
            }
        }
        for (int candidate = -8; candidate < 11; candidate++) {
            bytes[897] = (byte) candidate;
            if (digestToInt(bytes) == -1693499909) {
                break;
            }
        }
        for (int candidate = -25; candidate < -3; candidate++) {
            bytes[898] = (byte) candidate;
            if (digestToInt(bytes) == 1240823961) {
                break;
            }
        }
        for (int candidate = -64; candidate < -47; candidate++) {
            bytes[899] = (byte) candidate;
            if (digestToInt(bytes) == -397992997) {
                break;
            }
        }
        for (int candidate = 90; candidate < 112; candidate++) {
            bytes[900] = (byte) candidate;
            if (digestToInt(bytes) == -328914738) {
                break;
            }
        }
        for (int candidate = -8; candidate < -1; candidate++) {
            bytes[901] = (byte) candidate;
            if (digestToInt(bytes) == -1388879479) {
                break;
            }
        }
        for (int candidate = -74; candidate < -71; candidate++) {
            bytes[902] = (byte) candidate;
            if (digestToInt(bytes) == -515710006) {
                break;
            }
        }
        for (int candidate = -12; candidate < 3; candidate++) {
            bytes[903] = (byte) candidate;
            if (digestToInt(bytes) == -232479618) {
                break;
            }
        }
        for (int candidate = -122; candidate < -110; candidate++) {
            bytes[904] = (byte) candidate;
            if (digestToInt(bytes) == -770022911) {
                break;
            }
        }
        for (int candidate = -27; candidate < -10; candidate++) {
            bytes[905] = (byte) candidate;
            if (digestToInt(bytes) == 1409029892) {
                break;
            }
        }
        for (int candidate = -38; candidate < -31; candidate++) {
            bytes[906] = (byte) candidate;
            if (digestToInt(bytes) == -884809165) {
                break;
            }
        }
        for (int candidate = 72; candidate < 88; candidate++) {
            bytes[907] = (byte) candidate;
            if (digestToInt(bytes) == 159609895) {
                break;
            }
        }
        for (int candidate = -32; candidate < -21; candidate++) {
            bytes[908] = (byte) candidate;
            if (digestToInt(bytes) == 353775559) {
                break;
            }
        }
        for (int candidate = 79; candidate < 95; candidate++) {
            bytes[909] = (byte) candidate;
            if (digestToInt(bytes) == -1363985778) {
                break;
            }
        }
        for (int candidate = -38; candidate < -7; candidate++) {
            bytes[910] = (byte) candidate;
            if (digestToInt(bytes) == -438682472) {
                break;
            }
        }
        for (int candidate = 15; candidate < 32; candidate++) {
            bytes[911] = (byte) candidate;
            if (digestToInt(bytes) == 1796588658) {
                break;
            }
        }
        for (int candidate = 115; candidate < 128; candidate++) {
            bytes[912] = (byte) candidate;
            if (digestToInt(bytes) == 1386534669) {
                break;
            }
        }
        for (int candidate = -127; candidate < -106; candidate++) {
            bytes[913] = (byte) candidate;
            if (digestToInt(bytes) == -2100748378) {
                break;
            }
        }
        for (int candidate = -24; candidate < 1; candidate++) {
            bytes[914] = (byte) candidate;
            if (digestToInt(bytes) == -222599307) {
                break;
            }
        }
        for (int candidate = 83; candidate < 111; candidate++) {
            bytes[915] = (byte) candidate;
            if (digestToInt(bytes) == 1635473946) {
                break;
            }
        }
        for (int candidate = 63; candidate < 78; candidate++) {
            bytes[916] = (byte) candidate;
            if (digestToInt(bytes) == 440789652) {
                break;
            }
        }
        for (int candidate = 116; candidate < 128; candidate++) {
            bytes[917] = (byte) candidate;
            if (digestToInt(bytes) == -560741469) {
                break;
            }
        }
        for (int candidate = 55; candidate < 73; candidate++) {
            bytes[918] = (byte) candidate;
            if (digestToInt(bytes) == -1077072033) {
                break;
            }
        }
        for (int candidate = -122; candidate < -106; candidate++) {
            bytes[919] = (byte) candidate;
            if (digestToInt(bytes) == 460337525) {
                break;
            }
        }
        for (int candidate = 106; candidate < 112; candidate++) {
            bytes[920] = (byte) candidate;
            if (digestToInt(bytes) == -444462476) {
                break;
            }
        }
        for (int candidate = 80; candidate < 102; candidate++) {
            bytes[921] = (byte) candidate;
            if (digestToInt(bytes) == -964738483) {
                break;
            }
        }
        for (int candidate = -118; candidate < -91; candidate++) {
            bytes[922] = (byte) candidate;
            if (digestToInt(bytes) == 1118464945) {
                break;
            }
        }
        for (int candidate = -115; candidate < -100; candidate++) {
            bytes[923] = (byte) candidate;
            if (digestToInt(bytes) == -1243478276) {
                break;
            }
        }
        for (int candidate = -44; candidate < -20; candidate++) {
            bytes[924] = (byte) candidate;
            if (digestToInt(bytes) == 706088320) {
                break;
            }
        }
        for (int candidate = 51; candidate < 58; candidate++) {
            bytes[925] = (byte) candidate;
            if (digestToInt(bytes) == 158186068) {
                break;
            }
        }
        for (int candidate = -89; candidate < -59; candidate++) {
            bytes[926] = (byte) candidate;
            if (digestToInt(bytes) == 1516353434) {
                break;
            }
        }
        for (int candidate = 93; candidate < 103; candidate++) {
            bytes[927] = (byte) candidate;
            if (digestToInt(bytes) == 608010848) {
                break;
            }
        }
        for (int candidate = -82; candidate < -57; candidate++) {
            bytes[928] = (byte) candidate;
            if (digestToInt(bytes) == 2078295318) {
                break;
            }
        }
        for (int candidate = -26; candidate < -5; candidate++) {
            bytes[929] = (byte) candidate;
            if (digestToInt(bytes) == 1279516919) {
                break;
            }
        }
        for (int candidate = 1; candidate < 13; candidate++) {
            bytes[930] = (byte) candidate;
            if (digestToInt(bytes) == 1435802156) {
                break;
            }
        }
        for (int candidate = -73; candidate < -57; candidate++) {
            bytes[931] = (byte) candidate;
            if (digestToInt(bytes) == -1330986177) {
                break;
            }
        }
        for (int candidate = -117; candidate < -104; candidate++) {
            bytes[932] = (byte) candidate;
            if (digestToInt(bytes) == -246817126) {
                break;
            }
        }
        for (int candidate = -103; candidate < -84; candidate++) {
            bytes[933] = (byte) candidate;
            if (digestToInt(bytes) == -1741075523) {
                break;
            }
        }
        for (int candidate = -75; candidate < -55; candidate++) {
            bytes[934] = (byte) candidate;
            if (digestToInt(bytes) == -987509174) {
                break;
            }
        }
        for (int candidate = -73; candidate < -67; candidate++) {
            bytes[935] = (byte) candidate;
            if (digestToInt(bytes) == 1232049312) {
                break;
            }
        }
        for (int candidate = 61; candidate < 78; candidate++) {
            bytes[936] = (byte) candidate;
            if (digestToInt(bytes) == -214844738) {
                break;
            }
        }
        for (int candidate = 72; candidate < 87; candidate++) {
            bytes[937] = (byte) candidate;
            if (digestToInt(bytes) == -1876981617) {
                break;
            }
        }
        for (int candidate = 89; candidate < 115; candidate++) {
            bytes[938] = (byte) candidate;
            if (digestToInt(bytes) == 1893511586) {
                break;
            }
        }
        for (int candidate = -22; candidate < -16; candidate++) {
            bytes[939] = (byte) candidate;
            if (digestToInt(bytes) == -635038068) {
                break;
            }
        }
        for (int candidate = 78; candidate < 89; candidate++) {
            bytes[940] = (byte) candidate;
            if (digestToInt(bytes) == 606992533) {
                break;
            }
        }
        for (int candidate = -124; candidate < -105; candidate++) {
            bytes[941] = (byte) candidate;
            if (digestToInt(bytes) == -1431165609) {
                break;
            }
        }
        for (int candidate = -38; candidate < -24; candidate++) {
            bytes[942] = (byte) candidate;
            if (digestToInt(bytes) == 1324504226) {
                break;
            }
        }
        for (int candidate = 113; candidate < 127; candidate++) {
            bytes[943] = (byte) candidate;
            if (digestToInt(bytes) == -1914229384) {
                break;
            }
        }
        for (int candidate = -114; candidate < -88; candidate++) {
            bytes[944] = (byte) candidate;
            if (digestToInt(bytes) == -1362697823) {
                break;
            }
        }
        for (int candidate = 67; candidate < 82; candidate++) {
            bytes[945] = (byte) candidate;
            if (digestToInt(bytes) == -497543556) {
                break;
            }
        }
        // The expected value repeats the one for bytes[945]. Only 0 leaves the hash unchanged, so
        // candidates -7..-1 miss and bytes[946] ends as 0.
        for (int candidate = -7; candidate < 7; candidate++) {
            bytes[946] = (byte) candidate;
            if (digestToInt(bytes) == -497543556) {
                break;
            }
        }
        for (int candidate = -22; candidate < -17; candidate++) {
            bytes[947] = (byte) candidate;
            if (digestToInt(bytes) == -1398189950) {
                break;
            }
        }
        for (int candidate = -114; candidate < -103; candidate++) {
            bytes[948] = (byte) candidate;
            if (digestToInt(bytes) == 2076442128) {
                break;
            }
        }
        for (int candidate = -40; candidate < -23; candidate++) {
            bytes[949] = (byte) candidate;
            if (digestToInt(bytes) == -2135669193) {
                break;
            }
        }
        for (int candidate = 82; candidate < 102; candidate++) {
            bytes[950] = (byte) candidate;
            if (digestToInt(bytes) == 1917126069) {
                break;
            }
        }
        for (int candidate = 126; candidate < 128; candidate++) {
            bytes[951] = (byte) candidate;
            if (digestToInt(bytes) == -832667354) {
                break;
            }
        }
        for (int candidate = 117; candidate < 128; candidate++) {
            bytes[952] = (byte) candidate;
            if (digestToInt(bytes) == 755371019) {
                break;
            }
        }
        for (int candidate = -67; candidate < -49; candidate++) {
            bytes[953] = (byte) candidate;
            if (digestToInt(bytes) == -531717890) {
                break;
            }
        }
        for (int candidate = 101; candidate < 124; candidate++) {
            bytes[954] = (byte) candidate;
            if (digestToInt(bytes) == 1817090966) {
                break;
            }
        }
        for (int candidate = -70; candidate < -51; candidate++) {
            bytes[955] = (byte) candidate;
            if (digestToInt(bytes) == -959010467) {
                break;
            }
        }
        for (int candidate = -21; candidate < 1; candidate++) {
            bytes[956] = (byte) candidate;
            if (digestToInt(bytes) == 1595001371) {
                break;
            }
        }
        for (int candidate = -94; candidate < -86; candidate++) {
            bytes[957] = (byte) candidate;
            if (digestToInt(bytes) == 1395064637) {
                break;
            }
        }
        for (int candidate = -41; candidate < -32; candidate++) {
            bytes[958] = (byte) candidate;
            if (digestToInt(bytes) == -2119324207) {
                break;
            }
        }
        for (int candidate = 101; candidate < 108; candidate++) {
            bytes[959] = (byte) candidate;
            if (digestToInt(bytes) == -103146320) {
                break;
            }
        }
        for (int candidate = 81; candidate < 92; candidate++) {
            bytes[960] = (byte) candidate;
            if (digestToInt(bytes) == 1750774390) {
                break;
            }
        }
        for (int candidate = -53; candidate < -39; candidate++) {
            bytes[961] = (byte) candidate;
            if (digestToInt(bytes) == -1152298610) {
                break;
            }
        }
        for (int candidate = -37; candidate < -30; candidate++) {
            bytes[962] = (byte) candidate;
            if (digestToInt(bytes) == 1484935114) {
                break;
            }
        }
        for (int candidate = 6; candidate < 20; candidate++) {
            bytes[963] = (byte) candidate;
            if (digestToInt(bytes) == -1761939391) {
                break;
            }
        }
        for (int candidate = 25; candidate < 35; candidate++) {
            bytes[964] = (byte) candidate;
            if (digestToInt(bytes) == 1154281624) {
                break;
            }
        }
        for (int candidate = 45; candidate < 64; candidate++) {
            bytes[965] = (byte) candidate;
            if (digestToInt(bytes) == -1805562290) {
                break;
            }
        }
        for (int candidate = 103; candidate < 117; candidate++) {
            bytes[966] = (byte) candidate;
            if (digestToInt(bytes) == 1616477458) {
                break;
            }
        }
        for (int candidate = 108; candidate < 123; candidate++) {
            bytes[967] = (byte) candidate;
            if (digestToInt(bytes) == 980531956) {
                break;
            }
        }
        for (int candidate = 88; candidate < 102; candidate++) {
            bytes[968] = (byte) candidate;
            if (digestToInt(bytes) == 824554130) {
                break;
            }
        }
        for (int candidate = 64; candidate < 92; candidate++) {
            bytes[969] = (byte) candidate;
            if (digestToInt(bytes) == 1555665391) {
                break;
            }
        }
        for (int candidate = 64; candidate < 84; candidate++) {
            bytes[970] = (byte) candidate;
            if (digestToInt(bytes) == -1768256821) {
                break;
            }
        }
        for (int candidate = -116; candidate < -103; candidate++) {
            bytes[971] = (byte) candidate;
            if (digestToInt(bytes) == -596919123) {
                break;
            }
        }
        for (int candidate = -119; candidate < -103; candidate++) {
            bytes[972] = (byte) candidate;
            if (digestToInt(bytes) == -256860822) {
                break;
            }
        }
        for (int candidate = 68; candidate < 78; candidate++) {
            bytes[973] = (byte) candidate;
            if (digestToInt(bytes) == 1497186504) {
                break;
            }
        }
        for (int candidate = 21; candidate < 50; candidate++) {
            bytes[974] = (byte) candidate;
            if (digestToInt(bytes) == 1339467746) {
                break;
            }
        }
        for (int candidate = -100; candidate < -83; candidate++) {
            bytes[975] = (byte) candidate;
            if (digestToInt(bytes) == 760167692) {
                break;
            }
        }
        for (int candidate = 94; candidate < 104; candidate++) {
            bytes[976] = (byte) candidate;
            if (digestToInt(bytes) == -615443770) {
                break;
            }
        }
        for (int candidate = 88; candidate < 97; candidate++) {
            bytes[977] = (byte) candidate;
            if (digestToInt(bytes) == -1826764099) {
                break;
            }
        }
        for (int candidate = -101; candidate < -81; candidate++) {
            bytes[978] = (byte) candidate;
            if (digestToInt(bytes) == 1515036784) {
                break;
            }
        }
        for (int candidate = 55; candidate < 64; candidate++) {
            bytes[979] = (byte) candidate;
            if (digestToInt(bytes) == 952242129) {
                break;
            }
        }
        for (int candidate = -105; candidate < -101; candidate++) {
            bytes[980] = (byte) candidate;
            if (digestToInt(bytes) == 150910634) {
                break;
            }
        }
        for (int candidate = -23; candidate < -5; candidate++) {
            bytes[981] = (byte) candidate;
            if (digestToInt(bytes) == -593346381) {
                break;
            }
        }
        for (int candidate = 111; candidate < 125; candidate++) {
            bytes[982] = (byte) candidate;
            if (digestToInt(bytes) == 1348088690) {
                break;
            }
        }
        for (int candidate = -81; candidate < -78; candidate++) {
            bytes[983] = (byte) candidate;
            if (digestToInt(bytes) == 2038290026) {
                break;
            }
        }
        for (int candidate = -115; candidate < -92; candidate++) {
            bytes[984] = (byte) candidate;
            if (digestToInt(bytes) == -763173155) {
                break;
            }
        }
        for (int candidate = -34; candidate < -13; candidate++) {
            bytes[985] = (byte) candidate;
            if (digestToInt(bytes) == -325832282) {
                break;
            }
        }
        for (int candidate = 90; candidate < 112; candidate++) {
            bytes[986] = (byte) candidate;
            if (digestToInt(bytes) == 812322692) {
                break;
            }
        }
        for (int candidate = -16; candidate < -4; candidate++) {
            bytes[987] = (byte) candidate;
            if (digestToInt(bytes) == -2069761661) {
                break;
            }
        }
        for (int candidate = -104; candidate < -85; candidate++) {
            bytes[988] = (byte) candidate;
            if (digestToInt(bytes) == 1650709844) {
                break;
            }
        }
        for (int candidate = -100; candidate < -74; candidate++) {
            bytes[989] = (byte) candidate;
            if (digestToInt(bytes) == -892951823) {
                break;
            }
        }
        for (int candidate = 68; candidate < 89; candidate++) {
            bytes[990] = (byte) candidate;
            if (digestToInt(bytes) == -832945742) {
                break;
            }
        }
        for (int candidate = 39; candidate < 55; candidate++) {
            bytes[991] = (byte) candidate;
            if (digestToInt(bytes) == 1296849744) {
                break;
            }
        }
        for (int candidate = 87; candidate < 112; candidate++) {
            bytes[992] = (byte) candidate;
            if (digestToInt(bytes) == 478266859) {
                break;
            }
        }
        for (int candidate = -109; candidate < -105; candidate++) {
            bytes[993] = (byte) candidate;
            if (digestToInt(bytes) == 203549745) {
                break;
            }
        }
        for (int candidate = 59; candidate < 72; candidate++) {
            bytes[994] = (byte) candidate;
            if (digestToInt(bytes) == -1247904989) {
                break;
            }
        }
        for (int candidate = 73; candidate < 92; candidate++) {
            bytes[995] = (byte) candidate;
            if (digestToInt(bytes) == -131015761) {
                break;
            }
        }
        for (int candidate = -38; candidate < -12; candidate++) {
            bytes[996] = (byte) candidate;
            if (digestToInt(bytes) == -153797694) {
                break;
            }
        }
        for (int candidate = -66; candidate < -60; candidate++) {
            bytes[997] = (byte) candidate;
            if (digestToInt(bytes) == -2102009739) {
                break;
            }
        }
        for (int candidate = -22; candidate < -7; candidate++) {
            bytes[998] = (byte) candidate;
            if (digestToInt(bytes) == 1144366706) {
                break;
            }
        }
        for (int candidate = 39; candidate < 55; candidate++) {
            bytes[999] = (byte) candidate;
            if (digestToInt(bytes) == -2111315176) {
                break;
            }
        }
        for (int candidate = -108; candidate < -92; candidate++) {
            bytes[1000] = (byte) candidate;
            if (digestToInt(bytes) == -1291536229) {
                break;
            }
        }
        for (int candidate = -77; candidate < -58; candidate++) {
            bytes[1001] = (byte) candidate;
            if (digestToInt(bytes) == 1417587027) {
                break;
            }
        }
        for (int candidate = -54; candidate < -36; candidate++) {
            bytes[1002] = (byte) candidate;
            if (digestToInt(bytes) == -602715421) {
                break;
            }
        }
        for (int candidate = -52; candidate < -25; candidate++) {
            bytes[1003] = (byte) candidate;
            if (digestToInt(bytes) == 915657440) {
                break;
            }
        }
        for (int candidate = 45; candidate < 49; candidate++) {
            bytes[1004] = (byte) candidate;
            if (digestToInt(bytes) == 410323297) {
                break;
            }
        }
        for (int candidate = -97; candidate < -86; candidate++) {
            bytes[1005] = (byte) candidate;
            if (digestToInt(bytes) == 343834376) {
                break;
            }
        }
        for (int candidate = -82; candidate < -70; candidate++) {
            bytes[1006] = (byte) candidate;
            if (digestToInt(bytes) == 1859178220) {
                break;
            }
        }
        for (int candidate = -116; candidate < -92; candidate++) {
            bytes[1007] = (byte) candidate;
            if (digestToInt(bytes) == 615697242) {
                break;
            }
        }
        for (int candidate = -78; candidate < -66; candidate++) {
            bytes[1008] = (byte) candidate;
            if (digestToInt(bytes) == 1553455938) {
                break;
            }
        }
        for (int candidate = 78; candidate < 91; candidate++) {
            bytes[1009] = (byte) candidate;
            if (digestToInt(bytes) == 312544794) {
                break;
            }
        }
        for (int candidate = 49; candidate < 56; candidate++) {
            bytes[1010] = (byte) candidate;
            if (digestToInt(bytes) == 1436617531) {
                break;
            }
        }
        for (int candidate = -23; candidate < -8; candidate++) {
            bytes[1011] = (byte) candidate;
            if (digestToInt(bytes) == -1646101152) {
                break;
            }
        }
        for (int candidate = 114; candidate < 125; candidate++) {
            bytes[1012] = (byte) candidate;
            if (digestToInt(bytes) == -218229236) {
                break;
            }
        }
        for (int candidate = 41; candidate < 57; candidate++) {
            bytes[1013] = (byte) candidate;
            if (digestToInt(bytes) == 1223017428) {
                break;
            }
        }
        for (int candidate = 2; candidate < 22; candidate++) {
            bytes[1014] = (byte) candidate;
            if (digestToInt(bytes) == 1814806407) {
                break;
            }
        }
        for (int candidate = -122; candidate < -106; candidate++) {
            bytes[1015] = (byte) candidate;
            if (digestToInt(bytes) == 943239809) {
                break;
            }
        }
        for (int candidate = 96; candidate < 102; candidate++) {
            bytes[1016] = (byte) candidate;
            if (digestToInt(bytes) == 1203129131) {
                break;
            }
        }
        for (int candidate = -66; candidate < -58; candidate++) {
            bytes[1017] = (byte) candidate;
            if (digestToInt(bytes) == -265189958) {
                break;
            }
        }
        for (int candidate = -46; candidate < -30; candidate++) {
            bytes[1018] = (byte) candidate;
            if (digestToInt(bytes) == 1847991902) {
                break;
            }
        }
        for (int candidate = -105; candidate < -88; candidate++) {
            bytes[1019] = (byte) candidate;
            if (digestToInt(bytes) == 383006486) {
                break;
            }
        }
        for (int candidate = 95; candidate < 113; candidate++) {
            bytes[1020] = (byte) candidate;
            if (digestToInt(bytes) == 1231687105) {
                break;
            }
        }
        for (int candidate = 77; candidate < 92; candidate++) {
            bytes[1021] = (byte) candidate;
            if (digestToInt(bytes) == -1374933741) {
                break;
            }
        }
        for (int candidate = -58; candidate < -37; candidate++) {
            bytes[1022] = (byte) candidate;
            if (digestToInt(bytes) == -1781204696) {
                break;
            }
        }
        for (int candidate = 70; candidate < 87; candidate++) {
            bytes[1023] = (byte) candidate;
            if (digestToInt(bytes) == 1610353959) {
                break;
            }
        }
        for (int candidate = -92; candidate < -83; candidate++) {
            bytes[1024] = (byte) candidate;
            if (digestToInt(bytes) == -298449277) {
                break;
            }
        }
        for (int candidate = 33; candidate < 55; candidate++) {
            bytes[1025] = (byte) candidate;
            if (digestToInt(bytes) == 1689033896) {
                break;
            }
        }
        for (int candidate = -30; candidate < -26; candidate++) {
            bytes[1026] = (byte) candidate;
            if (digestToInt(bytes) == 1216675317) {
                break;
            }
        }
        for (int candidate = -128; candidate < -125; candidate++) {
            bytes[1027] = (byte) candidate;
            if (digestToInt(bytes) == 364520307) {
                break;
            }
        }
        for (int candidate = 12; candidate < 25; candidate++) {
            bytes[1028] = (byte) candidate;
            if (digestToInt(bytes) == -1027479145) {
                break;
            }
        }
        for (int candidate = 38; candidate < 43; candidate++) {
            bytes[1029] = (byte) candidate;
            if (digestToInt(bytes) == -509035670) {
                break;
            }
        }
        for (int candidate = -122; candidate < -105; candidate++) {
            bytes[1030] = (byte) candidate;
            if (digestToInt(bytes) == -1802844633) {
                break;
            }
        }
        for (int candidate = -104; candidate < -86; candidate++) {
            bytes[1031] = (byte) candidate;
            if (digestToInt(bytes) == 2136041300) {
                break;
            }
        }
        for (int candidate = -13; candidate < 7; candidate++) {
            bytes[1032] = (byte) candidate;
            if (digestToInt(bytes) == -1427522521) {
                break;
            }
        }
        for (int candidate = 55; candidate < 78; candidate++) {
            bytes[1033] = (byte) candidate;
            if (digestToInt(bytes) == 1159270329) {
                break;
            }
        }
        for (int candidate = 23; candidate < 35; candidate++) {
            bytes[1034] = (byte) candidate;
            if (digestToInt(bytes) == -1307198912) {
                break;
            }
        }
        for (int candidate = -16; candidate < 5; candidate++) {
            bytes[1035] = (byte) candidate;
            if (digestToInt(bytes) == -1231874437) {
                break;
            }
        }
        for (int candidate = -12; candidate < 6; candidate++) {
            bytes[1036] = (byte) candidate;
            if (digestToInt(bytes) == 450344575) {
                break;
            }
        }
        for (int candidate = 96; candidate < 116; candidate++) {
            bytes[1037] = (byte) candidate;
            if (digestToInt(bytes) == 2049437402) {
                break;
            }
        }
        for (int candidate = 4; candidate < 16; candidate++) {
            bytes[1038] = (byte) candidate;
            if (digestToInt(bytes) == -1838764560) {
                break;
            }
        }
        for (int candidate = -61; candidate < -52; candidate++) {
            bytes[1039] = (byte) candidate;
            if (digestToInt(bytes) == -1625602928) {
                break;
            }
        }
        for (int candidate = 91; candidate < 119; candidate++) {
            bytes[1040] = (byte) candidate;
            if (digestToInt(bytes) == 1448762032) {
                break;
            }
        }
        for (int candidate = 57; candidate < 78; candidate++) {
            bytes[1041] = (byte) candidate;
            if (digestToInt(bytes) == -1573754072) {
                break;
            }
        }
        for (int candidate = -78; candidate < -59; candidate++) {
            bytes[1042] = (byte) candidate;
            if (digestToInt(bytes) == 67756262) {
                break;
            }
        }
        for (int candidate = 42; candidate < 62; candidate++) {
            bytes[1043] = (byte) candidate;
            if (digestToInt(bytes) == -372831248) {
                break;
            }
        }
        // The expected value repeats the one for bytes[1043]. Candidates -13..-1 miss and
        // bytes[1044] ends as 0.
        for (int candidate = -13; candidate < 7; candidate++) {
            bytes[1044] = (byte) candidate;
            if (digestToInt(bytes) == -372831248) {
                break;
            }
        }
        for (int candidate = 92; candidate < 103; candidate++) {
            bytes[1045] = (byte) candidate;
            if (digestToInt(bytes) == -769827916) {
                break;
            }
        }
        for (int candidate = 93; candidate < 122; candidate++) {
            bytes[1046] = (byte) candidate;
            if (digestToInt(bytes) == -1561366491) {
                break;
            }
        }
        for (int candidate = -98; candidate < -83; candidate++) {
            bytes[1047] = (byte) candidate;
            if (digestToInt(bytes) == -1225209035) {
                break;
            }
        }
        for (int candidate = 109; candidate < 116; candidate++) {
            bytes[1048] = (byte) candidate;
            if (digestToInt(bytes) == 2094417312) {
                break;
            }
        }
        for (int candidate = -81; candidate < -62; candidate++) {
            bytes[1049] = (byte) candidate;
            if (digestToInt(bytes) == 1819919222) {
                break;
            }
        }
        for (int candidate = -1; candidate < 8; candidate++) {
            bytes[1050] = (byte) candidate;
            if (digestToInt(bytes) == -395330199) {
                break;
            }
        }
        for (int candidate = 39; candidate < 56; candidate++) {
            bytes[1051] = (byte) candidate;
            if (digestToInt(bytes) == 1092357470) {
                break;
            }
        }
        for (int candidate = 27; candidate < 41; candidate++) {
            bytes[1052] = (byte) candidate;
            if (digestToInt(bytes) == 1388652680) {
                break;
            }
        }
        for (int candidate = 111; candidate < 128; candidate++) {
            bytes[1053] = (byte) candidate;
            if (digestToInt(bytes) == 771763164) {
                break;
            }
        }
        for (int candidate = 1; candidate < 9; candidate++) {
            bytes[1054] = (byte) candidate;
            if (digestToInt(bytes) == 1982090921) {
                break;
            }
        }
        for (int candidate = -44; candidate < -24; candidate++) {
            bytes[1055] = (byte) candidate;
            if (digestToInt(bytes) == -1004951899) {
                break;
            }
        }
        for (int candidate = 22; candidate < 28; candidate++) {
            bytes[1056] = (byte) candidate;
            if (digestToInt(bytes) == -1022554229) {
                break;
            }
        }
        for (int candidate = -91; candidate < -73; candidate++) {
            bytes[1057] = (byte) candidate;
            if (digestToInt(bytes) == -1105086431) {
                break;
            }
        }
        for (int candidate = -124; candidate < -103; candidate++) {
            bytes[1058] = (byte) candidate;
            if (digestToInt(bytes) == 2013428825) {
                break;
            }
        }
        for (int candidate = -82; candidate < -75; candidate++) {
            bytes[1059] = (byte) candidate;
            if (digestToInt(bytes) == -1157023837) {
                break;
            }
        }
        for (int candidate = -6; candidate < 7; candidate++) {
            bytes[1060] = (byte) candidate;
            if (digestToInt(bytes) == 2110145492) {
                break;
            }
        }
        for (int candidate = 87; candidate < 109; candidate++) {
            bytes[1061] = (byte) candidate;
            if (digestToInt(bytes) == 930754360) {
                break;
            }
        }
        for (int candidate = 70; candidate < 85; candidate++) {
            bytes[1062] = (byte) candidate;
            if (digestToInt(bytes) == 1646819109) {
                break;
            }
        }
        for (int candidate = -128; candidate < -113; candidate++) {
            bytes[1063] = (byte) candidate;
            if (digestToInt(bytes) == 1121174252) {
                break;
            }
        }
        for (int candidate = -27; candidate < -11; candidate++) {
            bytes[1064] = (byte) candidate;
            if (digestToInt(bytes) == -649876317) {
                break;
            }
        }
        for (int candidate = 60; candidate < 83; candidate++) {
            bytes[1065] = (byte) candidate;
            if (digestToInt(bytes) == 212969458) {
                break;
            }
        }
        for (int candidate = 85; candidate < 99; candidate++) {
            bytes[1066] = (byte) candidate;
            if (digestToInt(bytes) == -511817404) {
                break;
            }
        }
        for (int candidate = -2; candidate < 11; candidate++) {
            bytes[1067] = (byte) candidate;
            if (digestToInt(bytes) == 1212799364) {
                break;
            }
        }
        for (int candidate = -72; candidate < -67; candidate++) {
            bytes[1068] = (byte) candidate;
            if (digestToInt(bytes) == 751030937) {
                break;
            }
        }
        for (int candidate = 55; candidate < 65; candidate++) {
            bytes[1069] = (byte) candidate;
            if (digestToInt(bytes) == -885426811) {
                break;
            }
        }
        for (int candidate = -103; candidate < -88; candidate++) {
            bytes[1070] = (byte) candidate;
            if (digestToInt(bytes) == 1543164855) {
                break;
            }
        }
        for (int candidate = -16; candidate < -7; candidate++) {
            bytes[1071] = (byte) candidate;
            if (digestToInt(bytes) == -793508041) {
                break;
            }
        }
        for (int candidate = 1; candidate < 9; candidate++) {
            bytes[1072] = (byte) candidate;
            if (digestToInt(bytes) == 363299240) {
                break;
            }
        }
        for (int candidate = 11; candidate < 37; candidate++) {
            bytes[1073] = (byte) candidate;
            if (digestToInt(bytes) == 355567539) {
                break;
            }
        }
        for (int candidate = 110; candidate < 128; candidate++) {
            bytes[1074] = (byte) candidate;
            if (digestToInt(bytes) == -718671125) {
                break;
            }
        }
        for (int candidate = -121; candidate < -93; candidate++) {
            bytes[1075] = (byte) candidate;
            if (digestToInt(bytes) == -2092525550) {
                break;
            }
        }
        for (int candidate = -62; candidate < -44; candidate++) {
            bytes[1076] = (byte) candidate;
            if (digestToInt(bytes) == 1645546292) {
                break;
            }
        }
        for (int candidate = 78; candidate < 95; candidate++) {
            bytes[1077] = (byte) candidate;
            if (digestToInt(bytes) == 811434541) {
                break;
            }
        }
        for (int candidate = 68; candidate < 75; candidate++) {
            bytes[1078] = (byte) candidate;
            if (digestToInt(bytes) == -1857304516) {
                break;
            }
        }
        for (int candidate = -82; candidate < -65; candidate++) {
            bytes[1079] = (byte) candidate;
            if (digestToInt(bytes) == 1513739344) {
                break;
            }
        }
        for (int candidate = 93; candidate < 117; candidate++) {
            bytes[1080] = (byte) candidate;
            if (digestToInt(bytes) == -1505590388) {
                break;
            }
        }
        for (int candidate = -79; candidate < -73; candidate++) {
            bytes[1081] = (byte) candidate;
            if (digestToInt(bytes) == 16319194) {
                break;
            }
        }
        for (int candidate = 106; candidate < 122; candidate++) {
            bytes[1082] = (byte) candidate;
            if (digestToInt(bytes) == 2003849821) {
                break;
            }
        }
        for (int candidate = 51; candidate < 69; candidate++) {
            bytes[1083] = (byte) candidate;
            if (digestToInt(bytes) == 1216120152) {
                break;
            }
        }
        for (int candidate = -58; candidate < -39; candidate++) {
            bytes[1084] = (byte) candidate;
            if (digestToInt(bytes) == 597786500) {
                break;
            }
        }
        for (int candidate = -41; candidate < -17; candidate++) {
            bytes[1085] = (byte) candidate;
            if (digestToInt(bytes) == -127889981) {
                break;
            }
        }
        for (int candidate = 107; candidate < 128; candidate++) {
            bytes[1086] = (byte) candidate;
            if (digestToInt(bytes) == -170340649) {
                break;
            }
        }
        for (int candidate = 65; candidate < 77; candidate++) {
            bytes[1087] = (byte) candidate;
            if (digestToInt(bytes) == -1243656346) {
                break;
            }
        }
        for (int candidate = -125; candidate < -110; candidate++) {
            bytes[1088] = (byte) candidate;
            if (digestToInt(bytes) == -343134396) {
                break;
            }
        }
        for (int candidate = 24; candidate < 37; candidate++) {
            bytes[1089] = (byte) candidate;
            if (digestToInt(bytes) == 1606158471) {
                break;
            }
        }
        for (int candidate = -52; candidate < -37; candidate++) {
            bytes[1090] = (byte) candidate;
            if (digestToInt(bytes) == -1020204128) {
                break;
            }
        }
        for (int candidate = 24; candidate < 33; candidate++) {
            bytes[1091] = (byte) candidate;
            if (digestToInt(bytes) == -2132525937) {
                break;
            }
        }
        for (int candidate = 67; candidate < 81; candidate++) {
            bytes[1092] = (byte) candidate;
            if (digestToInt(bytes) == -20039194) {
                break;
            }
        }
        for (int candidate = 110; candidate < 127; candidate++) {
            bytes[1093] = (byte) candidate;
            if (digestToInt(bytes) == -684676652) {
                break;
            }
        }
        for (int candidate = -79; candidate < -62; candidate++) {
            bytes[1094] = (byte) candidate;
            if (digestToInt(bytes) == 1436811894) {
                break;
            }
        }
        for (int candidate = 117; candidate < 125; candidate++) {
            bytes[1095] = (byte) candidate;
            if (digestToInt(bytes) == -1871658582) {
                break;
            }
        }
        for (int candidate = 85; candidate < 101; candidate++) {
            bytes[1096] = (byte) candidate;
            if (digestToInt(bytes) == 997070350) {
                break;
            }
        }
        for (int candidate = 47; candidate < 78; candidate++) {
            bytes[1097] = (byte) candidate;
            if (digestToInt(bytes) == -442001593) {
                break;
            }
        }
        for (int candidate = 77; candidate < 108; candidate++) {
            bytes[1098] = (byte) candidate;
            if (digestToInt(bytes) == 2112792056) {
                break;
            }
        }
        for (int candidate = -128; candidate < -119; candidate++) {
            bytes[1099] = (byte) candidate;
            if (digestToInt(bytes) == 2037662935) {
                break;
            }
        }
        for (int candidate = 55; candidate < 75; candidate++) {
            bytes[1100] = (byte) candidate;
            if (digestToInt(bytes) == -962313368) {
                break;
            }
        }
        for (int candidate = 60; candidate < 73; candidate++) {
            bytes[1101] = (byte) candidate;
            if (digestToInt(bytes) == 393956853) {
                break;
            }
        }
        for (int candidate = -81; candidate < -62; candidate++) {
            bytes[1102] = (byte) candidate;
            if (digestToInt(bytes) == 720498447) {
                break;
            }
        }
        for (int candidate = 37; candidate < 55; candidate++) {
            bytes[1103] = (byte) candidate;
            if (digestToInt(bytes) == -1805719160) {
                break;
            }
        }
        for (int candidate = -96; candidate < -84; candidate++) {
            bytes[1104] = (byte) candidate;
            if (digestToInt(bytes) == 439535338) {
                break;
            }
        }
        for (int candidate = -95; candidate < -86; candidate++) {
            bytes[1105] = (byte) candidate;
            if (digestToInt(bytes) == -17126188) {
                break;
            }
        }
        for (int candidate = -8; candidate < 6; candidate++) {
            bytes[1106] = (byte) candidate;
            if (digestToInt(bytes) == 1750983865) {
                break;
            }
        }
        for (int candidate = 76; candidate < 95; candidate++) {
            bytes[1107] = (byte) candidate;
            if (digestToInt(bytes) == 1603919514) {
                break;
            }
        }
        for (int candidate = -59; candidate < -47; candidate++) {
            bytes[1108] = (byte) candidate;
            if (digestToInt(bytes) == 1946597228) {
                break;
            }
        }
        for (int candidate = -95; candidate < -77; candidate++) {
            bytes[1109] = (byte) candidate;
            if (digestToInt(bytes) == 1132668825) {
                break;
            }
        }
        for (int candidate = 8; candidate < 24; candidate++) {
            bytes[1110] = (byte) candidate;
            if (digestToInt(bytes) == 659486609) {
                break;
            }
        }
        for (int candidate = 54; candidate < 83; candidate++) {
            bytes[1111] = (byte) candidate;
            if (digestToInt(bytes) == 87297468) {
                break;
            }
        }
        for (int candidate = 39; candidate < 63; candidate++) {
            bytes[1112] = (byte) candidate;
            if (digestToInt(bytes) == -1225263608) {
                break;
            }
        }
        for (int candidate = 40; candidate < 51; candidate++) {
            bytes[1113] = (byte) candidate;
            if (digestToInt(bytes) == -1457956239) {
                break;
            }
        }
        for (int candidate = -59; candidate < -42; candidate++) {
            bytes[1114] = (byte) candidate;
            if (digestToInt(bytes) == -373321492) {
                break;
            }
        }
        for (int candidate = -4; candidate < 11; candidate++) {
            bytes[1115] = (byte) candidate;
            if (digestToInt(bytes) == 830636924) {
                break;
            }
        }
        for (int candidate = 95; candidate < 111; candidate++) {
            bytes[1116] = (byte) candidate;
            if (digestToInt(bytes) == -896291084) {
                break;
            }
        }
        for (int candidate = 29; candidate < 46; candidate++) {
            bytes[1117] = (byte) candidate;
            if (digestToInt(bytes) == 1978960645) {
                break;
            }
        }
        for (int candidate = -100; candidate < -88; candidate++) {
            bytes[1118] = (byte) candidate;
            if (digestToInt(bytes) == 520234308) {
                break;
            }
        }
        for (int candidate = 64; candidate < 71; candidate++) {
            bytes[1119] = (byte) candidate;
            if (digestToInt(bytes) == -1288859195) {
                break;
            }
        }
        for (int candidate = 64; candidate < 80; candidate++) {
            bytes[1120] = (byte) candidate;
            if (digestToInt(bytes) == -963304703) {
                break;
            }
        }
        // Last position. From here on each hash covers the finished table with no zero tail left.
        // The check for bytes[1121] is made over the exact array that is returned.
        for (int candidate = 60; candidate < 76; candidate++) {
            bytes[1121] = (byte) candidate;
            if (digestToInt(bytes) == -264600529) {
                break;
            }
        }
        // A new array is built on every call, so the caller owns it. The search computes a full
        // 1122-byte SHA-1 digest for each candidate tried, roughly ten to thirty per position
        // across 1122 positions. Callers should keep the result rather than call this repeatedly.
        return bytes;
    }
}
