/*
 * Stand-in for the sleep-report part of the app's cloud back-end: it parses the nights the app
 * uploads to /report/sleep/calculation (hex strings of the bed's 0x89 packets, format in
 * /work/cp/NIGHT_FORMAT.md) and computes the home, day, week, period and yearly reports from them
 * in the field formats the app's charts read.
 */
package standin.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class SleepReports {
    static final DateTimeFormatter TS = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter H12 = DateTimeFormatter.ofPattern("h:mm a", Locale.US);
    static final DateTimeFormatter H24 = DateTimeFormatter.ofPattern("HH:mm:ss");
    static final DateTimeFormatter HM = DateTimeFormatter.ofPattern("HH:mm");

    private SleepReports() {
    }

    /** One 5-minute sample of a night: stage 0 awake, 1 light, 2 deep, 3 REM. */
    static final class Sample {
        LocalDateTime time;
        int stage, heart, breath, moves, snore;

        boolean outOfBed() {
            return heart == 0 && breath == 0;
        }

        boolean asleep() {
            return stage != 0 && !outOfBed();
        }
    }

    /** A stored night; an empty sample list means the bed had nothing for that date. */
    static final class Night {
        long id;
        long userId;
        String deviceId;
        LocalDate date;
        int bedSide;
        long uploadedAt;
        List<Sample> samples = new ArrayList<>();
    }

    /** The user's body data the calorie figures use. */
    static final class Profile {
        int weight = 70, height = 170, age = 35, gender = -1;
    }

    /**
     * Parses the 0x89 packets. Returns null when a packet is not hex or not a 0x89 packet.
     * Packets are ordered by their index, samples follow one another at 5-minute steps from each
     * packet's time.
     */
    static List<Sample> parse(List<String> packets) {
        List<byte[]> frames = new ArrayList<>();
        for (String hex : packets) {
            byte[] b = hex(hex);
            if (b == null || b.length < 10 || (b[0] & 0xff) != 0x89) return null;
            frames.add(b);
        }
        frames.sort((x, y) -> Integer.compare(index(x), index(y)));
        List<Sample> out = new ArrayList<>();
        for (byte[] b : frames) {
            LocalDateTime t;
            try {
                t = LocalDateTime.of(2000 + (b[4] & 0xff), b[5] & 0xff, b[6] & 0xff, b[7] & 0xff, b[8] & 0xff, b[9] & 0xff);
            } catch (RuntimeException e) {
                return null;
            }
            for (int p = 10; p + 5 <= b.length; p += 5) {
                Sample s = new Sample();
                s.time = t;
                s.stage = b[p] & 0xff;
                s.heart = b[p + 1] & 0xff;
                s.breath = b[p + 2] & 0xff;
                s.moves = b[p + 3] & 0xff;
                s.snore = b[p + 4] & 0xff;
                if (s.stage > 3) return null;
                out.add(s);
                t = t.plusMinutes(5);
            }
        }
        out.sort((x, y) -> x.time.compareTo(y.time));
        return out;
    }

    private static int index(byte[] b) {
        return (b[2] & 0xff) | (b[3] & 0xff) << 8;
    }

    private static byte[] hex(String s) {
        if (s == null || s.length() % 2 != 0) return null;
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            int hi = Character.digit(s.charAt(2 * i), 16), lo = Character.digit(s.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) return null;
            b[i] = (byte) (hi << 4 | lo);
        }
        return b;
    }

    /** Everything the reports need from one night, worked out once. */
    static final class Metrics {
        boolean valid;
        LocalDateTime inBedStart, inBedEnd, sleepStart, wakeEnd;
        int deep, light, rem, awake, leftBed, inBed; // minutes
        int avgHeart, avgBreath, sleepHeart, sleepBreath, minHeart, maxHeart;
        int moves, snores, score;
        List<Sample> span = new ArrayList<>();
        // body battery and stress, worked out from stages and heart rate
        int battery, batteryMin, batteryMax, batteryAvg;
        int[] batteryBands = new int[4];
        int stressAvg, stressMin, stressMax;
        int[] stressBands = new int[4];
        int recovery, fatigue;
        int sleepKcal, countKcal, awakeKcal;

        int sleepMinutes() {
            return deep + light + rem;
        }
    }

    static Metrics metrics(Night n, Profile p) {
        Metrics m = new Metrics();
        List<Sample> all = n.samples;
        int first = -1, last = -1;
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i).asleep()) {
                if (first < 0) first = i;
                last = i;
            }
        }
        if (first < 0) return m;
        m.valid = true;
        m.inBedStart = all.get(0).time;
        m.inBedEnd = all.get(all.size() - 1).time.plusMinutes(5);
        m.sleepStart = all.get(first).time;
        m.wakeEnd = all.get(last).time.plusMinutes(5);
        m.span = new ArrayList<>(all.subList(first, last + 1));
        for (Sample s : m.span) {
            if (s.outOfBed()) {
                m.leftBed += 5;
                m.awake += 5;
            } else if (s.stage == 1) m.light += 5;
            else if (s.stage == 2) m.deep += 5;
            else if (s.stage == 3) m.rem += 5;
            else m.awake += 5;
            m.moves += s.moves;
        }
        long hb = 0, br = 0, shb = 0, sbr = 0;
        int nh = 0, ns = 0;
        m.minHeart = Integer.MAX_VALUE;
        for (Sample s : all) {
            m.snores += s.snore;
            if (s.outOfBed()) continue;
            m.inBed += 5;
            hb += s.heart;
            br += s.breath;
            nh++;
            m.minHeart = Math.min(m.minHeart, s.heart);
            m.maxHeart = Math.max(m.maxHeart, s.heart);
            if (s.asleep()) {
                shb += s.heart;
                sbr += s.breath;
                ns++;
            }
        }
        m.avgHeart = (int) Math.round((double) hb / nh);
        m.avgBreath = (int) Math.round((double) br / nh);
        m.sleepHeart = (int) Math.round((double) shb / ns);
        m.sleepBreath = (int) Math.round((double) sbr / ns);

        // score: duration against 8 h, deep and REM shares against 20 %, time awake in the span
        int spanMin = m.span.size() * 5;
        double hours = m.sleepMinutes() / 60.0;
        double dur = hours <= 8 ? hours / 8 : Math.max(0.7, 1 - (hours - 8) / 10);
        double deepShare = 100.0 * m.deep / spanMin, remShare = 100.0 * m.rem / spanMin, awakeShare = 100.0 * m.awake / spanMin;
        m.score = (int) Math.round(50 * dur + 20 * Math.min(1, deepShare / 20) + 15 * Math.min(1, remShare / 20)
                + 15 * Math.max(0, 1 - awakeShare / 20));

        // body battery: charges with sleep depth, drains while awake or out of bed
        double level = 25, sum = 0;
        m.batteryMin = 100;
        for (Sample s : all) {
            double d = s.outOfBed() ? -0.3 : s.stage == 2 ? 1.2 : s.stage == 3 ? 0.8 : s.stage == 1 ? 0.6 : -0.2;
            level = Math.max(5, Math.min(100, level + d));
            int l = (int) Math.round(level);
            sum += l;
            m.batteryMin = Math.min(m.batteryMin, l);
            m.batteryMax = Math.max(m.batteryMax, l);
            m.batteryBands[band(l)] += 5;
        }
        m.battery = (int) Math.round(level);
        m.batteryAvg = (int) Math.round(sum / all.size());
        m.recovery = Math.max(0, Math.min(100, (int) Math.round((level - 25) / 75 * 100)));
        m.fatigue = 100 - m.recovery;

        // stress: heart rate above the night's resting rate
        long st = 0;
        m.stressMin = 100;
        for (Sample s : all) {
            if (s.outOfBed()) continue;
            int v = Math.max(0, Math.min(100, (s.heart - m.minHeart) * 5));
            st += v;
            m.stressMin = Math.min(m.stressMin, v);
            m.stressMax = Math.max(m.stressMax, v);
            m.stressBands[band(v)] += 5;
        }
        m.stressAvg = (int) Math.round((double) st / nh);

        // calories from the resting metabolic rate (Mifflin-St Jeor)
        double bmr = 10 * p.weight + 6.25 * p.height - 5 * p.age + (p.gender == 0 ? 5 : p.gender == 1 ? -161 : -78);
        m.sleepKcal = (int) Math.round(bmr / 1440 * 0.95 * m.inBed);
        m.countKcal = Math.max(m.sleepKcal, (int) Math.round(bmr * 1.2));
        m.awakeKcal = m.countKcal - m.sleepKcal;
        return m;
    }

    private static int band(int v) {
        return v <= 25 ? 0 : v <= 50 ? 1 : v <= 75 ? 2 : 3;
    }

    static String hours(int minutes) {
        return String.format(Locale.US, "%.2f", minutes / 60.0);
    }

    static String hm(int minutes) {
        return (minutes / 60) + ":" + String.format(Locale.US, "%02d", minutes % 60);
    }

    /** Shares of deep, light, awake and REM as whole percentages adding up to 100. */
    static String[] percentages(int deep, int light, int awake, int rem) {
        int[] v = {deep, light, awake, rem};
        int total = deep + light + awake + rem;
        String[] out = new String[4];
        if (total == 0) {
            for (int i = 0; i < 4; i++) out[i] = "0%";
            return out;
        }
        int[] p = new int[4];
        double[] rest = new double[4];
        int given = 0;
        for (int i = 0; i < 4; i++) {
            double exact = 100.0 * v[i] / total;
            p[i] = (int) exact;
            rest[i] = exact - p[i];
            given += p[i];
        }
        while (given < 100) {
            int best = 0;
            for (int i = 1; i < 4; i++) if (rest[i] > rest[best]) best = i;
            p[best]++;
            rest[best] = -1;
            given++;
        }
        for (int i = 0; i < 4; i++) out[i] = p[i] + "%";
        return out;
    }

    /** Stage codes of the day graph: 1 deep, 2 light, 3 awake, 4 REM. */
    private static int graphStage(Sample s) {
        if (!s.asleep()) return 3;
        return s.stage == 2 ? 1 : s.stage == 1 ? 2 : 4;
    }

    /** /report/sleep/home: summary strings of the night. */
    static JsonObject home(Night n, Profile p) {
        JsonObject o = new JsonObject();
        if (n == null) return o;
        Metrics m = metrics(n, p);
        if (!m.valid) return o;
        o.addProperty("score", m.score);
        o.addProperty("bodyBattery", m.battery);
        o.addProperty("avgStress", m.stressAvg);
        o.addProperty("sleepTime", m.sleepStart.format(H12));
        o.addProperty("wakeTime", m.wakeEnd.format(H12));
        o.addProperty("sleepTime24", m.sleepStart.format(H24));
        o.addProperty("wakeTime24", m.wakeEnd.format(H24));
        o.addProperty("sleepLen", hm(m.sleepMinutes()));
        o.addProperty("sleepBrAvg", m.sleepBreath);
        o.addProperty("sleepHbAvg", m.sleepHeart);
        o.addProperty("avgHeart", m.avgHeart);
        o.addProperty("avgBreath", m.avgBreath);
        o.addProperty("sleepKilocalories", m.sleepKcal);
        o.addProperty("countKilocalories", m.countKcal);
        o.addProperty("moveTimes", m.moves);
        o.addProperty("antiSnoreTimes", m.snores);
        return o;
    }

    /** /report/sleep/day: the night in the keys of the app's SleepDataSec. */
    static JsonObject day(Night n, Night previous, Night next, Profile p, String sub) {
        JsonObject o = new JsonObject();
        if (n == null) return o;
        Metrics m = metrics(n, p);
        if (!m.valid) return o;
        o.addProperty("device_id", n.deviceId);
        o.addProperty("sub", sub);
        o.addProperty("bed_side", n.bedSide);
        o.addProperty("sleepTime", m.sleepStart.format(TS));
        o.addProperty("wakeTime", m.wakeEnd.format(TS));
        o.addProperty("sleepTime12", m.sleepStart.format(H12));
        o.addProperty("wakeTime12", m.wakeEnd.format(H12));
        o.addProperty("physicalDataStart", m.inBedStart.format(TS));
        o.addProperty("physicalDataEnd", m.inBedEnd.format(TS));
        o.addProperty("lastSyncTime", String.valueOf(n.uploadedAt / 1000));
        o.addProperty("sleepLen", hours(m.sleepMinutes()));
        o.addProperty("deepDuration", hours(m.deep));
        o.addProperty("shallowDuration", hours(m.light));
        o.addProperty("wakeDuration", hours(m.awake));
        o.addProperty("remDuration", hours(m.rem));
        String[] pc = percentages(m.deep, m.light, m.awake, m.rem);
        o.addProperty("deepPercentage", pc[0]);
        o.addProperty("shallowPercentage", pc[1]);
        o.addProperty("wakePercentage", pc[2]);
        o.addProperty("remPercentage", pc[3]);
        o.addProperty("left_bed_duration", Math.round(m.leftBed / 60f * 100) / 100f);
        o.addProperty("avgHeart", String.valueOf(m.avgHeart));
        o.addProperty("avgBreath", String.valueOf(m.avgBreath));
        o.addProperty("sleepHbAvg", String.valueOf(m.sleepHeart));
        o.addProperty("sleepBrAvg", String.valueOf(m.sleepBreath));
        o.addProperty("moveTimes", String.valueOf(m.moves));
        o.addProperty("antiSnoreTimes", String.valueOf(m.snores));
        o.addProperty("score", m.score);
        Metrics pm = previous == null ? null : metrics(previous, p);
        if (pm != null && pm.valid) {
            o.addProperty("score_change", m.score - pm.score);
            o.addProperty("score_change_percent", pm.score == 0 ? 0f : Math.round((m.score - pm.score) * 1000f / pm.score) / 10f);
        } else {
            o.addProperty("score_change", 0);
            o.addProperty("score_change_percent", 0f);
        }
        o.addProperty("sleepKilocalories", String.valueOf(m.sleepKcal));
        o.addProperty("countKilocalories", String.valueOf(m.countKcal));
        o.addProperty("awakeKilocalories", String.valueOf(m.awakeKcal));
        o.addProperty("bodyBattery", String.valueOf(m.battery));
        o.addProperty("avgBodyBattery", String.valueOf(m.batteryAvg));
        o.addProperty("minBodyBattery", String.valueOf(m.batteryMin));
        o.addProperty("maxBodyBattery", String.valueOf(m.batteryMax));
        o.addProperty("veryLowBody", hours(m.batteryBands[0]));
        o.addProperty("lowBody", hours(m.batteryBands[1]));
        o.addProperty("mediumBody", hours(m.batteryBands[2]));
        o.addProperty("highBody", hours(m.batteryBands[3]));
        o.addProperty("avgStress", String.valueOf(m.stressAvg));
        o.addProperty("minStress", String.valueOf(m.stressMin));
        o.addProperty("maxStress", String.valueOf(m.stressMax));
        o.addProperty("restStress", hours(m.stressBands[0]));
        o.addProperty("lowStress", hours(m.stressBands[1]));
        o.addProperty("mediumStress", hours(m.stressBands[2]));
        o.addProperty("highStress", hours(m.stressBands[3]));
        o.addProperty("fatigueIndex", String.valueOf(m.fatigue));
        o.addProperty("recoveryIndex", String.valueOf(m.recovery));

        List<String> stages = new ArrayList<>(), heart = new ArrayList<>(), breath = new ArrayList<>(), move = new ArrayList<>(), snore = new ArrayList<>();
        List<String> todayHeart = new ArrayList<>(), todayBreath = new ArrayList<>(), tomorrowHeart = new ArrayList<>(), tomorrowBreath = new ArrayList<>();
        int lastStage = -1;
        for (Sample s : m.span) {
            int g = graphStage(s);
            if (g != lastStage) stages.add(s.time.format(TS) + "|" + g);
            lastStage = g;
            heart.add(timed(s, s.heart));
            breath.add(timed(s, s.breath));
            move.add(String.valueOf(s.moves));
            // the day page draws the date's own hours: today* holds the night's part after midnight
            if (s.time.toLocalDate().equals(n.date)) {
                todayHeart.add(timed(s, s.heart));
                todayBreath.add(timed(s, s.breath));
            }
        }
        // tomorrow*: the next date's night, its part before this date's midnight, and one sample
        // past it (the page leaves out the series' last item)
        Metrics nm = next == null ? null : metrics(next, p);
        if (nm != null && nm.valid) {
            o.addProperty("tomorrowSleepTime", nm.sleepStart.format(TS));
            o.addProperty("tomorrowWakeTime", nm.wakeEnd.format(TS));
            int k = 0;
            while (k < nm.span.size() && !nm.span.get(k).time.toLocalDate().isAfter(n.date)) k++;
            if (k > 0) {
                for (Sample s : nm.span.subList(0, Math.min(k + 1, nm.span.size()))) {
                    tomorrowHeart.add(timed(s, s.heart));
                    tomorrowBreath.add(timed(s, s.breath));
                }
            }
        }
        stages.add(m.wakeEnd.format(TS) + "|3");
        for (Sample s : n.samples) if (s.snore > 0) snore.add(s.time.format(TS));
        o.addProperty("sleepGraphical", String.join(",", stages));
        o.addProperty("heartGraphical", String.join(",", heart));
        o.addProperty("todayHeartGraphical", String.join(",", todayHeart));
        o.addProperty("tomorrowHeartGraphical", String.join(",", tomorrowHeart));
        o.addProperty("breathGraphical", String.join(",", breath));
        o.addProperty("todayBreathGraphical", String.join(",", todayBreath));
        o.addProperty("tomorrowBreathGraphical", String.join(",", tomorrowBreath));
        o.addProperty("moveGraphical", String.join(",", move));
        o.addProperty("antiSnoreGraphical", String.join(",", snore));
        return o;
    }

    /** A day series' item in the timed form the day page and Health Connect read: "yyyy-MM-dd HH:mm:ss|value". */
    private static String timed(Sample s, int value) {
        return s.time.format(TS) + "|" + value;
    }

    /** /sleep/mycare: the night in the keys of the app's TrackUserReport. */
    static JsonObject care(Night n, Profile p) {
        JsonObject o = new JsonObject();
        if (n == null || !metrics(n, p).valid) return o;
        Metrics m = metrics(n, p);
        o.addProperty("device_id", n.deviceId);
        o.addProperty("score", m.score);
        o.addProperty("avg_heart_rate", m.avgHeart);
        o.addProperty("avg_breath_rate", m.avgBreath);
        o.addProperty("twitch_count_night", m.moves);
        o.addProperty("sleep_duration", Math.round(m.sleepMinutes() / 60f * 100) / 100f);
        o.addProperty("sleep_time", m.sleepStart.format(TS));
        o.addProperty("wake_time", m.wakeEnd.format(TS));
        JsonArray a = new JsonArray();
        for (Sample s : n.samples) if (s.snore > 0) a.add(s.time.format(TS));
        o.add("anti_snore_durations", a);
        return o;
    }

    /**
     * /report/sleep/weekly, /period and /yearly: one comma-separated entry per day from start for
     * the given number of days ("*" where the server has no night), and the period's summary
     * against the period before it.
     */
    static JsonObject period(Map<LocalDate, Night> nights, LocalDate end, int days, Profile p, String deviceId) {
        LocalDate start = end.minusDays(days - 1);
        List<Metrics> cur = new ArrayList<>(), prev = new ArrayList<>();
        String[] keys = {"scores", "sleepTimeGraphical", "wakeTimeGraphical", "deep_sleep_durations", "heartGraphical",
                "breathGraphical", "moveGraphical", "antiSnoreGraphical", "wakeKilocaloriesGraphical", "sleepkilocaloriesGraphical",
                "avgBodyBatteryGraphical", "avgStressGraphical", "fatigueIndexGraphical", "recoveryIndexGraphical",
                "deepGraphical", "shallowGraphical", "wakeGraphical", "remGraphical"};
        List<List<String>> cols = new ArrayList<>();
        for (int i = 0; i < keys.length; i++) cols.add(new ArrayList<>());
        for (int d = 0; d < days; d++) {
            Night n = nights.get(start.plusDays(d));
            Metrics m = n == null ? null : metrics(n, p);
            if (m == null || !m.valid) {
                for (List<String> c : cols) c.add("*");
                continue;
            }
            cur.add(m);
            Object[] v = {m.score, m.sleepStart.format(TS), m.wakeEnd.format(TS), m.deep, m.sleepHeart, m.sleepBreath, m.moves,
                    m.snores, m.awakeKcal, m.sleepKcal, m.batteryAvg, m.stressAvg, m.fatigue, m.recovery, m.deep, m.light, m.awake, m.rem};
            for (int i = 0; i < keys.length; i++) cols.get(i).add(String.valueOf(v[i]));
        }
        for (int d = 1; d <= days; d++) {
            Night n = nights.get(start.minusDays(d));
            if (n != null && metrics(n, p).valid) prev.add(metrics(n, p));
        }
        JsonObject o = new JsonObject();
        for (int i = 0; i < keys.length; i++) o.addProperty(keys[i], String.join(",", cols.get(i)));
        if (deviceId != null) o.addProperty("device_id", deviceId);
        o.addProperty("reportStart", start.toString());
        o.addProperty("reportEnd", end.toString());

        int n = cur.size();
        int sleepSum = 0, deep = 0, light = 0, awake = 0, rem = 0;
        for (Metrics m : cur) {
            sleepSum += m.sleepMinutes();
            deep += m.deep;
            light += m.light;
            awake += m.awake;
            rem += m.rem;
        }
        o.addProperty("avgSleepLen", hm(n == 0 ? 0 : sleepSum / n));
        o.addProperty("totalSleepLen", Math.round(sleepSum / 60f * 10) / 10f);
        o.addProperty("lastTotalSleepLen", Math.round(sum(prev, m -> m.sleepMinutes()) / 60f * 10) / 10f);
        o.addProperty("avgScore", avg(cur, m -> m.score));
        o.addProperty("lastAvgScore", avg(prev, m -> m.score));
        o.addProperty("avgSleepTime", clock(cur, true));
        o.addProperty("lastAvgSleepTime", clock(prev, true));
        o.addProperty("avgWakeTime", clock(cur, false));
        o.addProperty("lastAvgWakeTime", clock(prev, false));
        String[] pc = percentages(deep, light, awake, rem);
        o.addProperty("deepPercentage", pc[0]);
        o.addProperty("shallowPercentage", pc[1]);
        o.addProperty("wakePercentage", pc[2]);
        o.addProperty("remPercentage", pc[3]);
        stat(o, cur, m -> m.sleepHeart, "avgHeart", "minHeart", "maxHeart");
        stat(o, cur, m -> m.sleepBreath, "avgBreath", "minBreath", "maxBreath");
        stat(o, cur, m -> m.moves, "moveTimes", "minMove", "maxMove");
        stat(o, cur, m -> m.snores, "antiSnoreTimes", "minAntiSnore", "maxAntiSnore");
        stat(o, cur, m -> m.fatigue, "avgFatigueIndex", "minFatigueIndex", "maxFatigueIndex");
        stat(o, cur, m -> m.recovery, "avgRecoveryIndex", "minRecoveryIndex", "maxRecoveryIndex");
        o.addProperty("sleepHbAvg", String.valueOf(Math.round(avg(cur, m -> m.sleepHeart))));
        o.addProperty("sleepBrAvg", String.valueOf(Math.round(avg(cur, m -> m.sleepBreath))));
        o.addProperty("avgSleepKilocalories", Math.round(avg(cur, m -> m.sleepKcal)));
        o.addProperty("avgAwakeKilocalories", Math.round(avg(cur, m -> m.awakeKcal)));
        o.addProperty("avgCountKilocalories", Math.round(avg(cur, m -> m.countKcal)));
        o.addProperty("avgBodyBattery", Math.round(avg(cur, m -> m.batteryAvg)));
        o.addProperty("avgStress", Math.round(avg(cur, m -> m.stressAvg)));
        String[] bb = {"veryLowBody", "lowBody", "mediumBody", "highBody"}, sb = {"restStress", "lowStress", "mediumStress", "highStress"};
        for (int i = 0; i < 4; i++) {
            final int k = i;
            o.addProperty(bb[i], Math.round(avg(cur, m -> m.batteryBands[k])));
            o.addProperty(sb[i], Math.round(avg(cur, m -> m.stressBands[k])));
        }
        return o;
    }

    private interface Pick {
        int of(Metrics m);
    }

    private static int sum(List<Metrics> ms, Pick f) {
        int s = 0;
        for (Metrics m : ms) s += f.of(m);
        return s;
    }

    private static float avg(List<Metrics> ms, Pick f) {
        return ms.isEmpty() ? 0f : Math.round(sum(ms, f) * 10f / ms.size()) / 10f;
    }

    private static void stat(JsonObject o, List<Metrics> ms, Pick f, String avgKey, String minKey, String maxKey) {
        int min = 0, max = 0;
        if (!ms.isEmpty()) {
            min = Integer.MAX_VALUE;
            max = Integer.MIN_VALUE;
            for (Metrics m : ms) {
                min = Math.min(min, f.of(m));
                max = Math.max(max, f.of(m));
            }
        }
        o.addProperty(avgKey, Math.round(avg(ms, f)));
        o.addProperty(minKey, min);
        o.addProperty(maxKey, max);
    }

    /** Mean clock time ("HH:mm") of falling asleep or waking, counted from the previous noon. */
    private static String clock(List<Metrics> ms, boolean sleep) {
        if (ms.isEmpty()) return "";
        long total = 0;
        for (Metrics m : ms) {
            LocalDateTime t = sleep ? m.sleepStart : m.wakeEnd;
            int min = t.getHour() * 60 + t.getMinute() - 12 * 60;
            total += min < 0 ? min + 1440 : min;
        }
        int mean = (int) ((total / ms.size() + 12 * 60) % 1440);
        return String.format(Locale.US, "%02d:%02d", mean / 60, mean % 60);
    }
}
