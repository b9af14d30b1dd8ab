/*
 * Represents one segment of a sleep chart: a stage type, a length, and a fill colour and a line
 * colour chosen from the type when the object is built. The constructor maps each of the four
 * StageType values to a pair of static colour ints, so a segment's colours are fixed once it
 * exists. Static builders return hard-coded segment sequences, and getDataSource2AllCount sums the
 * lengths of the second sequence.
 */
package com.belririo.ergosportive.second.model;

import android.graphics.Color;

import java.util.ArrayList;

/**
 * 睡眠阶段存储类
 *
 */

public class SleepStage {

    public StageType stageType; // 阶段类型
    public int stageLen;        // 阶段时长
    public int stageColor;      // 阶段条填充色
    public int stageColorLine;  // 阶段条线色
    public enum StageType {  // 四种不同的睡眠阶段
        AWAKE, REM, LIGHT, DEEP
    }

    // 四种不同睡眠阶段的颜色常量，填充色无透明度，线色有透明度
    public static int COLOR_AWAKE = Color.parseColor("#AFB3C0");
    /**
     * Each line colour repeats its fill's RGB digits with one extra leading byte, because
     * Color.parseColor reads eight hex digits as alpha first. These statics are public and not
     * final. The constructor copies the int value, so reassigning one later affects only stages
     * built afterwards.
     */
    public static int COLOR_REM = Color.parseColor("#4197b5");
    public static int COLOR_LIGHT = Color.parseColor("#2D5CB4");
    public static int COLOR_DEEP = Color.parseColor("#6b5cad");
    public static int COLOR_AWAKE_LINE = Color.parseColor("#aaAFB3C0");
    public static int COLOR_REM_LINE = Color.parseColor("#aa4197b5");
    public static int COLOR_LIGHT_LINE = Color.parseColor("#aa2D5CB4");
    public static int COLOR_DEEP_LINE = Color.parseColor("#aa6b5cad");

    // 根据睡眠阶段类型赋予不同属性
    public SleepStage(StageType st, int len) {
        stageType = st;
        // Switching on a null st throws NullPointerException before stageLen is assigned. There is
        // no default branch, but all four enum values are covered, so every built instance gets
        // both colours.
        switch (stageType) {
            case AWAKE:
                stageColor = COLOR_AWAKE;
                stageColorLine = COLOR_AWAKE_LINE;
                break;
            case REM:
                stageColor =  COLOR_REM;
                stageColorLine = COLOR_REM_LINE;
                break;
            case LIGHT:
                stageColor =   COLOR_LIGHT;
                stageColorLine = COLOR_LIGHT_LINE;
                break;
            case DEEP:
                stageColor =   COLOR_DEEP;
                stageColorLine = COLOR_DEEP_LINE;
                break;
        }
        // The length is stored as passed, with no check for zero or negative values.
        stageLen = len;
    }

    // 测试数据
    public static ArrayList<SleepStage> getDataSource() {
        // Each call builds a fresh list of 18 segments that uses only AWAKE, LIGHT and DEEP, never
        // REM. The lengths sum to 19+2+10+…+4 = 117.
        ArrayList<SleepStage> al = new ArrayList<>();
        al.add(new SleepStage(StageType.AWAKE, 19));
        al.add(new SleepStage(StageType.LIGHT, 2));
        al.add(new SleepStage(StageType.DEEP, 10));
        al.add(new SleepStage(StageType.AWAKE, 13));
        al.add(new SleepStage(StageType.LIGHT, 2));
        al.add(new SleepStage(StageType.AWAKE, 2));
        al.add(new SleepStage(StageType.LIGHT, 5));
        al.add(new SleepStage(StageType.AWAKE, 15));
        al.add(new SleepStage(StageType.LIGHT, 5));
        al.add(new SleepStage(StageType.DEEP, 3));
        al.add(new SleepStage(StageType.LIGHT, 2));
        al.add(new SleepStage(StageType.AWAKE, 3));
        al.add(new SleepStage(StageType.LIGHT, 2));
        al.add(new SleepStage(StageType.DEEP, 14));
        al.add(new SleepStage(StageType.AWAKE, 4));
        al.add(new SleepStage(StageType.LIGHT, 3));
        al.add(new SleepStage(StageType.DEEP, 9));
        al.add(new SleepStage(StageType.LIGHT, 4));
        return al;
    }

    // 测试
    public static ArrayList<SleepStage> getDataSource2() {
        // Each call builds a fresh list of 30 segments that includes all four stage types, REM
        // among them. The lengths sum to 263.
        ArrayList<SleepStage> al = new ArrayList<>();
        al.add(new SleepStage(StageType.AWAKE, 9));
        al.add(new SleepStage(StageType.LIGHT, 5));
        al.add(new SleepStage(StageType.DEEP, 10));
        al.add(new SleepStage(StageType.REM, 8));
        al.add(new SleepStage(StageType.AWAKE, 13));
        al.add(new SleepStage(StageType.LIGHT, 2));
        al.add(new SleepStage(StageType.AWAKE, 4));
        al.add(new SleepStage(StageType.LIGHT, 5));
        al.add(new SleepStage(StageType.AWAKE, 15));
        al.add(new SleepStage(StageType.REM, 5));
        al.add(new SleepStage(StageType.LIGHT, 18));
        al.add(new SleepStage(StageType.DEEP, 9));
        al.add(new SleepStage(StageType.REM, 5));
        al.add(new SleepStage(StageType.LIGHT, 8));
        al.add(new SleepStage(StageType.AWAKE, 30));
        al.add(new SleepStage(StageType.REM, 19));
        al.add(new SleepStage(StageType.LIGHT, 2));
        al.add(new SleepStage(StageType.DEEP, 10));
        al.add(new SleepStage(StageType.REM, 8));
        al.add(new SleepStage(StageType.AWAKE, 11));
        al.add(new SleepStage(StageType.LIGHT, 15));
        al.add(new SleepStage(StageType.DEEP, 5));
        al.add(new SleepStage(StageType.LIGHT, 5));
        al.add(new SleepStage(StageType.AWAKE, 2));
        al.add(new SleepStage(StageType.REM, 4));
        al.add(new SleepStage(StageType.LIGHT, 4));
        al.add(new SleepStage(StageType.DEEP, 9));
        al.add(new SleepStage(StageType.REM, 5));
        al.add(new SleepStage(StageType.LIGHT, 8));
        al.add(new SleepStage(StageType.AWAKE, 10));
        return al;
    }

    public static int getDataSource2AllCount() {
        // Rebuilds the list through getDataSource2 on every call and adds up stageLen as an int.
        // With the current data it returns 9+5+10+8+… = 263, in whatever unit stageLen uses.
        int allSeconds = 0;
        ArrayList<SleepStage> list = getDataSource2();
        for (int i = 0;i < list.size();i++) {
            allSeconds = allSeconds + list.get(i).stageLen;
        }
        return allSeconds;
    }
}
