/*
 * Builds fixed 14-byte command frames that the socket library sends as they are. Bytes 0–6 and
 * 12–13 are constants, bytes 7–10 carry the bit passed to the constructor, and byte 11 is a
 * checksum over bytes 5–10. Each constructor builds its frame once into the send field, and parse
 * returns that same array on every call. The no-argument constructor produces the same frame as
 * buildInstruct(0x1) and logs it.
 */
package com.belririo.ergosportive.one.utils.socket;

import com.apkfuns.logutils.LogUtils;
import com.xuhao.didi.core.iocore.interfaces.ISendable;

public class SendPackage implements ISendable {
    /**
     * Filled once in a constructor and never rebuilt, so a SendPackage always sends the same
     * bytes.
     */
    private byte[] send;

    public SendPackage(int bit) {
        send = buildInstruct(bit);
    }

    public SendPackage() {
        send = buildInstruct1();
        LogUtils.d(send);
    }

    @Override
    public byte[] parse() {
        return send;
    }

    /**
     * @param bit 单个指令位
     * @return byte[]
     */
    public byte[] buildInstruct(int bit) {
        byte[] data = new byte[14];
        data[0] = (byte) 0xaa;
        data[1] = 0x03;
        data[2] = 0x00;
        data[3] = 0x0a;
        data[4] = 0x00;
        data[5] = 0x04;
        data[6] = 0x01;

        // In most cases bytes 7–10 hold the bit value in little-endian order: 0x200 gives 00 02 00
        // 00, and 0x20000 gives 00 00 02 00. Cases 0x2000 and 0x4000 also put 0x08 in byte 10. A
        // bit with no case falls to default and leaves bytes 7–10 zero, which is the same frame as
        // 0x0, because a new byte array starts at zero.
        switch (bit) {
            case 0x1:
                data[7] = 0x01;
                data[8] = 0x00;
                data[9] = 0x00;
                data[10] = 0x00;
                break;
            case 0x100:
                data[7] = 0x00;
                data[8] = 0x01;
                data[9] = 0x00;
                data[10] = 0x00;
                break;
            case 0x2:
                data[7] = 0x02;
                data[8] = 0x00;
                data[9] = 0x00;
                data[10] = 0x00;
                break;
            case 0x200:
                data[7] = 0x00;
                data[8] = 0x02;
                data[9] = 0x00;
                data[10] = 0x00;
                break;
            case 0x4:
                data[7] = 0x04;
                data[8] = 0x00;
                data[9] = 0x00;
                data[10] = 0x00;
                break;
            case 0x400:
                data[7] = 0x00;
                data[8] = 0x04;
                data[9] = 0x00;
                data[10] = 0x00;
                break;
            case 0x8:
                data[7] = 0x08;
                data[8] = 0x00;
                data[9] = 0x00;
                data[10] = 0x00;
                break;
            case 0x800:
                data[7] = 0x00;
                data[8] = 0x08;
                data[9] = 0x00;
                data[10] = 0x00;
                break;
            case 0x10:
                data[7] = (byte) 0x10;
                data[8] = 0x00;
                data[9] = 0x00;
                data[10] = 0x00;
                break;
            case 0x1000:
                data[7] = 0x00;
                data[8] = 0x10;
                data[9] = 0x00;
                data[10] = 0x00;
                break;
            case 0x20:
                data[7] = (byte) 0x20;
                data[8] = 0x00;
                data[9] = 0x00;
                data[10] = 0x00;
                break;
            case 0x2000:
                data[7] = 0x00;
                data[8] = (byte) 0x20;
                data[9] = 0x00;
                data[10] = 0x08;
                break;
            case 0x40:
                data[7] = (byte) 0x40;
                data[8] = 0x00;
                data[9] = 0x00;
                data[10] = 0x00;
                break;
            case 0x4000:
                data[7] = 0x00;
                data[8] = (byte) 0x40;
                data[9] = 0x00;
                data[10] = 0x08;
                break;
            case 0x80:
                data[7] = (byte) 0x80;
                data[8] = 0x00;
                data[9] = 0x00;
                data[10] = 0x00;
                break;
            case 0x8000:
                data[7] = 0x00;
                data[8] = (byte) 0x80;
                data[9] = 0x00;
                data[10] = 0x00;
                break;
            case 0x20000:
                data[7] = 0x00;
                data[8] = 0x00;
                data[9] = (byte) 0x02;
                data[10] = 0x00;
                break;
            case 0x800000:
                data[7] = 0x00;
                data[8] = 0x00;
                data[9] = (byte) 0x80;
                data[10] = 0x00;
                break;
            case 0x1000000:
                data[7] = 0x00;
                data[8] = 0x00;
                data[9] = 0x00;
                data[10] = 0x01;
                break;
            case 0x2000000:
                data[7] = 0x00;
                data[8] = 0x00;
                data[9] = 0x00;
                data[10] = 0x02;
                break;
            case 0x8000000:
                data[7] = 0x00;
                data[8] = 0x00;
                data[9] = 0x00;
                data[10] = 0x08;
                break;
            case 0x0:
                data[7] = 0x00;
                data[8] = 0x00;
                data[9] = 0x00;
                data[10] = 0x00;
                break;
            default:
                break;
        }

        // Adds bytes 5 to 10 as signed Java bytes, then stores the low 8 bits of the bitwise
        // complement. For bit 0x1 the bytes are 4,1,1,0,0,0, so the sum is 6, ~6 is -7 and byte 11
        // becomes 0xF9. For 0x80, byte 7 counts as -128, so the sum is -123 and the checksum is
        // 0x7A.
        int sum = 0;
        int sum_code_start_idx = 5;
        int sum_code_end_idx = 11;
        for (int i = sum_code_start_idx; i < sum_code_end_idx; i++) {
            sum += data[i];
        }

        sum = ~sum;
        data[11] = (byte) sum;
        data[12] = (byte) 0xf3;
        data[13] = (byte) 0x55;
        return data;
    }

    public byte[] buildInstruct1() {
        // Literal form of the buildInstruct(0x1) frame, with byte 3 = 10 (0x0a) and byte 7 = 1.
        // Bytes 11–13 are placeholders overwritten below, so the result also ends in F9 F3 55.
        byte[] data = new byte[]{(byte) 0xaa, 3, 0, 10, 0, 4, 1, 1, 0, 0, 0, 0, 0, 0};

        int sum = 0;
        int sum_code_start_idx = 5;
        int sum_code_end_idx = 11;
        for (int i = sum_code_start_idx; i < sum_code_end_idx; i++) {
            sum += data[i];
        }

        sum = ~sum;
        data[11] = (byte) sum;
        data[12] = (byte) 0xf3;
        data[13] = (byte) 0x55;
        return data;
    }
}
