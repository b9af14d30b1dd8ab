/*
 * Computes the checksums that go with various command data, plus the hex and ASCII conversions
 * they depend on. Each checksum starts from a fixed base and subtracts values taken from its
 * input. Those values come from hex text read two characters per byte, from raw signed bytes, or
 * from plain integer fields. calcYogaCRC, calcOTACRC and calcBedTypeCRC keep only the last two hex
 * characters of the result, while calcUniversalCRC returns the full hex text and the rest return
 * the int. The class keeps no state, and reverseAll with calcuHex turns the current time fields
 * into ASCII-hex text.
 */
package com.belririo.ergosportive.second.utils;

import java.util.Date;

/**
 * <p>
 * Description:工具类
 */
public class CommunicationUtilSec
{
    /**
     * MD5校验和：1932 减去每两位十六进制字符对应的值
     */
    public static int calcMD5CRC(String hexStr)
    {
        // Each two-character pair is read as one hex byte, so "0A1F" gives 1932 - 10 - 31 = 1891;
        // the result can go negative and is not wrapped.
        int result = 1932;
        for (int i = 0; i < hexStr.length() / 2; i++)
        {
            // With an odd length the last single character is never read.
            String _hexStr = hexStr.substring(2 * i, 2 * i + 2);
            // A pair that is not valid hex counts as 0, because HexStringToInt swallows the parse
            // error.
            result -= HexStringToInt(_hexStr);
        }
        return result;
    }

