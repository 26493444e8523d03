// Stand-in for the app maker's ad-data server (GET /app/getAds?appKey=K, read by
// ApiInterface.getServerAdsUsingAppKey). Serves the JSON file it is given for one app key, 404 for
// any other key or path. Run: java adserver.AdDataServer <port> <appKey> <json file>
package adserver;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import fi.iki.elonen.NanoHTTPD;

public final class AdDataServer extends NanoHTTPD {
    private final String appKey;
    private final File jsonFile;

    public AdDataServer(int port, String appKey, File jsonFile) {
        super("127.0.0.1", port);
        this.appKey = appKey;
        this.jsonFile = jsonFile;
    }

    @Override
    public Response serve(IHTTPSession session) {
        Map<String, List<String>> params = session.getParameters();
        List<String> keys = params.get("appKey");
        if (session.getMethod() != Method.GET || !"/app/getAds".equals(session.getUri())
                || keys == null || !keys.contains(appKey)) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not Found");
        }
        try {
            String json = new String(Files.readAllBytes(jsonFile.toPath()), StandardCharsets.UTF_8);
            return newFixedLengthResponse(Response.Status.OK, "application/json", json);
        } catch (IOException e) {
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, e.toString());
        }
    }

    public static void main(String[] args) throws IOException {
        AdDataServer server = new AdDataServer(Integer.parseInt(args[0]), args[1], new File(args[2]));
        server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, false);
        System.out.println("Ad data server on http://127.0.0.1:" + server.getListeningPort() + "/");
    }
}
