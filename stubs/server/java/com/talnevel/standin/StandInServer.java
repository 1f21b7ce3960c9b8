// Stand-in for the merchant server (ams/appPort/...) that can't be had: a small HTTP server on the
// loopback address (JDK only) serving the paths the app calls, from state seeded from
// stubs/server/seed.properties, answering in the app's response protocol (see AnswerCodec).
// GET of a *.png path gives a small generated image, GET of any other path a plain page, so the
// image and page URLs of the answers resolve too.
// Start: new StandInServer(0).start() (port 0 = a free port, see getPort()).
package com.talnevel.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.talnevel.standin.AnswerCodec.Refusal;
import com.talnevel.standin.StandInState.Req;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

import javax.imageio.ImageIO;

public final class StandInServer {

    private static final String API = "/ams/appPort/";

    private final int requestedPort;
    private final StandInState state;
    private final AnswerCodec codec;
    private final Map<String, Function<Req, AnswerCodec.Xml>> routes = new HashMap<>();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private HttpServer http;
    private ExecutorService pool;

    /** A server on the given port (0 = any free one) seeded from stubs/server/seed.properties. */
    public StandInServer(int port) throws Exception {
        this(port, loadSeed());
    }

    /** A server seeded from the given properties (e.g. loadSeed() with some values changed). */
    public StandInServer(int port, Properties seed) throws Exception {
        requestedPort = port;
        state = new StandInState(seed);
        codec = new AnswerCodec(file("response_key.pub"));
        StandInState s = state;
        route("getTokenId", s::getTokenId);
        route("appLogin", s::appLogin);
        route("checkPhone", s::checkPhone);
        route("sendValidatorCodeSms", s::sendValidatorCodeSms);
        route("checkValidatorCode", s::checkValidatorCode);
        route("forgetPassword", s::forgetPassword);
        route("modfiyPassword", s::modfiyPassword);
        route("queryShopInfo", s::queryShopInfo);
        route("dzg/getShopAddress", s::getShopAddress);
        route("dzg/shopTradeAddress", s::shopTradeAddress);
        route("dzg/shopDepositState", s::shopDepositState);
        route("dzg/trafficCardInfo", s::trafficCardInfo);
        route("queryBanners", s::queryBanners);
        route("selectDynamicMessage", s::selectDynamicMessage);
        route("advertisement/getAdvertisement", s::getAdvertisement);
        route("Insurance/insOdSwithc", s::insOdSwithc);
        route("Insurance/shopSwithc", s::shopSwithc);
        route("Insurance/updateShopSwithc", s::updateShopSwithc);
        route("push/messageListInfo", s::messageListInfo);
        route("push/messageRead", s::messageRead);
        route("push/messageUnreadCnt", s::messageUnreadCnt);
        route("newBill", s::newBill);
        route("newBillDetail", s::newBillDetail);
        route("terminal/getTerminalType", s::getTerminalType);
        route("terminalBinding", s::terminalBinding);
        route("quickPay/myBankList", s::myBankList);
        route("getBankBranchName", s::getBankBranchName);
    }

    private void route(String path, Function<Req, AnswerCodec.Xml> answer) {
        routes.put(API + path, answer);
    }

    /** The seed file's values (UTF-8 properties). */
    public static Properties loadSeed() throws IOException {
        Properties seed = new Properties();
        try (Reader in = Files.newBufferedReader(file("seed.properties"), StandardCharsets.UTF_8)) {
            seed.load(in);
        }
        return seed;
    }

    /** A file of stubs/server: under -Dstandin.dir, else found from the working directory or this class upwards. */
    static Path file(String name) throws IOException {
        List<Path> starts = new ArrayList<>();
        if (System.getProperty("standin.dir") != null) {
            return Paths.get(System.getProperty("standin.dir"), name);
        }
        starts.add(Paths.get("").toAbsolutePath());
        try {
            starts.add(Paths.get(StandInServer.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
        } catch (Exception ignored) {
            // the working directory alone is searched
        }
        for (Path dir : starts) {
            for (; dir != null; dir = dir.getParent()) {
                Path candidate = dir.resolve("stubs").resolve("server").resolve(name);
                if (Files.isRegularFile(candidate)) {
                    return candidate;
                }
            }
        }
        throw new IOException("stubs/server/" + name + " not found (set -Dstandin.dir)");
    }

    public synchronized StandInServer start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0);
        pool = Executors.newFixedThreadPool(4);
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
        return this;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** The loopback host name the server listens on (for a DebugHost). */
    public String getHost() {
        return http.getAddress().getAddress().getHostAddress();
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            pool.shutdownNow();
            http = null;
        }
    }

    /** The last verify code "sent" to a phone by sendValidatorCodeSms (the SMS a user would read). */
    public String getSentCode(String phone) {
        return state.sentCode(phone);
    }

    /** The paths requested so far, in order (e.g. "/ams/appPort/appLogin"). */
    public List<String> getRequests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            requests.add(path);
            byte[] body = exchange.getRequestBody().readAllBytes();
            if ("GET".equals(exchange.getRequestMethod())) {
                serveResource(exchange, path);
                return;
            }
            Function<Req, AnswerCodec.Xml> answer = routes.get(path);
            if (answer == null || !"POST".equals(exchange.getRequestMethod())) {
                send(exchange, HttpURLConnection.HTTP_NOT_FOUND, "text/plain", ("no such endpoint: " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            String host = exchange.getRequestHeaders().getFirst("Host");
            Req req = new Req(AnswerCodec.parseRequest(body), "http://" + (host != null ? host : getHost() + ":" + getPort()) + "/ams/");
            String xml;
            int status = HttpURLConnection.HTTP_OK;
            try {
                xml = answer.apply(req).toString();
            } catch (Refusal refusal) {
                xml = new AnswerCodec.Xml(refusal.code, refusal.getMessage()).toString();
                status = refusal.status;
            } catch (NumberFormatException e) {
                xml = new AnswerCodec.Xml("01", "参数格式错误").toString();
            }
            send(exchange, status, "text/plain;charset=utf-8", codec.encode(xml).getBytes(StandardCharsets.US_ASCII));
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, HttpURLConnection.HTTP_INTERNAL_ERROR, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /** A small image whose colour follows its name, or a page titled with the path. */
    private void serveResource(HttpExchange exchange, String path) throws IOException {
        if (path.endsWith(".png")) {
            BufferedImage image = new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB);
            Color colour = new Color(0x404040 | (path.hashCode() & 0xbfbfbf));
            for (int x = 0; x < 64; x++) {
                for (int y = 0; y < 32; y++) {
                    image.setRGB(x, y, colour.getRGB());
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            send(exchange, HttpURLConnection.HTTP_OK, "image/png", out.toByteArray());
        } else {
            String page = "<html><head><meta charset=\"utf-8\"><title>" + path + "</title></head><body><h1>" + path + "</h1></body></html>";
            send(exchange, HttpURLConnection.HTTP_OK, "text/html;charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }
}