    /**
     * 网络校验码：每两位十进制数字转为两位16进制字符串拼接，
     * 再用 117 依次减去每个字节。
     * 切忌：不是震动校验码算法
     */
    public static int calcNetworkCRC(String str)
    {
        int result = 117;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); i += 2)
        {
            // Each pair is parsed as decimal, so an odd length or a non-digit throws here. Two
            // digits are at most 99, which is 0x63, so every value fits in two hex characters once
            // padded.
            String _hexStr = IntToHexString(Integer.valueOf(str.substring(i, i + 2))).toUpperCase();

            if (_hexStr.length() < 2)
            {
                _hexStr = "0" + _hexStr;
            }
            sb.append(_hexStr);
        }
        // The hex round trip keeps each value, so "1020" becomes "0A14" and gives 117 - 10 - 20 =
        // 87.
        for (int i = 0; i < sb.length() / 2; i++)
        {
            String _hexStr = sb.substring(2 * i, 2 * i + 2);
            result -= HexStringToInt(_hexStr);
        }
        return result;
    }

    /**
     * yoga床震动校验和
     * 用 448 依次减去各字节，取结果的最后两位16进制字符
     */
    public static String calcYogaCRC(byte[] bytes)
    {
        int result = 448;
        for (int i = 0; i < bytes.length; i++)
        {
            // Java bytes are signed, so a byte of 0xFF subtracts -1 and in effect adds 1.
            result -= bytes[i];
        }
        // Example: {0x10, 0x20} gives 448 - 48 = 400 = 0x190, so "90" is returned. A negative
        // result prints as 8 two's-complement hex characters, and its last two still hold the low
        // byte. The output is always two lowercase hex characters.
        String str = IntToHexString(result);
        if (str.length() >= 2)
        {
            str = str.substring(str.length() - 2);
        } else if (str.length() == 1)
        {
            str = "0" + str;
        }
        return str;
    }

    /**
     * 同步时间
     */
    public static int calcSyncTimeCRC()
    {
        // Each time field is read by its own call, and the plain int difference is returned
        // without wrapping, so it can be negative.
        return
                0x84 - TimeUtilSec.getCentury() - TimeUtilSec.getYear()
                        - TimeUtilSec.getMonth() - TimeUtilSec.getDay()
                        - TimeUtilSec.getWeekOfDate(new Date())
                        - TimeUtilSec.getHour() - TimeUtilSec.getMinute()
                        - TimeUtilSec.getSecond();
    }

    /**
     * 震动闹钟设置
     */
    public static int calcAlarmCRC(int state, String hour, String minute, String open, String weekType, int vibrationIntensity)
    {

        String open1 = "10";
        // A null open throws here. "0" maps to 0x10 and any other value maps to 0x03.
        if (open.equals("0"))
        {
            open1 = "10";
        } else
        {
            open1 = "03";
        }
        // weekType such as "0,2" becomes the bit string "00001010" from buildWeekTime, then binary
        // 10, then hex "A"; HexStringToInt later turns it back into 10, so only the bitmask value
        // matters.
        String week = IntToHexString(Integer.parseInt(buildWeekTime(weekType.split(",")), 2)).toUpperCase();
        int result = 125 - state - Integer.valueOf(hour) - Integer.valueOf(minute) - HexStringToInt(open1) - HexStringToInt(week) - vibrationIntensity;

        // A negative difference is shifted up by 0xFF00 (65405 - 125). For example state 1, hour
        // 23, minute 59, open "1", week 10 and intensity 30 subtract 126 in total, so 125 - 126 =
        // -1 and 65405 - 126 = 65279 = 0xFEFF is returned.
        if (result < 0)
        {
            return 65405 - state - Integer.valueOf(hour) - Integer.valueOf(minute) - HexStringToInt(open1) - HexStringToInt(week) - vibrationIntensity;
        } else
        {
            return result;
        }
    }

    /**
     * 远程升级指令
     *
     * @param length
     * @return
     */
    public static int calcRemoteUpgradeCRC(int length)
    {
        String hexString = IntToHexString(length);
        // Left-pads the length to 4 bytes, big-endian. 4096 gives "00001000", and 333 - 0x10 =
        // 317. A negative length is already 8 characters, so -1 gives 333 - 4 * 255 = -687.
        while (hexString.length() < 8)
        {
            hexString = "0" + hexString;
        }
        int result = 333;
        int hexSize = hexString.length() / 2;
        for (int i = 0; i < hexSize; i++)
        {
            String _hexStr = hexString.substring(2 * i, 2 * i + 2);
            result -= HexStringToInt(_hexStr);
        }
        return result;
    }


    /**
     * OTA升级：
     * CRC:FF-数据，取结果的最后两位16进制字符
     */
    public static String calcOTACRC(byte[] bytes)
    {
        // Uses the same scheme as calcYogaCRC from a base of 255, so {0x01, 0x02} gives 252 and
        // "fc".
        int result = 255;
        for (int i = 0; i < bytes.length; i++)
        {
            result -= bytes[i];
        }
        String str = IntToHexString(result);
        if (str.length() >= 2)
        {
            str = str.substring(str.length() - 2);
        } else if (str.length() == 1)
        {
            str = "0" + str;
        }
        return str;
    }

    /**
     * 床型校验和
     * 用 0x1A9 依次减去各字节，取结果的最后两位16进制字符
     */
    public static String calcBedTypeCRC(byte[] bytes)
    {
        // 425 is 0x1A9. {0x10} gives 409 = 0x199, so "99" is returned.
        int result = 425;
        for (int i = 0; i < bytes.length; i++)
        {
            result -= bytes[i];
        }
        String str = IntToHexString(result);
        if (str.length() >= 2)
        {
            str = str.substring(str.length() - 2);
        } else if (str.length() == 1)
        {
            str = "0" + str;
        }
        return str;
    }


    /**
     * 通用多数量校验和
     */
    public static String calcUniversalCRC(byte[] bytes)
    {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++)
        {
            // Appends each signed byte as decimal text, so 48 adds "48" and -5 adds "-5".
            sb.append(bytes[i]);
        }
        StringBuilder hexsb = new StringBuilder();
        for (int i = 0; i < sb.length() / 2; i++)
        {
            String _hexStr = sb.substring(2 * i, 2 * i + 2);
            // A pair that is not a decimal number, such as "5-", throws NumberFormatException
            // here.
            int hex = Integer.parseInt(_hexStr);
            // Values are not padded, so a value below 16 adds one hex character and shifts the
            // pairing that follows.
            hexsb.append(IntToHexString(hex));
        }
        StringBuilder hexsb1 = new StringBuilder();
        for (int i = 0; i < hexsb.length() / 2; i++)
        {
            String _hexStr = hexsb.substring(2 * i, 2 * i + 2);
            // Each hex pair becomes one character. Bytes {48, 65} go "4865", then "3041", then
            // "0A".
            hexsb1.append(hexToAscii(_hexStr));
        }
        // The decoded text is read as hex bytes, so "0A" gives 255 - 10 = 245 and "f5" is
        // returned.
        int result = 255;
        for (int i = 0; i < hexsb1.length() / 2; i++)
        {
            String _hexStr = hexsb1.substring(2 * i, 2 * i + 2);
            result -= HexStringToInt(_hexStr);
        }
        // If the sum goes past 255, the same subtraction is repeated from 511.
        if (result < 0)
        {
            result = 511;
            for (int i = 0; i < hexsb1.length() / 2; i++)
            {
                String _hexStr = hexsb1.substring(2 * i, 2 * i + 2);
                result -= HexStringToInt(_hexStr);
            }
        }
        // The result is unpadded lowercase hex, so 10 is returned as "a".
        return IntToHexString(result);
    }


    /**
     * 把当前时间的各字段依次转为16进制ASCII字符串并拼接
     */
    public static String reverseAll()
    {
        int century = TimeUtilSec.getCentury();
        int year = TimeUtilSec.getYear();
        int month = TimeUtilSec.getMonth();
        int day = TimeUtilSec.getDay();
        int week = TimeUtilSec.getWeekOfDate(new Date());
        int hour = TimeUtilSec.getHour();
        int minute = TimeUtilSec.getMinute();
        int second = TimeUtilSec.getSecond();
        // Each field adds the ASCII codes of its two-digit uppercase hex form, which is 4
        // characters for values 0 to 159.
        String hexTime = calcuHex(century) + calcuHex(year) + calcuHex(month) + calcuHex(day) + calcuHex(week) + calcuHex(hour) + calcuHex(minute) + calcuHex(second);
        return hexTime;
    }

    /**
     * For 16 and above, the high digit is written in decimal and the low digit in hex, so 24 gives
     * "18" and then "3138". Values from 10 to 15 get a leading zero, so 12 gives "0C" and then
     * "3043". Digits 0 to 9 give "30" followed by the digit's code. A negative value matches no
     * branch and returns "".
     */
    public static String calcuHex(int value)
    {
        String hex = "";
        if (value >= 0x10)
        {
            int i = value / 0x10;
            int j = value % 0x10;
            if (j > 9 && j < 16)
            {
                hex = asciiToHex(i + IntToHexString(j).toUpperCase());
            } else
            {
                hex = asciiToHex(i + String.valueOf(j));
            }
        }
        if (value <= 9 || value >= 16)
        {
        } else
        {
            hex = asciiToHex("0" + IntToHexString(value).toUpperCase());
        }
        if (value <= 9 && value >= 0)
        {
            hex = asciiToHex("0" + String.valueOf(value));
        }
        return hex;
    }

    /**
     * 把字符串转为<font color="red">16</font>进制字符串
     *
     * @param in
     * @return
     */
    public static String asciiToHex(String in)
    {
        char[] cs = in.toCharArray();
        StringBuilder out = new StringBuilder();
        for (char c : cs)
        {
            // Codes are written without padding, so a character below 0x10 adds one hex digit.
            // "1A" gives "3141".
            out.append(Integer.toHexString(c));
        }
        return out.toString();
    }


    /**
     * 把16进制字符串转换为字符串
     *
     * @param s
     * @return
     */
    public static String hexToAscii(String s)
    {
        StringBuilder rs = new StringBuilder("");
        for (int i = 0; i < s.length(); )
        {
            // An odd length throws StringIndexOutOfBoundsException, and a non-hex pair throws
            // NumberFormatException.
            rs.append((char) Integer.parseInt(s.substring(i, i + 2), 16));
            i += 2;
        }
        return rs.toString();
    }

    /**
     * 把<font color="red">16</font>进制字符串转换成<font color="red">10</font>进制int
     *
     * @param hexStr
     * @return
     */
    public static int HexStringToInt(String hexStr)
    {
        int result = 0;
        // Null or empty input is logged and returns 0.
        if (hexStr == null || hexStr.equals(""))
        {
            MyLogUtils.i("进入HexStringToInt为0，设置异常");
            return result;
        }
        try
        {
            // Parse failures, including values above 7fffffff such as "ffffffff", also return 0
            // without a log, so 0 cannot be told apart from a real zero byte.
            result =
                    Integer.valueOf(hexStr,
                            16).intValue();
        } catch (Exception err)
        {
        }
        return result;
    }

    /**
     * 把整数转为<font color="red">16</font>进制字符串
     *
     * @param intNum
     * @return
     */
    public static String IntToHexString(int intNum)
    {
        // Lowercase hex with no padding; a negative value comes out as 8 two's-complement
        // characters.
        return Integer.toHexString(intNum);
    }

    /**
     * 把星期列表 转为位表示法
     *
     * @param weekTimes
     * @return
     */
    public static String buildWeekTime(String[] weekTimes)
    {
        // Index 0 is never set. Token "6" sets the lowest bit, then "0" to "5" set the next bits
        // in order. Unknown or space-padded tokens are ignored, and repeated tokens change
        // nothing.
        StringBuilder sb = new StringBuilder("00000000");
        for (int i = 0; i < weekTimes.length; i++)
        {
            if (weekTimes[i].equals("5"))
            {
                sb.replace(1, 2, "1");
            }
            if (weekTimes[i].equals("4"))
            {
                sb.replace(2, 3, "1");
            }
            if (weekTimes[i].equals("3"))
            {
                sb.replace(3, 4, "1");
            }
            if (weekTimes[i].equals("2"))
            {
                sb.replace(4, 5, "1");
            }
            if (weekTimes[i].equals("1"))
            {
                sb.replace(5, 6, "1");
            }
            if (weekTimes[i].equals("0"))
            {
                sb.replace(6, 7, "1");
            }
            if (weekTimes[i].equals("6"))
            {
                sb.replace(7, 8, "1");
            }

        }
        return sb.toString();
    }

    /**
     * 二进制转十六进制
     *
     * @param b
     * @return
     */
    public static String i_write(byte[] b)
    {
        StringBuffer buffer = new StringBuffer();
        for (int j = 0; j < b.length; ++j)
        {
            // Each byte is written as two hex characters followed by two spaces.
            buffer.append(toHexString1(b[j]) + "  ");
        }
        return "写入的数据为  " + buffer.toString();
    }


    // 字节转两位16进制字符串
    public static String toHexString1(byte b)
    {
        // Masking with 0xFF maps the signed byte into 0 to 255, so -1 gives "ff" and 5 gives "05".
        String s = Integer.toHexString(b & 0xFF);
        if (s.length() == 1)
        {
            return "0" + s;
        } else
        {
            return s;
        }
    }


    /**
     * 16进制转2进制函数
     *
     * @param hex
     * @return
     */
    public static String hex2Bin(String hex)
    {
        // The result has no leading zeros, so "0A" gives "1010". Input above 7fffffff throws
        // NumberFormatException.
        return Integer.toBinaryString(Integer.parseInt(hex.trim(), 16));
    }


    /**
     * 抗打鼾护身符CRC校验码 时间设置的crc校验码
     */
    public static int calcAntiSnoreAngelDataCRC(int level, int trun, int timel, int timer, int light, int mani)
    {
        // Levels 1, 2 and 3 map to 3, 2 and 1. Any other level returns the bare base 0x72 and
        // ignores every other argument. Level 1 with trun 1, timel 2 and timer 3 gives 114 - 3 - 6
        // = 105.
        int levelc = 0;
        if (level == 1)
        {
            levelc = 3;
        } else if (level == 2)
        {
            levelc = 2;
        } else if (level == 3)
        {
            levelc = 1;
        } else
        {
            levelc = 0;
        }
        if (levelc != 0)
        {
            return 0x72 - levelc - trun - timel - timer - light - mani;
        }
        return 0x72;
    }

    /**
     * 抗打鼾护身符CRC校验码 时间设置的crc校验码
     */
    public static int calcAntiSnoreDataCRC(int level, int intensity, int snorePackage, int period, int movement)
    {
        // Uses the same level mapping and base as calcAntiSnoreAngelDataCRC, with four different
        // fields subtracted.
        int levelc = 0;
        if (level == 1)
        {
            levelc = 3;
        } else if (level == 2)
        {
            levelc = 2;
        } else if (level == 3)
        {
            levelc = 1;
        } else
        {
            levelc = 0;
        }
        if (levelc != 0)
        {
            return 0x72 - levelc - intensity - snorePackage - period - movement;
        }
        return 0x72;
    }

    /**
     * 抗打鼾护身符CRC校验码 时间设置的crc校验码
     */
    public static int calcAntiSnoreTimeLimiteCRC(int startTime, int endTime)
    {
        // -1 in either time returns 0x1f. Otherwise the result is 127 - start - end, so 22 and 7
        // give 98.
        if (startTime == -1 || endTime == -1)
        {
            return 0x1f;
        }
        return 0x7f - startTime
                - endTime;
    }

    // 闹钟---》零重停招新物理按钮指令
    public static int calcZeroAlarmCRC(int time)
    {
        // Not wrapped, so a time above 125 gives a negative value.
        return 125 - time;

    }

    public static void main(String[] args)
    {
    }
}
