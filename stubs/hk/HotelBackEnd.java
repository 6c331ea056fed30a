/*
 * Stand-in for the hotel's back end (its /hk/ PHP pages and database), which can't be had here.
 * It holds one hotel's rooms in memory, read from stubs/hk/rooms.csv (dates there are days from
 * today), and answers floor.php, type.php, showroom.php and update_room.php as
 * MainActivity.getData posts to them. db_name, db_ip and password are not used.
 * Start it from the project's root: java stubs/hk/HotelBackEnd.java PORT
 */
package hk;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public class HotelBackEnd {

    static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    static class Room {
        String no, floor, type, guest, guestInOu, resv, resvInOu, oo, reason, blockTo;
        LocalDate guestOut;
        boolean dirty;

        String hkStatus() {
            if (!oo.isEmpty()) return "RB";
            if (guest.isEmpty()) return dirty ? "VD" : "VC";
            if (!dirty) return "OC";
            return LocalDate.now().equals(guestOut) ? "QD" : "OD";
        }

        String json() {
            String shownReason = oo.isEmpty() ? "" : reason + " (" + (oo.equals("S") ? "OOS" : "OOO") + " to " + blockTo + ")";
            return "{\"room_no\":" + quote(no) + ",\"hk_status\":" + quote(hkStatus()) + ",\"room_type\":" + quote(type)
                    + ",\"guest_name\":" + quote(guest) + ",\"resv_name\":" + quote(resv) + ",\"guest_inou\":" + quote(guestInOu)
                    + ",\"resv_inou\":" + quote(resvInOu) + ",\"reason\":" + quote(shownReason) + "}";
        }
    }

    private final List<Room> rooms = new ArrayList<>();

    HotelBackEnd() throws IOException {
        List<String> lines = Files.readAllLines(Paths.get("stubs/hk/rooms.csv"));
        for (String line : lines.subList(1, lines.size())) {
            String[] f = line.split(",", -1);
            Room r = new Room();
            r.no = f[0];
            r.floor = f[1];
            r.type = f[2];
            r.dirty = f[3].equals("Y");
            r.guest = f[4];
            r.guestOut = day(f[6]);
            r.guestInOu = stay(f[5], f[6]);
            r.resv = f[7];
            r.resvInOu = stay(f[8], f[9]);
            r.oo = f[10];
            r.reason = f[11];
            r.blockTo = f[12].isEmpty() ? "" : day(f[12]).toString();
            rooms.add(r);
        }
    }

    static LocalDate day(String fromToday) {
        return fromToday.isEmpty() ? null : LocalDate.now().plusDays(Integer.parseInt(fromToday));
    }

    static String stay(String in, String out) {
        return in.isEmpty() ? "" : day(in).format(SHOWN) + " - " + day(out).format(SHOWN);
    }

    static String quote(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') b.append('\\').append(c);
            else if (c < ' ') b.append(String.format("\\u%04x", (int) c));
            else b.append(c);
        }
        return b.append('"').toString();
    }

    /** Starts the stand-in on the loopback address; port 0 takes a free one. */
    public static HttpServer start(int port) throws IOException {
        HotelBackEnd hotel = new HotelBackEnd();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/hk/", hotel::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]));
        System.out.println("Hotel back end stand-in at http://127.0.0.1:" + server.getAddress().getPort() + "/hk/");
    }

    synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) form.put(kv[0], URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
        }
        List<String> result = new ArrayList<>();
        switch (exchange.getRequestURI().getPath()) {
            case "/hk/floor.php":
            case "/hk/type.php":
                boolean floors = exchange.getRequestURI().getPath().equals("/hk/floor.php");
                TreeSet<String> codes = new TreeSet<>();
                for (Room r : rooms) codes.add(floors ? r.floor : r.type);
                for (String code : codes) result.add("{\"code\":" + quote(code) + "}");
                break;
            case "/hk/update_room.php":
                for (Room r : rooms) {
                    if (r.no.equals(form.get("room_no"))) {
                        update(r, form);
                        result.add(r.json());
                    }
                }
                break;
            case "/hk/showroom.php":
                for (Room r : rooms) {
                    if (matches(form, "floor", r.floor) && matches(form, "room_type", r.type)
                            && matches(form, "hk_status", r.hkStatus())) {
                        result.add(r.json());
                    }
                }
                break;
            default:
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
        }
        byte[] body = ("{\"result\":[" + String.join(",", result) + "]}").getBytes(StandardCharsets.ISO_8859_1);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=iso-8859-1");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static boolean matches(Map<String, String> form, String field, String value) {
        String wanted = form.getOrDefault(field, "");
        return wanted.isEmpty() || wanted.equals(value);
    }

    static void update(Room r, Map<String, String> form) {
        switch (form.getOrDefault("room_status", "")) {
            case "D":
                r.dirty = true;
                break;
            case "C":
                r.dirty = false;
                break;
            case "RB":
                if (r.oo.isEmpty()) {
                    r.oo = form.getOrDefault("oo", "");
                    r.reason = form.getOrDefault("reason", "");
                    r.blockTo = form.getOrDefault("dt_to", "");
                } else {
                    r.oo = "";
                    r.reason = "";
                    r.blockTo = "";
                }
                break;
        }
    }
}
