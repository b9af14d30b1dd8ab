/*
 * Builds the byte frames the app sends to a device controller, one static builder per command,
 * each returning a new array for the caller to send. Most builders fill a text-style frame in
 * which each character of a value string goes into its own byte via
 * CommunicationUtilSec.asciiToHex and HexStringToInt, and most of them end with two check bytes
 * made from a CommunicationUtilSec check string. The builders that start with 0xAA make compact
 * binary frames that end in 0x55; their check byte is a fixed constant, a one's complement of a
 * byte sum, or a value from calcBedTypeCRC. The only state shared between calls is timeDataList,
 * which buildTimeData fills and then clears. A few helpers shift dates, format firmware versions
 * and produce hex dumps for logging.
 */
package com.belririo.ergosportive.second.utils;

import android.util.Log;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Holds only static members. Each byte[] builder allocates a fresh array on every call, so the
 * caller owns the result and can change it without affecting later calls.
 */
public class DataUtilSec {//数据包编辑工具

    /**
     * Scratch list of two-character pieces for buildTimeData. It is static, so its contents
     * survive between calls until buildTimeData clears it on its normal return. If an exception is
     * thrown after the list is filled and before it is cleared, the stale pieces stay, and the
     * next call appends after them. buildGetSleepDataFromDevice also clears the list, although it
     * never adds to it.
     */
    static List<String> timeDataList = new ArrayList<>();

