package standin;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.zip.GZIPInputStream;

/**
 * Stand-in for the app's own server, on this machine (the loopback address, a free port). It keeps
 * every request it gets, and answers each path with what was set for it ({@link #on}); other paths
 * get 404. Set {@value #HOST_PROPERTY} to {@link #baseUrl()} so that the app's hosts point here.
 * The SDK's secure requests carry their JSON as Base64 and expect the reply so: {@link #encoded}.
 */
public final class StandInServer implements Closeable {

    /** The setting that the SDK's hosts are read from. */
    public static final String HOST_PROPERTY = "sceneadsdk.server";

    private final ServerSocket socket;
    private final ExecutorService workers = Executors.newCachedThreadPool();
    private final Map<String, Function<Request, Reply>> routes = Collections.synchronizedMap(new LinkedHashMap<>());
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<>());

    private StandInServer(ServerSocket socket) {
        this.socket = socket;
        workers.execute(this::accept);
    }

    /** Starts a server on a free loopback port and points the app's hosts at it. */
    public static StandInServer start() throws IOException {
        StandInServer s = new StandInServer(new ServerSocket(0, 50, InetAddress.getLoopbackAddress()));
        System.setProperty(HOST_PROPERTY, s.baseUrl());
        return s;
    }

    public String baseUrl() {
        return "http://" + socket.getInetAddress().getHostAddress() + ":" + socket.getLocalPort();
    }

    /** Answers the requests whose path starts with {@code pathPrefix} (the longest prefix wins). */
    public StandInServer on(String pathPrefix, Function<Request, Reply> answer) {
        routes.put(pathPrefix, answer);
        return this;
    }

    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public static Reply json(String body) {
        return new Reply(200, body.getBytes(StandardCharsets.UTF_8), "application/json");
    }

    /** A body as the SDK's secure requests expect it: the JSON in Base64. */
    public static Reply encoded(String json) {
        return new Reply(200, Base64.getEncoder().encode(json.getBytes(StandardCharsets.UTF_8)), "text/plain");
    }

    public static Reply status(int code) {
        return new Reply(code, new byte[0], "text/plain");
    }

    private void accept() {
        while (!socket.isClosed()) {
            try {
                Socket client = socket.accept();
                workers.execute(() -> serve(client));
            } catch (IOException closed) {
                return;
            }
        }
    }

    /**
     * One request on one connection (HTTP/1.1, answered with "Connection: close"). Header lines are
     * split at their first colon, so a header whose name is empty is kept under the empty name.
     */
    private void serve(Socket client) {
        try (Socket c = client) {
            InputStream in = new BufferedInputStream(c.getInputStream());
            String[] requestLine = readLine(in).split(" ");
            if (requestLine.length < 2) {
                return;
            }
            Map<String, String> headers = new LinkedHashMap<>();
            for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
                int colon = line.indexOf(':');
                if (colon >= 0) {
                    headers.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
                }
            }
            byte[] body = readBody(in, headers);
            if ("gzip".equalsIgnoreCase(header(headers, "Content-Encoding"))) {
                body = readAll(new GZIPInputStream(new ByteArrayInputStream(body)));
            }
            String target = requestLine[1];
            int q = target.indexOf('?');
            Request request = new Request(requestLine[0], q < 0 ? target : target.substring(0, q),
                    q < 0 ? null : target.substring(q + 1), headers, body);
            requests.add(request);
            Reply reply = answer(request);
            OutputStream out = c.getOutputStream();
            String head = "HTTP/1.1 " + reply.code + " X\r\nContent-Type: " + reply.contentType
                    + "\r\nContent-Length: " + reply.body.length + "\r\nConnection: close\r\n\r\n";
            out.write(head.getBytes(StandardCharsets.ISO_8859_1));
            out.write(reply.body);
            out.flush();
        } catch (IOException ignored) {
            // the client went away
        }
    }

    private Reply answer(Request request) {
        Function<Request, Reply> answer = null;
        int best = -1;
        synchronized (routes) {
            for (Map.Entry<String, Function<Request, Reply>> e : routes.entrySet()) {
                if (request.path.startsWith(e.getKey()) && e.getKey().length() > best) {
                    best = e.getKey().length();
                    answer = e.getValue();
                }
            }
        }
        return answer == null ? status(404) : answer.apply(request);
    }

    private static String header(Map<String, String> headers, String name) {
        for (Map.Entry<String, String> e : headers.entrySet()) {
            if (e.getKey().equalsIgnoreCase(name)) {
                return e.getValue();
            }
        }
        return null;
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        String length = header(headers, "Content-Length");
        if (length != null) {
            byte[] body = new byte[Integer.parseInt(length)];
            for (int read = 0, n; read < body.length; read += n) {
                n = in.read(body, read, body.length - read);
                if (n < 0) {
                    break;
                }
            }
            return body;
        }
        if ("chunked".equalsIgnoreCase(header(headers, "Transfer-Encoding"))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int size = Integer.parseInt(readLine(in).trim(), 16); size > 0; size = Integer.parseInt(readLine(in).trim(), 16)) {
                for (int i = 0; i < size; i++) {
                    out.write(in.read());
                }
                readLine(in);
            }
            readLine(in);
            return out.toByteArray();
        }
        return new byte[0];
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b >= 0 && b != '\n'; b = in.read()) {
            if (b != '\r') {
                line.write(b);
            }
        }
        return line.toString(StandardCharsets.ISO_8859_1.name());
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    @Override
    public void close() {
        try {
            socket.close();
        } catch (IOException ignored) {
            // already closed
        }
        workers.shutdownNow();
        System.clearProperty(HOST_PROPERTY);
    }

    /** A request as the server got it. */
    public static final class Request {
        public final String method;
        public final String path;
        public final String query;
        public final Map<String, String> headers;
        public final byte[] body;

        Request(String method, String path, String query, Map<String, String> headers, byte[] body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }

        /** The body of a secure request: Base64 turned back into its JSON. */
        public String decodedBody() {
            return new String(Base64.getDecoder().decode(bodyText().trim()), StandardCharsets.UTF_8);
        }
    }

    /** An answer: status, body and its type. */
    public static final class Reply {
        final int code;
        final byte[] body;
        final String contentType;

        Reply(int code, byte[] body, String contentType) {
            this.code = code;
            this.body = body;
            this.contentType = contentType;
        }
    }
}
