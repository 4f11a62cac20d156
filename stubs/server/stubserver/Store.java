/*
 * State and rules of the backend stand-in (see StubServer, which replaces the app's own backend
 * server): accounts bound to the app-made Basic credentials, settings, profile and its quality,
 * vacancies from seed.json with per-user relations and view status, conversations (mirrored in the
 * Layer stand-in Messaging), devices and password resets. In memory only; callers hold the class lock.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Holds every account, vacancy, place, conversation, password reset and job report in static
 * collections, and answers StubServer's requests from them with Gson-built JSON or a StubServer
 * reply. load must run first, because it fills the vacancies and postal places and keeps the seed
 * that texts, newAccount, invitations and the settings reads use later. Each sign-up or login maps
 * the caller's credential pair to an account, so account(pair) finds that account on later calls
 * and revokeCredentials removes it. Opening a conversation also creates one in Messaging. jobList
 * runs its four filters in turn over the vacancies that have no relation to the user.
 */
final class Store {

    static final Gson GSON = new Gson();

    private static final DateTimeFormatter UPDATE_TIME =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
    private static final Set<String> RELATIONS = new HashSet<>(Arrays.asList("FAVORITE", "HOOKED", "DISMISSED",
            "HOOKED_BY_CORPORATE", "HOOKED_BY_CANDIDATE", "HOOKED_BY_EXTERNAL", "INTERESTED"));
    /** Profile containers and the list key inside each. */
    private static final String[][] PROFILE_LISTS = {{"languages", "langs"}, {"interests", "interests"},
            {"skills", "skills"}, {"educationContainer", "education"}, {"experienceContainer", "experience"}};

    static final class Vacancy {
        int id;
        String vacancyType, jobTitle, company, industry, city, postalCode, region, matchType, fetchTime, url, jobDescription;
        int workQuotaMin, workQuotaMax;
    }

    static final class Place {
        String postalCode, placeName;
        double latitude, longitude;
    }

    static final class Social {
        String userId, accessToken, secret;
        Long expireTime;
    }

    static final class Account {
        final long id;
        final String messagingUserId = UUID.randomUUID().toString();
        String email, password, firstName, lastName;
        JsonObject settings;
        final JsonObject profile = new JsonObject();
        boolean interestedVisibilityAnswered;
        /** vacancy id → relation, in the order set (re-set moves to the end). */
        final Map<Integer, String> relations = new LinkedHashMap<>();
        final Set<Integer> viewed = new HashSet<>();
        final Map<String, Social> socials = new LinkedHashMap<>();
        final Set<String> deviceTokens = new LinkedHashSet<>();
        /** The user's photo (PNG), served at imageurl; null = none. */
        byte[] photo;

        Account(long id) {
            this.id = id;
        }
    }

    static final class Participant {
        String uuid, userType, inviteStatus, firstName, lastName, fullName;
        boolean initializer;
    }

    static final class Conversation {
        String externalConversationId, externalConversationIdShort, type, inviteStatus;
        long vacancyId;
        String companyName, jobTitle, updateTime, initialMessage;
        List<Participant> participants = new ArrayList<>();
        transient long accountId;
    }

    /** Server texts in the language of Accept-Language (English when unknown). */
    static final class Texts {
        final String language;
        final JsonObject texts;

        Texts(String language, JsonObject texts) {
            this.language = language;
            this.texts = texts;
        }

        String get(String key) {
            return texts.get(key).getAsString();
        }
    }

    private static JsonObject seed;
    private static final Map<Integer, Vacancy> vacancies = new LinkedHashMap<>();
    private static final List<Place> places = new ArrayList<>();
    private static final Map<Long, Account> accounts = new LinkedHashMap<>();
    private static final Map<String, Account> credentials = new HashMap<>();
    private static final List<Conversation> conversations = new ArrayList<>();
    private static final List<String> passwordResets = new ArrayList<>();
    private static final List<String> jobReports = new ArrayList<>();
    private static long nextAccountId = 1001;

    private Store() {
    }

    static void load(JsonObject seedData) {
        seed = seedData;
        for (Vacancy v : GSON.fromJson(seed.get("vacancies"), Vacancy[].class)) vacancies.put(v.id, v);
        places.addAll(Arrays.asList(GSON.fromJson(seed.get("postalCodes"), Place[].class)));
    }