    /**
     * Builds the massage-timer frame for a duration in minutes. It goes in as seconds, written as
     * four hex digits with the low byte first. It must fit in 0xFFFF seconds; anything larger
     * sends "0000".
     */
    public static byte[] setMassageTimer(int minutes) {
        //延时设置
        byte[] bs = new byte[38];
        // Bytes 0-25 and 30-33 are constants. Only bytes 26-29 (the time) and bytes 34-35 (the
        // check) depend on minutes.
        bs[0] = (byte) 0x41;//腰部
        bs[1] = (byte) 0x41;

        bs[2] = (byte) 0x30;
        bs[3] = (byte) 0x37;

        bs[4] = (byte) 0x30;//腿部
        bs[5] = (byte) 0x30;

        bs[6] = (byte) 0x30;
        bs[7] = (byte) 0x46;

        bs[8] = (byte) 0x30;//脚跟部分
        bs[9] = (byte) 0x30;

        bs[10] = (byte) 0x30;
        bs[11] = (byte) 0x41;

        bs[12] = (byte) 0x30;//时间
        bs[13] = (byte) 0x30;

        bs[14] = (byte) 0x30;
        bs[15] = (byte) 0x30;

        bs[16] = (byte) 0x30;//无损坏
        bs[17] = (byte) 0x30;

        bs[18] = (byte) 0x30;
        bs[19] = (byte) 0x30;


        bs[20] = (byte) 0x30;//无延时
        bs[21] = (byte) 0x30;

        bs[22] = (byte) 0x30;
        bs[23] = (byte) 0x30;


        bs[24] = (byte) 0x31;//启动
        bs[25] = (byte) 0x30;

        // minutes is not range-checked. 1092 minutes gives 65520 seconds, which still fits 0xFFFF,
        // but 1093 minutes gives 65580, which does not. Very large minutes overflow the int
        // product.
        int seconds = minutes * 60;
        String sTargetTime = CommunicationUtilSec.IntToHexString(seconds).toUpperCase();
        MyLogUtils.i("目标时间是:" + seconds + "秒，转化成16进制是:" + sTargetTime);
        // Pads on the left to four characters, so a three-character string such as "708" becomes
        // "0708".
        if (sTargetTime.length() < 4) {
            StringBuilder sBuilder = new StringBuilder();
            for (int j = 0; j < 4 - sTargetTime.length(); j++) {
                sBuilder.append("0");
            }
            sTargetTime = sBuilder + sTargetTime;
        }
        // Only a string longer than four characters reaches this point, because shorter ones were
        // just padded. The field then becomes "0000" instead of spilling into the neighbouring
        // bytes.
        if (sTargetTime.length() != 4) {
            sTargetTime = "0000";
        }
        MyLogUtils.i("目标时间是:" + seconds + "秒，转化成16进制是:" + sTargetTime);
        String sSendHeadLength = sTargetTime;
        //time
        bs[28] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.asciiToHex(sSendHeadLength.substring(0, 1)));
        bs[29] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.asciiToHex(sSendHeadLength.substring(1, 2)));
        //time
        bs[26] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.asciiToHex(sSendHeadLength.substring(2, 3)));
        bs[27] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.asciiToHex(sSendHeadLength.substring(3)));

        bs[30] = (byte) 0x30;
        bs[31] = (byte) 0x30;

        bs[32] = (byte) 0x30;
        bs[33] = (byte) 0x30;


        // The check covers bytes 2-33 only: it skips the two header bytes and the check and
        // trailer slots. The copy must run after every field up to byte 33 is set, because any
        // byte changed later would not be reflected in the check.
        byte[] tempBs = new byte[32];
        for (int i = 0; i < tempBs.length; i++) {
            tempBs[i] = bs[i + 2];
        }
        String sCRC = CommunicationUtilSec.calcUniversalCRC(tempBs);
        String sHexCRC = null;
        // Only the last two characters of the check string are used, and a one-character string
        // gets a leading zero. For example, "1A3" gives "A3" and "7" gives "07". Most builders
        // below repeat this same reduction before writing their two check bytes.
        if (sCRC.length() >= 2) {
            sHexCRC = sCRC.substring(sCRC.length() - 2);
        } else if (sCRC.length() < 2) {
            sHexCRC = "0" + sCRC;
        }
        bs[34] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.asciiToHex(sHexCRC.substring(0, 1).toUpperCase()));
        bs[35] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.asciiToHex(sHexCRC.substring(1).toUpperCase()));

        // The trailer is written after the check is taken, so it is not part of the checked range.
        bs[36] = (byte) 0x35;
        bs[37] = (byte) 0x35;
        return bs;
    }


    /**
     * Each character of sMd5 goes into its own byte from index 4. The 38-byte frame has room for
     * exactly 32 characters (bytes 4-35) before the check bytes. A longer string writes into the
     * check slots or past the end of the array, and a shorter one leaves the rest of bytes 4-35 at
     * zero. The check comes from calcMD5CRC applied to the string itself, not to the bytes, so the
     * two must stay consistent if the encoding changes.
     */
    public static byte[] buildMD5Data(String sMd5) {
        byte[] bs = new byte[38];

        bs[0] = (byte) 0x36;//header
        bs[1] = (byte) 0x33;

        bs[2] = (byte) 0x31;//id
        bs[3] = (byte) 0x30;
        for (int i = 0; i < sMd5.length(); i++) {
            bs[i + 4] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.asciiToHex(sMd5.substring(i, i + 1)));
        }

        int nCRC = CommunicationUtilSec.calcMD5CRC(sMd5);
        String sHexCRC = CommunicationUtilSec.IntToHexString(nCRC).toUpperCase();
        String sCRC = null;
        if (sHexCRC.length() >= 2) {
            sCRC = sHexCRC.substring(sHexCRC.length() - 2);
        } else if (sHexCRC.length() < 2) {
            sCRC = "0" + sHexCRC;
        }
        bs[36] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.asciiToHex(sCRC.substring(0, 1)));
        bs[37] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.asciiToHex(sCRC.substring(1)));


        return bs;
    }

    /**
     * Takes no input, so every call produces the same 26 bytes.
     */
    public static byte[] buildMcuFlashQuery() {
        byte[] bs = new byte[26];
        bs[0] = (byte) 0x41;
        bs[1] = (byte) 0x41;//包头

        bs[2] = (byte) 0x30;
        bs[3] = (byte) 0x31;
        bs[4] = (byte) 0x30;
        bs[5] = (byte) 0x30;
        bs[6] = (byte) 0x30;


        bs[7] = (byte) 0x39;
        bs[8] = (byte) 0x30;
        bs[9] = (byte) 0x30;


        bs[10] = (byte) 0x32;
        bs[11] = (byte) 0x32;

        bs[12] = (byte) 0x45;
        bs[13] = (byte) 0x30;

        bs[14] = (byte) 0x46;
        bs[15] = (byte) 0x37;

        bs[16] = (byte) 0x46;
        bs[17] = (byte) 0x46;

        bs[18] = (byte) 0x31;
        bs[19] = (byte) 0x46;

        bs[20] = (byte) 0x30;
        bs[21] = (byte) 0x31;

        bs[22] = (byte) 0x44;
        bs[23] = (byte) 0x44;

        String crc = CommunicationUtilSec.calcUniversalCRC(bs);
        String sHexCRC = null;
        if (crc.length() >= 2) {
            sHexCRC = crc.substring(crc.length() - 2);
        } else if (crc.length() < 2) {
            sHexCRC = "0" + crc;
        }
        bs[24] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.asciiToHex(sHexCRC.substring(0, 1).toUpperCase()));
        bs[25] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.asciiToHex(sHexCRC.substring(1).toUpperCase()));

        bs[24] = (byte) 0x35;
        bs[25] = (byte) 0x35;


        return bs;
    }

    /**
     * The three one-key frames share their header and length field and bytes 12-13. They differ
     * only in bytes 6-11: this frame changes bytes 8-9, the sleep frame bytes 10-11 and the
     * massage frame bytes 6-7. Each check is computed over the whole array while bytes 14-15 are
     * still zero, so those zeros are part of its input.
     */
    public static byte[] buildOneKeyRecoverData() {
        byte[] bs = new byte[16];
        MyLogUtils.i("触发了一键恢复");
        bs[0] = (byte) 0x36;//包头
        bs[1] = (byte) 0x34;

        bs[2] = (byte) 0x30;
        bs[3] = (byte) 0x35;

        bs[4] = (byte) 0x30;
        bs[5] = (byte) 0x30;

        bs[6] = (byte) 0x30;
        bs[7] = (byte) 0x30;

        bs[8] = (byte) 0x34;
        bs[9] = (byte) 0x30;

        bs[10] = (byte) 0x30;
        bs[11] = (byte) 0x30;

        bs[12] = (byte) 0x30;
        bs[13] = (byte) 0x31;

        // The check is taken over all 16 bytes while the check slots at 14-15 are still zero.
        String crc = CommunicationUtilSec.calcUniversalCRC(bs);
        String sHexCRC = null;
        if (crc.length() >= 2) {
            sHexCRC = crc.substring(crc.length() - 2);
        } else if (crc.length() < 2) {
            sHexCRC = "0" + crc;
        }
        bs[14] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.asciiToHex(sHexCRC.substring(0, 1).toUpperCase()));
        bs[15] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.asciiToHex(sHexCRC.substring(1).toUpperCase()));


        return bs;
    }

    public static byte[] buildOneKeySleepData() {
        byte[] bs = new byte[16];
        bs[0] = (byte) 0x36;//包头
        bs[1] = (byte) 0x34;

        bs[2] = (byte) 0x30;
        bs[3] = (byte) 0x35;

        bs[4] = (byte) 0x30;
        bs[5] = (byte) 0x30;

        bs[6] = (byte) 0x30;
        bs[7] = (byte) 0x30;

        bs[8] = (byte) 0x30;
        bs[9] = (byte) 0x30;

        bs[10] = (byte) 0x34;
        bs[11] = (byte) 0x30;

        bs[12] = (byte) 0x30;
        bs[13] = (byte) 0x31;

        String crc = CommunicationUtilSec.calcUniversalCRC(bs);
        String sHexCRC = null;
        if (crc.length() >= 2) {
            sHexCRC = crc.substring(crc.length() - 2);
        } else if (crc.length() < 2) {
            sHexCRC = "0" + crc;
        }
        bs[14] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.asciiToHex(sHexCRC.substring(0, 1).toUpperCase()));
        bs[15] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.asciiToHex(sHexCRC.substring(1).toUpperCase()));


        return bs;
    }

    public static byte[] buildOneKeyMassageData() {
        byte[] bs = new byte[16];
        bs[0] = (byte) 0x36;//包头
        bs[1] = (byte) 0x34;

        bs[2] = (byte) 0x30;
        bs[3] = (byte) 0x35;

        bs[4] = (byte) 0x30;
        bs[5] = (byte) 0x30;

        bs[6] = (byte) 0x31;
        bs[7] = (byte) 0x31;

        bs[8] = (byte) 0x30;
        bs[9] = (byte) 0x30;

        bs[10] = (byte) 0x30;
        bs[11] = (byte) 0x30;

        bs[12] = (byte) 0x30;
        bs[13] = (byte) 0x31;

        String crc = CommunicationUtilSec.calcUniversalCRC(bs);
        String sHexCRC = null;
        if (crc.length() >= 2) {
            sHexCRC = crc.substring(crc.length() - 2);
        } else if (crc.length() < 2) {
            sHexCRC = "0" + crc;
        }
        bs[14] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.asciiToHex(sHexCRC.substring(0, 1).toUpperCase()));
        bs[15] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.asciiToHex(sHexCRC.substring(1).toUpperCase()));


        return bs;
    }

    /**
     * The array content does not depend on any argument. The check is computed over all 26 bytes
     * while bytes 24-25 are still zero.
     */
    public static byte[] buildMusicMassageData(int musicNum, String headLength, String sBedType, String mode,
                                               String massMagL, int massMagR, int controlMode) {
        //参数未使用，数据包内容固定
        byte[] bs = new byte[26];
        bs[0] = (byte) 0x36;
        bs[1] = (byte) 0x35;

        bs[2] = (byte) 0x30;
        bs[3] = (byte) 0x41;

        bs[4] = (byte) 0x30;
        bs[5] = (byte) 0x30;

        bs[6] = (byte) 0x31;
        bs[7] = (byte) 0x31;

        bs[8] = (byte) 0x30;
        bs[9] = (byte) 0x30;

        bs[10] = (byte) 0x30;
        bs[11] = (byte) 0x30;

        bs[12] = (byte) 0x30;
        bs[13] = (byte) 0x31;

        bs[14] = (byte) 0x30;
        bs[15] = (byte) 0x31;

        bs[16] = (byte) 0x30;
        bs[17] = (byte) 0x31;

        bs[18] = (byte) 0x30;
        bs[19] = (byte) 0x31;

        bs[20] = (byte) 0x30;
        bs[21] = (byte) 0x31;

        bs[22] = (byte) 0x30;
        bs[23] = (byte) 0x31;

        String crc = CommunicationUtilSec.calcUniversalCRC(bs);
        String sHexCRC = null;
        if(crc.length()>=2){
            sHexCRC = crc.substring(crc.length()-2);
        }else if(crc.length()<2){
            sHexCRC = "0"+crc;
        }
        //CRC
        bs[24] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.asciiToHex(sHexCRC.substring(0, 1).toUpperCase()));
        bs[25] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.asciiToHex(sHexCRC.substring(1).toUpperCase()));


        return bs;
    }

    /**
     * Builds a 20-byte frame carrying sTime. Bytes 0-5 are fixed, bytes 6-13 come from sTime's
     * digits, bytes 14-17 are fixed, and bytes 18-19 hold a check from calcNetworkCRC.
     */
    public static byte[] buildNetworkData(String sTime) {

        byte[] bs = new byte[20];
        bs[0] = (byte) 0x37;
        bs[1] = (byte) 0x44;
        bs[2] = (byte) 0x30;
        bs[3] = (byte) 0x45;
        bs[4] = (byte) 0x30;//时间
        bs[5] = (byte) 0x30;

        StringBuilder builder = new StringBuilder();
        // Reverses the order of the two-character pairs, so "12345678" becomes "78563412". sTime
        // must have an even length. With an odd length the last step asks for substring(-1, 1) and
        // throws StringIndexOutOfBoundsException.
        int temp = sTime.length();
        while (temp > 0) {
            String sSub = sTime.substring(temp - 2, temp);
            temp -= 2;
            builder.append(sSub);
        }
        StringBuilder builder1 = new StringBuilder();
        // Each pair is parsed as a decimal number by Integer.valueOf, so a pair containing a
        // non-digit throws NumberFormatException. The number is turned back into text by
        // IntToHexString and padded on the left to two characters.
        for (int i = 0; i < builder.length(); i += 2) {
            String sData = builder.substring(i, i + 2);
            sData = CommunicationUtilSec.IntToHexString(Integer.valueOf(sData)).toUpperCase();
            if (sData.length() < 2) {
                sData = "0" + sData;
            }
            builder1.append(sData);
        }
        // Writes one byte per character starting at index 6. Eight characters fill bytes 6-13
        // exactly. Characters 9-14 land in bytes 14-19 and are then overwritten by the constants
        // and the check. More than 14 characters throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < builder1.length(); i++) {
            bs[i + 6] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.asciiToHex(builder1.substring(i, i + 1)));
        }
        bs[14] = (byte) 0x41;
        bs[15] = (byte) 0x42;
        bs[16] = (byte) 0x35;
        bs[17] = (byte) 0x34;


        // calcNetworkCRC receives the original sTime string, not the bytes written above. Any
        // change to how sTime is encoded into the frame has to be kept in step with that method.
        int nCRC = CommunicationUtilSec.calcNetworkCRC(sTime);
        String sHexCRC = CommunicationUtilSec.IntToHexString(nCRC).toUpperCase();
        String sCRC = null;
        if (sHexCRC.length() >= 2) {
            sCRC = sHexCRC.substring(sHexCRC.length() - 2);
        } else if (sHexCRC.length() < 2) {
            sCRC = "0" + sHexCRC;
        }
        bs[18] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.asciiToHex(sCRC.substring(0, 1)));
        bs[19] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.asciiToHex(sCRC.substring(1)));

        return bs;
    }


    /**
     * Splits the string from reverseAll into two-character pieces and writes each one as a single
     * byte from index 4. It then appends a check from calcSyncTimeCRC. That method takes no
     * arguments, so it never sees this array.
     */
    public static byte[] buildTimeData() {//手机时间  年月日 星期  时间

        byte[] bs = new byte[22];
        String sReverseTime = CommunicationUtilSec.reverseAll();
        int length = 0;
        // Steps two characters at a time, so an odd-length string makes the last substring run
        // past the end and throw. Pieces are stored in the static timeDataList, which must be
        // empty on entry. Otherwise old pieces would fill bytes 4 onward ahead of the new ones.
        while (length < sReverseTime.length()) {
            String sSub = sReverseTime.substring(length, length + 2);
            length += 2;
            timeDataList.add(sSub);
        }

        bs[0] = (byte) 0x37;
        bs[1] = (byte) 0x33;
        bs[2] = (byte) 0x30;
        bs[3] = (byte) 0x38;


        // Each piece goes straight to HexStringToInt without the asciiToHex step, so here one byte
        // carries a whole two-character piece. Bytes 4-19 hold 16 pieces. A 17th or 18th piece
        // lands in bytes 20-21 and is overwritten by the check, and a 19th throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 4; i < timeDataList.size() + 4; i++) {
            bs[i] = (byte) CommunicationUtilSec.HexStringToInt(timeDataList.get(i - 4));
        }

        // The check is made by calcSyncTimeCRC, not derived from bs. The same reduction as in
        // setMassageTimer then keeps its last two characters.
        int nCRC = CommunicationUtilSec.calcSyncTimeCRC();
        String sHexCRC = CommunicationUtilSec.IntToHexString(nCRC).toUpperCase();
        String sCRC = null;
        if (sHexCRC.length() >= 2) {
            sCRC = sHexCRC.substring(sHexCRC.length() - 2);
        } else if (sHexCRC.length() < 2) {
            sCRC = "0" + sHexCRC;
        }
        bs[20] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.asciiToHex(sCRC.substring(0, 1)));
        bs[21] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.asciiToHex(sCRC.substring(1)));

        // Cleared only on the normal return path. An exception earlier in the method leaves the
        // list filled.
        timeDataList.clear();
        return bs;
    }


    /**
     * Builds a 20-byte alarm frame with the alarm index in bytes 4-5, hour and minute in bytes
     * 6-9, mode in bytes 12-13, repeat days in bytes 14-15 and the on/off flag in bytes 16-17.
     * hour and minute are parsed by Integer.valueOf, so they must be decimal digit strings or the
     * call throws NumberFormatException. Each parsed value goes through calcuHex, and the result
     * is split after its second character into two bytes.
     */
    public static byte[] buildAlarmData(int pos, String hour, String minute, String week, String weekRepeat, int isOpen) {//闹钟数据
        Log.i("ErgoSportive", "写入了一个老闹钟");
        byte[] bs = new byte[20];

        bs[0] = (byte) 0x37;
        bs[1] = (byte) 0x42;
        bs[2] = (byte) 0x30;
        bs[3] = (byte) 0x37;

        //序号
        String indexNew = "0" + pos;
        // Only pos 0-9 makes indexNew exactly two characters. From 10 on, substring(1) has two
        // characters, and both go through asciiToHex into byte 5.
        bs[4] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.asciiToHex(indexNew.substring(0, 1)));
        bs[5] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.asciiToHex(indexNew.substring(1)));

        //时分
        String hexHour = CommunicationUtilSec.calcuHex(Integer.valueOf(hour));
        bs[6] = (byte) CommunicationUtilSec.HexStringToInt(hexHour.substring(0, 2));
        bs[7] = (byte) CommunicationUtilSec.HexStringToInt(hexHour.substring(2));

        String hexMin = CommunicationUtilSec.calcuHex(Integer.valueOf(minute));
        bs[8] = (byte) CommunicationUtilSec.HexStringToInt(hexMin.substring(0, 2));
        bs[9] = (byte) CommunicationUtilSec.HexStringToInt(hexMin.substring(2));


        //强度
        bs[10] = (byte) 0x30;
        bs[11] = (byte) 0x30;

        //模式
        String typeNew = "0" + week;
        // Prefixing "0" maps week "0" to "00" and "2" to "02". Every other value, including ""
        // (giving "0") and "1" (giving "01"), takes the last branch.
        if (typeNew.equals("00")) {
            bs[12] = (byte) 0x31;
            bs[13] = (byte) 0x30;
        } else if (typeNew.equals("02")) {
            bs[12] = (byte) 0x38;
            bs[13] = (byte) 0x30;
        } else {
            bs[12] = (byte) 0x30;
            bs[13] = (byte) 0x33;
        }

        // weekRepeat must not be null, because equals is called on it. An empty string sends
        // constants. Otherwise the comma-separated list goes to buildWeekTime, and its result is
        // parsed in base 2, so it may hold only 0 and 1 and must fit in an int. The number is then
        // padded to two characters, and the asciiToHex result is split after its second character
        // into bytes 14 and 15.
        if (weekRepeat.equals("")) {
            bs[14] = (byte) 0x30;
            bs[15] = (byte) 0x30;
        } else {
            String[] weekArry = weekRepeat.split(",");
            String weekTime = CommunicationUtilSec.buildWeekTime(weekArry);
            String hex = CommunicationUtilSec.IntToHexString(Integer.parseInt(weekTime, 2)).toUpperCase();
            if (hex.length() < 2) {
                hex = "0" + hex;
            }
            String asciiToHex = CommunicationUtilSec.asciiToHex(hex);
            bs[14] = (byte) CommunicationUtilSec.HexStringToInt(asciiToHex.substring(0, 2));
            bs[15] = (byte) CommunicationUtilSec.HexStringToInt(asciiToHex.substring(2));
        }

        // Any isOpen value other than 1 is sent as off.
        if (isOpen == 1) {
            bs[16] = (byte) 0x30;//开关
            bs[17] = (byte) 0x31;
        } else {
            bs[16] = (byte) 0x30;//开关
            bs[17] = (byte) 0x30;
        }

        //CRC
        String sHexCRC = CommunicationUtilSec.calcUniversalCRC(bs);
        // The check runs over the whole array while bytes 18-19 are still zero. The
        // last-two-characters rule from setMassageTimer then applies.
        String sCRC = null;
        if (sHexCRC.length() >= 2) {
            sCRC = sHexCRC.substring(sHexCRC.length() - 2);
        } else if (sHexCRC.length() < 2) {
            sCRC = "0" + sHexCRC;
        }
        bs[18] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.asciiToHex(sCRC.substring(0, 1).toUpperCase()));
        bs[19] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.asciiToHex(sCRC.substring(1).toUpperCase()));

        return bs;
    }


    public static byte[] buildAlarmDataNew(int pos, String hour, String minute, String week, String weekRepeat,
                                           int isOpen, int lightStatus) {//闹钟数据
        //pos  第几个闹钟
        //hour  小时
        //minute 分
        //week 模式
        //weekRepeat  重复哪几天

        Log.i("ErgoSportive", "写入了一个过渡闹钟");
        // Keeps the index, time, mode and repeat layout of buildAlarmData in bytes 4-15, but grows
        // to 26 bytes. It adds a light setting in byte 16, a block in bytes 18-21 that is filled
        // only for mode "03", fixed bytes 22-23, and the check in bytes 24-25. Header bytes 2-3
        // differ from the 20-byte form.
        byte[] bs = new byte[26];

        bs[0] = (byte) 0x37;
        bs[1] = (byte) 0x42;
        bs[2] = (byte) 0x30;
        bs[3] = (byte) 0x39;

        //序号
        String indexNew = "0" + pos;
        bs[4] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.asciiToHex(indexNew.substring(0, 1)));
        bs[5] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.asciiToHex(indexNew.substring(1)));

        //时分
        String hexHour = CommunicationUtilSec.calcuHex(Integer.valueOf(hour));
        bs[6] = (byte) CommunicationUtilSec.HexStringToInt(hexHour.substring(0, 2));
        bs[7] = (byte) CommunicationUtilSec.HexStringToInt(hexHour.substring(2));

        String hexMin = CommunicationUtilSec.calcuHex(Integer.valueOf(minute));
        bs[8] = (byte) CommunicationUtilSec.HexStringToInt(hexMin.substring(0, 2));
        bs[9] = (byte) CommunicationUtilSec.HexStringToInt(hexMin.substring(2));


        //强度
        bs[10] = (byte) 0x30;
        bs[11] = (byte) 0x30;

        //模式
        String typeNew = "0" + week;
        if (typeNew.equals("00")) {
            bs[12] = (byte) 0x31;
            bs[13] = (byte) 0x30;
        } else if (typeNew.equals("02")) {
            bs[12] = (byte) 0x38;
            bs[13] = (byte) 0x30;
        } else if (typeNew.equals("03")) {
            // This mode "03" branch is also what triggers the extra values in bytes 18-21 further
            // down.
            bs[12] = (byte) 0x39;
            bs[13] = (byte) 0x30;
            MyLogUtils.i("90闹钟");
        } else {
            bs[12] = (byte) 0x30;
            bs[13] = (byte) 0x33;
        }

        if (weekRepeat.equals("")) {
            bs[14] = (byte) 0x30;
            bs[15] = (byte) 0x30;
        } else {
            String[] weekArry = weekRepeat.split(",");
            String weekTime = CommunicationUtilSec.buildWeekTime(weekArry);
            String hex = CommunicationUtilSec.IntToHexString(Integer.parseInt(weekTime, 2)).toUpperCase();
            if (hex.length() < 2) {
                hex = "0" + hex;
            }
            String asciiToHex = CommunicationUtilSec.asciiToHex(hex);
            bs[14] = (byte) CommunicationUtilSec.HexStringToInt(asciiToHex.substring(0, 2));
            bs[15] = (byte) CommunicationUtilSec.HexStringToInt(asciiToHex.substring(2));
        }

        // The on/off state sets both slots first. The lightStatus block below then replaces only slot 16,
        // so slot 17 keeps the on/off value. The two blocks must stay in this order.
        if (isOpen == 1) {
            bs[16] = (byte) 0x30;//开关
            bs[17] = (byte) 0x31;
        } else {
            bs[16] = (byte) 0x30;//开关
            bs[17] = (byte) 0x30;
        }

        // lightStatus values other than 1 and 2 leave byte 16 as the on/off block set it.
        if (lightStatus == 1) {//一起控制 腿   头   脚
            bs[16] = (byte) 0x31;
        } else if (lightStatus == 2) {//间隔控制
            bs[16] = (byte) 0x32;
        }

        // Bytes 18-21 start as constants and are replaced only when typeNew is "03". This block
        // must come after the mode branch, where typeNew is built.
        bs[18] = (byte) 0x30;
        bs[19] = (byte) 0x30;

        bs[20] = (byte) 0x30;
        bs[21] = (byte) 0x30;

        if (typeNew.equals("03")) //过渡闹钟
        {

            bs[18] = (byte) 0x36;
            bs[19] = (byte) 0x34;

            bs[20] = (byte) 0x33;
            bs[21] = (byte) 0x30;

        }
        bs[22] = (byte) 0x30;
        bs[23] = (byte) 0x30;

        //CRC
        String sHexCRC = CommunicationUtilSec.calcUniversalCRC(bs);
        String sCRC = null;
        if (sHexCRC.length() >= 2) {
            sCRC = sHexCRC.substring(sHexCRC.length() - 2);
        } else if (sHexCRC.length() < 2) {
            sCRC = "0" + sHexCRC;
        }
        bs[24] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.asciiToHex(sCRC.substring(0, 1).toUpperCase()));
        bs[25] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.asciiToHex(sCRC.substring(1).toUpperCase()));

        return bs;
    }

    public static byte[] buildAlarmDataNew218(int pos, String hour, String minute, String week, String weekRepeat,
                                              int isOpen, int lightStatus, int nTargetTime, boolean isGraduallyOpen) {//闹钟数据
        //pos  第几个闹钟
        //hour  小时
        //minute 分
        //week 模式
        //weekRepeat  重复哪几天
        MyLogUtils.i("写入了一个218闹钟");
        // Uses the same layout as buildAlarmDataNew, with two additions: isGraduallyOpen can
        // override both the mode bytes and the bytes 18-21 block, and bytes 22-23 carry
        // nTargetTime instead of constants.
        byte[] bs = new byte[26];

        bs[0] = (byte) 0x37;
        bs[1] = (byte) 0x42;
        bs[2] = (byte) 0x30;
        bs[3] = (byte) 0x39;

        //序号
        String indexNew = "0" + pos;
        bs[4] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.asciiToHex(indexNew.substring(0, 1)));
        bs[5] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.asciiToHex(indexNew.substring(1)));

        //时分
        String hexHour = CommunicationUtilSec.calcuHex(Integer.valueOf(hour));
        bs[6] = (byte) CommunicationUtilSec.HexStringToInt(hexHour.substring(0, 2));
        bs[7] = (byte) CommunicationUtilSec.HexStringToInt(hexHour.substring(2));

        String hexMin = CommunicationUtilSec.calcuHex(Integer.valueOf(minute));
        bs[8] = (byte) CommunicationUtilSec.HexStringToInt(hexMin.substring(0, 2));
        bs[9] = (byte) CommunicationUtilSec.HexStringToInt(hexMin.substring(2));


        //强度
        bs[10] = (byte) 0x30;
        bs[11] = (byte) 0x30;

        //模式
        String typeNew = "0" + week;
        if (typeNew.equals("00")) {
            bs[12] = (byte) 0x31;
            bs[13] = (byte) 0x30;
        } else if (typeNew.equals("02")) {
            MyLogUtils.i("第六个闹钟用 放平");
            bs[12] = (byte) 0x38;
            bs[13] = (byte) 0x30;
        } else if (typeNew.equals("03")) {
            bs[12] = (byte) 0x39;
            bs[13] = (byte) 0x30;
            MyLogUtils.i("90闹钟");
        } else {
            bs[12] = (byte) 0x30;
            bs[13] = (byte) 0x33;
        }

        // Placed after the mode branch so that isGraduallyOpen takes precedence over whatever week
        // selected for bytes 12-13.
        if (isGraduallyOpen)//过渡调用
        {
            bs[12] = (byte) 0x41;
            bs[13] = (byte) 0x30;
        }

        if (weekRepeat.equals("")) {
            bs[14] = (byte) 0x30;
            bs[15] = (byte) 0x30;
        } else {
            String[] weekArry = weekRepeat.split(",");
            String weekTime = CommunicationUtilSec.buildWeekTime(weekArry);
            String hex = CommunicationUtilSec.IntToHexString(Integer.parseInt(weekTime, 2)).toUpperCase();
            if (hex.length() < 2) {
                hex = "0" + hex;
            }
            String asciiToHex = CommunicationUtilSec.asciiToHex(hex);
            bs[14] = (byte) CommunicationUtilSec.HexStringToInt(asciiToHex.substring(0, 2));
            bs[15] = (byte) CommunicationUtilSec.HexStringToInt(asciiToHex.substring(2));
        }

        if (isOpen == 1) {
            bs[16] = (byte) 0x30;//开关
            bs[17] = (byte) 0x31;
        } else {
            bs[16] = (byte) 0x30;//开关
            bs[17] = (byte) 0x30;
        }

        if (lightStatus == 1) {//一起控制 腿   头   脚
            bs[16] = (byte) 0x31;
        } else if (lightStatus == 2) {//间隔控制
            bs[16] = (byte) 0x32;
        }
        bs[18] = (byte) 0x30;
        bs[19] = (byte) 0x30;

        bs[20] = (byte) 0x30;
        bs[21] = (byte) 0x30;

        if (typeNew.equals("03")) //过渡闹钟
        {
            bs[18] = (byte) 0x36;
            bs[19] = (byte) 0x34;

            bs[20] = (byte) 0x33;
            bs[21] = (byte) 0x30;

        }

        // These lines only write to the log. Integer.valueOf with radix 16 reads nTargetTime's
        // decimal digits as base 16, so 30 is logged as 48. Neither result is written into the
        // frame.
        MyLogUtils.e(" targetNum  :" + Integer.valueOf("" + nTargetTime, 16).intValue());
        MyLogUtils.e(" targetNum2  :" + CommunicationUtilSec.HexStringToInt("" + nTargetTime));

        // Runs after the "03" block, so when isGraduallyOpen is true, bytes 18-21 go back to
        // constants even for mode "03".
        if (isGraduallyOpen) //过渡闹钟
        {
            bs[18] = (byte) 0x30;
            bs[19] = (byte) 0x30;

            bs[20] = (byte) 0x30;
            bs[21] = (byte) 0x30;
        }

        // nTargetTime is written as two characters. A one-character string is padded on the left
        // ("5" becomes "05"), and a string longer than two is replaced by "00" rather than
        // truncated. The first character goes to byte 22 and the second to byte 23.
        String sTargetTime = CommunicationUtilSec.IntToHexString(nTargetTime).toUpperCase();
        MyLogUtils.i("11目标时间是:" + nTargetTime + "分钟，转化成16进制是:" + sTargetTime);
        if (sTargetTime.length() < 2) {
            StringBuilder sBuilder = new StringBuilder();
            for (int j = 0; j < 2 - sTargetTime.length(); j++) {
                sBuilder.append("0");
            }
            sTargetTime = sBuilder + sTargetTime;
        }

        if (sTargetTime.length() != 2) {
            sTargetTime = "00";
        }

        MyLogUtils.i("目标时间是:" + nTargetTime + "分钟，转化成16进制是:" + sTargetTime);
        String sSendHeadLength = sTargetTime;
        //time
        bs[22] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.asciiToHex(sSendHeadLength.substring(0, 1)));
        bs[23] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.asciiToHex(sSendHeadLength.substring(1, 2)));

        //CRC
        String sHexCRC = CommunicationUtilSec.calcUniversalCRC(bs);
        String sCRC = null;
        if (sHexCRC.length() >= 2) {
            sCRC = sHexCRC.substring(sHexCRC.length() - 2);
        } else if (sHexCRC.length() < 2) {
            sCRC = "0" + sHexCRC;
        }
        bs[24] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.asciiToHex(sCRC.substring(0, 1).toUpperCase()));
        bs[25] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.asciiToHex(sCRC.substring(1).toUpperCase()));
        return bs;
    }

    /**
     * 删除闹钟
     *
     * @param pos 指定的闹钟
     * @return 删除指定的闹钟
     */
    public static byte[] buildeZeroData(int pos) {
        //按规律清空闹钟
        Log.i("ErgoSportive", "buildeZeroData");
        // Builds an alarm-clearing frame in the 20-byte layout of buildAlarmData, with the index
        // in bytes 4-5 and constants in bytes 6-17. The pos rule from buildAlarmData applies here
        // too.
        byte[] bs = new byte[20];
        bs[0] = (byte) 0x37;
        bs[1] = (byte) 0x42;
        bs[2] = (byte) 0x30;
        bs[3] = (byte) 0x37;
        //序号
        String sIndex = "0" + pos;
        bs[4] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.asciiToHex(sIndex.substring(0, 1)));
        bs[5] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.asciiToHex(sIndex.substring(1)));

        for (int i = 6; i < 18; i++) {
            bs[i] = (byte) 0x30;
        }
        // The check comes from calcZeroAlarmCRC(pos), not from the array. The asciiToHex result of
        // its string is split after the second character into bytes 18 and 19, with no prior
        // trimming to two characters.
        int nCRC = CommunicationUtilSec.calcZeroAlarmCRC(pos);
        String sCalcuHex = CommunicationUtilSec.asciiToHex(CommunicationUtilSec.IntToHexString(nCRC).toUpperCase());
        bs[18] = (byte) CommunicationUtilSec.HexStringToInt(sCalcuHex.substring(0, 2));
        bs[19] = (byte) CommunicationUtilSec.HexStringToInt(sCalcuHex.substring(2));
        return bs;
    }

    /**
     * 删除指定的闹钟
     *
     * @param pos 指定删除的闹钟的编号
     * @return 下拉选择闹钟，删除的闹钟
     */
    public static byte[] buildeZeroDataNew(int pos) {
        //按规律清空闹钟
        Log.i("ErgoSportive", "buildeZeroDataNew");
        // Builds a clearing frame in the 26-byte layout of buildAlarmDataNew. Unlike
        // buildeZeroData, its check is computed over the array itself, with bytes 24-25 still
        // zero, and is trimmed to two characters.
        byte[] bs = new byte[26];
        bs[0] = (byte) 0x37;
        bs[1] = (byte) 0x42;
        bs[2] = (byte) 0x30;
        bs[3] = (byte) 0x39;
        MyLogUtils.i("当前序号是:" + pos);
        //序号
        String sIndex = "0" + pos;
        bs[4] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.asciiToHex(sIndex.substring(0, 1)));
        bs[5] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.asciiToHex(sIndex.substring(1)));

        for (int i = 6; i < 24; i++) {
            bs[i] = (byte) 0x30;
        }

        String sHexCRC = CommunicationUtilSec.calcUniversalCRC(bs);
        String sCRC = null;
        if (sHexCRC.length() >= 2) {
            sCRC = sHexCRC.substring(sHexCRC.length() - 2);
        } else if (sHexCRC.length() < 2) {
            sCRC = "0" + sHexCRC;
        }
        bs[24] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.asciiToHex(sCRC.substring(0, 1).toUpperCase()));
        bs[25] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.asciiToHex(sCRC.substring(1).toUpperCase()));
        return bs;
    }


    /**
     * Builds a 36-byte frame with the level in bytes 4-5, three values placed according to the
     * level in bytes 6-29, the period in bytes 30-31, constants in bytes 32-33 and the check in
     * bytes 34-35.
     */
    public static byte[] buildAntiSnoreData(int level, int intensity, int snorePackage, int period, int movement) {//数据格式

        byte[] bs = new byte[36];

        MyLogUtils.i("打鼾干预参数" + "," + "level:" + level + "," + "intensity:" + intensity + ","
                + "snorePackage:" + snorePackage + "," + "period:" + period + "," + "movement:" + movement);


        bs[0] = (byte) 0x37;
        bs[1] = (byte) 0x38;
        bs[2] = (byte) 0x31;
        bs[3] = (byte) 0x35;

        //等级
        String sLevel = "0" + level;
        // level follows the same rule as the alarm index: only values 0-9 give exactly two
        // characters.
        bs[4] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.asciiToHex(sLevel.substring(0, 1)));
        bs[5] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.asciiToHex(sLevel.substring(1)));

        // intensity, snorePackage and movement are each turned into a string and padded on the
        // left to two characters when shorter. Below, the first character goes to one byte and
        // everything after it to the next.
        String sHex = CommunicationUtilSec.IntToHexString(intensity).toUpperCase();
        if (sHex.length() < 2) {
            sHex = "0" + sHex;
        }
        String sHex2 = CommunicationUtilSec.IntToHexString(snorePackage).toUpperCase();
        if (sHex2.length() < 2) {
            sHex2 = "0" + sHex2;
        }

        String sHex3 = CommunicationUtilSec.IntToHexString(movement).toUpperCase();
        if (sHex3.length() < 2) {
            sHex3 = "0" + sHex3;
        }

        //档位选择
        int number = 0;
        // Maps level 1, 2 and 3 to number 3, 2 and 1. Every other level, including 0 and negative
        // values, maps to number 0.
        if (level == 1) {  //手工档   三个
            number = 3;
        } else if (level == 2) {
            number = 2;
        } else if (level == 3) {//自动档
            number = 1;
        } else {            //手动档
            number = 0;
        }

        // number chooses which two-byte slot in each six-byte group carries the value. The slot
        // starts at group start + 2 × (3 − number), and the groups for intensity, snorePackage and
        // movement start at bytes 6, 12 and 18. With level 2, number is 2, so intensity goes to
        // bytes 8-9, snorePackage to 14-15 and movement to 20-21. Case 0 (the default) writes only
        // constants.
        switch (number) {
            case 1: {//auto
                bs[6] = (byte) 0x30;
                bs[7] = (byte) 0x30;

                bs[8] = (byte) 0x30;
                bs[9] = (byte) 0x30;

                bs[10] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.asciiToHex(sHex.substring(0, 1)));
                bs[11] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.asciiToHex(sHex.substring(1)));
                bs[12] = (byte) 0x30;
                bs[13] = (byte) 0x30;

                bs[14] = (byte) 0x30;
                bs[15] = (byte) 0x30;

                bs[16] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.asciiToHex(sHex2.substring(0, 1)));
                bs[17] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.asciiToHex(sHex2.substring(1)));
                bs[18] = (byte) 0x30;
                bs[19] = (byte) 0x30;

                bs[20] = (byte) 0x30;
                bs[21] = (byte) 0x30;
                bs[22] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.asciiToHex(sHex3.substring(0, 1)));
                bs[23] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.asciiToHex(sHex3.substring(1)));

                bs[24] = (byte) 0x30;
                bs[25] = (byte) 0x30;

                bs[26] = (byte) 0x30;
                bs[27] = (byte) 0x30;

                //备注

                bs[28] = (byte) 0x30;
                bs[29] = (byte) 0x30;

                break;
            }


            case 2: {//手动 两个

                bs[6] = (byte) 0x30;
                bs[7] = (byte) 0x30;
                bs[8] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.asciiToHex(sHex.substring(0, 1)));
                bs[9] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.asciiToHex(sHex.substring(1)));
                bs[10] = (byte) 0x30;
                bs[11] = (byte) 0x30;
                bs[12] = (byte) 0x30;
                bs[13] = (byte) 0x30;

                bs[14] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.asciiToHex(sHex2.substring(0, 1)));
                bs[15] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.asciiToHex(sHex2.substring(1)));
                bs[16] = (byte) 0x30;
                bs[17] = (byte) 0x30;
                bs[18] = (byte) 0x30;
                bs[19] = (byte) 0x30;
                bs[20] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.asciiToHex(sHex3.substring(0, 1)));
                bs[21] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.asciiToHex(sHex3.substring(1)));
                bs[22] = (byte) 0x30;
                bs[23] = (byte) 0x30;
                bs[24] = (byte) 0x30;
                bs[25] = (byte) 0x30;

                bs[26] = (byte) 0x30;
                bs[27] = (byte) 0x30;

                bs[28] = (byte) 0x30;
                bs[29] = (byte) 0x30;

                break;
            }


            case 3: {//手工模式
                bs[6] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.asciiToHex(sHex.substring(0, 1)));
                bs[7] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.asciiToHex(sHex.substring(1)));

                bs[8] = (byte) 0x30;
                bs[9] = (byte) 0x30;

                bs[10] = (byte) 0x30;
                bs[11] = (byte) 0x30;

                bs[12] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.asciiToHex(sHex2.substring(0, 1)));
                bs[13] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.asciiToHex(sHex2.substring(1)));

                bs[14] = (byte) 0x30;
                bs[15] = (byte) 0x30;

                bs[16] = (byte) 0x30;
                bs[17] = (byte) 0x30;

                bs[18] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.asciiToHex(sHex3.substring(0, 1)));
                bs[19] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.asciiToHex(sHex3.substring(1)));

                bs[20] = (byte) 0x30;
                bs[21] = (byte) 0x30;

                bs[22] = (byte) 0x30;
                bs[23] = (byte) 0x30;

                bs[24] = (byte) 0x30;
                bs[25] = (byte) 0x30;

                bs[26] = (byte) 0x30;
                bs[27] = (byte) 0x30;
                //备注

                bs[28] = (byte) 0x30;
                bs[29] = (byte) 0x30;

                break;
            }
            default: {

                //备注
                bs[6] = (byte) 0x30;
                bs[7] = (byte) 0x30;

                bs[8] = (byte) 0x30;
                bs[9] = (byte) 0x30;

                bs[10] = (byte) 0x30;
                bs[11] = (byte) 0x30;
                bs[12] = (byte) 0x30;
                bs[13] = (byte) 0x30;

                bs[14] = (byte) 0x30;
                bs[15] = (byte) 0x30;

                bs[16] = (byte) 0x30;
                bs[17] = (byte) 0x30;
                bs[18] = (byte) 0x30;
                bs[19] = (byte) 0x30;

                bs[20] = (byte) 0x30;
                bs[21] = (byte) 0x30;
                bs[22] = (byte) 0x30;
                bs[23] = (byte) 0x30;

                bs[24] = (byte) 0x30;
                bs[25] = (byte) 0x30;

                bs[26] = (byte) 0x30;
                bs[27] = (byte) 0x30;
                //备注

                bs[28] = (byte) 0x30;
                bs[29] = (byte) 0x30;
            }
        }

        // period is encoded only when number is non-zero. For number 0, bytes 30-31 are constants
        // and period is ignored in the array.
        if (number != 0) {
            String sHexPeriod = CommunicationUtilSec.IntToHexString(period).toUpperCase();
            if (sHexPeriod.length() < 2) {
                sHexPeriod = "0" + sHexPeriod;
            }
            bs[30] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.asciiToHex(sHexPeriod.substring(0, 1)));
            bs[31] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.asciiToHex(sHexPeriod.substring(1)));
        } else //手动模式下
        {
            bs[30] = (byte) 0x30;
            bs[31] = (byte) 0x30;
        }

        //备注

        bs[32] = (byte) 0x30;
        bs[33] = (byte) 0x30;

        // calcAntiSnoreDataCRC receives number (not level) and the raw parameters, so the check
        // never reads the array. The asciiToHex result of its string is split after the second
        // character into bytes 34 and 35, without trimming.
        int nCRC = CommunicationUtilSec.calcAntiSnoreDataCRC(number, intensity, snorePackage, period, movement);
        String sHexCRC = CommunicationUtilSec.IntToHexString(nCRC).toUpperCase();

        String calcuHex = CommunicationUtilSec.asciiToHex(sHexCRC);

        bs[34] = (byte) CommunicationUtilSec.HexStringToInt(calcuHex.substring(0, 2));
        bs[35] = (byte) CommunicationUtilSec.HexStringToInt(calcuHex.substring(2));


        return bs;
    }


    /**
     * The start value goes to bytes 4-5 and the end value to bytes 10-11. A value of -1 means
     * unset and sends fixed bytes instead of being encoded. calcAntiSnoreTimeLimiteCRC receives
     * both raw values, including any -1, rather than the array.
     */
    public static byte[] buildAntiSnoreTimeLimit(int startTime, int endTime) {//数据格式

        byte[] bs = new byte[18];

        bs[0] = (byte) 0x37;
        bs[1] = (byte) 0x41;
        bs[2] = (byte) 0x30;
        bs[3] = (byte) 0x36;

        if (startTime == -1)//干预待定
        {
            bs[4] = (byte) 0x33;
            bs[5] = (byte) 0x30;
        } else {
            // A one-character string is padded on the left. Each character then becomes one byte,
            // as in setMassageTimer.
            String sGoalStart = CommunicationUtilSec.IntToHexString(startTime).toUpperCase();

            if (sGoalStart.length() < 2) {
                sGoalStart = "0" + sGoalStart;
            }
            bs[4] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.asciiToHex(sGoalStart.substring(0, 1)));
            bs[5] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.asciiToHex(sGoalStart.substring(1)));
        }

        bs[6] = (byte) 0x30;
        bs[7] = (byte) 0x30;

        bs[8] = (byte) 0x30;
        bs[9] = (byte) 0x30;


        if (endTime == -1) {
            bs[10] = (byte) 0x33;
            bs[11] = (byte) 0x30;
        } else {
            String sGoalEnd = CommunicationUtilSec.IntToHexString(endTime).toUpperCase();
            if (sGoalEnd.length() < 2) {
                sGoalEnd = "0" + sGoalEnd;
            }
            bs[10] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.asciiToHex(sGoalEnd.substring(0, 1)));
            bs[11] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.asciiToHex(sGoalEnd.substring(1)));

        }
        bs[12] = (byte) 0x30;
        bs[13] = (byte) 0x30;
        bs[14] = (byte) 0x30;
        bs[15] = (byte) 0x30;

        int nCRC = CommunicationUtilSec.calcAntiSnoreTimeLimiteCRC(startTime, endTime);
        String sHexCRC = CommunicationUtilSec.IntToHexString(nCRC).toUpperCase();

        String calcuHex = CommunicationUtilSec.asciiToHex(sHexCRC);

        bs[16] = (byte) CommunicationUtilSec.HexStringToInt(calcuHex.substring(0, 2));
        bs[17] = (byte) CommunicationUtilSec.HexStringToInt(calcuHex.substring(2));

        return bs;
    }

    /**
     * 发送远控包
     * @param offset 偏移地址
     * @param type 1=服务器远程升级、2=手机远程升级、3=质检
     */
    public static byte[] buildRemoteUpgradeData(int offset, String type) {

        // Pads the offset string to eight characters, then reverses it pair by pair, so "0001A2B3"
        // becomes "B3A20100". Those eight characters fill bytes 16-23 one per byte. Only a string
        // of at most eight characters stays inside bytes 16-23.
        StringBuilder builderOffset = new StringBuilder();
        String sOffset = CommunicationUtilSec.IntToHexString(offset);
        while (sOffset.length() < 8) {
            sOffset = "0" + sOffset;
        }

        int length = sOffset.length();
        while (length > 0) {
            String sSub = sOffset.substring(length - 2, length);
            length -= 2;
            builderOffset.append(sSub);
        }

        byte[] bs = new byte[26];

        bs[0] = (byte) 0x37;
        bs[1] = (byte) 0x43;
        bs[2] = (byte) 0x31;
        bs[3] = (byte) 0x30;


        // type selects which of the three four-byte groups in bytes 4-15 carries the fixed
        // pattern. Any other string leaves bytes 4-15 at 0x00, and a null type makes the String
        // switch throw NullPointerException.
        switch (type) {

            case "1": {
                bs[4] = (byte) 0x30;//服务器远程升级
                bs[5] = (byte) 0x30;
                bs[6] = (byte) 0x30;
                bs[7] = (byte) 0x30;

                bs[8] = (byte) 0x32;
                bs[9] = (byte) 0x35;
                bs[10] = (byte) 0x30;
                bs[11] = (byte) 0x31;

                bs[12] = (byte) 0x30;
                bs[13] = (byte) 0x30;
                bs[14] = (byte) 0x30;
                bs[15] = (byte) 0x30;

                break;
            }
            case "2": {//手机远程升级

                bs[4] = (byte) 0x30;
                bs[5] = (byte) 0x30;
                bs[6] = (byte) 0x30;
                bs[7] = (byte) 0x30;


                bs[8] = (byte) 0x30;
                bs[9] = (byte) 0x30;
                bs[10] = (byte) 0x30;
                bs[11] = (byte) 0x30;

                bs[12] = (byte) 0x32;
                bs[13] = (byte) 0x35;
                bs[14] = (byte) 0x30;
                bs[15] = (byte) 0x31;

                break;
            }
            case "3": {

                //质检
                bs[4] = (byte) 0x32;
                bs[5] = (byte) 0x35;
                bs[6] = (byte) 0x30;
                bs[7] = (byte) 0x31;


                bs[8] = (byte) 0x30;
                bs[9] = (byte) 0x30;
                bs[10] = (byte) 0x30;
                bs[11] = (byte) 0x30;

                bs[12] = (byte) 0x30;
                bs[13] = (byte) 0x30;
                bs[14] = (byte) 0x30;
                bs[15] = (byte) 0x30;
                break;
            }
        }

        int index = 0;
        while (index < builderOffset.length()) {
            String sData = builderOffset.substring(index, index + 1);
            bs[index + 16] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.asciiToHex(sData));
            index += 1;
        }


        // The check is derived from offset alone, so the type bytes do not affect bytes 24-25.
        int nCRC = CommunicationUtilSec.calcRemoteUpgradeCRC(offset);
        String sHexCRC = CommunicationUtilSec.IntToHexString(nCRC).toUpperCase();
        String sCRC = null;
        if (sHexCRC.length() >= 2) {
            sCRC = sHexCRC.substring(sHexCRC.length() - 2);
        } else if (sHexCRC.length() < 2) {
            sCRC = "0" + sHexCRC;
        }
        bs[24] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.asciiToHex(sCRC.substring(0, 1)));
        bs[25] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.asciiToHex(sCRC.substring(1)));

        return bs;
    }


    /**
     * Builds one OTA chunk frame. packetIndex, counted from 0, must be at most allLength - 1. The
     * frame is 7 + payload bytes: 0x7E, a length byte, 4 index bytes, the payload, and a checksum
     * byte.
     */
    public static byte[] buildOTAData(int packetIndex, int allLength, int offSetLengh, int fixedLength, String sRemoteCHexData) {

        // Chunks before the last carry offSetLengh bytes, and the last carries fixedLength bytes.
        // If packetIndex were larger than allLength - 1, the array would stay empty and the first write
        // would throw.
        byte[] bs = new byte[0];
        if (packetIndex < (allLength - 1)) {
            bs = new byte[7 + offSetLengh];
        } else if (packetIndex == (allLength - 1)) {
            bs = new byte[7 + fixedLength];
        }

        //消息头
        //包头标志
        bs[0] = 0x7e;

        //长度
        if (packetIndex < (allLength - 1)) {
            // The length byte counts the payload plus 4, so a 16-byte chunk sends 20. A payload
            // longer than 251 bytes wraps when cast to byte (252 + 4 = 256 becomes 0).
            bs[1] = (byte) (offSetLengh + 4);
        } else {
            bs[1] = (byte) (fixedLength + 4);
        }


        //位置
        String sOffset = CommunicationUtilSec.IntToHexString(packetIndex);
        // The index is padded to eight characters and its pairs are taken from the right. With
        // "00001234", byte 2 gets "34", byte 3 gets "12" and bytes 4-5 get "00", so the lowest
        // pair is sent first. Each pair goes straight to HexStringToInt.
        while (sOffset.length() < 8) {
            sOffset = "0" + sOffset;
        }

        for (int i = 0; i < 4; i++) {
            bs[i + 2] = (byte) CommunicationUtilSec.HexStringToInt(sOffset.substring(sOffset.length() - (2 * (i + 1)), sOffset.length() - 2 * i));
        }


        // Payload bytes start at index 6. sRemoteCHexData must hold at least two characters per
        // payload byte (32 characters for a 16-byte chunk), or substring throws. Characters beyond
        // that are ignored.
        if (packetIndex < (allLength - 1))//数据
        {
            int index = 0;
            while (index < offSetLengh) {
                String sData = sRemoteCHexData.substring(index * 2, (index + 1) * 2);
                bs[(index + 6)] = (byte) CommunicationUtilSec.HexStringToInt(sData);
                index += 1;
            }
        } else if (packetIndex == (allLength - 1)) {
            int index = 0;
            while (index < fixedLength) {
                String sData = sRemoteCHexData.substring(index * 2, (index + 1) * 2);
                bs[(index + 6)] = (byte) CommunicationUtilSec.HexStringToInt(sData);
                index += 1;
            }
        }


        // calcOTACRC sees the whole array while its last byte is still zero. The result fills that
        // last byte, for example index 22 for a 16-byte payload (7 + 16 − 1).
        String sCheck = CommunicationUtilSec.calcOTACRC(bs);
        if (packetIndex < (allLength - 1)) {
            bs[offSetLengh + 7 - 1] = (byte) CommunicationUtilSec.HexStringToInt(sCheck);
        } else if (packetIndex == (allLength - 1)) {
            bs[fixedLength + 7 - 1] = (byte) CommunicationUtilSec.HexStringToInt(sCheck);
        }

        return bs;
    }

    /**
     * Builds a 13-byte binary frame. Bytes 0-4 are fixed; nBedType and nSpeedAndTime are two-byte
     * fields; mMotor2 and mModeCycle are one-byte fields. Then come a check byte and the 0x55
     * trailer.
     */
    public static byte[] buildBedTypeData(int nBedType, int mMotor2, int nSpeedAndTime, int mModeCycle) {//一次性写入

        byte[] bs = new byte[13];
        bs[0] = (byte) 0xAA;
        bs[1] = (byte) 0x05;
        bs[2] = (byte) 0x01;
        bs[3] = (byte) 0x09;

        bs[4] = (byte) 0x00;

        // Padded to four characters. The last two characters go to byte 5 and the first two to
        // byte 6, so the low-order pair comes first. A string longer than four would leave more
        // than two characters for byte 5, so nBedType must fit in four.
        String sBedType = CommunicationUtilSec.IntToHexString(nBedType);
        while (sBedType.length() < 4) {
            sBedType = "0" + sBedType;
        }
        bs[5] = (byte) CommunicationUtilSec.HexStringToInt(sBedType.substring(2));
        bs[6] = (byte) CommunicationUtilSec.HexStringToInt(sBedType.substring(0, 2));

        // One-byte fields are padded to two characters. Casting HexStringToInt's result to byte
        // keeps only its low eight bits.
        String s = CommunicationUtilSec.IntToHexString(mMotor2);
        while (s.length() < 2) {
            s = "0" + s;
        }
        bs[7] = (byte) CommunicationUtilSec.HexStringToInt(s);

        String sTime = CommunicationUtilSec.IntToHexString(nSpeedAndTime);
        while (sTime.length() < 4) {
            sTime = "0" + sTime;
        }
        bs[8] = (byte) CommunicationUtilSec.HexStringToInt(sTime.substring(2));
        bs[9] = (byte) CommunicationUtilSec.HexStringToInt(sTime.substring(0, 2));

        String sTime1 = CommunicationUtilSec.IntToHexString(mModeCycle);
        while (sTime1.length() < 2) {
            sTime1 = "0" + sTime1;
        }
        bs[10] = (byte) CommunicationUtilSec.HexStringToInt(sTime1);

        // calcBedTypeCRC reads the array while bytes 11 and 12 are still zero. It must run after
        // every field above and before the trailer is written.
        bs[11] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.calcBedTypeCRC(bs));
        bs[12] = (byte) 0x55;
        return bs;
    }

    public static byte[] buildInquireHeatingData() {//数据格式

        byte[] bs = new byte[8];

        bs[0] = (byte) 0xAA;
        bs[1] = (byte) 0x01;
        bs[2] = (byte) 0x00;

        bs[3] = (byte) 0x04;

        bs[4] = (byte) 0x00;
        bs[5] = (byte) 0x12;
        // The check byte 0xE8 is the low byte of ~(0x01 + 0x00 + 0x04 + 0x00 + 0x12) = ~23, the
        // same one's-complement rule that buildLightData computes at run time. Changing any of
        // bytes 1-5 means recomputing it.
        bs[6] = (byte) 0xE8;//校验码

        bs[7] = (byte) 0x55;

        return bs;
    }

    public static byte[] buildAntiSnoreDataQuery() {//数据格式

        byte[] bs = new byte[8];

        bs[0] = (byte) 0xAA;
        bs[1] = (byte) 0x01;
        bs[2] = (byte) 0x00;

        bs[3] = (byte) 0x04;

        bs[4] = (byte) 0x00;
        bs[5] = (byte) 0x06;
        // Same shape as buildInquireHeatingData with command byte 0x06. 0xF4 is the low byte of
        // ~(1 + 4 + 6) = ~11.
        bs[6] = (byte) 0xF4;//校验码

        bs[7] = (byte) 0x55;

        return bs;
    }

    public static byte[] buildSetHeatingData(int nLevel, int nSaveEnergy, int nTime) {//数据格式
        // Builds a 14-byte binary frame. Bytes 0-8 are constants, bytes 9-11 hold level, energy
        // saving and time as one-byte fields, byte 12 holds the calcBedTypeCRC check and byte 13
        // the 0x55 trailer.
        byte[] bs = new byte[14];

        bs[0] = (byte) 0xAA;
        bs[1] = (byte) 0x01;
        bs[2] = (byte) 0x00;

        bs[3] = (byte) 0x0A;

        bs[4] = (byte) 0x00;
        bs[5] = (byte) 0x13;
        bs[6] = (byte) 0x00;

        bs[7] = (byte) 0x00;
        bs[8] = (byte) 0xCC;

        // An nLevel of -1 is sent as 0xFF instead of being encoded.
        if (nLevel != -1)
        {
            String sLevel = CommunicationUtilSec.IntToHexString(nLevel);
            while (sLevel.length() < 2) {
                sLevel = "0" + sLevel;
            }
            bs[9] = (byte) CommunicationUtilSec.HexStringToInt(sLevel);
        } else {
            bs[9] = (byte) 0xFF;
        }


        String sSaves = CommunicationUtilSec.IntToHexString(nSaveEnergy);
        while (sSaves.length() < 2) {
            sSaves = "0" + sSaves;
        }
        bs[10] = (byte) CommunicationUtilSec.HexStringToInt(sSaves);


        String sTime = CommunicationUtilSec.IntToHexString(nTime);
        while (sTime.length() < 2) {
            sTime = "0" + sTime;
        }
        bs[11] = (byte) CommunicationUtilSec.HexStringToInt(sTime);

        // The check is computed while bytes 12-13 are still zero, so it must follow the three
        // field writes above.
        bs[12] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.calcBedTypeCRC(bs));

        bs[13] = (byte) 0x55;
        return bs;
    }

    /**
     * nOpen and nIndex are cast straight to bytes, keeping their low eight bits. Byte 13 is filled
     * from calcYogaCRC first and byte 14 from calcBedTypeCRC afterwards, so the second check sees
     * the first. Swapping those two lines would change byte 14.
     */
    public static byte[]  buildYoga(int nIndex,int nOpen){

        byte[] bs = new byte[16];

        bs[0] = (byte) 0xAA;
        bs[1] = (byte) 0x07;
        bs[2] = (byte) 0x00;

        bs[3] = (byte) 0x0C;

        bs[4] = (byte) 0x00;
        bs[5] = (byte) 0x04;
        bs[6] = (byte) 0x05;

        bs[7] = (byte) 0x01;
        bs[8] = (byte) nOpen;

        bs[9] = (byte) nIndex;

        bs[10] = (byte) 0x00;
        bs[11] = (byte) 0x00;
        bs[12] = (byte) 0x00;
        bs[13] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.calcYogaCRC(bs));
        bs[14] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.calcBedTypeCRC(bs));
        bs[15] = (byte) 0x55;

        return bs;
    }

    /**
     * Gives the same bytes as buildYoga(0, 0), since bytes 8 and 9 are zero.
     */
    public static byte[]  buildYogaZero(){

        byte[] bs = new byte[16];

        bs[0] = (byte) 0xAA;
        bs[1] = (byte) 0x07;
        bs[2] = (byte) 0x00;

        bs[3] = (byte) 0x0C;

        bs[4] = (byte) 0x00;
        bs[5] = (byte) 0x04;
        bs[6] = (byte) 0x05;

        bs[7] = (byte) 0x01;
        bs[8] = (byte) 0x00;

        bs[9] = (byte) 0x00;

        bs[10] = (byte) 0x00;
        bs[11] = (byte) 0x00;
        bs[12] = (byte) 0x00;
        bs[13] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.calcYogaCRC(bs));
        bs[14] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.calcBedTypeCRC(bs));
        bs[15] = (byte) 0x55;

        return bs;
    }

    /**
     * Places the single command value nInstruct in bytes 7-10 with the low byte first: 0x100 puts
     * 0x01 in byte 8, and 0x10000 puts 0x01 in byte 9. Only the listed values are recognised. Any
     * other value, such as 0x03 or 0x40000, leaves bytes 7-10 at zero, the same as 0.
     */
    public static byte []buildInstruct(int nInstruct) {//床铺状态   一次写入     模式

        byte []bs = new byte[14];
        int sum = 0;
        bs[0]=(byte) 0xAA;
        bs[1]=(byte) 0x03;
        bs[2]=(byte) 0x00;
        bs[3]=(byte) 0x0A;
        bs[4]=(byte) 0x00;
        bs[5]=(byte) 0x04;
        bs[6]=(byte) 0x01;
        switch (nInstruct){
            case 0:
                bs[7]=(byte) 0x00;
                bs[8]=(byte) 0x00;
                bs[9]=(byte) 0x00;
                bs[10]=(byte) 0x00;
                break;
            case 0x01:
                bs[7]=(byte) 0x01;
                bs[8]=(byte) 0x00;
                bs[9]=(byte) 0x00;
                bs[10]=(byte) 0x00;
                break;
            case 0x02:
                bs[7]=(byte) 0x02;
                bs[8]=(byte) 0x00;
                bs[9]=(byte) 0x00;
                bs[10]=(byte) 0x00;
                break;
            case 0x04:
                bs[7]=(byte) 0x04;
                bs[8]=(byte) 0x00;
                bs[9]=(byte) 0x00;
                bs[10]=(byte) 0x00;
                break;
            case 0x08:
                bs[7]=(byte) 0x08;
                bs[8]=(byte) 0x00;
                bs[9]=(byte) 0x00;
                bs[10]=(byte) 0x00;
                break;
            case 0x09:
                bs[7]=(byte) 0x09;
                bs[8]=(byte) 0x00;
                bs[9]=(byte) 0x00;
                bs[10]=(byte) 0x00;
                break;
            case 0x10:
                bs[7]=(byte) 0x10;
                bs[8]=(byte) 0x00;
                bs[9]=(byte) 0x00;
                bs[10]=(byte) 0x00;
                break;
            case 0x20:
                bs[7]=(byte) 0x20;
                bs[8]=(byte) 0x00;
                bs[9]=(byte) 0x00;
                bs[10]=(byte) 0x00;
                break;
            case 0x40:
                bs[7]=(byte) 0x40;
                bs[8]=(byte) 0x00;
                bs[9]=(byte) 0x00;
                bs[10]=(byte) 0x00;
                break;
            case 0x80:
                bs[7]=(byte) 0x80;
                bs[8]=(byte) 0x00;
                bs[9]=(byte) 0x00;
                bs[10]=(byte) 0x00;
                break;
            case 0x100:
                bs[7]=(byte) 0x00;
                bs[8]=(byte) 0x01;
                bs[9]=(byte) 0x00;
                bs[10]=(byte) 0x00;
                break;
            case 0x200:
                bs[7]=(byte) 0x00;
                bs[8]=(byte) 0x02;
                bs[9]=(byte) 0x00;
                bs[10]=(byte) 0x00;
                break;
            case 0x400:
                bs[7]=(byte) 0x00;
                bs[8]=(byte) 0x04;
                bs[9]=(byte) 0x00;
                bs[10]=(byte) 0x00;
                break;
            case 0x800:
                bs[7]=(byte) 0x00;
                bs[8]=(byte) 0x08;
                bs[9]=(byte) 0x00;
                bs[10]=(byte) 0x00;
                break;
            case 0x1000:
                bs[7]=(byte) 0x00;
                bs[8]=(byte) 0x10;
                bs[9]=(byte) 0x00;
                bs[10]=(byte) 0x00;
                break;
            case 0x2000:
                bs[7]=(byte) 0x00;
                bs[8]=(byte) 0x20;
                bs[9]=(byte) 0x00;
                bs[10]=(byte) 0x00;
                break;
            case 0x4000:
                bs[7]=(byte) 0x00;
                bs[8]=(byte) 0x40;
                bs[9]=(byte) 0x00;
                bs[10]=(byte) 0x00;
                break;
            case 0x8000:
                bs[7]=(byte) 0x00;
                bs[8]=(byte) 0x80;
                bs[9]=(byte) 0x00;
                bs[10]=(byte) 0x00;
                break;
            case 0x10000:
                bs[7]=(byte) 0x00;
                bs[8]=(byte) 0x00;
                bs[9]=(byte) 0x01;
                bs[10]=(byte) 0x00;
                break;
            case 0x20000:
                bs[7]=(byte) 0x00;
                bs[8]=(byte) 0x00;
                bs[9]=(byte) 0x02;
                bs[10]=(byte) 0x00;
                break;
            case 0x800000:
                bs[7]=(byte) 0x00;
                bs[8]=(byte) 0x00;
                bs[9]=(byte) 0x80;
                bs[10]=(byte) 0x00;
                break;
            case 0x1000000:
                bs[7]=(byte) 0x00;
                bs[8]=(byte) 0x00;
                bs[9]=(byte) 0x00;
                bs[10]=(byte) 0x01;
                break;
            case 0x2000000:
                bs[7]=(byte) 0x00;
                bs[8]=(byte) 0x00;
                bs[9]=(byte) 0x00;
                bs[10]=(byte) 0x02;
                break;
            case 0x8000000:
                bs[7]=(byte) 0x00;
                bs[8]=(byte) 0x00;
                bs[9]=(byte) 0x00;
                bs[10]=(byte) 0x08;
                break;
            case 0x20000000:
                bs[7]=(byte) 0x00;
                bs[8]=(byte) 0x00;
                bs[9]=(byte) 0x00;
                bs[10]=(byte) 0x20;
                break;
        }


        // sum adds bytes 5-10 as signed Java bytes, and byte 11 takes the low eight bits of its
        // one's complement. For nInstruct 0x01, sum = 0x04 + 0x01 + 0x01 = 6, so byte 11 is 0xF9.
        // For 0x80, byte 7 counts as −128, sum = −123 and byte 11 is 0x7A. Unsigned arithmetic
        // would give the same low byte.
        for(int i=5; i<11; i++)
            sum += bs[i];

        bs[11] = (byte) ~(sum);

        bs[12]=(byte)0xF3;
        bs[13]=(byte)0x55;
        // Concatenating an array with a string prints its type and identity hash, not its
        // contents. i_write produces a readable dump.
        System.out.println("instruct : "+(bs));
        return bs;
    }

    /**
     * sTime must be in the yyyy-MM-dd form that getDateStr parses. The start date is the day
     * before sTime. Both dates are split at fixed positions (0-2, 2-4, 5-7 and 8-10) into century,
     * two-digit year, month and day, and each number passes through calcuHex. That result is split
     * after its second character into two bytes.
     */
    public static byte []buildGetSleepDataFromDevice(String sTime) {

        //下位机提供前一天的数据
        byte []bs = new byte[34];
        bs[0] = (byte) 0x37;
        bs[1] = (byte) 0x37;
        bs[2] = (byte) 0x30;
        bs[3] = (byte) 0x44;
        //传入的时间参数
        String sFrontDate =  getDateStr(sTime,1);

        int StartYearFirst = Integer.valueOf(sFrontDate.substring(0, 2));
        int StartYearEnd = Integer.valueOf(sFrontDate.substring(2, 4));
        int StartMonth = Integer.valueOf(sFrontDate.substring(5, 7));
        int StartDay = Integer.valueOf(sFrontDate.substring(8, 10));

        int StartYearFirstNow = Integer.valueOf(sTime.substring(0, 2));
        int StartYearEndNow = Integer.valueOf(sTime.substring(2, 4));
        int StartMonthNow = Integer.valueOf(sTime.substring(5, 7));
        int StartDayNow = Integer.valueOf(sTime.substring(8, 10));

        String sYearFirst = CommunicationUtilSec.calcuHex(StartYearFirst);
        bs[4] = (byte) CommunicationUtilSec.HexStringToInt(sYearFirst.substring(0, 2));
        bs[5] = (byte) CommunicationUtilSec.HexStringToInt(sYearFirst.substring(2));


        String sYearEnd = CommunicationUtilSec.calcuHex(StartYearEnd);
        bs[6] = (byte) CommunicationUtilSec.HexStringToInt(sYearEnd.substring(0, 2));
        bs[7] = (byte) CommunicationUtilSec.HexStringToInt(sYearEnd.substring(2));


        String sMonth = CommunicationUtilSec.calcuHex(StartMonth);
        bs[8] = (byte) CommunicationUtilSec.HexStringToInt(sMonth.substring(0, 2));
        bs[9] = (byte) CommunicationUtilSec.HexStringToInt(sMonth.substring(2));


        String sDay = CommunicationUtilSec.calcuHex(StartDay);
        bs[10] = (byte) CommunicationUtilSec.HexStringToInt(sDay.substring(0, 2));
        bs[11] = (byte) CommunicationUtilSec.HexStringToInt(sDay.substring(2));

        bs[12] = (byte) 0x30;
        bs[13] = (byte) 0x43;

        bs[14] = (byte) 0x30;
        bs[15] = (byte) 0x30;

        bs[16] = (byte) 0x30;
        bs[17] = (byte) 0x30;



        //传入的时间参数

        String sNowYearFirst = CommunicationUtilSec.calcuHex(StartYearFirstNow);
        bs[18] = (byte) CommunicationUtilSec.HexStringToInt(sNowYearFirst.substring(0, 2));
        bs[19] = (byte) CommunicationUtilSec.HexStringToInt(sNowYearFirst.substring(2));


        String sNowYearEnd = CommunicationUtilSec.calcuHex(StartYearEndNow);
        bs[20] = (byte) CommunicationUtilSec.HexStringToInt(sNowYearEnd.substring(0, 2));
        bs[21] = (byte) CommunicationUtilSec.HexStringToInt(sNowYearEnd.substring(2));


        String sNowMonth = CommunicationUtilSec.calcuHex(StartMonthNow);
        bs[22] = (byte) CommunicationUtilSec.HexStringToInt(sNowMonth.substring(0, 2));
        bs[23] = (byte) CommunicationUtilSec.HexStringToInt(sNowMonth.substring(2));


        String sNowDay = CommunicationUtilSec.calcuHex(StartDayNow);
        bs[24] = (byte) CommunicationUtilSec.HexStringToInt(sNowDay.substring(0, 2));
        bs[25] = (byte) CommunicationUtilSec.HexStringToInt(sNowDay.substring(2));




                //发过去的是 指定日期的数据时间戳


                if ((StartYearFirstNow == TimeUtilSec.getCentury())
                        &&(TimeUtilSec.getYear() ==  StartYearEndNow)
                        &&(TimeUtilSec.getMonth()  ==  StartMonthNow )
                        && (TimeUtilSec.getDay() == StartDayNow)) {//下位机提供前一天的数据

                    // This branch runs when sTime is today according to TimeUtilSec's century,
                    // year, month and day, and bytes 26-31 get constants.
                    bs[26] = (byte) 0x30;
                    bs[27] = (byte) 0x43;

                    bs[28] = (byte) 0x30;
                    bs[29] = (byte) 0x30;

                    bs[30] = (byte) 0x30;
                    bs[31] = (byte) 0x30;
                }
                else {
                    //发过去的是指定日期的数据时间戳

                    String sHour = CommunicationUtilSec.calcuHex(TimeUtilSec.getHour());
                    // For any other day, bytes 26-31 carry the current hour, minute and second
                    // from TimeUtilSec. Two calls for the same past day can therefore produce
                    // different frames and checks.
                    bs[26] = (byte) CommunicationUtilSec.HexStringToInt(sHour.substring(0, 2));
                    bs[27] = (byte) CommunicationUtilSec.HexStringToInt(sHour.substring(2));


                    String sSendMinute = CommunicationUtilSec.calcuHex(TimeUtilSec.getMinute());
                    bs[28] = (byte) CommunicationUtilSec.HexStringToInt(sSendMinute.substring(0, 2));
                    bs[29] = (byte) CommunicationUtilSec.HexStringToInt(sSendMinute.substring(2));

                    String sSendSecond = CommunicationUtilSec.calcuHex(TimeUtilSec.getSecond());
                    bs[30] = (byte) CommunicationUtilSec.HexStringToInt(sSendSecond.substring(0, 2));
                    bs[31] = (byte) CommunicationUtilSec.HexStringToInt(sSendSecond.substring(2));
                }
        // The check covers bytes 0-33 while bytes 32-33 are still zero.
        String sCRC1 = CommunicationUtilSec.calcUniversalCRC(bs);
        String sHexCRC1 = null;
        if(sCRC1.length()>=2){
            sHexCRC1 = sCRC1.substring(sCRC1.length()-2);
        }else if(sCRC1.length()<2){
            sHexCRC1 = "0"+sCRC1;
        }

        bs[32] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.asciiToHex(sHexCRC1.substring(0,1).toUpperCase()));
        bs[33] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.asciiToHex(sHexCRC1.substring(1).toUpperCase()));

        // Clears the shared list even though this method never adds to it, so calling it also
        // discards anything left there.
        timeDataList.clear();
        return bs;
    }

    //存储数据读取结束帧
    public static byte []buildGetSleepDataEndPackage(byte[] arrayBuffer) {
        // Bytes 2-5 of arrayBuffer are read as signed byte values, so 0x80 and above become
        // negative numbers. Each is passed through calcuHex into two bytes. arrayBuffer must hold
        // at least six bytes.
        byte []bs = new byte[20];
        bs[0] = (byte) 0x37;
        bs[1] = (byte) 0x34;
        bs[2] = (byte) 0x30;
        bs[3] = (byte) 0x37;

        bs[4] = (byte) 0x38;
        bs[5] = (byte) 0x37;

        String sYearFirst = CommunicationUtilSec.calcuHex(Integer.valueOf(Byte.toString(arrayBuffer[2])));
        bs[6] = (byte) CommunicationUtilSec.HexStringToInt(sYearFirst.substring(0, 2));
        bs[7] = (byte) CommunicationUtilSec.HexStringToInt(sYearFirst.substring(2));


        String sYearEnd = CommunicationUtilSec.calcuHex(Integer.valueOf(Byte.toString(arrayBuffer[3])));
        bs[8] = (byte) CommunicationUtilSec.HexStringToInt(sYearEnd.substring(0, 2));
        bs[9] = (byte) CommunicationUtilSec.HexStringToInt(sYearEnd.substring(2));


        String sMonth = CommunicationUtilSec.calcuHex(Integer.valueOf(Byte.toString(arrayBuffer[4])));
        bs[10] = (byte) CommunicationUtilSec.HexStringToInt(sMonth.substring(0, 2));
        bs[11] = (byte) CommunicationUtilSec.HexStringToInt(sMonth.substring(2));


        String sDay = CommunicationUtilSec.calcuHex(Integer.valueOf(Byte.toString(arrayBuffer[5])));
        bs[12] = (byte) CommunicationUtilSec.HexStringToInt(sDay.substring(0, 2));
        bs[13] = (byte) CommunicationUtilSec.HexStringToInt(sDay.substring(2));

        bs[14] = (byte) 0x30;
        bs[15] = (byte) 0x30;

        bs[16] = (byte) 0x30;
        bs[17] = (byte) 0x30;




        //CRC
        String crc = CommunicationUtilSec.calcUniversalCRC(bs);
        String sHexCRC = null;
        if(crc.length()>=2){
            sHexCRC = crc.substring(crc.length()-2);
        }else if(crc.length()<2){
            sHexCRC = "0"+crc;
        }
        bs[18] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.asciiToHex(sHexCRC.substring(0,1).toUpperCase()));
        bs[19] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.asciiToHex(sHexCRC.substring(1).toUpperCase()));

        return bs;
    }


    //状态码
    public static byte []buildEnlaged(String sHeadKey,String sHeadValue) {//老年优化

        // sHeadValue must have at least two characters, because characters 0 and 1 are read
        // through substring(0, 1) and substring(1, 2).
        byte []bs = new byte[14];
        bs[0] = (byte) 0x37;
        bs[1] = (byte) 0x35;
        bs[2] = (byte) 0x30;
        bs[3] = (byte) 0x34;
        if(sHeadKey.equals("0")){//一起
            //发给底层的是快速启动状态码
            bs[4] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.asciiToHex(sHeadValue.substring(0,1).toUpperCase()));
            bs[5] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.asciiToHex(sHeadValue.substring(1,2).toUpperCase()));
            bs[6] = (byte) 0x30;
            bs[7] = (byte) 0x30;

            bs[8] = (byte) 0x30;
            bs[9] = (byte) 0x30;
            bs[10] = (byte) 0x30;
            bs[11] = (byte) 0x30;
        }else{//分开
            bs[4] = (byte) 0x30;
            bs[5] = (byte) 0x30;
            bs[6] = (byte) 0x30;
            bs[7] = (byte) 0x30;

            bs[8] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.asciiToHex(sHeadValue.substring(0,1).toUpperCase()));
            bs[9] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.asciiToHex(sHeadValue.substring(1,2).toUpperCase()));
            bs[10] = (byte) 0x30;
            bs[11] = (byte) 0x30;
        }

        //发给底层的是快速启动状态码
        bs[4] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.asciiToHex(sHeadValue.substring(0,1).toUpperCase()));
        bs[5] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.asciiToHex(sHeadValue.substring(1,2).toUpperCase()));
        bs[6] = (byte) 0x30;
        bs[7] = (byte) 0x30;

        bs[8] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.asciiToHex(sHeadValue.substring(0,1).toUpperCase()));
        bs[9] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.asciiToHex(sHeadValue.substring(1,2).toUpperCase()));
        bs[10] = (byte) 0x30;
        bs[11] = (byte) 0x30;
        //CRC
        String crc = CommunicationUtilSec.calcUniversalCRC(bs);
        String sHexCRC ;
        if(crc.length()>=2){
            sHexCRC = crc.substring(crc.length()-2);
        }else{
            sHexCRC = "0"+crc;
        }
        bs[12] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.asciiToHex(sHexCRC.substring(0,1).toUpperCase()));
        bs[13] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.asciiToHex(sHexCRC.substring(1).toUpperCase()));

        return bs;
    }


    /**
     * Copies both state strings into the frame one character per byte. The first eight characters
     * of sCurrentState go to bytes 4-11 and the rest to bytes 12-19. The first eight of
     * sTargetState go to bytes 20-27 and the rest to bytes 28-35. Each state is expected to be 16
     * characters. The tails are read in pairs, so an odd-length tail throws.
     */
    public static byte []buildLeftBed(String sCurrentState,String sTargetState) {//床铺返回位置状态
        //左边按键
        byte []bs = new byte[38];

        bs[0] = (byte) 0x37;
        bs[1] = (byte) 0x34;

        bs[2] = (byte) 0x31;
        bs[3] = (byte) 0x33;

        // The pair loop appends the same characters in the same order, so sData ends up equal to
        // the first eight upper-cased characters.
        StringBuilder sData  = new StringBuilder();
        String sCLeftLegModule1= sCurrentState.toUpperCase();
        StringBuffer sCLeftLegModule2 = new StringBuffer();
        sCLeftLegModule2.append(sCLeftLegModule1.substring(0,8));
        for(int i=0; i<sCLeftLegModule2.length(); i+=2){
            String Sub =  sCLeftLegModule2.substring(i,i+2);
            sData.append(new StringBuffer().append(Sub).toString());
        }


        for(int i=4; i<sData.length() + 4; i++){

            bs[i] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.asciiToHex(sData.substring(i-4,i-4+1)));
        }


        StringBuilder sDataHead  = new StringBuilder();
        String sCLeftLegModule3= sCurrentState.toUpperCase();
        StringBuffer sCLeftLegModule4 = new StringBuffer();
        sCLeftLegModule4.append(sCLeftLegModule3.substring(8));
        for(int i=0; i<sCLeftLegModule4.length(); i+=2){
            String Sub =  sCLeftLegModule4.substring(i,i+2);
            sDataHead.append(new StringBuffer().append(Sub).toString());
        }


        for(int i=12; i<sDataHead.length() + 12; i++){

            bs[i] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.asciiToHex(sDataHead.substring(i-12,i-12+1)));
        }


        //目标位置
        StringBuilder sTargetData  = new StringBuilder();
        String sTargetLegModule1= sTargetState.toUpperCase();
        StringBuffer sTargetLegModule2 = new StringBuffer();
        sTargetLegModule2.append(sTargetLegModule1.substring(0,8));
        for(int i=0; i<sTargetLegModule2.length(); i+=2){
            String Sub =  sTargetLegModule2.substring(i,i+2);
            sTargetData.append(new StringBuffer().append(Sub).toString());
        }

        for(int i=20; i<sTargetData.length() + 20; i++){

            bs[i] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.asciiToHex(sTargetData.substring(i-20,i-20+1)));
        }

        StringBuilder sTargetDataHead  = new StringBuilder();
        String sTargetLegModule5= sTargetState.toUpperCase();
        StringBuffer sTargetLegModule6 = new StringBuffer();
        sTargetLegModule6.append(sTargetLegModule5.substring(8));
        for(int i=0; i<sTargetLegModule6.length(); i+=2){
            String Sub =  sTargetLegModule6.substring(i,i+2);
            sTargetDataHead.append(new StringBuffer().append(Sub).toString());
        }

        for(int i=28; i<sDataHead.length() + 28; i++){

            bs[i] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.asciiToHex(sTargetDataHead.substring(i-28,i-28+1)));
        }


        //CRC

        String sCRC = CommunicationUtilSec.calcUniversalCRC(bs);
        // The check covers all 38 bytes while bytes 36-37 are still zero.
        String sHexCRC = null;
        if (sCRC.length() >= 2) {
            sHexCRC = sCRC.substring(sCRC.length() - 2);
        } else if (sCRC.length() < 2) {
            sHexCRC = "0" + sCRC;
        }

        bs[36] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.asciiToHex(sHexCRC.substring(0, 1).toUpperCase()));
        bs[37] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.asciiToHex(sHexCRC.substring(1).toUpperCase()));
        return bs;
    }


    public static byte []buildStorageDataSet(int nState) {
        //存储数据读取开始帧
        byte[] bs = new byte[14];

        bs[0] = (byte) 0x36;
        bs[1] = (byte) 0x30;

        bs[2] = (byte) 0x30;
        bs[3] = (byte) 0x34;

        bs[4] = (byte) 0x37;
        bs[5] = (byte) 0x33;

        bs[6] = (byte) 0x36;
        bs[7] = (byte) 0x35;

        bs[8] = (byte) 0x33;
        bs[9] = (byte) 0x44;

        // nState 0-3 selects the digit sent in byte 11. Any other value is sent the same way as 1.
        if ( nState== 0)
        {
            bs[10] = (byte) 0x30;
            bs[11] = (byte) 0x30;

        }
        else if ( nState== 1)
        {
            bs[10] = (byte) 0x30;
            bs[11] = (byte) 0x31;

        }
        else if ( nState== 2)
        {
            bs[10] = (byte) 0x30;
            bs[11] = (byte) 0x32;

        }
        else if ( nState== 3)
        {
            bs[10] = (byte) 0x30;
            bs[11] = (byte) 0x33;

        }
        else{
            bs[10] = (byte) 0x30;
            bs[11] = (byte) 0x31;
        }


        //CRC
        String crc = CommunicationUtilSec.calcUniversalCRC(bs);
        String sHexCRC = null;
        if(crc.length()>=2){
            sHexCRC = crc.substring(crc.length()-2);
        }else if(crc.length()<2){
            sHexCRC = "0"+crc;
        }
        bs[12] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.asciiToHex(sHexCRC.substring(0,1).toUpperCase()));
        bs[13] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.asciiToHex(sHexCRC.substring(1).toUpperCase()));
        return bs;
    }

    /**
     * Same layout as buildStorageDataSet, but with a different second header byte and a fixed
     * value in bytes 10-11.
     */
    public static byte []buildStorageDataQuery() {
        byte[] bs = new byte[14];

        bs[0] = (byte) 0x36;
        bs[1] = (byte) 0x31;

        bs[2] = (byte) 0x30;
        bs[3] = (byte) 0x34;

        bs[4] = (byte) 0x37;
        bs[5] = (byte) 0x33;

        bs[6] = (byte) 0x36;
        bs[7] = (byte) 0x35;

        bs[8] = (byte) 0x33;
        bs[9] = (byte) 0x44;

        bs[10] = (byte) 0x33;
        bs[11] = (byte) 0x46;


        //CRC
        String crc = CommunicationUtilSec.calcUniversalCRC(bs);
        String sHexCRC = null;
        if(crc.length()>=2){
            sHexCRC = crc.substring(crc.length()-2);
        }else if(crc.length()<2){
            sHexCRC = "0"+crc;
        }
        bs[12] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.asciiToHex(sHexCRC.substring(0,1).toUpperCase()));
        bs[13] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.asciiToHex(sHexCRC.substring(1).toUpperCase()));
        return bs;
    }


    //查询闹钟
    public static byte []buildQueryAlarm() {

        // A fully fixed 10-byte query; no check is computed at run time.
        byte []bs = new byte[10];

        bs[0] = (byte) 0x37;
        bs[1] = (byte) 0x31;
        bs[2] = (byte) 0x30;
        bs[3] = (byte) 0x32;

        bs[4] = (byte) 0x30;
        bs[5] = (byte) 0x36;

        bs[6] = (byte) 0x30;
        bs[7] = (byte) 0x36;

        bs[8] = (byte) 0x38;
        bs[9] = (byte) 0x30;
        return bs;
    }


    public static byte []buildAntiSnoreQuery() {

        // A fixed 12-byte query whose last two bytes are constants. Changing any earlier byte
        // means working out new values for them by hand.
        byte []bs = new byte[12];

        bs[0] = (byte) 0x37;
        bs[1] = (byte) 0x39;
        bs[2] = (byte) 0x30;
        bs[3] = (byte) 0x33;

        bs[4] = (byte) 0x31;
        bs[5] = (byte) 0x36;

        bs[6] = (byte) 0x30;
        bs[7] = (byte) 0x32;

        bs[8] = (byte) 0x30;
        bs[9] = (byte) 0x31;

        bs[10] = (byte) 0x36;
        bs[11] = (byte) 0x41;//CRC
        return bs;
    }

    public static byte []buildSelfDiagnosisData() {
        byte []bs = new byte[12];
        bs[0]=(byte) 0xAA;
        bs[1]=(byte) 0x01;
        bs[2]=(byte) 0x00;
        bs[3]=(byte) 0x08;
        bs[4]=(byte) 0x00;
        bs[5]=(byte) 0x20;//外控
        bs[6]= (byte) 0x00;

        bs[7]=(byte) 0x00;
        bs[8]=(byte) 0x00;
        bs[9]=(byte) 0x80;//数据请求

        // 0x56 is the low byte of ~(0x01 + 0x08 + 0x20 + 0x80) = ~169, the same one's-complement
        // sum over bytes 1-9 that buildLightData computes.
        bs[10]=(byte) 0x56;
        bs[11]=(byte) 0x55;
        return bs;
    }

