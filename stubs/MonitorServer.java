/*
 * Stand-in for the solar plant's monitoring server (not the real one): a small working replacement
 * that answers every request the app makes, computing each answer from its data file,
 * stubs/monitor-data.txt (users, devices with their status and values, readings).
 * Alone: java stubs/MonitorServer.java [port] [data file]   (listens on 127.0.0.1, default port 8080)
 * The tests and the start command run it in-process.
 */
package com.tortelix.dataeye.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads tab-separated "user", "device" and "reading" lines into memory and rejects any other kind,
 * then answers HTTP on the loopback address by merging query and form parameters (query values
 * win). A password login stores a fresh random 16-hex-digit code for that user, replacing any
 * earlier one, and every other page needs LOGIN_QUICK_CODE to equal the code stored under
 * LOGIN_USER_ID, else it gets 403. Pages then report device status counts and BigDecimal totals,
 * one line per device (SN plus status or group), one device's eight detail values, or one channel
 * of readings whose time lies in the inclusive range, per requested SN. A RuntimeException becomes
 * a 400 carrying its text.
 */
public class MonitorServer {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final String[] DETAIL_TITLES = {"逆变器错误码", "直流电压", "直流电流", "交流电压", "交流电流", "输出功率", "日发电量", "总发电量"};
    private static final String[] DETAIL_UNITS = {"", " V", " A", " V", " A", " kW", " kWh", " kWh"};

    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, String> codes = Collections.synchronizedMap(new HashMap<>());
    /** device: SN, status, group ("" for none), then the eight detail values */
    private final List<String[]> devices = new ArrayList<>();
    /** reading: SN, time, channel 0, channel 1, ... */
    private final List<String[]> readings = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();

    public MonitorServer(InputStream data) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(data, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] f = line.split("\t", -1);
            String[] rest = Arrays.copyOfRange(f, 1, f.length);
            switch (f[0]) {
                case "user": passwords.put(f[1], f[2]); break;
                case "device": devices.add(rest); break;
                case "reading": readings.add(rest); break;
                default: throw new IOException("unknown line: " + line);
            }
        }
    }

    /** Listens on 127.0.0.1:port (0 picks a free port) until stopped. */
    public HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return server;
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String body;
        try {
            // "//system/..." would parse as a URI with the authority "system": split the raw text
            String[] target = ex.getRequestURI().toString().split("\\?", 2);
            String path = target[0].replaceFirst("^/+", "");
            Map<String, String> p = parse(target.length > 1 ? target[1] : null);
            byte[] form = ex.getRequestBody().readAllBytes();
            parse(new String(form, StandardCharsets.UTF_8)).forEach(p::putIfAbsent);
            if (path.equals("system/ClientLogin.aspx")) {
                body = login(p.get("txtLoginName"), p.get("txtLoginPwd"));
            } else if (!p.containsKey("LOGIN_QUICK_CODE") || !p.get("LOGIN_QUICK_CODE").equals(codes.get(p.get("LOGIN_USER_ID")))) {
                status = 403;
                body = "登录已失效\n";
            } else if (path.equals("MONITOR/SystemStatusDetail.aspx")) {
                body = systemStatus();
            } else if (path.equals("MONITOR/DeviceStatusDetail.aspx") && p.containsKey("TYPE")) {
                body = deviceLines(p.get("TYPE").equals("1") ? 2 : 1);
            } else if (path.equals("MONITOR/DeviceStatusDetail.aspx")) {
                String[] d = device(p.get("SN"));
                status = d == null ? 404 : 200;
                body = d == null ? "没有该设备\n" : deviceDetail(d);
            } else if (path.equals("CURVE/CurveDataDetail.aspx")) {
                body = curves(Integer.parseInt(p.get("CHANNEL")), LocalDateTime.parse(p.get("STTIME"), TIME),
                        LocalDateTime.parse(p.get("EDTIME"), TIME), p.get("DEV1").split(","));
            } else {
                status = 404;
                body = "没有该页面\n";
            }
        } catch (RuntimeException e) {
            status = 400;
            body = "请求参数错误: " + e + "\n";
        }
        byte[] out = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static Map<String, String> parse(String encoded) {
        Map<String, String> map = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) return map;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    private String login(String name, String password) {
        if (name == null || password == null || !password.equals(passwords.get(name))) {
            return "FAIL\n";
        }
        String code = String.format("%016x", random.nextLong());
        codes.put(name, code);
        return "OK\nCode:" + code;
    }

    private String[] device(String sn) {
        for (String[] d : devices) {
            if (d[0].equals(sn)) return d;
        }
        return null;
    }

    private String systemStatus() {
        int normal = 0, error = 0, timeout = 0;
        BigDecimal power = BigDecimal.ZERO, daily = BigDecimal.ZERO, gross = BigDecimal.ZERO;
        for (String[] d : devices) {
            if (d[1].equals("1")) normal++;
            else if (d[1].equals("0")) error++;
            else timeout++;
            power = power.add(new BigDecimal(d[8]));
            daily = daily.add(new BigDecimal(d[9]));
            gross = gross.add(new BigDecimal(d[10]));
        }
        return statusField("正常", String.valueOf(normal))
                + statusField("故障", String.valueOf(error))
                + statusField("超时", String.valueOf(timeout))
                + statusField("设备数", "设备数：" + devices.size() + " 台")
                + statusField("输出总功率", "总功率：" + power.toPlainString() + " kW")
                + statusField("今日发电量", "今日发电：" + daily.toPlainString() + " kWh")
                + statusField("累计发电量", "累计发电：" + gross.toPlainString() + " kWh");
    }

    /** Three "</div>"-ended pieces: title, content, the field's own end. */
    private static String statusField(String title, String content) {
        return "<div class=\"System_Status_Item\"><div class=\"System_Status_Title\">" + title
                + "</div><div class=\"System_Status_Content\">" + content + "</div></div>\n";
    }

    /** field 1: status, field 2: group (a device without a group gets its SN alone) */
    private String deviceLines(int field) {
        StringBuilder sb = new StringBuilder();
        for (String[] d : devices) {
            sb.append(d[0]);
            if (!d[field].isEmpty()) sb.append('\t').append(d[field]);
            sb.append('\n');
        }
        return sb.toString();
    }

    /** Two "</div>"-ended pieces a value: title, content. */
    private static String deviceDetail(String[] d) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < DETAIL_TITLES.length; i++) {
            sb.append("<div class=\"Dev_Detail_Title\">").append(DETAIL_TITLES[i])
                    .append("</div><div class=\"Dev_Detail_Content_SH\">").append(d[3 + i]).append(DETAIL_UNITS[i]).append("</div>\n");
        }
        return sb.toString();
    }

    private String curves(int channel, LocalDateTime from, LocalDateTime to, String[] sns) {
        StringBuilder sb = new StringBuilder();
        for (String sn : sns) {
            for (String[] r : readings) {
                LocalDateTime time = LocalDateTime.parse(r[1], TIME);
                if (r[0].equals(sn) && !time.isBefore(from) && !time.isAfter(to)) {
                    sb.append(sn).append('\t').append(r[1]).append('\t').append(r[2 + channel]).append('\n');
                }
            }
        }
        return sb.toString();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String file = args.length > 1 ? args[1] : "stubs/monitor-data.txt";
        try (InputStream data = new FileInputStream(file)) {
            HttpServer server = new MonitorServer(data).start(port);
            System.out.println("monitoring server stand-in on http://127.0.0.1:" + server.getAddress().getPort() + "/");
        }
    }
}
