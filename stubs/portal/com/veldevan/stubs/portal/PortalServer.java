package com.veldevan.stubs.portal;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the portal server (stubs/): the JDK's HttpServer on 127.0.0.1 and a free port. It serves only the
 * endpoints that the app's jobs call, keeps what the app sends in memory and answers from that state and the request.
 * Its caller seeds it from a JSON file: "Users" (UserName, Password, Person: the InsuredPersons/self object with its
 * InsuredVehicles), "Trips" (each with the PolicyVehicleUnitId it belongs to), "Firmware" (with the file's "Content")
 * and, for the remote-diagnostics API on the same host, "RRDevices" and "RDUser" (UserName, Password for basic auth).
 * A user may carry "UserPlaces" and "RuleInstances" (places and rules as the portal sends them); the places
 * endpoints keep what the app creates, overrides and deletes per user.
 * "AccessoryBeacons" (beacons as the portal sends them, each with the "subscriptionId" it was dispatched to) are
 * available to that subscription until the app links one (at most one per subscription); "Dtcs" (engine fault codes as
 * the portal sends them, each with the "vehicle_Id" of a vehicle's MZoneVehicleId).
 * The account endpoints change the seeded Person itself: a vehicle's friendly name and odometer (Vehicle.Odometer, which
 * may only grow), the lease driver's Contacts, and shares (a vehicle with Permissions 7 is the user's own; a share code
 * gives its taker the donor's own vehicles with Permissions 1, which the donor may revoke and the taker remove).
 * "ConsentDefinitions" are the consents offered; the consents a user gives or revokes, and a changed password, are kept.
 * "Configurations" (the app's configuration by app id or config type) are published as publishConfiguration does.
 */
public class PortalServer {

    private static final DateTimeFormatter QUERY_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ");
    private static final DateTimeFormatter FIRMWARE_DATE = DateTimeFormatter.ofPattern("MMM d yyyy HH:mm:ss", Locale.US);

    private final JsonObject seed;
    private final HttpServer server;
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, List<String>> received = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> rdRequests = new ConcurrentHashMap<>();
    private final Map<String, JsonArray> userPlaces = new ConcurrentHashMap<>();
    private final Map<String, JsonArray> ruleInstances = new ConcurrentHashMap<>();
    private final AtomicLong nextPlaceId = new AtomicLong(1000);
    private final Map<Integer, JsonObject> linkedBeacons = new ConcurrentHashMap<>();
    private final Map<String, String> shareCodes = new ConcurrentHashMap<>();
    private final Map<String, String> resetCodes = new ConcurrentHashMap<>();
    private final Map<String, String[]> otpCodes = new ConcurrentHashMap<>();
    private final Map<String, String> pushTokens = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> configurations = new ConcurrentHashMap<>();
    private final Map<Integer, JsonArray> checklists = new ConcurrentHashMap<>();

    public PortalServer(Reader seedJson) throws IOException {
        seed = JsonParser.parseReader(seedJson).getAsJsonObject();
        if (seed.has("Registration")) {
            seed.getAsJsonObject("Registration").getAsJsonObject("ShareCodes").entrySet()
                    .forEach(code -> shareCodes.put(code.getKey(), code.getValue().getAsString()));
        }
        if (seed.has("Configurations")) {
            seed.getAsJsonObject("Configurations").entrySet().forEach(published -> configurations.put(published.getKey(), published.getValue().getAsJsonObject()));
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (RuntimeException e) {
                send(exchange, 500, "{\"Message\":\"" + e + "\"}");
            } finally {
                exchange.close();
            }
        });
        server.start();
    }

    /** The base URL the app is pointed at, ending in "/". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The bodies the app sent to "METHOD path", in order. */
    public List<String> received(String methodAndPath) {
        return received.getOrDefault(methodAndPath, new ArrayList<>());
    }

    /** The portal revokes every token it issued (as when they expire). */
    public void revokeTokens() {
        tokens.clear();
    }

    /** The user's password is changed on the portal. */
    public void setPassword(String userName, String password) {
        user(userName).addProperty("Password", password);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> query = parameters(exchange.getRequestURI().getRawQuery());
        byte[] raw = exchange.getRequestBody().readAllBytes();
        String body = new String(raw, StandardCharsets.UTF_8);
        String endpoint = method + " " + path;
        received.computeIfAbsent(endpoint, key -> new CopyOnWriteArrayList<>()).add(body);

        if (path.startsWith("api/RRDevices/")) {
            remoteDiagnostics(exchange, endpoint, query, body);
            return;
        }
        if (path.startsWith("quantigo/")) {
            quantiGo(exchange, endpoint.replaceFirst(" quantigo/", " "), body);
            return;
        }
        if (endpoint.equals("POST v1/token")) {
            token(exchange, parameters(body));
            return;
        }
        if (endpoint.equals("GET config/")) {
            JsonObject published = configurations.get(String.valueOf(query.get("type")));
            published = published != null ? published : configurations.get(String.valueOf(query.get("id")));
            send(exchange, published == null ? 404 : 200, published == null ? "{\"Message\":\"No configuration.\"}" : published.toString());
            return;
        }
        if (signUp(exchange, endpoint, query, body)) {
            return;
        }
        if (endpoint.equals("POST mprofiler/messages")) {
            mProfilerMessages(exchange, body);
            return;
        }
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        // Only the exact prefix "Bearer " is stripped, though HTTP auth scheme names are
        // case-insensitive, so "bearer ..." gets 401 here.
        String userName = authorization == null ? null : tokens.get(authorization.replace("Bearer ", ""));
        if (userName == null) {
            // HTTP expects a WWW-Authenticate header with a 401; none is sent here or at the other
            // 401s.
            send(exchange, 401, "{\"Message\":\"Authorization has been denied for this request.\"}");
            return;
        }
        if (imageRecognition(exchange, endpoint, path, raw, userName)) {
            return;
        }
        JsonObject person = user(userName).getAsJsonObject("Person");
        if (path.startsWith("v1/api/UserPlaces") || path.startsWith("v1/api/RuleInstances")) {
            places(exchange, method, path, query, body, userName, person);
            return;
        }
        if (path.matches("(v1/)?api/Subscriptions/\\d+/AccessoryBeacons/.+")) {
            accessoryBeacons(exchange, method, path, body, person);
            return;
        }
        if (path.matches("v1/api/Trips/\\d+/usage") && method.equals("POST")) {
            tripUsage(exchange, person, Long.parseLong(path.split("/")[3]), query);
            return;
        }
        if (account(exchange, endpoint, path, query, body, userName, person)) {
            return;
        }
        if (path.matches("v1/api/LeasePlan/\\d+/(OrderStatuses|UpdateChecklist|UpdateOdometer|RequestMaintenance)")) {
            leasePlanOrder(exchange, method, path, body, person);
            return;
        }
        if (path.startsWith("v1/api/ServiceJobQuotes/") || endpoint.equals("GET v1/api/ServiceJobs/Quote")
                || endpoint.equals("POST v1/api/ServiceJobs/Book")) {
            serviceJobQuotes(exchange, path, query, body, person);
            return;
        }
        if (path.startsWith("v1/api/ServiceJobs/")) {
            serviceJobs(exchange, path.substring(19).replace("/", ""), query, person);
            return;
        }
        if (path.startsWith("v1/api/LeasePlan/Workshops/FindBy")) {
            closestWorkshop(exchange, path.substring(path.lastIndexOf("FindBy") + 6), JsonParser.parseString(body).getAsJsonObject());
            return;
        }
        if (path.startsWith("v1/api/GZone/")) {
            gZone(exchange, path.substring(13), person);
            return;
        }
        if (endpoint.equals("GET v1/api/Settings")) {
            quantiGoSettings(exchange, exchange.getRequestURI().getRawQuery());
            return;
        }
        if (path.startsWith("v1/api/GamificationZone/")) {
            leaderboards(exchange, method, path.substring(24).split("/"), query);
            return;
        }
        if (path.startsWith("v1/api/FuelEntries")) {
            fuel(exchange, method, path.split("/"), query, body, person);
            return;
        }
        switch (endpoint) {
            case "GET v1/api/InsuredPersons/self":
                send(exchange, 200, person.toString());
                break;
            case "GET v1/api/InsuredPersons/LastKnownPosition":
                lastKnownPosition(exchange, person, query.get("pvu"));
                break;
            case "POST v1/api/PreTrips":
                JsonObject batch = JsonParser.parseString(body).getAsJsonObject();
                JsonObject batchResponse = new JsonObject();
                batchResponse.add("BatchId", batch.get("batch_id"));
                for (String name : new String[]{"Username", "TripId", "DeviceId", "DeviceName", "Start", "End",
                        "ContainsTripStart", "ContainsTripEnd"}) {
                    batchResponse.add(name, batch.get(name));
                }
                send(exchange, 200, batchResponse.toString());
                break;
            case "GET v1/api/Trips":
                trips(exchange, person, query);
                break;
            case "GET v1/api/firmware/availableUpdate":
                JsonObject update = firmware(query, false);
                if (update == null) {
                    send(exchange, 404, "{\"Message\":\"No firmware update available.\"}");
                } else {
                    JsonObject firmware = update.deepCopy();
                    firmware.remove("Content");
                    send(exchange, 200, firmware.toString());
                }
                break;
            case "GET v1/api/firmware":
                JsonObject file = firmware(query, true);
                if (file == null) {
                    send(exchange, 404, "{\"Message\":\"Firmware not found.\"}");
                } else {
                    send(exchange, 200, "application/zip", file.get("Content").getAsString().getBytes(StandardCharsets.UTF_8));
                }
                break;
            case "GET v1/api/PolicyVehicleUnits/DashboardStatistics":
                dashboardStatistics(exchange, person, query);
                break;
            case "GET v1/api/InsuredPersons/Feedback":
                feedback(exchange, person, query);
                break;
            case "GET v1/api/InsuredPersons/Stats":
                drivingSummary(exchange, person, query);
                break;
            case "GET v1/api/Mzone/EventTypes":
                mZoneEventTypes(exchange, query);
                break;
            case "GET v1/api/Mzone/Events":
                mZoneEvents(exchange, person, query);
                break;
            case "GET v1/api/InsuredPersons/Events":
                drivingEvents(exchange, person, query);
                break;
            // trips: the user's push notifications as OData, those of the types the $filter names ("PushNotifications" seeded,
            // each with its "NotificationType" code; none when not seeded)
            case "GET V1/odata/Notifications":
                JsonArray pushes = new JsonArray();
                if (seed.has("PushNotifications")) {
                    for (JsonElement push : seed.getAsJsonArray("PushNotifications")) {
                        // The $filter is matched as text, not evaluated as OData: any mention of
                        // NotificationType'<code>' selects that push, whatever operators surround
                        // it.
                        if (query.getOrDefault("$filter", "").contains("NotificationType'" + push.getAsJsonObject().get("NotificationType").getAsString() + "'")) pushes.add(push);
                    }
                }
                JsonObject pushList = new JsonObject();
                pushList.add("value", pushes);
                // Sent on every answer; OData adds @odata.count only when the query asks for
                // $count=true.
                pushList.addProperty("@odata.count", pushes.size());
                send(exchange, 200, pushList.toString());
                break;
            // trips: the analytics expressions seeded for the subscription ("AnalyticsExpressions", each with its "Subscription")
            case "GET v1/api/Analytics/Expressions":
                JsonArray expressions = new JsonArray();
                if (seed.has("AnalyticsExpressions")) {
                    for (JsonElement expression : seed.getAsJsonArray("AnalyticsExpressions")) {
                        if (expression.getAsJsonObject().get("Subscription").getAsString().equals(query.get("subscription"))) expressions.add(expression);
                    }
                }
                JsonObject expressionList = new JsonObject();
                expressionList.add("Items", expressions);
                send(exchange, 200, expressionList.toString());
                break;
            case "GET v1/api/Mzone/VehicleDtcs":
                dtcs(exchange, person, query);
                break;
            case "PUT v1/api/MobileDevices/PushConfig":
                pushConfig(exchange, query, body, userName);
                break;
            case "POST v1/api/BeaconBatteryStates":
                JsonParser.parseString(body).getAsJsonObject();
                send(exchange, 200, "");
                break;
            // safety: the emergency e-mail after an unanswered accident countdown, a contact-form notification (kept in received)
            case "POST v1/api/Notifications/CreateContactFormNotification":
                JsonParser.parseString(body).getAsJsonObject();
                send(exchange, 200, "");
                break;
            default:
                send(exchange, 404, "{\"Message\":\"No HTTP resource was found that matches the request URI.\"}");
        }
    }

    private void token(HttpExchange exchange, Map<String, String> form) throws IOException {
        JsonObject user = user(form.get("username"));
        // Any other grant type, refresh_token included, gets invalid_grant here; OAuth answers a
        // type it does not support with unsupported_grant_type.
        if (!"password".equals(form.get("grant_type")) || user == null
                || !user.get("Password").getAsString().equals(form.get("password"))) {
            send(exchange, 400, "{\"error\":\"invalid_grant\",\"error_description\":\"The user name or password is incorrect.\"}");
            return;
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, user.get("UserName").getAsString());
        JsonObject reply = new JsonObject();
        reply.addProperty("access_token", token);
        reply.addProperty("token_type", "bearer");
        // Only announced: a token here stays valid until revokeTokens, not for 86399 seconds.
        reply.addProperty("expires_in", 86399);
        reply.add("userName", user.get("UserName"));
        send(exchange, 200, reply.toString());
    }

    // The trips of one of the user's own vehicles (pvu) that started within [beginDate, endDate)
    private void trips(HttpExchange exchange, JsonObject person, Map<String, String> query) throws IOException {
        String pvu = query.get("pvu");
        boolean own = false;
        for (JsonElement vehicle : person.getAsJsonArray("InsuredVehicles")) {
            own |= vehicle.getAsJsonObject().get("PolicyVehicleUnitId").getAsString().equals(pvu);
        }
        if (!own) {
            send(exchange, 403, "{\"Message\":\"No access to this vehicle.\"}");
            return;
        }
        LocalDateTime begin = OffsetDateTime.parse(query.get("beginDate"), QUERY_DATE).toLocalDateTime();
        LocalDateTime end = OffsetDateTime.parse(query.get("endDate"), QUERY_DATE).toLocalDateTime();
        JsonArray data = new JsonArray();
        for (JsonElement element : seed.getAsJsonArray("Trips")) {
            JsonObject trip = element.getAsJsonObject();
            LocalDateTime start = LocalDateTime.parse(trip.get("StartLocalTimestamp").getAsString());
            if (trip.get("PolicyVehicleUnitId").getAsString().equals(pvu) && !start.isBefore(begin) && start.isBefore(end)) {
                data.add(withEvents(trip, "true".equals(query.get("route"))));
            }
        }
        JsonObject list = new JsonObject();
        list.add("Data", data);
        list.addProperty("Count", data.size());
        list.addProperty("HasMoreResults", false);
        send(exchange, 200, list.toString());
    }

    // Trips and driving feedback screens: the seeded "Trips" of one of the user's vehicles whose start falls in a period
    // ending at the app's clientDateTime (span Week: 7 days, Month: 30, Year: 365) or within [start, end], with their
    // "TripEvents" (each with its TripId); a period's score is 100 less 5 for each event
    private List<JsonObject> tripsInSpan(JsonObject person, String pvu, Map<String, String> query) {
        List<JsonObject> result = new ArrayList<>();
        if (pvu == null || vehicle(person, Integer.parseInt(pvu)) == null) return result;
        boolean custom = query.containsKey("start") && query.containsKey("end");
        LocalDateTime end = OffsetDateTime.parse(query.get(custom ? "end" : "clientDateTime"), QUERY_DATE).toLocalDateTime();
        String span = query.get("span");
        LocalDateTime begin = custom ? OffsetDateTime.parse(query.get("start"), QUERY_DATE).toLocalDateTime().minusSeconds(1)
                : end.minusDays("Year".equals(span) ? 365 : "Month".equals(span) ? 30 : 7);
        for (JsonElement element : seed.getAsJsonArray("Trips")) {
            JsonObject trip = element.getAsJsonObject();
            LocalDateTime start = LocalDateTime.parse(trip.get("StartLocalTimestamp").getAsString());
            if (trip.get("PolicyVehicleUnitId").getAsString().equals(pvu) && start.isAfter(begin) && !start.isAfter(end)) {
                result.add(trip);
            }
        }
        return result;
    }

    private JsonArray tripEvents(JsonObject trip) {
        JsonArray events = new JsonArray();
        if (seed.has("TripEvents")) {
            for (JsonElement event : seed.getAsJsonArray("TripEvents")) {
                if (event.getAsJsonObject().get("TripId").getAsLong() == trip.get("Id").getAsLong()) events.add(event);
            }
        }
        return events;
    }

    // A trip as the portal sends it: with its "Duration" (hh:mm:ss), its events (and "NumberOfExceptions") when the app
    // asked for the route
    private JsonObject withEvents(JsonObject trip, boolean route) {
        JsonObject sent = trip.deepCopy();
        long seconds = java.time.Duration.between(LocalDateTime.parse(trip.get("StartLocalTimestamp").getAsString()),
                LocalDateTime.parse(trip.get("EndLocalTimestamp").getAsString())).getSeconds();
        sent.addProperty("Duration", String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
        JsonArray events = tripEvents(trip);
        sent.addProperty("NumberOfExceptions", events.size());
        if (route) sent.add("Events", events);
        return sent;
    }

    // Marks one of the user's trips as a business trip or not (isBusiness); later trip lists carry "IsBusiness"
    private synchronized void tripUsage(HttpExchange exchange, JsonObject person, long tripId, Map<String, String> query) throws IOException {
        for (JsonElement element : seed.getAsJsonArray("Trips")) {
            JsonObject trip = element.getAsJsonObject();
            if (trip.get("Id").getAsLong() == tripId && vehicle(person, trip.get("PolicyVehicleUnitId").getAsInt()) != null) {
                trip.addProperty("IsBusiness", Boolean.parseBoolean(query.get("isBusiness")));
                send(exchange, 200, "");
                return;
            }
        }
        send(exchange, 404, "{\"Message\":\"No such trip.\"}");
    }

    private void dashboardStatistics(HttpExchange exchange, JsonObject person, Map<String, String> query) throws IOException {
        String pvu = query.get("policyVehicleUnitId");
        double distance = 0;
        long seconds = 0;
        int exceptions = 0;
        for (JsonObject trip : tripsInSpan(person, pvu, query)) {
            distance += trip.get("Distance").getAsDouble();
            seconds += java.time.Duration.between(LocalDateTime.parse(trip.get("StartLocalTimestamp").getAsString()),
                    LocalDateTime.parse(trip.get("EndLocalTimestamp").getAsString())).getSeconds();
            exceptions += tripEvents(trip).size();
        }
        JsonObject vehicle = pvu == null ? null : vehicle(person, Integer.parseInt(pvu));
        if (vehicle == null) {
            send(exchange, 403, "{\"Message\":\"No access to this vehicle.\"}");
            return;
        }
        JsonObject stats = new JsonObject();
        stats.addProperty("TotalDistance", Math.round(distance));
        stats.addProperty("TotalDurationSeconds", seconds);
        stats.addProperty("NumberOfExceptions", exceptions);
        stats.addProperty("CurrentOdometer", odometerOf(vehicle));
        send(exchange, 200, stats.toString());
    }

    private void drivingSummary(HttpExchange exchange, JsonObject person, Map<String, String> query) throws IOException {
        double distance = 0;
        long seconds = 0;
        int exceptions = 0;
        for (JsonObject trip : tripsInSpan(person, query.get("pvu"), query)) {
            distance += trip.get("Distance").getAsDouble();
            seconds += java.time.Duration.between(LocalDateTime.parse(trip.get("StartLocalTimestamp").getAsString()),
                    LocalDateTime.parse(trip.get("EndLocalTimestamp").getAsString())).getSeconds();
            exceptions += tripEvents(trip).size();
        }
        JsonObject summary = new JsonObject();
        summary.addProperty("DrivingDistance", distance);
        summary.addProperty("DrivingTime", seconds);
        summary.addProperty("NumberOfExceptions", exceptions);
        summary.addProperty("Score", Math.max(0, 100 - 5 * exceptions));
        summary.addProperty("DriverScore", Math.max(0, 100 - 5 * exceptions));
        summary.addProperty("MaxScore", 100);
        summary.addProperty("FilterBegin", query.get("start"));
        summary.addProperty("FilterEnd", query.get("end"));
        send(exchange, 200, summary.toString());
    }

    // The seeded "MZoneEventTypes" whose mProfilerMessageId the $filter names ("mProfilerMessageId eq 55 or ...")
    private void mZoneEventTypes(HttpExchange exchange, Map<String, String> query) throws IOException {
        String filter = query.getOrDefault("$filter", "");
        JsonArray types = new JsonArray();
        for (JsonElement type : seed.getAsJsonArray("MZoneEventTypes")) {
            // A text match, not OData evaluation: every id named after "eq" is taken, as if all
            // were joined by "or". The \b keeps "eq 5" from matching "eq 55".
            if (filter.matches(".*mProfilerMessageId eq " + type.getAsJsonObject().get("mProfilerMessageId").getAsInt() + "\\b.*")) {
                types.add(type);
            }
        }
        JsonObject list = new JsonObject();
        list.add("value", types);
        send(exchange, 200, list.toString());
    }

    // The trip events of the vehicle with this MZone id (vehicle_Id) within [utcStartDate, utcEndDate], as MZone sends
    // them (the MZone type of the event's mProfiler code; local times taken as UTC), oldest first
    private void mZoneEvents(HttpExchange exchange, JsonObject person, Map<String, String> query) throws IOException {
        LocalDateTime begin = OffsetDateTime.parse(query.get("utcStartDate"), QUERY_DATE).toLocalDateTime();
        LocalDateTime end = OffsetDateTime.parse(query.get("utcEndDate"), QUERY_DATE).toLocalDateTime();
        List<JsonObject> events = new ArrayList<>();
        for (JsonElement element : person.getAsJsonArray("InsuredVehicles")) {
            JsonObject vehicle = element.getAsJsonObject();
            if (!vehicle.has("MZoneVehicleId") || !vehicle.get("MZoneVehicleId").getAsString().equals(query.get("vehicle_Id"))) continue;
            for (JsonElement tripElement : seed.getAsJsonArray("Trips")) {
                JsonObject trip = tripElement.getAsJsonObject();
                if (!trip.get("PolicyVehicleUnitId").equals(vehicle.get("PolicyVehicleUnitId"))) continue;
                for (JsonElement eventElement : tripEvents(trip)) {
                    JsonObject event = eventElement.getAsJsonObject();
                    LocalDateTime time = LocalDateTime.parse(event.get("LocalTimestamp").getAsString());
                    if (time.isBefore(begin) || time.isAfter(end)) continue;
                    JsonObject mZone = new JsonObject();
                    mZone.add("id", event.get("Id"));
                    mZone.add("unit_Id", vehicle.get("UnitSerialNumber"));
                    for (JsonElement type : seed.getAsJsonArray("MZoneEventTypes")) {
                        if (type.getAsJsonObject().get("mProfilerMessageId").equals(event.get("EventTypeId"))) {
                            mZone.add("eventType_Id", type.getAsJsonObject().get("id"));
                        }
                    }
                    mZone.add("eventType_Description", event.get("EventTypeDescription"));
                    mZone.addProperty("utcTimestamp", event.get("LocalTimestamp").getAsString() + "Z");
                    mZone.add("latitude", event.getAsJsonArray("Position").get(0));
                    mZone.add("longitude", event.getAsJsonArray("Position").get(1));
                    mZone.add("speed", event.get("Speed"));
                    events.add(mZone);
                }
            }
        }
        events.sort((a, b) -> a.get("utcTimestamp").getAsString().compareTo(b.get("utcTimestamp").getAsString()));
        JsonArray value = new JsonArray();
        events.forEach(value::add);
        JsonObject list = new JsonObject();
        list.add("value", value);
        send(exchange, 200, list.toString());
    }

    // The trip events of one of the user's vehicles (pvu) within [beginDate, endDate]
    private void drivingEvents(HttpExchange exchange, JsonObject person, Map<String, String> query) throws IOException {
        LocalDateTime begin = OffsetDateTime.parse(query.get("beginDate"), QUERY_DATE).toLocalDateTime();
        LocalDateTime end = OffsetDateTime.parse(query.get("endDate"), QUERY_DATE).toLocalDateTime();
        JsonArray data = new JsonArray();
        for (JsonElement element : seed.getAsJsonArray("Trips")) {
            JsonObject trip = element.getAsJsonObject();
            if (!trip.get("PolicyVehicleUnitId").getAsString().equals(query.get("pvu"))
                    || vehicle(person, trip.get("PolicyVehicleUnitId").getAsInt()) == null) continue;
            for (JsonElement event : tripEvents(trip)) {
                LocalDateTime time = LocalDateTime.parse(event.getAsJsonObject().get("LocalTimestamp").getAsString());
                if (!time.isBefore(begin) && !time.isAfter(end)) data.add(event);
            }
        }
        JsonObject list = new JsonObject();
        list.add("Data", data);
        list.addProperty("Count", data.size());
        list.addProperty("HasMoreResults", false);
        send(exchange, 200, list.toString());
    }

    // The seeded "FeedbackTips" (each for an EventTypeId) of the event types the vehicle's trips in the span had
    private void feedback(HttpExchange exchange, JsonObject person, Map<String, String> query) throws IOException {
        java.util.Set<Integer> types = new java.util.HashSet<>();
        for (JsonObject trip : tripsInSpan(person, query.get("pvu"), query)) {
            for (JsonElement event : tripEvents(trip)) types.add(event.getAsJsonObject().get("EventTypeId").getAsInt());
        }
        JsonArray items = new JsonArray();
        for (JsonElement tip : seed.getAsJsonArray("FeedbackTips")) {
            if (types.contains(tip.getAsJsonObject().get("EventTypeId").getAsInt())) items.add(tip);
        }
        JsonObject list = new JsonObject();
        list.add("Items", items);
        send(exchange, 200, list.toString());
    }

    // The user's places and rule instances: list, create, read, change (PATCH place, Override rule) and delete
    private synchronized void places(HttpExchange exchange, String method, String path, Map<String, String> query, String body,
                                     String userName, JsonObject person) throws IOException {
        JsonObject user = user(userName);
        JsonArray places = userPlaces.computeIfAbsent(userName.toLowerCase(Locale.ROOT),
                key -> user.has("UserPlaces") ? user.getAsJsonArray("UserPlaces").deepCopy() : new JsonArray());
        JsonArray rules = ruleInstances.computeIfAbsent(userName.toLowerCase(Locale.ROOT),
                key -> user.has("RuleInstances") ? user.getAsJsonArray("RuleInstances").deepCopy() : new JsonArray());
        boolean isPlaces = path.startsWith("v1/api/UserPlaces");
        JsonArray items = isPlaces ? places : rules;
        String[] parts = path.split("/");
        String id = parts.length > 3 ? parts[3] : null;
        JsonObject item = id == null ? null : byId(items, id);
        if (id != null && item == null) {
            send(exchange, 404, "{\"Message\":\"Not found.\"}");
            return;
        }
        if (!isPlaces && id != null && parts.length > 4 && method.equals("GET") && parts[4].equals("IsEffective")) {
            JsonObject status = new JsonObject();
            status.addProperty("IsEffective", !(item.has("IsSuspended") && item.get("IsSuspended").getAsBoolean()));
            send(exchange, 200, status.toString());
            return;
        }
        switch (method) {
            case "GET":
                if (item != null) {
                    send(exchange, 200, item.toString());
                } else if (isPlaces) {
                    String subscription = query.get("subscription");
                    JsonArray result = new JsonArray();
                    for (JsonElement place : places) {
                        if (subscription == null || placeUsedBy(rules, place.getAsJsonObject().get("Id").getAsString(), subscription)) {
                            result.add(place);
                        }
                    }
                    send(exchange, 200, result.toString());
                } else {
                    String pvu = query.get("policyVehicleUnitId");
                    JsonArray result = new JsonArray();
                    for (JsonElement rule : rules) {
                        if (pvu == null || rule.getAsJsonObject().get("PolicyVehicleUnitId").getAsString().equals(pvu)) {
                            result.add(rule);
                        }
                    }
                    send(exchange, 200, result.toString());
                }
                break;
            case "POST":
            case "PATCH":
                JsonObject sent = JsonParser.parseString(body).getAsJsonObject();
                if (!isPlaces && !ownVehicle(person, sent.get("PolicyVehicleUnitId").getAsString())) {
                    send(exchange, 403, "{\"Message\":\"No access to this vehicle.\"}");
                    return;
                }
                if (item == null) {
                    sent.addProperty("Id", nextPlaceId.getAndIncrement());
                    items.add(sent);
                    send(exchange, 200, sent.toString());
                } else {
                    for (Map.Entry<String, JsonElement> field : sent.entrySet()) {
                        if (!field.getKey().equals("Id")) {
                            item.add(field.getKey(), field.getValue());
                        }
                    }
                    send(exchange, 200, item.toString());
                }
                break;
            case "DELETE":
                if (item == null) {
                    send(exchange, 405, "{\"Message\":\"The requested resource does not support http method 'DELETE'.\"}");
                    return;
                }
                items.remove(item);
                send(exchange, 200, "");
                break;
            default:
                // HTTP asks for an Allow header with a 405; none is sent here or at the other
                // 405s.
                send(exchange, 405, "{\"Message\":\"Method not allowed.\"}");
        }
    }

    // A vehicle's last position: its seeded "LastKnownPosition" (Location, LocalTimestamp, Position [lon, lat])
    private void lastKnownPosition(HttpExchange exchange, JsonObject person, String pvu) throws IOException {
        for (JsonElement vehicle : person.getAsJsonArray("InsuredVehicles")) {
            JsonObject own = vehicle.getAsJsonObject();
            if (own.get("PolicyVehicleUnitId").getAsString().equals(pvu) && own.has("LastKnownPosition")) {
                send(exchange, 200, own.get("LastKnownPosition").toString());
                return;
            }
        }
        send(exchange, 404, "{\"Message\":\"No position for this vehicle.\"}");
    }

    private static JsonObject byId(JsonArray items, String id) {
        for (JsonElement element : items) {
            if (element.getAsJsonObject().get("Id").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean placeUsedBy(JsonArray rules, String placeId, String pvu) {
        for (JsonElement element : rules) {
            JsonObject rule = element.getAsJsonObject();
            JsonObject params = rule.has("Params") ? rule.getAsJsonObject("Params") : new JsonObject();
            if (!rule.get("PolicyVehicleUnitId").getAsString().equals(pvu)) {
                continue;
            }
            for (String name : new String[]{"placeId", "departurePlaceId", "destinationPlaceId"}) {
                if (params.has(name) && !params.get(name).isJsonNull() && params.get(name).getAsString().equals(placeId)) {
                    return true;
                }
            }
        }
        return false;
    }

    // A subscription's accessory beacons: the available ones, the linked one, link, unlink and the firmware report
    private synchronized void accessoryBeacons(HttpExchange exchange, String method, String path, String body,
                                               JsonObject person) throws IOException {
        String[] parts = path.split("/");
        int start = parts[0].equals("v1") ? 1 : 0;
        String subscription = parts[start + 2];
        if (!ownVehicle(person, subscription)) {
            send(exchange, 403, "{\"Message\":\"No access to this vehicle.\"}");
            return;
        }
        int subscriptionId = Integer.parseInt(subscription);
        JsonObject linked = linkedBeacons.get(subscriptionId);
        JsonArray dispatched = seed.has("AccessoryBeacons") ? seed.getAsJsonArray("AccessoryBeacons") : new JsonArray();
        switch (method + " " + String.join("/", Arrays.copyOfRange(parts, start + 4, parts.length))) {
            case "GET Available":
                JsonArray available = new JsonArray();
                for (JsonElement element : dispatched) {
                    JsonObject beacon = element.getAsJsonObject();
                    if (beacon.get("subscriptionId").getAsInt() == subscriptionId && linkedTo(mac(beacon)) == null) {
                        available.add(beacon);
                    }
                }
                send(exchange, 200, available.toString());
                break;
            case "GET Linked":
                if (linked == null) {
                    send(exchange, 404, "{\"Message\":\"No beacon is linked to this subscription.\"}");
                } else {
                    send(exchange, 200, linked.toString());
                }
                break;
            case "POST Link":
                JsonObject sent = JsonParser.parseString(body).getAsJsonObject();
                Integer other = linkedTo(mac(sent));
                if (other != null && other != subscriptionId) {
                    send(exchange, 409, "{\"Message\":\"The beacon is linked to another subscription.\"}");
                    return;
                }
                JsonObject beacon = sent.deepCopy();
                for (JsonElement element : dispatched) {
                    if (mac(element.getAsJsonObject()).equals(mac(sent))) {
                        beacon = element.getAsJsonObject().deepCopy();
                    }
                }
                beacon.addProperty("subscriptionId", subscriptionId);
                beacon.addProperty("isPaired", true);
                linkedBeacons.put(subscriptionId, beacon);
                send(exchange, 200, "");
                break;
            case "POST Unlink":
                if (linked == null) {
                    send(exchange, 404, "{\"Message\":\"No beacon is linked to this subscription.\"}");
                    return;
                }
                linkedBeacons.remove(subscriptionId);
                send(exchange, 200, "");
                break;
            case "POST Report/Firmware":
                // the app sends the beacon as a JSON string
                JsonElement reported = JsonParser.parseString(body);
                JsonObject report = (reported.isJsonPrimitive() ? JsonParser.parseString(reported.getAsString()) : reported).getAsJsonObject();
                if (linked == null || !mac(linked).equals(mac(report))) {
                    send(exchange, 404, "{\"Message\":\"The beacon is not linked to this subscription.\"}");
                    return;
                }
                for (String name : new String[]{"hardwareRevision", "manufacturer", "firmwareRevision"}) {
                    if (report.has(name)) {
                        linked.add(name, report.get(name));
                    }
                }
                send(exchange, 200, "");
                break;
            default:
                send(exchange, 404, "{\"Message\":\"No HTTP resource was found that matches the request URI.\"}");
        }
    }

    private Integer linkedTo(String mac) {
        for (Map.Entry<Integer, JsonObject> entry : linkedBeacons.entrySet()) {
            if (mac(entry.getValue()).equals(mac)) {
                return entry.getKey();
            }
        }
        return null;
    }

    private static String mac(JsonObject beacon) {
        return beacon.get("mac").getAsString().replace(":", "").toUpperCase(Locale.ROOT);
    }

    // The engine fault codes of one of the user's vehicles, asked by its MZoneVehicleId
    private void dtcs(HttpExchange exchange, JsonObject person, Map<String, String> query) throws IOException {
        String vehicleId = query.get("vehicle_id");
        boolean own = false;
        for (JsonElement vehicle : person.getAsJsonArray("InsuredVehicles")) {
            JsonElement id = vehicle.getAsJsonObject().get("MZoneVehicleId");
            own |= id != null && !id.isJsonNull() && id.getAsString().equals(vehicleId);
        }
        if (!own) {
            send(exchange, 403, "{\"Message\":\"No access to this vehicle.\"}");
            return;
        }
        JsonArray value = new JsonArray();
        for (JsonElement element : seed.has("Dtcs") ? seed.getAsJsonArray("Dtcs") : new JsonArray()) {
            if (element.getAsJsonObject().get("vehicle_Id").getAsString().equals(vehicleId)) {
                value.add(element);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("value", value);
        send(exchange, 200, reply.toString());
    }

    private static boolean ownVehicle(JsonObject person, String pvu) {
        for (JsonElement vehicle : person.getAsJsonArray("InsuredVehicles")) {
            if (vehicle.getAsJsonObject().get("PolicyVehicleUnitId").getAsString().equals(pvu)) {
                return true;
            }
        }
        return false;
    }

    // availableUpdate: the newest firmware for the hardware and manufacturer, if newer than the app's (query "firmware"
    // is the app's firmware date); download: the firmware whose revision is asked
    private JsonObject firmware(Map<String, String> query, boolean download) {
        JsonObject found = null;
        for (JsonElement element : seed.getAsJsonArray("Firmware")) {
            JsonObject firmware = element.getAsJsonObject();
            if (!firmware.get("HardwareRevision").getAsString().equals(query.get("hardware"))
                    || !firmware.get("Manufacturer").getAsString().equals(query.get("manufacturer"))) {
                continue;
            }
            if (download) {
                if (firmware.get("FirmwareRevision").getAsString().equals(query.get("firmware"))) {
                    return firmware;
                }
            } else {
                LocalDateTime date = LocalDateTime.parse(firmware.get("FirmwareRevisionTimestamp").getAsString(), FIRMWARE_DATE);
                if (date.isAfter(LocalDateTime.parse(query.get("firmware"), FIRMWARE_DATE)) && (found == null
                        || date.isAfter(LocalDateTime.parse(found.get("FirmwareRevisionTimestamp").getAsString(), FIRMWARE_DATE)))) {
                    found = firmware;
                }
            }
        }
        return found;
    }

    private void remoteDiagnostics(HttpExchange exchange, String endpoint, Map<String, String> query, String body) throws IOException {
        JsonObject rdUser = seed.getAsJsonObject("RDUser");
        String credentials = rdUser.get("UserName").getAsString() + ":" + rdUser.get("Password").getAsString();
        // The whole header must match exactly, scheme case included, unlike HTTP's
        // case-insensitive scheme names.
        if (!("Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8)))
                .equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
            send(exchange, 401, "{\"Message\":\"Authorization has been denied for this request.\"}");
            return;
        }
        JsonArray devices = seed.getAsJsonArray("RRDevices");
        switch (endpoint) {
            case "GET api/RRDevices/GetDevicesMobile":
                send(exchange, 200, devices.toString());
                return;
            case "GET api/RRDevices/GetDeviceByIdMobile":
                send(exchange, 200, String.valueOf(device(devices, query.get("deviceId"))));
                return;
            case "POST api/RRDevices/SendRDRequestToDevice":
                if (device(devices, query.get("deviceId")) == null) {
                    send(exchange, 404, "{\"Message\":\"Device not found.\"}");
                    return;
                }
                String requestId = String.valueOf(rdRequests.size() + 1);
                JsonObject request = JsonParser.parseString(body).getAsJsonObject();
                request.addProperty("LastStatus", "Sent");
                rdRequests.put(query.get("deviceId") + "/" + requestId, request);
                send(exchange, 200, new Gson().toJson(requestId));
                return;
            case "POST api/RRDevices/CancelRDRequest":
                JsonObject cancel = JsonParser.parseString(body).getAsJsonObject();
                JsonObject cancelled = rdRequests.get(cancel.get("RRDeviceId").getAsString() + "/" + cancel.get("RDRequestId").getAsString());
                if (cancelled == null) {
                    send(exchange, 404, "{\"Message\":\"Request not found.\"}");
                    return;
                }
                cancelled.addProperty("LastStatus", cancel.get("IsCanceledByUser").getAsBoolean() ? "Canceled" : "Sent");
                send(exchange, 200, "");
                return;
            case "GET api/RRDevices/GetRequestStatusMobile":
                JsonObject status = rdRequests.get(query.get("deviceId") + "/" + query.get("requestId"));
                if (status == null) {
                    send(exchange, 404, "{\"Message\":\"Request not found.\"}");
                } else {
                    send(exchange, 200, "{\"LastStatus\":\"" + status.get("LastStatus").getAsString() + "\"}");
                }
                return;
            default:
                send(exchange, 404, "{\"Message\":\"No HTTP resource was found that matches the request URI.\"}");
        }
    }

    private static JsonObject device(JsonArray devices, String deviceId) {
        for (JsonElement device : devices) {
            if (device.getAsJsonObject().get("Id").getAsString().equals(deviceId)) {
                return device.getAsJsonObject();
            }
        }
        return null;
    }

    // Account and vehicle screens: vehicle details and odometer, the lease driver's contact data, vehicle shares
    // (a donor's code gives the taker read access to the donor's own vehicles), data deletion and policy termination
    private synchronized boolean account(HttpExchange exchange, String endpoint, String path, Map<String, String> query,
                                         String body, String userName, JsonObject person) throws IOException {
        if (path.matches("v1/api/LeasePlan/\\d+/UpdateDriver") && endpoint.startsWith("POST ")) {
            if (vehicle(person, Integer.parseInt(path.split("/")[3])) == null) {
                send(exchange, 403, "{\"Message\":\"No access to this vehicle.\"}");
                return true;
            }
            JsonObject driver = JsonParser.parseString(body).getAsJsonObject();
            JsonObject contacts = person.has("Contacts") && person.get("Contacts").isJsonObject()
                    ? person.getAsJsonObject("Contacts") : new JsonObject();
            for (String name : new String[]{"Name", "Email", "Phone", "Address", "City", "ZipCode", "Country"}) {
                if (driver.has(name)) contacts.add(name, driver.get(name));
            }
            person.add("Contacts", contacts);
            if (driver.has("Email")) person.add("Email", driver.get("Email"));
            send(exchange, 200, "");
            return true;
        }
        switch (endpoint) {
            case "POST v1/api/account/ChangePassword": {
                JsonObject change = JsonParser.parseString(body).getAsJsonObject();
                if (!change.get("OldPassword").getAsString().equals(user(userName).get("Password").getAsString())) {
                    exchange.getResponseHeaders().set("x-reason-phrase", "Incorrect password.");
                    send(exchange, 400, "");
                    return true;
                }
                setPassword(userName, change.get("NewPassword").getAsString());
                send(exchange, 200, "");
                return true;
            }
            case "GET v1/api/ConsentDefinitions":
            case "GET v1/api/Consents/ConsentedConsentDefinitions": {
                JsonArray definitions = new JsonArray();
                for (JsonElement definition : seed.getAsJsonArray("ConsentDefinitions")) {
                    if (endpoint.equals("GET v1/api/ConsentDefinitions") || consents(userName).contains(definition.getAsJsonObject().get("Name"))) {
                        definitions.add(definition);
                    }
                }
                send(exchange, 200, definitions.toString());
                return true;
            }
            case "POST v1/api/Consents/Set":
            case "POST v1/api/Consents/Revoke": {
                JsonElement name = JsonParser.parseString(body).getAsJsonObject().get("Name");
                JsonArray given = consents(userName);
                given.remove(name);
                if (endpoint.endsWith("Set")) given.add(name);
                send(exchange, 200, "");
                return true;
            }
            case "GET v1/api/Odometer": {
                JsonObject vehicle = vehicle(person, intParameter(query, "pvu"));
                if (vehicle == null) {
                    send(exchange, 403, "{\"Message\":\"No access to this vehicle.\"}");
                    return true;
                }
                JsonObject odometer = new JsonObject();
                odometer.addProperty("VehicleOdometer", odometerOf(vehicle));
                odometer.addProperty("OdometerUnit", 0);
                send(exchange, 200, odometer.toString());
                return true;
            }
            case "GET v1/api/PolicyVehicleUnits/UserVehicle": {
                JsonObject vehicle = vehicle(person, intParameter(query, "policyVehicleUnitId"));
                if (vehicle == null) {
                    send(exchange, 403, "{\"Message\":\"No access to this vehicle.\"}");
                    return true;
                }
                JsonObject details = new JsonObject();
                details.add("PolicyVehicleUnitId", vehicle.get("PolicyVehicleUnitId"));
                details.add("UserId", person.get("UserId"));
                details.add("FriendlyName", vehicle.get("FriendlyName"));
                details.add("PolicyNumber", vehicle.get("PolicyNumber"));
                details.addProperty("CurrentOdometer", odometerOf(vehicle));
                send(exchange, 200, details.toString());
                return true;
            }
            case "POST v1/api/PolicyVehicleUnits/UserVehicle": {
                JsonObject details = JsonParser.parseString(body).getAsJsonObject();
                JsonObject vehicle = vehicle(person, details.get("PolicyVehicleUnitId").getAsInt());
                if (vehicle == null) {
                    send(exchange, 403, "{\"Message\":\"No access to this vehicle.\"}");
                    return true;
                }
                if (details.has("CurrentOdometer") && details.get("CurrentOdometer").getAsInt() < odometerOf(vehicle)) {
                    send(exchange, 400, "{\"Message\":\"The odometer cannot go back.\"}");
                    return true;
                }
                if (details.has("FriendlyName") && !details.get("FriendlyName").isJsonNull()) {
                    vehicle.add("FriendlyName", details.get("FriendlyName"));
                    vehicle.add("FullFriendlyName", details.get("FriendlyName"));
                }
                if (details.has("CurrentOdometer")) {
                    JsonObject car = vehicle.has("Vehicle") && vehicle.get("Vehicle").isJsonObject()
                            ? vehicle.getAsJsonObject("Vehicle") : new JsonObject();
                    car.addProperty("Odometer", String.valueOf(details.get("CurrentOdometer").getAsInt()));
                    vehicle.add("Vehicle", car);
                }
                send(exchange, 200, "");
                return true;
            }
            case "POST v1/api/PolicyVehicleUnits/ShareVehicle": {
                String code = String.format(Locale.ROOT, "%06d", shareCodes.size() + 100000 + (int) (Math.random() * 800000));
                shareCodes.put(code, userName);
                JsonObject sharingCode = new JsonObject();
                sharingCode.addProperty("Code", code);
                send(exchange, 200, sharingCode.toString());
                return true;
            }
            case "POST v1/api/PolicyVehicleUnits/LinkWithShare": {
                String donor = shareCodes.get(JsonParser.parseString(body).getAsJsonObject().get("SharedCode").getAsString());
                if (donor == null || donor.equalsIgnoreCase(userName)) {
                    send(exchange, 400, "{\"Message\":\"The share code is not valid.\"}");
                    return true;
                }
                JsonArray vehicles = person.getAsJsonArray("InsuredVehicles");
                for (JsonElement element : user(donor).getAsJsonObject("Person").getAsJsonArray("InsuredVehicles")) {
                    JsonObject own = element.getAsJsonObject();
                    if (own.get("Permissions").getAsInt() == 7 && vehicle(person, own.get("PolicyVehicleUnitId").getAsInt()) == null) {
                        JsonObject shared = own.deepCopy();
                        shared.addProperty("Permissions", 1);
                        vehicles.add(shared);
                    }
                }
                send(exchange, 200, "");
                return true;
            }
            case "GET v1/api/AcceptedShares/Active": {
                Map<String, JsonArray> byDonor = new LinkedHashMap<>();
                for (JsonElement element : person.getAsJsonArray("InsuredVehicles")) {
                    JsonObject vehicle = element.getAsJsonObject();
                    String owner = owner(vehicle.get("PolicyVehicleUnitId").getAsInt());
                    if (vehicle.get("Permissions").getAsInt() != 7 && owner != null) {
                        JsonObject subscription = new JsonObject();
                        subscription.add("Id", vehicle.get("PolicyVehicleUnitId"));
                        byDonor.computeIfAbsent(owner, key -> new JsonArray()).add(subscription);
                    }
                }
                JsonArray shares = new JsonArray();
                byDonor.forEach((donor, subscriptions) -> {
                    JsonObject share = new JsonObject();
                    share.addProperty("DonorName", donor);
                    share.add("Subscriptions", subscriptions);
                    shares.add(share);
                });
                send(exchange, 200, shares.toString());
                return true;
            }
            case "GET v1/api/PolicyVehicleUnits/VehicleUsers": {
                int pvu = intParameter(query, "pvu");
                JsonArray users = new JsonArray();
                for (JsonElement element : seed.getAsJsonArray("Users")) {
                    JsonObject other = element.getAsJsonObject();
                    JsonObject vehicle = vehicle(other.getAsJsonObject("Person"), pvu);
                    if (vehicle != null && vehicle.get("Permissions").getAsInt() != 7) {
                        JsonObject vehicleUser = new JsonObject();
                        vehicleUser.add("UserName", other.get("UserName"));
                        users.add(vehicleUser);
                    }
                }
                send(exchange, 200, users.toString());
                return true;
            }
            case "POST v1/api/PolicyVehicleUnits/RevokeAccess": {
                int pvu = intParameter(query, "pvu");
                JsonObject own = vehicle(person, pvu);
                JsonObject other = user(query.get("userName"));
                if (own == null || own.get("Permissions").getAsInt() != 7 || other == null) {
                    send(exchange, 403, "{\"Message\":\"No access to this vehicle.\"}");
                    return true;
                }
                removeVehicle(other.getAsJsonObject("Person"), pvu);
                send(exchange, 200, "");
                return true;
            }
            case "DELETE v1/api/PolicyVehicleUnitsUsers": {
                int pvu = intParameter(query, "subscription");
                if (vehicle(person, pvu) == null) {
                    send(exchange, 404, "{\"Message\":\"No such vehicle.\"}");
                    return true;
                }
                removeVehicle(person, pvu);
                send(exchange, 200, "");
                return true;
            }
            case "POST v1/api/Notifications/GDPR/DeleteData":
                user(userName).addProperty("DeleteDataRequested", true);
                send(exchange, 200, "");
                return true;
            case "POST v1/api/Policies/Terminate": {
                String policyNumber = query.get("policyNumber");
                boolean found = false;
                for (JsonElement element : person.getAsJsonArray("InsuredVehicles")) {
                    JsonObject vehicle = element.getAsJsonObject();
                    if (vehicle.has("PolicyNumber") && vehicle.get("PolicyNumber").getAsString().equals(policyNumber)) {
                        if (vehicle.has("PolicyTerminationDate") && !vehicle.get("PolicyTerminationDate").isJsonNull()) {
                            send(exchange, 400, "{\"Message\":\"The policy is already terminated.\"}");
                            return true;
                        }
                        vehicle.addProperty("PolicyTerminationDate", LocalDateTime.now().withNano(0).toString());
                        found = true;
                    }
                }
                if (found) send(exchange, 200, "");
                else send(exchange, 404, "{\"Message\":\"No such policy.\"}");
                return true;
            }
            default:
                return false;
        }
    }

    // LeasePlan, per vehicle of the user: the seeded "OrderStatuses" (each with its PolicyVehicleUnitId), oldest first;
    // a collection checklist the app sends is kept; the odometer sent is kept and answered with the vehicle's
    // SupplierType; a maintenance request with dates and a workshop gets a request number
    private synchronized void leasePlanOrder(HttpExchange exchange, String method, String path, String body,
                                             JsonObject person) throws IOException {
        int pvu = Integer.parseInt(path.split("/")[3]);
        if (vehicle(person, pvu) == null) {
            send(exchange, 404, "{\"Message\":\"Subscription not found.\"}");
        } else if (path.endsWith("UpdateOdometer")) {
            JsonObject vehicle = vehicle(person, pvu);
            vehicle.addProperty("LeasePlanOdometer", JsonParser.parseString(body).getAsJsonObject().get("OdometerValue").getAsInt());
            JsonObject supplier = new JsonObject();
            supplier.add("SupplierType", vehicle.has("SupplierType") ? vehicle.get("SupplierType") : new com.google.gson.JsonPrimitive(0));
            send(exchange, 200, supplier.toString());
        } else if (path.endsWith("RequestMaintenance")) {
            JsonObject request = JsonParser.parseString(body).getAsJsonObject();
            if (request.getAsJsonArray("ScheduledDates").size() == 0 || request.get("SupplierId").getAsInt() == 0) {
                send(exchange, 400, "{\"Message\":\"Dates and a workshop are required.\"}");
                return;
            }
            send(exchange, 200, "{\"RequestNumber\":\"RM-" + pvu + "-" + received(method + " " + path).size() + "\"}");
        } else if (method.equals("GET")) {
            JsonArray statuses = new JsonArray();
            for (JsonElement status : seed.has("OrderStatuses") ? seed.getAsJsonArray("OrderStatuses") : new JsonArray()) {
                if (status.getAsJsonObject().get("PolicyVehicleUnitId").getAsInt() == pvu) {
                    statuses.add(status);
                }
            }
            send(exchange, 200, statuses.toString());
        } else {
            checklists.put(pvu, JsonParser.parseString(body).getAsJsonObject().getAsJsonArray("Items"));
            send(exchange, 200, "");
        }
    }

    // The closest of the seeded "LeasePlanWorkshops" of the asked SupplierType, not excluded, by the sent ZipCode, Address
    // (StateCode, City, District) or GeoLocation (distance in km); none found answers a workshop without an Address
    private void closestWorkshop(HttpExchange exchange, String by, JsonObject sent) throws IOException {
        JsonObject best = new JsonObject();
        best.addProperty("SupplierId", 0);
        double bestDistance = Double.MAX_VALUE;
        for (JsonElement element : seed.has("LeasePlanWorkshops") ? seed.getAsJsonArray("LeasePlanWorkshops") : new JsonArray()) {
            JsonObject workshop = element.getAsJsonObject();
            JsonObject address = workshop.getAsJsonObject("Address");
            boolean matches = workshop.get("SupplierType").getAsInt() == sent.get("SupplierType").getAsInt()
                    && !sent.getAsJsonArray("ExcludeSupplierIds").contains(workshop.get("SupplierId"));
            double distance = 0;
            if (by.equals("ZipCode")) {
                matches &= address.get("ZipCode").getAsString().equals(sent.get("ZipCode").getAsString());
            } else if (by.equals("Address")) {
                matches &= address.get("State").getAsString().equalsIgnoreCase(sent.get("StateCode").getAsString())
                        && address.get("City").getAsString().equalsIgnoreCase(sent.get("City").getAsString())
                        && address.get("District").getAsString().equalsIgnoreCase(sent.get("District").getAsString());
            } else {
                double dLat = Math.toRadians(workshop.get("Latitude").getAsDouble() - sent.get("Latitude").getAsDouble());
                double dLon = Math.toRadians(workshop.get("Longitude").getAsDouble() - sent.get("Longitude").getAsDouble());
                double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(sent.get("Latitude").getAsDouble()))
                        * Math.cos(Math.toRadians(workshop.get("Latitude").getAsDouble())) * Math.pow(Math.sin(dLon / 2), 2);
                distance = 12742 * Math.asin(Math.sqrt(a));
            }
            if (matches && distance < bestDistance) {
                bestDistance = distance;
                best = workshop.deepCopy();
                best.addProperty("Distance", distance);
            }
        }
        send(exchange, 200, best.toString());
    }

    // The seeded "ServiceJobs" (each with its PolicyVehicleUnitId and Status): the upcoming ones (New, Booked) of the
    // user's vehicle; dismissing cancels a job, finishing finishes it, cancelling a booking makes it New again
    private synchronized void serviceJobs(HttpExchange exchange, String action, Map<String, String> query, JsonObject person)
            throws IOException {
        JsonArray jobs = new JsonArray();
        for (JsonElement element : seed.has("ServiceJobs") ? seed.getAsJsonArray("ServiceJobs") : new JsonArray()) {
            JsonObject job = element.getAsJsonObject();
            String status = job.get("Status").getAsString();
            int pvu = job.get("PolicyVehicleUnitId").getAsInt();
            if (vehicle(person, pvu) == null || !(status.equals("New") || status.equals("Booked"))) {
                continue;
            }
            if (action.equals("UpcomingServicesForUserVehicle") && String.valueOf(pvu).equals(query.get("policyVehicleUnitId"))) {
                jobs.add(job);
            } else if (String.valueOf(job.get("Id").getAsInt()).equals(query.get("id"))) {
                String next = action.equals("CancelUpcomingService") ? "Canceled" : action.equals("FinishService") ? "Finished"
                        : action.equals("CancelBooking") && status.equals("Booked") ? "New" : null;
                if (next != null) {
                    job.addProperty("Status", next);
                    send(exchange, 200, "");
                    return;
                }
            }
        }
        if (action.equals("UpcomingServicesForUserVehicle")) {
            send(exchange, 200, jobs.toString());
        } else {
            send(exchange, 404, "{\"Message\":\"Service job not found.\"}");
        }
    }

    // The workshops' quotes for the user's service jobs (each seeded job's "Quotes": WorkshopId and Quote, of the seeded
    // "ServiceWorkshops"): all quotes for the sent latitude/longitude, nearest first, with their distance; one quote with
    // its workshop's available days (MinimumBookingDate and the days AvailableDatesSinceMinimum after it); a booking (or
    // a new date for one) at a quoting workshop on one of its available days books the job there (with its Vehicle)
    private synchronized void serviceJobQuotes(HttpExchange exchange, String path, Map<String, String> query, String body,
                                               JsonObject person) throws IOException {
        JsonObject booking = path.endsWith("/Book") ? JsonParser.parseString(body).getAsJsonObject() : null;
        String jobId = booking != null ? booking.get("Id").getAsString() : path.endsWith("/Quote") ? query.get("serviceJobId") : path.substring(24);
        JsonObject job = null;
        for (JsonElement element : seed.has("ServiceJobs") ? seed.getAsJsonArray("ServiceJobs") : new JsonArray()) {
            JsonObject candidate = element.getAsJsonObject();
            if (candidate.get("Id").getAsString().equals(jobId) && vehicle(person, candidate.get("PolicyVehicleUnitId").getAsInt()) != null) {
                job = candidate;
            }
        }
        if (job == null) {
            send(exchange, 404, "{\"Message\":\"Service job not found.\"}");
            return;
        }
        List<JsonObject> quotes = new ArrayList<>();
        for (JsonElement element : job.has("Quotes") ? job.getAsJsonArray("Quotes") : new JsonArray()) {
            for (JsonElement workshop : seed.getAsJsonArray("ServiceWorkshops")) {
                if (workshop.getAsJsonObject().get("Id").equals(element.getAsJsonObject().get("WorkshopId"))) {
                    JsonObject quote = workshop.getAsJsonObject().deepCopy();
                    quote.add("Quote", element.getAsJsonObject().get("Quote"));
                    quotes.add(quote);
                }
            }
        }
        if (path.startsWith("v1/api/ServiceJobQuotes/")) {
            if (query.get("latitude") == null || query.get("longitude") == null) {
                send(exchange, 400, "{\"Message\":\"A location is required.\"}");
                return;
            }
            double lat = Double.parseDouble(query.get("latitude")), lon = Double.parseDouble(query.get("longitude"));
            JsonArray answer = new JsonArray();
            for (JsonObject quote : quotes) {
                double dLat = Math.toRadians(quote.get("Latitude").getAsDouble() - lat);
                double dLon = Math.toRadians(quote.get("Longitude").getAsDouble() - lon);
                double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat))
                        * Math.cos(Math.toRadians(quote.get("Latitude").getAsDouble())) * Math.pow(Math.sin(dLon / 2), 2);
                quote.addProperty("DistanceMeters", 12742000 * Math.asin(Math.sqrt(a)));
            }
            quotes.sort(Comparator.comparingDouble(quote -> quote.get("DistanceMeters").getAsDouble()));
            quotes.forEach(answer::add);
            send(exchange, 200, answer.toString());
            return;
        }
        String workshopId = booking != null ? booking.get("WorkshopId").getAsString() : query.get("workshopId");
        JsonObject quote = quotes.stream().filter(q -> q.get("Id").getAsString().equals(workshopId)).findFirst().orElse(null);
        if (quote == null) {
            send(exchange, 404, "{\"Message\":\"The workshop has no quote for this service job.\"}");
            return;
        }
        JsonObject workshop = new JsonObject();
        workshop.add("Id", quote.get("Id"));
        workshop.add("Name", quote.get("Name"));
        if (booking == null) {
            JsonObject serviceJob = job.deepCopy();
            serviceJob.add("Workshop", workshop);
            serviceJob.add("Price", quote.get("Quote"));
            serviceJob.add("Currency", quote.get("Currency"));
            JsonObject rating = new JsonObject();
            rating.add("Rating", quote.get("Rating"));
            serviceJob.add("Rating", rating);
            JsonObject details = new JsonObject();
            details.add("ServiceJob", serviceJob);
            details.add("MinimumBookingDate", quote.get("MinimumBookingDate"));
            details.add("AvailableDatesSinceMinimum", quote.get("AvailableDatesSinceMinimum"));
            send(exchange, 200, details.toString());
            return;
        }
        java.time.LocalDate minimum = OffsetDateTime.parse(quote.get("MinimumBookingDate").getAsString()).toLocalDate();
        String day = booking.get("BookedDate").getAsString().substring(0, 10);
        boolean available = day.equals(minimum.toString());
        for (JsonElement offset : quote.getAsJsonArray("AvailableDatesSinceMinimum")) {
            available |= day.equals(minimum.plusDays(offset.getAsInt()).toString());
        }
        if (!available) {
            send(exchange, 400, "{\"Message\":\"The workshop is not available on that day.\"}");
            return;
        }
        job.addProperty("Status", "Booked");
        job.add("BookedDate", booking.get("BookedDate"));
        job.add("Workshop", workshop);
        JsonObject insured = vehicle(person, job.get("PolicyVehicleUnitId").getAsInt());
        JsonObject vehicle = insured.getAsJsonObject("Vehicle").deepCopy();
        vehicle.add("FriendlyName", insured.get("FriendlyName"));
        job.add("Vehicle", vehicle);
        send(exchange, 200, "");
    }

    private static JsonObject vehicle(JsonObject person, int pvu) {
        for (JsonElement element : person.getAsJsonArray("InsuredVehicles")) {
            if (element.getAsJsonObject().get("PolicyVehicleUnitId").getAsInt() == pvu) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static void removeVehicle(JsonObject person, int pvu) {
        JsonArray vehicles = person.getAsJsonArray("InsuredVehicles");
        for (int i = vehicles.size() - 1; i >= 0; i--) {
            if (vehicles.get(i).getAsJsonObject().get("PolicyVehicleUnitId").getAsInt() == pvu) {
                vehicles.remove(i);
            }
        }
    }

    // The user who holds the vehicle with all permissions
    private String owner(int pvu) {
        for (JsonElement element : seed.getAsJsonArray("Users")) {
            JsonObject vehicle = vehicle(element.getAsJsonObject().getAsJsonObject("Person"), pvu);
            if (vehicle != null && vehicle.get("Permissions").getAsInt() == 7) {
                return element.getAsJsonObject().get("UserName").getAsString();
            }
        }
        return null;
    }

    private static int odometerOf(JsonObject vehicle) {
        if (vehicle.has("Vehicle") && vehicle.get("Vehicle").isJsonObject()) {
            JsonElement odometer = vehicle.getAsJsonObject("Vehicle").get("Odometer");
            if (odometer != null && !odometer.isJsonNull() && !odometer.getAsString().isEmpty()) {
                return (int) Double.parseDouble(odometer.getAsString());
            }
        }
        return 0;
    }

    private static int intParameter(Map<String, String> query, String name) {
        try {
            return Integer.parseInt(query.get(name));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** The portal publishes the app's configuration for an app id, or for a config type ("Soft", "BLE", ...) ("config/"). */
    public void publishConfiguration(String idOrType, String json) {
        configurations.put(idOrType, JsonParser.parseString(json).getAsJsonObject());
    }

    /** The push token the app registered for the user's device ("device" as the app sent it), or null. */
    public String pushToken(String userName, String device) {
        return pushTokens.get(userName + "/" + device);
    }

    // A device's push token, registered for the signed-in user
    private void pushConfig(HttpExchange exchange, Map<String, String> query, String body, String userName) throws IOException {
        JsonObject config = JsonParser.parseString(body).getAsJsonObject();
        if (query.get("device") == null || !config.has("PushNotificationToken") || config.get("PushNotificationToken").isJsonNull()) {
            send(exchange, 400, "{\"Message\":\"The device and its push token are required.\"}");
            return;
        }
        pushTokens.put(userName + "/" + query.get("device"), config.get("PushNotificationToken").getAsString());
        send(exchange, 200, "");
    }

    /** The one-time code the portal texted to this phone number (null when none is pending). */
    public String sentOtpCode(String phone) {
        return otpCodes.values().stream().filter(sent -> sent[2].equals(phone)).map(sent -> sent[1]).findFirst().orElse(null);
    }

    /** The password-reset code the portal mailed to the user (null when none was asked for). */
    public String sentResetCode(String userName) {
        return resetCodes.entrySet().stream().filter(code -> code.getValue().equalsIgnoreCase(userName))
                .map(Map.Entry::getKey).findFirst().orElse(null);
    }

    // Registration (seed "Registration": "NewPerson", the Person a new account starts from; "Policies", policy number to
    // its vehicles; "ShareCodes", code to its donor), OTP registration (a code texted to the phone gives the password)
    // and the password reset with a mailed code; no token needed
    private synchronized boolean signUp(HttpExchange exchange, String endpoint, Map<String, String> query, String body) throws IOException {
        switch (endpoint) {
            case "POST v1/api/Account/RegisterWithPolicy":
            case "POST v1/api/Account/RegisterWithShare": {
                JsonObject form = JsonParser.parseString(body).getAsJsonObject();
                JsonObject registration = seed.getAsJsonObject("Registration");
                JsonArray vehicles = new JsonArray();
                if (form.has("SharedCode")) {
                    String donor = shareCodes.get(form.get("SharedCode").getAsString());
                    if (donor != null) {
                        for (JsonElement element : user(donor).getAsJsonObject("Person").getAsJsonArray("InsuredVehicles")) {
                            if (element.getAsJsonObject().get("Permissions").getAsInt() == 7) {
                                JsonObject shared = element.getAsJsonObject().deepCopy();
                                shared.addProperty("Permissions", 1);
                                vehicles.add(shared);
                            }
                        }
                    }
                } else if (registration.getAsJsonObject("Policies").has(form.get("PolicyOrCustomerNumber").getAsString())) {
                    vehicles = registration.getAsJsonObject("Policies").getAsJsonArray(form.get("PolicyOrCustomerNumber").getAsString()).deepCopy();
                }
                String userName = form.get("UserName").getAsString();
                if (vehicles.size() == 0 || user(userName) != null) {
                    send(exchange, 400, vehicles.size() == 0 ? "{\"Message\":\"The share code or policy number is not valid.\",\"status\":400143}"
                            : "{\"Message\":\"The user name is already taken.\",\"status\":400120}");
                    return true;
                }
                JsonObject person = registration.getAsJsonObject("NewPerson").deepCopy();
                person.addProperty("UserId", person.get("UserId").getAsInt() + seed.getAsJsonArray("Users").size());
                person.addProperty("UserName", userName);
                person.add("InsuredVehicles", vehicles);
                JsonObject user = new JsonObject();
                user.addProperty("UserName", userName);
                user.add("Password", form.get("Password"));
                user.add("Person", person);
                seed.getAsJsonArray("Users").add(user);
                JsonArray pvus = new JsonArray();
                vehicles.forEach(vehicle -> pvus.add(vehicle.getAsJsonObject().get("PolicyVehicleUnitId")));
                send(exchange, 200, form.has("SharedCode") ? pvus.toString() : pvus.get(0).toString());
                return true;
            }
            case "POST v1/api/Otp/Register": {
                JsonObject form = JsonParser.parseString(body).getAsJsonObject();
                String userName = form.get("Name").getAsString();
                if (user(userName) != null) {
                    send(exchange, 400, "{\"Message\":\"The user name is already taken.\",\"status\":400120}");
                    return true;
                }
                JsonObject person = seed.getAsJsonObject("Registration").getAsJsonObject("NewPerson").deepCopy();
                person.addProperty("UserId", person.get("UserId").getAsInt() + seed.getAsJsonArray("Users").size());
                person.addProperty("UserName", userName);
                person.add("Email", form.get("Email"));
                // the portal gives a new OTP account the seed's "OtpVehicles" (a phone-recorded unit)
                JsonObject registration = seed.getAsJsonObject("Registration");
                person.add("InsuredVehicles", registration.has("OtpVehicles") ? registration.getAsJsonArray("OtpVehicles").deepCopy() : new JsonArray());
                JsonObject user = new JsonObject();
                user.addProperty("UserName", userName);
                user.addProperty("Password", UUID.randomUUID().toString());
                user.add("Person", person);
                seed.getAsJsonArray("Users").add(user);
                String requestId = UUID.randomUUID().toString();
                otpCodes.put(requestId, new String[]{userName, String.format(Locale.ROOT, "%06d", 100000 + (int) (Math.random() * 800000)),
                        form.get("Phone").getAsString()});
                JsonObject reply = new JsonObject();
                reply.addProperty("RequestId", requestId);
                send(exchange, 200, reply.toString());
                return true;
            }
            case "POST v1/api/Otp/Auth": {
                JsonObject auth = JsonParser.parseString(body).getAsJsonObject();
                String[] sent = otpCodes.get(auth.get("RequestId").getAsString());
                if (sent == null || !sent[0].equalsIgnoreCase(auth.get("Username").getAsString()) || !sent[1].equals(auth.get("Code").getAsString())) {
                    send(exchange, 400, "{\"Message\":\"The code is not valid.\",\"status\":400143}");
                    return true;
                }
                otpCodes.remove(auth.get("RequestId").getAsString());
                JsonObject reply = new JsonObject();
                reply.add("Password", user(sent[0]).get("Password"));
                send(exchange, 200, reply.toString());
                return true;
            }
            case "GET v1/api/Password/SendReset": {
                JsonObject user = user(query.get("username"));
                if (user == null) {
                    send(exchange, 400, "{\"Message\":\"User not found!\"}");
                    return true;
                }
                resetCodes.put(String.format(Locale.ROOT, "%06d", 100000 + (int) (Math.random() * 800000)), user.get("UserName").getAsString());
                send(exchange, 200, "");
                return true;
            }
            case "POST v1/api/Password/ResetWithCode": {
                JsonObject reset = JsonParser.parseString(body).getAsJsonObject();
                String userName = resetCodes.remove(reset.get("ResetCode").getAsString());
                if (userName == null || !reset.get("NewPassword").equals(reset.get("ConfirmPassword"))) {
                    send(exchange, 400, "{\"Message\":\"The reset code is not valid.\"}");
                    return true;
                }
                setPassword(userName, reset.get("NewPassword").getAsString());
                send(exchange, 200, "");
                return true;
            }
            default:
                return false;
        }
    }

    // The names of the consents the user gave (the seed's "ConsentDefinitions" lists those the app offers)
    private JsonArray consents(String userName) {
        JsonObject user = user(userName);
        if (!user.has("Consents")) user.add("Consents", new JsonArray());
        return user.getAsJsonArray("Consents");
    }

    // GZone (trophy cabinet): the seeded "GZone" levels, each vehicle's player (by PolicyVehicleUnitId), its rounds
    // (each naming its game) and the games it has no round of yet
    private void gZone(HttpExchange exchange, String path, JsonObject person) throws IOException {
        JsonObject gZone = seed.getAsJsonObject("GZone");
        String[] parts = path.split("/");
        if (path.equals("Level")) {
            send(exchange, 200, gZone.get("Levels").toString());
            return;
        }
        if (parts.length < 2 || !parts[0].equals("Player") || !parts[1].matches("\\d+") || vehicle(person, Integer.parseInt(parts[1])) == null
                || !gZone.getAsJsonObject("Players").has(parts[1])) {
            send(exchange, 404, "{\"Message\":\"No player.\"}");
            return;
        }
        JsonArray rounds = new JsonArray();
        List<String> played = new ArrayList<>();
        for (JsonElement element : gZone.getAsJsonArray("Rounds")) {
            JsonObject round = element.getAsJsonObject().deepCopy();
            if (!round.remove("PolicyVehicleUnitId").getAsString().equals(parts[1])) continue;
            String name = round.remove("GameName").getAsString();
            played.add(name);
            for (JsonElement game : gZone.getAsJsonArray("Games")) {
                if (game.getAsJsonObject().get("Name").getAsString().equals(name)) round.add("Game", game);
            }
            rounds.add(round);
        }
        JsonArray games = new JsonArray();
        for (JsonElement game : gZone.getAsJsonArray("Games")) {
            if (!played.contains(game.getAsJsonObject().get("Name").getAsString())) games.add(game);
        }
        String what = parts.length > 2 ? parts[2] : "";
        send(exchange, 200, what.equals("Round") ? rounds.toString() : what.equals("Game") ? games.toString()
                : gZone.getAsJsonObject("Players").get(parts[1]).toString());
    }

    // Leaderboards (gZone): the seeded GZone "Leaderboards" (each with its players' "Scores", ranked highest first) and
    // "PublicGroups" (each with the "Members" the app's players join and leave); a player's leaderboard rounds are those
    // of the leaderboards he has a score in
    private void leaderboards(HttpExchange exchange, String method, String[] parts, Map<String, String> query) throws IOException {
        JsonObject gZone = seed.getAsJsonObject("GZone");
        JsonArray groups = gZone.getAsJsonArray("PublicGroups");
        if (parts.length == 1 && parts[0].equals("Groups")) {
            JsonArray names = new JsonArray();
            for (JsonElement group : groups) {
                JsonObject named = new JsonObject();
                named.add("Name", group.getAsJsonObject().get("Name"));
                names.add(named);
            }
            send(exchange, 200, names.toString());
            return;
        }
        if (parts.length == 4 && parts[0].equals("Groups") && parts[2].equals("Players") && named(groups, parts[1]) != null
                && (method.equals("PUT") || method.equals("DELETE"))) {
            JsonArray members = named(groups, parts[1]).getAsJsonArray("Members");
            members.remove(new JsonPrimitive(parts[3]));
            if (method.equals("PUT")) members.add(parts[3]);
            send(exchange, 200, "");
            return;
        }
        if (parts.length == 4 && parts[0].equals("Players") && parts[3].equals("Rounds")) {
            JsonArray rounds = new JsonArray();
            for (JsonElement element : gZone.getAsJsonArray("Leaderboards")) {
                JsonObject leaderboard = element.getAsJsonObject().deepCopy();
                if (!leaderboard.remove("Scores").getAsJsonObject().has(parts[1])) continue;
                JsonObject round = new JsonObject();
                round.add("StartOn", leaderboard.remove("StartOn"));
                round.add("CompletedOn", leaderboard.remove("CompletedOn"));
                round.add("Leaderboard", leaderboard);
                rounds.add(round);
            }
            send(exchange, 200, rounds.toString());
            return;
        }
        // Players/{player}/Leaderboards/{leaderboard}/Rank or Leaderboards/{leaderboard}/Groups/{group}/Rank
        boolean ofPlayer = parts[0].equals("Players");
        JsonObject leaderboard = parts.length == 5 ? named(gZone.getAsJsonArray("Leaderboards"), parts[ofPlayer ? 3 : 1]) : null;
        JsonObject group = ofPlayer || parts.length != 5 ? null : named(groups, parts[3]);
        if (leaderboard == null || !parts[4].equals("Rank") || (!ofPlayer && group == null)) {
            send(exchange, 404, "{\"Message\":\"No leaderboard.\"}");
            return;
        }
        JsonObject scores = leaderboard.getAsJsonObject("Scores");
        List<String> players = new ArrayList<>(scores.keySet());
        if (!ofPlayer) {
            players.clear();
            group.getAsJsonArray("Members").forEach(member -> players.add(member.getAsString()));
        }
        players.sort(Comparator.comparingDouble((String name) -> scores.has(name) ? scores.get(name).getAsDouble() : 0).reversed());
        JsonArray ranks = new JsonArray();
        for (String name : players) {
            JsonObject rank = new JsonObject();
            JsonObject player = new JsonObject();
            player.addProperty("Name", name);
            rank.addProperty("Rank", ranks.size() + 1);
            rank.addProperty("Value", scores.has(name) ? scores.get(name).getAsDouble() : 0);
            rank.add("Player", player);
            ranks.add(rank);
        }
        if (!ofPlayer) {
            send(exchange, 200, ranks.toString());
            return;
        }
        if (!players.contains(parts[1])) {
            send(exchange, 404, "{\"Message\":\"No rank.\"}");
            return;
        }
        JsonObject own = ranks.get(players.indexOf(parts[1])).getAsJsonObject().deepCopy();
        JsonArray rivals = new JsonArray();
        int from = Math.max(1, intParameter(query, "rankFrom"));
        int to = intParameter(query, "rankTo") < 0 ? ranks.size() : Math.min(ranks.size(), intParameter(query, "rankTo"));
        for (int rank = from; rank <= to; rank++) rivals.add(ranks.get(rank - 1));
        own.add("Rivals", rivals);
        send(exchange, 200, own.toString());
    }

    private static JsonObject named(JsonArray items, String name) {
        for (JsonElement item : items) {
            if (item.getAsJsonObject().get("Name").getAsString().equals(name)) return item.getAsJsonObject();
        }
        return null;
    }

    // QuantiGo (coupons), served under "quantigo/", where the tenant setting QuantigoMobileApiUrl points; the other
    // settings are the seed's "QuantiGo" "TenantSettings". A QuantiGo token is given for a portal token with the tenant's
    // client id and secret; "Marketplaces" and their "Publications" as seeded; each user's points ("Balances") and the
    // vouchers he bought are kept: buying takes the publication's next code ("VoucherCodes") and its price in points
    private final Map<String, String> quantiGoTokens = new ConcurrentHashMap<>();
    private final Map<String, Integer> quantiGoBalances = new ConcurrentHashMap<>();
    private final Map<String, JsonArray> quantiGoVouchers = new ConcurrentHashMap<>();

    private void quantiGoSettings(HttpExchange exchange, String rawQuery) throws IOException {
        JsonObject settings = seed.getAsJsonObject("QuantiGo").getAsJsonObject("TenantSettings").deepCopy();
        settings.addProperty("QuantigoMobileApiUrl", url() + "quantigo/");
        JsonObject values = new JsonObject();
        for (String pair : String.valueOf(rawQuery).split("&")) {
            String name = URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), StandardCharsets.UTF_8);
            if (pair.startsWith("settingNames=") && settings.has(name)) values.add(name, settings.get(name));
        }
        send(exchange, 200, values.toString());
    }

    private void quantiGo(HttpExchange exchange, String endpoint, String body) throws IOException {
        JsonObject quantiGo = seed.getAsJsonObject("QuantiGo");
        JsonObject settings = quantiGo.getAsJsonObject("TenantSettings");
        if (endpoint.equals("POST mobile/connect/portal/token")) {
            Map<String, String> form = parameters(body);
            String portalUser = tokens.get(String.valueOf(form.get("external_token")));
            if (portalUser == null || !settings.get("QuantigoMobileClientId").getAsString().equals(form.get("client_id"))
                    || !settings.get("QuantigoMobileClientSecret").getAsString().equals(form.get("client_secret"))) {
                send(exchange, 400, "{\"error\":\"invalid_client\"}");
                return;
            }
            String token = UUID.randomUUID().toString();
            quantiGoTokens.put(token, portalUser);
            // As with portal tokens, expires_in is only announced; the token stays valid while the
            // server runs, and revokeTokens does not clear it.
            send(exchange, 200, "{\"access_token\":\"" + token + "\",\"expires_in\":3600,\"token_type\":\"Bearer\"}");
            return;
        }
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        String userName = authorization == null ? null : quantiGoTokens.get(authorization.replace("Bearer ", ""));
        if (userName == null) {
            send(exchange, 401, "{\"Message\":\"Unauthorized.\"}");
            return;
        }
        String[] parts = endpoint.split(" ")[1].split("/");
        JsonObject balances = quantiGo.getAsJsonObject("Balances");
        int balance = quantiGoBalances.computeIfAbsent(userName, name -> balances.has(name) ? balances.get(name).getAsInt() : 0);
        JsonArray vouchers = quantiGoVouchers.computeIfAbsent(userName, name -> new JsonArray());
        JsonObject publication = null;
        JsonArray publications = new JsonArray();
        for (JsonElement element : quantiGo.getAsJsonArray("Publications")) {
            if (parts.length > 3 && element.getAsJsonObject().get("marketplaceId").getAsString().equals(parts[3])) publications.add(element);
            if (parts.length > 2 && element.getAsJsonObject().get("id").getAsString().equals(parts[2])) publication = element.getAsJsonObject();
        }
        JsonObject owned = new JsonObject();
        owned.addProperty("symbol", "pts");
        owned.addProperty("balance", balance);
        if (endpoint.equals("GET mobile/marketplaces")) {
            send(exchange, 200, quantiGo.get("Marketplaces").toString());
        } else if (endpoint.matches("GET mobile/currency-owner/[^/]+/customer-balance")) {
            owned.addProperty("ownerTenantId", parts[2]);
            send(exchange, 200, owned.toString());
        } else if (endpoint.matches("GET mobile/V2/marketplace/[^/]+/publications")) {
            send(exchange, 200, publications.toString());
        } else if (endpoint.equals("GET mobile/voucher/my")) {
            send(exchange, 200, vouchers.toString());
        } else if (endpoint.matches("POST mobile/publication/[^/]+/buy") && publication != null) {
            int price = publication.get("virtualCurrencyPrice").getAsInt();
            JsonArray codes = quantiGo.getAsJsonObject("VoucherCodes").getAsJsonArray(parts[2]);
            if (price > balance) {
                exchange.getResponseHeaders().set("x-reason-phrase", "Not enough points to buy this coupon.");
                send(exchange, 400, "{\"Message\":\"Not enough points to buy this coupon.\"}");
                return;
            }
            if (codes == null || codes.size() == 0) {
                send(exchange, 400, "There are no vouchers available.");
                return;
            }
            quantiGoBalances.put(userName, balance - price);
            owned.addProperty("balance", balance - price);
            JsonObject bought = new JsonObject();
            bought.addProperty("externalId", parts[2]);
            bought.add("name", publication.get("name"));
            bought.add("offeringId", publication.get("offeringId"));
            bought.add("virtualCurrencyPrice", publication.get("virtualCurrencyPrice"));
            bought.add("startOn", publication.get("voucherStartDate"));
            bought.add("endOn", publication.get("voucherEndDate"));
            bought.add("redeemExpiryOn", publication.get("voucherRedeemExpirationDate"));
            JsonObject voucher = new JsonObject();
            voucher.addProperty("id", UUID.randomUUID().toString());
            voucher.addProperty("code", codes.remove(0).getAsString());
            voucher.addProperty("purchasedOn", java.time.Instant.now().truncatedTo(java.time.temporal.ChronoUnit.SECONDS).toString());
            JsonObject purchase = new JsonObject();
            purchase.addProperty("status", "Completed");
            purchase.addProperty("price", 0);
            purchase.addProperty("virtualCurrencyPrice", price);
            JsonObject answer = new JsonObject();
            answer.add("purchase", purchase);
            answer.add("virtualCurrencyBalance", owned);
            answer.add("voucher", voucher.deepCopy());
            voucher.add("voucherPublication", bought);
            vouchers.add(voucher);
            send(exchange, 200, answer.toString());
        } else {
            send(exchange, 404, "{\"Message\":\"Not found.\"}");
        }
    }

    // Fuel: the seeded "FuelEntries" (each with the SubscriptionId, a PolicyVehicleUnitId, it belongs to) and those the
    // app adds, changes and deletes, of the user's vehicles; a vehicle's entries (SummaryDetails) and their monthly totals
    // (Summary: cost, quantity, average price and the distance driven since the refuelling before the month) within
    // [startDate, endDate]; its initial fuel values (Configuration) as the app last sent them
    private JsonArray fuelEntries;
    private final AtomicLong nextFuelEntryId = new AtomicLong(9000);
    private final Map<String, JsonObject> fuelConfigurations = new ConcurrentHashMap<>();

    private synchronized void fuel(HttpExchange exchange, String method, String[] parts, Map<String, String> query,
                                   String body, JsonObject person) throws IOException {
        if (fuelEntries == null) {
            fuelEntries = seed.has("FuelEntries") ? seed.getAsJsonArray("FuelEntries").deepCopy() : new JsonArray();
            fuelEntries.forEach(entry -> priced(entry.getAsJsonObject()));
        }
        String name = parts.length > 3 ? parts[3] : "";
        JsonObject sent = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        boolean byEntry = parts.length == 4 && name.matches("\\d+");
        JsonObject entry = byEntry ? byId(fuelEntries, name) : null;
        if (byEntry && entry == null) {
            send(exchange, 404, "{\"Message\":\"No such fuel entry.\"}");
            return;
        }
        String pvu = entry != null ? entry.get("SubscriptionId").getAsString() : parts.length == 5 ? name
                : query.containsKey("subscriptionId") ? query.get("subscriptionId")
                : sent.has("SubscriptionId") ? sent.get("SubscriptionId").getAsString() : "";
        if (!pvu.matches("\\d+") || vehicle(person, Integer.parseInt(pvu)) == null) {
            send(exchange, 403, "{\"Message\":\"No access to this vehicle.\"}");
            return;
        }
        if (parts.length == 5 || name.equals("Configuration")) {
            if (method.equals("POST")) fuelConfigurations.put(pvu, sent);
            JsonObject configuration = fuelConfigurations.get(pvu);
            send(exchange, configuration == null ? 404 : 200, configuration == null ? "{\"Message\":\"No fuel configuration.\"}" : configuration.toString());
            return;
        }
        if (entry != null) {
            if (method.equals("DELETE")) {
                fuelEntries.remove(entry);
                send(exchange, 200, "");
                return;
            }
            sent.entrySet().forEach(field -> { if (!field.getKey().equals("Id")) entry.add(field.getKey(), field.getValue()); });
            send(exchange, 200, priced(entry).toString());
            return;
        }
        if (method.equals("POST")) {
            sent.addProperty("Id", nextFuelEntryId.getAndIncrement());
            sent.addProperty("CreatedOn", OffsetDateTime.now().toString());
            fuelEntries.add(priced(sent));
            send(exchange, 200, sent.toString());
            return;
        }
        if (!method.equals("GET") || !(name.equals("Summary") || name.equals("SummaryDetails"))) {
            send(exchange, 405, "{\"Message\":\"Method not allowed.\"}");
            return;
        }
        LocalDateTime from = fuelTime(query.get("startDate"));
        LocalDateTime to = fuelTime(query.get("endDate"));
        JsonArray entries = new JsonArray();
        Map<java.time.YearMonth, List<JsonObject>> months = new java.util.TreeMap<>();
        for (JsonElement element : fuelEntries) {
            JsonObject own = element.getAsJsonObject();
            LocalDateTime time = fuelTime(own.get("RefueledOn").getAsString());
            if (own.get("SubscriptionId").getAsString().equals(pvu) && !time.isBefore(from) && !time.isAfter(to)) {
                entries.add(own);
                months.computeIfAbsent(java.time.YearMonth.from(time), key -> new ArrayList<>()).add(own);
            }
        }
        JsonArray summaries = new JsonArray();
        for (Map.Entry<java.time.YearMonth, List<JsonObject>> month : months.entrySet()) {
            double cost = 0;
            int quantity = 0;
            int first = Integer.MAX_VALUE;
            int last = 0;
            for (JsonObject own : month.getValue()) {
                cost += own.get("Cost").getAsDouble();
                quantity += own.get("Quantity").getAsInt();
                first = Math.min(first, own.get("Odometer").getAsInt());
                last = Math.max(last, own.get("Odometer").getAsInt());
            }
            int before = -1;
            for (JsonElement element : fuelEntries) {
                JsonObject own = element.getAsJsonObject();
                if (own.get("SubscriptionId").getAsString().equals(pvu)
                        && fuelTime(own.get("RefueledOn").getAsString()).isBefore(month.getKey().atDay(1).atStartOfDay())) {
                    before = Math.max(before, own.get("Odometer").getAsInt());
                }
            }
            JsonObject costs = new JsonObject();
            JsonElement currency = month.getValue().get(0).get("CurrencyCode");
            if (currency != null && !currency.isJsonNull()) costs.add("CurrencyCode", currency);
            costs.addProperty("TotalCost", Math.round(cost * 100) / 100.0);
            costs.addProperty("TotalQuantity", quantity);
            costs.addProperty("AveragePrice", quantity == 0 ? 0 : Math.round(cost / quantity * 1000) / 1000.0);
            JsonObject summary = new JsonObject();
            summary.add("Costs", new JsonArray());
            summary.getAsJsonArray("Costs").add(costs);
            summary.addProperty("Month", month.getKey().getMonthValue());
            summary.addProperty("Year", month.getKey().getYear());
            summary.addProperty("DrivingDistance", last - (before >= 0 ? before : first));
            summaries.add(summary);
        }
        send(exchange, 200, name.equals("Summary") ? summaries.toString() : entries.toString());
    }

    // An entry with its price per unit (cost / quantity)
    private static JsonObject priced(JsonObject entry) {
        int quantity = entry.get("Quantity").getAsInt();
        if (quantity > 0) entry.addProperty("PricePerUnit", Math.round(entry.get("Cost").getAsDouble() / quantity * 1000) / 1000.0);
        return entry;
    }

    // A time the app sent (with its offset, a '+' decoded as ' ') or seeded (local), as local time
    private static LocalDateTime fuelTime(String text) {
        try {
            return OffsetDateTime.parse(text.replace(' ', '+')).toLocalDateTime();
        } catch (java.time.format.DateTimeParseException e) {
            return LocalDateTime.parse(text);
        }
    }

    private JsonObject user(String userName) {
        for (JsonElement user : seed.getAsJsonArray("Users")) {
            if (user.getAsJsonObject().get("UserName").getAsString().equalsIgnoreCase(String.valueOf(userName))) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    private static Map<String, String> parameters(String encoded) {
        Map<String, String> parameters = new LinkedHashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                int equals = pair.indexOf('=');
                String name = equals < 0 ? pair : pair.substring(0, equals);
                String value = equals < 0 ? "" : pair.substring(equals + 1);
                parameters.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return parameters;
    }

    private static void send(HttpExchange exchange, int code, String json) throws IOException {
        send(exchange, code, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    // sessions: image recognition. The account's access groups (the user's seeded "AccessGroups"); a session created in
    // one of them, the images the app uploads to it (their bytes kept), its start of processing (only with images); the
    // user's sessions (OData) and a session's images as the portal lists them
    private final Map<String, JsonObject> imsSessions = new ConcurrentHashMap<>();
    private final Map<String, byte[]> imsImageContents = new ConcurrentHashMap<>();

    /** The image recognition sessions the app created, each with its "UserName", "Status" and "Images". */
    public List<JsonObject> imsSessions() {
        return new ArrayList<>(imsSessions.values());
    }

    /** The bytes of an image the app uploaded, by the image's PublicId. */
    public byte[] imsImage(String publicId) {
        return imsImageContents.get(publicId);
    }

    private boolean imageRecognition(HttpExchange exchange, String endpoint, String path, byte[] raw, String userName) throws IOException {
        JsonObject user = user(userName);
        JsonArray groups = user.has("AccessGroups") ? user.getAsJsonArray("AccessGroups") : new JsonArray();
        String[] parts = path.split("/");
        JsonObject session = path.startsWith("v1/api/Ims/Sessions/") ? imsSessions.get(parts[4]) : null;
        if (session != null && !session.get("UserName").getAsString().equals(userName)) session = null;
        if (endpoint.equals("GET v1/api/account/me")) {
            JsonObject account = new JsonObject();
            account.add("AccessGroups", groups);
            send(exchange, 200, account.toString());
        } else if (endpoint.equals("POST v1/api/Ims/Sessions")) {
            JsonElement group = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8)).getAsJsonObject().get("AccessGroupId");
            boolean member = false;
            for (JsonElement each : groups) member |= each.getAsJsonObject().get("Id").equals(group);
            if (!member) {
                send(exchange, 403, "{\"Message\":\"Not a member of the access group.\"}");
                return true;
            }
            JsonObject created = new JsonObject();
            created.addProperty("PublicId", UUID.randomUUID().toString());
            created.add("AccessGroupId", group);
            created.addProperty("Status", "Created");
            created.addProperty("UserName", userName);
            created.add("Images", new JsonArray());
            imsSessions.put(created.get("PublicId").getAsString(), created);
            send(exchange, 200, imsSession(created).toString());
        } else if (endpoint.equals("GET v1/odata/Sessions")) {
            JsonArray value = new JsonArray();
            // OData options such as $filter, $top and $orderby are not applied: every session of
            // the user comes back.
            imsSessions.values().stream().filter(each -> each.get("UserName").getAsString().equals(userName)).forEach(each -> value.add(imsSession(each)));
            JsonObject result = new JsonObject();
            result.add("value", value);
            send(exchange, 200, result.toString());
        } else if (path.matches("v1/api/Ims/Sessions/[^/]+/(Images|start)")) {
            if (session == null) {
                send(exchange, 404, "{\"Message\":\"No such session.\"}");
            } else if (endpoint.endsWith("/Images") && endpoint.startsWith("GET")) {
                send(exchange, 200, session.get("Images").toString());
            } else if (endpoint.endsWith("/Images")) {
                // the multipart part with a file name: its bytes between the part's headers and the next boundary
                String content = new String(raw, StandardCharsets.ISO_8859_1);
                String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
                java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(content);
                if (!type.contains("boundary=") || !file.find()) {
                    send(exchange, 400, "{\"Message\":\"No image file.\"}");
                    return true;
                }
                int start = content.indexOf("\r\n\r\n", file.end()) + 4;
                // The boundary is taken as the rest of Content-Type. A quoted boundary, or a
                // parameter after it, both allowed in multipart, is not found: end is -1,
                // copyOfRange throws, and the upload answers 500.
                int end = content.indexOf("\r\n--" + type.substring(type.indexOf("boundary=") + 9), start);
                JsonObject image = new JsonObject();
                image.addProperty("PublicId", UUID.randomUUID().toString());
                image.add("SessionPublicId", session.get("PublicId"));
                image.addProperty("OriginalFileName", file.group(1));
                image.addProperty("CreatedUtcTimestamp", LocalDateTime.now(java.time.ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'")));
                imsImageContents.put(image.get("PublicId").getAsString(), Arrays.copyOfRange(raw, start, end));
                session.getAsJsonArray("Images").add(image);
                send(exchange, 200, imsSession(session).toString());
            } else if (session.getAsJsonArray("Images").size() == 0) {
                send(exchange, 400, "{\"Message\":\"The session has no images.\"}");
            } else {
                session.addProperty("Status", "Processing");
                send(exchange, 200, "");
            }
        } else {
            return false;
        }
        return true;
    }

    // A session as the portal sends it
    private static JsonObject imsSession(JsonObject session) {
        JsonObject sent = session.deepCopy();
        sent.remove("UserName");
        sent.remove("Images");
        return sent;
    }

    // mhub: mProfiler's messages endpoint (real-time trip upload), Basic auth with the seed's "MProfiler" provider and
    // key; each message of the batch is answered by its id
    private void mProfilerMessages(HttpExchange exchange, String body) throws IOException {
        JsonObject account = seed.getAsJsonObject("MProfiler");
        String credentials = account.get("ServiceProvider").getAsString() + ":" + account.get("ApiKey").getAsString();
        if (!("Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8)))
                .equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
            send(exchange, 401, "{\"Code\":\"Unauthorized\",\"Message\":\"Wrong service provider or API key.\"}");
            return;
        }
        JsonObject batch = JsonParser.parseString(body).getAsJsonObject();
        JsonArray results = new JsonArray();
        for (JsonElement message : batch.getAsJsonArray("messages")) {
            JsonObject result = new JsonObject();
            result.add("id", message.getAsJsonObject().get("id"));
            result.addProperty("result", "Accepted");
            results.add(result);
        }
        JsonObject response = new JsonObject();
        response.add("batch_id", batch.get("batch_id"));
        response.add("results", results);
        send(exchange, 201, response.toString());
    }
}
