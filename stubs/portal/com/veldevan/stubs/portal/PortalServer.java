package com.veldevan.stubs.portal;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the portal server (stubs/): the JDK's HttpServer on 127.0.0.1 and a free port. It serves only the
 * endpoints that the app's jobs call, keeps what the app sends in memory and answers from that state and the request.
 * Its caller seeds it from a JSON file: "Users" (UserName, Password, Person: the InsuredPersons/self object with its
 * InsuredVehicles), "Trips" (each with the PolicyVehicleUnitId it belongs to), "Firmware" (with the file's "Content")
 * and, for the remote-diagnostics API on the same host, "RRDevices" and "RDUser" (UserName, Password for basic auth).
 */
public class PortalServer {

    private static final DateTimeFormatter QUERY_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ");
    private static final DateTimeFormatter FIRMWARE_DATE = DateTimeFormatter.ofPattern("MMM d yyyy HH:mm:ss", Locale.US);

    private final JsonObject seed;
    private final HttpServer server;
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, List<String>> received = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> rdRequests = new ConcurrentHashMap<>();

    public PortalServer(Reader seedJson) throws IOException {
        seed = JsonParser.parseReader(seedJson).getAsJsonObject();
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
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String endpoint = method + " " + path;
        received.computeIfAbsent(endpoint, key -> new CopyOnWriteArrayList<>()).add(body);

        if (path.startsWith("api/RRDevices/")) {
            remoteDiagnostics(exchange, endpoint, query, body);
            return;
        }
        if (endpoint.equals("POST v1/token")) {
            token(exchange, parameters(body));
            return;
        }
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        String userName = authorization == null ? null : tokens.get(authorization.replace("Bearer ", ""));
        if (userName == null) {
            send(exchange, 401, "{\"Message\":\"Authorization has been denied for this request.\"}");
            return;
        }
        JsonObject person = user(userName).getAsJsonObject("Person");
        switch (endpoint) {
            case "GET v1/api/InsuredPersons/self":
                send(exchange, 200, person.toString());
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
            case "POST v1/api/BeaconBatteryStates":
                JsonParser.parseString(body).getAsJsonObject();
                send(exchange, 200, "");
                break;
            default:
                send(exchange, 404, "{\"Message\":\"No HTTP resource was found that matches the request URI.\"}");
        }
    }

    private void token(HttpExchange exchange, Map<String, String> form) throws IOException {
        JsonObject user = user(form.get("username"));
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
                data.add(trip);
            }
        }
        JsonObject list = new JsonObject();
        list.add("Data", data);
        list.addProperty("Count", data.size());
        list.addProperty("HasMoreResults", false);
        send(exchange, 200, list.toString());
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
}
