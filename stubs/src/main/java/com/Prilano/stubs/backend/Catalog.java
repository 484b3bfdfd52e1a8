/*
 * Stand-in for the catalogue behind the app's discovery service (part of BackendServer): reads the
 * shipped data file catalog.json (channels, networks, movies, series, persons, containers, accounts,
 * locations) and builds every discovery answer from it. Programme guides are laid out from the
 * current time: each channel cycles through its shows in fixed slots from the start of yesterday
 * (UTC) on, so a programme id ("<channel>-p<start in minutes>") names its airing.
 */
package com.Prilano.stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class Catalog {

    static final long MINUTE = 60000L;
    static final long DAY = 24 * 60 * MINUTE;
    private static final long REPLAY_WINDOW = 7 * DAY;

    final JsonObject data;
    final Map<String, JsonObject> channels = new LinkedHashMap<>();
    final Map<String, JsonObject> networks = new LinkedHashMap<>();
    final Map<String, JsonObject> movies = new LinkedHashMap<>();
    final Map<String, JsonObject> series = new LinkedHashMap<>();
    final Map<String, JsonObject> persons = new LinkedHashMap<>();
    final Map<String, JsonObject> containers = new LinkedHashMap<>();
    private String base;

    Catalog() {
        try (Reader reader = new InputStreamReader(Catalog.class.getResourceAsStream("catalog.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException("catalog.json unreadable", e);
        }
        index("channels", channels);
        index("networks", networks);
        index("movies", movies);
        index("series", series);
        index("persons", persons);
        index("containers", containers);
        // Each network's details page holds a row of each kind of its titles (data "networkRows").
        for (String network : networks.keySet()) {
            for (JsonElement e : data.getAsJsonArray("networkRows")) {
                JsonObject row = e.getAsJsonObject().deepCopy();
                row.addProperty("id", network + "-" + row.get("id").getAsString());
                row.addProperty("network", network);
                containers.put(row.get("id").getAsString(), row);
            }
        }
    }

    private void index(String key, Map<String, JsonObject> into) {
        for (JsonElement e : data.getAsJsonArray(key)) {
            into.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject());
        }
    }

    void setBaseUrl(String baseUrl) {
        base = baseUrl;
    }

    String freePackage() {
        return data.get("freePackage").getAsString();
    }

    // ---- request parameters ----

    /** Package names out of "(a b)", "a,b" or the JSON {"subscriptionPackage":"(a b)",...}; null when absent. */
    static Set<String> packages(String param) {
        if (param == null || param.trim().isEmpty()) {
            return null;
        }
        String text = param.trim();
        if (text.startsWith("{")) {
            JsonElement p = JsonParser.parseString(text).getAsJsonObject().get("subscriptionPackage");
            if (p == null || p.isJsonNull()) {
                return null;
            }
            text = p.getAsString();
        }
        Set<String> out = new LinkedHashSet<>();
        for (String s : text.replace("(", " ").replace(")", " ").split("[\\s,]+")) {
            if (!s.isEmpty()) {
                out.add(s);
            }
        }
        return out;
    }

    /** Ids out of "a b", "a,b" or the app's bracketed "[a,b]". */
    static List<String> ids(String param) {
        List<String> out = new ArrayList<>();
        if (param != null) {
            for (String s : param.split("[\\s,\\[\\]]+")) {
                if (!s.isEmpty()) {
                    out.add(s);
                }
            }
        }
        return out;
    }

    // ---- lookups ----

    /** The entity named "type/id" or by a bare id of any type, as a resource map; null when unknown. */
    Map<String, Object> resource(String ref, long now) {
        String type = null;
        String id = ref;
        int slash = ref.indexOf('/');
        if (slash > 0) {
            type = ref.substring(0, slash);
            id = ref.substring(slash + 1);
        }
        if ((type == null || type.equals("channels")) && channels.containsKey(id)) {
            return channel(channels.get(id));
        }
        if ((type == null || type.equals("movies")) && movies.containsKey(id)) {
            return movie(movies.get(id));
        }
        if ((type == null || type.equals("tvseries")) && series.containsKey(id)) {
            return series(series.get(id));
        }
        if (type == null || type.equals("tvepisodes")) {
            Map<String, Object> episode = episode(id);
            if (episode != null) {
                return episode;
            }
        }
        if (type == null || type.equals("programs")) {
            Map<String, Object> program = program(id, now);
            if (program != null) {
                return program;
            }
        }
        if ((type == null || type.equals("container")) && (containers.containsKey(id) || networks.containsKey(id))) {
            return containerElement(id);
        }
        return null;
    }

    Map<String, Object> channel(JsonObject c) {
        String id = c.get("id").getAsString();
        Map<String, Object> m = common(id, "channels", c.get("name").getAsString(), c.get("package").getAsString());
        m.put("brandId", c.has("brandId") ? c.get("brandId").getAsString() : id);
        m.put("externalId", c.get("callSign").getAsString());
        m.put("externalSystemId", id);
        m.put("callSign", c.get("callSign").getAsString());
        m.put("channelNumber", c.get("number").getAsInt());
        m.put("playbackId", c.get("number").getAsInt());
        m.put("network", Collections.singletonList(networkName(c)));
        m.put("sdk", c.get("sdk").getAsString());
        m.put("headerImage", image(id, "header"));
        m.put("colorLogo", image(id, "logo"));
        m.put("whiteLogo", image(id, "white-logo"));
        m.put("streamEnabled", streamEnabled(c));
        m.put("restartLookbackEnabled", true);
        m.put("manualBlackoutEnabled", c.has("blackout"));
        m.put("DistributionRights", rights(c));
        m.put("entitlements", Collections.singletonList(obj("regionCode", data.get("defaultGeoCode").getAsString(),
                "subscriptionPackage", c.get("package").getAsString(), "DistributionRights", rights(c))));
        m.put("numOfSubResources", 0);
        List<Object> logos = new ArrayList<>();
        logos.add(obj("key", "logo", "href", image(id, "logo"), "width", "200", "height", "150"));
        m.put("brandingChannelLogo", logos);
        return m;
    }

    private static String rights(JsonObject c) {
        return c.has("rights") ? c.get("rights").getAsString() : "BOTH";
    }

    /** Whether a channel streams to apps ("TRUE") or only to the set-top box. */
    static String streamEnabled(JsonObject c) {
        return c.has("streamEnabled") ? c.get("streamEnabled").getAsString() : "TRUE";
    }

    private String networkName(JsonObject o) {
        JsonObject n = networks.get(o.get("network").getAsString());
        return n == null ? "" : n.get("name").getAsString();
    }

    Map<String, Object> movie(JsonObject mv) {
        String id = mv.get("id").getAsString();
        Map<String, Object> m = common(id, "movies", mv.get("name").getAsString(), mv.get("package").getAsString());
        int year = mv.get("year").getAsInt();
        m.put("title", mv.get("name").getAsString());
        m.put("releaseYear", year);
        m.put("release", Collections.singletonList(obj("Date", yearStart(year), "Type", "Theatrical", "Country", "CA")));
        m.put("playbackId", 1001 + new ArrayList<>(movies.keySet()).indexOf(id));
        m.put("runningTime", mv.get("minutes").getAsInt() * 60);
        m.put("shortDescription", mv.get("description").getAsString());
        m.put("longDescription", mv.get("description").getAsString());
        m.put("network", Collections.singletonList(networkName(mv)));
        m.put("contentGenre", Collections.singletonList(mv.get("genre").getAsString()));
        m.put("rating", Collections.singletonList(obj("ratingCode", mv.get("rating").getAsString(), "ratingValue",
                mv.get("rating").getAsString(), "name", "CHVRS")));
        m.put("dtvRatings", Collections.singletonList(mv.get("rating").getAsString()));
        m.put("cast", cast(mv));
        m.put("isFastForwardEligible", true);
        m.put("adEnabled", false);
        m.put("adMarkers", Collections.emptyList());
        m.put("contentProvider", Collections.singletonList(obj("providerName", networkName(mv))));
        return m;
    }

    Map<String, Object> series(JsonObject s) {
        String id = s.get("id").getAsString();
        Map<String, Object> m = common(id, "tvseries", s.get("name").getAsString(), s.get("package").getAsString());
        m.put("title", s.get("name").getAsString());
        m.put("parents", Collections.emptyList());
        m.put("genres", Collections.singletonList(s.get("genre").getAsString()));
        m.put("contentGenre", Collections.singletonList(s.get("genre").getAsString()));
        m.put("numOfSubResources", s.getAsJsonArray("seasons").size());
        m.put("longDescription", s.get("description").getAsString());
        m.put("shortDescription", s.get("description").getAsString());
        m.put("network", Collections.singletonList(networkName(s)));
        m.put("contentProvider", Collections.singletonList(obj("providerName", networkName(s))));
        m.put("cast", cast(s));
        return m;
    }

    List<Map<String, Object>> seasons(JsonObject s) {
        List<Map<String, Object>> out = new ArrayList<>();
        String id = s.get("id").getAsString();
        JsonArray seasons = s.getAsJsonArray("seasons");
        for (int i = 0; i < seasons.size(); i++) {
            Map<String, Object> m = obj("id", id + "-s" + (i + 1), "resourceType", "tvseasons", "locale", "en",
                    "name", "Season " + (i + 1), "series", id, "seasonNumber", i + 1,
                    "numOfSubResources", seasons.get(i).getAsJsonArray().size());
            out.add(m);
        }
        return out;
    }

    /** Episode "<series>-s<season>e<episode>" (season 0: those without a season); null when unknown. */
    Map<String, Object> episode(String episodeId) {
        int cut = episodeId.lastIndexOf("-s");
        if (cut < 0 || !series.containsKey(episodeId.substring(0, cut))) {
            return null;
        }
        String[] se = episodeId.substring(cut + 2).split("e");
        try {
            return episode(series.get(episodeId.substring(0, cut)), Integer.parseInt(se[0]), Integer.parseInt(se[1]));
        } catch (RuntimeException e) {
            return null;
        }
    }

    Map<String, Object> episode(JsonObject s, int season, int number) {
        JsonArray seasons = s.getAsJsonArray("seasons");
        JsonArray list = season == 0 ? s.getAsJsonArray("episodesWithoutSeason")
                : season > 0 && season <= seasons.size() ? seasons.get(season - 1).getAsJsonArray() : null;
        if (list == null || number < 1 || number > list.size()) {
            return null;
        }
        String seriesId = s.get("id").getAsString();
        String id = seriesId + "-s" + season + "e" + number;
        String title = list.get(number - 1).getAsString();
        Map<String, Object> m = common(id, "tvepisodes", title, s.get("package").getAsString());
        m.put("title", s.get("name").getAsString());
        m.put("episodeTitle", title);
        m.put("series", seriesId);
        m.put("seriesId", seriesId);
        m.put("seriesName", s.get("name").getAsString());
        if (season > 0) {
            m.put("season", seriesId + "-s" + season);
            m.put("seasonNumber", season);
        }
        m.put("episodeNumber", number);
        m.put("playbackId", 2000 + 1000 * new ArrayList<>(series.keySet()).indexOf(seriesId) + season * 100 + number);
        m.put("runningTime", s.get("minutes").getAsInt() * 60);
        m.put("shortDescription", s.get("description").getAsString());
        m.put("longDescription", title + ": " + s.get("description").getAsString());
        m.put("seriesImage", images(seriesId));
        m.put("originalAirDate", yearStart(2015 + season) + number * 7 * DAY);
        m.put("dtvRatings", Collections.singletonList(s.get("rating").getAsString()));
        m.put("contentGenre", Collections.singletonList(s.get("genre").getAsString()));
        m.put("cast", cast(s));
        m.put("network", Collections.singletonList(networkName(s)));
        m.put("isFastForwardEligible", true);
        m.put("contentProvider", Collections.singletonList(obj("providerName", networkName(s))));
        return m;
    }

    List<Map<String, Object>> episodes(JsonObject s, Integer onlySeason) {
        List<Map<String, Object>> out = new ArrayList<>();
        JsonArray seasons = s.getAsJsonArray("seasons");
        for (int i = 1; i <= seasons.size(); i++) {
            if (onlySeason != null && onlySeason != i) {
                continue;
            }
            for (int e = 1; e <= seasons.get(i - 1).getAsJsonArray().size(); e++) {
                out.add(episode(s, i, e));
            }
        }
        return out;
    }

    /** The series' episodes that belong to no season (data "episodesWithoutSeason"). */
    List<Map<String, Object>> episodesWithoutSeason(JsonObject s) {
        List<Map<String, Object>> out = new ArrayList<>();
        JsonArray list = s.getAsJsonArray("episodesWithoutSeason");
        for (int e = 1; list != null && e <= list.size(); e++) {
            out.add(episode(s, 0, e));
        }
        return out;
    }

    Map<String, Object> person(JsonObject p) {
        String id = p.get("id").getAsString();
        List<Object> imgs = new ArrayList<>();
        imgs.add(obj("href", image(id, "profile"), "width", 400, "height", 600));
        return obj("id", id, "resourceType", "persons", "firstName", p.get("firstName").getAsString(),
                "lastName", p.get("lastName").getAsString(), "name", fullName(p), "dateOfBirth", yearStart(1980),
                "biography", fullName(p) + ", " + p.get("role").getAsString().toLowerCase(Locale.ROOT) + ".",
                "images", imgs);
    }

    private static String fullName(JsonObject p) {
        return p.get("firstName").getAsString() + " " + p.get("lastName").getAsString();
    }

    private List<Object> cast(JsonObject o) {
        List<Object> out = new ArrayList<>();
        if (o.has("cast")) {
            for (JsonElement e : o.getAsJsonArray("cast")) {
                JsonObject p = persons.get(e.getAsString());
                if (p != null) {
                    out.add(obj("resourceId", e.getAsString(), "firstName", p.get("firstName").getAsString(),
                            "lastName", p.get("lastName").getAsString(), "fullName", fullName(p),
                            "CastRole", p.get("role").getAsString(), "profileImage", image(e.getAsString(), "profile")));
                }
            }
        }
        return out;
    }

    private Map<String, Object> common(String id, String type, String name, String pkg) {
        Map<String, Object> m = obj("id", id, "resourceType", type, "name", name, "locale", "en", "attrTag", "default",
                "creationDateTime", 1500000000000L);
        m.put("images", images(id));
        m.put("entitlements", Collections.singletonList(obj("regionCode", data.get("defaultGeoCode").getAsString(),
                "subscriptionPackage", pkg, "DistributionRights", "BOTH")));
        m.put("audienceMeasurementSDK", Collections.emptyList());
        m.put("reportingId", Collections.singletonList(id));
        return m;
    }

    List<Object> images(String id) {
        List<Object> out = new ArrayList<>();
        out.add(obj("key", "Poster Art", "href", image(id, "poster"), "aspectRatio", "2x3", "width", "600", "height", "900"));
        out.add(obj("key", "Iconic", "href", image(id, "iconic"), "aspectRatio", "16x9", "width", "1920", "height", "1080"));
        out.add(obj("key", "Banner", "href", image(id, "banner"), "aspectRatio", "16x9", "width", "1280", "height", "720"));
        return out;
    }

    String image(String id, String kind) {
        return base + "img/" + id + "/" + kind + ".png";
    }

    private static long yearStart(int year) {
        return java.time.LocalDate.of(year, 1, 1).atStartOfDay(java.time.ZoneOffset.UTC).toInstant().toEpochMilli();
    }

    // ---- programme guide ----

    /** Airings of channel c overlapping [from, to) (at least the one on air at {@code from}), by start time. */
    List<long[]> airings(JsonObject c, long from, long to) {
        long slot = c.get("slot").getAsLong() * MINUTE;
        long origin = (System.currentTimeMillis() / DAY - 1) * DAY;
        long first = Math.max(origin, from - (Math.floorMod(from - origin, slot)));
        List<long[]> out = new ArrayList<>();
        for (long start = first; start < Math.max(to, from + 1) && start < origin + 4 * DAY; start += slot) {
            out.add(new long[] {start, start + slot});
        }
        return out;
    }

    String showAt(JsonObject c, long start) {
        JsonArray shows = c.getAsJsonArray("shows");
        long index = start / (c.get("slot").getAsLong() * MINUTE);
        return shows.get((int) Math.floorMod(index, (long) shows.size())).getAsString();
    }

    boolean blackedOut(JsonObject c, String show) {
        if (c.has("blackout")) {
            for (JsonElement e : c.getAsJsonArray("blackout")) {
                if (e.getAsString().equals(show)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Airing of channel c that holds {@code time}; null outside the guide. */
    long[] airingAt(JsonObject c, long time) {
        List<long[]> list = airings(c, time, time);
        return list.isEmpty() || list.get(0)[0] > time ? null : list.get(0);
    }

    Map<String, Object> program(JsonObject c, long start, long end, long now) {
        String channelId = c.get("id").getAsString();
        String show = showAt(c, start);
        String id = channelId + "-p" + start / MINUTE;
        int showIndex = Math.abs(show.hashCode() % 1000);
        boolean blackout = blackedOut(c, show);
        String type = c.has("programType") ? c.get("programType").getAsString() : "Series";
        Map<String, Object> m = obj("id", id, "resourceType", "programs", "locale", "en", "attrTag", "default",
                "channel", channelId, "program", channelId + "-" + showIndex, "name", show, "shortName", show,
                "startTime", start, "endTime", end, "runningTime", (int) ((end - start) / 1000),
                "programType", type, "ProgramType", type, "seriesId", channelId + "-" + showIndex,
                "episodeTitle", show + " (" + java.time.Instant.ofEpochMilli(start).toString().substring(0, 10) + ")",
                "episodeNumber", (int) (start / DAY % 365) + 1, "seasonNumber", 1,
                "shortDescription", show + " on " + c.get("name").getAsString() + ".",
                "longDescription", show + " on " + c.get("name").getAsString() + ", channel " + c.get("number").getAsInt() + ".",
                "originalAirDate", start, "creationDateTime", start - DAY, "updatedDateTime", start - DAY);
        m.put("parents", Collections.singletonList(obj("resourceType", "channels", "id", channelId)));
        m.put("images", images(id));
        m.put("programImageInfo", images(id));
        m.put("contentGenre", Collections.singletonList("Entertainment"));
        m.put("cast", cast(c));
        m.put("rating", Collections.singletonList(obj("ratingCode", "PG", "ratingBody", "CHVRS", "ratingValue", "PG", "name", "PG")));
        m.put("audienceMeasurementSDK", Collections.emptyList());
        m.put("entitlements", Collections.singletonList(obj("regionCode", data.get("defaultGeoCode").getAsString(),
                "subscriptionPackage", c.get("package").getAsString(), "DistributionRights", rights(c))));
        m.put("liveProgram", Collections.singletonList(obj("name", show, "shortDescription", m.get("shortDescription"),
                "longDescription", m.get("longDescription"), "episodeTitle", m.get("episodeTitle"),
                "episodeNumber", m.get("episodeNumber"), "seasonNumber", 1, "programType", type,
                "image", image(id, "iconic"), "programReleaseYear", 2020)));
        m.put("liveChannel", Collections.singletonList(obj("name", c.get("name").getAsString(), "network", networkName(c),
                "playbackId", String.valueOf(c.get("number").getAsInt()), "image", image(channelId, "logo"),
                "callSign", c.get("callSign").getAsString(), "DistributionRights", rights(c), "streamEnabled", streamEnabled(c),
                "shortDescription", c.get("name").getAsString(), "longDescription", c.get("name").getAsString())));
        boolean ended = end <= now;
        m.put("replay", ended && !blackout && now - end < REPLAY_WINDOW);
        m.put("replayExpireTime", end + REPLAY_WINDOW);
        m.put("restartLookbackEnabled", !blackout);
        m.put("restart", !blackout && start <= now && now < end);
        m.put("restartGracePeriod", 5 * MINUTE);
        m.put("fastForwardEligibile", !blackout);
        m.put("isFastForwardEligible", !blackout);
        return m;
    }

    /**
     * Programme "<channel>-p<start in minutes>", or the show "<channel>-<number>" that the guide's
     * "program" names (its airing on now or next); null when unknown or not a slot start.
     */
    Map<String, Object> program(String programId, long now) {
        int dash = programId.lastIndexOf('-');
        if (dash > 0 && channels.containsKey(programId.substring(0, dash)) && programId.substring(dash + 1).matches("\\d+")) {
            JsonObject c = channels.get(programId.substring(0, dash));
            for (long[] a : airings(c, now, now + DAY)) {
                Map<String, Object> p = program(c, a[0], a[1], now);
                if (programId.equals(p.get("program"))) {
                    return p;
                }
            }
            return null;
        }
        int cut = programId.lastIndexOf("-p");
        if (cut < 0 || !channels.containsKey(programId.substring(0, cut))) {
            return null;
        }
        JsonObject c = channels.get(programId.substring(0, cut));
        long start;
        try {
            start = Long.parseLong(programId.substring(cut + 2)) * MINUTE;
        } catch (NumberFormatException e) {
            return null;
        }
        long[] airing = airingAt(c, start);
        return airing == null || airing[0] != start ? null : program(c, airing[0], airing[1], now);
    }

    /**
     * Guide of the given channels: per channel the airings overlapping [from, to] (from == to: the one
     * on air then), at most perChannel each; with replay only ended, replayable ones.
     */
    List<Map<String, Object>> guide(List<String> channelIds, long from, long to, int perChannel, boolean replay, long now) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String id : channelIds) {
            JsonObject c = channels.get(id);
            if (c == null) {
                continue;
            }
            int count = 0;
            for (long[] a : airings(c, from, to)) {
                Map<String, Object> p = program(c, a[0], a[1], now);
                if (replay && !Boolean.TRUE.equals(p.get("replay"))) {
                    continue;
                }
                if (perChannel > 0 && count++ >= perChannel) {
                    break;
                }
                out.add(p);
            }
        }
        return out;
    }

    // ---- containers ----

    Map<String, Object> containerElement(String id) {
        JsonObject c = containers.get(id);
        boolean network = c == null;
        if (network) {
            c = networks.get(id);
        }
        Map<String, Object> m = obj("id", id, "resourceType", "container", "containerType", network ? "network" : "container",
                "layout", network ? "network" : c.get("layout").getAsString(), "name", c.get("name").getAsString(),
                "title", c.get("name").getAsString(), "attrTag", "default", "status", "active",
                "callSign", image(id, "logo"), "numOfSubResources", network ? contents(id).size() : children(c).size());
        m.put("images", images(id));
        m.put("audienceMeasurementSDK", Collections.emptyList());
        m.put("entitlements", Collections.singletonList(obj("regionCode", data.get("defaultGeoCode").getAsString(),
                "subscriptionPackage", network ? c.get("package").getAsString() : freePackage(), "DistributionRights", "BOTH")));
        return m;
    }

    /**
     * A container's elements: sub-containers, listed items, a genre's titles, a network's rows (those
     * that hold any of its titles) or a network's channels and titles (of one resourceType, if given).
     */
    List<Map<String, Object>> contents(String id) {
        List<Map<String, Object>> out = new ArrayList<>();
        JsonObject c = containers.get(id);
        if (c == null) {
            for (JsonElement e : data.getAsJsonArray("networkRows")) {
                String row = id + "-" + e.getAsJsonObject().get("id").getAsString();
                if (!contents(row).isEmpty()) {
                    out.add(containerElement(row));
                }
            }
        } else if (c.has("network")) {
            String network = c.get("network").getAsString();
            String type = c.has("resourceType") ? c.get("resourceType").getAsString() : null;
            for (JsonObject ch : channels.values()) {
                if (inNetwork(ch, network, type, "channels")) {
                    out.add(channel(ch));
                }
            }
            for (JsonObject mv : movies.values()) {
                if (inNetwork(mv, network, type, "movies")) {
                    out.add(movie(mv));
                }
            }
            for (JsonObject s : series.values()) {
                if (inNetwork(s, network, type, "tvseries")) {
                    out.add(series(s));
                }
            }
        } else if (c.has("genre")) {
            String genre = c.get("genre").getAsString();
            for (JsonObject mv : movies.values()) {
                if (mv.get("genre").getAsString().equals(genre)) {
                    out.add(movie(mv));
                }
            }
            for (JsonObject s : series.values()) {
                if (s.get("genre").getAsString().equals(genre)) {
                    out.add(series(s));
                }
            }
        } else {
            for (String child : children(c)) {
                Map<String, Object> r = c.has("items") ? resource(child, System.currentTimeMillis()) : containerElement(child);
                if (r != null) {
                    out.add(r);
                }
            }
        }
        return out;
    }

    private static boolean inNetwork(JsonObject o, String network, String type, String kind) {
        return o.get("network").getAsString().equals(network) && (type == null || type.equals(kind));
    }

    private static List<String> children(JsonObject c) {
        List<String> out = new ArrayList<>();
        JsonArray list = c.has("items") ? c.getAsJsonArray("items") : c.getAsJsonArray("children");
        if (list != null) {
            for (JsonElement e : list) {
                out.add(e.getAsString());
            }
        }
        return out;
    }

    // ---- search ----

    /** Titles, channels, programmes of the next day and persons whose text holds every word of {@code text}. */
    List<Map<String, Object>> search(String text, Set<String> types, long now) {
        String[] words = text == null ? new String[0] : text.toLowerCase(Locale.ROOT).trim().split("\\s+");
        List<Map<String, Object>> all = new ArrayList<>();
        for (JsonObject c : channels.values()) {
            all.add(channel(c));
        }
        for (JsonObject mv : movies.values()) {
            all.add(movie(mv));
        }
        for (JsonObject s : series.values()) {
            all.add(series(s));
            all.addAll(episodes(s, null));
        }
        for (JsonObject p : persons.values()) {
            all.add(person(p));
        }
        // Search names the airings of the guide "schedules".
        for (Map<String, Object> airing : guide(new ArrayList<>(channels.keySet()), now, now + DAY, 0, false, now)) {
            airing.put("resourceType", "schedules");
            all.add(airing);
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : all) {
            if (types != null && !types.contains(String.valueOf(r.get("resourceType")))) {
                continue;
            }
            String hay = (r.get("name") + " " + r.get("shortDescription") + " " + r.get("contentGenre") + " "
                    + r.get("network") + " " + castNames(r)).toLowerCase(Locale.ROOT);
            boolean hit = true;
            for (String w : words) {
                hit &= hay.contains(w);
            }
            if (hit) {
                out.add(r);
            }
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private static String castNames(Map<String, Object> r) {
        StringBuilder sb = new StringBuilder();
        Object cast = r.get("cast");
        if (cast instanceof List) {
            for (Object m : (List<Object>) cast) {
                sb.append(((Map<String, Object>) m).get("fullName")).append(' ');
            }
        }
        return sb.toString();
    }

    // ---- paging ----

    /** Sorts by "attr ASC|DESC" and cuts page {@code pageNumber} (from 1) of {@code pageSize} into a paginated answer. */
    static Map<String, Object> page(List<Map<String, Object>> items, String pageNumber, String pageSize, String sort) {
        List<Map<String, Object>> list = new ArrayList<>(items);
        if (sort != null && !sort.trim().isEmpty()) {
            String[] parts = sort.trim().split("\\s+");
            final String attr = parts[0];
            Comparator<Map<String, Object>> cmp = Comparator.comparing(m -> sortKey(m.get(attr)));
            list.sort(parts.length > 1 && parts[1].equalsIgnoreCase("DESC") ? cmp.reversed() : cmp);
        }
        int size = parseInt(pageSize, list.size());
        if (size <= 0) {
            size = Math.max(1, list.size());
        }
        int number = Math.max(1, parseInt(pageNumber, 1));
        int from = Math.min(list.size(), (number - 1) * size);
        int to = Math.min(list.size(), from + size);
        Map<String, Object> answer = obj("header", obj("status", "success", "pageNumber", number, "pageSize", size,
                "totalElements", list.size(), "totalPages", (list.size() + size - 1) / size));
        answer.put("paginatedResources", list.subList(from, to));
        return answer;
    }

    private static String sortKey(Object v) {
        if (v instanceof Number) {
            // The sign bit flipped makes unsigned (digit) order the signed order, negatives included.
            return String.format(Locale.ROOT, "%20s", Long.toUnsignedString(((Number) v).longValue() ^ Long.MIN_VALUE))
                    .replace(' ', '0');
        }
        return v == null ? "" : String.valueOf(v).toLowerCase(Locale.ROOT);
    }

    static int parseInt(String s, int fallback) {
        try {
            return s == null ? fallback : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }
}
