// Stand-in for the app's backend (which can't be had): stored game sessions and the analytics and
// reports computed from them.
package com.ixnera.stubserver;

import static com.ixnera.stubserver.Http.blank;
import static com.ixnera.stubserver.Http.error;
import static com.ixnera.stubserver.Http.obj;
import static com.ixnera.stubserver.Http.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixnera.stubserver.Store.Account;
import com.ixnera.stubserver.Store.Answer;
import com.ixnera.stubserver.Store.GameSession;
import com.ixnera.stubserver.Store.Player;
import com.ixnera.stubserver.Store.Sheet;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

import okhttp3.mockwebserver.MockResponse;

final class GameRoutes {
    static final long DAY = 86_400_000L;
    private static final String[] TYPE_NAMES = {"", "Time", "Value", "Sound"};

    private final Store store;

    GameRoutes(Store store) {
        this.store = store;
    }

    void register(Http.Router router) {
        router.on("PUT", "api/user/parent/storeGameAnalytics", this::storeSession);
        router.on("GET", "api/user/parent/getAnalytics", this::analytics);
        router.on("GET", "api/user/parent/sheetreport", this::sheetReport);
        router.on("GET", "api/user/studentreport", this::studentReport);
    }

    /** Stores one finished game with its per-letter answers and counts the sheet's play. */
    private MockResponse storeSession(Http.Req r) {
        Account me = store.auth(r);
        Player p = store.linkedPlayer(me, r.param("playerId"));
        Sheet s = store.sheet(r.param("sheetId"));
        if (s == null) throw error(404, "Sheet not found");
        int playType = r.intParam("playType", 0);
        if (playType < 1 || playType > 3) throw error(400, "Invalid play type");
        GameSession g = new GameSession();
        g.id = store.newId();
        g.accountId = me.id;
        g.playerId = p.id;
        g.sheetId = s.id;
        g.playType = playType;
        g.startDateTime = time(r.param("startDateTime"));
        g.endDateTime = time(r.param("endDateTime"));
        g.timeOffset = r.intParam("timeOffset", 0);
        g.totalRight = r.intParam("totalRight", 0);
        g.totalWrong = r.intParam("totalWrong", 0);
        g.totalNotAnswered = r.intParam("totalNotAnswered", 0);
        g.totalCharacters = r.intParam("totalCharacters", s.slots.size());
        g.totalPlayTime = r.intParam("totalPlayTime", 0);
        JsonElement played = r.json("playedData");
        if (played != null && played.isJsonArray()) {
            for (JsonElement e : played.getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                Answer a = new Answer();
                a.alphabetName = str(o, "alphabetName");
                a.alphabetWord = str(o, "alphabetWord");
                a.alphabetImage = str(o, "alphabetImage");
                a.answer = o.has("answer") ? o.get("answer").getAsInt() : 1;
                g.answers.add(a);
            }
        }
        g.createdOn = store.now();
        store.sessions.add(g);
        s.playedCount++;
        return Http.ok("Game analytics stored", sessionJson(g));
    }

