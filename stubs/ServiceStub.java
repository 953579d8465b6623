// Stand-in for the e-paper web service, which can't be had here. It computes its answers from a
// folder of issues, DATA_DIR/<Module>/<ModuleName>/<Date>/hd/<n>.png and sd/<n>.png, and serves
// any other path as the file under DATA_DIR. Run: java stubs/ServiceStub.java PORT DATA_DIR
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.*;

public class ServiceStub {

    public static void main(String[] args) throws IOException {
        File data = new File(args[1]);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            try (HttpExchange closed = exchange) {
                answer(exchange, data);
            }
        });
        server.start();
    }

    static void answer(HttpExchange exchange, File data) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] nameValue = pair.split("=", 2);
            query.put(nameValue[0], URLDecoder.decode(nameValue.length > 1 ? nameValue[1] : "", "UTF-8"));
        }
        String moduleName = query.get("Module") + "/" + query.get("ModuleName");
        List<String> json = new ArrayList<>();
        if (path.endsWith("/GetModules")) {
            for (String module : names(data, "")) {
                List<String> items = new ArrayList<>();
                for (String name : names(data, module)) {
                    List<String> dates = names(data, module + "/" + name);
                    items.add(item(data, module + "/" + name, dates.get(dates.size() - 1)));
                }
                json.add("{\"Module\":" + quote(module) + ",\"Items\":" + items + "}");
            }
        } else if (path.endsWith("/GetModuleItems")) {
            for (String date : names(data, moduleName)) {
                json.add(0, item(data, moduleName, date));
            }
        } else if (path.endsWith("/GetPages")) {
            String issue = moduleName + "/" + query.get("Date");
            for (String page : pages(data, issue)) {
                json.add("{\"HDUrl\":" + quote(issue + "/hd/" + page) + ",\"SDUrl\":" + quote(issue + "/sd/" + page) + "}");
            }
        } else {
            json = null;
        }
        File file = new File(data, path);
        byte[] body = json != null ? json.toString().getBytes("UTF-8") : file.isFile() ? Files.readAllBytes(file.toPath()) : null;
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        if (body != null) {
            exchange.getResponseBody().write(body);
        }
    }

    /** One issue as GetModules and GetModuleItems list it; its thumbnail is its first SD page. */
    static String item(File data, String moduleName, String date) {
        String issue = moduleName + "/" + date;
        return "{\"ModuleValue\":" + quote(new File(moduleName).getName()) + ",\"Date\":" + quote(date)
                + ",\"ThumbUrl\":" + quote(issue + "/sd/" + pages(data, issue).get(0)) + "}";
    }

    /** The issue's pages, n.png, in page order: those with an SD or an HD image. */
    static List<String> pages(File data, String issue) {
        Set<String> pages = new TreeSet<>(Comparator.comparingInt(page -> Integer.parseInt(page.replace(".png", ""))));
        pages.addAll(names(data, issue + "/sd"));
        pages.addAll(names(data, issue + "/hd"));
        return new ArrayList<>(pages);
    }

    /** The names in the folder, sorted; none where there is no such folder. */
    static List<String> names(File data, String folder) {
        String[] names = new File(data, folder).list();
        List<String> list = new ArrayList<>(Arrays.asList(names == null ? new String[0] : names));
        Collections.sort(list);
        return list;
    }

    static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