public static byte []buildLightData(int nLight, boolean onOff) {

    MyLogUtils.i("查询灯亮度");
    byte[] bs = new byte[13];
    bs[0] = (byte) 0xAA;
    bs[1] = (byte) 0x01;
    bs[2] = (byte) 0x00;
    bs[3] = (byte) 0x09;
    // onOff sets byte 4 to 0x01 or 0x00. nLight is later cast straight into byte 10, keeping its
    // low eight bits.
    bs[4] = onOff ? (byte) 0x01 : (byte) 0x00;
    bs[5] = (byte) 0x21;
    bs[6] = (byte) 0x00;

    bs[7] = (byte) 0x00;
    bs[8] = (byte) 0x02;
    bs[9] = (byte) 0x00;
    Integer.valueOf("" + nLight, 16);

    CommunicationUtilSec.HexStringToInt("" + nLight);

    bs[10] = (byte) nLight;

    // The check byte is the one's complement of the signed sum of bytes 1-10. With onOff true and
    // nLight 50, sum = 1 + 9 + 1 + 0x21 + 2 + 50 = 96, so byte 11 is 0x9F.
    int sum = 0;
    for (int i = 1; i <= 10; i++) {
        sum = sum + bs[i];
    }
    bs[11] = (byte) (~sum);
    bs[12] = (byte) 0x55;
    return bs;
}


    public static byte []buildRGBData(int nRed, int nGreen, int nBlue) {//rgb设置

        byte []bs = new byte[30];
        bs[0]=(byte) 0x36;
        bs[1]=(byte) 0x32;
        bs[2]=(byte) 0x30;
        bs[3]=(byte) 0x44;
        bs[4]=(byte) 0x30;
        bs[5]=(byte) 0x30;

        bs[6]=(byte) 0x30;
        bs[7]=(byte) 0x30;

        bs[8]=(byte) 0x30;
        bs[9]=(byte) 0x30;
        bs[10]=(byte) 0x30;
        bs[11]=(byte) 0x30;

        //红色
        String sRed = CommunicationUtilSec.IntToHexString(255 - nRed).toUpperCase();
        // Each channel is sent inverted as 255 − value, so 255 maps to 0 and 0 to 255. Only the
        // last two characters of the string are kept, and a single character is padded on the
        // left: 250 gives 5, which gives "05".
        String sRealRed = null;
        if (sRed.length() >= 2) {
            sRealRed = sRed.substring(sRed.length() - 2);
        } else if (sRed.length() < 2) {
            sRealRed = "0" + sRed;
        }
        MyLogUtils.e(sRealRed + " [[[[[[[[[[[[[[[[[[[[[[[[[[[[[[[[[[[[[[[[[[[[[[[[[[[[[[[[[[[[[[[[[");
        bs[12] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.asciiToHex(sRealRed.substring(0,1).toUpperCase()));
        bs[13] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.asciiToHex(sRealRed.substring(1).toUpperCase()));
        //绿
        String sGreen = CommunicationUtilSec.IntToHexString(255 - nGreen).toUpperCase();
        String sRealGreen = null;
        if (sGreen.length() >= 2) {
            sRealGreen = sGreen.substring(sGreen.length() - 2);
        } else if (sGreen.length() < 2) {
            sRealGreen = "0" + sGreen;
        }
        bs[14] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.asciiToHex(sRealGreen.substring(0,1).toUpperCase()));
        bs[15] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.asciiToHex(sRealGreen.substring(1).toUpperCase()));
        //蓝
        String sBlue = CommunicationUtilSec.IntToHexString(255 - nBlue).toUpperCase();
        String sRealBlue = null;
        if (sBlue.length() >= 2) {
            sRealBlue = sBlue.substring(sBlue.length() - 2);
        } else if (sBlue.length() < 2) {
            sRealBlue = "0" + sBlue;
        }
        bs[16] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.asciiToHex(sRealBlue.substring(0,1).toUpperCase()));
        bs[17] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.asciiToHex(sRealBlue.substring(1).toUpperCase()));

        bs[18]=(byte) 0x30;
        bs[19]=(byte) 0x30;

        bs[20]=(byte) 0x30;
        bs[21]=(byte) 0x30;

        bs[22]=(byte) 0x30;
        bs[23]=(byte) 0x31;

        bs[24]=(byte) 0x30;
        bs[25]=(byte) 0x30;

        bs[26]=(byte) 0x30;
        bs[27]=(byte) 0x30;

        // The check covers all 30 bytes while bytes 28-29 are still zero.
        String sCRC = CommunicationUtilSec.calcUniversalCRC(bs);
        String sHexCRC = null;
        if (sCRC.length() >= 2) {
            sHexCRC = sCRC.substring(sCRC.length() - 2);
        } else if (sCRC.length() < 2) {
            sHexCRC = "0" + sCRC;
        }

        bs[28] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.asciiToHex(sHexCRC.substring(0, 1).toUpperCase()));
        bs[29] = (byte) CommunicationUtilSec.HexStringToInt(CommunicationUtilSec.asciiToHex(sHexCRC.substring(1).toUpperCase()));

        return bs ;
    }

    /**
     * Parses sDate as yyyy-MM-dd, subtracts num × 86,400,000 milliseconds, and formats the result
     * the same way, so num 1 gives the previous day. The L suffixes make the product a long, so a
     * large num does not overflow int arithmetic. If parsing fails, the exception is only printed
     * and dt1 stays null, so the subtraction then throws NullPointerException.
     */
    public static String getDateStr(String sDate,int num) {
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
        Date dt1=null;
        try {
            dt1=sdf.parse(sDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long dt2=(dt1.getTime()-(num*24L*60L*60L*1000L));
        Date dt3=new Date(dt2);//这里返回的是Date类型

        SimpleDateFormat sdf1=new SimpleDateFormat("yyyy-MM-dd");
        return sdf1.format(dt3);//这里再转换一下转换为String类型就可以了
    }

    public static String buildVersion(byte[] byteArray,int macType) {


        String sVersionText = "0";
        String sHex = "0";
        // macType 1, 2 or 3 chooses where the major and minor parts are read: bytes 3-4, 9-10 or
        // 7-8. The major part is written as a signed decimal, and the minor part through
        // IntToHexString, padded to two characters. Any other macType leaves "0" + "0" = "00",
        // which skips the formatting below and is returned unchanged.
        if (macType == 1) {
            sVersionText = byteArray[3] + ".";
            sHex = CommunicationUtilSec.IntToHexString(Integer.valueOf("" + byteArray[4]));
            if (sHex.length() < 2) {
                sHex = "0" + sHex;
            }
        } else if (macType == 2) {
            sVersionText = byteArray[9] + ".";
            sHex = CommunicationUtilSec.IntToHexString(Integer.valueOf("" + byteArray[10]));
            if (sHex.length() < 2) {
                sHex = "0" + sHex;
            }
        } else if (macType == 3) {
            sVersionText = byteArray[7] + ".";
            sHex = CommunicationUtilSec.IntToHexString(Integer.valueOf("" + byteArray[8]));
            if (sHex.length() < 2) {
                sHex = "0" + sHex;
            }
        }
        String sVersion = sVersionText + sHex;
        // Text that Utility.isFloat rejects is first passed to Utility.rectifyFloat, and the
        // result is then parsed below.
        if (!Utility.isFloat(sVersion)) {
            sVersion = Utility.rectifyFloat(sVersion);
        }
        if (!sVersion.equals("00")) {
            MyLogUtils.i("版本信息："+sVersion);
            // Forces '.' as the decimal separator whatever the device locale is. "##0.00" always
            // prints two decimals, so 2.5 becomes "2.50".
            DecimalFormat format = new DecimalFormat("##0.00");
            DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
            symbols.setDecimalSeparator('.');
            format.setDecimalFormatSymbols(symbols);
            sVersion = format.format(Double.parseDouble(sVersion));
        }
        return sVersion;
    }


    /**
     * Prints the storage-set frame for nState 1 as a hex dump. Nothing is sent.
     */
    public static void main(String args[]){

System.out.println(i_write(buildStorageDataSet(1)));


}


    /**
     * Joins each byte as two lower-case hex digits followed by two spaces, after a fixed prefix.
     */
    public static String i_write(byte[] data) {

        StringBuffer sb=new StringBuffer();
        for(int i=0;i<data.length;i++) {
            sb.append(toHexString1(data[i])+"  ");
        }


        return "写入的数据为  "+sb.toString();
    }



    public static String toHexString1(byte b) {
        // Masking with 0xFF stops sign extension, so (byte) 0xAA gives "aa" instead of "ffffffaa".
        // A single digit is padded, so 0x05 gives "05".
        String s = Integer.toHexString(b & 0xFF);
        if (s.length() == 1){
            return "0" + s;
        }else{
            return s;
        }
    }

    /**
     * Builds a fixed 26-byte frame for each mode 1-4, with no check computed at run time; bytes
     * 24-25 are set per mode. Modes 1 and 3 share bytes 4-11 but differ in bytes 18-19 and 24-25.
     * Any other mode leaves bytes 4-11, 18-19 and 24-25 at zero.
     */
    public static byte[] buildMusicMassage(int mode ) {//音乐手法
        byte[] bs = new byte[26];
        bs[0] = (byte) 0x36;
        bs[1] = (byte) 0x35;

        bs[2] = (byte) 0x30;
        bs[3] = (byte) 0x41;

        if (mode==1||mode ==3) {
            bs[4] = (byte) 0x30;
            bs[5] = (byte) 0x34;

            bs[6] = (byte) 0x30;
            bs[7] = (byte) 0x34;

            bs[8] = (byte) 0x30;
            bs[9] = (byte) 0x34;

            bs[10] = (byte) 0x30;
            bs[11] = (byte) 0x34;
        }else if (mode ==2) {
            bs[4] = (byte) 0x30;
            bs[5] = (byte) 0x32;

            bs[6] = (byte) 0x30;
            bs[7] = (byte) 0x32;

            bs[8] = (byte) 0x30;
            bs[9] = (byte) 0x32;

            bs[10] = (byte) 0x30;
            bs[11] = (byte) 0x32;
        }else if (mode ==4) {
            bs[4] = (byte) 0x30;
            bs[5] = (byte) 0x33;

            bs[6] = (byte) 0x30;
            bs[7] = (byte) 0x33;

            bs[8] = (byte) 0x30;
            bs[9] = (byte) 0x33;

            bs[10] = (byte) 0x30;
            bs[11] = (byte) 0x33;
        }

        bs[12] = (byte) 0x30;
        bs[13] = (byte) 0x30;

        bs[14] = (byte) 0x30;
        bs[15] = (byte) 0x30;


        bs[16] = (byte)0x45;
        bs[17] = (byte) 0x45;

        // Bytes 18-19 and 24-25 are chosen per mode here. Changing any other byte of a mode's
        // frame means checking these constants as well.
        if (mode ==1) {
            bs[18] = (byte) 0x30;
            bs[19] = (byte) 0x41;
        }else if (mode ==2) {
            bs[18] = (byte) 0x30;
            bs[19] = (byte) 0x39;
        }else if (mode ==3) {
            bs[18] = (byte)0x31;
            bs[19] = (byte) 0x34;
        }else if (mode ==4) {
            bs[18] = (byte) 0x30;
            bs[19] = (byte) 0x45;
        }

        bs[20] = (byte) 0x30;
        bs[21] = (byte) 0x30;

        bs[22] = (byte) 0x30;
        bs[23] = (byte) 0x30;

        if (mode ==1) {
            bs[24] = (byte)0x38;
            bs[25] = (byte) 0x38;
        }else if (mode ==2) {
            bs[24] = (byte) 0x39;
            bs[25] = (byte) 0x31;
        }else if (mode ==3) {
            bs[24] = (byte) 0x37;
            bs[25] = (byte) 0x45;
        }else if (mode ==4) {
            bs[24] = (byte) 0x38;
            bs[25] = (byte) 0x38;
        }

        return bs ;
    }


}