    private long time(String value) {
        if (blank(value)) return store.now();
        if (value.trim().matches("\\d+")) return Long.parseLong(value.trim());
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return f.parse(value).getTime();
        } catch (ParseException e) {
            throw error(400, "Invalid date");
        }
    }

    /** The app's StoreGameAnalytics. */
    static Map<String, Object> sessionJson(GameSession g) {
        return obj("__v", 0, "userId", g.accountId, "playerId", g.playerId, "itemId", g.sheetId,
                "playType", g.playType, "startDateTime", Http.iso(g.startDateTime),
                "endDateTime", Http.iso(g.endDateTime), "_id", g.id, "totalRight", g.totalRight,
                "totalNotAnswered", g.totalNotAnswered, "totalWrong", g.totalWrong,
                "totalCharacters", g.totalCharacters, "totalPlayTime", g.totalPlayTime,
                "timeOffset", String.valueOf(g.timeOffset));
    }

    /** Per play type: every session's date and counts, top/average/last right answers, letters. */
    private MockResponse analytics(Http.Req r) {
        Account me = store.auth(r);
        Player p = store.linkedPlayer(me, r.param("playerId"));
        String sheetId = r.required("sheetId", "Sheet id is missing");
        int only = r.intParam("playType", 0);
        List<GameSession> all = store.sessionsOf(p.id, sheetId);
        Map<String, Object> out = obj("unitOfDisplay", "score", "playerPlayedCount", all.size());
        for (int type = 1; type <= 3; type++) {
            String name = TYPE_NAMES[type];
            String key = name.toLowerCase(Locale.ROOT) + "PlayAnalytics";
            List<Object> list = new ArrayList<>();
            List<GameSession> ofType = new ArrayList<>();
            for (GameSession g : all) if (g.playType == type && (only == 0 || only == type)) ofType.add(g);
            for (int i = 0; i < ofType.size(); i++) {
                GameSession g = ofType.get(i);
                Map<String, Object> item = obj("date", Http.day(localDay(g.startDateTime, g.timeOffset)));
                if (type != 1) item.put("noOf" + name + "Play", i + 1);
                item.put("rightAnswerIn" + name + "Play", g.totalRight);
                item.put("wrongAnswerIn" + name + "Play", g.totalWrong);
                item.put("notAnswerIn" + name + "Play", g.totalNotAnswered);
                list.add(item);
            }
            out.put(key, list);
            if (!ofType.isEmpty()) {
                double max = 0;
                double sum = 0;
                for (GameSession g : ofType) {
                    max = Math.max(max, g.totalRight);
                    sum += g.totalRight;
                }
                GameSession last = ofType.get(ofType.size() - 1);
                String prefix = name.toLowerCase(Locale.ROOT) + "PlayData";
                out.put(prefix + "Max", max);
                out.put(prefix + "Avg", Math.round(sum * 100.0 / ofType.size()) / 100.0);
                out.put(prefix + "Last", (double) last.totalRight);
                out.put("totalCharactersIn" + name + "Play", (double) last.totalCharacters);
            }
        }
        return Http.ok("Analytics", out);
    }

    /** Percentages, 7-day and 4-week curves, per-letter accuracy, most/least scored, daily time. */
    private MockResponse sheetReport(Http.Req r) {
        Account me = store.auth(r);
        Player p = store.linkedPlayer(me, r.param("playerId"));
        String sheetId = r.required("sheetId", "Sheet id is missing");
        List<GameSession> sessions = store.sessionsOf(p.id, sheetId);
        Map<String, Object> out = obj();
        List<Object> weekly = new ArrayList<>();
        List<Object> monthly = new ArrayList<>();
        List<Object> accuracy = new ArrayList<>();
        List<String> most = new ArrayList<>();
        List<String> least = new ArrayList<>();
        List<Object> timing = new ArrayList<>();
        int right = 0;
        int wrong = 0;
        int notAnswered = 0;
        if (!sessions.isEmpty()) {
            for (GameSession g : sessions) {
                right += g.totalRight;
                wrong += g.totalWrong;
                notAnswered += g.totalNotAnswered;
            }
            int offset = sessions.get(sessions.size() - 1).timeOffset;
            long today = localDay(store.now(), offset);
            for (int d = 6; d >= 0; d--) {
                long day = today - d * DAY;
                List<GameSession> ofDay = between(sessions, day, day, 0);
                weekly.add(obj("date", Http.day(day), "rightPercentageScore", (int) Math.round(percent(ofDay))));
                int time = 0;
                int score = 0;
                for (GameSession g : ofDay) {
                    time += g.totalPlayTime;
                    score += g.totalRight;
                }
                timing.add(obj("date", Http.day(day), "totalTimeSpend", time, "totalScore", score));
            }
            for (int w = 0; w < 4; w++) {
                long start = today - (27 - 7L * w) * DAY;
                monthly.add(obj("date", Http.day(start),
                        "rightPercentageScore", (int) Math.round(percent(between(sessions, start, start + 6 * DAY, 0)))));
            }
            Map<String, int[]> perLetter = new TreeMap<>();
            for (GameSession g : sessions) {
                for (Answer a : g.answers) {
                    int[] c = perLetter.computeIfAbsent(a.alphabetName, k -> new int[3]);
                    if (a.answer == 3) c[0]++;
                    else if (a.answer == 2) c[1]++;
                    else c[2]++;
                }
            }
            int maxAccurate = -1;
            int minAccurate = Integer.MAX_VALUE;
            for (Map.Entry<String, int[]> e : perLetter.entrySet()) {
                int[] c = e.getValue();
                accuracy.add(obj("id", e.getKey(), "accurate", c[0], "inaccurate", c[1], "notAnswered", c[2]));
                maxAccurate = Math.max(maxAccurate, c[0]);
                minAccurate = Math.min(minAccurate, c[0]);
            }
            for (Map.Entry<String, int[]> e : perLetter.entrySet()) {
                if (e.getValue()[0] == maxAccurate && maxAccurate > 0) most.add(e.getKey());
                if (e.getValue()[0] == minAccurate) least.add(e.getKey());
            }
        }
        int total = right + wrong + notAnswered;
        int correctPct = total == 0 ? 0 : (int) Math.round(right * 100.0 / total);
        int wrongPct = total == 0 ? 0 : (int) Math.round(wrong * 100.0 / total);
        out.put("correctPercentageScore", correctPct);
        out.put("wrongPercentageScore", wrongPct);
        out.put("notAnsweredPercentageScore", total == 0 ? 0 : Math.max(0, 100 - correctPct - wrongPct));
        out.put("weeklyAnalytics", weekly);
        out.put("monthlyAnalytics", monthly);
        out.put("accuracy", accuracy);
        out.put("mostScoredLetters", most);
        out.put("leastScoredLetters", least);
        if (!most.isEmpty()) out.put("mostScoredLetter", most.get(0));
        if (!least.isEmpty()) out.put("leastScoredLetter", least.get(0));
        out.put("timeAnalytics", timing);
        return Http.ok("Sheet report", out);
    }

    /** Daily plays per game, 7-day and 4-week time and score per game, accurate/inaccurate words. */
    private MockResponse studentReport(Http.Req r) {
        Account me = store.auth(r);
        Player p = store.linkedPlayer(me, r.param("playerId"));
        List<GameSession> sessions = store.sessionsOf(p.id, null);
        Map<String, Object> out = obj();
        List<Object> daily = new ArrayList<>();
        List<List<Object>> weekly = new ArrayList<>();
        List<List<Object>> monthly = new ArrayList<>();
        for (int t = 0; t < 3; t++) {
            weekly.add(new ArrayList<>());
            monthly.add(new ArrayList<>());
        }
        List<Object> accurate = new ArrayList<>();
        List<Object> inaccurate = new ArrayList<>();
        if (!sessions.isEmpty()) {
            int offset = sessions.get(sessions.size() - 1).timeOffset;
            long today = localDay(store.now(), offset);
            for (int d = 6; d >= 0; d--) {
                long day = today - d * DAY;
                daily.add(obj("date", Http.day(day),
                        "noOfTimePlay", between(sessions, day, day, 1).size(),
                        "noOfSoundPlay", between(sessions, day, day, 3).size(),
                        "noOfValuePlay", between(sessions, day, day, 2).size()));
                for (int type = 1; type <= 3; type++) {
                    List<GameSession> ofDay = between(sessions, day, day, type);
                    weekly.get(type - 1).add(obj("date", Http.day(day),
                            "answer", Math.round(percent(ofDay) * 10) / 10.0, "timeSpend", time(ofDay)));
                }
            }
            for (int w = 0; w < 4; w++) {
                long start = today - (27 - 7L * w) * DAY;
                for (int type = 1; type <= 3; type++) {
                    List<GameSession> ofWeek = between(sessions, start, start + 6 * DAY, type);
                    monthly.get(type - 1).add(obj("week", w + 1,
                            "answer", Math.round(percent(ofWeek) * 10) / 10.0, "timeSpend", time(ofWeek)));
                }
            }
            Map<String, int[]> perWord = new TreeMap<>();
            for (GameSession g : sessions) {
                for (Answer a : g.answers) {
                    int[] c = perWord.computeIfAbsent(a.alphabetName + "\u0000" + a.alphabetWord, k -> new int[2]);
                    if (a.answer == 3) c[0]++;
                    else c[1]++;
                }
            }
            for (Map.Entry<String, int[]> e : perWord.entrySet()) {
                String[] key = e.getKey().split("\u0000", 2);
                Map<String, Object> item = obj("alphabetLetter", key[0], "alphabetWord", key[1]);
                if (e.getValue()[0] > e.getValue()[1]) accurate.add(item);
                else inaccurate.add(item);
            }
        }
        out.put("dailyAnalytics", daily);
        out.put("timeSpendAnalyticsTimePlay", weekly.get(0));
        out.put("timeSpendAnalyticsValuePlay", weekly.get(1));
        out.put("timeSpendAnalyticsSoundPlay", weekly.get(2));
        out.put("timePlayMonthly", monthly.get(0));
        out.put("valuePlayMonthly", monthly.get(1));
        out.put("soundPlayMonthly", monthly.get(2));
        out.put("accurateWords", accurate);
        out.put("inaccurateWords", inaccurate);
        return Http.ok("Player report", out);
    }

    /** The UTC midnight that stands for the session's local date (offset in minutes). */
    static long localDay(long millis, int offsetMinutes) {
        return Math.floorDiv(millis + offsetMinutes * 60_000L, DAY) * DAY;
    }

    /** Sessions whose local date is within [firstDay, lastDay]; playType 0 means any. */
    private static List<GameSession> between(List<GameSession> sessions, long firstDay, long lastDay, int playType) {
        List<GameSession> out = new ArrayList<>();
        for (GameSession g : sessions) {
            long day = localDay(g.startDateTime, g.timeOffset);
            if (day >= firstDay && day <= lastDay && (playType == 0 || g.playType == playType)) out.add(g);
        }
        return out;
    }

    /** Right answers as a percentage of the letters played. */
    private static double percent(List<GameSession> sessions) {
        int right = 0;
        int letters = 0;
        for (GameSession g : sessions) {
            right += g.totalRight;
            letters += Math.max(g.totalCharacters, g.totalRight + g.totalWrong + g.totalNotAnswered);
        }
        return letters == 0 ? 0 : right * 100.0 / letters;
    }

    private static int time(List<GameSession> sessions) {
        int seconds = 0;
        for (GameSession g : sessions) seconds += g.totalPlayTime;
        return seconds;
    }
}