    static Texts texts(String acceptLanguage) {
        JsonObject all = seed.getAsJsonObject("texts");
        String language = acceptLanguage == null ? "en" : acceptLanguage.trim().toLowerCase(Locale.ROOT);
        language = language.length() > 2 ? language.substring(0, 2) : language;
        if (!all.has(language)) language = "en";
        return new Texts(language, all.getAsJsonObject(language));
    }

    // ------------------------------------------------------------------ test hooks (see StubServer)

    static List<String> passwordResets() {
        return new ArrayList<>(passwordResets);
    }

    static Set<String> deviceTokens(long accountId) {
        Account account = accounts.get(accountId);
        return account == null ? Collections.emptySet() : new LinkedHashSet<>(account.deviceTokens);
    }

    static List<String> jobReports() {
        return new ArrayList<>(jobReports);
    }

    static void revokeCredentials(long accountId) {
        credentials.values().removeIf(a -> a.id == accountId);
    }

    static String messagingUserId(long accountId) {
        Account account = accounts.get(accountId);
        return account == null ? null : account.messagingUserId;
    }

    static void setPhoto(long accountId, byte[] photo) {
        accounts.get(accountId).photo = photo;
    }

    /** The photo of the account with the id of the path's last segment, or null. */
    static byte[] photo(String path) {
        try {
            Account account = accounts.get(Long.parseLong(path.substring(path.lastIndexOf('/') + 1)));
            return account == null ? null : account.photo;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    // ------------------------------------------------------------------ accounts

    static Account account(String credentialPair) {
        return credentialPair == null ? null : credentials.get(credentialPair);
    }

    private static Account newAccount(Texts texts) {
        Account account = new Account(nextAccountId++);
        JsonObject common = new JsonObject();
        common.addProperty("locale", texts.language);
        JsonObject search = new JsonObject();
        search.addProperty("locationSearchType", "REGION");
        search.add("regions", seed.get("regions").deepCopy());
        JsonObject quota = new JsonObject();
        quota.addProperty("min", 0);
        quota.addProperty("max", 100);
        search.add("workQuota", quota);
        search.add("filterKeywords", new JsonArray());
        account.settings = new JsonObject();
        account.settings.add("common", common);
        account.settings.add("search", search);
        for (String[] list : PROFILE_LISTS) {
            JsonObject container = new JsonObject();
            container.add(list[1], new JsonArray());
            account.profile.add(list[0], container);
        }
        accounts.put(account.id, account);
        return account;
    }

    /** The seed recruiter's invitation for a new account: an IN request whose first message is the initial message. */
    private static void invite(Account account) {
        JsonObject recruiter = seed.getAsJsonObject("recruiter");
        JsonObject invitation = recruiter.getAsJsonObject("invitation");
        String recruiterId = recruiter.get("messagingUserId").getAsString();
        String message = invitation.get("initialMessage").getAsString();
        Conversation c = openConversation(account, vacancies.get(invitation.get("vacancyId").getAsInt()), "IN");
        c.initialMessage = message;
        Messaging.sendMessage(c.externalConversationId, recruiterId, message);
    }

    private static Account byEmail(String email) {
        for (Account a : accounts.values()) {
            if (a.email != null && a.email.equalsIgnoreCase(email)) return a;
        }
        return null;
    }

    private static JsonObject loginResponse(Account account) {
        JsonObject response = new JsonObject();
        response.addProperty("accountId", account.id);
        return response;
    }

    static StubServer.Reply createAccount(JsonObject body, String credentialPair, Texts texts) {
        if (credentialPair == null) return StubServer.status(401);
        String firstName = string(body, "firstName"), lastName = string(body, "lastName");
        String email = string(body, "email"), password = string(body, "password");
        JsonArray errors = new JsonArray();
        if (firstName == null || firstName.trim().isEmpty()) {
            errors.add(fieldError("firstName", "login_createyootureaccount_firstname_validation_error"));
        }
        if (lastName == null || lastName.trim().isEmpty()) {
            errors.add(fieldError("lastName", "login_createyootureaccount_lastname_validation_error"));
        }
        if (email == null || email.trim().isEmpty()) {
            errors.add(fieldError("email", "login_createyootureaccount_email_validation_error1"));
        } else if (!email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            errors.add(fieldError("email", "login_createyootureaccount_email_validation_error3"));
        }
        if (password == null || password.length() < 8) {
            errors.add(fieldError("password", "login_createyootureaccount_password_validation_error"));
        }
        if (errors.size() > 0) {
            JsonObject validation = new JsonObject();
            validation.add("errors", errors);
            JsonObject error = new JsonObject();
            error.addProperty("code", 400);
            error.addProperty("message", "validation failed");
            error.add("validationError", validation);
            return new StubServer.Reply(400, error);
        }
        if (byEmail(email.trim()) != null) return StubServer.status(409);
        Account account = newAccount(texts);
        account.email = email.trim();
        account.password = password;
        account.firstName = firstName.trim();
        account.lastName = lastName.trim();
        invite(account);
        credentials.put(credentialPair, account);
        return new StubServer.Reply(201, loginResponse(account));
    }

    private static JsonObject fieldError(String field, String messageKey) {
        JsonObject error = new JsonObject();
        error.addProperty("fieldName", field);
        error.addProperty("message", messageKey);
        return error;
    }

    static StubServer.Reply login(JsonObject body, String credentialPair) {
        String userId = string(body, "userId");
        if (userId == null) userId = string(body, "email");
        if (userId == null) userId = string(body, "username");
        Account account = userId == null ? null : byEmail(userId.trim());
        if (credentialPair == null || account == null || !account.password.equals(string(body, "password"))) {
            return StubServer.status(401);
        }
        credentials.put(credentialPair, account);
        return StubServer.ok(loginResponse(account));
    }

    static StubServer.Reply socialLogin(JsonObject body, String credentialPair, Texts texts) {
        String provider = string(body, "provider"), memberId = string(body, "userId");
        if (credentialPair == null || provider == null || memberId == null) return StubServer.status(401);
        Account account = bySocial(provider, memberId);
        if (account == null) {
            account = newAccount(texts);
            invite(account);
        }
        account.socials.put(provider, social(body));
        credentials.put(credentialPair, account);
        return StubServer.ok(loginResponse(account));
    }

    private static Account bySocial(String provider, String memberId) {
        for (Account a : accounts.values()) {
            Social s = a.socials.get(provider);
            if (s != null && memberId.equals(s.userId)) return a;
        }
        return null;
    }

    private static Social social(JsonObject body) {
        Social social = new Social();
        social.userId = string(body, "userId");
        social.accessToken = string(body, "accessToken");
        social.secret = string(body, "secret");
        social.expireTime = body.has("expireTime") && !body.get("expireTime").isJsonNull()
                ? body.get("expireTime").getAsLong() : null;
        return social;
    }

    static void logout(Account account, String credentialPair, JsonObject body) {
        credentials.remove(credentialPair);
        String token = string(body, "deviceToken");
        if (token != null) account.deviceTokens.remove(token);
    }

    static void resetPassword(JsonObject body) {
        String email = string(body, "email");
        if (email != null && byEmail(email.trim()) != null) passwordResets.add(email.trim());
    }

    static JsonObject userDetails(Account account) {
        JsonObject details = new JsonObject();
        details.addProperty("accountId", account.id);
        String userId = account.email;
        if (userId == null && !account.socials.isEmpty()) userId = account.socials.values().iterator().next().userId;
        details.addProperty("userId", userId);
        if (account.photo != null) {
            details.addProperty("imageurl", "http://localhost:" + StubServer.PORT + "/photos/" + account.id);
        }
        return details;
    }

    static JsonArray socialConnections(Account account) {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Social> e : account.socials.entrySet()) {
            JsonObject connection = new JsonObject();
            connection.addProperty("providerId", e.getKey());
            Long expireTime = e.getValue().expireTime;
            connection.addProperty("expired", expireTime != null && expireTime < System.currentTimeMillis());
            list.add(connection);
        }
        return list;
    }

    static StubServer.Reply addSocialConnection(Account account, JsonObject body) {
        String provider = string(body, "provider"), memberId = string(body, "userId");
        if (provider == null || memberId == null) return StubServer.status(400);
        Account owner = bySocial(provider, memberId);
        if (owner != null && owner != account) return StubServer.status(409);
        account.socials.put(provider, social(body));
        return StubServer.done();
    }

    static StubServer.Reply removeSocialConnection(Account account, String provider) {
        return account.socials.remove(provider) == null ? StubServer.status(404) : StubServer.done();
    }

    static StubServer.Reply registerDevice(Account account, JsonObject body) {
        String token = string(body, "deviceToken");
        if (token == null) return StubServer.status(400);
        if (account.deviceTokens.contains(token)) return StubServer.status(409);
        for (Account a : accounts.values()) a.deviceTokens.remove(token);
        account.deviceTokens.add(token);
        return StubServer.done();
    }

    static void unregisterDevice(Account account, JsonObject body) {
        String token = string(body, "deviceToken");
        if (token != null) account.deviceTokens.remove(token);
    }

    // ------------------------------------------------------------------ settings and onboarding

    /** Deep-merges the sections; a present key replaces the stored value, null or "matchType":"" removes it. */
    static JsonObject mergeSettings(Account account, JsonObject body) {
        for (Map.Entry<String, JsonElement> section : body.entrySet()) {
            if (!section.getValue().isJsonObject()) continue;
            JsonObject stored = account.settings.has(section.getKey())
                    ? account.settings.getAsJsonObject(section.getKey()) : new JsonObject();
            for (Map.Entry<String, JsonElement> e : section.getValue().getAsJsonObject().entrySet()) {
                JsonElement value = e.getValue();
                boolean clear = value.isJsonNull()
                        || ("matchType".equals(e.getKey()) && value.isJsonPrimitive() && value.getAsString().isEmpty());
                if (clear) {
                    stored.remove(e.getKey());
                } else {
                    stored.add(e.getKey(), value.deepCopy());
                }
            }
            account.settings.add(section.getKey(), stored);
        }
        return account.settings.deepCopy();
    }

    static JsonObject onboarding(Account account, Texts texts) {
        JsonArray steps = new JsonArray();
        steps.add(step("ACCOUNT_VISIBILITY", false, texts.get("onboardingAccountVisibility")));
        steps.add(step("INTERESTED_VISIBILITY", account.interestedVisibilityAnswered,
                texts.get("onboardingInterestedVisibility")));
        JsonObject container = new JsonObject();
        container.add("steps", steps);
        return container;
    }

    private static JsonObject step(String type, boolean answered, String message) {
        JsonObject step = new JsonObject();
        step.addProperty("type", type);
        step.addProperty("answered", answered);
        step.addProperty("message", message);
        return step;
    }

    static JsonObject confirmInterestedVisibility(Account account, Texts texts) {
        account.interestedVisibilityAnswered = true;
        JsonObject response = new JsonObject();
        response.add("onboardingContainer", onboarding(account, texts));
        response.add("settings", account.settings.deepCopy());
        return response;
    }

    // ------------------------------------------------------------------ vacancies

    private static JsonObject wrapper(Account account, Vacancy v) {
        JsonObject wrapper = new JsonObject();
        wrapper.add("vacancyDto", GSON.toJsonTree(v));
        wrapper.addProperty("matchType", v.matchType);
        wrapper.addProperty("viewStatus", account.viewed.contains(v.id) ? "VIEWED" : "NEW");
        return wrapper;
    }

    /** Vacancies without a relation to the user, newest first. */
    private static List<Vacancy> unrelated(Account account) {
        return vacancies.values().stream()
                .filter(v -> !account.relations.containsKey(v.id))
                .sorted(Comparator.comparing((Vacancy v) -> v.fetchTime).reversed())
                .collect(Collectors.toList());
    }

    private static JsonObject vacancyResponse(Account account, List<Vacancy> list, String message) {
        JsonArray array = new JsonArray();
        for (Vacancy v : list) array.add(wrapper(account, v));
        JsonObject response = new JsonObject();
        response.add("vacancies", array);
        response.addProperty("total", list.size());
        response.addProperty("nrOfMatchesToShow",
                seed.getAsJsonObject("settings").get("nrOfMatchesToShow").getAsInt());
        if (message != null) response.addProperty("message", message);
        return response;
    }

    /** The filters apply one after the other; the one that empties the list names the message. */
    static JsonObject jobList(Account account, Texts texts) {
        JsonObject search = account.settings.has("search") ? account.settings.getAsJsonObject("search") : new JsonObject();
        List<Vacancy> list = unrelated(account);
        String reason = list.isEmpty() ? "noJobs" : null;

        String matchType = string(search, "matchType");
        JsonObject quota = search.has("workQuota") ? search.getAsJsonObject("workQuota") : null;
        int min = quota != null && quota.has("min") ? quota.get("min").getAsInt() : 0;
        int max = quota != null && quota.has("max") ? quota.get("max").getAsInt() : 100;
        List<String> keywords = new ArrayList<>();
        if (search.has("filterKeywords")) {
            for (JsonElement k : search.getAsJsonArray("filterKeywords")) {
                String keyword = k.getAsString().trim().toLowerCase(Locale.ROOT);
                if (!keyword.isEmpty()) keywords.add(keyword);
            }
        }
        Object[][] filters = {
                {"noJobsMatchType", (Predicate<Vacancy>) v -> matchType == null || matchType.equals(v.matchType)},
                {"noJobsWorkload", (Predicate<Vacancy>) v -> v.workQuotaMin <= max && v.workQuotaMax >= min},
                {"noJobsKeywords", (Predicate<Vacancy>) v -> keywords.isEmpty() || keywords.stream().anyMatch(
                        k -> (v.jobTitle + " " + v.company + " " + v.city + " " + v.jobDescription)
                                .toLowerCase(Locale.ROOT).contains(k))},
                {"noJobsLocation", (Predicate<Vacancy>) v -> inLocation(v, search)}};
        for (Object[] filter : filters) {
            @SuppressWarnings("unchecked")
            Predicate<Vacancy> test = (Predicate<Vacancy>) filter[1];
            List<Vacancy> next = list.stream().filter(test).collect(Collectors.toList());
            if (reason == null && next.isEmpty()) reason = (String) filter[0];
            list = next;
        }
        return vacancyResponse(account, list, reason == null ? null : texts.get(reason));
    }

    /**
     * REGION: the vacancy's canton or its region is selected; the top region of lowest position
     * ("all") selected, or no regions, means everywhere. RADIUS: within radius km of the chosen
     * postal code; without a resolvable place or radius it does not filter.
     */
    private static boolean inLocation(Vacancy v, JsonObject search) {
        String type = string(search, "locationSearchType");
        if ("RADIUS".equals(type)) {
            JsonObject location = search.has("location") ? search.getAsJsonObject("location") : null;
            Place center = location == null ? null : place(string(location, "postalCode"), string(location, "placeName"));
            if (center == null || !search.has("radius")) return true;
            Place at = place(v.postalCode, v.city);
            return at != null && distanceKm(center, at) <= search.get("radius").getAsDouble();
        }
        if ("REGION".equals(type) && search.has("regions")) {
            JsonArray regions = search.getAsJsonArray("regions");
            if (regions.size() == 0) return true;
            JsonObject first = null;
            for (JsonElement r : regions) {
                JsonObject region = r.getAsJsonObject();
                if (first == null || region.get("position").getAsInt() < first.get("position").getAsInt()) first = region;
            }
            return first.has("selected") && first.get("selected").getAsBoolean() || covers(regions, v.region, false);
        }
        return true;
    }

    private static boolean covers(JsonArray regions, String key, boolean parentSelected) {
        for (JsonElement e : regions) {
            JsonObject region = e.getAsJsonObject();
            boolean selected = parentSelected || region.has("selected") && region.get("selected").getAsBoolean();
            if (selected && key.equals(string(region, "technicalKey"))) return true;
            if (region.has("regions") && covers(region.getAsJsonArray("regions"), key, selected)) return true;
        }
        return false;
    }

    private static Place place(String postalCode, String placeName) {
        Place byCode = null;
        for (Place p : places) {
            if (p.postalCode.equals(postalCode)) {
                if (p.placeName.equalsIgnoreCase(placeName)) return p;
                if (byCode == null) byCode = p;
            }
        }
        return byCode;
    }

    private static double distanceKm(Place a, Place b) {
        double dLat = Math.toRadians(b.latitude - a.latitude), dLon = Math.toRadians(b.longitude - a.longitude);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }

    static JsonObject locations(String postalCode) {
        JsonArray list = new JsonArray();
        for (Place p : places) {
            if (p.postalCode.equals(postalCode)) list.add(GSON.toJsonTree(p));
        }
        JsonObject container = new JsonObject();
        container.add("locations", list);
        return container;
    }

    private static Vacancy vacancy(String id) {
        try {
            return vacancies.get(Integer.parseInt(id));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static StubServer.Reply job(Account account, String id) {
        Vacancy v = vacancy(id);
        return v == null ? StubServer.status(404) : StubServer.ok(wrapper(account, v));
    }

    /** Same industry or company as the given vacancy, without a relation; the user's filters do not apply. */
    static StubServer.Reply moreLikeThis(Account account, String id, boolean corporateOnly, Texts texts) {
        Vacancy base = id == null ? null : vacancy(id);
        if (base == null) return StubServer.status(404);
        List<Vacancy> list = unrelated(account).stream()
                .filter(v -> v.id != base.id && (v.industry.equals(base.industry) || v.company.equals(base.company)))
                .filter(v -> !corporateOnly || "CORPORATE".equals(v.vacancyType))
                .collect(Collectors.toList());
        return StubServer.ok(vacancyResponse(account, list, list.isEmpty() ? texts.get("noSimilarJobs") : null));
    }

    /** No type: every relation but DISMISSED; FAVORITE: FAVORITE and INTERESTED; HOOKED: HOOKED*; most recent first. */
    static JsonArray bookmarks(Account account, String bookmarkType) {
        List<Integer> ids = new ArrayList<>();
        for (Map.Entry<Integer, String> e : account.relations.entrySet()) {
            String relation = e.getValue();
            boolean in = bookmarkType == null ? !"DISMISSED".equals(relation)
                    : "FAVORITE".equals(bookmarkType) ? relation.equals("FAVORITE") || relation.equals("INTERESTED")
                    : relation.startsWith(bookmarkType);
            if (in) ids.add(0, e.getKey());
        }
        JsonArray list = new JsonArray();
        for (int id : ids) list.add(wrapper(account, vacancies.get(id)));
        return list;
    }

    static StubServer.Reply updateRelation(Account account, String id, String relation) {
        Vacancy v = vacancy(id);
        if (v == null) return StubServer.status(404);
        if (!RELATIONS.contains(relation)) return StubServer.status(400);
        account.relations.remove(v.id);
        account.relations.put(v.id, relation);
        if ("INTERESTED".equals(relation) && "CORPORATE".equals(v.vacancyType) && conversation(account, v.id) == null) {
            openConversation(account, v, "OUT");
        }
        return StubServer.done();
    }

    static StubServer.Reply updateViewStatus(Account account, String id, String viewStatus) {
        Vacancy v = vacancy(id);
        if (v == null) return StubServer.status(404);
        if ("VIEWED".equals(viewStatus)) {
            account.viewed.add(v.id);
        } else if ("NEW".equals(viewStatus)) {
            account.viewed.remove(v.id);
        } else {
            return StubServer.status(400);
        }
        return StubServer.done();
    }

    static StubServer.Reply reportJob(Account account, String id) {
        Vacancy v = vacancy(id);
        if (v == null) return StubServer.status(404);
        jobReports.add(account.id + ":" + v.id);
        return StubServer.done();
    }

    // ------------------------------------------------------------------ conversations

    private static Conversation conversation(Account account, long vacancyId) {
        for (Conversation c : conversations) {
            if (c.accountId == account.id && c.vacancyId == vacancyId) return c;
        }
        return null;
    }

    /** A SENT conversation between the account and the seed recruiter about the vacancy, also opened in Messaging. */
    private static Conversation openConversation(Account account, Vacancy v, String type) {
        JsonObject recruiter = seed.getAsJsonObject("recruiter");
        Participant company = GSON.fromJson(recruiter, Participant.class);
        Participant candidate = new Participant();
        candidate.uuid = account.messagingUserId;
        candidate.userType = "CANDIDATE";
        candidate.firstName = account.firstName;
        candidate.lastName = account.lastName;
        candidate.fullName = account.firstName == null ? null : account.firstName + " " + account.lastName;
        company.uuid = recruiter.get("messagingUserId").getAsString();
        boolean in = "IN".equals(type);
        company.initializer = in;
        company.inviteStatus = in ? "ACCEPTED" : "SENT";
        candidate.initializer = !in;
        candidate.inviteStatus = in ? "SENT" : "ACCEPTED";

        Conversation c = new Conversation();
        c.accountId = account.id;
        c.externalConversationId = Messaging.createConversation(Arrays.asList(candidate.uuid, company.uuid));
        c.externalConversationIdShort = c.externalConversationId.substring(c.externalConversationId.lastIndexOf('/') + 1);
        c.type = type;
        c.inviteStatus = "SENT";
        c.vacancyId = v.id;
        c.companyName = v.company;
        c.jobTitle = v.jobTitle;
        c.updateTime = UPDATE_TIME.format(Instant.now());
        c.participants.add(company);
        c.participants.add(candidate);
        conversations.add(c);
        return c;
    }

    static JsonArray conversations(Account account) {
        JsonArray list = new JsonArray();
        for (Conversation c : conversations) {
            if (c.accountId != account.id) continue;
            JsonObject item = new JsonObject();
            item.add("conversation", GSON.toJsonTree(c));
            item.add("vacancy", wrapper(account, vacancies.get((int) c.vacancyId)));
            list.add(item);
        }
        return list;
    }

    /** Accepting or declining a pending IN request; an accept carries the user's reply, sent as the user. */
    static StubServer.Reply updateConversation(Account account, JsonObject body) {
        JsonObject update = body.has("inviteStatusUpdate") ? body.getAsJsonObject("inviteStatusUpdate") : new JsonObject();
        String id = string(update, "conversationId"), status = string(update, "inviteStatus");
        Conversation c = null;
        for (Conversation each : conversations) {
            if (each.externalConversationId.equals(id) || each.externalConversationIdShort.equals(id)) c = each;
        }
        if (c == null) return StubServer.status(404);
        if (c.accountId != account.id) return StubServer.status(403);
        if (!"IN".equals(c.type) || !"SENT".equals(c.inviteStatus)) return StubServer.status(409);
        if (!"ACCEPTED".equals(status) && !"DECLINED".equals(status)) return StubServer.status(400);
        c.inviteStatus = status;
        for (Participant p : c.participants) {
            if (p.uuid.equals(account.messagingUserId)) p.inviteStatus = status;
        }
        c.updateTime = UPDATE_TIME.format(Instant.now());
        String message = string(update, "message");
        if ("ACCEPTED".equals(status) && message != null && !message.isEmpty()) {
            Messaging.sendMessage(c.externalConversationId, account.messagingUserId, message);
        }
        return StubServer.done();
    }

    static JsonObject identityToken(Account account, JsonObject body) {
        JsonObject response = new JsonObject();
        response.addProperty("identity_token", Messaging.identityToken(string(body, "nonce"), account.messagingUserId));
        response.addProperty("app_id", seed.getAsJsonObject("settings").get("layerAppId").getAsString());
        return response;
    }

    // ------------------------------------------------------------------ reference data and profile

    static JsonObject referenceData() {
        JsonObject refdata = seed.getAsJsonObject("refdata").deepCopy();
        for (String key : new String[]{"educationDegrees", "languageLevels", "languages"}) {
            JsonArray items = new JsonArray();
            for (JsonElement id : refdata.getAsJsonArray(key)) {
                JsonObject item = new JsonObject();
                item.add("id", id);
                item.add("name", id);
                items.add(item);
            }
            refdata.add(key, items);
        }
        return refdata;
    }

    private static JsonArray list(Account account, int index) {
        return account.profile.getAsJsonObject(PROFILE_LISTS[index][0]).getAsJsonArray(PROFILE_LISTS[index][1]);
    }

    private static List<String> strings(Account account, int index, String field) {
        List<String> values = new ArrayList<>();
        for (JsonElement e : list(account, index)) {
            JsonElement value = field == null ? e : e.getAsJsonObject().get(field);
            if (value != null && !value.isJsonNull()) values.add(value.getAsString());
        }
        return values;
    }

    /** The experience feature: its industry, else its occupation. */
    private static List<String> experiences(Account account) {
        List<String> values = new ArrayList<>();
        for (JsonElement e : list(account, 4)) {
            String industry = string(e.getAsJsonObject(), "industryGroup");
            values.add(industry != null ? industry : string(e.getAsJsonObject(), "occupation"));
        }
        return values;
    }

    private static float[] scores(Account account) {
        float education = Math.min(1f, list(account, 3).size());
        float experience = Math.min(1f, list(account, 4).size());
        float language = Math.min(1f, list(account, 0).size());
        float skills = Math.min(1f, list(account, 2).size() / 3f);
        return new float[]{(education + experience + language + skills) / 4f, education, experience, language, skills};
    }

    /** Completeness: the mean of education, experience, language (one each) and skills (three). */
    private static JsonObject quality(Account account, Texts texts) {
        float[] s = scores(account);
        boolean low = s[0] <= seed.getAsJsonObject("refdata").get("profileQualityThreshold").getAsFloat();
        JsonObject q = new JsonObject();
        q.addProperty("score", s[0]);
        q.addProperty("scoreLabel", texts.get("scoreLabel"));
        q.addProperty("scoreMessage", texts.get(low ? "scoreLow" : "scoreGood"));
        if (low) q.addProperty("scoreWarning", texts.get("scoreWarning"));
        String[][] sections = {{"educationScore", "educationMissing"}, {"jobHistoryScore", "experienceMissing"},
                {"languageScore", "languageMissing"}, {"skillsScore", "skillsMissing"}};
        for (int i = 0; i < sections.length; i++) {
            q.addProperty(sections[i][0], s[i + 1]);
            q.addProperty(sections[i][0] + "Message", texts.get(s[i + 1] >= 1f ? "sectionDone" : sections[i][1]));
        }
        return q;
    }

    static JsonObject profile(Account account, Texts texts) {
        JsonObject profile = account.profile.deepCopy();
        profile.add("quality", quality(account, texts));
        return profile;
    }

    /** Each container present replaces its whole list; the others stay. */
    static JsonObject patchProfile(Account account, JsonObject body, Texts texts) {
        for (String[] list : PROFILE_LISTS) {
            if (body.has(list[0]) && body.get(list[0]).isJsonObject()) {
                JsonObject sent = body.getAsJsonObject(list[0]);
                JsonObject container = new JsonObject();
                container.add(list[1], sent.has(list[1]) ? sent.get(list[1]).deepCopy() : new JsonArray());
                account.profile.add(list[0], container);
            }
        }
        return profile(account, texts);
    }

    /** Peer group = every account; features are the share of accounts that have them, most common first. */
    static JsonObject professionalMe(Account account) {
        float sum = 0;
        for (Account a : accounts.values()) sum += scores(a)[0];
        JsonObject peers = new JsonObject();
        peers.addProperty("profileAttractiveness", scores(account)[0]);
        peers.addProperty("peerGroupAverage", sum / accounts.size());
        peers.add("commonLanguages", features(a -> strings(a, 0, "language")));
        peers.add("commonEducations", features(a -> strings(a, 3, "degree")));
        peers.add("mostCommonSkills", features(a -> strings(a, 2, null)));
        peers.add("mostCommonExperiences", features(Store::experiences));
        JsonObject quality = new JsonObject();
        quality.addProperty("qualityScore", scores(account)[0]);
        JsonObject response = new JsonObject();
        response.add("profileQualityInformation", quality);
        response.add("peerGroupInformation", peers);
        return response;
    }

    private static JsonArray features(java.util.function.Function<Account, List<String>> of) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Account a : accounts.values()) {
            for (String feature : new LinkedHashSet<>(of.apply(a))) counts.merge(feature, 1, Integer::sum);
        }
        JsonArray list = new JsonArray();
        counts.entrySet().stream().sorted((x, y) -> y.getValue() - x.getValue()).forEach(e -> {
            JsonObject feature = new JsonObject();
            feature.addProperty("featureName", e.getKey());
            feature.addProperty("percentage", (float) e.getValue() / accounts.size());
            list.add(feature);
        });
        return list;
    }

    static JsonArray skillCompletions() {
        Set<String> skills = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        for (JsonElement s : seed.getAsJsonArray("skills")) skills.add(s.getAsString());
        for (Account a : accounts.values()) skills.addAll(strings(a, 2, null));
        JsonArray list = new JsonArray();
        for (String s : skills) list.add(new JsonPrimitive(s));
        return list;
    }

    static JsonObject skillSuggestions(Account account) {
        Set<String> have = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        have.addAll(strings(account, 2, null));
        return suggestions(seed.getAsJsonArray("skills"), have);
    }

    static JsonObject languageSuggestions(Account account) {
        return suggestions(seed.getAsJsonObject("refdata").getAsJsonArray("languages"),
                new HashSet<>(strings(account, 0, "language")));
    }

    private static JsonObject suggestions(JsonArray candidates, Set<String> have) {
        JsonArray list = new JsonArray();
        for (JsonElement c : candidates) {
            if (!have.contains(c.getAsString())) list.add(c);
        }
        JsonObject response = new JsonObject();
        response.add("suggestions", list);
        return response;
    }

    private static String string(JsonObject object, String key) {
        JsonElement e = object.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
