/* Backend replacement (see BackendServer): crash reports sent from the app's crash screen. */
package backend;

import java.util.LinkedHashMap;
import java.util.Map;

class Reports {

    /** The device and log fields that the crash screen posts. */
    private static final String[] FIELDS = {"os", "contributor", "deviceManufacturer", "deviceModel",
            "deviceApiLevel", "deviceAndroidVersion"};

    static void register(BackendServer server) {
        final State state = server.state;
        server.route("/bug/upload", request -> {
            Map<String, Object> report = new LinkedHashMap<>();
            for (String field : FIELDS) {
                report.put(field, request.get(field));
            }
            report.put("log", request.require("log"));
            report.put("createTime", String.valueOf(System.currentTimeMillis()));
            state.crashReports.add(report);
            return new LinkedHashMap<>();
        });
    }
}
