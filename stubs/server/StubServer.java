/*
 * Stand-in for the app's server, which isn't here: the endpoints that the app's ServerApi calls and the
 * payment pages that the payment screens open, answered from state in memory seeded from seed.properties.
 * The payment pages stand for the payment service and answer unpaid.
 * Run on its own: java stubs/server/StubServer.java [port [seed file]]  (port 8931 by default).
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {
    /** The server's state: the user, the point products, the subscription's plans (see seed.properties). */
    public final Properties state = new Properties();
    private final HttpServer http;

    public StubServer(int port, Path seed) throws IOException {
        try (Reader reader = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
            state.load(reader);
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", exchange -> {
            try {
                answer(exchange);
            } finally {
                exchange.close();
            }
        });
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private synchronized void answer(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        switch (exchange.getRequestURI().getPath()) {
            case "/user" -> send(exchange, 200, "{\"point\":" + get("user.point") + ",\"premium\":" + get("user.premium") + "}");
            case "/point/properties" -> send(exchange, 200, "{\"billingCardAdditionalPercent\":" + get("point.cardBonusPercent") + "}");
            case "/point/skus" -> {
                List<String> skus = new ArrayList<>();
                for (String sku : list("point.skus")) {
                    String[] item = get("point.sku." + sku).split("\\|");
                    skus.add("{\"skuName\":\"" + sku + "\",\"formatAmount\":\"" + item[0] + "\",\"isTimeType\":" + item[1]
                            + ",\"basePriceKrw\":" + item[2] + "}");
                }
                send(exchange, 200, "[" + String.join(",", skus) + "]");
            }
            case "/billing/key" -> send(exchange, 200, "{\"registered\":" + get("user.billingKey") + "}");
            case "/subscribe/toss-billing" -> send(exchange, 200, "{\"subscribedByTossBilling\":" + get("user.tossBilling")
                    + ",\"manageUrl\":\"" + url() + "subscribe/manage\"}");
            case "/subscribe" -> {
                List<String> plans = new ArrayList<>();
                for (String plan : list("subscribe.plans")) {
                    plans.add("{\"planId\":\"" + plan + "\",\"name\":\"" + get("subscribe.plan." + plan).split("\\|")[0] + "\"}");
                }
                send(exchange, 200, "{\"productId\":\"" + get("subscribe.productId") + "\",\"planDetails\":[" + String.join(",", plans) + "]}");
            }
            case "/subscribe/pricing" -> {
                List<String> prices = new ArrayList<>();
                for (String plan : list("subscribe.plans")) {
                    prices.add("{\"planId\":\"" + plan + "\",\"priceKrw\":" + price(plan) + "}");
                }
                send(exchange, 200, "[" + String.join(",", prices) + "]");
            }
            case "/subscribe/alternative-billing" -> subscribe(exchange);
            case "/pay/checkout" -> page(exchange, "주문 " + query.get("orderId") + ": " + query.get("productId"));
            case "/billing/auth" -> page(exchange, "카드 등록: " + query.get("planId") + ", " + query.get("amount") + "원");
            default -> send(exchange, 404, "{}");
        }
    }

    /** With a billing key, a known plan at its price makes the user premium, subscribed by card billing. */
    private void subscribe(HttpExchange exchange) throws IOException {
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        String plan = field(body, "planId");
        String amount = field(body, "amount");
        if (!Boolean.parseBoolean(get("user.billingKey")) || plan == null || !list("subscribe.plans").contains(plan)
                || !String.valueOf(price(plan)).equals(amount)) {
            send(exchange, 400, "{}");
            return;
        }
        state.setProperty("user.premium", "true");
        state.setProperty("user.tossBilling", "true");
        send(exchange, 200, "{}");
    }

    /** A payment page: shows what it was asked for, and its only way on is the failure address. */
    private void page(HttpExchange exchange, String what) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        send(exchange, 200, "<html><body><p>" + what.replace("<", "&lt;") + "</p><p>결제되지 않았습니다.</p>"
                + "<a href=\"/pay/fail?message=unpaid\">닫기</a></body></html>");
    }

    private String get(String key) {
        return state.getProperty(key, "");
    }

    private List<String> list(String key) {
        return List.of(get(key).split(","));
    }

    private int price(String plan) {
        return Integer.parseInt(get("subscribe.plan." + plan).split("\\|")[1]);
    }

    private static String field(String json, String name) {
        Matcher matcher = Pattern.compile("\"" + name + "\"\\s*:\\s*\"?([^\",}]*)").matcher(json);
        return matcher.find() ? matcher.group(1) : null;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        if (!exchange.getResponseHeaders().containsKey("Content-Type")) {
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8931,
                Path.of(args.length > 1 ? args[1] : "stubs/server/seed.properties"));
        System.out.println("Server stand-in at " + server.url());
    }
}
