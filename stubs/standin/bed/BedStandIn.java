// Stand-in for the bed's control box on the far end of the app's Bluetooth LE link: a plain
// simulated box that a test or the start example places "in range", where the FastBle replacement
// (com.clj.fastble.BleManager) scans and connects to it. It advertises under its 13-character
// "KSBT..." id, keeps the state the app's writes set (positions and keys pressed, massage, light,
// alarm slots, anti-snore settings and window, data-storage switch, amplification, bed-exit
// parameters, bed type) and answers only the frames the app asks with, built from that state and
// from the nights a test stored; while a massage runs it also reports its remote status every
// second. Its answers run on the main Looper, a few milliseconds after the write, one notification
// per frame.
//
//   BedStandIn bed = new BedStandIn("KSBT000012345");
//   bed.setDual(true);
//   bed.addNight("2024-03-05", "2024-03-04 23:10", new int[][]{{1, 62, 14, 0, 0}, {2, 58, 13, 1, 0}});
//   BedStandIn.place(bed);          // advertised from now on
//   ... bed.keysReceived(), bed.sendVitals(), BedStandIn.clear();
package standin.bed;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class BedStandIn {

    /** The box's GATT layout: one service with a write and a notify characteristic. */
    public static final String SERVICE_UUID = "6E400001-B5A3-F393-E0A9-E50E24DCCA9E";
    public static final String WRITE_UUID = "6E400002-B5A3-F393-E0A9-E50E24DCCA9E";
    public static final String NOTIFY_UUID = "6E400003-B5A3-F393-E0A9-E50E24DCCA9E";
    /** Largest MTU the box agrees to. */
    public static final int MAX_MTU = 247;

    /** Remote key bits (the 32-bit value of the app's key frame). */
    public static final int KEY_HEAD_UP = 0x1, KEY_HEAD_DOWN = 0x2, KEY_FOOT_UP = 0x4, KEY_FOOT_DOWN = 0x8,
            KEY_TILT_UP = 0x10, KEY_TILT_DOWN = 0x20, KEY_LUMBAR_UP = 0x40, KEY_LUMBAR_DOWN = 0x80,
            KEY_MASSAGE_ALL = 0x100, KEY_MASSAGE_TIMER = 0x200, KEY_FOOT_MASSAGE_UP = 0x400,
            KEY_HEAD_MASSAGE_UP = 0x800, KEY_ZERO_G = 0x1000, KEY_LOUNGE = 0x2000, KEY_TV = 0x4000,
            KEY_YOGA = 0x10000, KEY_LIGHT = 0x20000, KEY_HEAD_MASSAGE_DOWN = 0x800000,
            KEY_FOOT_MASSAGE_DOWN = 0x1000000, KEY_MASSAGE_OFF = 0x2000000, KEY_FLAT = 0x8000000,
            KEY_AROMA = 0x20000000;

    /** The central side that scans and connects; told when beds come into range or the world is reset. */
    public interface Radio {
        void placed(BedStandIn bed);

        void cleared();
    }

    private static final long REPLY_DELAY = 20;
    private static final long FRAME_GAP = 10;
    private static final long SELF_CHECK_TIME = 3000;
    private static final long RESTART_TIME = 3000;
    private static final int CHUNK_SIZE = 236;
    private static final int MASSAGE_MAX = 3;
    private static final int POSITION_STEP = 2;
    private static final int TIMER_OFF = 0xFF;
    /** While a massage runs the box reports its remote status this often. */
    private static final long STATUS_PERIOD = 1000;

    private static final List<BedStandIn> IN_RANGE = new CopyOnWriteArrayList<>();
    private static volatile Radio radio;

    // identity and configuration
    private final String id;
    private final String mac;
    private int rssi = -60;
    private boolean dual;
    private int[] btVersion = {1, 0x05};
    private int[] dspVersion = {1, 0x03};
    private int[] mcuVersion = {1, 0x08};
    private final Map<String, int[]> versionAfterUpdate = new HashMap<>();
    private final ByteArrayOutputStream updateImage = new ByteArrayOutputStream();
    /** For a control box's own radio (controlBoxRadio), the bed it belongs to. */
    private BedStandIn bedOfBox;
    /** In the Bluetooth module's bootloader (after a Bluetooth-module update start) until DFU ends. */
    private boolean bootloader;
    private boolean flash128k = true;
    private String controlBoxName;
    private int controlBoxFirmware = 120;
    private int selfCheckFaults;

    // the link
    private BedLink link;
    private boolean notifying;
    private boolean greeted;
    private Handler handler;
    private long busyUntil;

    // state the app's writes set
    private String timeSet;
    private final List<Integer> keys = new ArrayList<>();
    private int lastKey;
    private int head, foot, tilt, lumbar;
    private int headMassage, footMassage;
    private int timerCode = TIMER_OFF;
    private long timerEndsAt;
    private int musicMassage;
    private int yogaPose;
    private int oneKeyScene;
    private boolean lightOn;
    private int lightLevel = 50;
    private boolean aroma;
    private int[] rgb = {0, 0, 0};
    private final int[][] alarms = new int[7][];
    private byte[] antiSnore;
    private int antiSnoreStart = -1, antiSnoreEnd = -1;
    private int storageSwitch = 1;
    private int amplificationQueen = 0x0A, amplificationKing = 0x0A;
    private byte[] leftBedQueen = {0x20, 0x03, 0x00, 0x00, 0x50, 0x00, 0x00, 0x00};
    private byte[] leftBedKing = {0x20, 0x03, 0x00, 0x00, 0x50, 0x00, 0x00, 0x00};
    private int[] bedType = {0, 0, 0, 0};
    private String md5;
    private String updateType;
    private int updateSize, updateReceived;
    private final List<String> frames = new ArrayList<>();

    // what the bed measures
    private final Map<String, Night> nights = new HashMap<>();
    private final List<String> nightRequests = new ArrayList<>();
    private final int[][] vitals = {{62, 14, 0}, {58, 13, 0}};
    private int clockOffsetDays;
    private long vitalsPeriod;
    private boolean vitalsTicking;
    private boolean statusTicking;

    /** A bed with the given advertised id and a MAC address derived from it. */
    public BedStandIn(String id) {
        this(id, macFor(id));
    }

    public BedStandIn(String id, String mac) {
        this.id = id;
        this.mac = mac.toUpperCase(Locale.US);
        this.controlBoxName = id;
    }

    private static String macFor(String id) {
        int h = id.hashCode();
        return String.format(Locale.US, "C0:%02X:%02X:%02X:%02X:%02X", id.length() & 0xFF,
                (h >>> 24) & 0xFF, (h >>> 16) & 0xFF, (h >>> 8) & 0xFF, h & 0xFF);
    }

    // ---- range ----

    /** The bed is switched on and in range: scans see it and connects reach it. */
    public static void place(BedStandIn bed) {
        if (!IN_RANGE.contains(bed)) {
            IN_RANGE.add(bed);
        }
        Radio r = radio;
        if (r != null) {
            r.placed(bed);
        }
    }

    /** The bed leaves range (or is switched off): a connection to it is lost. */
    public static void remove(BedStandIn bed) {
        IN_RANGE.remove(bed);
        bed.dropLink();
    }

    /** Resets the simulated world: no bed in range, no connection, no scan, nothing reported. */
    public static void clear() {
        for (BedStandIn bed : IN_RANGE) {
            synchronized (bed) {
                bed.unlink();
            }
        }
        IN_RANGE.clear();
        Radio r = radio;
        if (r != null) {
            r.cleared();
        }
    }

    public static List<BedStandIn> inRange() {
        return new ArrayList<>(IN_RANGE);
    }

    public static BedStandIn byMac(String mac) {
        for (BedStandIn bed : IN_RANGE) {
            if (bed.mac.equalsIgnoreCase(mac)) {
                return bed;
            }
        }
        return null;
    }

    /** Called by the central (the FastBle replacement) once. */
    public static void setRadio(Radio central) {
        radio = central;
    }

    public String id() {
        return id;
    }

    /** The advertised name: the id, or in the bootloader the id without its first two letters. */
    public synchronized String name() {
        return bootloader ? id.substring(2) : id;
    }

    /** The control box's own radio: it advertises the box's name (e.g. smart_120) and takes the box's DFU. */
    public synchronized BedStandIn controlBoxRadio() {
        BedStandIn box = new BedStandIn(controlBoxName);
        box.bedOfBox = this;
        return box;
    }

    /** The DFU target took a Bluetooth-module image: it installs it, restarts out of the bootloader and advertises again. */
    public void bootloaderReceived(byte[] image) {
        synchronized (this) {
            updateImage.reset();
            updateImage.write(image, 0, image.length);
            int[] installed = versionAfterUpdate.remove("bt");
            if (installed != null) btVersion = installed;
            bootloader = false;
        }
        if (bedOfBox != null) {
            synchronized (bedOfBox) {
                int[] box = bedOfBox.versionAfterUpdate.remove("main");
                if (box != null) bedOfBox.controlBoxFirmware = box[0];
            }
        }
        restartAdvertising();
    }

    /** Drops the link and advertises again, as a radio that restarted. */
    private void restartAdvertising() {
        dropLink();
        Radio r = radio;
        if (r != null) {
            r.placed(this);
        }
    }

    public String mac() {
        return mac;
    }

    public synchronized int rssi() {
        return rssi;
    }

    public synchronized void setRssi(int rssi) {
        this.rssi = rssi;
    }

    // ---- configuration a test sets ----

    /** Dual (two-sided) or single bed; reported in the version frame 0x8B. */
    public synchronized void setDual(boolean dual) {
        this.dual = dual;
    }

    public synchronized boolean isDual() {
        return dual;
    }

    /** Firmware versions as the app shows them, e.g. "1.05" (a part reporting "0.00" has none). */
    public synchronized void setVersions(String bt, String dsp, String mcu) {
        btVersion = version(bt);
        dspVersion = version(dsp);
        mcuVersion = version(mcu);
    }

    /** The version a firmware image for part "bt", "dsp", "mcu" or "main" (the control box, a whole number) installs; without one the version stays. */
    public synchronized void setVersionAfterUpdate(String part, String version) {
        versionAfterUpdate.put(part, version(version));
    }

    /** The bytes of the last firmware image sent over the bed link, as the chunks carried them. */
    public synchronized byte[] firmwareReceived() {
        return updateImage.toByteArray();
    }

    /** 128 K of MCU flash (the default) or 64 K. */
    public synchronized void setFlash128k(boolean flash128k) {
        this.flash128k = flash128k;
    }

    /** Name and firmware number of the control box, reported once per connection. */
    public synchronized void setControlBox(String name, int firmware) {
        controlBoxName = name;
        controlBoxFirmware = firmware;
    }

    /** Faults the self-check finds. */
    public synchronized void setSelfCheckFaults(boolean headMassage, boolean footMassage, boolean headMotor,
                                                boolean footMotor) {
        selfCheckFaults = (footMassage ? 0x20 : 0) | (headMassage ? 0x10 : 0) | (footMotor ? 0x04 : 0)
                | (headMotor ? 0x01 : 0);
    }

    public synchronized void setStorageSwitch(int state) {
        storageSwitch = state;
    }

    public synchronized void setAmplification(int queen, int king) {
        amplificationQueen = queen;
        amplificationKing = king;
    }

    /** Bed-exit parameters, each as the app stores them: 16 hex digits. */
    public synchronized void setLeftBedParams(String queen, String king) {
        leftBedQueen = bytes(queen);
        leftBedKing = bytes(king);
    }

    /**
     * Stores a night the box recorded. date is the day the app asks for ("yyyy-MM-dd"), firstSample
     * the time of the first 5-minute sample ("yyyy-MM-dd HH:mm"); each sample is {stage (0 awake,
     * 1 light, 2 deep, 3 REM), heart rate, breath rate, movements, anti-snore actions}.
     */
    public synchronized void addNight(String date, String firstSample, int[][] samples) {
        Calendar start = Calendar.getInstance();
        try {
            start.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(firstSample));
        } catch (ParseException e) {
            throw new IllegalArgumentException("firstSample must be yyyy-MM-dd HH:mm: " + firstSample);
        }
        nights.put(date, new Night(start, samples.clone()));
    }

    public synchronized void clearNights() {
        nights.clear();
    }

    /** The box's calendar runs this many days off: its stored-night answers end with a 0x87 naming the asked date moved by it. */
    public synchronized void setClockOffsetDays(int days) {
        clockOffsetDays = days;
    }

    /** What the bed measures on a side (0 or 1): heart rate, breath rate, movement (0 none). */
    public synchronized void setVitals(int side, int heart, int breath, int movement) {
        vitals[side] = new int[]{heart, breath, movement};
    }

    // ---- things a test makes the bed do ----

    /** Sends one live-vitals frame (0x8A) per side now: side 0, and side 1 on a dual bed. */
    public synchronized void sendVitals() {
        for (int side = 0; side < (dual ? 2 : 1); side++) {
            int[] v = vitals[side];
            Calendar now = Calendar.getInstance();
            emit(BedFrames.frame(0x8A, 17, 0x0E, now.get(Calendar.YEAR) - 2000, now.get(Calendar.MONTH) + 1,
                    now.get(Calendar.DAY_OF_MONTH), now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE),
                    now.get(Calendar.SECOND), 0, v[0], v[1], v[1], v[2], v[2], 0, side));
        }
    }

    /** Sends the vitals every periodMs while the app has notifications on; 0 stops. */
    public synchronized void streamVitals(long periodMs) {
        vitalsPeriod = periodMs;
        tickVitals();
    }

    /** The box asks the phone for the time (0x88). */
    public synchronized void requestTime() {
        emit(BedFrames.frame(0x88, 11, 0x09));
    }

    // ---- what a test reads ----

    /** Each change of the remote keys held, in order: the key bits pressed, 0 on release. */
    public synchronized List<Integer> keysReceived() {
        return new ArrayList<>(keys);
    }

    /** Every frame the app wrote, as lowercase hex of its values (text frames decoded). */
    public synchronized List<String> framesReceived() {
        return new ArrayList<>(frames);
    }

    /** The dates the app asked the stored night for ("yyyy-MM-dd"). */
    public synchronized List<String> nightRequests() {
        return new ArrayList<>(nightRequests);
    }

    /** The phone time the app last set, "yyyy-MM-dd HH:mm:ss", or null. */
    public synchronized String timeSet() {
        return timeSet;
    }

    /** Head, foot, tilt and lumbar positions, 0 (flat) to 100. */
    public synchronized int[] positions() {
        return new int[]{head, foot, tilt, lumbar};
    }

    /** Head and foot massage levels (0 off) and the minutes the massage timer has left. */
    public synchronized int[] massage() {
        expireTimer();
        long left = timerEndsAt == 0 ? 0 : (timerEndsAt - SystemClock.uptimeMillis() + 59999) / 60000;
        return new int[]{headMassage, footMassage, (int) left};
    }

    /** The music-massage rhythm last chosen, 1 to 4 (0 none). */
    public synchronized int musicMassage() {
        return musicMassage;
    }

    public synchronized boolean isLightOn() {
        return lightOn;
    }

    public synchronized int lightLevel() {
        return lightLevel;
    }

    /** Alarm slot 1-6 as {hour, minute, mode byte, week mask, on (1/0)}, or null when empty. */
    public synchronized int[] alarm(int slot) {
        int[] a = alarms[slot];
        return a == null ? null : new int[]{a[0], a[1], a[3], a[4], a[5] & 0x0F};
    }

    /** Anti-snore level 0-3. */
    public synchronized int antiSnoreLevel() {
        return antiSnore == null ? 0 : BedFrames.u(antiSnore[2]);
    }

    /** Anti-snore window {start hour, end hour}, -1 while undecided. */
    public synchronized int[] antiSnoreWindow() {
        return new int[]{antiSnoreStart, antiSnoreEnd};
    }

    public synchronized int storageSwitch() {
        return storageSwitch;
    }

    /** {queen, king} amplification. */
    public synchronized int[] amplification() {
        return new int[]{amplificationQueen, amplificationKing};
    }

    /** {lift time, lift speed, down time, down speed} as the app's bed-type frame set them. */
    public synchronized int[] bedType() {
        return bedType.clone();
    }

    public synchronized boolean isConnected() {
        return link != null;
    }

    public synchronized boolean isNotifying() {
        return link != null && notifying;
    }

    // ---- the radio side, called by the central ----

    /** A central connects; false while another one holds the bed. */
    public synchronized boolean attach(BedLink central) {
        if (link != null && link != central) {
            return false;
        }
        link = central;
        notifying = false;
        greeted = false;
        return true;
    }

    public synchronized void detach(BedLink central) {
        if (link == central) {
            unlink();
        }
    }

    public synchronized void setNotifying(BedLink central, boolean on) {
        if (link == central) {
            notifying = on;
            tickVitals();
        }
    }

    /** A complete write of the app on the write characteristic. */
    public synchronized void receive(BedLink central, byte[] written) {
        if (link != central) {
            return;
        }
        byte[] f = BedFrames.decode(written);
        frames.add(BedFrames.hex(f));
        if (f.length < 2) {
            return;
        }
        switch (BedFrames.u(f[0])) {
            case 0xAA:
                binary(f);
                break;
            case 0x7E:
                firmwareChunk(f);
                break;
            case 0x7D:
                handshake(f);
                break;
            case 0x73:
                timeSync(f);
                break;
            case 0x63:
                md5 = BedFrames.hex(slice(f, 2, f.length - 1));
                break;
            case 0x71:
                for (int slot = 1; slot <= 6; slot++) {
                    emit(alarmFrame(slot));
                }
                break;
            case 0x7B:
                alarmSet(f);
                break;
            case 0x78:
                antiSnore = f.clone();
                emit(antiSnoreFrame());
                break;
            case 0x79:
                emit(antiSnoreFrame());
                break;
            case 0x7A:
                antiSnoreStart = BedFrames.at(f, 2) == 0x30 ? -1 : BedFrames.at(f, 2);
                antiSnoreEnd = BedFrames.at(f, 5) == 0x30 ? -1 : BedFrames.at(f, 5);
                break;
            case 0x60:
                storageSwitch = BedFrames.at(f, 5);
                emit(storageFrame());
                break;
            case 0x61:
                emit(storageFrame());
                break;
            case 0x75:
                amplificationQueen = BedFrames.at(f, 2);
                amplificationKing = BedFrames.at(f, 4);
                break;
            case 0x74:
                if (BedFrames.u(f[1]) == 0x13 && f.length >= 18) {
                    leftBedQueen = slice(f, 2, 10);
                    leftBedKing = slice(f, 10, 18);
                }
                break; // 74 07 87 ... acknowledges the end of a night sync
            case 0x64:
                oneKey(f);
                break;
            case 0x65:
                musicMassage(f);
                break;
            case 0x62:
                rgb = new int[]{255 - BedFrames.at(f, 6), 255 - BedFrames.at(f, 7), 255 - BedFrames.at(f, 8)};
                break;
            case 0x77:
                nightSync(f);
                break;
            case 0x7C:
                firmwareStart(f);
                break;
            default:
                break;
        }
    }

    // ---- answering ----

    private void handshake(byte[] f) {
        // The app sends the id's last 8 digits as 4 decimal pairs, last pair first; another box's
        // id is not answered.
        String digits = id.length() >= 8 ? id.substring(id.length() - 8) : "";
        if (digits.matches("\\d{8}") && f.length >= 7) {
            for (int i = 0; i < 4; i++) {
                int pair = Integer.parseInt(digits.substring(6 - 2 * i, 8 - 2 * i));
                if (BedFrames.at(f, 3 + i) != pair) {
                    return;
                }
            }
        }
        greeted = true;
        emit(BedFrames.frame(0x8E, 4));
    }

    private void timeSync(byte[] f) {
        timeSet = String.format(Locale.US, "%04d-%02d-%02d %02d:%02d:%02d", BedFrames.at(f, 2) * 100 + BedFrames.at(f, 3),
                BedFrames.at(f, 4), BedFrames.at(f, 5), BedFrames.at(f, 7), BedFrames.at(f, 8), BedFrames.at(f, 9));
        emit(BedFrames.frame(0x8B, 12, 0x0A, dual ? 1 : 0, btVersion[0], btVersion[1], 0, 0,
                dspVersion[0], dspVersion[1], mcuVersion[0], mcuVersion[1]));
        if (greeted) {
            greeted = false;
            String json = "{\"data\":{\"BTname\":\"" + controlBoxName + "\",\"fws\":" + controlBoxFirmware + "}}";
            emit(BedFrames.ddee(0xB0, json.getBytes(StandardCharsets.UTF_8)));
        }
        byte[] f8d = new byte[22];
        f8d[0] = (byte) 0x8D;
        f8d[1] = 0x13;
        f8d[2] = (byte) (dual ? 2 : 1);
        f8d[3] = (byte) amplificationQueen;
        f8d[4] = (byte) amplificationKing;
        // each 4-byte group goes out last byte first; the app reads it back in its own order
        for (int i = 0; i < 4; i++) {
            f8d[5 + i] = leftBedQueen[3 - i];
            f8d[9 + i] = leftBedQueen[7 - i];
            f8d[13 + i] = leftBedKing[3 - i];
            f8d[17 + i] = leftBedKing[7 - i];
        }
        emit(BedFrames.seal(f8d));
    }

    private byte[] alarmFrame(int slot) {
        int[] a = alarms[slot];
        if (a == null) {
            return BedFrames.frame(0x83, 10, 0, slot);
        }
        return BedFrames.frame(0x83, 10, 0, slot, a[0], a[1], a[2], a[3], a[4], a[5] & 0x0F);
    }

    private void alarmSet(byte[] f) {
        int slot = BedFrames.at(f, 2);
        if (slot < 1 || slot > 6) {
            return;
        }
        int mode = BedFrames.at(f, 6);
        alarms[slot] = mode == 0 ? null : new int[]{BedFrames.at(f, 3), BedFrames.at(f, 4), BedFrames.at(f, 5), mode,
                BedFrames.at(f, 7), BedFrames.at(f, 8)};
    }

    /** 0x84 mirrors the stored anti-snore settings frame: level at [2], per-level values after it. */
    private byte[] antiSnoreFrame() {
        byte[] f = new byte[18];
        if (antiSnore != null) {
            System.arraycopy(antiSnore, 0, f, 0, Math.min(antiSnore.length, 17));
        }
        f[0] = (byte) 0x84;
        f[1] = 0x0F;
        return BedFrames.seal(f);
    }

    private byte[] storageFrame() {
        return BedFrames.frame(0x90, 7, 0x04, 's', 'e', '=', storageSwitch);
    }

    private void binary(byte[] f) {
        int kind = BedFrames.at(f, 1);
        int command = BedFrames.at(f, 5);
        if (kind == 0x03 && command == 0x04) {
            key(BedFrames.at(f, 7) | BedFrames.at(f, 8) << 8 | BedFrames.at(f, 9) << 16 | BedFrames.at(f, 10) << 24);
        } else if (kind == 0x05 && BedFrames.at(f, 2) == 0x01) {
            bedType = new int[]{BedFrames.at(f, 5) | BedFrames.at(f, 6) << 8, BedFrames.at(f, 7),
                    BedFrames.at(f, 8) | BedFrames.at(f, 9) << 8, BedFrames.at(f, 10)};
        } else if (kind == 0x07 && BedFrames.at(f, 3) == 0x0C) {
            yogaPose = BedFrames.at(f, 8) == 0 ? 0 : BedFrames.at(f, 9);
        } else if (kind == 0x07 && BedFrames.at(f, 3) == 0x0F) {
            int seconds = BedFrames.at(f, 13) | BedFrames.at(f, 14) << 8;
            setTimer(seconds);
            emit(remoteStatus());
            tickStatus();
        } else if (kind == 0x01 && command == 0x20) {
            selfCheck();
        } else if (kind == 0x01 && command == 0x06) {
            int lift = bedType[0];
            emit(BedFrames.ddee(0x87, new byte[]{(byte) Math.min(lift, 255), (byte) Math.min(Math.max(lift - 255, 0), 255),
                    (byte) bedType[1], (byte) bedType[2], (byte) (bedType[2] >> 8), (byte) bedType[3]}));
        } else if (kind == 0x01 && command == 0x21) {
            if (BedFrames.at(f, 4) == 1) {
                byte[] p = new byte[20];
                p[11] = (byte) (lightOn ? 0x40 : 0);
                p[15] = (byte) lightLevel;
                emit(BedFrames.ddee(0x94, p));
            } else {
                lightLevel = BedFrames.at(f, 10);
            }
        } else if (kind == 0x01 && command == 0x22) {
            byte[] p = new byte[10];
            p[2] = (byte) (flash128k ? 0x80 : 0x40);
            emit(BedFrames.ddee(0x9F, p));
        }
    }

    private void key(int bits) {
        boolean pressed = bits != lastKey;
        lastKey = bits;
        if (pressed) {
            keys.add(bits);
        }
        // held keys move the bed a step with every repeat of the frame
        head = move(head, bits, KEY_HEAD_UP, KEY_HEAD_DOWN);
        foot = move(foot, bits, KEY_FOOT_UP, KEY_FOOT_DOWN);
        tilt = move(tilt, bits, KEY_TILT_UP, KEY_TILT_DOWN);
        lumbar = move(lumbar, bits, KEY_LUMBAR_UP, KEY_LUMBAR_DOWN);
        int toggles = bits & ~(KEY_HEAD_UP | KEY_HEAD_DOWN | KEY_FOOT_UP | KEY_FOOT_DOWN | KEY_TILT_UP
                | KEY_TILT_DOWN | KEY_LUMBAR_UP | KEY_LUMBAR_DOWN);
        if (!pressed || toggles == 0) {
            return;
        }
        expireTimer();
        if ((bits & KEY_ZERO_G) != 0) pose(10, 40, 0, 0);
        if ((bits & KEY_LOUNGE) != 0) pose(30, 20, 0, 0);
        if ((bits & KEY_TV) != 0) pose(45, 10, 0, 0);
        if ((bits & KEY_FLAT) != 0) pose(0, 0, 0, 0);
        if ((bits & KEY_YOGA) != 0) pose(0, 60, 0, 30);
        if ((bits & KEY_HEAD_MASSAGE_UP) != 0) headMassage = Math.min(MASSAGE_MAX, headMassage + 1);
        if ((bits & KEY_HEAD_MASSAGE_DOWN) != 0) headMassage = Math.max(0, headMassage - 1);
        if ((bits & KEY_FOOT_MASSAGE_UP) != 0) footMassage = Math.min(MASSAGE_MAX, footMassage + 1);
        if ((bits & KEY_FOOT_MASSAGE_DOWN) != 0) footMassage = Math.max(0, footMassage - 1);
        if ((bits & KEY_MASSAGE_ALL) != 0) {
            boolean on = headMassage == 0 && footMassage == 0;
            headMassage = on ? 1 : 0;
            footMassage = on ? 1 : 0;
        }
        if ((bits & KEY_MASSAGE_OFF) != 0) {
            headMassage = 0;
            footMassage = 0;
        }
        if ((bits & KEY_MASSAGE_TIMER) != 0) {
            setTimer(timerCode == TIMER_OFF ? 600 : timerCode == 3 ? 0 : (timerCode + 1) * 600);
        }
        if ((bits & KEY_LIGHT) != 0) lightOn = !lightOn;
        if ((bits & KEY_AROMA) != 0) aroma = !aroma;
        massageTimerFollows();
        emit(remoteStatus());
    }

    private static int move(int position, int bits, int up, int down) {
        if ((bits & up) != 0) position += POSITION_STEP;
        if ((bits & down) != 0) position -= POSITION_STEP;
        return Math.max(0, Math.min(100, position));
    }

    private void pose(int head, int foot, int tilt, int lumbar) {
        this.head = head;
        this.foot = foot;
        this.tilt = tilt;
        this.lumbar = lumbar;
    }

    /** A running massage gets a 10-minute timer; a stopped one loses its timer. */
    private void massageTimerFollows() {
        boolean running = headMassage > 0 || footMassage > 0;
        if (running && timerCode == TIMER_OFF) {
            setTimer(600);
        } else if (!running) {
            setTimer(0);
        }
        tickStatus();
    }

    /** While a massage runs, the status (DD EE 0F 01) goes out every second, the last one when it stops. */
    private void tickStatus() {
        if (statusTicking || link == null || (headMassage == 0 && footMassage == 0)) {
            return;
        }
        statusTicking = true;
        handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                synchronized (BedStandIn.this) {
                    if (link == null) {
                        statusTicking = false;
                        return;
                    }
                    emit(remoteStatus());
                    if (headMassage > 0 || footMassage > 0) {
                        handler().postDelayed(this, STATUS_PERIOD);
                    } else {
                        statusTicking = false;
                    }
                }
            }
        }, STATUS_PERIOD);
    }

    private void setTimer(int seconds) {
        if (seconds <= 0) {
            timerCode = TIMER_OFF;
            timerEndsAt = 0;
        } else {
            timerCode = Math.max(1, Math.min(3, (seconds + 599) / 600));
            timerEndsAt = SystemClock.uptimeMillis() + seconds * 1000L;
        }
    }

    private void expireTimer() {
        if (timerEndsAt != 0 && SystemClock.uptimeMillis() >= timerEndsAt) {
            headMassage = 0;
            footMassage = 0;
            setTimer(0);
        }
    }

    /** DD EE 0F 01: positions, massage levels, timer left (1/100 s), light, timer code, aroma. */
    private byte[] remoteStatus() {
        expireTimer();
        long left = timerEndsAt == 0 ? 0 : Math.max(0, (timerEndsAt - SystemClock.uptimeMillis()) / 10);
        byte[] p = new byte[15];
        p[0] = (byte) head;
        p[1] = (byte) foot;
        p[2] = (byte) tilt;
        p[3] = (byte) lumbar;
        p[4] = (byte) headMassage;
        p[5] = (byte) footMassage;
        p[7] = (byte) left;
        p[8] = (byte) (left >> 8);
        p[9] = (byte) (left >> 16);
        p[10] = (byte) (left >> 24);
        p[11] = (byte) (lightOn ? 0x40 : 0);
        p[12] = (byte) timerCode;
        p[13] = (byte) (aroma ? 1 : 0);
        return BedFrames.ddee(0x01, p);
    }

    private void oneKey(byte[] f) {
        if (BedFrames.at(f, 3) == 0x11) {
            headMassage = Math.max(headMassage, 1);
            footMassage = Math.max(footMassage, 1);
            massageTimerFollows();
            oneKeyScene = 0;
        } else if (BedFrames.at(f, 4) == 0x40) {
            oneKeyScene = 9;
            pose(0, 0, 0, 0);
        } else if (BedFrames.at(f, 5) == 0x40) {
            oneKeyScene = 6;
            pose(15, 10, 0, 0);
        }
        byte[] p = new byte[16];
        p[13] = (byte) (oneKeyScene << 4);
        emit(BedFrames.ddee(0x9C, p));
    }

    private void musicMassage(byte[] f) {
        switch (BedFrames.at(f, 9)) {
            case 0x0A: musicMassage = 1; break;
            case 0x09: musicMassage = 2; break;
            case 0x14: musicMassage = 3; break;
            case 0x0E: musicMassage = 4; break;
            default: musicMassage = 0; break;
        }
        int level = BedFrames.at(f, 2);
        headMassage = Math.min(MASSAGE_MAX, level);
        footMassage = Math.min(MASSAGE_MAX, level);
        massageTimerFollows();
        emit(remoteStatus());
    }

    /** DD EE 0D 91: running at once, then done with the faults found. */
    private void selfCheck() {
        emit(selfCheckFrame(0x40));
        emitLater(SELF_CHECK_TIME, selfCheckFrame(0xC0 | selfCheckFaults));
    }

    private static byte[] selfCheckFrame(int status) {
        byte[] p = new byte[13];
        p[0] = (byte) status;
        p[3] = 0x01;
        p[4] = 0x2C;
        p[7] = 0x01;
        p[8] = 0x18;
        return BedFrames.ddee(0x91, p);
    }

    private void nightSync(byte[] f) {
        int year = BedFrames.at(f, 9) * 100 + BedFrames.at(f, 10);
        int month = BedFrames.at(f, 11);
        int day = BedFrames.at(f, 12);
        String date = String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
        nightRequests.add(date);
        Night night = nights.get(date);
        Calendar clock = new GregorianCalendar(year, month - 1, day);
        clock.add(Calendar.DAY_OF_MONTH, clockOffsetDays);
        year = clock.get(Calendar.YEAR);
        month = clock.get(Calendar.MONTH) + 1;
        day = clock.get(Calendar.DAY_OF_MONTH);
        for (byte[] frame : BedFrames.night(year, month, day, night == null ? null : night.start,
                night == null ? null : night.samples)) {
            emit(frame);
        }
    }

    /** 7C 10: a firmware image of updateSize bytes follows in chunks; 0x82 names the chunk size. */
    private void firmwareStart(byte[] f) {
        updateType = BedFrames.at(f, 2) == 0x25 ? "bt" : BedFrames.at(f, 4) == 0x25 ? "dsp"
                : BedFrames.at(f, 6) == 0x25 ? "mcu" : null;
        updateSize = BedFrames.at(f, 8) | BedFrames.at(f, 9) << 8 | BedFrames.at(f, 10) << 16 | BedFrames.at(f, 11) << 24;
        updateReceived = 0;
        updateImage.reset();
        emit(BedFrames.frame(0x82, 10, 0x08, updateType == null ? 0 : updateType.equals("dsp") ? 1
                : updateType.equals("mcu") ? 2 : 3, 0, 0, 0, 0, 0, CHUNK_SIZE));
        if ("bt".equals(updateType)) {
            // The Bluetooth module restarts into its bootloader; the image comes through DFU.
            updateType = null;
            handler().postDelayed(() -> {
                synchronized (BedStandIn.this) {
                    bootloader = true;
                }
                restartAdvertising();
            }, REPLY_DELAY * 10);
        }
    }

    /** 7E: one chunk; 0x85 acknowledges it (status 0), the last one with 5, then the box restarts. */
    private void firmwareChunk(byte[] f) {
        if (updateType == null) {
            return;
        }
        int n = Math.max(0, Math.min(BedFrames.u(f[1]) - 4, f.length - 7));
        updateImage.write(f, 6, n);
        updateReceived += Math.max(0, BedFrames.u(f[1]) - 4);
        boolean last = updateSize > 0 && updateReceived >= updateSize;
        emit(BedFrames.frame(0x85, 9, 0x07, BedFrames.at(f, 2), BedFrames.at(f, 3), BedFrames.at(f, 4),
                BedFrames.at(f, 5), 0, last ? 5 : 0));
        if (!last) {
            return;
        }
        final String part = updateType;
        final BedLink central = link;
        updateType = null;
        handler().postDelayed(() -> {
            boolean restart;
            synchronized (BedStandIn.this) {
                int[] installed = versionAfterUpdate.remove(part);
                if (installed != null && part.equals("dsp")) dspVersion = installed;
                if (installed != null && part.equals("mcu")) mcuVersion = installed;
                restart = link == central;
            }
            if (restart) {
                dropLink();
            }
        }, RESTART_TIME);
    }

    // ---- sending ----

    private void emit(byte[] frame) {
        emitLater(0, frame);
    }

    /** Queues a notification; frames leave in the order queued, REPLY_DELAY after the cause at the soonest. */
    private void emitLater(long delay, final byte[] frame) {
        final BedLink central = link;
        if (central == null) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        long at = Math.max(now + REPLY_DELAY + delay, busyUntil + FRAME_GAP);
        if (delay == 0) {
            busyUntil = at;
        }
        handler().postAtTime(() -> {
            BedLink target;
            synchronized (BedStandIn.this) {
                target = link == central ? central : null;
            }
            if (target != null) {
                target.deliver(frame);
            }
        }, at);
    }

    private void tickVitals() {
        if (vitalsTicking || vitalsPeriod <= 0 || link == null || !notifying) {
            return;
        }
        vitalsTicking = true;
        handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                synchronized (BedStandIn.this) {
                    if (vitalsPeriod <= 0 || link == null || !notifying) {
                        vitalsTicking = false;
                        return;
                    }
                    sendVitals();
                    handler().postDelayed(this, vitalsPeriod);
                }
            }
        }, vitalsPeriod);
    }

    private void dropLink() {
        BedLink central;
        synchronized (this) {
            central = link;
            unlink();
        }
        if (central != null) {
            central.lost();
        }
    }

    private void unlink() {
        link = null;
        notifying = false;
        greeted = false;
        lastKey = 0;
    }

    private Handler handler() {
        if (handler == null || handler.getLooper() != Looper.getMainLooper()) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    private static byte[] slice(byte[] f, int from, int to) {
        byte[] out = new byte[Math.max(0, Math.min(to, f.length) - from)];
        System.arraycopy(f, from, out, 0, out.length);
        return out;
    }

    private static byte[] bytes(String hex) {
        byte[] out = new byte[8];
        for (int i = 0; i < 8 && 2 * i + 2 <= hex.length(); i++) {
            out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }

    /** "1.05" is major 1 (decimal) and minor 0x05: the app prints the minor byte as two hex digits. */
    private static int[] version(String text) {
        String[] parts = text.split("\\.");
        return new int[]{Integer.parseInt(parts[0]), parts.length > 1 ? Integer.parseInt(parts[1], 16) : 0};
    }

    private static final class Night {
        final Calendar start;
        final int[][] samples;

        Night(Calendar start, int[][] samples) {
            this.start = start;
            this.samples = samples;
        }
    }
}
